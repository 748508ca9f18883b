/*
 * Flat form of an access log for the realtime database. Every time is stored as a formatted string
 * and every enum as its name or a mapped label. Its public properties are what `setValue` writes
 * as the child fields.
 */
package cz.ixnenia.android.mobile_key_android.shared.realtimedb.dto

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.mobile_key_android.shared.DateUtil

class AccessLogFirebaseDto(
    val deviceIdentifier: String,
    val deviceName: String,
    val scannedTime: String,
    val connectionTime: String,
    val startOpeningTime: String,
    val endOpeningTime: String,
    val success: Boolean,
    val finalState: String,
    val deviceConfiguration: String,
    val rssiThreshold: Int,
    val correctResult: Boolean,
    val onBackground: Boolean,
    val numberOfSteps: Int,
    val movement: Double,
    val timeToHit: Double,
    val newRssiAlgorithmUsed: Boolean,
    val rssiMean: Double,
    val rssiVariance: Double,
    val sensitivity: String
) {
    /**
     * Builds the DTO from an `AccessLog`. The MAC becomes `deviceIdentifier`, the opening type
     * name becomes `deviceConfiguration`, and `correctResult` is the negation of
     * `incorrectResult`.
     */
    constructor(
        accessLog: AccessLog
    ) : this(
        deviceIdentifier = accessLog.mac,
        deviceName = accessLog.deviceName,
        scannedTime = DateUtil.FULL_DATE_TIME_FORMAT.format(accessLog.scannedTime),
        connectionTime = accessLog.connectionTime?.let {
            // A missing connection time is stored as an empty string rather than null, so the
            // field is always present in the written node.
            DateUtil.FULL_DATE_TIME_FORMAT.format(it)
        } ?: "",
        startOpeningTime = DateUtil.FULL_DATE_TIME_FORMAT.format(accessLog.startOpeningTime),
        endOpeningTime = DateUtil.FULL_DATE_TIME_FORMAT.format(accessLog.endOpeningTime),
        success = accessLog.success,
        finalState = accessLog.state.name,
        deviceConfiguration = accessLog.openingType.name,
        rssiThreshold = accessLog.rssiThreshold,
        correctResult = !accessLog.incorrectResult,
        onBackground = accessLog.onBackground,
        numberOfSteps = accessLog.numberOfSteps,
        movement = accessLog.movement,
        timeToHit = accessLog.timeToHit,
        newRssiAlgorithmUsed = accessLog.newRssiAlgorithmUsed,
        rssiVariance = accessLog.rssiVariance,
        rssiMean = accessLog.rssiMean,
        sensitivity = when (accessLog.algorithmSettings) {
            // Algorithm setting is mapped to a sensitivity label: secure gives LOW, dynamic gives
            // MIDDLE, and both convenience and original give HIGH.
            AlgorithmSettings.SECURE -> "LOW"
            AlgorithmSettings.DYNAMIC -> "MIDDLE"
            AlgorithmSettings.CONVENIENCE -> "HIGH"
            AlgorithmSettings.ORIGINAL -> "HIGH"
        }
    )
}
