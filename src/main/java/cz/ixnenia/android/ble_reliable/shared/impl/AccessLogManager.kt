/*
 * Collects access-log data for each device in an in-memory map keyed by MAC address, and hands it
 * to a strategy that either saves it or ignores it. A device must first be recorded by
 * deviceScanned. Later connection, opening, event, save and opening-data calls look up that entry
 * and do nothing when it is absent, and deviceDisconnected drops it. A preference stream
 * subscribed on the io scheduler picks the strategy, so the strategy can change between two calls
 * for the same device.
 */
package cz.ixnenia.android.ble_reliable.shared.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IAppStateMonitor
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.AccessLogPreferences
import cz.ixnenia.android.ble_reliable.shared.AccessLogStrategy
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IOpeningDataManager
import cz.ixnenia.android.ble_reliable.shared.placeIfAbsent
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLogEvent
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator

import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Date
import java.util.HashMap

internal class AccessLogManager(
        accessLogFacadeInternal: IAccessLogFacadeInternal,
        deviceFacade: IDeviceFacade,
        openingDataManager: IOpeningDataManager,
        private val accessLogPreferences: AccessLogPreferences,
        private val appStateMonitor: IAppStateMonitor) :
        IAccessLogManager {

    private val savingStrategy = AccessLogSavingStrategy(accessLogFacadeInternal, deviceFacade, openingDataManager)
    private val nonSavingStrategy = AccessLogNonSavingStrategy()
    /**
     * Stays the saving strategy until the preference stream emits; true selects saving, false the
     * no-op strategy.
     */
    private var activeSavingStrategy: AccessLogStrategy = savingStrategy
    /**
     * Pending logs keyed by MAC, guarded by synchronizing on this map; the lock is held only for
     * the lookup or update, not while an entry is changed.
     */
    private val map = HashMap<String, PendingAccessLog>()

    private val TAG = this.javaClass.simpleName

    init {
        accessLogPreferences.logSavingEnabledObservable
                .subscribeOn(Schedulers.io())
                .subscribe({
                    activeSavingStrategy = if (it) savingStrategy else nonSavingStrategy
                }, {
                    BleLogger.e(TAG, it)
                })
    }

    override fun deviceScanned(mac: String) {
        // The entry and its scan time are built before the lock is taken, so the critical section
        // only touches the map.
        val log = PendingAccessLog().apply { scannedTime = Date() }
        synchronized(map) {
            map.placeIfAbsent(mac, log)
        }
    }

    override fun deviceConnected(mac: String) {
        // Does nothing for a MAC that was never scanned or was already disconnected.
        readMap(mac)?.connectionTime = Date()
    }

    override fun openingStart(mac: String, openingType: OpeningType, name: String) {
        readMap(mac)?.let {
            // debugMark is read from the preferences again at each opening start.
            activeSavingStrategy.openingStart(it, mac, openingType, name, accessLogPreferences.debugMark)
        }
    }

    override fun addAccessLogEvent(mac: String, state: State) {
        readMap(mac)?.let {
            activeSavingStrategy.addAccessLogEvent(it, state)
        }
    }

    override fun deviceDisconnected(mac: String) {
        // Ends the device's session; calls for this MAC are ignored until it is scanned again.
        synchronized(map) {
            map.remove(mac)
        }
    }

    override fun saveAccessLog(mac: String, state: State, success: Boolean) {
        readMap(mac)?.let {
            // The app's background state is sampled at save time and passed on with the result.
            activeSavingStrategy.saveAccessLog(it, state, success, appStateMonitor.isAppOnBackground())
        }
    }

    override fun addOpeningData(
            mac: String,
            rssiRecords: MutableList<IRssiCalculator.RssiRecord>,
            movementData: MutableList<MotionSensorRecord>,
            movement: Double,
            numberOfSteps: Int,
            timeToHit: Double,
            algorithmSettings: AlgorithmSettings,
            useNewRssiAlgorithm: Boolean,
            rssiMean: Double,
            rssiVariance: Double,
            rssiThreshold: Double) {

        // The RSSI and movement lists are stored on the entry even when no AccessLog exists yet.
        // The scalar metrics are written only if accessLog is already set; otherwise they are
        // lost.
        readMap(mac)?.apply {
            this.rssiRecords = rssiRecords
            this.movementData = movementData
            accessLog?.let {
                it.movement = movement
                it.numberOfSteps = numberOfSteps
                it.timeToHit = timeToHit
                it.algorithmSettings = algorithmSettings
                // toInt truncates toward zero, so a threshold of -87.6 is stored as -87.
                it.rssiThreshold = rssiThreshold.toInt()

                it.newRssiAlgorithmUsed = useNewRssiAlgorithm
                it.rssiMean = rssiMean
                it.rssiVariance = rssiVariance
            }
        }
    }

    private fun readMap(mac: String): PendingAccessLog? {
        synchronized(map) {
            return map[mac]
        }
    }

    /**
     * Mutable per-device record filled in between scan and disconnect; deviceScanned sets
     * scannedTime before the entry is put in the map.
     */
    class PendingAccessLog {
        lateinit var scannedTime: Date
        var connectionTime: Date? = null
        var accessLog: AccessLog? = null
        var rssiRecords: MutableList<IRssiCalculator.RssiRecord>? = null
        var movementData: MutableList<MotionSensorRecord>? = null
        var accessLogEvents: MutableList<AccessLogEvent> = ArrayList()
    }
}
