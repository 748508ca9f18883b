/*
 * Immutable record of one access attempt against a scanned device, grouping its identity, scan and
 * opening timestamps, outcome flags, and signal-strength and motion measurements.
 */
package com.nn.datastore.database.accessLog.dto

import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import java.util.Date

/**
 * Only btDeviceId and connectionTime can be null; callers must still pass identity, scannedTime,
 * the opening times, state and openingType, while omitted numbers default to zero, flags to false
 * and algorithmSettings to DYNAMIC.
 */
data class AccessLogEntryDbInDto(
    val btDeviceId: Long?,
    val macAddress: String,
    val deviceName: String,
    val debugMark: String,
    val scannedTime: Date,
    val connectionTime: Date? = null,
    val rssiThreshold: Int = 0,
    val startOpeningTime: Date,
    val endOpeningTime: Date,
    val success: Boolean = false,
    val incorrectResult: Boolean = false,
    val onBackground: Boolean = false,
    val state: State,
    val openingType: OpeningType,
    val algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC,
    val numberOfSteps: Int = 0,
    val movement: Double = 0.0,
    val timeToHit: Double = 0.0,
    val newRssiAlgorithmUsed: Boolean = false,
    val rssiMean: Double = 0.0,
    val rssiVariance: Double = 0.0,
)
