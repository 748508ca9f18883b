/*
 * Builds the modes settings screen as a FormBuilder form and writes each change straight into
 * ModesViewModel. The form has an operation mode spinner (added only when NFC is supported), a
 * battery saving switch, a card mode switch and a card mode sensitivity spinner. Two
 * PublishSubjects carry visibility decisions from the element callbacks to subscriptions made
 * after the form is built. Those subscriptions show or hide the card mode rows on the main thread.
 * The subscriptions sit in one CompositeDisposable, which is cleared when the view is destroyed
 * and disposed with the fragment.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.modes

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment
import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.LabelSpinnerElement
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.ModesFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.util.DialogUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.NfcUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import quanti.com.kotlinlog.Log

@AndroidEntryPoint(ViewBindingFragment::class)
class ModesFragment :
    Hilt_ModesFragment<BaseBundle, ModesFragmentBinding>(R.layout.modes_fragment) {

    private val viewModel: ModesViewModel by viewModels()

    /**
     * clear() in onDestroyView keeps this container usable for a later view, while dispose() in
     * onDestroy makes it refuse any further additions.
     */
    private var disposable = CompositeDisposable()
    /**
     * Receives true when the chosen operation mode has BLE active. Its subscriber then shows the
     * card mode switch, and shows the sensitivity spinner only if card mode is already on.
     */
    private val showBluetoothSettings = PublishSubject.create<Boolean>()
    /**
     * Carries the card mode switch state, which drives only the sensitivity spinner.
     */
    private val showProximitySettings = PublishSubject.create<Boolean>()

    /**
     * These keys tag the card mode elements when they are added, so that form.show and form.hide
     * can find them later.
     */
    internal val PROXIMITY_MODE_ID = "proximity_mode_id"
    internal val PROXIMITY_MODE_SENSITIVITY_ID = "proximity_mode_sensitivity_id"

    companion object {
        /**
         * RSSI thresholds in dBm. A more negative threshold accepts a weaker signal.
         */
        private const val PROXIMITY_LOW = -38 // lowest sensitivity -> strongest signal
        private const val PROXIMITY_MEDIUM = -42
        private const val PROXIMITY_HIGH = -50 // highest sensitivity -> lowest signal
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.modes)
        rebuildForm()
    }

    override fun onDestroyView() {
        // clear() rather than dispose(), so a recreated view can add new subscriptions to the same
        // container.
        disposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        App.getInstance().activity?.checkMenuItem(R.id.menu_settings)
    }

    private fun rebuildForm() {

        val formBuilder = FormBuilder()

        // Mode type form for bluetooth and nfc
        if (NfcUtil.nfcSupported(requireContext())) {
            // The operation mode picker exists only on NFC devices. Elsewhere the BLE subject gets
            // just the initial emission at the end of rebuildForm.
            formBuilder.addElement(LabelSpinnerElement(getString(R.string.android_operation_mode),
                TranslatedOperationMode(viewModel.operationMode, requireContext()),
                TranslatedOperationMode.createValues(requireContext()), {
                    // The mode is saved before the emission, so the visibility subscriber reads
                    // the mode that was just chosen.
                    viewModel.saveOperationMode(it.value, requireContext())
                    if(it.value.bleActive()) {
                        showBluetoothSettings.onNext(true)
                    } else {
                        showBluetoothSettings.onNext(false)
                    }
            }, inlinedSpinnerResId = R.layout.common_form_inline_spinner), true)
        }

        // Save battery form
        formBuilder.addElement(LabelSwitchElement(getString(R.string.android_save_battery),
                viewModel.saveBattery, { checked ->
                    if(checked)
                        // The warning appears only when the switch is turned on. The new value is
                        // saved either way.
                        DialogUtil.showInfoDialog(requireContext(), R.string.android_save_battery,
                            R.string.android_save_battery_warning)
                    viewModel.saveBattery = checked }, infoCallback = {
            DialogUtil.showInfoDialog(requireContext(), R.string.android_save_battery,
                R.string.android_save_battery_note)
        }), true)

        // Proximity mode form shown only for ble active mode
        formBuilder.addElement(LabelSwitchElement(getString(R.string.card_mode),
                viewModel.proximityMode,
                { checked ->
                    showProximitySettings.onNext(checked)
                    if(checked)
                        // The explanation dialog opens only when card mode is switched on.
                        showCardModeDialog()
                    viewModel.proximityMode = checked
                }), true, PROXIMITY_MODE_ID)

        val lowSensProximity = TranslatedProximityRssi(PROXIMITY_LOW,
            getString(R.string.card_mode_low))
        val mediumSensProximity = TranslatedProximityRssi(PROXIMITY_MEDIUM,
            getString(R.string.card_mode_medium))
        val highSensProximity = TranslatedProximityRssi(PROXIMITY_HIGH,
            getString(R.string.card_mode_high))

        val values = arrayListOf(lowSensProximity, mediumSensProximity, highSensProximity)
        // Maps the stored threshold to the first bucket it reaches. For example, -40 is below -38
        // but at least -42, so it shows as medium, and -45 falls through to high. The stored value
        // is not rewritten until the user picks an entry.
        val defaultValue = when {
            viewModel.proximityModeThreshold >= PROXIMITY_LOW -> lowSensProximity
            viewModel.proximityModeThreshold >= PROXIMITY_MEDIUM -> mediumSensProximity
            else -> highSensProximity
        }
        // Choosing an entry stores that entry's RSSI as the new threshold.
        formBuilder.addElement(LabelSpinnerElement(getString(R.string.card_mode_sensitivity),
            defaultValue, values, { viewModel.proximityModeThreshold = it.rssi }),
            true, PROXIMITY_MODE_SENSITIVITY_ID)

        // Render form
        dataBinding?.formWrapper?.let { wrapper ->
            val form = formBuilder.buildForm(requireContext(), wrapper,
                FormBuilderUtil.formStyleBundle)
            form.reDraw()
            // Visibility changes go through the main thread because they touch views. The
            // subscriptions live until onDestroyView.
            disposable.add(showBluetoothSettings.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        // The sensitivity row is shown only if card mode is already on. Enabling
                        // BLE with card mode off therefore leaves the spinner hidden.
                        form.show(PROXIMITY_MODE_ID)
                        if(viewModel.proximityMode) {
                            form.show(PROXIMITY_MODE_SENSITIVITY_ID)
                        }
                    } else {
                        // Leaving BLE hides both card mode rows, whatever the card mode switch
                        // state is.
                        form.hide(PROXIMITY_MODE_ID)
                        form.hide(PROXIMITY_MODE_SENSITIVITY_ID)
                    }
                }, {
                    Log.e(it)
                }))
            disposable.add(showProximitySettings.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        form.show(PROXIMITY_MODE_SENSITIVITY_ID)
                    } else {
                        form.hide(PROXIMITY_MODE_SENSITIVITY_ID)
                    }
                }, {
                    Log.e(it)
                }))
        }

        // This runs after the subscriptions exist because a PublishSubject does not replay, so an
        // earlier emission would be lost. When BLE is active, nothing is emitted and the rows keep
        // their drawn visibility.
        if(!viewModel.operationMode.bleActive()) showBluetoothSettings.onNext(false)
        // Hides the sensitivity row when card mode is off. If BLE is also off, it gets hidden
        // twice, which does no harm.
        if(!viewModel.proximityMode) showProximitySettings.onNext(false)
    }

    private fun showCardModeDialog() {
        // The layout is inflated with no parent, because the AlertDialog becomes its container
        // through setView.
        val dialogLayout = layoutInflater.inflate(R.layout.common_card_mode_view, null)

        val builder = AlertDialog.Builder(requireContext())

        builder.setView(dialogLayout)
            .setCancelable(false)
            .setPositiveButton(getText(R.string.understand)) {
                    // The dialog cannot be cancelled, so this button is the only way to close it.
                    dialog, id -> dialog.dismiss()
            }
        val dialog = builder.create()
        dialog.show()
    }

    // Class for translation operation modes
    class TranslatedOperationMode(val value: OperationMode, private val context: Context) {

        /**
         * The label shown for each entry is the localized mode name.
         */
        override fun toString() = translate(value)

        private fun translate(value: OperationMode): String {
            return when(value) {
                OperationMode.NFC -> context.resources.getString(R.string.android_nfc_only_operation_mode)
                OperationMode.NFC_BLUETOOTH -> context.resources.getString(R.string.android_nfc_bluetooth_operation_mode)
                OperationMode.BLUETOOTH -> context.resources.getString(R.string.android_bluetoooth_only_operation_mode)
            }
        }

        /**
         * Equality compares only the mode and ignores the context. This lets the instance built
         * from viewModel.operationMode match its counterpart in the createValues list.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TranslatedOperationMode
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        companion object {
            fun createValues(context: Context): List<TranslatedOperationMode> {
                // Creates one entry per OperationMode constant, in declaration order.
                return OperationMode.values().map { TranslatedOperationMode(it, context) }
            }
        }
    }
}
