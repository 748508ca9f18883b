/*
 * Lets the user set one global opening sensitivity with a slider and manage per-device exceptions
 * that override it. A slider position is mapped to an AlgorithmSettings value by the paired
 * transform functions, and the result is written straight to the view model. Exceptions are loaded
 * into ExceptionsAdapter while the fragment is resumed. Adding an exception is a chain: fetch
 * paired devices, keep those without their own settings, pick one in a device dialog, then pick a
 * level in a sensitivity dialog that saves through updateAlgorithmSettings. The three disposable
 * fields hold these RxJava subscriptions and are all disposed in onPause.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.settings.advanced.sensitivity

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.android.appskeleton.fragment.BaseBundle
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mobileKeyAndroid.databinding.OpeningSensitivityFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.main.devices.PairedDevice
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import quanti.com.kotlinlog.Log

/**
 * The Hilt entry point lets viewModels() supply an injected OpeningSensitivityViewModel, and the
 * base class provides the dataBinding used throughout.
 */
@AndroidEntryPoint(ViewBindingFragment::class)
class OpeningSensitivityFragment :
    Hilt_OpeningSensitivityFragment<BaseBundle, OpeningSensitivityFragmentBinding>(R.layout.opening_sensitivity_fragment) {

    private val viewModel: OpeningSensitivityViewModel by viewModels()

    /**
     * The adapter starts with an empty list that is filled in onResume, and it receives the label
     * translator and the sensitivity dialog opener as function references.
     */
    private val exceptionsAdapter = ExceptionsAdapter(
        mutableListOf(),
        this::algorithmSettingsTranslator,
        this::showSelectSensitivityDialog,
    )

    /**
     * Each subscription is kept in its own field so that a new request can dispose the previous
     * one and onPause can end them all.
     */
    private var devicesWithExceptionDisposable: Disposable? = null
    private var updateDeviceDisposable: Disposable? = null
    private var pairedDevicesDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Opts in to options menu callbacks before the view hierarchy is inflated.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setTitle(R.string.opening_sensitivity)

        initAlgorithmSettingsSlider()
        initExceptionsToAlgorithmSettings()
    }

    internal fun initExceptionsToAlgorithmSettings() {
        dataBinding?.addExceptionButton?.setOnClickListener {
            // Disposing any earlier request first keeps repeated taps from stacking up pending
            // subscriptions that would each open a dialog.
            pairedDevicesDisposable?.dispose()
            pairedDevicesDisposable = viewModel.getPairedDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Only devices with no settings of their own are offered, because a device
                        // with settings is already an exception; paired A with null and B with
                        // SECURE yields only A.
                        val availableDevices = it.filter { device -> device.algorithmSettings == null }
                        showSelectDeviceDialog(availableDevices)
                    },
                    { throwable ->// onError
                        Log.e(TAG, throwable)
                    }
                )
        }
        dataBinding?.recyclerView?.adapter = exceptionsAdapter

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Row count changes must not resize the RecyclerView itself; its size comes from the
        // layout.
        dataBinding?.recyclerView?.setHasFixedSize(true)
        dataBinding?.recyclerView?.layoutManager = layoutManager
    }

    private fun initAlgorithmSettingsSlider() {
        val algorithmSettings = viewModel.algorithmSettings

        // Progress is set before the listener is attached, so the initial value is not written
        // back to the view model.
        dataBinding?.slider?.progress = transform(algorithmSettings)
        updateTexts(algorithmSettings)
        dataBinding?.slider?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Every progress change, from the user or from code, is saved at once with no
                // confirm step.
                val algorithmSettingsFromProgress = transform(progress)
                viewModel.algorithmSettings = algorithmSettingsFromProgress
                updateTexts(algorithmSettingsFromProgress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    override fun onResume() {
        // The subscription lives from onResume to onPause, so the exception list is reloaded each
        // time the fragment returns to the foreground.
        devicesWithExceptionDisposable = viewModel.getDevicesWithException()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { devices ->
                    Log.e(TAG, devices.size.toString())
                    // The adapter's content is replaced with the devices from this emission.
                    exceptionsAdapter.setDevices(devices)
                },
                { throwable ->// onError
                    Log.e(TAG, throwable)
                }
            )
        super.onResume()
    }

    private fun showSelectDeviceDialog(devices: List<Device>) {
        // Setup dialog to select devices for settings exception
        val selectDeviceList = devices.map { PairedDevice(it, false) }

        val selectDeviceDialog = Dialog(requireContext())

        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        selectDeviceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        selectDeviceDialog.setCancelable(true)
        selectDeviceDialog.setContentView(R.layout.select_device_dialog)

        // The layout is set after the content view so that the dialog spans the full screen width.
        selectDeviceDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val recyclerView: RecyclerView? = selectDeviceDialog.findViewById(R.id.recyclerView)

        recyclerView?.adapter = SelectDeviceAdapter(selectDeviceList)

        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )

        selectDeviceDialog.findViewById<Button>(R.id.confirmButton)?.setOnClickListener {
            // The first selected entry wins; if none is selected, the tap does nothing and the
            // dialog stays open.
            val selectedDevice = selectDeviceList.find { it.selected }
            selectedDevice?.let { device ->
                Log.e(TAG, device.device.address)

                selectDeviceDialog.dismiss()

                // The device dialog is closed before the next step opens, so only one dialog is
                // shown at a time.
                showSelectSensitivityDialog(device.device.address)
            }
        }

        selectDeviceDialog.findViewById<ImageButton>(R.id.cancel)?.setOnClickListener {
            selectDeviceDialog.dismiss()
        }

        selectDeviceDialog.show()
    }

    /**
     * With the defaults, ORIGINAL is preselected and the remove option is hidden, which is how the
     * add-device flow calls it; other callers can pass existing settings and show the remove
     * option.
     */
    private fun showSelectSensitivityDialog(
        mac: String,
        preselectedSettings: AlgorithmSettings = AlgorithmSettings.ORIGINAL,
        removeButtonVisible: Boolean = false,
    ) {
        // Setup dialog to select the opening sensitivity for a device
        val selectSensitivityDialog = Dialog(requireContext())

        selectSensitivityDialog.setCancelable(true)
        selectSensitivityDialog.setContentView(R.layout.select_opening_sensitivity_dialog)

        selectSensitivityDialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val textViewTitle = selectSensitivityDialog.findViewById<TextView>(R.id.selectedSensitivity)
        val textViewDescription = selectSensitivityDialog.findViewById<TextView>(R.id.selectedSensitivityDescription)

        val slider: SeekBar? = selectSensitivityDialog.findViewById(R.id.slider)

        slider?.progress = transform(preselectedSettings)
        updateTexts(preselectedSettings, textViewTitle, textViewDescription)
        slider?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Here slider changes only refresh the dialog texts and leave the view model alone;
            // nothing is saved until confirm.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val algorithmSettingsFromProgress = transform(progress)
                updateTexts(algorithmSettingsFromProgress, textViewTitle, textViewDescription)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        selectSensitivityDialog.findViewById<Button>(R.id.confirmButton)?.setOnClickListener {
            slider?.let {
                // The slider's final position decides what is saved; progress 1 becomes DYNAMIC.
                val algorithmSettings = transform(it.progress)
                updateDeviceDisposable?.dispose()
                // The dialog closes only when the update completes; on error it stays open and the
                // error is logged.
                updateDeviceDisposable = viewModel.updateAlgorithmSettings(mac, algorithmSettings)
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        selectSensitivityDialog.dismiss()
                    }, { throwable ->// onError
                        Log.e(TAG, throwable)
                    })
            }
        }

        val removeException: TextView? = selectSensitivityDialog.findViewById(R.id.removeException)

        removeException?.let {
            removeException.visibility = if (removeButtonVisible) View.VISIBLE else View.GONE
            removeException.setOnClickListener {
                updateDeviceDisposable?.dispose()
                // Passing null clears the device's own settings, so the filter in the add flow
                // offers that device again.
                updateDeviceDisposable = viewModel.updateAlgorithmSettings(mac, null)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {// onComplete
                            selectSensitivityDialog.dismiss()
                        },
                        { throwable ->// onError
                            Log.e(TAG, throwable)
                        }
                    )
            }
        }

        selectSensitivityDialog.findViewById<ImageButton>(R.id.cancel)?.setOnClickListener {
            selectSensitivityDialog.dismiss()
        }

        selectSensitivityDialog.show()
    }

    override fun onPause() {
        super.onPause()
        // All three subscriptions end here, so an update still in flight when the fragment pauses
        // never reaches its completion handler.
        devicesWithExceptionDisposable?.dispose()
        updateDeviceDisposable?.dispose()
        pairedDevicesDisposable?.dispose()
    }

    private fun updateTexts(
        algorithmSettings: AlgorithmSettings,
        textViewTitle: TextView = dataBinding?.selectedSensitivity!!,
        textViewDescription: TextView = dataBinding?.selectedSensitivityDescription!!,
    ) {
        // CONVENIENCE and ORIGINAL share the normal texts, matching their shared slider position
        // 2.
        when (algorithmSettings) {
            AlgorithmSettings.SECURE -> {
                textViewTitle.text = getString(R.string.lowest_sensitivity_title)
                textViewDescription.text = getString(R.string.lowest_sensitivity_description)
            }

            AlgorithmSettings.DYNAMIC -> {
                textViewTitle.text = getString(R.string.lower_sensitivity_title)
                textViewDescription.text = getString(R.string.lower_sensitivity_description)
            }

            AlgorithmSettings.CONVENIENCE,
            AlgorithmSettings.ORIGINAL,
            -> {
                textViewTitle.text = getString(R.string.normal_sensitivity_title)
                textViewDescription.text = getString(R.string.normal_sensitivity_description)
            }
        }
    }

    /**
     * Supplies the adapter's row labels and uses the same title strings as updateTexts, so the
     * list and the dialogs agree.
     */
    private fun algorithmSettingsTranslator(algorithmSettings: AlgorithmSettings): String{
        return when (algorithmSettings) {
            AlgorithmSettings.SECURE -> getString(R.string.lowest_sensitivity_title)

            AlgorithmSettings.DYNAMIC -> getString(R.string.lower_sensitivity_title)

            AlgorithmSettings.CONVENIENCE -> getString(R.string.normal_sensitivity_title)

            AlgorithmSettings.ORIGINAL -> getString(R.string.normal_sensitivity_title)
        }
    }

    /**
     * Position 0 gives SECURE and 2 gives ORIGINAL, and every other value, including 1 or
     * out-of-range ones, gives DYNAMIC. CONVENIENCE is never produced, so CONVENIENCE maps to 2
     * and comes back as ORIGINAL.
     */
    private fun transform(progress: Int): AlgorithmSettings = when (progress) {
        0 -> AlgorithmSettings.SECURE
        2 -> AlgorithmSettings.ORIGINAL
        else -> AlgorithmSettings.DYNAMIC
    }

    /**
     * Inverse mapping used to place the slider; the when is exhaustive over the enum, so a new
     * constant needs a position here.
     */
    private fun transform(algorithmSettings: AlgorithmSettings) = when (algorithmSettings) {
        AlgorithmSettings.SECURE -> 0
        AlgorithmSettings.DYNAMIC -> 1
        AlgorithmSettings.CONVENIENCE,
        AlgorithmSettings.ORIGINAL,
        -> 2
    }

    /**
     * Logging tag taken from the runtime class name and held as an instance field.
     */
    private val TAG = this.javaClass.simpleName
}
