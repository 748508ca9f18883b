/*
 * Lists the permissions the app needs as a form and marks each one that is missing. Below the
 * form, a message explains what to enable. On every resume it asks PermissionsViewModel for the
 * list for this Android version and checks each entry. It then rebuilds the form with elements
 * that all open the app settings page when tapped. Coming back from system settings therefore
 * refreshes both the form and the message.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.permissions

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.NavigationWithErrorElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.PermissionsFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ViewBindingFragment::class)
class PermissionsFragment: Hilt_PermissionsFragment<BaseBundle, PermissionsFragmentBinding>(R.layout.permissions_fragment) {

    private val viewModel: PermissionsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Called before the superclass inflates the view, so the fragment receives options-menu
        // callbacks.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses a safe call, so nothing is set if the fragment has no host activity yet.
        activity?.setTitle(R.string.permissions)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Built here and not in onViewCreated, so that after the user changes a permission in system
     * settings and returns, the form and message match the new grant state.
     */
    override fun onResume() {
        super.onResume()
        val neededPermissions = viewModel.requiredPermissions()
        FormBuilder().apply {

            // One callback shared by every element: both granted and missing entries open the app
            // settings screen.
            val actionCallback = object : ActionCallback {
                override fun callback() {
                    viewModel.goToPermissionSettings()
                }
            }

            // Granted permissions become a NavigationElement and missing ones a
            // NavigationWithErrorElement, in the order requiredPermissions returns them.
            neededPermissions.forEach { permission ->
                val formElement = if (viewModel.hasPermission(permission, requireContext())) {
                    NavigationElement(actionCallback, translatePermission(permission))
                } else {
                    NavigationWithErrorElement(actionCallback, translatePermission(permission))
                }
                addElement(formElement, true)
            }

            // If the binding is null, the form is not drawn, but the message step below still runs
            // with its own null-safe calls.
            dataBinding?.formWrapper?.let { formWrapper ->
                buildForm(requireContext(), formWrapper, FormBuilderUtil.formStyleBundle).reDraw()
            }

            // fill in error message
            val notGranted = neededPermissions.filter { !viewModel.hasPermission(it, requireContext()) }.map { translatePermissionDescription(it) }
            // Example: on API 33 with only notifications denied, notGranted holds one description
            // and the message shows that single line; with nothing denied the message is set to
            // GONE.
            if (notGranted.isNotEmpty()) {
                dataBinding?.permissionMessage?.text = notGranted.joinToString("\n")
                dataBinding?.permissionMessage?.visibility = View.VISIBLE
            } else {
                dataBinding?.permissionMessage?.visibility = View.GONE
            }
        }
    }

    /**
     * Maps a permission to its short label; anything outside the five listed cases gets an empty
     * label.
     */
    private fun translatePermission(permission: String): String {
        return when (permission) {
            Manifest.permission.NFC -> getString(R.string.nfc)
            Manifest.permission.BLUETOOTH -> getString(R.string.bluetooth)
            Manifest.permission.ACCESS_FINE_LOCATION -> getString(R.string.location)
            Manifest.permission.BLUETOOTH_SCAN -> getString(R.string.nearby_devices)
            Manifest.permission.POST_NOTIFICATIONS -> getString(R.string.ios_notifications_title)
            else -> ""
        }
    }

    /**
     * Same cases as translatePermission, but returns the longer text for the message; an unmatched
     * permission adds an empty line to the joined text.
     */
    private fun translatePermissionDescription(permission: String): String {
        return when (permission) {
            Manifest.permission.NFC -> getString(R.string.enable_nfc_in_settings)
            Manifest.permission.BLUETOOTH -> getString(R.string.enable_bluetooth_in_settings)
            Manifest.permission.ACCESS_FINE_LOCATION -> getString(R.string.android_tutorial_gps_description)
            Manifest.permission.BLUETOOTH_SCAN -> getString(R.string.nearby_devices_description)
            Manifest.permission.POST_NOTIFICATIONS -> getString(R.string.ios_tutorial_notifications_description)
            else -> ""
        }
    }

}
