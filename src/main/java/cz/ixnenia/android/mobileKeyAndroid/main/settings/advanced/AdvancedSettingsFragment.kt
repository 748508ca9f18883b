/*
 * Shows the advanced settings screen as a form built in code, with a row that opens the
 * opening-sensitivity screen and a switch for auto-connect. The fragment only builds the form and
 * forwards clicks to the view model, which handles navigation and reads and writes the stored
 * setting. The form is built each time the view is created, so the switch starts from the stored
 * value at that moment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.AdvancedSettingsFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.util.DialogUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ViewBindingFragment::class)
class AdvancedSettingsFragment :
    Hilt_AdvancedSettingsFragment<BaseBundle, AdvancedSettingsFragmentBinding>(R.layout.advanced_settings_fragment) {

    private val viewModel: AdvancedSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Asks for options-menu callbacks before the base class inflates the view.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the host activity's title every time this fragment's view is created.
        activity?.setTitle(R.string.settings)
        rebuildForm()
    }

    override fun onResume() {
        super.onResume()
        // Marks the settings item in the app-wide activity's menu on each resume. If the app has
        // no current activity, nothing is marked.
        App.getInstance().activity?.checkMenuItem(R.id.menu_settings)
    }

    /**
     * Builds a new form on each call and reads the current values from the view model at that
     * moment.
     */
    private fun rebuildForm() {
        val builder = FormBuilder().apply {

            addElement(
                NavigationElement(
                    object : ActionCallback {
                        override fun callback() {
                            viewModel.goToSensitivitySettings()
                        }
                    },
                    getString(R.string.opening_sensitivity)
                ),
                true
            )

            // The switch takes its starting state from the view model once. Each toggle writes
            // straight through to preferences, while the separate action callback only opens an
            // info dialog and leaves the value unchanged.
            addElement(
                LabelSwitchElement(getString(R.string.autoconnect), viewModel.autoConnect,
                    object : CheckboxCallback {
                        override fun callback(checked: Boolean) {
                            viewModel.autoConnect = checked
                        }
                    },
                    setActionCallback = object : ActionCallback {
                        override fun callback() {
                            DialogUtil.showInfoDialog(
                                requireContext(),
                                R.string.autoconnect,
                                R.string.autoconnect_note
                            )
                        }
                    }),
                true
            )
        }

        // If the binding or its form wrapper is null, the form is not drawn and no error is
        // raised.
        dataBinding?.formWrapper?.let { container ->
            builder.buildForm(
                requireContext(),
                container,
                FormBuilderUtil.formStyleBundle
            ).reDraw()
        }
    }
}
