/*
 * Runs BLE scanning on demand and publishes its state. startScanning subscribes to Bluetooth state
 * changes, checks permissions, Bluetooth and, below Android S, location, then starts the
 * ScanningScheduler. In init the scheduler is given the private start and stop methods as
 * callbacks. start subscribes to BleScanner results and pushes every raw result's RSSI to
 * rssiSubject. It then validates results, throttles them per address and hands those with
 * manufacturer data to the old or reliable connection manager. State goes to a BehaviorSubject
 * that backs both the state observable and isScanningActive.
 */
package cz.ixnenia.android.ble_reliable.facade.impl

import android.content.Context
import android.os.Build
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.BleState
import cz.ixnenia.android.ble_reliable.facade.IBleScanningManager
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager
import cz.ixnenia.android.ble_reliable.facade.IScanningScheduler
import cz.ixnenia.android.ble_reliable.facade.ScanningState
import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import cz.ixnenia.android.ble_reliable.facade.dto.RssiSource
import cz.ixnenia.android.ble_reliable.old.IBleConnectionManager
import cz.ixnenia.android.ble_reliable.old.dto.BleDevice
import cz.ixnenia.android.ble_reliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.ble_reliable.reliable.IBleConnectionManagerR
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceR
import cz.ixnenia.android.ble_reliable.reliable.movement.ScanningScheduler
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.SCAN_START_RESTART_TIMEOUT_MS
import cz.ixnenia.android.ble_reliable.shared.extensions.isOld
import cz.ixnenia.android.ble_reliable.shared.extensions.isReliable
import cz.ixnenia.android.ble_reliable.shared.scanning.BleScanner
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.wrapper.DiscoveredDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max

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
    private val scheduler: ScanningScheduler
) : IBleScanningManager, IScanningScheduler by scheduler {

    private val TAG: String = BleScanningManager::class.java.simpleName

    private val bleScanner = BleScanner()
    /**
     * No initial value is given, so value stays null until the first emission and isScanningActive
     * returns false until then.
     */
    private val scanningStateSubject: BehaviorSubject<ScanningState> = BehaviorSubject.create()

    /**
     * The current scan subscription. start disposes it before subscribing again, so only one scan
     * stream runs at a time, and stop disposes it.
     */
    private var scanningDisposable: Disposable? = null
    /**
     * Replaced on every startScanning and disposed by stopScanning, so at most one Bluetooth state
     * subscription from this class is live.
     */
    private var bluetoothStateDisposable: Disposable? = null
    /**
     * Starts one full timeout in the past, so the first start computes a delay of zero.
     */
    private var lastStarted: Long = Date().time - SCAN_START_RESTART_TIMEOUT_MS

    init {
        // The property initializers above run before this block, so bleScanner and the subjects
        // exist before the scheduler can call back into start or stop.
        scheduler.initCallbacks(::start, ::stop)
    }

    /**
     * Unwraps the wrapper objects into their subjects and builds a new ScanningScheduler from the
     * context. The private primary constructor lets a caller supply its own scheduler instead.
     */
    constructor(
        context: Context,
        bleStateManager: IBleStateManager,
        bleSettings: IBleSettings,
        bleConnectionManagerR: IBleConnectionManagerR,
        bleConnectionManager: IBleConnectionManager,
        rssiSubjectWrapper: RssiSubjectWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        bleAlgorithmManager: IBleAlgorithmManager,
        discoveredDevicesWrapper: DiscoveredDevicesWrapper,
        validityHandler: IDeviceValidityHandler,
        android13ErrorHandler: IAndroid13ErrorHandler
    ) : this(
        context,
        bleStateManager,
        bleSettings,
        bleConnectionManagerR,
        bleConnectionManager,
        rssiSubjectWrapper.rssiSubject,
        bleConnectionHolder,
        bleAlgorithmManager,
        discoveredDevicesWrapper.discoveredDevicesSubject,
        validityHandler,
        android13ErrorHandler,
        ScanningScheduler(context)
    )

    /**
     * The same instance that IScanningScheduler calls are delegated to, so both views share one
     * scheduler state.
     */
    override val scanningScheduler: IScanningScheduler
        get() = this.scheduler

    override fun getScanningStateObservable(): Observable<ScanningState> {
        // Filters out repeats. For example, start emits ACTIVE and a READY state emits ACTIVE
        // again, but observers see it once. Being a BehaviorSubject, the latest state reaches each
        // new subscriber immediately.
        return scanningStateSubject.distinctUntilChanged()
    }

    override fun startScanning() {
        BleLogger.v(TAG, "startScanning()")

        // Subscribes before the checks below and stays subscribed even when a check returns early.
        // A later READY state, such as the user enabling Bluetooth, still starts the scheduler.
        startScanningReadyObservable()

        if (!BleUtil.arePermissionsGranted(context)) {
            // From Android S on, missing permissions are reported as the Bluetooth scan
            // permission; on older versions they are reported as the location permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                BleLogger.e(TAG, "MISSING_BLUETOOTH_SCAN_PERMISSION")
                scanningStateSubject.onNext(ScanningState.MISSING_BLUETOOTH_SCAN_PERMISSION)
            } else {
                BleLogger.e(TAG, "MISSING_LOCATION_PERMISSION")
                scanningStateSubject.onNext(ScanningState.MISSING_LOCATION_PERMISSION)
            }
            return
        }

        if (!BleUtil.isBluetoothEnabled()) {
            BleLogger.e(TAG, "BLUETOOTH_TURNED_OFF")
            scanningStateSubject.onNext(ScanningState.BLUETOOTH_TURNED_OFF)
            return
        }

        // Location services only need to be on below Android S; from S on this check is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!BleUtil.isGpsEnabled(context)) {
                BleLogger.e(TAG, "LOCATION_TURNED_OFF")
                scanningStateSubject.onNext(ScanningState.LOCATION_TURNED_OFF)
                return
            }
        }

        // All checks passed. The scheduler now controls when start and stop run.
        startScheduler()
    }

    private fun startScanningReadyObservable() {
        bluetoothStateDisposable?.dispose()
        // Each BleState is mapped to a ScanningState. READY starts the scheduler and every failure
        // state stops it. States not listed leave both the scheduler and the published state
        // unchanged.
        bluetoothStateDisposable = bleStateManager.getBleStateObservable().subscribe(
            {
                when (it) {
                    BleState.READY -> {
                        BleLogger.i(TAG, "BleState.READY")
                        startScheduler()
                        // The Android 13 error handling is reset only once Bluetooth reports READY
                        // again.
                        android13ErrorHandler.resetErrorHandling()
                        scanningStateSubject.onNext(ScanningState.ACTIVE)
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
                    BleState.BLUETOOTH_NOT_AVAILABLE -> {
                        BleLogger.e(TAG, "BleState.BLUETOOTH_NOT_AVAILABLE")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.TURNED_OFF)
                    }
                    BleState.BLUETOOTH_PERMISSIONS_NOT_GRANTED -> {
                        BleLogger.e(TAG, "BleState.BLUETOOTH_PERMISSIONS_NOT_GRANTED")
                        stopScheduler()
                        scanningStateSubject.onNext(ScanningState.MISSING_BLUETOOTH_SCAN_PERMISSION)
                    }
                    else -> {
                    }
                }
            },
            {
                // The error is only logged. The Rx subscription ends after onError, so state
                // changes are ignored until startScanning subscribes again.
                BleLogger.e(TAG, it)
            }
        )
    }

    private fun startScheduler() {
        scheduler.start()
    }

    private fun stopScheduler() {
        scheduler.stop()
    }

    /**
     * Invoked by the scheduler. Algorithms are turned on before the scan subscription is created,
     * and ACTIVE is emitted at the end.
     */
    private fun start() {
        // start scanning
        BleLogger.i(TAG, "START SCANNING")

        // turn on algorithms
        bleAlgorithmManager.turnOn()

        // start scanning
        scanningDisposable?.dispose()
        // The order of operators matters. RSSI is emitted before validation and throttling, so
        // rssiSubject sees every raw result, including invalid ones and repeats. groupBy plus
        // throttleFirst lets each address through at most once per 1000 ms without holding back
        // other addresses. flatMap with delayErrors set keeps other groups flowing when one fails.
        scanningDisposable =
            bleScanner.getScanningCallback(bleSettings.scanMode, bleSettings.supportOldVersion)
                // emit rssi
                .doOnNext {
                    rssiSubject.onNext(MacRssiPair(it.device.address, it.rssi, RssiSource.ADVERTISEMENT))
                }
                // keep consecutive scan starts at least 6050 ms apart
                .delaySubscription(
                    {
                        // The delay is computed once, when start builds the chain, not at
                        // subscription. lastStarted is moved to the planned start time. Example
                        // with a 6000 ms timeout: a start 2000 ms after the previous one waits
                        // 4000 ms. A second start right after that gets 6000 - (now - (now +
                        // 4000)) = 10000 ms, so the two starts stay a full timeout apart.
                        val delay = max(0L, SCAN_START_RESTART_TIMEOUT_MS - ((Date().time) - lastStarted))
                        lastStarted = Date().time + delay
                        delay
                    }.invoke(),
                    TimeUnit.MILLISECONDS
                )
                .subscribeOn(Schedulers.io())
                // filter and validate
                .filter { validityHandler.onScanReceived(it) }
                // project OnNext as one stream grouped by address (we want: split scanning result to multiple streams by address)
                .groupBy { it.device.address }
                // throttle devices with the same address
                .map { it.throttleFirst(1000, TimeUnit.MILLISECONDS) }
                // join throttled result into next: (multiple streams to one)
                .flatMap({ it }, true)
                .observeOn(Schedulers.io())
                .subscribe({
                    // Results without manufacturer data are dropped here and never reach
                    // discoveredDevices or a connection manager. Only the first manufacturer
                    // entry, at keyAt(0), is parsed.
                    it.scanRecord?.manufacturerSpecificData?.takeIf { specData -> specData.size() > 0 }?.let { manufacturerSpecData ->
                        discoveredDevices.onNext(it.device.address)
                        val data = manufacturerSpecData[manufacturerSpecData.keyAt(0)]
                        // There is no else branch. A device that is neither old nor reliable is
                        // still published to discoveredDevices but reaches no manager, and a
                        // device matching both is handled as old only.
                        when {
                            it.isOld() -> bleConnectionManager.deviceDiscovered(BleDevice(it.device, BleDeviceAdvData.parse(data)))
                            it.isReliable() -> bleConnectionManagerR.deviceDiscovered(it.rssi, BleDeviceR(it.device, BleDeviceAdvDataR.parse(data)))
                        }
                    }
                }, {
                    BleLogger.e(TAG, it)
                })

        // Emitted right away, even while the subscription is still waiting out the restart delay.
        scanningStateSubject.onNext(ScanningState.ACTIVE)
    }

    /**
     * Invoked by the scheduler. It turns algorithms off, drops all connections and ends the scan
     * stream, but emits no scanning state; only stopScanning emits TURNED_OFF.
     */
    private fun stop() {
        BleLogger.i(TAG, "STOP SCANNING")

        // stop algorithms
        bleAlgorithmManager.turnOff()

        // stop all connections
        bleConnectionHolder.killAllConnections()

        // stop scanning
        scanningDisposable?.dispose()
    }

    /**
     * The Bluetooth state subscription is disposed too, so a later READY state does not call
     * startScheduler again; only another startScanning() does.
     */
    override fun stopScanning() {
        bluetoothStateDisposable?.dispose()
        stopScheduler()
        // Emitted after the scheduler is stopped, so isScanningActive returns false from here on.
        scanningStateSubject.onNext(ScanningState.TURNED_OFF)
    }

    /**
     * Reads the latest raw value, so the result is false before any state has been emitted.
     */
    override fun isScanningActive(): Boolean = scanningStateSubject.value == ScanningState.ACTIVE
}
