/*
 * Builds a settings screen that shows the device manufacturer, a generic entry for exempting the
 * app from battery optimization, and one entry per vendor power manager setting that the
 * power-optimization utility lists for this manufacturer. A new form is assembled on every
 * onResume, so the vendor entries are checked again each time the screen comes back into view, for
 * example after the user returns from a system screen. Taps go to the view model. The generic
 * entry acts at once, while a vendor entry first needs confirmation in a dialog that explains the
 * setting. Each setting gets its label and its hint from two matching when-mappings over the
 * setting enum.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.battery

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import java.util.Locale

import androidx.appcompat.app.AlertDialog

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.LabelTextElement
import cz.qase.android.formbuilderlibrary.element.NavigationElement
import cz.qase.android.formbuilderlibrary.element.TextElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil

import wtf.qase.power_optimization_survivor.PowerOptimizationSurvivorUtil
import wtf.qase.power_optimization_survivor.dto.PowerManagerSetting
import wtf.qase.power_optimization_survivor.dto.PowerManagerSetting.*

class BatteryOptimizationFragment :
    BaseViewModelFragment<BaseBundle, BatteryOptimizationViewModel>(BatteryOptimizationViewModel::class.java) {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Opts this fragment into options-menu callbacks.
        setHasOptionsMenu(true)

        return inflater.inflate(
            R.layout.battery_optimization_fragment, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.battery_optimization)
    }

    override fun onResume() {
        super.onResume()

        // Elements appear in the order they are added: the manufacturer label, the explanatory
        // text and the generic entry, followed by any vendor entries appended below.
        val formBuilder = FormBuilder()
            .addElement(
                LabelTextElement(
                    getString(R.string.device_manufacturer),
                    Build.MANUFACTURER
                ),
                true
            )
            .addElement(TextElement(getString(R.string.android_battery_optimization_message)), true)
            .addElement(NavigationElement(object : ActionCallback {
                override fun callback() {
                    // Whether the app is already exempt is checked inside the view model, not
                    // here.
                    viewModel.ignoreBatteryOptimization(requireContext())
                }
            }, getString(R.string.do_not_optimize)), true)

        val manufacturersMap = PowerOptimizationSurvivorUtil.providePowerManagerSettingsMap()

        // The map is keyed by lower-case manufacturer name. Locale.ROOT keeps the lowering
        // independent of the user's locale, so a Turkish locale, for example, still turns "I" into
        // "i". For an unknown manufacturer the lookup yields null, the safe call skips the loop,
        // and only the generic elements are shown.
        manufacturersMap[Build.MANUFACTURER.toLowerCase(Locale.ROOT)].let { powerManagerOptions ->
            powerManagerOptions?.forEach { powerManagerOption ->
                if (powerManagerOption.isCallable(requireContext())) {
                    // Only options whose isCallable returns true for the current context get an
                    // entry, so settings that this device cannot open stay hidden.
                    formBuilder.addElement(
                        NavigationElement(
                            object : ActionCallback {
                                override fun callback() {
                                    // The dialog is not cancelable, so back or an outside tap
                                    // cannot close it. It closes only through a button, and only
                                    // the positive button starts the vendor screen.
                                    AlertDialog.Builder(requireContext())
                                        .setTitle(translateLabel(powerManagerOption.powerManagerSetting))
                                        .setMessage(translateHint(powerManagerOption.powerManagerSetting))
                                        .setCancelable(false)
                                        .setPositiveButton(getText(R.string.understand)) { dialogInterface, i ->
                                            viewModel.startIntent(requireContext(), powerManagerOption)
                                            dialogInterface.dismiss()
                                        }
                                        .setNegativeButton(getText(R.string.cancel)) { dialogInterface, i ->
                                            dialogInterface.cancel()
                                        }
                                        .create()
                                        .show()
                                }
                            },
                            translateLabel(powerManagerOption.powerManagerSetting)
                        ),
                        true
                    )
                }
            }
        }

        // This needs the inflated layout's formWrapper. requireView is valid here because onResume
        // runs after onCreateView has returned the view.
        formBuilder.buildForm(
            requireContext(),
            requireView().findViewById<LinearLayout>(R.id.formWrapper),
            FormBuilderUtil.formStyleBundle
        ).reDraw()
    }

    // The when has no else branch, so it must cover every PowerManagerSetting constant. A new
    // constant added to the enum stops compilation until both this and translateHint map it.
    private fun translateLabel(powerManagerSetting: PowerManagerSetting): String {
        return when (powerManagerSetting) {
            XIAOMI_AUTOSTART -> getString(R.string.android_xiaomi_autostart)
            XIAOMI_BATTERY_SAVER -> getString(R.string.android_xiaomi_battery_saver)
            HUAWEI_LOCK_SCREEN_CLEANUP -> getString(R.string.android_huawei_lock_screen_cleanup)
            HUAWEI_APP_LAUNCH -> getString(R.string.android_huawei_app_launch)
            OPPO_POWERMANAGET -> getString(R.string.android_oppo_powermanaget)
            OPPO_STARTUPMANAGER -> getString(R.string.android_oppo_startupmanager)
            ASUS_MOBILE_MANAGER -> getString(R.string.android_asus_mobile_manager)
            ASUS_AUTOSTART -> getString(R.string.android_asus_autostart)
            SAMSUNG_BATTERY -> getString(R.string.android_samsung_battery)
        }
    }

    // Supplies the dialog message for a setting, paired one to one with the title from
    // translateLabel.
    private fun translateHint(powerManagerSetting: PowerManagerSetting): String {
        return when (powerManagerSetting) {
            XIAOMI_AUTOSTART -> getString(R.string.android_xiaomi_autostart_hint)
            XIAOMI_BATTERY_SAVER -> getString(R.string.android_xiaomi_battery_saver_hint)
            HUAWEI_LOCK_SCREEN_CLEANUP -> getString(R.string.android_huawei_lock_screen_cleanup_hint)
            HUAWEI_APP_LAUNCH -> getString(R.string.android_huawei_app_launch_hint)
            OPPO_POWERMANAGET -> getString(R.string.android_oppo_powermanaget_hint)
            OPPO_STARTUPMANAGER -> getString(R.string.android_oppo_startupmanager_hint)
            ASUS_MOBILE_MANAGER -> getString(R.string.android_asus_mobile_manager_hint)
            ASUS_AUTOSTART -> getString(R.string.android_asus_autostart_hint)
            SAMSUNG_BATTERY -> getString(R.string.android_samsung_battery_hint)
        }
    }
}
