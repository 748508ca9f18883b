/*
 * Builds a settings screen that lists each permission the view model requires as a tappable row,
 * and every row opens the app's settings page. Rows for granted permissions use the plain
 * navigation element and rows for missing ones use the error variant. Below the rows, a message
 * joins the descriptions of the missing permissions. The rows and the message are rebuilt on every
 * resume. Permission names are turned into titles and descriptions by two lookup tables.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.permissions

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.NavigationWithErrorElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.FormElement
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil
import kotlinx.android.synthetic.main.permissions_fragment.view.*

class PermissionsFragment :
    BaseViewModelFragment<BaseBundle, PermissionsViewModel>(PermissionsViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registers this fragment for options menu callbacks before the layout is inflated.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.permissions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(R.string.permissions)
        super.onViewCreated(view, savedInstanceState)
    }

    // The form is rebuilt here rather than once in onViewCreated, so that permissions granted in
    // the system settings opened by a row show up when the user returns.
    override fun onResume() {
        super.onResume()
        val permissions = viewModel.requiredPermissions()
        val formBuilder = FormBuilder()
        // One callback is shared by all rows, so tapping any permission opens the same app
        // settings page, not a page for that permission.
        val goToActionCallback = object : ActionCallback {
            override fun callback() {
                viewModel.goToPermissionSettings()
            }
        }
        permissions.forEach {
            // The grant state picks the element type, so a missing permission is flagged inline in
            // its row.
            val formElement = if (viewModel.hasPermission(it, requireContext())) {
                NavigationElement(goToActionCallback, translatePermission(it))
            } else {
                NavigationWithErrorElement(goToActionCallback, translatePermission(it))
            }
            // The cast is unchecked and is needed only to satisfy the generic signature that
            // addElement expects.
            formBuilder.addElement(formElement as FormElement<Any, View, ViewGroup, Context>, true)
        }

        // The rows are placed into the formWrapper container with the shared form style and then
        // drawn.
        formBuilder.buildForm(
            requireContext(),
            requireView().formWrapper as ViewGroup, FormBuilderUtil.formStyleBundle
        ).reDraw()

        // Example: on API 33, with BLUETOOTH_SCAN granted and POST_NOTIFICATIONS denied, only the
        // notifications description is shown; if both are denied, the two descriptions appear on
        // separate lines.
        val permissionsToEnable = permissions.filter {
            !viewModel.hasPermission(it, requireContext())
        }
        if (permissionsToEnable.isNotEmpty()) {
            requireView().permissionMessage.text =
                permissionsToEnable.map { translatePermissionDescription(it) }.joinToString(separator = "\n")
            requireView().permissionMessage.visibility = View.VISIBLE
        } else {
            // GONE, rather than INVISIBLE, frees the message's space when nothing is missing.
            requireView().permissionMessage.visibility = View.GONE
        }
    }

    // Any permission not listed here maps to an empty string, which gives a row with a blank
    // title.
    private fun translatePermission(permission: String): String {
        return when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> getString(R.string.ios_notifications_title)
            Manifest.permission.NFC -> getString(R.string.nfc)
            Manifest.permission.BLUETOOTH -> getString(R.string.bluetooth)
            Manifest.permission.BLUETOOTH_SCAN -> getString(R.string.nearby_devices)
            Manifest.permission.ACCESS_FINE_LOCATION -> getString(R.string.location)
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> getString(R.string.background_location)
            else -> ""
        }
    }

    // Mirrors translatePermission for the message text; an unlisted permission adds an empty line
    // to the joined message.
    private fun translatePermissionDescription(permission: String): String {
        return when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> getString(R.string.ios_tutorial_notifications_description)
            Manifest.permission.NFC -> getString(R.string.enable_nfc_in_settings)
            Manifest.permission.BLUETOOTH -> getString(R.string.enable_bluetooth_in_settings)
            Manifest.permission.BLUETOOTH_SCAN -> getString(R.string.nearby_devices_description)
            Manifest.permission.ACCESS_FINE_LOCATION -> getString(R.string.android_tutorial_gps_description)
            Manifest.permission.ACCESS_BACKGROUND_LOCATION -> getString(R.string.android_10_location_prompt)
            else -> ""
        }
    }
}
