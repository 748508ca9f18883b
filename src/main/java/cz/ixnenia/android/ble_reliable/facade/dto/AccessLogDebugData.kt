/*
 * Bundles one access log entry with optional RSSI and motion sensor records for debug output
 * through accessLogOpeningData.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator

data class AccessLogDebugData(
    val accessLog: AccessLog,
    val rssiValues: List<IRssiCalculator.RssiRecord>?,
    val motionSensorValues: List<MotionSensorRecord>?
)
