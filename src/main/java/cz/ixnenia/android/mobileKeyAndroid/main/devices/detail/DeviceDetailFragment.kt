/*
 * Shows one stored device as a form and writes each edit back through DeviceDetailViewModel.
 * onViewCreated observes the device whose address comes from the fragment's bundle, and every
 * emission rebuilds the whole form in reload. Editable rows call the view model and then push the
 * new text into one of two PublishSubjects. Subscriptions held in formDisposables pass that text
 * to the matching element, so the row changes at once. Those subscriptions are cleared before each
 * rebuild and when the view is destroyed.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.devices.detail

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import cz.qase.android.formbuilderlibrary.element.HeaderElement
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.qase.android.formbuilderlibrary.element.LabelTextElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.SettingsDeviceDetailFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.component.EditTextDialog
import cz.ixnenia.android.mobileKeyAndroid.shared.util.DialogUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.util.FormBuilderUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

@AndroidEntryPoint(ViewBindingFragment::class)
class DeviceDetailFragment : Hilt_DeviceDetailFragment<DeviceDetailBundle, SettingsDeviceDetailFragmentBinding>(R.layout.settings_device_detail_fragment) {
    /**
     * Carries the text for the RSSI threshold row, fed by both the dynamic-threshold switch and
     * the threshold input dialog. A PublishSubject delivers only to subscribers present at the
     * moment of emission, so a rebuilt form never replays old text.
     */
    val updateRsiThresholdPublishSubject = PublishSubject.create<String>()
    /**
     * Keeps the rename dialog that is open, if any, so that a second tap on the name row cancels
     * it before a new one is opened.
     */
    var editTextDialog: EditTextDialog? = null
    /**
     * Carries a new device name to the name row after a rename, in the same way as the threshold
     * subject.
     */
    val updateNamePublishSubject = PublishSubject.create<String>()
    private val viewModel: DeviceDetailViewModel by viewModels()
    /**
     * Holds the subject subscriptions made by the current form only; reload clears it first so
     * elements from an earlier build stop receiving text.
     */
    private val formDisposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.title = getText(R.string.device_info)
        val data = this.data

        // The bundle and its address must be non-null, since the !! make a missing one throw.
        // Observing with viewLifecycleOwner stops reloads once the view is destroyed, and a null
        // device emission throws in reload.
        viewModel.getDevice(data!!.address!!).observe(viewLifecycleOwner, {
            reload(it!!)
        })
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but leaves the CompositeDisposable usable, which
        // reload needs if the view is created again.
        formDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Builds a fresh form for the given device in three sections: Function, Actions and Info.
     * Every callback captures this Device, so values read inside them, such as rssiThreashold or
     * name, are those of this build until the LiveData emits again.
     */
    private fun reload(type: Device) {
        // Without this, each emission would add another pair of subscribers that keep updating
        // elements from a discarded form.
        formDisposables.clear()
        val formBuilder = FormBuilder()
        val formStyleBundle = FormBuilderUtil.formStyleBundle
        val disabledStyle = FormBuilderUtil.disabledStyle

        /***** Function *****/

        // Header element
        var titleElement = HeaderElement(getText(R.string.function).toString(), R.layout.common_header_item)
        formBuilder.addElement(titleElement)

        // Minimum and maximum RSSI are shown read-only in the disabled style.
        formBuilder.addElement(
            LabelTextElement(
                getText(R.string.min_rssi).toString(),
                type.minRssi.toString(),
                styleBundle = disabledStyle
            ), true
        )

        formBuilder.addElement(
            LabelTextElement(
                getText(R.string.max_rssi).toString(),
                type.maxRssi.toString(),
                styleBundle = disabledStyle
            ), true
        )

        formBuilder.addElement(
            LabelSwitchElement(
                getText(R.string.dynamic_rssi_threshold).toString(),
                type.dynamicRssiThreshold,
                object : CheckboxCallback {
                    override fun callback(isChecked: Boolean) {
                        // Stores the flag first, then shows the matching threshold. When turned
                        // on, it shows the computed value to two decimals, so -67.456 becomes
                        // "-67.46". When turned off, it shows the stored integer threshold.
                        // String.format uses the default locale, so the decimal separator may be a
                        // comma.
                        viewModel.setDynamicRssiThreshold(type.dbId, isChecked)

                        if (isChecked) {
                            updateRsiThresholdPublishSubject.onNext(
                                String.format("%.2f", viewModel.calculateRssiThreshold(type))
                            )
                        } else {
                            updateRsiThresholdPublishSubject.onNext(
                                type.rssiThreashold.toString()
                            )
                        }
                    }
                }
            ), true
        )

        // Opens a numeric input dialog. On save, the text is parsed with toInt, so "-70" is saved
        // and shown. Text such as "-70.5" or an empty field throws, so nothing is saved and only a
        // toast appears. Cancel does nothing.
        val actionCallback = object : ActionCallback {
            override fun callback() {
                DialogUtil.createInputDialog(
                    requireContext(),
                    InputType.TYPE_NUMBER_FLAG_SIGNED,
                    R.string.change_rssi_threshold,
                    R.string.save,
                    R.string.cancel,
                    { text ->
                        try {
                            val rssiThreshold = text.toInt()
                            viewModel.saveRssiThreshold(type.dbId, rssiThreshold)
                            updateRsiThresholdPublishSubject.onNext(
                                rssiThreshold.toString()
                            )
                        } catch (exception: Exception) {
                            Toast.makeText(requireContext(), "Invalid rssi", Toast.LENGTH_LONG).show()
                        }
                    },
                    {}
                )
            }
        }
        // The initial text follows the same rule as the switch callback, so the row agrees with
        // what the switch would emit.
        val rssiThresholdText = if (type.dynamicRssiThreshold) {
            String.format("%.2f", viewModel.calculateRssiThreshold(type))
        } else {
            type.rssiThreashold.toString()
        }

        val rssiThresholdElement = ActionTextElement(
            actionCallback = actionCallback,
            label = getText(R.string.rssi_threshold).toString(),
            text = rssiThresholdText
        )
        // Routes threshold text from the subject into this element. The empty error handler means
        // an error from the subject is ignored instead of crashing.
        formDisposables.add(updateRsiThresholdPublishSubject.subscribe(
            {text ->
                rssiThresholdElement.updateText(text)
            },
            {}
        ))
        formBuilder.addElement(
            rssiThresholdElement,
            true
        )

        /***** Actions *****/

        titleElement = HeaderElement(getText(R.string.actions).toString(), R.layout.common_header_item)
        // Actions header, followed by two confirmed destructive actions.
        formBuilder.addElement(titleElement, true)

        // Delete credentials
        val deleteCredentialsCallback = object : ActionCallback {
            override fun callback() {

                // Dialog to choose whether to delete the credentials
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(getText(R.string.delete_credentials_confirmation))
                builder.setCancelable(false)
                builder.setPositiveButton(
                    getText(R.string.yes)
                ) { dialog, id ->
                    viewModel.deleteCredentials(type.location, type.address, requireContext())
                    dialog.dismiss()
                }
                builder.setNegativeButton(
                    getText(R.string.no)
                ) { dialog, id -> dialog.cancel() }
                // The dialog's window exists only after create(), so the soft input mode is set
                // there, before show().
                builder.create().apply {
                    window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    )
                }.show()

            }
        }

        var deleteCredentialsActionTextElement = ActionTextElement(deleteCredentialsCallback, getText(R.string.delete_credentials).toString())
        formBuilder.addElement(deleteCredentialsActionTextElement, true)

        // Forget device
        val forgetCallback = object : ActionCallback {
            override fun callback() {

                // Dialog to choose whether to delete the device
                val builder = AlertDialog.Builder(requireContext())
                builder.setMessage(getText(R.string.delete_device_confirmation))
                builder.setCancelable(false)
                builder.setPositiveButton(
                    getText(R.string.yes)
                ) { dialog, id ->
                    viewModel.deleteDevice(type.address, requireContext())
                    dialog.dismiss()
                }
                builder.setNegativeButton(
                    getText(R.string.no)
                ) { dialog, id -> dialog.cancel() }
                builder.create().apply {
                    window?.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    )
                }.show()

            }
        }

        var forgetActionTextElement = ActionTextElement(forgetCallback, getText(R.string.forget_device).toString())
        formBuilder.addElement(forgetActionTextElement, true)

        /***** Info *****/

        titleElement = HeaderElement(getText(R.string.info).toString(), R.layout.common_header_item)
        formBuilder.addElement(titleElement, true)

        // Change name
        val changeNameCallback = object : ActionCallback {
            override fun callback() {
                editTextDialog?.cancel()
                editTextDialog = EditTextDialog(
                    requireContext(),
                    getString(R.string.change_device_name),
                    type.name,
                    object : EditTextDialog.Callback {
                        override fun doCallback(newValue: String) {
                            viewModel.renameDevice(type.dbId, type.address, newValue, requireActivity())
                            updateNamePublishSubject.onNext(
                                newValue
                            )
                        }
                    }
                )
                editTextDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                editTextDialog?.show()
            }
        }

        val deviceNameElement = ActionTextElement(changeNameCallback, getText(R.string.name).toString(), type.name)
        // Routes new names into the name row, and any error from the subject is ignored.
        formDisposables.add(updateNamePublishSubject.subscribe(
            {text ->
                deviceNameElement.updateText(text)
            },
            {}
        ))
        formBuilder.addElement(deviceNameElement, true)

        // Device activated
        formBuilder.addElement(
            LabelSwitchElement(
                getText(R.string.device_activated).toString(),
                type.activated,
                object : CheckboxCallback {
                    override fun callback(isChecked: Boolean) {
                        viewModel.changeDeviceActivation(type.dbId, isChecked, type.address, requireContext())
                    }
                }
            ), true
        )

        // Card mode
        if (viewModel.cardModeEnabled) {
            formBuilder.addElement(
                LabelSwitchElement(
                    getText(R.string.card_mode).toString(),
                    !type.proximityDisabled,
                    object : CheckboxCallback {
                        override fun callback(isChecked: Boolean) {
                            viewModel.changeProximityDisabled(type.dbId, !isChecked)
                        }
                    }
                ), true
            )
        }

        // Touch mode
        formBuilder.addElement(
            LabelSwitchElement(
                getText(R.string.bluetooth_devices_touch_mode).toString(),
                !type.touchDisabled,
                object : CheckboxCallback {
                    override fun callback(isChecked: Boolean) {
                        viewModel.changeTouchDisabled(type.dbId, !isChecked)
                    }
                }
            ), true
        )

        // Address
        val addressElement = LabelTextElement(
            getText(R.string.address).toString(),
            type.address,
            styleBundle = disabledStyle
        )
        formBuilder.addElement(addressElement, true)

        // Counter
        val counterElement = LabelTextElement(
            getText(R.string.config_counter).toString(),
            type.counter.toString(),
            styleBundle = disabledStyle
        )
        formBuilder.addElement(counterElement, true)

        // Version
        val versionElement = LabelTextElement(
            getText(R.string.version).toString(),
            type.version,
            styleBundle = disabledStyle
        )
        formBuilder.addElement(versionElement, true)

        // Location
        val locationElement = LabelTextElement(
            getText(R.string.location).toString(),
            type.location,
            styleBundle = disabledStyle
        )
        formBuilder.addElement(locationElement, true)

        // Build
        dataBinding?.let { binding ->
            binding.formWrapper?.let { formWrapper ->
                formBuilder.buildForm(
                    requireContext(),
                    formWrapper,
                    formStyleBundle
                ).reDraw()
            }
        }
    }
}
