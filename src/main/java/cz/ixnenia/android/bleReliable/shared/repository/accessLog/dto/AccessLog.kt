/*
 * Holds one access log entry in the SDK's own types and converts it to and from the datastore's
 * database DTOs. An entry is either filled property by property and then turned into an insert DTO
 * by toDbInDto, or rebuilt from a stored row by fromDto. Both directions translate state, opening
 * type and algorithm settings between the SDK enums and the database enums. Every lateinit
 * property must be assigned before toDbInDto runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto

import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbOutDto

import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.dto.toDatabaseState
import cz.ixnenia.android.bleReliable.facade.dto.toSdkState
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.toDatabaseAlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.toSdkAlgorithmSettings

import java.util.Date

/**
 * btDeviceId is fixed at construction, and the internal constructor keeps creation inside this
 * module.
 */
class AccessLog internal constructor(internal val btDeviceId: Long?) {
    /**
     * Stays zero for a new entry; toDbInDto does not send it, so the database assigns the real id
     * and fromDto copies it back.
     */
    var accessLogId: Long = 0
    lateinit var mac: String
    lateinit var deviceName: String
    lateinit var debugMark: String
    lateinit var scannedTime: Date
    /**
     * The only nullable time; null means no connection time was recorded for this entry.
     */
    var connectionTime: Date? = null
    var rssiThreshold: Int = 0
    lateinit var startOpeningTime: Date
    lateinit var endOpeningTime: Date

    var numberOfSteps: Int = 0
    var movement: Double = 0.0
    var timeToHit: Double = 0.0
    var newRssiAlgorithmUsed: Boolean = false
    var rssiMean: Double = 0.0
    var rssiVariance: Double = 0.0

    var success: Boolean = false
    var incorrectResult: Boolean = false
    var onBackground: Boolean = false
    lateinit var state: State
    lateinit var openingType: OpeningType
    /**
     * Defaults to DYNAMIC, so an entry that never sets it is stored with that setting.
     */
    var algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC

    /**
     * Reads the device id from its argument, not from the constructor property, so the caller
     * decides which btDeviceId the row gets. The lateinit values and the three enum conversions
     * are read here.
     */
    internal fun toDbInDto(btDeviceId: Long?) = AccessLogEntryDbInDto(
            btDeviceId = btDeviceId,
            macAddress = mac,
            deviceName = deviceName,
            debugMark = debugMark,
            scannedTime = scannedTime,
            connectionTime = connectionTime,
            rssiThreshold = rssiThreshold,
            startOpeningTime = startOpeningTime,
            endOpeningTime = endOpeningTime,
            success = success,
            incorrectResult = incorrectResult,
            onBackground = onBackground,
            state = state.toDatabaseState(),
            openingType = openingType.toDatabaseType(),
            algorithmSettings = algorithmSettings.toDatabaseAlgorithmSettings(),
            numberOfSteps = numberOfSteps,
            movement = movement,
            timeToHit = timeToHit,
            newRssiAlgorithmUsed = newRssiAlgorithmUsed,
            rssiMean = rssiMean,
            rssiVariance = rssiVariance
    )

    companion object {
        // Copies every column of the stored row, including its id, and maps the database enums
        // back to SDK types, so all lateinit properties are set on the result.
        internal fun fromDto(accessLogEntryDbOutDto: AccessLogEntryDbOutDto) = AccessLog(
                btDeviceId = accessLogEntryDbOutDto.btDeviceId
        ).apply {
            accessLogId = accessLogEntryDbOutDto.id
            mac = accessLogEntryDbOutDto.macAddress
            deviceName = accessLogEntryDbOutDto.deviceName
            debugMark = accessLogEntryDbOutDto.debugMark
            scannedTime = accessLogEntryDbOutDto.scannedTime
            connectionTime = accessLogEntryDbOutDto.connectionTime
            rssiThreshold = accessLogEntryDbOutDto.rssiThreshold
            startOpeningTime = accessLogEntryDbOutDto.startOpeningTime
            endOpeningTime = accessLogEntryDbOutDto.endOpeningTime
            success = accessLogEntryDbOutDto.success
            incorrectResult = accessLogEntryDbOutDto.incorrectResult
            onBackground = accessLogEntryDbOutDto.onBackground
            state = accessLogEntryDbOutDto.state.toSdkState()
            openingType = accessLogEntryDbOutDto.openingType.toSdkOpeningType()
            algorithmSettings = accessLogEntryDbOutDto.algorithmSettings.toSdkAlgorithmSettings()
            numberOfSteps = accessLogEntryDbOutDto.numberOfSteps
            movement = accessLogEntryDbOutDto.movement
            timeToHit = accessLogEntryDbOutDto.timeToHit
            newRssiAlgorithmUsed = accessLogEntryDbOutDto.newRssiAlgorithmUsed
            rssiMean = accessLogEntryDbOutDto.rssiMean
            rssiVariance = accessLogEntryDbOutDto.rssiVariance
        }
    }
}
