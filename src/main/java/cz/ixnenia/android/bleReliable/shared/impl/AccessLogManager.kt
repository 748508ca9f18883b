/*
 * Keeps one pending access log per MAC address while a device moves from scan to disconnect. A
 * scan creates the entry and a connect stamps its time. Opening start, state events and opening
 * data then fill it, save hands it to the active strategy, and disconnect drops it. Calls for a
 * MAC with no entry are ignored because readMap returns null. The active strategy follows the
 * access log limit preference: a positive limit uses the saving strategy, and zero or a negative
 * limit uses the no-op one.
 */
package cz.ixnenia.android.bleReliable.shared.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.bleReliable.shared.AccessLogStrategy
import cz.ixnenia.android.bleReliable.shared.IAccessLogManager
import cz.ixnenia.android.bleReliable.shared.IOpeningDataManager
import cz.ixnenia.android.bleReliable.shared.placeIfAbsent
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator.RssiRecord
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.HashMap

class AccessLogManager(accessLogFacadeInternal: IAccessLogFacadeInternal,
                       deviceFacade: IDeviceFacade,
                       openingDataManager: IOpeningDataManager,
                       private val accessLogPreferences: IAccessLogPreferences,
                       private val appStateMonitor: IAppStateMonitor): IAccessLogManager {


    private val savingStrategy = AccessLogSavingStrategy(
            accessLogFacadeInternal,
            deviceFacade,
            openingDataManager)

    private val nonSavingStrategy = AccessLogNonSavingStrategy()

    /**
     * Starts as the saving strategy and stays so until the limit observable first emits.
     */
    private var activeSavingStrategy : AccessLogStrategy = savingStrategy

    private val accessLogLimiter = AccessLogLimiter(
            accessLogFacadeInternal,
            accessLogPreferences)

    private val map: MutableMap<String, PendingAccessLog> = HashMap()

    private val TAG: String = javaClass.simpleName

    init {
        accessLogPreferences.accessLogLimitObservable
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { if (it > 0) {
                            // For example, a limit of 50 saves entries, while a limit of 0
                            // switches to the non-saving strategy, so opening data and saves are
                            // discarded.
                            activeSavingStrategy = savingStrategy
                        } else {
                            activeSavingStrategy = nonSavingStrategy
                        }},
                        { BleLogger.e(TAG, it) }
                )
    }

    override fun deviceScanned(mac: String) {
        val pendingAccessLog = PendingAccessLog().apply {
            // Set before the entry is stored, so the lateinit scannedTime is initialised on any
            // entry in the map.
            scannedTime = Date()
        }
        synchronized(map) {
            map.placeIfAbsent(mac, pendingAccessLog)
        }
    }

    override fun deviceConnected(mac: String) {
        // Changes nothing if the device was never scanned or was already disconnected.
        readMap(mac)?.apply {
            connectionTime = Date()
        }
    }

    override fun openingStart(mac: String, openingType: OpeningType, name: String) {
        readMap(mac)?.let {
            // The debug mark is read from preferences on every opening start rather than cached.
            activeSavingStrategy.openingStart(it, mac, openingType, name, accessLogPreferences.debugMark)
        }
    }

    override fun addAccessLogEvent(mac: String, state: State) {
        readMap(mac)?.let {
            activeSavingStrategy.addAccessLogEvent(it, state)
        }
    }

    override fun deviceDisconnected(mac: String) {
        // After removal, every per-MAC call for this address does nothing until the next
        // deviceScanned.
        synchronized(map) {
            map.remove(mac)
        }
    }

    override fun saveAccessLog(mac: String, state: State, success: Boolean) {
        // Called with no argument, so the limiter trims to the stored limit minus one. The trim
        // runs on an IO thread even when the non-saving strategy is active.
        accessLogLimiter.deleteAccessLogEntriesAboveLimit()

        readMap(mac)?.let {
            // The app's background state is sampled at save time and passed to the strategy.
            activeSavingStrategy.saveAccessLog(it, state, success, appStateMonitor.isAppOnBackground)

        }
    }

    override fun addOpeningData(mac: String,
                                rssiRecords: List<RssiRecord>,
                                movementData: List<MotionSensorRecord>,
                                movement: Double,
                                numberOfSteps: Int,
                                timeToHit: Double,
                                algorithmSettings: AlgorithmSettings,
                                useNewRssiAlgorithm: Boolean,
                                rssiMean: Double,
                                rssiVariance: Double,
                                rssiThreshold: Double) {

        readMap(mac)?.apply {
            // RSSI and movement lists go on the pending record itself. The scalar results below go
            // on accessLog and are silently skipped while accessLog is still null.
            this.rssiRecords = rssiRecords
            this.movementData = movementData
            accessLog?.movement = movement
            accessLog?.numberOfSteps = numberOfSteps
            accessLog?.timeToHit = timeToHit
            accessLog?.algorithmSettings = algorithmSettings
            // Kotlin's toInt truncates toward zero, so a threshold of -85.7 is stored as -85.
            accessLog?.rssiThreshold = rssiThreshold.toInt()
            accessLog?.newRssiAlgorithmUsed = useNewRssiAlgorithm
            accessLog?.rssiMean = rssiMean
            accessLog?.rssiVariance = rssiVariance
        }
    }

    override val accessLogLimit: Observable<Int>
        get() = accessLogLimiter.accessLogLimit

    override fun changeAccessLogLimit(newLimit: Int) {
        accessLogLimiter.changeAccessLogLimit(newLimit)
    }


    private fun readMap(mac: String): PendingAccessLog? {
        synchronized(map) {
            return map[mac]
        }
    }

    /**
     * A mutable holder for one device's in-progress log: timings, the AccessLog being built, its
     * events and raw sensor data.
     */
    class PendingAccessLog {
        var accessLog: AccessLog? = null
        var accessLogEvents: MutableList<AccessLogEvent> = mutableListOf()
        var rssiRecords: List<RssiRecord>? = null
        var movementData: List<MotionSensorRecord>? = null
        lateinit var scannedTime: Date
        var connectionTime: Date? = null
    }
}
