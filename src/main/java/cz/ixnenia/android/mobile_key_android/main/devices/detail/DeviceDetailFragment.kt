/*
 * Shows one device's settings, actions and details as a form, and rebuilds the whole form each
 * time the view model's LiveData emits a new Device. Each switch or dialog writes straight into
 * that Device object and then calls a view model save or change method. The RSSI threshold and
 * name rows can change their text without a rebuild, through two PublishSubjects. Each reload
 * first clears the subscriptions left by the previous form and then subscribes its new rows, and
 * destroying the view clears them too. The form is drawn into formWrapper, so reload needs a live
 * view.
 */
package cz.ixnenia.android.mobile_key_android.main.devices.detail

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.qase.android.formbuilderlibrary.FormBuilder
import cz.qase.android.formbuilderlibrary.element.ActionTextElement
import cz.qase.android.formbuilderlibrary.element.HeaderElement
import cz.qase.android.formbuilderlibrary.element.LabelSwitchElement
import cz.qase.android.formbuilderlibrary.element.LabelTextElement
import cz.qase.android.formbuilderlibrary.element.generic.ActionCallback
import cz.qase.android.formbuilderlibrary.element.generic.CheckboxCallback
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.component.EditTextDialog
import cz.ixnenia.android.mobile_key_android.shared.util.DialogUtil
import cz.ixnenia.android.mobile_key_android.shared.util.FormBuilderUtil

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject

