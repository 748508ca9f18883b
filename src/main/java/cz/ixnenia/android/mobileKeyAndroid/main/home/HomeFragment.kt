/*
 * Home screen that shows one of three layouts: a Bluetooth door list, an NFC-only panel, or a
 * feature-problem panel. The choice comes from the view model's featureProblem flag and operation
 * mode, and it is checked again on every resume and on every location, Bluetooth or NFC adapter
 * state broadcast received while resumed. In Bluetooth mode it subscribes to the view model's
 * nearby-device, RSSI and disappeared-device streams and feeds a DeviceAdapter, whose rows either
 * ask for a PIN to pair or open the door. Receivers live from onResume to onPause, and device
 * subscriptions are disposed in onStop. View model LiveData events also drive the Mk transfer
 * overlay, two popups and a banner, and two boolean flags let the overlay and the popups each
 * suppress the other once.
 */
package cz.ixnenia.android.mobileKeyAndroid.main.home

import cz.ixnenia.android.mobileKeyAndroid.view.ViewBindingFragment
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.nfc.NfcAdapter
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridabex.android.appskeleton.fragment.BaseBundle
import com.bridabex.android.appskeleton.fragment.BaseFragment
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.mk.transfer.presentation.MkTransferOverlayDialogFragment
import cz.ixnenia.android.mk.transfer.presentation.MkTransferPairingBlockedPopupDialogFragment
import cz.ixnenia.android.mk.transfer.presentation.MkTransferRouteToMy2nPopupDialogFragment
import cz.ixnenia.android.mobileKeyAndroid.App
import cz.ixnenia.android.mobileKeyAndroid.isBeforeDeadline
import cz.ixnenia.android.mobileKeyAndroid.R
import cz.ixnenia.android.mk.transfer.service.R as TransferR
import cz.ixnenia.android.mobileKeyAndroid.databinding.HomeFragmentBinding
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.component.RequirePinDialog
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.FeatureProblem
import cz.ixnenia.android.mobileKeyAndroid.shared.manager.IFeaturesChecker.ProblemSeverity
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import quanti.com.kotlinlog.Log

/**
 * Hilt generates Hilt_HomeFragment on top of ViewBindingFragment, which supplies dataBinding, and
 * implementing OnEmptyCallback lets the adapter report back when its list becomes empty.
 */
