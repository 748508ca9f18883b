/*
 * Shows the devices that can be reached over BLE, or an NFC-only panel, and lets the user pair new
 * devices with a PIN or trigger an open-door request on ready ones. onStart subscribes to
 * disappearing devices. onResume re-evaluates the phone's features and registers receivers for
 * location, Bluetooth and NFC changes, which re-run the same checks. Searching subscribes to
 * nearby-device and RSSI streams that fill and update the shared DeviceAdapter. Streams are
 * disposed in onPause or onStop, and the adapter is cleared on stop, so every start rebuilds the
 * list from fresh emissions.
 */
package cz.ixnenia.android.mobile_key_android.main.home

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseViewModelFragment
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.mobile_key_android.App
import cz.ixnenia.android.mobile_key_android.R
import cz.ixnenia.android.mobile_key_android.shared.component.RequirePinDialog
import cz.ixnenia.android.mobile_key_android.shared.manager.IFeaturesChecker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_fragment.*
import quanti.com.kotlinlog.Log
import java.util.concurrent.TimeUnit

/**
 * Implements OnEmptyCallback so the adapter can tell the fragment when its list runs empty,
 * letting the searching indicator return.
 */
class HomeFragment : BaseViewModelFragment<BaseBundle, HomeViewModel>(HomeViewModel::class.java),
    DeviceAdapter.OnEmptyCallback {

    /**
     * Tag passed to every Log call made with a tag in this fragment.
     */
    val TAG = this::class.java.simpleName

    /**
     * Replaced on every startSearching call and disposed in onStop, together with the
     * disappeared-device and RSSI subscriptions.
     */
    private var nearByDevicesDisposable: Disposable? = null
    private var disappearedDevicesDisposable: Disposable? = null
    private var rssiDisposable: Disposable? = null
    private var algorithmStateDisposable: Disposable? = null
    /**
     * Disposed and replaced on each showBluetoothMode call outside pairing, and disposed in
     * onPause, so a slow query cannot touch views after the fragment leaves the foreground.
     */
    private var pairedDevicesDisposable: Disposable? = null

    /**
     * Assigned in prepareRecyclerView from onViewCreated, which runs before onResume, onStop and
     * the receivers touch it.
     */
    private lateinit var adapter: DeviceAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Opts this fragment into contributing to the activity's options menu.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.title)
        // The pairing button listeners read the adapter only when clicked, so setting them up
        // before prepareRecyclerView creates the adapter is fine.
        preparePairingUI()
        prepareRecyclerView()
    }

    /**
     * Rechecking here means the screen reflects feature changes made while the app was in the
     * background, such as after returning from settings.
     */
    override fun onResume() {
        super.onResume()
        App.instance.activity?.checkMenuItem(R.id.menu_home)
        checkPrerequisiteUI()
        // Each registration here is matched by an unregistration in onPause, so receivers are live
        // only while the fragment is resumed.
        registerReceivers()
    }

    override fun onStart() {
        super.onStart()
        // Only BLE mode watches for devices leaving range; the subscription lives until onStop.
        handlePrerequisiteFeatures()
    }

    override fun onPause() {
        unRegisterReceivers()
        algorithmStateDisposable?.dispose()
        pairedDevicesDisposable?.dispose()
        super.onPause()
    }

    /**
     * Clearing the adapter here pairs with disposing the streams: after the next start, rows come
     * back only from new emissions.
     */
    override fun onStop() {
        super.onStop()
        disappearedDevicesDisposable?.dispose()
        nearByDevicesDisposable?.dispose()
        rssiDisposable?.dispose()
        adapter.clear()
    }

    /**
     * A feature problem empties the device list before its panel is shown. Without a problem, both
     * problem views are hidden and the operation mode picks BLE or NFC-only.
     */
    private fun checkPrerequisiteUI() {
        if (viewModel.featureProblem) {
            adapter.clear()
            showFeatureProblem()
        } else {
            warningBar.visibility = View.GONE
            featureProblem.visibility = View.GONE
            if (viewModel.operationMode.bleActive()) {
                showBluetoothMode()
            } else {
                showNfcOnly()
            }
        }
    }

    private fun handlePrerequisiteFeatures() {
        if (viewModel.operationMode.bleActive()) {
            // Disposing first keeps repeated broadcasts from stacking duplicate subscriptions that
            // would remove the same row twice.
            disappearedDevicesDisposable?.dispose()
            disappearedDevicesDisposable =
                viewModel.disappearedDevicesObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { adapter.removeItem(it) },
                        { Log.e(TAG, it) }
                    )
        }
    }


    /**
     * The NFC, location and Bluetooth receivers all react the same way. They re-run the UI check
     * and the disappeared-device subscription, and ignore intents with other actions.
     */
    private val nfcReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                checkPrerequisiteUI()
                handlePrerequisiteFeatures()
            }
        }
    }

    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                checkPrerequisiteUI()
                handlePrerequisiteFeatures()
            }
        }
    }

    private val btReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                checkPrerequisiteUI()
                handlePrerequisiteFeatures()
            }
        }
    }

    /**
     * Registered from onResume only; unregistering a receiver that was never registered would
     * throw, so the onResume/onPause pairing must be kept.
     */
    private fun registerReceivers() {
        context?.registerReceiver(
            locationReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
        context?.registerReceiver(
            btReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        context?.registerReceiver(
            nfcReceiver,
            IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        )
    }

    private fun unRegisterReceivers() {
        context?.unregisterReceiver(
            locationReceiver
        )
        context?.unregisterReceiver(
            btReceiver
        )
        context?.unregisterReceiver(
            nfcReceiver
        )
    }

    private fun prepareRecyclerView() {
        // Starts with an empty list; this fragment serves as the empty callback, and the adapter
        // gets the RecyclerView itself.
        adapter =
            DeviceAdapter(
                ArrayList(),
                this,
                recyclerView
            )
        val mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        // With no item animator, frequent row updates such as RSSI changes redraw in place without
        // change animations.
        recyclerView.itemAnimator = null
    }

    private fun preparePairingUI() {
        // pairingActive lives in the view model, so pairing mode survives view recreation and the
        // banner is restored from it.
        if (viewModel.pairingActive) {
            pairingNotification.visibility = View.VISIBLE
        } else {
            pairingNotification.visibility = View.GONE
        }

        cancelPairingButton.setOnClickListener {
            // Cancelling leaves pairing mode and clears the list. In BLE mode, checkPrerequisiteUI
            // then falls back to the paired-device query, which either restarts the search or
            // shows the no-devices view.
            viewModel.pairingActive = false
            pairingNotification.visibility = View.GONE
            adapter.clear()
            checkPrerequisiteUI()
        }

        pairNewDevices.setOnClickListener {
            viewModel.pairingActive = true
            pairingNotification.visibility = View.VISIBLE
            startSearching()
        }
    }

    /**
     * Called by the adapter when its last row disappears.
     */
    override fun onEmpty() {
        devicesSearching.visibility = View.VISIBLE
    }

    private fun showBluetoothMode() {
        operationBluetooth.visibility = View.VISIBLE
        nfcOnly.visibility = View.GONE

        // In pairing mode every nearby device matters, so the search starts at once. Otherwise it
        // starts only if a paired device exists; if none does, the no-devices view replaces the
        // searching indicator.
        if (viewModel.pairingActive) {
            startSearching()
        } else {
            pairedDevicesDisposable?.dispose()
            // The paired-device check runs on the IO scheduler and its result is handled on the
            // main thread, where views may be touched.
            pairedDevicesDisposable = viewModel.hasPairedDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (it) {
                            startSearching()
                        } else {
                            devicesSearching.visibility = View.GONE
                            noDevices.visibility = View.VISIBLE
                        }
                    }, {
                        Log.e(it)
                    }
                )
        }
    }

    private fun showNfcOnly() {
        operationBluetooth.visibility = View.GONE
        nfcOnly.visibility = View.VISIBLE
    }


    private fun showFeatureProblem() {
        // A null message leaves every view unchanged. A WARNING keeps the normal mode view under a
        // warning bar, while any other severity hides both mode views behind the full problem
        // panel.
        viewModel.featureMessage?.let { featureMessage ->
            if (featureMessage.problemSeverity == IFeaturesChecker.ProblemSeverity.WARNING) {
                featureProblem.visibility = View.GONE
                warningBar.visibility = View.VISIBLE
                warningText.text = featureMessage.title

                if (viewModel.operationMode.bleActive()) {
                    showBluetoothMode()
                } else {
                    showNfcOnly()
                }

            } else {
                warningBar.visibility = View.GONE
                featureProblem.visibility = View.VISIBLE
                operationBluetooth.visibility = View.GONE
                nfcOnly.visibility = View.GONE

                when (featureMessage.featureProblem) {
                    // Only a permission problem makes the panel clickable to open settings. Other
                    // problems clear any listener left from an earlier permission state and tint
                    // the icon dark blue.
                    IFeaturesChecker.FeatureProblem.PERMISSION -> {
                        goToSettings.visibility = View.VISIBLE
                        featureProblem.setOnClickListener {
                            viewModel.goToSettings()
                        }
                    }

                    else -> {
                        goToSettings.visibility = View.GONE
                        featureProblem.setOnClickListener(null)
                        featureIcon.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_blue
                            )
                        )
                    }
                }

                // Icon, title and detail come from the message for every non-warning severity,
                // after the branch above.
                featureIcon.setImageResource(featureMessage.featureProblem.drawableResourceId)
                featureTitle.text = featureMessage.title
                featureDescription.text = featureMessage.detail

            }
        }
    }

    /**
     * The searching indicator shows only while the list is empty. Both streams are disposed before
     * resubscribing, so calling this again, such as when the user taps pair again, restarts them
     * instead of doubling them.
     */
    private fun startSearching() {
        noDevices.visibility = View.GONE

        if (adapter.isEmpty()) {
            devicesSearching.visibility = View.VISIBLE
        } else {
            devicesSearching.visibility = View.GONE
        }

        nearByDevicesDisposable?.dispose()
        nearByDevicesDisposable =
            viewModel.getNearbyDevicesObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Null emissions are ignored; each device emitted becomes or updates a row
                        // through adapter.addItem.
                        it?.let {
                            // Pairing devices ask for a PIN, tap-ready devices open the door
                            fun getActionCallback(): DeviceForAdapter.ActionCallback? {
                                if (it.state == State.READY_FOR_PAIRING) {
                                    return object : DeviceForAdapter.ActionCallback {
                                        override fun doCallback(deviceWithState: DeviceWithState) {
                                            // The dialog cannot be dismissed by back or outside
                                            // taps and opens with the keyboard visible. Confirming
                                            // hands the typed PIN to pairDevice, while cancel
                                            // closes it with no further action.
                                            RequirePinDialog(
                                                requireContext(),
                                                deviceWithState.deviceName,
                                                getString(R.string.confirm),
                                                object : RequirePinDialog.Callback {
                                                    override fun confirm(pin: String) {
                                                        pairDevice(pin, deviceWithState)
                                                    }

                                                    override fun cancel() {
                                                    }
                                                }, false
                                            ).also {
                                                it.setCancelable(false)
                                                it.window?.setSoftInputMode(
                                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                                )
                                            }.show()
                                        }
                                    }
                                }

                                if (it.state == State.TAP_READY || it.state == State.CONNECTED_TAP_READY) {
                                    return object : DeviceForAdapter.ActionCallback {
                                        override fun doCallback(deviceWithState: DeviceWithState) {
                                            Log.i(
                                                TAG,
                                                "Opening doors by TAP, name: ${deviceWithState.deviceName}, mac: ${deviceWithState.mac}, state: ${deviceWithState.state}"
                                            )
                                            // openDoor gets the device MAC and a 20-second timer
                                            // Completable. The request is subscribed on the IO
                                            // scheduler, success does nothing, and errors are only
                                            // printed.
                                            viewModel
                                                .bleMediator
                                                .openDoor(
                                                    deviceWithState.mac,
                                                    Completable.timer(
                                                        20,
                                                        TimeUnit.SECONDS
                                                    )
                                                )
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                    {

                                                    },
                                                    { e ->
                                                        e.printStackTrace()
                                                    }
                                                )
                                        }

                                    }
                                }

                                return null
                            }

                            // The first device to arrive replaces the searching indicator with the
                            // list.
                            devicesSearching.visibility = View.GONE
                            adapter.addItem(
                                it,
                                getActionCallback()
                            )
                        }

                    },
                    {
                        Log.e(TAG, it)
                    }
                )

        rssiDisposable?.dispose()
        rssiDisposable =
            viewModel.getRssiObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Each emission pairs an RSSI value (first) with a device (second). The
                        // row with the matching address is updated using that device's minimum,
                        // maximum and threshold values.
                        it.second.let { device ->
                            adapter.updateRssi(
                                device.address,
                                it.first,
                                device.minRssi,
                                device.maxRssi,
                                device.rssiThreashold
                            )
                        }
                    },
                    {
                        Log.e(TAG, it)
                    }
                )
    }

    /**
     * Called from the PIN dialog's confirm. It passes the PIN, the chosen device and the
     * fragment's context to the view model, so it must run while the fragment is attached.
     */
    fun pairDevice(pin: String, deviceWithState: DeviceWithState) {
        viewModel.pairDevice(pin, deviceWithState, requireContext())
    }
}
