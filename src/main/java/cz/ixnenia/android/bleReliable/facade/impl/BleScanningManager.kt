/*
 * Runs Bluetooth LE scanning based on the device's Bluetooth readiness and a scanning scheduler,
 * and passes scan results to one of two connection managers. startScanning subscribes to the BLE
 * state stream. READY starts the scheduler, and every other state handled here stops it and
 * publishes a matching ScanningState. The scheduler calls back into start and stop, which open and
 * close the actual scan subscription. Each result is first forwarded as an advertisement RSSI,
 * then filtered, throttled per MAC address, and, when it carries manufacturer data, parsed for the
 * reliable or old connection manager.
 */
package cz.ixnenia.android.bleReliable.facade.impl

import android.content.Context
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.BleState
import cz.ixnenia.android.bleReliable.facade.IBatterySaverSettings
import cz.ixnenia.android.bleReliable.facade.IBleScanningManager
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.IBleStateManager
import cz.ixnenia.android.bleReliable.facade.IScanningScheduler
import cz.ixnenia.android.bleReliable.facade.ScanningState
import cz.ixnenia.android.bleReliable.facade.dto.MacRssiPair
import cz.ixnenia.android.bleReliable.facade.dto.RssiSource
import cz.ixnenia.android.bleReliable.old.IBleConnectionManager
import cz.ixnenia.android.bleReliable.old.dto.BleDevice
import cz.ixnenia.android.bleReliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.bleReliable.reliable.IBleConnectionManagerR
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceR
import cz.ixnenia.android.bleReliable.reliable.movement.ScanningScheduler
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.bleReliable.shared.constant.Constants.SCAN_START_RESTART_TIMEOUT_MS
import cz.ixnenia.android.bleReliable.shared.constant.Constants.SCAN_THROTTLE_INTERVAL
import cz.ixnenia.android.bleReliable.shared.extensions.isOld
import cz.ixnenia.android.bleReliable.shared.extensions.isReliable
import cz.ixnenia.android.bleReliable.shared.scanning.BleScanner
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.wrapper.DiscoveredDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The private constructor takes the raw subjects and a ready scheduler. The public constructor
 * below unwraps the wrappers and builds a ScanningScheduler from the context.
 */
