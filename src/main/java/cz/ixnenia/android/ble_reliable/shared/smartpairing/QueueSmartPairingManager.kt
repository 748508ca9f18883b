/*
 * Runs a PIN-based smart pairing session and publishes its progress as one SmartPairingState
 * stream. It starts BLE scanning, feeds relevant nearby devices into a buffer, and asks the pair
 * manager to pair each device the buffer marks eligible. Three subscriptions run side by side, for
 * scanning state, pairing attempts and result forcing; each is held in its own disposable and is
 * replaced when started again. The result is not emitted for every device event: a debounced timer
 * waits after the last outcome event, then maps the buffer's highest-priority state to a state for
 * the stream. stopPairing disposes all three subscriptions and resets the state to NotPairing.
 */
package cz.ixnenia.android.ble_reliable.shared.smartpairing

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleScanningManager
import cz.ixnenia.android.ble_reliable.facade.ScanningState
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ConnectionProblem
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.ble_reliable.facade.smartpairing.InvalidPin
import cz.ixnenia.android.ble_reliable.facade.smartpairing.NoDeviceNearby
import cz.ixnenia.android.ble_reliable.facade.smartpairing.NoPairingDevice
import cz.ixnenia.android.ble_reliable.facade.smartpairing.NotPairing
import cz.ixnenia.android.ble_reliable.facade.smartpairing.Pairing
import cz.ixnenia.android.ble_reliable.facade.smartpairing.PairingSuccessful
import cz.ixnenia.android.ble_reliable.facade.smartpairing.SmartPairingState
import cz.ixnenia.android.ble_reliable.facade.smartpairing.TurnOnBluetooth
import cz.ixnenia.android.ble_reliable.facade.smartpairing.TurnOnGPS
import cz.ixnenia.android.ble_reliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class QueueSmartPairingManager(
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleScanningManager: IBleScanningManager,
    private val smartPairingDeviceBuffer: ISmartPairingDeviceBuffer,
    private val pairDeviceManagerR: IPairDeviceManagerR
) : ISmartPairingManager {

    /**
     * Holds the current state, starting at NotPairing; wasPairingStarted reads it, and each new
     * subscriber gets the latest value at once.
     */
    private val smartPairingSubject = BehaviorSubject.createDefault<SmartPairingState>(NotPairing)

    private var pairingDisposable: Disposable? = null
    private var scanningStateDisposable: Disposable? = null
    private var forcingResultDisposable: Disposable? = null


    /**
     * The buffer is cleared before the pairing subscription starts, so states from an earlier
     * session don't decide this one.
     */
    override fun pairWithLocation(pin: String) {
        bleScanningManager.startScanning()
        smartPairingDeviceBuffer.clearBuffer()
        observeScanningState()
        initiatePairing(pin)
        startForcingResult()
    }

    private fun startForcingResult() {
        forcingResultDisposable?.dispose()
        forcingResultDisposable = nearByDevicesWrapper.getNearbyDevicesObservable()
            .filter { isSmartPairingRelevant(it) }
            .map { PairingDevice.fromDeviceWithState(it) }
            .flatMap {
                when (it.smartPairingRelevantState) {
                    // Each outcome is turned into a wait in seconds that the debounce below uses
                    // as its window.
                    SmartPairingRelevantState.PAIRING_INVALID_PIN, SmartPairingRelevantState.PAIRING_EXPIRED_PIN -> Observable.just(
                        INVALID_PIN_TIMEOUT
                    )

                    // A zero wait lets a success be reported almost at once.
                    SmartPairingRelevantState.PAIRING_SUCCESSFUL -> Observable.just(PAIRING_SUCCESSFUL_TIMEOUT)
                    SmartPairingRelevantState.PAIRING_ERROR -> Observable.just(CONNECTION_ERROR_TIMEOUT)

                    // These states emit nothing, so they neither start nor reset the pending
                    // timer.
                    SmartPairingRelevantState.NOT_IN_PAIRING, SmartPairingRelevantState.PAIRING, SmartPairingRelevantState.READY_FOR_PAIRING -> Observable.empty()
                }
            }
            .startWithItem(NO_DEVICE_AROUND_TIMEOUT)
            .debounce { Observable.just(Unit).delay(it, TimeUnit.SECONDS) } //we will always use the last priority
            .subscribe({
                // Keeps a timer from overwriting a Bluetooth or GPS prompt, or a stopped session.
                if (wasPairingStarted()) {
                    setPairingResult()
                }
            }, {
                BleLogger.e(TAG, it)
            })
    }

    private fun wasPairingStarted() = smartPairingSubject.value != TurnOnBluetooth &&
            smartPairingSubject.value != TurnOnGPS &&
            smartPairingSubject.value != NotPairing

    /**
     * Only success calls stopPairing here; the other results leave every subscription running, so
     * a later event can still change the outcome. An empty buffer maps to NoDeviceNearby.
     */
    private fun setPairingResult() {
        when (smartPairingDeviceBuffer.getHighestPriorityState()
            ?.smartPairingRelevantState) {
            SmartPairingRelevantState.PAIRING_SUCCESSFUL -> {
                smartPairingSubject.onNext(PairingSuccessful)
                stopPairing()
            }

            SmartPairingRelevantState.PAIRING_INVALID_PIN, SmartPairingRelevantState.PAIRING_EXPIRED_PIN -> smartPairingSubject.onNext(
                InvalidPin
            )

            SmartPairingRelevantState.PAIRING_ERROR -> smartPairingSubject.onNext(ConnectionProblem)
            SmartPairingRelevantState.NOT_IN_PAIRING -> smartPairingSubject.onNext(NoPairingDevice)

            SmartPairingRelevantState.PAIRING, SmartPairingRelevantState.READY_FOR_PAIRING -> smartPairingSubject.onNext(
                Pairing
            )

            null -> smartPairingSubject.onNext(NoDeviceNearby)
        }
    }

    private fun initiatePairing(pin: String) {
        pairingDisposable?.dispose()
        pairingDisposable = nearByDevicesWrapper.getNearbyDevicesObservable()
            .filter {
                isSmartPairingRelevant(it)
            }.subscribe({
                // The buffer is updated first, so the eligibility check already sees this event's
                // state.
                smartPairingDeviceBuffer.deviceStateChanged(it)

                if (smartPairingDeviceBuffer.isDeviceEligibleForPairing(it.mac)) {
                    BleLogger.d(
                        TAG,
                        "Smart pairing started, mac: ${it.mac}, name: ${it.deviceName}"
                    )
                    // The third argument is a Completable that completes after PAIRING_TIMEOUT
                    // seconds.
                    pairDeviceManagerR.pairDevice(
                        pin,
                        it,
                        Completable.timer(PAIRING_TIMEOUT, TimeUnit.SECONDS)
                    )
                    // Records in the buffer that pairing began for this MAC, after the request has
                    // been made.
                    smartPairingDeviceBuffer.pairingStarted(it.mac)
                }
            }, {
                BleLogger.e(TAG, it)
            })
    }

    private fun observeScanningState() {
        scanningStateDisposable?.dispose()
        scanningStateDisposable = bleScanningManager.getScanningStateObservable()
            .subscribe({
                when (it) {
                    ScanningState.BLUETOOTH_TURNED_OFF -> {
                        smartPairingSubject.onNext(TurnOnBluetooth)
                    }

                    ScanningState.LOCATION_TURNED_OFF -> {
                        smartPairingSubject.onNext(TurnOnGPS)
                    }

                    // Restarting the forcing subscription makes the 30 s no-device window count
                    // from when scanning becomes active.
                    ScanningState.ACTIVE -> {
                        smartPairingSubject.onNext(Pairing)
                        startForcingResult()
                    }

                    else -> //do nothing
                        Unit
                }
            }, { throwable ->
                BleLogger.e(TAG, throwable)
            })
    }

    /**
     * NotPairing is emitted after the disposals, so wasPairingStarted is false for anything that
     * still reads the state.
     */
    override fun stopPairing() {
        scanningStateDisposable?.dispose()
        pairingDisposable?.dispose()
        forcingResultDisposable?.dispose()
        smartPairingSubject.onNext(NotPairing)
    }

    override fun getPairingStateObservable(): Observable<SmartPairingState> {
        // Repeated equal states, such as Pairing emitted again when scanning turns active once
        // more, reach subscribers only once.
        return smartPairingSubject.distinctUntilChanged()
    }

    /**
     * Keeps the existing pairing subscription and its PIN, re-subscribes to scanning state and
     * result forcing, and then clears the buffer.
     */
    override fun restartPairing() {
        observeScanningState()
        startForcingResult()
        smartPairingDeviceBuffer.clearBuffer()
    }

    companion object {
        val TAG: String = QueueSmartPairingManager::class.java.simpleName
        /**
         * The timeouts are in seconds, as the debounce and timer calls use TimeUnit.SECONDS.
         */
        private const val NO_DEVICE_AROUND_TIMEOUT = 30L
        private const val INVALID_PIN_TIMEOUT = 5L
        private const val CONNECTION_ERROR_TIMEOUT = 2L
        private const val PAIRING_SUCCESSFUL_TIMEOUT = 0L

        private const val PAIRING_TIMEOUT = 13L
    }
}
