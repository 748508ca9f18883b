/*
 * Opens door locks automatically when a known device's signal stays strong enough, with the on/off
 * flag and the RSSI threshold kept in its own shared-preferences file. The constructor and the
 * preference listener start or stop two Rx subscriptions. One keeps a set of device addresses
 * whose proximity is not disabled. The other filters incoming RSSI readings by that set, checks a
 * sliding window of readings for each MAC, and asks the door mediator to open. The two
 * subscriptions share the address set under a lock on this object; the RSSI pipeline also reads
 * the cached threshold.
 */
package cz.ixnenia.android.bleReliable.facade.preferences.impl

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.IMacRssiPair
import cz.ixnenia.android.bleReliable.facade.dto.MacRssiPair
import cz.ixnenia.android.bleReliable.facade.preferences.IProximityPreferences
import cz.ixnenia.android.bleReliable.shared.preferences.BaseSharedPreferences
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.IOpenDoorMediator
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Date
import java.util.HashSet
import java.util.concurrent.TimeUnit

/**
 * Manages proximity mode access. If enabled, opens door locks when specified devices are close enough.
 */
class ProximityModeManager(
    context: Context,
    private val openDoorMediator: IOpenDoorMediator,
    private val deviceFacade: IDeviceFacade,
    private val rssiSubjectWrapper: RssiSubjectWrapper
)
    : BaseSharedPreferences(context), IProximityPreferences, SharedPreferences.OnSharedPreferenceChangeListener {

    private val TAG = this::class.java.simpleName
    private var nfcModeDisposable: Disposable? = null
    private var deviceSetDisposable: Disposable? = null
    /**
     * Replaced as a whole each time the device stream emits, and read by isPairedWithDevice on
     * another thread, so both sides lock on this.
     */
    private var pairedDeviceSet: HashSet<String> = HashSet()
    /**
     * Cached copy of the stored threshold so the RSSI filter does not read preferences for every
     * packet; it is refreshed in onSharedPreferenceChanged.
     */
    private var rssiThreshold: Int = 0

    init {
        // The listener is registered before the initial check so that later changes to the enabled
        // flag start or stop the streams.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        rssiThreshold = proximityModeThreshold
        if (isProximityModeEnabled) {
            subscribeToStreams()
        }
    }

    override fun getPreferencesName(): String {
        return "BLE_LIBRARY_PREFERENCES_PROXIMITY_MANAGER"
    }

    /**
     * Returns true if proximity mode is enabled
     */
    override var isProximityModeEnabled: Boolean
        get() {
        return getBoolean(IS_PROXIMITY_MODE_ENABLED, false)
    }

    /**
     * If enabled, opens locks when specified devices are close
     */
        set(isProximityModeEnabled) {
        // Setting the flag does not touch the streams directly; onSharedPreferenceChanged reacts
        // to the stored change.
        putBooleanAsync(IS_PROXIMITY_MODE_ENABLED, isProximityModeEnabled)
    }

    /**
     * Returns RSSI threshold for opening door
     */
    override var proximityModeThreshold: Int
        get() {
        return getInt(PROXIMITY_MODE_THRESHOLD, DEFAULT_RSSI_THRESHOLD)
    }

    /**
     * Sets RSSI threshold for opening door
     */
        set(proximityModeThreshold) {
        // The cached rssiThreshold is updated through onSharedPreferenceChanged, not here.
        putIntAsync(PROXIMITY_MODE_THRESHOLD, proximityModeThreshold)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Enabling subscribes and disabling disposes both streams; a threshold change only
        // refreshes the cached value, which windows still in the pipeline are then checked
        // against.
        if (key == IS_PROXIMITY_MODE_ENABLED) {
            if (isProximityModeEnabled) {
                subscribeToStreams()
            } else {
                disposeNfcStream()
            }
        } else if (key == PROXIMITY_MODE_THRESHOLD) {
            rssiThreshold = proximityModeThreshold
        }
    }

    /**
     * Subscribes to RSSI and device pairing streams and sets [nfcModeDisposable] and [deviceSetDisposable]
     */
    private fun subscribeToStreams() {
        // Prevents a second pair of subscriptions if enabling is reported again while the streams
        // are already running.
        if (deviceSetDisposable == null && nfcModeDisposable == null) {
            deviceSetDisposable = deviceFacade.getAllDevicesWithLocation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMapSingle {
                        // Each emitted device list becomes a set of addresses; for example, three
                        // devices with one marked proximityDisabled yield a set of two addresses.
                        Observable.just(it)
                                .flatMapIterable {
                                    it
                                }
                                .filter {
                                    !it.proximityDisabled
                                }
                                .map {
                                    it.address
                                }
                                .collect({
                                    HashSet<String>()
                                }, {
                                    set, elem -> set.add(elem)
                                })
                    }
                    .subscribe({
                        Log.i(TAG, "Devices arrived, count: ${it.size}")
                        // Same lock as isPairedWithDevice, which reads the set from the RSSI
                        // stream's thread.
                        synchronized(this) {
                            pairedDeviceSet = it
                        }
                    }, {
                        BleLogger.e(TAG, it)
                    })

            nfcModeDisposable = rssiSubjectWrapper.getRssiObservable()
                    .subscribeOn(Schedulers.computation())
                    .filter {
                        isPairedWithDevice(it)
                    }
                    .groupBy {
                        // Grouping by MAC gives each device its own window, so readings from
                        // different devices never mix.
                        it.macAddress
                    }
                    .flatMap {
                        // buffer(3, 1) makes sliding windows: readings r1..r5 give [r1,r2,r3],
                        // [r2,r3,r4] and [r3,r4,r5].
                        it.map {
                            it.decorateWithTime()
                        }.buffer(
                                NECESSARY_PACKET_NUM,
                                ROLLING_BUFFER_SHIFT
                        ).filter {
                            // Every reading in the window must reach the threshold; with the
                            // default -42, the window [-40, -41, -43] is dropped.
                            it.all {
                                it.rssi >= rssiThreshold
                            }
                        }.filter {
                            // The three readings must arrive within 100 ms of each other; stamps
                            // 0, 40 and 90 pass, while 0, 60 and 130 fail.
                            it.last().timeEmitted - it.first().timeEmitted <= PACKET_WINDOW_INTERVAL_MS
                        }.throttleFirst(
                                THROTTLE_TIME_MS,
                                TimeUnit.MILLISECONDS
                        )
                    }
                    .flatMapSingle {
                        // Because of the throttle inside each group, a device triggers at most one
                        // opening per 5 s; its MAC is taken from the window.
                        openDoorMediator.openDoor(it.first().macAddress, getTimeoutCompletable(), OpeningType.CARD)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        BleLogger.i(TAG, "Opening result: ${it.name}")
                    }, {
                        BleLogger.e(TAG, it)
                    })
        }
    }

    /**
     * Disposes both NFC streams and sets the fields [deviceSetDisposable] and [nfcModeDisposable] to null.
     */
    private fun disposeNfcStream() {
        // The fields are nulled after disposal so the guard in subscribeToStreams lets the streams
        // start again.
        deviceSetDisposable?.dispose()
        nfcModeDisposable?.dispose()
        deviceSetDisposable = null
        nfcModeDisposable = null
    }

    private fun isPairedWithDevice(macRssiPair: MacRssiPair): Boolean {
        synchronized(this) {
            return pairedDeviceSet.contains(macRssiPair.macAddress)
        }
    }

    private fun getTimeoutCompletable(): Completable {
        // A new 15 s timer is created for each opening request.
        return Completable.timer(OPEN_DOOR_TIMEOUT_MS, TimeUnit.MILLISECONDS)
    }

    private fun MacRssiPair.decorateWithTime(): MacRssiTimeDecorator {
        return MacRssiTimeDecorator(this)
    }

    /**
     * Forwards every IMacRssiPair member to the wrapped pair and adds only the arrival time.
     */
    inner class MacRssiTimeDecorator(macRssiPair: MacRssiPair) : IMacRssiPair by macRssiPair {
        /**
         * Stamped when the decorator is built, that is, when the reading passes the map step of
         * its group.
         */
        val timeEmitted: Long = Date().time
    }

    companion object {
        private const val IS_PROXIMITY_MODE_ENABLED = "IS_PROXIMITY_MODE_ENABLED"
        private const val PROXIMITY_MODE_THRESHOLD = "PROXIMITY_MODE_THRESHOLD"
        // [db]
        const val DEFAULT_RSSI_THRESHOLD = -42
        private const val NECESSARY_PACKET_NUM = 3
        private const val ROLLING_BUFFER_SHIFT = 1
        private const val PACKET_WINDOW_INTERVAL_MS = 100L
        private const val OPEN_DOOR_TIMEOUT_MS = 15000L
        private const val THROTTLE_TIME_MS = 5000L
    }
}
