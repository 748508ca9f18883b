/*
 * Runs BLE scanning as a set of RxJava pipelines driven by two PublishSubjects. initScanning
 * checks permissions and that BLE is enabled, subscribes the restart and Bluetooth-state
 * listeners, then pushes a scan request. The request is throttled and becomes a startScanning call
 * on the main thread. Scan results are throttled per MAC address; RSSI is forwarded for each one,
 * and qualifying results become devices passed to the connection manager. Scan failures with the
 * checked reason ask the mediator for a Bluetooth restart, and scanningActive with its listeners
 * tracks whether a scan is running.
 */
package cz.ixnenia.android.ble

import android.content.Context
import com.polidea.rxandroidble2.exceptions.BleScanException
import com.polidea.rxandroidble2.scan.ScanCallbackType
import cz.ixnenia.android.ble.constant.Constants.RESTART_BLUETOOTH_THROTTLE_TIME
import cz.ixnenia.android.ble.constant.Constants.RESTART_SCANNING_THROTTLE_TIME
import cz.ixnenia.android.ble.constant.Constants.SCAN_THROTTLE_INTERVAL
import cz.ixnenia.android.ble.util.BleUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class BleScanningManager(
    private val context: Context,
    private val appInterface: IBleMediator,
    private val bleConnectionManager: IBleConnectionManager
) : IBleScanningManager {

    private val bleScanner = BleScanner(context)
    /**
     * Each subscription is kept so it can be disposed before resubscribing and in stopScanning.
     */
    private var scanningDisposable: Disposable? = null
    private var bluetoothStateDisposable: Disposable? = null
    private var scanRestartDisposable: Disposable? = null
    private var restartOfBluetoothNeededDisposable: Disposable? = null
    /**
     * Carries requests to start or restart scanning; a PublishSubject delivers only to current
     * subscribers, so a request sent before restartScanRestartListener subscribes is lost.
     */
    private var scanRestartPublishSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Carries requests for a Bluetooth restart; throttleLast collapses a burst of them into one
     * mediator call per window.
     */
    private var restartOfBluetoothNeeded: PublishSubject<Unit> = PublishSubject.create()

    private var scanningActive: Boolean = false

    /**
     * A HashSet, so registering the same listener twice keeps one entry and gives one notification
     * per change.
     */
    private val scanningActiveListeners = HashSet<ScanningActiveListener>()

    val TAG = javaClass.simpleName

    override fun isScanningActive(): Boolean {
        return scanningActive
    }

    override fun registerScanningActiveListener(scanningActiveListener: ScanningActiveListener) {
        scanningActiveListeners.add(scanningActiveListener)
    }

    override fun removeScanningActiveListener(scanningActiveListener: ScanningActiveListener) {
        scanningActiveListeners.remove(scanningActiveListener)
    }

    override fun initScanning(): IBleScanningManager.ScanningState {
        BleLogger.v(TAG, "INIT SCANNING")

        if (!BleUtil.arePermissionsGranted(context)) {
            BleLogger.e(TAG, "Missing permission to init scanning")
            return IBleScanningManager.ScanningState.MISSING_PERMISSION
        }

        if (!BleUtil.isBleEnabled(context)) {
            BleLogger.e(TAG, "Feature turned off to init scanning")
            return IBleScanningManager.ScanningState.FEATURE_TURNED_OFF
        }

        // The listeners must be subscribed before the onNext below, otherwise the first scan
        // request reaches no subscriber.
        restartScanRestartListener()

        restartBluetoothStateChangeListener()

        // request scan
        scanRestartPublishSubject.onNext(Unit)
        // OK means only that a request was queued; the scan itself begins when the throttle window
        // closes and startScanning's own BLE check passes.
        return IBleScanningManager.ScanningState.OK
    }

    /**
     * Disposes every subscription but keeps the subjects, so a later initScanning can resubscribe
     * and scan again.
     */
    override fun stopScanning() {
        BleLogger.v(TAG, "STOP SCANNING")
        scanningDisposable?.dispose()
        bluetoothStateDisposable?.dispose()
        scanRestartDisposable?.dispose()
        restartOfBluetoothNeededDisposable?.dispose()

        scanningStopped()
    }

    /**
     * Listeners are notified only on a real change, so repeated calls from several paths give a
     * single callback.
     */
    private fun scanningStopped() {
        BleLogger.d(TAG, "SCANNING ACTIVE CHANGED: INACTIVE")
        if (scanningActive) {
            scanningActive = false
            scanningActiveListeners.forEach { it.scanningActiveChanged(scanningActive) }
        }
    }

    private fun scanningStarted() {
        BleLogger.d(TAG, "SCANNING ACTIVE CHANGED: ACTIVE")
        if (!scanningActive) {
            scanningActive = true
            scanningActiveListeners.forEach { it.scanningActiveChanged(scanningActive) }
        }
    }

    private fun restartScanRestartListener() {
        scanRestartDisposable?.dispose()
        // throttleLast emits the latest request at the end of each window, so several requests
        // within RESTART_SCANNING_THROTTLE_TIME ms produce one startScanning call, delayed until
        // the window closes.
        scanRestartDisposable = scanRestartPublishSubject.throttleLast(
            RESTART_SCANNING_THROTTLE_TIME, TimeUnit.MILLISECONDS
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            startScanning()
        }, { BleLogger.e(TAG, it) })

        restartOfBluetoothNeededDisposable?.dispose()
        // This chain has no observeOn, so the mediator callback runs on the scheduler that
        // throttleLast uses by default (computation), not on the main thread.
        restartOfBluetoothNeededDisposable =
            restartOfBluetoothNeeded.throttleLast(RESTART_BLUETOOTH_THROTTLE_TIME, TimeUnit.SECONDS).subscribe({
                BleLogger.w(TAG, "Restart of bluetooth needed")
                appInterface.restartOfBluetoothNeeded()
            }, { BleLogger.e(TAG, it) })
    }

    private fun restartBluetoothStateChangeListener() {
        bluetoothStateDisposable?.dispose()
        // A state other than READY stops the current scan but keeps this listener, so a later
        // READY queues a new scan request.
        bluetoothStateDisposable = appInterface.bluetoothStateObservable().subscribe({
            if (it == BleState.READY) {
                BleLogger.v(TAG, "BLE ENABLED")
                scanRestartPublishSubject.onNext(Unit)
            } else {
                BleLogger.v(TAG, "BLE DISABLED")
                scanningDisposable?.dispose()
                scanningStopped()
            }
        }, { BleLogger.e(TAG, it) })
    }

    private fun startScanning() {

        // Checked again because this runs after the throttle delay, and BLE may have been turned
        // off in the meantime.
        if (!BleUtil.isBleEnabled(context)) {
            BleLogger.e(TAG, "BLE is not enabled")
            return
        }

        BleLogger.v(TAG, "START SCANNING")
        // The flag is set before the scan subscribes; the error handler below can clear it again.
        scanningStarted()

        // Disposing first keeps only one scan subscription alive when start requests repeat.
        scanningDisposable?.dispose()
        // flatMap with delayErrors set to true merges the per-device streams and holds errors
        // until all of them end, so several failures can arrive together as a CompositeException,
        // which the error handler unpacks.
        scanningDisposable = bleScanner
            .createScanningCallback(appInterface.getScanMode())
            .subscribeOn(Schedulers.io())
            .groupBy { it.bleDevice.macAddress } // group by mac addr
            .map {
                // Per MAC address, the first advertisement passes and later ones within
                // SCAN_THROTTLE_INTERVAL seconds are dropped. For example, with an interval of 2,
                // adverts at 0, 1 and 2.5 s give results at 0 and 2.5 s.
                it.throttleFirst(SCAN_THROTTLE_INTERVAL, TimeUnit.SECONDS) // throttle repeated adv
            }
            .flatMap({ it }, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                BleLogger.v(TAG, "NEW DEVICE")
                BleLogger.v(TAG, result.bleDevice.name ?: "noname")

                // forward rssi
                appInterface.rssiDiscovered(result.rssi)

                // RSSI is forwarded for every result, but only ALL_MATCHES results with
                // manufacturer data become discovered devices.
                if (result.callbackType == ScanCallbackType.CALLBACK_TYPE_ALL_MATCHES && result.scanRecord.manufacturerSpecificData.size() > 0) {
                    val device = BleScanner.createDevice(
                        result.bleDevice.bluetoothDevice,
                        result.scanRecord.manufacturerSpecificData,
                        result.rssi
                    )
                    BleLogger.v(TAG, "CALLBACK_TYPE_ALL_MATCHES: ${result.bleDevice.macAddress}")
                    bleConnectionManager.deviceDiscovered(device)
                }
            }, {
                // handle throwable; scan failure reason 6 requests a bluetooth restart
                if (it is CompositeException) {
                    // Each matching inner exception calls onNext, but the throttle on
                    // restartOfBluetoothNeeded turns them into one restart request per window.
                    it.exceptions.forEach { inner ->
                        if (inner is BleScanException && inner.reason == 6) {
                            restartOfBluetoothNeeded.onNext(Unit)
                            scanningStopped()
                        }
                        BleLogger.e(TAG, inner)
                    }
                } else {
                    // Same check for a single, unwrapped failure; errors with any other reason are
                    // only logged.
                    if (it is BleScanException && it.reason == 6) {
                        restartOfBluetoothNeeded.onNext(Unit)
                        scanningStopped()
                    }
                    BleLogger.e(TAG, it)
                }
            })
    }
}