class DeviceDetailFragment : BaseViewModelFragment<DeviceDetailBundle, DeviceDetailViewModel>(
    DeviceDetailViewModel::class.java
) {

    /**
     * Holds the latest rename dialog so that a new tap on the name row cancels the open one before
     * creating another.
     */
    var editTextDialog: EditTextDialog? = null

    /**
     * The subjects outlive the view, and a PublishSubject does not replay, so a value emitted
     * while no row is subscribed is lost.
     */
    val updateNamePublishSubject: PublishSubject<String> = PublishSubject.create<String>()
    val updateRsiThresholdPublishSubject: PublishSubject<String> = PublishSubject.create<String>()

    /**
     * Row subscriptions made by the latest reload; cleared before each reload and when the view goes away.
     */
    private val reloadDisposables = CompositeDisposable()

    /**
     * Clearing here stops a pending emission from updating elements of a form whose views are
     * gone.
     */
    override fun onDestroyView() {
        reloadDisposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(
            R.layout.settings_device_detail_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.activity?.setTitle(R.string.device_info)

        // The address from the bundle is forced non-null, so a missing bundle or address throws
        // here. Observing with viewLifecycleOwner ties the updates to the view, which reload needs
        // because it draws into the view.
        viewModel.getDevice(getData()?.address!!).observe(
            viewLifecycleOwner
        ) { device: Device -> reload(device) }
    }

    private fun reload(device: Device) {
        // Without this, every reload would add another subscriber, and rows from earlier forms
        // would keep receiving updates.
        reloadDisposables.clear()

        val formBuilder = FormBuilder()

        val style = FormBuilderUtil.formStyleBundle
        val disabledStyle = FormBuilderUtil.disabledStyle

        // Function
        formBuilder.addElement(HeaderElement(getText(R.string.function).toString(), R.layout.common_header_item))
        // Min and max RSSI are read-only, shown with the disabled style.
        formBuilder.addElement(LabelTextElement(getText(R.string.min_rssi).toString(), device.minRssi.toString(), style = disabledStyle), true)
        formBuilder.addElement(LabelTextElement(getText(R.string.max_rssi).toString(), device.maxRssi.toString(), style = disabledStyle), true)
        formBuilder.addElement(
            LabelSwitchElement(getText(R.string.dynamic_rssi_threshold).toString(), device.dynamicRssiThreshold,
                object : CheckboxCallback {
                    override fun callback(isChecked: Boolean) {
                        // The flag is saved before the row text changes, so the stored value and
                        // the display match.
                        device.dynamicRssiThreshold = isChecked
                        viewModel.saveRssiThreshold(device)

                        // With the dynamic threshold on, the row shows the computed value to two
                        // decimals: -67.456 shows as "-67.46". String.format uses the default
                        // locale, so the separator may be a comma.
                        if (isChecked) {
                            val rssiThreshold = String.format(
                                "%.2f",
                                viewModel.calculateRssiThreshold(device)
                            )
                            updateRsiThresholdPublishSubject.onNext(rssiThreshold)
                        } else {
                            // With the dynamic threshold off, the row goes back to the stored
                            // integer threshold.
                            updateRsiThresholdPublishSubject.onNext(device.rssiThreashold.toString())
                        }
                    }
                }),
            true
        )

        val rssiThresholdElement = ActionTextElement(
            object : ActionCallback {
                override fun callback() {
                    DialogUtil.createInputDialog(
                        requireContext(),
                        InputType.TYPE_NUMBER_FLAG_SIGNED,
                        R.string.change_rssi_threshold,
                        R.string.save,
                        R.string.cancel,
                        {
                            try {
                                // toInt throws on text such as "-70.5" or an empty string. This
                                // runs before any assignment, so the catch leaves the device
                                // unchanged and only shows the toast.
                                val rssi = it.toInt()
                                device.rssiThreashold = rssi
                                // Entering a value by hand turns the dynamic threshold off, so the
                                // saved integer is what gets used.
                                device.dynamicRssiThreshold = false

                                viewModel.saveRssiThreshold(device)
                                updateRsiThresholdPublishSubject.onNext(rssi.toString())
                            } catch (ex: Exception) {
                                Toast.makeText(
                                    requireContext(),
                                    "Invalid rssi",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        },
                        { }
                    )
                }
            },
            getText(R.string.rssi_threshold).toString(),
            if (device.dynamicRssiThreshold) String.format("%.2f", viewModel.calculateRssiThreshold(device)) else device.rssiThreashold.toString()
        )

        // The subscription is made after the element exists and goes into reloadDisposables, so
        // only this form's row is updated. Errors are ignored.
        reloadDisposables.add(updateRsiThresholdPublishSubject.subscribe({ rssiThresholdElement.updateText(it) }, { }))

        formBuilder.addElement(rssiThresholdElement, true)

        // Actions
        formBuilder.addElement(HeaderElement(getText(R.string.actions).toString(), R.layout.common_header_item), true)

        // Delete credentials
        val callback: ActionCallback = object : ActionCallback {
            override fun callback() {
                // The confirmation dialog cannot be cancelled, so only Yes or No closes it.
                val builder = AlertDialog.Builder(
                    requireContext()
                )
                builder.setMessage(getText(R.string.delete_credentials_confirmation))
                builder.setCancelable(false)
                builder.setPositiveButton(
                    getText(R.string.yes)
                ) { dialog, id ->
                    viewModel.deleteCredentials(device.location, device.address, requireContext())
                    // Yes deletes the credentials for this device's location and address, then
                    // dismisses the dialog.
                    dialog.dismiss()
                }
                builder.setNegativeButton(getText(R.string.no)) { dialog, id -> dialog.cancel() }
                val alertDialog = builder.create()
                alertDialog.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )
                alertDialog.show()
            }
        }

        formBuilder.addElement(
            ActionTextElement(callback, getText(R.string.delete_credentials).toString(), null),
            true
        )

        // Delete device
        val callbackDelete: ActionCallback = object : ActionCallback {
            override fun callback() {
                // Same pattern as deleting credentials, but Yes forgets the whole device by its
                // address.
                val builder = AlertDialog.Builder(
                    requireContext()
                )
                builder.setMessage(getText(R.string.delete_device_confirmation))
                builder.setCancelable(false)
                builder.setPositiveButton(
                    getText(R.string.yes)
                ) { dialog, id ->
                    viewModel.deleteDevice(device.address, requireContext())
                    dialog.dismiss()
                }
                builder.setNegativeButton(getText(R.string.no)) { dialog, id -> dialog.cancel() }
                val alertDialog = builder.create()
                alertDialog.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )
                alertDialog.show()
            }
        }
        formBuilder.addElement(
            ActionTextElement(callbackDelete, getText(R.string.forget_device).toString(), null),
            true
        )


        // Info
        formBuilder.addElement(HeaderElement(getText(R.string.info).toString(), R.layout.common_header_item), true)

        val actionTextElement = ActionTextElement(object : ActionCallback {
            override fun callback() {
                // Cancels any rename dialog still open from an earlier tap, so only one is shown
                // at a time.
                editTextDialog?.cancel()

                editTextDialog = EditTextDialog(
                    requireContext(),
                    getString(R.string.change_device_name),
                    device.name,
                    object : EditTextDialog.Callback {
                        override fun doCallback(text: String) {
                            // The name is written into the Device before renameDevice is called.
                            // The subject then updates the row text without waiting for a reload.
                            device.name = text

                            viewModel.renameDevice(device, requireActivity())
                            updateNamePublishSubject.onNext(text)
                        }
                    }
                )

                editTextDialog?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )

                editTextDialog?.show()
            }
        }, getText(R.string.name).toString(), device.name)

        // Same pattern as the threshold row: this subscription also lives only until the next
        // reload or the end of the view.
        reloadDisposables.add(updateNamePublishSubject.subscribe({ actionTextElement.updateText(it) }, { }))

        formBuilder.addElement(actionTextElement, true)

        formBuilder.addElement(
            LabelSwitchElement(getText(R.string.device_activated).toString(), device.activated,
                object : CheckboxCallback {
                    override fun callback(isChecked: Boolean) {
                        // The activation switch writes the flag and passes the device to the view
                        // model along with a context.
                        device.activated = isChecked
                        viewModel.changeDeviceActivation(device, requireContext())
                    }
                }),
            true
        )

        // Card mode and touch mode rows appear only for V2_RELIABLE devices. For enum constants,
        // === gives the same result as ==.
        if (device.protocolVersion === ProtocolVersion.V2_RELIABLE) {
            // Card mode is further gated by a view model setting, so a V2 device may show only the
            // touch row.
            if (viewModel.cardModeEnabled) {
                formBuilder.addElement(
                    LabelSwitchElement(
                        getText(R.string.card_mode).toString(),
                        !device.proximityDisabled,
                        object : CheckboxCallback {
                            override fun callback(isChecked: Boolean) {
                                // The switch shows the inverse of proximityDisabled, so switching
                                // it on stores proximityDisabled = false.
                                device.proximityDisabled = !isChecked
                                viewModel.changeProximityDisabled(device)
                            }
                        }),
                    true
                )
            }

            formBuilder.addElement(
                LabelSwitchElement(
                    getText(R.string.bluetooth_devices_touch_mode).toString(),
                    !device.touchDisabled,
                    object : CheckboxCallback {
                        override fun callback(isChecked: Boolean) {
                            // Touch mode uses the same inversion: on means touchDisabled is false.
                            device.touchDisabled = !isChecked
                            viewModel.changeTouchDisabled(device)
                        }
                    }),
                true
            )
        }
        // Address, config counter, version and location are read-only rows in the disabled style.
        formBuilder.addElement(LabelTextElement(getText(R.string.address).toString(), device.address, style = disabledStyle), true)
        formBuilder.addElement(
            LabelTextElement(getText(R.string.config_counter).toString(), device.counter.toString(), style = disabledStyle),
            true
        )
        formBuilder.addElement(LabelTextElement(getText(R.string.version).toString(), device.version, style = disabledStyle), true)
        formBuilder.addElement(LabelTextElement(getText(R.string.location).toString(), device.location, style = disabledStyle), true)

        // requireView throws if the view is gone. The LiveData observer runs only while the view
        // exists, so this is reached with a live formWrapper.
        val form = formBuilder.buildForm(requireContext(),
            this.requireView().findViewById<LinearLayout>(R.id.formWrapper),
            style)

        // The form is redrawn last, so its drawing reflects every element added during this
        // reload.
        form.reDraw()
    }
}
