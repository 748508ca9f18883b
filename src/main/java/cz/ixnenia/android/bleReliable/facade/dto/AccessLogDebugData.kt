/*
 * Bundles one access log entry with its optional RSSI and motion sensor readings; either list may
 * be null.
 */
package cz.ixnenia.android.bleReliable.facade.dto

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator

data class AccessLogDebugData(val accessLog: AccessLog, val rssiValues: List<IRssiCalculator.RssiRecord>?, val motionSensorValues: List<MotionSensorRecord>?)
