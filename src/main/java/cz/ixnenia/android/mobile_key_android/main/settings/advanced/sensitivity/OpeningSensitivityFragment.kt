/*
 * Lets the user pick an opening sensitivity, both as one global value and as exceptions for single
 * devices. The main slider writes the global value straight into the view model. onResume loads
 * the devices that have an exception and hands them to ExceptionsAdapter. The add button lists
 * paired devices without their own settings; the chosen one goes on to a sensitivity dialog, which
 * stores a value for that mac or null to remove it. Slider positions and AlgorithmSettings are
 * mapped by the two transform overloads, and every request's Disposable is kept in a field and
 * disposed in onPause.
 */
package cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevice

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import quanti.com.kotlinlog.Log

class OpeningSensitivityFragment : BaseViewModelFragment<BaseBundle, OpeningSensitivityViewModel>(
    OpeningSensitivityViewModel::class.java
) {
    /**
     * Runtime simple class name, used as the tag for every log call here.
     */
    val TAG = this.javaClass.simpleName
    /**
     * Holds the exception-list subscription opened in each onResume and closed in onPause.
     */
    private var devicesWithExceptionDisposable: Disposable? = null
    /**
     * Holds the paired-device query started by the add button; it is disposed before each new
     * click, so only the latest query delivers a dialog.
     */
    private var pairedDevicesDisposable: Disposable? = null
    /**
     * Shared by the confirm and remove buttons of the sensitivity dialog, so a new click cancels
     * any update still running from an earlier one.
     */
    private var updateDeviceDisposable: Disposable? = null


    /**
     * Created with an empty list when the fragment is built, then filled by setDevices each time
     * onResume's query emits; labels come from algorithmSettingsTranslator.
     */
    private val exceptionsAdapter = ExceptionsAdapter(
        mutableListOf(),
        algorithmSettingsTranslator = ::algorithmSettingsTranslator,
        deviceSelected = ::showSelectSensitivityDialog
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return inflater.inflate(
            R.layout.opening_sensitivity_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.opening_sensitivity)

        // Both initialisers call requireView, so they can only run once the layout has been
        // inflated.
        initAlgorithmSettingsSlider()
        initExceptionsToAlgorithmSettings()
    }

    /**
     * The exceptions to algorithmSettings are shown as a list.
     * To add a new exception the user needs to select a device.
     */
    internal fun initExceptionsToAlgorithmSettings() {

        requireView().findViewById<TextView>(R.id.addExceptionButton).setOnClickListener {
            // gets all paired device that don't have a specified opening sensitivity
            pairedDevicesDisposable?.dispose()
            pairedDevicesDisposable =
                viewModel.getPairedDevices()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ devices ->
                        showSelectDeviceDialog(devices.filter { it.algorithmSettings == null })
                    }, { throwable ->
                        Log.e(TAG, throwable)
                    })
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = exceptionsAdapter
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions,
        // which skips a full relayout.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = layoutManager
    }

    /**
     * initializes the algorithmSettings slider that is meant to be used when changing the global setting
     */
    private fun initAlgorithmSettingsSlider() {
        // Reads the global setting the view model currently holds, to seed both the slider and the
        // texts.
        val algorithmSettings = viewModel.algorithmSettings

        // Progress is set before the listener is attached, so this initial value is not written
        // back; with CONVENIENCE it would show position 2 and, through the listener, be saved as
        // ORIGINAL.
        requireView().findViewById<SeekBar>(R.id.slider).progress = transform(algorithmSettings)
        updateTexts(algorithmSettings)

        requireView().findViewById<SeekBar>(R.id.slider)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Every progress change, from touch or code, overwrites the global setting at
                    // once; position 2 always stores ORIGINAL, never CONVENIENCE.
                    viewModel.algorithmSettings = transform(progress)
                    updateTexts(transform(progress))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
    }

    /**
     * The query is started on each resume and its results are observed on the main thread, because
     * the adapter update touches views.
     */
    override fun onResume() {

        // get all devices that have an algorithmSettings exception
        devicesWithExceptionDisposable =
            viewModel
                .getDevicesWithException()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ devices ->
                    Log.e(TAG, devices.size.toString())
                    // Replaces the whole list shown in the adapter with the latest emission.
                    exceptionsAdapter.setDevices(devices)
                }, { throwable ->
                    Log.e(TAG, throwable)
                })
        super.onResume()
    }

    /**
     * Shows a picker of the given devices; confirming opens the sensitivity dialog for the one
     * picked.
     */
    fun showSelectDeviceDialog(devices: List<Device>) {

        // Every device starts unselected; the confirm button reads the selected flag back from
        // these same objects, so the picker adapter must write its choice into them.
        val devicesWithSelections = devices.map { PairedDevice(it, false) }

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)

        dialog.setContentView(R.layout.select_device_dialog)
        val width = WindowManager.LayoutParams.MATCH_PARENT
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)

        dialog.findViewById<RecyclerView>(cz.ixnenia.helios_nfc.R.id.recyclerView)?.adapter =
            SelectDeviceAdapter(devicesWithSelections)
        dialog.findViewById<RecyclerView>(cz.ixnenia.helios_nfc.R.id.recyclerView)?.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        dialog.findViewById<RecyclerView>(cz.ixnenia.helios_nfc.R.id.recyclerView)?.layoutManager = layoutManager
        dialog.findViewById<RecyclerView>(cz.ixnenia.helios_nfc.R.id.recyclerView)
            ?.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        dialog.findViewById<Button>(R.id.confirmButton)?.setOnClickListener { view ->
            // open dialog the select sensitivity once the correct device is selected
            val selectedDevice = devicesWithSelections.firstOrNull { it.selected } ?: return@setOnClickListener
            Log.e(TAG, selectedDevice.device.address)
            // The picker is closed before the next dialog opens, so only one dialog is on screen.
            dialog.dismiss()
            // A new exception starts from the defaults: ORIGINAL preselected (slider position 2)
            // and the remove button hidden.
            showSelectSensitivityDialog(selectedDevice.device.address)
        }

        dialog.findViewById<ImageButton>(cz.ixnenia.helios_nfc.R.id.cancel)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Shows a dialog where user can adjust the slider to select algorithmSettings for the mac provided.
     *
     * @param mac The device mac address for which the algorithmSettings will be changed
     * @param removeButtonVisible Allows the "Remove exception" button to be show/hidden
     * @param preselectedSettings settings to preselect by default
     */
    fun showSelectSensitivityDialog(
        mac: String,
        preselectedSettings: AlgorithmSettings = AlgorithmSettings.ORIGINAL,
        removeButtonVisible: Boolean = false
    ) {

        val dialog = Dialog(requireContext())
        dialog.setCancelable(true)

        dialog.setContentView(R.layout.select_opening_sensitivity_dialog)
        val width = WindowManager.LayoutParams.MATCH_PARENT
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)

        // the following two are rendered to reflect the current selected value of the slider
        val selectedSensitivity = dialog.findViewById<TextView>(cz.ixnenia.helios_nfc.R.id.selectedSensitivity)
        val selectedSensitivityDescription = dialog.findViewById<TextView>(cz.ixnenia.helios_nfc.R.id.selectedSensitivityDescription)

        val confirmButton = dialog.findViewById<Button>(R.id.confirmButton)
        val removeExceptionButton = dialog.findViewById<TextView>(R.id.removeException)

        val slider = dialog.findViewById<SeekBar>(cz.ixnenia.helios_nfc.R.id.slider)
        // CONVENIENCE and ORIGINAL both map to position 2, so either one opens the slider at the
        // same place.
        slider?.progress = transform(preselectedSettings)
        // The dialog's own text views are passed explicitly; the defaults would look up the
        // fragment's views instead.
        updateTexts(preselectedSettings, selectedSensitivity, selectedSensitivityDescription)
        slider?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val selectedAlgorithmSettings = transform(progress)
                // Moving this slider only refreshes the texts; nothing is stored until confirm is
                // pressed.
                updateTexts(selectedAlgorithmSettings, selectedSensitivity, selectedSensitivityDescription)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        confirmButton?.setOnClickListener {
            // when the dialogs "continue" button is clicked assign the mac address of the device we want to update with the selected algorithmSettings
            val selectedAlgorithmSettings = slider?.progress?.let { transform(it) } ?: return@setOnClickListener
            updateDeviceDisposable?.dispose()
            // The dialog closes only once the update completes; on error it is logged and the
            // dialog stays open so the user can try again.
            updateDeviceDisposable = viewModel
                .updateAlgorithmSettings(mac, selectedAlgorithmSettings)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dialog.dismiss()
                }, {
                    Log.e(TAG, it)
                })
        }

        // Shown only when the caller asks for it, so that removing an exception is offered only
        // where the caller enables it.
        removeExceptionButton?.visibility = if (removeButtonVisible) View.VISIBLE else View.GONE
        removeExceptionButton?.setOnClickListener {
            updateDeviceDisposable?.dispose()
            updateDeviceDisposable = viewModel
                .updateAlgorithmSettings(mac, null)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    dialog.dismiss()
                }, {
                    Log.e(TAG, it)
                })
        }

        dialog.findViewById<ImageButton>(cz.ixnenia.helios_nfc.R.id.cancel)?.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Updates the title and description to hold info for a remark when
     * selecting one of the available options.
     */
    private fun updateTexts(
        algorithmSettings: AlgorithmSettings,
        textViewTitle: TextView = requireView().findViewById(R.id.selectedSensitivity),
        textViewDescription: TextView = requireView().findViewById(R.id.selectedSensitivityDescription)
    ) {
        // CONVENIENCE and ORIGINAL share the normal texts, matching their shared slider position.
        when (algorithmSettings) {
            AlgorithmSettings.SECURE -> {
                textViewTitle.text = getString(R.string.lowest_sensitivity_title)
                textViewDescription.text = getString(R.string.lowest_sensitivity_description)
            }
            AlgorithmSettings.DYNAMIC -> {
                textViewTitle.text = getString(R.string.lower_sensitivity_title)
                textViewDescription.text = getString(R.string.lower_sensitivity_description)
            }

            AlgorithmSettings.CONVENIENCE -> {
                textViewTitle.text = getString(R.string.normal_sensitivity_title)
                textViewDescription.text = getString(R.string.normal_sensitivity_description)
            }

            AlgorithmSettings.ORIGINAL -> {
                textViewTitle.text = getString(R.string.normal_sensitivity_title)
                textViewDescription.text = getString(R.string.normal_sensitivity_description)
            }
        }
    }

    /**
     * Gives the label the exceptions list shows for a device's settings; it uses the same titles
     * as updateTexts.
     */
    fun algorithmSettingsTranslator(algorithmSettings: AlgorithmSettings): String {
        return when (algorithmSettings) {
            AlgorithmSettings.SECURE ->  getString(R.string.lowest_sensitivity_title)
            AlgorithmSettings.DYNAMIC ->  getString(R.string.lower_sensitivity_title)
            AlgorithmSettings.CONVENIENCE -> getString(R.string.normal_sensitivity_title)
            AlgorithmSettings.ORIGINAL -> getString(R.string.normal_sensitivity_title)
        }
    }

    /**
     * Maps slider position to settings: 0 is SECURE, 1 DYNAMIC, 2 ORIGINAL; any other value, such
     * as 3 or -1, falls back to DYNAMIC.
     */
    private fun transform(progress: Int): AlgorithmSettings {
        return when (progress) {
            0 -> AlgorithmSettings.SECURE
            1 -> AlgorithmSettings.DYNAMIC
            2 -> AlgorithmSettings.ORIGINAL
            else -> AlgorithmSettings.DYNAMIC
        }
    }

    /**
     * Not an exact inverse of the other overload: CONVENIENCE becomes 2, which maps back to
     * ORIGINAL.
     */
    private fun transform(algorithmSettings: AlgorithmSettings): Int {
        return when (algorithmSettings) {
            AlgorithmSettings.SECURE -> 0
            AlgorithmSettings.DYNAMIC -> 1
            AlgorithmSettings.CONVENIENCE -> 2
            AlgorithmSettings.ORIGINAL -> 2
        }
    }

    /**
     * Disposing here stops the exception list from updating while paused and cancels any device
     * update still running; onResume opens a new list subscription.
     */
    override fun onPause() {
        super.onPause()
        devicesWithExceptionDisposable?.dispose()
        updateDeviceDisposable?.dispose()
        pairedDevicesDisposable?.dispose()
    }
}
