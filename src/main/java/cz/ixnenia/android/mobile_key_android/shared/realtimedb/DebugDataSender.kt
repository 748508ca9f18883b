/*
 * Turns one access attempt's debug data into an analytics event, database writes and a log line.
 * `sendData` is the only entry point, and it does nothing unless the `firebaseAllowed` preference
 * is set. Otherwise it logs an analytics action from the opening type and result, then writes the
 * access log and any RSSI samples under a node keyed by the API id and the formatted
 * start-of-opening time. Motion sensor records are grouped by sensor type, thinned out and written
 * only to the local log, not to the database.
 */
package cz.ixnenia.android.mobile_key_android.shared.realtimedb

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

import cz.ixnenia.android.ble_reliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorType
import cz.ixnenia.android.ble_reliable.facade.dto.RssiSource
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.shared.MotionSensorValue
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.DateUtil
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.dto.AccessLogFirebaseDto
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.dto.MotionSensorDateTimeDto
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.dto.RssiDateTimeDto

import java.util.Arrays

import quanti.com.kotlinlog.Log

class DebugDataSender(
    private val apiId: String,
    private val preferences: Preferences,
    private val analytics: IAnalytics
) : IDebugDataSender {

    /**
     * Default database instance from the Firebase KTX extension; all references below are resolved
     * against it.
     */
    val database: FirebaseDatabase = Firebase.database
    private val TAG = this::class.java.simpleName

    override fun sendData(accessLogDebugData: AccessLogDebugData) {
        // When the preference is off, the analytics event is skipped too, not just the database
        // writes.
        if (!preferences.firebaseAllowed) return

        logEvent(accessLogDebugData.accessLog)

        // The formatted start-of-opening time becomes the child key, so two logs whose start times
        // format to the same string share a node, and the later `setValue` replaces the earlier
        // one.
        val childName =
            DateUtil.FULL_DATE_TIME_FORMAT.format(accessLogDebugData.accessLog.startOpeningTime)
        val accessLogRef = database.getReference("$apiId/$childName/$ACCESS_LOG")
        // `setValue` runs asynchronously, and this method neither waits for nor checks its result.
        accessLogRef.setValue(AccessLogFirebaseDto(accessLogDebugData.accessLog))

        // A null or empty RSSI list writes nothing, so the node then has no measurements/rssi
        // child.
        accessLogDebugData.rssiValues?.let {
            if (it.isNotEmpty()) {
                val rssiRef = database.getReference("$apiId/$childName/$MEASUREMENTS/$RSSI")
                rssiRef.setValue(it.map { rssiRecord ->
                    RssiDateTimeDto(
                        rssiRecord.rssi,
                        DateUtil.FULL_DATE_TIME_FORMAT.format(rssiRecord.date),
                        when (rssiRecord.rssiSource) {
                            // The source enum is stored as a short label: advertisement readings
                            // become "scan" and connection readings become "request".
                            RssiSource.ADVERTISEMENT -> "scan"
                            RssiSource.CONNECTION -> "request"
                        }
                    )
                })
            }
        }

        // Groups records by sensor type and hands each group to the sampler, so each type present
        // gets its own log line.
        accessLogDebugData.motionSensorValues?.let {
            val groupBy = it.groupBy { motionSensorValue ->
                motionSensorValue.motionSensorType
            }
            groupBy.forEach { (motionSensorType, motionWeights) ->
                when (motionSensorType) {
                    MotionSensorType.GYROSCOPE -> {
                        printSubsetOfAccelerometer(motionWeights, MotionSensorType.GYROSCOPE)
                    }
                    MotionSensorType.ACCELEROMETER -> {
                        printSubsetOfAccelerometer(motionWeights, MotionSensorType.ACCELEROMETER)
                    }
                }
            }
        }
    }

    /**
     * Maps opening type and success to a fixed analytics action name.
     */
    private fun logEvent(accessLog: AccessLog) {
        when (accessLog.openingType) {
            OpeningType.TAP -> {
                if (accessLog.success) {
                    analytics.logAction("open_by_tap_success")
                } else {
                    analytics.logAction("open_by_tap_fail")
                }
            }
            OpeningType.TOUCH -> {
                if (accessLog.success) {
                    analytics.logAction("open_by_touch_success")
                } else {
                    // For failed touch openings, the two algorithm-prevented states get their own
                    // action. The listed states log a generic failure, and any other state logs
                    // nothing.
                    when (accessLog.state) {
                        State.ALGORITHM_PREVENTED_NOT_MOVING,
                        State.ALGORITHM_PREVENTED_NOT_APPROACHING -> {
                            analytics.logAction("open_by_touch_fail_algorithm")
                        }
                        State.INVALID_PIN,
                        State.INVALID_CARD,
                        State.INVALID_FINGER,
                        State.INVALID_KEY_ID,
                        State.INVALID_AUTHID,
                        State.INVALID_VALID_FROM_TO,
                        State.AP_ACCESS_NOT_ENABLED,
                        State.INVALID_TIME_PROFILE,
                        State.TAP_DISABLED,
                        State.TOUCH_DISABLED,
                        State.INTERRUPTED,
                        State.REJECTED,
                        State.MAC_BLOCKED,
                        State.LFA_ACCESS_LIMITED,
                        State.DOOR_LOCKED,
                        State.APB_BROKEN,
                        State.CONNECTION_TIMEOUT,
                        State.ERROR,
                        State.AUTH_TIMEOUT,
                        State.INVALID_SEQUENCE -> {
                            analytics.logAction("open_by_touch_fail")
                        }
                        else -> {
                        }
                    }
                }
            }
            OpeningType.CARD -> {
                if (accessLog.success) {
                    analytics.logAction("open_by_card_mode_success")
                } else {
                    analytics.logAction("open_by_card_mode_fail")
                }
            }
        }
    }

    /**
     * Logs a sampled subset of the motion data, keeping every (size / MAX_DATA_SIZE)-th record
     */
    private fun printSubsetOfAccelerometer(
        motionData: List<MotionSensorRecord>,
        motionSensorType: MotionSensorType
    ) {
        // Integer division gives the sampling step. For example, 250 records give 2, so indices 0,
        // 2, …, 248 are kept (125 records). 199 records give 1, so all are kept. Fewer than 100
        // give 0, which the filter below treats as 1.
        val increment = motionData.size / MAX_DATA_SIZE

        val sampledList = motionData
            .filterIndexed { index, _ ->
                index % (if (increment > 0) increment else 1) == 0
            }
            .map {
                // Only the time of day is kept here, unlike the full date-time used for the RSSI
                // entries.
                MotionSensorDateTimeDto(
                    it.x, it.y, it.z, DateUtil.FULL_TIME_FORMAT.format(it.date)
                )
            }
        // The DTOs print through their data-class `toString`, so each entry shows x, y, z and
        // dateTime.
        Log.i(
            TAG,
            "${motionSensorType.name}: ${Arrays.toString(sampledList.toTypedArray())}"
        )
    }

    private fun transform(entry: Map.Entry<MotionSensorType, List<MotionSensorValue>>) =
        entry.value.map {
            MotionSensorDateTimeDto(
                it.x,
                it.y,
                it.z,
                DateUtil.FULL_DATE_TIME_FORMAT.format(it.date)
            )
        }

    /**
     * Path segments used to build the database reference paths.
     */
    companion object {
        private const val ACCESS_LOG = "accessLog"
        private const val MEASUREMENTS = "measurements"
        private const val RSSI = "rssi"
        private const val MOTION = "motion"
        private const val ACCELERATION = "acceleration"
        private const val GYROSCOPE = "gyroscope"
        /**
         * Divisor for the motion sampling step; it does not strictly cap the output count.
         */
        private const val MAX_DATA_SIZE = 100
    }
}
