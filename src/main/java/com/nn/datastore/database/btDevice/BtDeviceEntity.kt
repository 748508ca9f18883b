/*
 * Defines the Room row for one Bluetooth device and converts between it and the datastore DTOs. A
 * BtDeviceDbInDto becomes an entity through the secondary constructor before insertion. A row read
 * back by Room becomes a BtDeviceDbOutDto through toDto, which then carries the generated id. The
 * companion constants give the entity and the input DTO the same defaults.
 */
package com.nn.datastore.database.btDevice

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.dto.BtDeviceDbOutDto
import com.nn.datastore.database.converter.AlgorithmSettings

@Entity(tableName = BtDeviceEntity.TABLE_NAME)
class BtDeviceEntity(
    @ColumnInfo(name = "location_id") val locationId: Long?,
    val location: String,
    val address: String,
    //Initial name, can be changed by user
    val name: String,
    val version: String,
    val counter: Short,
    val activated: Boolean = false,
    val show: Boolean = false,
    val minRssi: Int = Int.MAX_VALUE,
    val maxRssi: Int = Int.MIN_VALUE,
    val dynamicRssiThreshold: Boolean = true,
    val rssiThreshold: Int = DEFAULT_RSSI_THRESHOLD,
    val rssiMean: Double = DEFAULT_RSSI_MEAN,
    var rssiVariance: Double = DEFAULT_RSSI_VARIANCE,
    val touchDisabled: Boolean = DEFAULT_TOUCH_DISABLED,
    val proximityDisabled: Boolean = DEFAULT_PROXIMITY_DISABLED,
    var algorithmSettings: AlgorithmSettings? = null
) {

    /**
     * Room treats 0 as unset on insert, so SQLite assigns the next id; Room sets the field when it
     * reads a row back.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Room ignores this constructor and builds rows with the primary one. Arguments go by
     * position, so the DTO fields are reordered to the entity's order, with rssiMean and
     * rssiVariance before the two disabled flags.
     */
    @Ignore
    constructor(device: BtDeviceDbInDto) : this(
        device.locationId,
        device.location,
        device.address,
        device.name,
        device.version,
        device.counter,
        device.activated,
        device.show,
        device.minRssi,
        device.maxRssi,
        device.dynamicRssiThreshold,
        device.rssiThreashold,
        device.rssiMean,
        device.rssiVariance,
        device.touchDisabled,
        device.proximityDisabled,
        device.algorithmSettings
    )

    /**
     * Arguments are positional, so this order, with rssiMean and rssiVariance last, must follow
     * BtDeviceDbOutDto's constructor.
     */
    fun toDto() = BtDeviceDbOutDto(
        id,
        locationId,
        location,
        address,
        name,
        version,
        counter,
        activated,
        show,
        minRssi,
        maxRssi,
        dynamicRssiThreshold,
        rssiThreshold,
        touchDisabled,
        proximityDisabled,
        algorithmSettings,
        rssiMean,
        rssiVariance
    )

    companion object {
        // The DAO queries spell this table name out literally, so renaming the table means
        // changing them too.
        const val TABLE_NAME = "bt_device_entity"
        const val DEFAULT_TOUCH_DISABLED: Boolean = false
        const val DEFAULT_PROXIMITY_DISABLED: Boolean = false
        const val DEFAULT_RSSI_MEAN = -80.0
        const val DEFAULT_RSSI_VARIANCE = 10.0
        const val DEFAULT_RSSI_THRESHOLD = -90
    }
}
