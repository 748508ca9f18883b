/*
 * Builds a settings form with the FormBuilder library and reads and writes every value through
 * ModesViewModel; the operation mode row is added only on devices where NfcUtil reports NFC
 * support. Form callbacks store the new value and push booleans into two PublishSubjects.
 * Subscriptions made in rebuildForm react to these by showing or hiding the card mode and
 * sensitivity rows by their ids. Those subscriptions live in a CompositeDisposable that is cleared
 * with the view and disposed with the fragment. rebuildForm needs the view to exist, because it
 * finds formWrapper through requireView.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.modes

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.LabelSpinnerElement
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback
import cz.qase.android.formbuilderlibrary.element.generic.ValueCallback
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.MainActivity
import cz.ixnenia.android.mobile_key_android.shared.util.DialogUtil
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil
import cz.ixnenia.android.mobile_key_android.shared.util.NfcUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

import quanti.com.kotlinlog.Log

class ModesFragment : BaseViewModelFragment<BaseBundle, ModesViewModel>(ModesViewModel::class.java) {

    companion object {
        /**
         * Threshold values stored as proximityModeThreshold and wrapped in
         * TranslatedProximityRssi. rebuildForm maps a stored value back to an option with >=
         * checks in the order low, medium, high, so low must be the largest of the three.
         */
        private const val PROXIMITY_LOW = -38
        private const val PROXIMITY_MEDIUM = -42
        private const val PROXIMITY_HIGH = -50
    }

    private var disposable = CompositeDisposable()

    /**
     * A PublishSubject only delivers to observers already subscribed, so rebuildForm pushes its
     * starting values after it subscribes.
     */
    private var showBluetoothSettings = PublishSubject.create<Boolean>()
    private var showProximitySettings = PublishSubject.create<Boolean>()

    /**
     * Ids given to the card mode rows so that the built form can show or hide them later.
     */
    private val PROXIMITY_MODE_ID = "proximity_mode_id"
    private val PROXIMITY_MODE_SENSITIVITY_ID = "proximity_mode_sensitivity_id"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.modes_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.modes)
        rebuildForm()
    }

    /**
     * Ends the visibility subscriptions made in rebuildForm for the old view; the next view
     * subscribes again when it is created.
     */
    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    /**
     * Ends the visibility subscriptions made in rebuildForm when the fragment is destroyed.
     */
    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Marks the settings item in the main activity's menu; nothing happens when App has no
        // activity.
        App.getInstance().activity?.checkMenuItem(R.id.menu_settings)
    }

    /**
     * Adds the elements, builds them into formWrapper and wires up visibility. Calling it again
     * adds another pair of subscriptions to the same disposable.
     */
    private fun rebuildForm() {
        val builder = FormBuilder()

        // add operation mode field only for nfc-compatible devices
        if (NfcUtil.nfcSupported(requireContext())) {

            // The starting value is a new wrapper, not an item from the list. It still matches a
            // list entry because TranslatedOperationMode equality compares only the mode.
            builder.addElement(
                LabelSpinnerElement<TranslatedOperationMode>(
                    getString(R.string.android_operation_mode),
                    TranslatedOperationMode(viewModel.operationMode, requireContext()),
                    TranslatedOperationMode.createValues(requireContext()),
                    object : ValueCallback<TranslatedOperationMode> {
                        override fun callback(value: TranslatedOperationMode) {
                            viewModel.saveOperationMode(value.value, requireContext())
                            // The card mode rows depend on BLE, so each mode change also updates
                            // their visibility.
                            if (value.value.bleActive()) {
                                showBluetoothSettings.onNext(true)
                            } else {
                                showBluetoothSettings.onNext(false)
                            }
                        }
                    },
                    formLayout = R.layout.common_form_inline_spinner
                ), true
            )

        }

        builder.addElement(
            LabelSwitchElement(
                getString(R.string.android_save_battery),
                viewModel.saveBattery,
                object : CheckboxCallback {
                    override fun callback(value: Boolean) {
                        if (value) {
                            // The warning appears only when the switch is turned on, and it does
                            // not block saving; the value is stored in both cases.
                            DialogUtil.showInfoDialog(
                                requireContext(),
                                R.string.android_save_battery,
                                R.string.android_save_battery_warning
                            )
                        }

                        viewModel.saveBattery = value
                    }
                },
                actionCallback = object : ActionCallback {
                    // Runs from the element's separate action, not from the switch, and only shows
                    // the note.
                    override fun callback() {
                        DialogUtil.showInfoDialog(
                            requireContext(),
                            R.string.android_save_battery,
                            R.string.android_save_battery_note
                        )
                    }
                }
            ), true
        )

        builder.addElement(
            LabelSwitchElement(
                getString(R.string.card_mode),
                viewModel.proximityMode,
                object : CheckboxCallback {
                    override fun callback(value: Boolean) {
                        // Toggles the sensitivity row before the dialog opens and before the view
                        // model saves the new value.
                        showProximitySettings.onNext(value)
                        if (value) {
                            showCardModeDialog()
                        }
                        viewModel.proximityMode = value
                    }
                }), true, PROXIMITY_MODE_ID
        )

        val translatedProximityRssiLow =
            TranslatedProximityRssi(PROXIMITY_LOW, getString(R.string.card_mode_low))
        val translatedProximityRssiMedium =
            TranslatedProximityRssi(PROXIMITY_MEDIUM, getString(R.string.card_mode_medium))
        val translatedProximityRssiHigh =
            TranslatedProximityRssi(PROXIMITY_HIGH, getString(R.string.card_mode_high))
        // Picks the spinner's starting option from the stored threshold. For example, -40 fails >=
        // -38 but passes >= -42, so medium is chosen. -30 gives low, and -45 or anything below -42
        // gives high.
        val sensitivity = when {
            viewModel.proximityModeThreshold >= PROXIMITY_LOW -> {
                translatedProximityRssiLow
            }
            viewModel.proximityModeThreshold >= PROXIMITY_MEDIUM -> {
                translatedProximityRssiMedium
            }
            else -> {
                translatedProximityRssiHigh
            }
        }
        // The starting value is one of the same three instances passed in the list.
        // TranslatedProximityRssi does not override equals, so matching an entry depends on
        // reference identity.
        builder.addElement(
            LabelSpinnerElement(
                getString(R.string.card_mode_sensitivity),
                sensitivity,
                arrayListOf(
                    translatedProximityRssiLow,
                    translatedProximityRssiMedium,
                    translatedProximityRssiHigh,
                ),
                object : ValueCallback<TranslatedProximityRssi> {
                    override fun callback(value: TranslatedProximityRssi) {
                        // Only the number is stored. The label is rebuilt from the constants the
                        // next time the form is built.
                        viewModel.proximityModeThreshold = value.rssi
                    }
                }
            ), true, PROXIMITY_MODE_SENSITIVITY_ID
        )

        // The form must be built before subscribing, because both subscriptions call show and hide
        // on mainForm.
        val mainForm =
            builder.buildForm(
                requireContext(),
                requireView().findViewById<LinearLayout>(R.id.formWrapper),
                FormBuilderUtil.formStyleBundle
            )
        mainForm.reDraw()

        // When BLE is on, the card mode row is shown, and the sensitivity row is shown only if
        // card mode is already enabled. When BLE is off, both rows are hidden.
        disposable.add(showBluetoothSettings.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it) {
                mainForm.show(PROXIMITY_MODE_ID)
                if (viewModel.proximityMode) {
                    mainForm.show(PROXIMITY_MODE_SENSITIVITY_ID)
                }
            } else {
                mainForm.hide(PROXIMITY_MODE_ID)
                mainForm.hide(PROXIMITY_MODE_SENSITIVITY_ID)
            }
        }, {
            Log.e(it)
        }))

        // Controls only the sensitivity row. The card mode switch's own visibility is handled by
        // the Bluetooth subscription above.
        disposable.add(showProximitySettings.observeOn(AndroidSchedulers.mainThread()).subscribe({
            if (it) {
                mainForm.show(PROXIMITY_MODE_SENSITIVITY_ID)
            } else {
                mainForm.hide(PROXIMITY_MODE_SENSITIVITY_ID)
            }
        }, {
            Log.e(it)
        }))

        // Only hide events are sent at start. If BLE is active and card mode is on, nothing is
        // emitted and the rows keep the visibility the form gave them when it was built.
        if (!viewModel.operationMode.bleActive()) {
            showBluetoothSettings.onNext(false)
        }

        if (!viewModel.proximityMode) {
            showProximitySettings.onNext(false)
        }
    }

    /**
     * Shows the card mode explanation in a dialog that cannot be cancelled, so it closes only
     * through the positive button.
     */
    private fun showCardModeDialog() {
        val view = layoutInflater.inflate(R.layout.common_card_mode_view, null)

        val builder = AlertDialog.Builder(requireContext())
        builder.setView(view)
            .setCancelable(false)
            .setPositiveButton(getText(R.string.understand)) { dialog, _ ->
                dialog.dismiss()
            }
        val alertDialog = builder.create()
        alertDialog.show()

    }


    /**
     * Spinner item for an operation mode. toString gives the localized label, while equals and
     * hashCode use only the mode and ignore the context.
     */
    class TranslatedOperationMode(val value: OperationMode, private val context: Context) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TranslatedOperationMode

            if (value != other.value) return false

            return true
        }

        override fun toString(): String {
            return translate(value)
        }

        private fun translate(operationMode: OperationMode) = when (operationMode) {
            OperationMode.NFC_BLUETOOTH -> context.resources.getString(R.string.android_nfc_bluetooth_operation_mode)
            OperationMode.BLUETOOTH -> context.resources.getString(R.string.android_bluetoooth_only_operation_mode)
            OperationMode.NFC -> context.resources.getString(R.string.android_nfc_only_operation_mode)
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        companion object {
            fun createValues(context: Context): List<TranslatedOperationMode> {
                // Returns one entry for each OperationMode constant, in declaration order.
                return OperationMode.values().map { TranslatedOperationMode(it, context) }
            }
        }
    }
}