class BleScanningManager private constructor(
    private val context: Context,
    private val bleStateManager: IBleStateManager,
    private val bleSettings: IBleSettings,
    private val bleConnectionManagerR: IBleConnectionManagerR,
    private val bleConnectionManager: IBleConnectionManager,
    private val rssiSubject: Subject<MacRssiPair>,
    private val bleConnectionHolder: IBleConnectionHolder,
    private val bleAlgorithmManager: IBleAlgorithmManager,
    private val discoveredDevices: Subject<String>,
    private val validityHandler: IDeviceValidityHandler,
    private val android13ErrorHandler: IAndroid13ErrorHandler,
    private val _scanningScheduler: ScanningScheduler
): IBleScanningManager, IScanningScheduler {

    private val TAG: String = javaClass.simpleName
    private val bleScanner = BleScanner()
    /**
     * A BehaviorSubject keeps the last state so isScanningActive can read it synchronously. It
     * starts empty, so nothing counts as active until a state is pushed.
     */
    private val scanningStateSubject: BehaviorSubject<ScanningState> = BehaviorSubject.create<ScanningState>()

    // Initialised so that the first scan can start without delay
    private var lastStarted: Long = Date().time - SCAN_START_RESTART_TIMEOUT_MS

    /**
     * Gives the scheduler references to start and stop, so the scheduler, not this class, decides
     * when a scan actually runs.
     */
    init {
        _scanningScheduler.initCallbacks(this::start, this::stop)
    }

    private var bluetoothStateDisposable: Disposable? = null
    private var scanningDisposable: Disposable? = null

    /**
     * Exposes the same scheduler instance through the IScanningScheduler interface, so callers
     * share its state with this manager.
     */
    override val scanningScheduler: IScanningScheduler
        get() = _scanningScheduler
    
    constructor(context: Context,
                bleStateManager: IBleStateManager,
                bleSettings: IBleSettings,
                bleConnectionManagerR: IBleConnectionManagerR,
                bleConnectionManager: IBleConnectionManager,
                rssiSubjectWrapper: RssiSubjectWrapper,
                bleConnectionHolder: IBleConnectionHolder,
                bleAlgorithmManager: IBleAlgorithmManager,
                discoveredDevicesWrapper: DiscoveredDevicesWrapper,
                validityHandler: IDeviceValidityHandler,
                android13ErrorHandler: IAndroid13ErrorHandler): this(context, bleStateManager, bleSettings, bleConnectionManagerR, bleConnectionManager, rssiSubjectWrapper.getRssiSubject(), bleConnectionHolder, bleAlgorithmManager, discoveredDevicesWrapper.getDiscoveredDevicesSubject(), validityHandler, android13ErrorHandler,
        ScanningScheduler(context)
    )


    /**
     * Repeated equal states are suppressed. For example, READY followed by the scheduler calling
     * start pushes ACTIVE twice, but subscribers see it once. A new subscriber first receives the
     * latest stored state.
     */
    override val scanningStateObservable: Observable<ScanningState> get() {
        return scanningStateSubject.distinctUntilChanged()
    }

    override fun startScanning() {
        BleLogger.v(TAG, "startScanning()")

        startScanningReadyObservable()
    }


    /**
     * Disposing the previous subscription first means repeated startScanning calls never stack
     * several state handlers.
     */
    private fun startScanningReadyObservable() {
        bluetoothStateDisposable?.dispose()
        // The when is a statement with no else branch, so any BleState not listed here is ignored
        // and leaves the scheduler as it was.
        bluetoothStateDisposable = bleStateManager.bleStateObservable.subscribe({ bleState ->

                when (bleState) {
                    BleState.BLUETOOTH_NOT_AVAILABLE -> {
                        BleLogger.e(TAG, "BleState.BLUETOOTH_NOT_AVAILABLE")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.TURNED_OFF)
                    }
                    BleState.LOCATION_PERMISSION_NOT_GRANTED -> {
                        BleLogger.e(TAG, "BleState.LOCATION_PERMISSION_NOT_GRANTED")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.MISSING_LOCATION_PERMISSION)
                    }
                    BleState.BLUETOOTH_NOT_ENABLED -> {
                        BleLogger.e(TAG, "BleState.BLUETOOTH_NOT_ENABLED")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.BLUETOOTH_TURNED_OFF)
                    }
                    BleState.LOCATION_SERVICES_NOT_ENABLED -> {
                        BleLogger.e(TAG, "BleState.LOCATION_SERVICES_NOT_ENABLED")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.LOCATION_TURNED_OFF)
                    }
                    // The scheduler is started before ACTIVE is published, and the Android 13
                    // error handling is reset on every READY emission.
                    BleState.READY -> {
                        BleLogger.i(TAG, "BleState.READY")
                        startScheduler()
                        android13ErrorHandler.resetErrorHandling()
                        scanningStateSubject.onNext(ScanningState.ACTIVE)
                    }
                    BleState.BLUETOOTH_PERMISSIONS_NOT_GRANTED -> {
                        BleLogger.e(TAG, "BleState.BLUETOOTH_PERMISSIONS_NOT_GRANTED")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.MISSING_BLUETOOTH_SCAN_PERMISSION)
                    }
                }
            }, { throwable -> BleLogger.e(TAG, throwable) })
    }

    private fun startScheduler() {
        _scanningScheduler.start()
    }

    private fun stopScheduler() {
        _scanningScheduler.stop()
    }


    /**
     * Turns the algorithm on and replaces any running scan subscription with a new one. The old
     * one is disposed first, so two scans never feed the subjects at once.
     */
    internal fun start() {
        BleLogger.i(TAG, "START SCANNING")
        bleAlgorithmManager.turnOn()

        scanningDisposable?.dispose()
        val scanningCallback = bleScanner.getScanningCallback(bleSettings.scanMode)

        // Keep at least 6050 ms between two consecutive scan starts
        val delay = SCAN_START_RESTART_TIMEOUT_MS - (Date().time - lastStarted)
        // Example: with a restart timeout of T ms and a previous start 2000 ms ago, the new scan
        // waits T − 2000 ms. When more than T ms have passed, the negative value is clamped to 0
        // and the scan starts at once.
        val delayMs = Math.max(0L, delay);

        // Records the time of this call, before the delayed subscription actually begins.
        lastStarted = Date().time;

        // doOnNext sits before the validity filter and throttling, so every raw result reaches
        // rssiSubject, including ones dropped later. delaySubscription postpones starting the scan
        // itself by delayMs.
        scanningDisposable = scanningCallback
            .doOnNext { result -> rssiSubject.onNext(MacRssiPair(result.device.address, result.rssi, RssiSource.ADVERTISEMENT)) }
            .delaySubscription(delayMs, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .filter { scanResult ->
                validityHandler.onScanReceived(scanResult)
            }
            // Pass at most one result per device each second
            .groupBy { scanResult -> scanResult.device.address }
            .map {
                // Each MAC address gets its own group, and throttleFirst passes the first result
                // in each window and drops the rest. flatMap with delayErrors true then merges the
                // groups and holds back an error until the other groups finish.
                it.throttleFirst(SCAN_THROTTLE_INTERVAL, TimeUnit.SECONDS)
            }
            .flatMap({ it }, true)
            .observeOn(Schedulers.io())
            .subscribe({ scanResult ->
                val scanRecord = scanResult.scanRecord
                // Results without a scan record, or with empty manufacturer data, are dropped
                // silently and never reported to discoveredDevices.
                scanRecord?.let {
                    val manufacturerSpecificData = scanRecord.manufacturerSpecificData
                    manufacturerSpecificData?.takeIf { it.size() > 0 }?.let {
                        discoveredDevices.onNext(scanResult.device.address)

                        // Only the first manufacturer-specific entry (index 0) is parsed; any
                        // further entries in the same record are ignored.
                        val data = manufacturerSpecificData.get(manufacturerSpecificData.keyAt(0))
                        // Reliable is checked before old. A device matching neither has still been
                        // published to discoveredDevices but reaches no connection manager.
                        if (scanResult.isReliable()) {
                            bleConnectionManagerR.deviceDiscovered(
                                scanResult.rssi,
                                BleDeviceR(
                                    scanResult.device,
                                    BleDeviceAdvDataR.parse(data!!)
                                )
                            )
                        } else if (scanResult.isOld()) {
                            bleConnectionManager.deviceDiscovered(
                                BleDevice(
                                    scanResult.device,
                                    BleDeviceAdvData.parse(data!!)
                                )
                            )
                        }
                    }
                }
            }, { throwable ->
                BleLogger.e(TAG, throwable)
            })

        // ACTIVE is published at once, even while the subscription is still waiting out its delay.
        scanningStateSubject.onNext(ScanningState.ACTIVE)
    }



    /**
     * Reverses start: the algorithm is turned off, all held connections are closed, and the scan
     * subscription is disposed. No state is published here, and lastStarted is kept, so the next
     * start still honours the restart delay.
     */
    internal fun stop() {
        BleLogger.i(TAG, "STOP SCANNING")

        bleAlgorithmManager.turnOff()
        bleConnectionHolder.killAllConnections()
        scanningDisposable?.dispose()
    }

    /**
     * The Bluetooth state subscription is disposed too, so a later READY emission does not start
     * the scheduler again; only another startScanning() does.
     */
    override fun stopScanning() {
        bluetoothStateDisposable?.dispose()
        stopScheduler()
        // Published after the scheduler is stopped, so observers see TURNED_OFF regardless of the
        // current Bluetooth state.
        scanningStateSubject.onNext(ScanningState.TURNED_OFF)
    }

    /**
     * True only when the last stored state is ACTIVE, and false before any state has been pushed.
     */
    override val isScanningActive: Boolean get() {
        return scanningStateSubject.value == ScanningState.ACTIVE
    }

    /**
     * Battery-saver settings and switching are passed straight to the scheduler, which owns that
     * behaviour.
     */
    override val batterySaverSettings: IBatterySaverSettings get() {
        return _scanningScheduler.batterySaverSettings
    }

    override fun startBatterySaving() {
        _scanningScheduler.startBatterySaving()
    }

    override fun stopBatterySaving() {
        _scanningScheduler.stopBatterySaving()
    }
}
