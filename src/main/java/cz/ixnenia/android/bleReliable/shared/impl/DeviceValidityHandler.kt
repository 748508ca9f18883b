/*
 * Tracks which scanned BLE devices are still present and reports the ones that fall silent. Each
 * accepted scan result gets a ScanResultDecorator, stored in a shared map under its MAC address. A
 * new scan or a strong RSSI reading restarts that decorator's silence timer, and an authentication
 * state from the nearby-devices stream switches it to a longer timer. When the timer runs out, the
 * entry is dropped and the connection is closed. The MAC is then emitted on disappearedDevices and
 * passed to the Android 13 handler.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import android.bluetooth.le.ScanResult

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.bleReliable.shared.extensions.isReliable
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class DeviceValidityHandler(
        private val connectionHolder: IBleConnectionHolder,
        nearByDevicesWrapper: NearByDevicesWrapper,
        rssiSubjectWrapper: RssiSubjectWrapper,
        private val android13ErrorHandler: IAndroid13ErrorHandler,
) :
        IDeviceValidityHandler {

    private val TAG = javaClass.simpleName
    /**
     * Read and written from io threads and from the timer thread, so it is touched only under
     * synchronized(this).
     */
    private val scanResultMap = HashMap<String, ScanResultDecorator>()

    private val disappearedDeviceSubject = PublishSubject.create<String>()

    init {
        nearByDevicesWrapper.getNearbyDevicesObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { it.state.isAuthenticationState() }
                .subscribe({ onAuthenticationRequired(it) }, { BleLogger.e(TAG, it) })

        rssiSubjectWrapper.getRssiSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { it.rssi > RSSI_THRESHOLD_DB }
                .subscribe({
                    // Inside this lambda `this` is still the handler, so it takes the same lock as
                    // onScanReceived.
                    synchronized(this) {
                        val scanResult = scanResultMap[it.macAddress]
                        scanResult?.onDeviceDetected()
                    }
                }, { BleLogger.e(TAG, it) })
    }

    override fun onScanReceived(scanResult: ScanResult): Boolean {
        if (scanResult.isReliable() && scanResult.rssi < RSSI_THRESHOLD_DB) {
            // reliable scan results below the RSSI threshold are ignored
            return false
        }

        // A new MAC starts a 15 s timer through the decorator's init block, and a known MAC
        // restarts its existing timer.
        synchronized(this) {
            val decorator = scanResultMap[scanResult.device.address]
            if (decorator == null) {
                scanResultMap[scanResult.device.address] = scanResult.decorate()
            } else {
                decorator.onDeviceDetected()
            }
        }

        return true
    }

    private fun onAuthenticationRequired(device: DeviceWithState) {
        synchronized(this) {
            val decorator = scanResultMap[device.mac]
            decorator?.onAuthenticationRequired()
        }
    }

    override val disappearedDevices: Observable<String>
        get() = disappearedDeviceSubject

    /**
     * Runs on the timer thread after the decorator has left the map. Because the subject is a
     * PublishSubject, only current subscribers receive the MAC.
     */
    fun invalidateDevice(scanResult: ScanResult) {
        val mac = scanResult.device.address
        connectionHolder.disconnect(mac)
        disappearedDeviceSubject.onNext(mac)
        android13ErrorHandler.deviceDisappeared(mac)
    }

    private fun ScanResult.decorate(): ScanResultDecorator {
        return ScanResultDecorator(this)
    }

    inner class ScanResultDecorator(val scanResult: ScanResult) {
        private val invalidateSubject = PublishSubject.create<DebounceType>()
        private var invalidateDisposable: Disposable? = null
        private val TAG = javaClass.simpleName

        init {
            // debounce restarts on every item, and the latest item picks the delay. For example, a
            // detection at 0 s followed by authentication at 10 s fires at 30 s, not at 15 s.
            invalidateDisposable = invalidateSubject
                    .debounce {
                        return@debounce when (it) {
                            DebounceType.AUTH -> Observable.timer(DEVICE_AUTHENTICATION_INVALIDATION_TIME_S, TimeUnit.SECONDS)
                            else -> Observable.timer(DEVICE_DETECTION_INVALIDATION_TIME_S, TimeUnit.SECONDS)
                        }
                    }
                    .subscribe({
                        BleLogger.i(TAG, "Invalidating device based on lack of adv data: ${scanResult.device.address}")
                        synchronized(this@DeviceValidityHandler) {
                            // Removes the entry only if it is still this decorator, so a different
                            // decorator stored under the same MAC is kept.
                            if (scanResultMap[scanResult.device.address] === this@ScanResultDecorator) {
                                scanResultMap.remove(scanResult.device.address)
                            }
                        }
                        // After disposal this decorator never fires again. A later scan of the MAC
                        // finds no entry and creates a new decorator.
                        disposeInvalidation()
                        invalidateDevice(scanResult)
                    }, { BleLogger.e(TAG, it) })

            debounceDetection()
        }

        fun onDeviceDetected() {
            debounceDetection()
        }

        fun onAuthenticationRequired() {
            debounceAuthentication()
        }

        private fun debounceDetection() {
            invalidateSubject.onNext(DebounceType.DETECTION)
        }

        private fun debounceAuthentication() {
            invalidateSubject.onNext(DebounceType.AUTH)
        }

        private fun disposeInvalidation() {
            if (invalidateDisposable != null) {
                invalidateDisposable?.dispose()
                invalidateDisposable = null
            }
        }
    }

    /**
     * These states switch a device's timer to the 20 s authentication delay.
     */
    private fun State.isAuthenticationState(): Boolean {
        return this == State.USE_PIN || this == State.USE_CARD || this == State.USE_FINGER
    }

    private enum class DebounceType {
        DETECTION,
        AUTH
    }

    companion object {
        /**
         * Delays are in seconds. The dBm threshold is compared with < in onScanReceived and with >
         * for RSSI updates.
         */
        private const val DEVICE_DETECTION_INVALIDATION_TIME_S: Long = 15
        private const val DEVICE_AUTHENTICATION_INVALIDATION_TIME_S: Long = 20
        private const val RSSI_THRESHOLD_DB: Int = -87
    }
}
