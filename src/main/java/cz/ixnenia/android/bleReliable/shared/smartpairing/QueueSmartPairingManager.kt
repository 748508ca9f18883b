/*
 * Runs a smart-pairing session over BLE and publishes its progress as one SmartPairingState
 * stream. pairWithLocation starts scanning, clears the device buffer and opens three
 * subscriptions. The first turns scanner states into user-facing states. The second records each
 * relevant nearby device state in the buffer and starts pairing on eligible devices through the
 * manager for that device's protocol version. The third waits for device states to go quiet and
 * then publishes the buffer's highest-priority result. stopPairing disposes all three and resets
 * the state to NotPairing; restartPairing repeats the session with the stored pin and location
 * name.
 */
package cz.ixnenia.android.bleReliable.shared.smartpairing

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleScanningManager
import cz.ixnenia.android.bleReliable.facade.ScanningState
import cz.ixnenia.android.bleReliable.facade.smartpairing.BluetoothPermissionMissing
import cz.ixnenia.android.bleReliable.facade.smartpairing.ConnectionProblem
import cz.ixnenia.android.bleReliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.bleReliable.facade.smartpairing.InvalidPin
import cz.ixnenia.android.bleReliable.facade.smartpairing.LocationPermissionMissing
import cz.ixnenia.android.bleReliable.facade.smartpairing.LookingForDevice
import cz.ixnenia.android.bleReliable.facade.smartpairing.NoDeviceNearby
import cz.ixnenia.android.bleReliable.facade.smartpairing.NoPairingDevice
import cz.ixnenia.android.bleReliable.facade.smartpairing.NotPairing
import cz.ixnenia.android.bleReliable.facade.smartpairing.Pairing
import cz.ixnenia.android.bleReliable.facade.smartpairing.PairingSuccessful
import cz.ixnenia.android.bleReliable.facade.smartpairing.SmartPairingState
import cz.ixnenia.android.bleReliable.facade.smartpairing.TurnOnBluetooth
import cz.ixnenia.android.bleReliable.facade.smartpairing.TurnOnGPS
import cz.ixnenia.android.bleReliable.old.IPairDeviceManager
import cz.ixnenia.android.bleReliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class QueueSmartPairingManager(
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleScanningManager: IBleScanningManager,
    private val smartPairingDeviceBuffer: ISmartPairingDeviceBuffer,
    private val pairDeviceManagerR: IPairDeviceManagerR,
    private val pairDeviceManager: IPairDeviceManager
) : ISmartPairingManager {

    /**
     * Each start method disposes the previous subscription before assigning a new one, so at most
     * one of each pipeline runs at a time.
     */
    private var pairingDisposable: Disposable? = null
    private var scanningStateDisposable: Disposable? = null
    private var forcingResultDisposable: Disposable? = null
    /**
     * Holds the latest state so that wasPairingStarted can read it synchronously; it starts as
     * NotPairing.
     */
    private val smartPairingSubject: BehaviorSubject<SmartPairingState> = BehaviorSubject.createDefault(NotPairing)
    /**
     * Read at each device emission, not captured once, so pairing calls use whatever pin was
     * stored last.
     */
    private var pin: String = ""
    private var defaultLocationName: Single<String> = Single.just("")

    /**
     * The buffer is cleared before the pairing subscription starts feeding it, so device states
     * from an earlier session cannot become the result.
     */
    override fun pairWithLocation(pin: String, defaultLocationName: Single<String>) {
        this.pin = pin
        this.defaultLocationName = defaultLocationName
        bleScanningManager.startScanning()
        smartPairingDeviceBuffer.clearBuffer()
        observeScanningState()
        initiatePairing(defaultLocationName)
        startForcingResult()
    }

    override val currentPairingPin: String get() {
        return pin
    }

    // Publishes the buffered result once no new device state arrived within the timeout of the last one
    private fun startForcingResult() {
        // Disposing here restarts the quiet-period window, which is what happens each time
        // scanning turns ACTIVE.
        forcingResultDisposable?.dispose()
        forcingResultDisposable = nearByDevicesWrapper.getNearbyDevicesObservable()
            .filter { it.isSmartPairingRelevant() }
            .map { PairingDevice.fromDeviceWithState(it) }
            .flatMap { pairingDevice ->
                when (pairingDevice.smartPairingRelevantState) {
                    // Each state sets a quiet period in seconds. The debounce publishes only if no
                    // newer item arrives within that time. For example, INVALID_PIN (5 s) followed
                    // 2 s later by PAIRING_SUCCESSFUL (0 s) drops the invalid-pin timer and
                    // publishes at once.
                    SmartPairingRelevantState.PAIRING_SUCCESSFUL -> Observable.just(PAIRING_SUCCESSFUL_TIMEOUT)
                    SmartPairingRelevantState.PAIRING_INVALID_PIN,
                    SmartPairingRelevantState.PAIRING_EXPIRED_PIN -> Observable.just(INVALID_PIN_TIMEOUT)
                    SmartPairingRelevantState.PAIRING_ERROR -> Observable.just(CONNECTION_ERROR_TIMEOUT)
                    SmartPairingRelevantState.PAIRING -> Observable.just(PAIRING_TIMEOUT)
                    // These states emit nothing, so they neither start nor cancel a pending timer.
                    SmartPairingRelevantState.READY_FOR_PAIRING,
                    SmartPairingRelevantState.NOT_IN_PAIRING -> Observable.empty()
                }
            }
            .startWithItem(NO_DEVICE_AROUND_TIMEOUT)
            .debounce { timeout -> Observable.just(Unit).delay(timeout, TimeUnit.SECONDS) }
            .subscribe({
                // Keeps a timer result from replacing a state that needs user action (Bluetooth,
                // GPS or permissions) or a stopped session.
                if (wasPairingStarted()) {
                    setPairingResult()
                }
            }, { error ->
                BleLogger.e(TAG, error)
            })
    }

    private fun wasPairingStarted(): Boolean {
        return (smartPairingSubject.value != TurnOnBluetooth) &&
                (smartPairingSubject.value != TurnOnGPS) &&
                (smartPairingSubject.value != BluetoothPermissionMissing) &&
                (smartPairingSubject.value != LocationPermissionMissing) &&
                (smartPairingSubject.value != NotPairing)
    }

    private fun setPairingResult() {
        // Null when the buffer holds no device, which happens when nothing relevant was seen since
        // the last clear.
        val resultDevice = smartPairingDeviceBuffer.getHighestPriorityState()
        when (resultDevice) {
            null -> smartPairingSubject.onNext(NoDeviceNearby)
            else -> {
                when (resultDevice.smartPairingRelevantState) {
                    SmartPairingRelevantState.PAIRING -> smartPairingSubject.onNext(Pairing)
                    SmartPairingRelevantState.PAIRING_SUCCESSFUL -> {
                        smartPairingSubject.onNext(PairingSuccessful)
                        // Success ends the session. The subject emits PairingSuccessful and then
                        // NotPairing straight away.
                        stopPairing()
                    }
                    SmartPairingRelevantState.PAIRING_INVALID_PIN -> smartPairingSubject.onNext(InvalidPin)
                    SmartPairingRelevantState.PAIRING_EXPIRED_PIN -> smartPairingSubject.onNext(InvalidPin)
                    SmartPairingRelevantState.PAIRING_ERROR -> smartPairingSubject.onNext(ConnectionProblem)
                    // A device that is ready but not yet pairing is reported the same as one that
                    // is pairing.
                    SmartPairingRelevantState.READY_FOR_PAIRING -> smartPairingSubject.onNext(Pairing)
                    SmartPairingRelevantState.NOT_IN_PAIRING -> smartPairingSubject.onNext(NoPairingDevice)
                }
            }
        }
    }

    private fun initiatePairing(defaultLocationName: Single<String>) {
        pairingDisposable?.dispose()
        pairingDisposable = nearByDevicesWrapper.getNearbyDevicesObservable()
            .filter { it.isSmartPairingRelevant() }
            .subscribe({ device ->
                smartPairingDeviceBuffer.deviceStateChanged(device)
                if (smartPairingDeviceBuffer.isDeviceEligibleForPairing(device.mac)) {
                    BleLogger.d(TAG, "Smart pairing started, mac: ${device.mac}, name: ${device.deviceName}")
                    when (device.protocolVersion) {
                        ProtocolVersion.V1 -> {
                            pairDeviceManager.pairDevice(
                                pin = pin,
                                deviceWithState = device,
                                stopReconnectingCompletable = Completable.timer(CONNECTION_TIMEOUT, TimeUnit.SECONDS),
                                defaultLocationName = defaultLocationName
                            )
                        }
                        ProtocolVersion.V2_RELIABLE -> {
                            pairDeviceManagerR.pairDevice(
                                pin = pin,
                                deviceWithState = device,
                                stopReconnectingCompletable = Completable.timer(CONNECTION_TIMEOUT, TimeUnit.SECONDS),
                                defaultLocationName = defaultLocationName
                            )
                        }
                        else -> { }
                    }
                    // Recorded after the pairing call so the buffer can take this device's mac
                    // into account in later eligibility checks.
                    smartPairingDeviceBuffer.pairingStarted(device.mac)
                }
            }, { error ->
                BleLogger.e(TAG, error)
            })
    }

    private fun observeScanningState() {
        scanningStateDisposable?.dispose()
        scanningStateDisposable =
            bleScanningManager.scanningStateObservable.subscribe({ scanningState ->
                when (scanningState) {
                    ScanningState.ACTIVE -> {
                        // Restarting the result pipeline here makes the 10 s no-device window
                        // count from the moment scanning becomes active.
                        smartPairingSubject.onNext(LookingForDevice)
                        startForcingResult()
                    }
                    ScanningState.BLUETOOTH_TURNED_OFF -> smartPairingSubject.onNext(
                        TurnOnBluetooth
                    )
                    ScanningState.LOCATION_TURNED_OFF -> smartPairingSubject.onNext(TurnOnGPS)
                    ScanningState.MISSING_LOCATION_PERMISSION -> smartPairingSubject.onNext(
                        LocationPermissionMissing
                    )
                    ScanningState.MISSING_BLUETOOTH_SCAN_PERMISSION -> smartPairingSubject.onNext(
                        BluetoothPermissionMissing
                    )
                    else -> {}
                }
            }, { error ->
                BleLogger.e(TAG, error)
            })
    }

    /**
     * With clearSavedData false, the pin and location name stay stored, so restartPairing can
     * resume with the same values.
     */
    override fun stopPairing(clearSavedData: Boolean) {
        if (clearSavedData) {
            clearSavedData()
        }
        scanningStateDisposable?.dispose()
        pairingDisposable?.dispose()
        forcingResultDisposable?.dispose()
        // Emitting NotPairing also makes wasPairingStarted false, which blocks any late result.
        smartPairingSubject.onNext(NotPairing)
    }

    override val pairingStateObservable: Observable<SmartPairingState> get() {
        // Repeated results, such as Pairing after each quiet period, reach observers only once.
        return smartPairingSubject.distinctUntilChanged()
    }

    override fun restartPairing() {
        // After stopPairing(true), this restarts with an empty pin and an empty location name.
        pairWithLocation(pin, defaultLocationName)
    }

    private fun clearSavedData(){
        pin = ""
        defaultLocationName = Single.just("")
    }

    companion object {
        private const val TAG = "QueueSmartPairingManager"
        /**
         * All timeouts are in seconds. A value of 0 makes the debounce publish as soon as no newer
         * state has already arrived.
         */
        private const val NO_DEVICE_AROUND_TIMEOUT = 10L
        private const val CONNECTION_TIMEOUT = 10L
        private const val CONNECTION_ERROR_TIMEOUT = 5L
        private const val PAIRING_TIMEOUT = 0L
        private const val INVALID_PIN_TIMEOUT = 5L
        private const val PAIRING_SUCCESSFUL_TIMEOUT = 0L
    }
}
