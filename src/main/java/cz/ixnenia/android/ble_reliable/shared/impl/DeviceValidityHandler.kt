/*
 * Tracks each scanned device in a map keyed by MAC address, where every entry owns a debounce
 * timer that fires when no fresh sighting arrives in time. Scan results, strong RSSI readings and
 * authentication-state events all restart that timer, and authentication states use the longer
 * window. When a timer fires, the device is disconnected, its address is published on the
 * disappeared stream and reported to the Android 13 handler, and its map entry is dropped. Map
 * access is guarded by this handler's monitor because events arrive on io and timer threads.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import android.bluetooth.le.ScanResult
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.ble_reliable.shared.extensions.isReliable
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * This class is responsible for marking connected devices invalid when no corresponding device with same mac address is found in nearby devices in some period of time.
 */
internal class DeviceValidityHandler(
    private val connectionHolder: IBleConnectionHolder,
    nearByDevicesWrapper: NearByDevicesWrapper,
    rssiSubjectWrapper: RssiSubjectWrapper,
    private val android13ErrorHandler: IAndroid13ErrorHandler
) : IDeviceValidityHandler {
    companion object {
        private const val DEVICE_AUTHENTICATION_INVALIDATION_TIME_S = 20L
        private const val DEVICE_DETECTION_INVALIDATION_TIME_S = 15L
        /**
         * The RSSI stream keeps only readings strictly above this value, while onScanReceived
         * rejects reliable results strictly below it, so a reading of exactly -87 is dropped by
         * the first and accepted by the second.
         */
        private const val RSSI_THRESHOLD_DB = -87
    }

    private val TAG = javaClass.simpleName
    /**
     * Holds at most one decorator per address, and every read or write happens inside
     * synchronized(this).
     */
    private val scanResultMap: MutableMap<String, ScanResultDecorator> = HashMap()

    private val disappearedDeviceSubject = PublishSubject.create<String>()

    init {
        // Authentication events only restart the timer of an address already in the map, because
        // the lookup uses safe access and never creates an entry.
        nearByDevicesWrapper.getNearbyDevicesObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { isAuthenticationState(it.state) }
            .subscribe(
                { deviceDetected -> onAuthenticationRequired(deviceDetected) }, { BleLogger.e(TAG, it) }
            )


        // Like authentication events, RSSI readings can only refresh an existing entry; only
        // onScanReceived adds one.
        rssiSubjectWrapper.rssiSubject.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.rssi > RSSI_THRESHOLD_DB }
            .subscribe(
                { macWithRssi ->
                    synchronized(this) {
                        val scanResultDecorator = scanResultMap[macWithRssi.macAddress]
                        scanResultDecorator?.onDeviceDetected()
                    }
                },
                { BleLogger.e(TAG, it) }
            )
    }

    override fun onScanReceived(scanResult: ScanResult): Boolean {
        // For example, a reliable result at -90 dBm returns false and leaves any running timer
        // untouched. Results that are not reliable pass whatever their strength.
        if (scanResult.isReliable() && scanResult.rssi < RSSI_THRESHOLD_DB) return false
        synchronized(this) {
            val currentScanResult = scanResultMap[scanResult.device.address]

            // A first sighting creates a decorator whose init starts the detection timer, and
            // later sightings restart that timer.
            if (currentScanResult == null) {
                scanResultMap[scanResult.device.address] = decorate(scanResult)
            } else {
                currentScanResult.onDeviceDetected()
            }
        }
        return true
    }

    private fun onAuthenticationRequired(device: DeviceWithState) {
        synchronized(this) {
            scanResultMap[device.mac]?.onAuthenticationRequired()
        }
    }

    /**
     * Because this is a PublishSubject, subscribers see only addresses invalidated after they
     * subscribe.
     */
    override fun getDisappearedDevices(): Observable<String> = disappearedDeviceSubject

    /**
     * This method disconnects the device of the [ScanResult] and reports it as disappeared
     */
    fun invalidateDevice(scanResult: ScanResult) {
        // This runs on the timer thread outside the monitor, before the map entry is removed.
        connectionHolder.disconnect(scanResult.device.address)
        disappearedDeviceSubject.onNext(scanResult.device.address)
        android13ErrorHandler.deviceDisappeared(scanResult.device.address)
    }

    private fun decorate(scanResult: ScanResult): ScanResultDecorator {
        return ScanResultDecorator(scanResult)
    }

    private fun isAuthenticationState(state: State?) =
        state == State.USE_PIN || state == State.USE_CARD || state == State.USE_FINGER

    inner class ScanResultDecorator(val scanResult: ScanResult) {
        private val invalidateSubject = PublishSubject.create<DebounceType>()
        val TAG = javaClass.simpleName
        private var invalidateDisposable: Disposable? = null

        init {
            // The selector debounce cancels the pending timer on each new item and starts one
            // sized by that item's type. For example, AUTH at 0 s followed by DETECTION at 5 s
            // fires at 20 s, which is 5 plus 15.
            invalidateDisposable = invalidateSubject.debounce {
                when (it) {
                    DebounceType.AUTH -> Observable.timer(DEVICE_AUTHENTICATION_INVALIDATION_TIME_S, TimeUnit.SECONDS)
                    else -> Observable.timer(DEVICE_DETECTION_INVALIDATION_TIME_S, TimeUnit.SECONDS)
                }
            }
                .subscribe(
                    {
                        BleLogger.i(TAG, "Invalidating device based on lack of adv data: " + scanResult.device.address)
                        invalidateDevice(scanResult)
                        synchronized(this@DeviceValidityHandler) {
                            val address = scanResult.device.address
                            // The identity check removes the entry only while it still refers to
                            // this decorator, leaving any other decorator under the same address.
                            if (scanResultMap[address] === this@ScanResultDecorator) {
                                scanResultMap.remove(address)
                            }
                        }
                        // Disposing makes the decorator fire at most once, and a later sighting of
                        // the address creates a fresh decorator because the entry is gone.
                        disposeInvalidation()
                    }, { BleLogger.e(TAG, it) }
                )
            // The first timer starts immediately, so a device that is scanned once and never seen
            // again is invalidated after 15 seconds.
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
            invalidateDisposable?.let {
                it.dispose()
                invalidateDisposable = null
            }
        }
    }

    private enum class DebounceType {
        DETECTION, AUTH,
    }
}
