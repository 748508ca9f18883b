/*
 * Reports one access attempt when the user allows Firebase. It logs an analytics event, writes the
 * access log and its RSSI samples to the Realtime Database, and writes a thinned set of
 * accelerometer and gyroscope readings to the local log. sendData drives everything: logEvent
 * picks the event name and printSubsetOfAccelerometer does the thinning. All database writes for
 * one attempt go under a path built from the api id and the formatted start time of the opening.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb

import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase

import cz.ixnenia.android.bleReliable.facade.dto.AccessLogDebugData
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorType
import cz.ixnenia.android.bleReliable.facade.dto.RssiSource
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.shared.MotionSensorValue
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.shared.DateUtil
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.dto.AccessLogFirebaseDto
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.dto.MotionSensorDateTimeDto
import cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.dto.RssiDateTimeDto

import java.util.Arrays

import quanti.com.kotlinlog.Log

/**
 * The api id is the first segment of every database path written here.
 */
class DebugDataSender(
    private val apiId: String,
    private val preferences: Preferences,
    private val analytics: IAnalytics,
): IDebugDataSender {
    val database = Firebase.database
    private val TAG = DebugDataSender::class.java.getSimpleName()

    companion object {
        private const val ACCESS_LOG = "accessLog"
        private const val MEASUREMENTS = "measurements"
        private const val RSSI = "rssi"
        private const val MOTION = "motion"
        private const val ACCELERATION = "acceleration"
        private const val GYROSCOPE = "gyroscope"
        // Target sample count per sensor type; because the step uses integer division, up to just
        // under twice this many can be kept.
        private const val MAX_DATA_SIZE = 100
    }

    override fun sendData(accessLogDebugData: AccessLogDebugData) {
        // With the preference off nothing happens, neither the analytics event nor any database
        // write.
        if (!preferences.firebaseAllowed) {
            return
        }

        logEvent(accessLogDebugData.accessLog)

        // The formatted start time is the path key, so two logs whose start times format alike
        // share a node and the later setValue replaces the earlier one.
        val dateTime = DateUtil.FULL_DATE_TIME_FORMAT.format(accessLogDebugData.accessLog.startOpeningTime)
        val myRef = database.getReference("$apiId/$dateTime/$ACCESS_LOG")
        myRef.setValue(AccessLogFirebaseDto(accessLogDebugData.accessLog))

        val rssiRecords = accessLogDebugData.rssiValues
        // A null or empty list leaves the rssi node unwritten.
        if (!rssiRecords.isNullOrEmpty()) {
            val myRssiRef = database.getReference("$apiId/$dateTime/$MEASUREMENTS/$RSSI")
            val rssiValues = rssiRecords.map {
                // This when has no else, so a new RssiSource value will not compile until it gets
                // a stored label here.
                RssiDateTimeDto(it.rssi, DateUtil.FULL_DATE_TIME_FORMAT.format(it.date), when(it.rssiSource) {
                    RssiSource.ADVERTISEMENT -> "scan"
                    RssiSource.CONNECTION -> "request"
                })
            }
            myRssiRef.setValue(rssiValues)
        }

        // A null list skips motion output entirely; grouping puts all samples of one type on one
        // log line, and types other than accelerometer and gyroscope are ignored.
        accessLogDebugData.motionSensorValues?.also {
            val categorizedMotionSensors = it.groupBy { it.motionSensorType }

            for ((motionSensorType, motionData) in categorizedMotionSensors) {
                when (motionSensorType) {
                    MotionSensorType.ACCELEROMETER -> {
                        printSubsetOfAccelerometer(motionData, MotionSensorType.ACCELEROMETER)
                    }
                    MotionSensorType.GYROSCOPE -> {
                        printSubsetOfAccelerometer(motionData, MotionSensorType.GYROSCOPE)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Tap and card attempts log success or fail whatever the state, touch failures depend on the
     * state, and other opening types log nothing.
     */
    private fun logEvent(accessLog: AccessLog) {
        when(accessLog.openingType) {
            OpeningType.TAP -> {
                if (accessLog.success) {
                    analytics.logAction("open_by_tap_success")
                } else {
                    analytics.logAction("open_by_tap_fail")
                }
            }
            OpeningType.TOUCH -> {
                if(accessLog.success) {
                    analytics.logAction("open_by_touch_success")
                } else {
                    // The listed rejection and error states give the general failure event, the
                    // two algorithm-prevented states give their own event, and any other state
                    // logs nothing.
                    when (accessLog.state) {
                        State.INVALID_AUTHID,
                        State.INVALID_KEY_ID,
                        State.INVALID_PIN,
                        State.MAC_BLOCKED,
                        State.AUTH_TIMEOUT,
                        State.ERROR,
                        State.INVALID_SEQUENCE,
                        State.REJECTED,
                        State.INVALID_CARD,
                        State.INVALID_FINGER,
                        State.INTERRUPTED,
                        State.INVALID_VALID_FROM_TO,
                        State.AP_ACCESS_NOT_ENABLED,
                        State.INVALID_TIME_PROFILE,
                        State.LFA_ACCESS_LIMITED,
                        State.DOOR_LOCKED,
                        State.APB_BROKEN,
                        State.CONNECTION_TIMEOUT,
                        State.TOUCH_DISABLED,
                        State.TAP_DISABLED -> {
                            analytics.logAction("open_by_touch_fail")
                        }
                        State.ALGORITHM_PREVENTED_NOT_MOVING,
                        State.ALGORITHM_PREVENTED_NOT_APPROACHING -> {
                            analytics.logAction("open_by_touch_fail_algorithm")
                        }
                        else -> {}
                    }
                }
            }
            OpeningType.CARD -> {
                if(accessLog.success) {
                    analytics.logAction("open_by_card_mode_success")
                } else {
                    analytics.logAction("open_by_card_mode_fail")
                }
            }
            else -> {}
        }
    }

    /**
     * Output goes only to the local log, not to the database.
     */
    private fun printSubsetOfAccelerometer(motionData: List<MotionSensorRecord>, motionSensorType: MotionSensorType) {
        //log roughly MAX_DATA_SIZE evenly spaced samples of the motion data
        val partitionSize = motionData.size / MAX_DATA_SIZE

        // Keeps every partitionSize-th record from index 0, and the step becomes 1 when there are
        // fewer than MAX_DATA_SIZE records; 250 records give step 2 and keep indices 0, 2, …, 248,
        // which is 125 records, while 50 records give step 0, treated as 1, so all stay.
        val accelerometerDataSubset = motionData.withIndex().filter { (index, _) ->
            index % (if (partitionSize <= 0) 1 else partitionSize) == 0
        }.map {
            MotionSensorDateTimeDto(it.value.x, it.value.y, it.value.z, DateUtil.FULL_TIME_FORMAT.format(it.value.date))
        }.toTypedArray()

        Log.i(TAG, "${motionSensorType.name}: ${Arrays.toString(accelerometerDataSubset)}")
    }

    private fun transform(entry: Map.Entry<MotionSensorType, List<MotionSensorValue>>): List<MotionSensorDateTimeDto> {
        return entry.value.map { MotionSensorDateTimeDto(it.x, it.y, it.z, DateUtil.FULL_DATE_TIME_FORMAT.format(it.date)) }
    }

}
