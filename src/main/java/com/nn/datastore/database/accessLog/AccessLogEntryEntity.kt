/*
 * Room row for one access-log entry. It holds device identity; scan, connection and opening times;
 * outcome flags; RSSI algorithm parameters; and State and OpeningType values. Several column names
 * differ from their properties: btDeviceId is user_unit_id, scannedTime is time, and state is
 * substate. The DAO's SQL must use the column names. Rows are built from the in-DTO by the
 * secondary constructor and turned into the out-DTO by toDto.
 */
package com.nn.datastore.database.accessLog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbOutDto
import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.converter.OpeningType
import com.nn.datastore.database.converter.State
import java.util.Date

@Entity(tableName = AccessLogEntryEntity.TABLE_NAME)
class AccessLogEntryEntity(
    @ColumnInfo(name = "user_unit_id")
    val btDeviceId: Long?,
    @ColumnInfo(name = "device_name")
    val deviceName: String,
    @ColumnInfo(name = "device_mac_address")
    val deviceMacAddress: String,
    @ColumnInfo(name = "time")
    val scannedTime: Date,
    @ColumnInfo(name = "connection_time")
    val connectionTime: Date? = null,
    @ColumnInfo(name = "start_opening_time")
    val startOpeningTime: Date,
    @ColumnInfo(name = "end_opening_time")
    val endOpeningTime: Date,
    @ColumnInfo(name = "debug_mark")
    val debugMark: String,
    @ColumnInfo(name = "success")
    val success: Boolean = ALL_BOOLEAN_DEFAULT,
    @ColumnInfo(name = "incorrect_result")
    val incorrectResult: Boolean = ALL_BOOLEAN_DEFAULT,
    @ColumnInfo(name = "on_background")
    val onBackground: Boolean = ALL_BOOLEAN_DEFAULT,
    @ColumnInfo(name = "rssi_threshold")
    val rssiThreshold: Int = DEFAULT_RSSI_THRESHOLD,
    @ColumnInfo(name = "algorithm_settings")
    val algorithmSettings: AlgorithmSettings = AlgorithmSettings.DYNAMIC,
    @ColumnInfo(name = "number_of_steps")
    val numberOfSteps: Int = DEFAULT_NUMBER_OF_STEPS,
    @ColumnInfo(name = "movement")
    val movement: Double = DEFAULT_MOVEMENT,
    @ColumnInfo(name = "time_to_hit")
    val timeToHit: Double = DEFAULT_TIME_TO_HIT,
    @ColumnInfo(name = "new_rssi_algorithm_used")
    val newRssiAlgorithmUsed: Boolean = ALL_BOOLEAN_DEFAULT,
    @ColumnInfo(name = "rssi_mean")
    val rssiMean: Double = DEFAULT_RSSI_MEAN,
    @ColumnInfo(name = "rssi_variance")
    val rssiVariance: Double = DEFAULT_RSSI_VARIANCE,
    @ColumnInfo(name = "substate")
    val state: State,
    @ColumnInfo(name = "opening_type")
    val openingType: OpeningType
) {
    // id stays 0 until the row is inserted. With autoGenerate, Room treats 0 as unset and assigns
    // the next rowid. It is a var outside the constructor so that Room can set it after building
    // the object when reading rows.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    // These are defaults for the primary constructor's optional parameters. The DTO constructor
    // passes every field, so the defaults apply only when the primary constructor is called
    // directly. For example, leaving out rssiMean stores 0.0.
    companion object {
        const val TABLE_NAME = "access_log_entity"
        const val ALL_BOOLEAN_DEFAULT = false
        const val DEFAULT_RSSI_THRESHOLD = 0
        const val DEFAULT_NUMBER_OF_STEPS = 0
        const val DEFAULT_MOVEMENT = 0.0
        const val DEFAULT_TIME_TO_HIT = 0.0
        const val DEFAULT_RSSI_MEAN = 0.0
        const val DEFAULT_RSSI_VARIANCE = 0.0
    }

    // Copies every column from the in-DTO, renaming macAddress to deviceMacAddress. id is not set,
    // so it stays 0 and an insert creates a new row instead of replacing an existing one.
    constructor(accessLog: AccessLogEntryDbInDto): this(
        btDeviceId = accessLog.btDeviceId,
        deviceName = accessLog.deviceName,
        deviceMacAddress = accessLog.macAddress,
        scannedTime = accessLog.scannedTime,
        connectionTime = accessLog.connectionTime,
        startOpeningTime = accessLog.startOpeningTime,
        endOpeningTime = accessLog.endOpeningTime,
        debugMark = accessLog.debugMark,
        success = accessLog.success,
        incorrectResult = accessLog.incorrectResult,
        onBackground = accessLog.onBackground,
        rssiThreshold = accessLog.rssiThreshold,
        algorithmSettings = accessLog.algorithmSettings,
        numberOfSteps = accessLog.numberOfSteps,
        movement = accessLog.movement,
        timeToHit = accessLog.timeToHit,
        newRssiAlgorithmUsed = accessLog.newRssiAlgorithmUsed,
        rssiMean = accessLog.rssiMean,
        rssiVariance = accessLog.rssiVariance,
        state = accessLog.state,
        openingType = accessLog.openingType
    )

    // Arguments are positional, so their order must match AccessLogEntryDbOutDto's parameters.
    // Here the MAC address comes before the name, and rssiThreshold comes after connectionTime.
    // Swapping two values of the same type would still compile.
    fun toDto(): AccessLogEntryDbOutDto {
        return AccessLogEntryDbOutDto(
            id,
            btDeviceId,
            deviceMacAddress,
            deviceName,
            debugMark,
            scannedTime,
            connectionTime,
            rssiThreshold,
            startOpeningTime,
            endOpeningTime,
            success,
            incorrectResult,
            onBackground,
            state,
            openingType,
            algorithmSettings,
            numberOfSteps,
            movement,
            timeToHit,
            newRssiAlgorithmUsed,
            rssiMean,
            rssiVariance
        )
    }
}
