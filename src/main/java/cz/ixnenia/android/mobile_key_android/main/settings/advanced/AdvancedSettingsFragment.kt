/*
 * Shows the advanced settings screen as a form built in code: a navigation row to the opening
 * sensitivity screen, then two switches, one for old-version support and one for auto-connect. The
 * layout is inflated first. The form is built into its formWrapper container only once the view
 * exists. Each switch takes its starting state from the view model when the form is built, and
 * writes every toggle straight back to it, where the value is stored in preferences. The info
 * actions only open explanatory dialogs.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.advanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.util.DialogUtil
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil

class AdvancedSettingsFragment : BaseViewModelFragment<BaseBundle, AdvancedSettingsViewModel>(AdvancedSettingsViewModel::class.java) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Declares that this fragment takes part in the options menu, so the host activity's menu
        // callbacks include it.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.advanced_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.settings)
        // The form is built here rather than in onCreateView because rebuildForm finds formWrapper
        // through requireView(), which throws until onCreateView has returned the view.
        rebuildForm()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including coming back from the sensitivity screen, so the host
        // marks the settings menu item as checked again; nothing happens when App holds no
        // activity.
        App.getInstance().activity?.checkMenuItem(R.id.menu_settings)
    }

    /**
     * Adds the elements in display order, each followed by a separator line, then builds them into
     * formWrapper with the shared style bundle and draws them. Switch values are read only once,
     * here, so a value changed elsewhere shows only after the form is rebuilt.
     */
    private fun rebuildForm() {
        FormBuilder()
                .addElement(NavigationElement({ viewModel.goToSensitivitySettings() },
                        getString(R.string.opening_sensitivity)), addLine = true)
                .addElement(LabelSwitchElement(
                        getString(R.string.support_old_version),
                        viewModel.supportOldVersion,
                        object : CheckboxCallback {
                            override fun callback(isChecked: Boolean) {
                                // Setting this property also starts BLE scanning again; see the
                                // view model.
                                viewModel.supportOldVersion = isChecked
                            }
                        },
                        infoCallback = object: ActionCallback {
                            override fun callback() {
                                DialogUtil.showInfoDialog(
                                    requireContext(),
                                        R.string.support_old_version,
                                        R.string.support_old_version_note)
                            }
                        },
                ), addLine = true)
                .addElement(LabelSwitchElement(
                    getString(R.string.autoconnect),
                    viewModel.autoConnect,
                    object : CheckboxCallback {
                        override fun callback(isChecked: Boolean) {
                            viewModel.autoConnect = isChecked
                        }
                    },
                    infoCallback = object: ActionCallback {
                        override fun callback() {
                            DialogUtil.showInfoDialog(
                                requireContext(),
                                R.string.autoconnect,
                                R.string.autoconnect_note)
                        }
                    },
            ), addLine = true)
                .buildForm(requireContext(), requireView().findViewById<LinearLayout>(R.id.formWrapper), FormBuilderUtil.getFormStyleBundle())
                .reDraw()
    }

}
