/*
 * Shows the license screen: once the view exists it sets the title, builds a one-row form whose
 * row calls the view model's goToEula, and draws that form into the layout's form container. On
 * every resume it marks the settings item in the app's menu.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.license

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.LicenseFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil
import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import dagger.hilt.android.AndroidEntryPoint

/**
 * The license screen: a form whose row opens the end user license agreement.
 */
@AndroidEntryPoint(ViewBindingFragment::class)
class LicenseFragment :
    Hilt_LicenseFragment<BaseBundle, LicenseFragmentBinding>(R.layout.license_fragment) {

    /**
     * Scoped to this fragment, so the model outlives configuration changes along with it.
     */
    private val viewModel: LicenseViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.license)
        val builder = FormBuilder().apply {
            addElement(
                NavigationElement(
                    object : ActionCallback {
                        override fun callback() {
                            viewModel.goToEula()
                        }
                    },
                    getString(R.string.eula)
                ),
                true
            )
        }
        // If the binding is null the form is built but never drawn; otherwise buildForm targets
        // the container with the app's shared style and reDraw renders it.
        dataBinding?.formWrapper?.let { container ->
            builder.buildForm(requireContext(), container, FormBuilderUtil.formStyleBundle).reDraw()
        }
    }

    override fun onResume() {
        super.onResume()
        // The app's activity may be null; then no menu item is marked.
        App.getInstance().activity?.checkMenuItem(R.id.menu_settings)
    }
}