@AndroidEntryPoint(ViewBindingFragment::class)
class HomeFragment :
    Hilt_HomeFragment<BaseBundle, HomeFragmentBinding>(R.layout.home_fragment),
    DeviceAdapter.OnEmptyCallback {

    /**
     * Scoped to this fragment, so pairingActive, the operation mode and the device streams outlive
     * a configuration change while the view is rebuilt.
     */
    private val viewModel: HomeViewModel by viewModels()

    // Fields related to the operation in Bluetooth mode.
    private var algorithmStateDisposable: Disposable? = null
    /**
     * Each of these subscriptions is disposed before it is reassigned, so at most one live
     * subscription per stream exists even though the subscribing methods run many times.
     */
    private var disappearedDevicesDisposable: Disposable? = null
    private var nearByDevicesDisposable: Disposable? = null
    private var rssiDisposable: Disposable? = null
    /**
     * Assigned in prepareRecyclerView from onViewCreated, and every receiver and lifecycle path
     * that touches it runs after that point.
     */
    private lateinit var adapter: DeviceAdapter
    /**
     * Set once the overlay is shown; the next call to either popup method clears it and returns
     * without showing anything, so exactly one popup request is dropped.
     */
    private var blockPopupsToShowMkTransferOverlayOnly = false
    /**
     * Set once a popup is shown; the next delayed overlay run clears it and shows nothing, so
     * exactly one overlay request is dropped.
     */
    private var blockOverlayToShowMkTransferPopupOnly = false
    /** Set when the delayed overlay comes after the state was saved; it is shown on resume. */
    private var showMkTransferOverlayOnResume = false

    @SuppressLint("CheckResult")
    private fun checkPrerequisiteUI() {
        // A problem clears the device list first, and showFeatureProblem may still bring back the
        // normal layout when the problem is only a warning.
        if (viewModel.featureProblem) {
            Log.e(TAG, "Feature Problem ~> YEAH!")
            adapter.clear()
            showFeatureProblem()
        } else {
            Log.e(TAG, "Feature Problem ~> NONE!")
            dataBinding?.warningBar?.visibility = View.GONE
            dataBinding?.featureProblem?.visibility = View.GONE
            // Without a problem, the operation mode alone picks the layout, and both panels for
            // the problem state are hidden first.
            if (viewModel.operationMode.bleActive()) {
                showBluetoothMode()
            } else {
                showNfcOnly()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun handlePrerequisiteFeatures() {
        // Only Bluetooth mode has anything to observe; this method runs from onStart and from
        // every receiver, hence the dispose before resubscribing.
        if (viewModel.operationMode.bleActive()) {
            // Subscribe disappeared devices -> i.e. to deal with them nicely :)
            disappearedDevicesDisposable?.dispose()
            disappearedDevicesDisposable = viewModel.disappearedDevicesObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Rows are removed on the main thread; if the list becomes empty, the adapter
                    // calls onEmpty.
                    adapter.removeItem(it)
                }, {
                    Log.e(TAG, it)
                })
            // No need to care about anything else for NFC mode.
        }
    }

    private fun registerReceivers() {
        // With no context attached, nothing is registered; each receiver gets a filter for a
        // single action.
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
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so these calls rely on registerReceivers having run in the matching
        // onResume.
        context?.unregisterReceiver(locationReceiver)
        context?.unregisterReceiver(btReceiver)
        context?.unregisterReceiver(nfcReceiver)
    }

    /**
     * All three receivers react the same way: they rebuild the layout and refresh the
     * disappeared-device subscription, so a change in any adapter is handled identically.
     */
    private val nfcReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or action ends the call, and the action check repeats the filter so
            // that other broadcasts are ignored.
            val action = intent?.action ?: return
            if (action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                checkPrerequisiteUI()
                handlePrerequisiteFeatures()
            }
        }
    }

    private val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                checkPrerequisiteUI()
                handlePrerequisiteFeatures()
            }
        }
    }

    private val btReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                checkPrerequisiteUI()
                handlePrerequisiteFeatures()
            }
        }
    }

    /** Callback of the device adapter. */
    override fun onEmpty() {
        // Switches the spinner back on when the adapter has removed its last device, for example
        // after every door has disappeared.
        dataBinding?.devicesSearching?.devicesSearching?.visibility = View.VISIBLE
    }

    /** Inflating menu items in this fragment. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Enables options-menu callbacks for this fragment before the base class inflates the
        // binding.
        this.setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // preparePairingUI starts with false, meaning the start date is not reached, until
        // mkTransferStartDateReachedEvent delivers a real value.
        activity?.setTitle(R.string.title)
        prepareBannerText()
        prepareRecyclerView()
        preparePairingUI(false)

        // Every value rebuilds the pairing UI, which replaces both click listeners with ones that
        // capture the new flag.
        viewModel.mkTransferStartDateReachedEvent.observe(viewLifecycleOwner) { isReached ->
            preparePairingUI(isReached)
        }

        // The overlay is posted with a delay and may instead be deferred to onResume; see
        // onNavigateToMkTransferOverlay.
        viewModel.displayMkTransferOverlayEvent.observe(viewLifecycleOwner) {
            onNavigateToMkTransferOverlay()
        }

        viewModel.displayMkTransferPopupEvent.observe(viewLifecycleOwner) {
            onNavigateToMkTransferRouteToMy2nPopup()
        }

        // The event's value picks between showing the banner, which also shuts down pairing, and
        // only hiding it.
        viewModel.showMkTransferBannerEvent.observe(viewLifecycleOwner) { isFreePairingDeadlineReached ->
            if (isFreePairingDeadlineReached) {
                onShowMkTransferBanner()
            } else {
                onHideMkTransferBanner()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Marks the home entry in the activity's menu each time this screen comes to the front.
        App.getInstance().activity?.checkMenuItem(R.id.menu_home)
        // Make sure we have all the tools we need.
        checkPrerequisiteUI()
        // Receivers are registered only while resumed, mirroring unRegisterReceivers in onPause.
        registerReceivers()
        // Clearing the flag before navigating makes a deferred overlay run once; the navigation
        // itself posts again with the usual delay.
        if (showMkTransferOverlayOnResume) {
            showMkTransferOverlayOnResume = false
            onNavigateToMkTransferOverlay()
        }
    }

    override fun onStart() {
        super.onStart()
        // Disappeared-device tracking starts here and is disposed in onStop.
        handlePrerequisiteFeatures()
    }

    override fun onPause() {
        // Receivers are removed before super.onPause so that no broadcast triggers UI work while
        // paused.
        unRegisterReceivers()
        algorithmStateDisposable?.dispose()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Stopping drops the device streams and empties the list, and the next resume rebuilds
        // both through checkPrerequisiteUI and startSearching.
        disappearedDevicesDisposable?.dispose()
        nearByDevicesDisposable?.dispose()
        rssiDisposable?.dispose()
        adapter.clear()
    }

    fun onTransferAdNotificationClicked() {
        viewModel.onTransferAdNotificationClicked()
    }

    fun onTransferNoLocationsNotificationClicked() {
        viewModel.onTransferNoLocationsNotificationClicked()
    }

    private fun prepareRecyclerView() {
        dataBinding?.recyclerView?.apply {
            // The adapter starts empty with this fragment as its empty callback; inside apply, the
            // bare name adapter means the RecyclerView's property, hence the qualified receiver.
            this@HomeFragment.adapter = DeviceAdapter(ArrayList(), this@HomeFragment, this)
            val manager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            layoutManager = manager
            adapter = this@HomeFragment.adapter
            // A null item animator removes the change animations that the frequent RSSI and
            // add/remove updates would otherwise play.
            itemAnimator = null
        }
    }

    private fun preparePairingUI(isMkTransferStartDateReached: Boolean) {
        // The branch order gives the reached start date priority: with reached true and
        // pairingActive true, the notification is still hidden.
        when {
            isMkTransferStartDateReached -> dataBinding?.pairingNotification?.visibility = View.GONE
            viewModel.pairingActive -> dataBinding?.pairingNotification?.visibility = View.VISIBLE
            else -> dataBinding?.pairingNotification?.visibility = View.GONE
        }
        // Cancelling turns off pairing mode, empties the list and rebuilds the layout, which then
        // searches only if paired devices exist.
        dataBinding?.cancelPairingButton?.setOnClickListener {
            viewModel.pairingActive = false
            dataBinding?.pairingNotification?.visibility = View.GONE
            adapter.clear()
            checkPrerequisiteUI()
        }

        // The flag captured here is the one from the latest preparePairingUI call; once it is
        // true, the button opens the blocked popup instead of starting pairing.
        dataBinding?.pairNewDevices?.setOnClickListener {
            if (isMkTransferStartDateReached) {
                onNavigateToMkTransferPairingBlockedPopup()
            } else {
                viewModel.pairingActive = true
                dataBinding?.pairingNotification?.visibility = View.VISIBLE
                startSearching()
            }
        }
    }

    private fun prepareBannerText() {
        // The banner wording is chosen once per view creation, depending on whether the deadline
        // has passed.
        if (isBeforeDeadline()) {
            // User is able to be paired prior to Mk transfer
            dataBinding?.mkTransferBannerTitle?.text =
                getString(TransferR.string.transfer_banner_title)
            dataBinding?.mkTransferBannerText?.text =
                getString(TransferR.string.transfer_banner_main_text)
        } else {
            // Mk transfer is mandatory after the deadline
            dataBinding?.mkTransferBannerTitle?.text =
                getString(TransferR.string.transfer_banner_title_deadline)
            dataBinding?.mkTransferBannerText?.text =
                getString(TransferR.string.transfer_banner_main_text_deadline)
        }
    }

    private fun showBluetoothMode() {
        dataBinding?.operationBluetooth?.visibility = View.VISIBLE
        // Choose the best layout to show.
        dataBinding?.nfcOnly?.visibility = View.GONE
        // In pairing mode the search starts at once, without the paired-device lookup that the
        // other branch performs.
        if (viewModel.pairingActive) {
            // Begin searching right away.
            startSearching()

            // Observe the mkTransferStartDateReachedEvent and, future use of pairing MUST be blocked
            val mkTransferStartDateReachedObserver = object : Observer<Boolean> {
                // One-shot observer: LiveData delivers its current value right away if one is set,
                // and the observer removes itself after the first value, whatever that value is.
                override fun onChanged(isReached: Boolean) {
                    if (isReached) {
                        // Posting to the root view defers the popup until after this LiveData
                        // dispatch has finished.
                        dataBinding?.root?.post { onNavigateToMkTransferPairingBlockedPopup() }
                    }
                    viewModel.mkTransferStartDateReachedEvent.removeObserver(this)
                }
            }
            viewModel.mkTransferStartDateReachedEvent.observe(viewLifecycleOwner, mkTransferStartDateReachedObserver)
        } else {
            // Find out whether there are any previously paired devices.
            viewModel.hasPairedDevices()
                .doOnSubscribe {
                    // The lookup runs on the io scheduler, and its boolean result is handled on
                    // the main thread.
                    Log.i("Subscribed to detect whether there are paired devices...")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Log.i("Detected some paired devices? $it.")
                        // True starts the search; false replaces the spinner with the no-devices
                        // message.
                        if (it) {
                            // We have some devices, so look for them.
                            startSearching()
                        } else {
                            // No paired devices found, stop searching UI and show info.
                            dataBinding?.devicesSearching?.devicesSearching?.visibility = View.GONE
                            dataBinding?.noDevices?.visibility = View.VISIBLE
                        }
                    },
                    {
                        // On error only a log entry is written, so the spinner and message stay as
                        // they were.
                        Log.e(it)
                    }
                )
        }
    }

    private fun showNfcOnly() {
        dataBinding?.operationBluetooth?.visibility = View.GONE
        dataBinding?.nfcOnly?.visibility = View.VISIBLE
    }

    /**
     * A null message leaves every panel as it is, after checkPrerequisiteUI has already cleared
     * the list.
     */
    private fun showFeatureProblem() {
        val message = viewModel.featureMessage
        Log.e(TAG, "showFeatureProblem ~> 'viewModel.getFeatureMessage' ~> $message")
        if (message != null) {
            // A WARNING shows the bar and the usual mode layout; any other severity hides both
            // mode layouts and fills the problem panel.
            if (message.problemSeverity == ProblemSeverity.WARNING) {
                // Warning only, services are running, show warning and "normal" mode.
                dataBinding?.featureProblem?.visibility = View.GONE
                dataBinding?.warningBar?.visibility = View.VISIBLE
                dataBinding?.warningText?.setText(message.title)
                if (viewModel.operationMode.bleActive()) {
                    showBluetoothMode()
                } else {
                    showNfcOnly()
                }
            } else {
                // Error, services are not running at all, show the warning panel.
                dataBinding?.warningBar?.visibility = View.GONE
                dataBinding?.featureProblem?.visibility = View.VISIBLE
                dataBinding?.operationBluetooth?.visibility = View.GONE
                dataBinding?.nfcOnly?.visibility = View.GONE

                when (message.featureProblem) {
                    // Only a permission problem makes the panel clickable to open settings; for
                    // other problems the listener is removed, so an earlier permission listener
                    // does not remain.
                    FeatureProblem.PERMISSION -> {
                        dataBinding?.goToSettings?.visibility = View.VISIBLE
                        dataBinding?.featureProblem?.setOnClickListener {
                            viewModel.goToSettings()
                        }
                    }
                    else -> {
                        dataBinding?.goToSettings?.visibility = View.GONE
                        dataBinding?.featureProblem?.setOnClickListener(null)
                        dataBinding?.featureIcon?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.dark_blue
                            )
                        )
                    }
                }
                // Icon, title and detail come from the problem itself, so the panel shows only
                // resources that the message provides.
                dataBinding?.featureIcon?.setImageResource(message.featureProblem.drawableResourceId)
                dataBinding?.featureTitle?.setText(message.title)
                dataBinding?.featureDescription?.setText(message.detail)
            }
        }
    }

    private fun onNavigateToMkTransferOverlay() {
        // The state checks run when the delay ends, not when the request is made; if the view is
        // gone, dataBinding is null and nothing is posted.
        dataBinding?.root?.postDelayed(
            {
                // A popup shown earlier makes this run return silently once and clear the flag.
                if (blockOverlayToShowMkTransferPopupOnly) {
                    blockOverlayToShowMkTransferPopupOnly = false
                } else if (isStateSaved || !isAdded) {
                    // Shown when the screen resumes; a screen that was left for good shows nothing.
                    showMkTransferOverlayOnResume = true
                } else {
                    // DialogFragment.show commits a transaction, which throws once state is saved;
                    // the isStateSaved branch above defers to onResume instead.
                    MkTransferOverlayDialogFragment().show(
                        childFragmentManager,
                        MK_TRANSFER_OVERLAY_DIALOG_TAG
                    )

                    // Block popups, during the presentation of the overlay
                    blockPopupsToShowMkTransferOverlayOnly = true
                }
            }, MK_TRANSFER_OVERLAY_DIALOG_DELAY_MS
        )
    }

    private fun onNavigateToMkTransferRouteToMy2nPopup() {
        // After the overlay is shown, the first popup request only clears the flag, so the overlay
        // is not covered.
        if (blockPopupsToShowMkTransferOverlayOnly) {
            blockPopupsToShowMkTransferOverlayOnly = false
            return
        }

        // The popup is shown, and then the next overlay run is told to skip.
        MkTransferRouteToMy2nPopupDialogFragment().show(
            childFragmentManager,
            MK_TRANSFER_ROUTE_TO_MY_2N_POPUP_DIALOG_TAG
        )

        // Block overlays, during the presentation of the popup MkTransferRouteToMy2nPopupDialogFragment
        blockOverlayToShowMkTransferPopupOnly = true
    }

    private fun onNavigateToMkTransferPairingBlockedPopup() {
        if (blockPopupsToShowMkTransferOverlayOnly) {
            blockPopupsToShowMkTransferOverlayOnly = false
            return
        }

        // Same one-time suppression as the route popup; it shows the blocked popup, then blocks
        // the next overlay.
        MkTransferPairingBlockedPopupDialogFragment().show(
            childFragmentManager,
            MK_TRANSFER_PAIRING_BLOCKED_POPUP_DIALOG_TAG
        )

        // Block overlays, during the presentation of the popup MkTransferPairingBlockedPopupDialogFragment
        blockOverlayToShowMkTransferPopupOnly = true

        // Pairing mode is switched off only when the popup was actually shown, not when it was
        // suppressed.
        viewModel.pairingActive = false
    }

    /**
     * Showing the banner stops pairing, empties the list, rebuilds the layout and locks the pair
     * button to the blocked popup.
     */
    private fun onShowMkTransferBanner() {
        viewModel.pairingActive = false
        dataBinding?.pairingNotification?.visibility = View.GONE
        adapter.clear()
        checkPrerequisiteUI()

        preparePairingUI(true)

        dataBinding?.mkTransferBanner?.visibility = View.VISIBLE
        // Appends the underlined link text to whatever text the banner currently holds.
        dataBinding?.mkTransferBannerText?.includeClickableLinkToMkTransferOverlay(TransferR.string.transfer_banner_link)
    }

    private fun onHideMkTransferBanner() {
        dataBinding?.mkTransferBanner?.visibility = View.GONE
    }

    private fun TextView.includeClickableLinkToMkTransferOverlay(@StringRes linkTextResourceId: Int) {
        // Example: text "Hello" and link "here" give "Hello here", length 10, and the underline
        // covers 6 to 10, which is just the link word.
        val linkWord = this.context.getText(linkTextResourceId)
        val word = SpannableString("${this.text} $linkWord")
        val underlineSpan = UnderlineSpan()
        word.setSpan(underlineSpan, word.length - linkWord.length, word.length, 0)

        // The whole TextView is clickable, not only the underlined part.
        this.setOnClickListener {
            viewModel.navigateToMkTransferOverlayFromBanner()
        }
        this.text = word
    }

    /**
     * Initiates the searching process.
     */
    private fun startSearching() {
        // Shows the spinner only when no door is listed yet, then (re)subscribes to nearby devices
        // and RSSI updates.
        Log.w("Started searching for nearby doors...")
        // Up to this point, we're not showing "no devices found" message.
        dataBinding?.noDevices?.visibility = View.GONE
        // If we already have some near doors found, we should show them.
        if (adapter.isEmpty()) {
            // No devices found yet, so show the searching UI.
            dataBinding?.devicesSearching?.devicesSearching?.visibility = View.VISIBLE
        } else {
            // There are some devices near by, no need to search actively.
            dataBinding?.devicesSearching?.devicesSearching?.visibility = View.GONE
        }
        // We should arrange our search now.
        nearByDevicesDisposable?.dispose()
        // Each emitted device becomes an adapter row with an action chosen from its state.
        nearByDevicesDisposable = viewModel.nearbyDevicesObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // READY_FOR_PAIRING asks for a PIN, TAP_READY and CONNECTED_TAP_READY open the
                // door, and every other state gets a null callback.
                val callback: DeviceForAdapter.ActionCallback? = when {
                    it.state == State.READY_FOR_PAIRING -> object : DeviceForAdapter.ActionCallback {
                        override fun doCallback(deviceWithState: DeviceWithState) {
                            RequirePinDialog(
                                requireContext(),
                                deviceWithState.deviceName,
                                getString(R.string.confirm),
                                object: RequirePinDialog.Callback {
                                    override fun confirm(pin: String) {
                                        pairDevice(pin, deviceWithState)
                                    }

                                    override fun cancel() {
                                        // NOT IMPLEMENTED
                                    }
                                },
                                false
                            ).apply {
                                // The PIN dialog cannot be dismissed by back or outside taps, and
                                // the keyboard opens with it.
                                setCancelable(false)
                                window?.setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                )
                            }.show()
                        }
                    }
                    it.state == State.TAP_READY || it.state == State.CONNECTED_TAP_READY -> {
                        object : DeviceForAdapter.ActionCallback {
                            override fun doCallback(deviceWithState: DeviceWithState) {
                                Log.i(
                                    TAG, "Opening doors by TAP, name: ${deviceWithState.deviceName}," +
                                            " mac: ${deviceWithState.mac}, state: ${deviceWithState.state}"
                                )
                                // Passes a Completable.timer that completes after
                                // Constants.OPENING_TIMEOUT seconds; the result is observed on the
                                // main thread, and only errors produce output.
                                viewModel.bleMediator.openDoor(
                                    deviceWithState.mac,
                                    Completable.timer(Constants.OPENING_TIMEOUT, TimeUnit.SECONDS)
                                )
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                        {

                                        },
                                        {
                                            it.printStackTrace()
                                        }
                                    )
                            }
                        }
                    }
                    else -> null
                }
                // We have received the door, so search UI can be switched off.
                dataBinding?.devicesSearching?.devicesSearching?.visibility =
                    View.GONE
                Log.w("No longer showing searching UI because door ${it.deviceName} found.")
                // The spinner is hidden as soon as any device arrives, before the row is added.
                adapter.addItem(it, callback)
            }, {
                // Something went wrong.
                Log.e(TAG, it)
            })

        rssiDisposable?.dispose()
        // Each pair carries the RSSI value first and the device second; its address, bounds and
        // threshold update the matching row.
        rssiDisposable = viewModel.rssiObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val device = it.second
                adapter.updateRssi(
                    device.address,
                    it.first,
                    device.minRssi,
                    device.maxRssi,
                    device.rssiThreashold
                )
            }, {
                Log.e(TAG, it)
            })
    }

    /**
     * Called from the PIN dialog's confirm and forwards the entered PIN with the device to the
     * view model.
     */
    fun pairDevice(pin: String, deviceWithState: DeviceWithState) {
        viewModel.pairDevice(pin, deviceWithState)
    }

    companion object {
        private const val TAG = "HomeFragment"
        /**
         * Tags for the child fragment manager, one per dialog type.
         */
        private const val MK_TRANSFER_OVERLAY_DIALOG_TAG = "MkTransferOverlayDialogFragment"
        private const val MK_TRANSFER_ROUTE_TO_MY_2N_POPUP_DIALOG_TAG = "MkTransferRouteToMy2nPopupDialogFragment"
        private const val MK_TRANSFER_PAIRING_BLOCKED_POPUP_DIALOG_TAG = "MkTransferPairingBlockedPopupDialogFragment"
        /**
         * Delay, in milliseconds, before onNavigateToMkTransferOverlay decides whether to show,
         * defer or skip the overlay.
         */
        private const val MK_TRANSFER_OVERLAY_DIALOG_DELAY_MS = 300L
    }
}
