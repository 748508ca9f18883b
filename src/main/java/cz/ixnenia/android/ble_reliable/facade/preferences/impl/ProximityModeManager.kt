/*
 * Opens doors automatically when a paired device comes close, switched on and off through shared
 * preferences. While the mode is enabled, one subscription keeps the set of device addresses not
 * marked proximityDisabled. A second subscription groups RSSI readings by MAC address and asks the
 * open-door mediator to open the door when a short burst of strong readings arrives. Setters write
 * asynchronously, and the change listener then starts or stops both subscriptions or refreshes the
 * cached threshold. The paired set is swapped under the instance lock, and the threshold is
 * volatile because computation threads read it.
 */
package cz.ixnenia.android.ble_reliable.facade.preferences.impl

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.IMacRssiPair
import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import cz.ixnenia.android.ble_reliable.facade.preferences.IProximityPreferences
import cz.ixnenia.android.ble_reliable.shared.preferences.BaseSharedPreferences
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IOpenDoorMediator
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit

class ProximityModeManager(
    context: Context,
    private val openDoorMediator: IOpenDoorMediator,
    private val deviceFacade: IDeviceFacade,
    private val rssiSubjectWrapper: RssiSubjectWrapper
) :
    BaseSharedPreferences(context), IProximityPreferences,
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val TAG: String = this.javaClass.simpleName

    private var deviceSetDisposable: Disposable? = null
    private var nfcModeDisposable: Disposable? = null
    /**
     * Replaced whole on each device list emission, never mutated in place, so readers under the
     * lock see a complete set.
     */
    private var pairedDeviceSet = HashSet<String>()
    /**
     * Written on the preference callback thread and read inside the RSSI filter on computation
     * threads.
     */
    @Volatile
    private var rssiThreshold: Int = 0

    /**
     * Registering first means later toggles reach the listener, and a mode persisted as enabled
     * starts the streams at construction.
     */
    init {
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        this.rssiThreshold = proximityModeThreshold
        if (isProximityModeEnabled) {
            subscribeToStreams()
        }
    }

    override fun isProximityModeEnabled(): Boolean {
        return getBoolean(IS_PROXIMITY_MODE_ENABLED, false)
    }

    override fun setProximityModeEnabled(isProximityModeEnabled: Boolean) {
        this.putBooleanAsync(IS_PROXIMITY_MODE_ENABLED, isProximityModeEnabled)
    }

    override fun getProximityModeThreshold(): Int {
        return getInt(PROXIMITY_MODE_THRESHOLD, DEFAULT_RSSI_THRESHOLD)
    }

    override fun setProximityModeThreshold(proximityModeThreshold: Int) {
        putIntAsync(PROXIMITY_MODE_THRESHOLD, proximityModeThreshold)
    }

    override fun getPreferencesName(): String {
        return "BLE_LIBRARY_PREFERENCES_PROXIMITY_MANAGER"
    }

    /**
     * Receives the effects of the async setters. A threshold change only updates the cached field,
     * which the running pipeline reads on its next buffer.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            IS_PROXIMITY_MODE_ENABLED -> {
                if (isProximityModeEnabled) {
                    subscribeToStreams()
                } else {
                    disposeNfcStream()
                }
            }
            PROXIMITY_MODE_THRESHOLD -> {
                rssiThreshold = proximityModeThreshold
            }
        }
    }

    private fun subscribeToStreams() {

        // Keeps the subscription idempotent, so repeated enable events do not stack duplicate
        // pipelines.
        if (deviceSetDisposable != null || nfcModeDisposable != null) {
            return
        }

        val devices = this.deviceFacade.allDevicesWithLocation
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

        // Each device list becomes a set of addresses: devices A (enabled), B (proximityDisabled)
        // and A again give {A}.
        deviceSetDisposable = devices.flatMapSingle {
            Observable.just(it)
                .flatMapIterable { list -> list }
                .filter { t -> !t.proximityDisabled }
                .map { t -> t.address }
                .collect({ HashSet<String>() }, { t, u -> t.add(u) })

        }.subscribe({
            Log.i(TAG, "Devices arrived, count: ${it.size}")
            synchronized(this) {
                pairedDeviceSet = it
            }
        }, {
            BleLogger.e(TAG, it)
        })

        // Open only when a rolling window of readings from one device is all above the threshold
        // and the readings arrived within a short interval.
        nfcModeDisposable = this.rssiSubjectWrapper.rssiObservable
            .subscribeOn(Schedulers.computation())
            .filter(this::isPairedWithDevice)
            .groupBy { it.macAddress }
            .flatMap {
                // buffer(3, 1) makes overlapping windows: readings r1..r4 give [r1,r2,r3] and
                // [r2,r3,r4]. With threshold -42, [-40,-41,-42] passes but [-40,-43,-41] fails. A
                // window whose first and last readings are 120 ms apart fails the 100 ms check.
                // After a window passes, throttleFirst drops this device's further windows for 5
                // s.
                it
                    .map(this::decorateWithTime)
                    .buffer(NECESSARY_PACKET_NUM, ROLLING_BUFFER_SHIFT)
                    .filter { rssiList -> rssiList.all { rssi -> rssi.rssi >= rssiThreshold } }
                    .filter { rssiList -> rssiList.last().timeEmitted - rssiList.first().timeEmitted <= PACKET_WINDOW_INTERVAL_MS }
                    .throttleFirst(THROTTLE_TIME_MS, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
            }
            .flatMapSingle {
                // Every reading in the window shares one MAC because of groupBy, so the first one
                // names the door. A 15 s timer is passed as the timeout.
                this.openDoorMediator.openDoor(
                    it.first().macAddress,
                    getTimeoutCompletable(),
                    OpeningType.CARD
                )
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
            {
                BleLogger.i(TAG, "Opening result: ${it.name}")
            },
            {
                // An error ends the RSSI subscription, but its disposable stays set, so the guard
                // blocks resubscription until a disable clears it.
                BleLogger.e(TAG, it)
            }
        )
    }

    /**
     * Nulling both fields lets the guard in subscribeToStreams allow a fresh subscription on the
     * next enable.
     */
    private fun disposeNfcStream() {
        deviceSetDisposable?.dispose()
        nfcModeDisposable?.dispose()
        deviceSetDisposable = null
        nfcModeDisposable = null
    }

    /**
     * The lock pairs with the set swap in the device subscriber. Readings that arrive before the
     * first device list are dropped, because the set starts empty.
     */
    private fun isPairedWithDevice(macRssiPair: MacRssiPair): Boolean {
        synchronized(this) {
            return pairedDeviceSet.contains(macRssiPair.macAddress)
        }
    }

    private fun getTimeoutCompletable(): Completable {
        return Completable.timer(OPEN_DOOR_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    }

    private fun decorateWithTime(pair: MacRssiPair): MacRssiTimeDecorator {
        return MacRssiTimeDecorator(pair)
    }

    /**
     * MAC and RSSI are delegated to the wrapped pair. The timestamp is taken when the reading
     * passes the map step, not when it was received.
     */
    inner class MacRssiTimeDecorator(macRssiPair: MacRssiPair) :
        IMacRssiPair by macRssiPair {
        val timeEmitted: Long = Date().time
    }

    companion object {
        private const val IS_PROXIMITY_MODE_ENABLED = "IS_PROXIMITY_MODE_ENABLED"
        private const val PROXIMITY_MODE_THRESHOLD = "PROXIMITY_MODE_THRESHOLD"
        /**
         * A reading counts as close when its RSSI is greater than or equal to this value, unless a
         * stored threshold replaces it.
         */
        const val DEFAULT_RSSI_THRESHOLD = -42
        private const val OPEN_DOOR_TIMEOUT_MS = 15000L
        private const val NECESSARY_PACKET_NUM = 3
        private const val ROLLING_BUFFER_SHIFT = 1
        private const val PACKET_WINDOW_INTERVAL_MS = 100L
        private const val THROTTLE_TIME_MS = 5000L
    }
}
