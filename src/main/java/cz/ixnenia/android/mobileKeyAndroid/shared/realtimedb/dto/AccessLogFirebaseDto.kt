/*
 * Flattens an AccessLog into strings, numbers and booleans so that it can be written as a single
 * Realtime Database node. The secondary constructor does all of the conversion, and the primary
 * constructor only holds the results. Every time value uses the full date-time format.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.realtimedb.dto

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.mobileKeyAndroid.shared.DateUtil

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
    val sensitivity: String,
) {
    /**
     * A null connection time is stored as an empty string, correctResult is the inverse of
     * incorrectResult, finalState holds the state name, and deviceConfiguration holds the opening
     * type name.
     */
    constructor(accessLog: AccessLog) : this(deviceIdentifier = accessLog.mac,
        deviceName = accessLog.deviceName,
        scannedTime = DateUtil.FULL_DATE_TIME_FORMAT.format(accessLog.scannedTime),
        connectionTime = accessLog.connectionTime?.let {DateUtil.FULL_DATE_TIME_FORMAT.format(it)} ?: "",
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
        rssiMean = accessLog.rssiMean,
        rssiVariance = accessLog.rssiVariance,
        sensitivity = when(accessLog.algorithmSettings) {
            // CONVENIENCE and ORIGINAL both become HIGH, so the stored label cannot tell them
            // apart; because this when has no else, a new setting will not compile until it is
            // mapped here.
            AlgorithmSettings.SECURE -> "LOW"
            AlgorithmSettings.DYNAMIC -> "MIDDLE"
            AlgorithmSettings.CONVENIENCE -> "HIGH"
            AlgorithmSettings.ORIGINAL -> "HIGH"
        },
    )
}
