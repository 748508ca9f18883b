/*
 * Holds one Bluetooth device record in memory and converts it to and from the datastore's database
 * DTOs. The companion fromDto builds an instance from a BtDeviceDbOutDto: the database ids go into
 * the constructor and every other column is copied into mutable properties. toDbInDto goes the
 * other way and produces a BtDeviceDbInDto. Algorithm settings pass through a conversion function
 * in each direction and stay null when absent. The lateinit strings must be set, as fromDto does,
 * before toString or toDbInDto reads them.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dto

import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.dto.BtDeviceDbOutDto

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.toDatabaseAlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.toSdkAlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.constant.Constants.DEFAULT_RSSI_THREASHOLD

class Device internal constructor(
    val dbId: Long,
    var locationDbId: Long?
) {

    /**
     * Reading this or any other lateinit string before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var address: String
    lateinit var name: String
    lateinit var version: String
    var counter: Short = 0
    var activated = false
    var show = false
    lateinit var location: String
    /**
     * Starts above maxRssi, so until stored values are copied in the range is inverted, with min
     * at Int.MAX_VALUE and max at Int.MIN_VALUE.
     */
    var minRssi = Int.MAX_VALUE
    var maxRssi = Int.MIN_VALUE
    var dynamicRssiThreshold: Boolean = true
    var rssiThreashold: Int = DEFAULT_RSSI_THREASHOLD
    var touchDisabled = false
    var proximityDisabled = false
    var algorithmSettings: AlgorithmSettings? = null

    var rssiMean: Double = -80.0 // default mean
    var rssiVariance: Double = 10.0 // default variance

    /**
     * Leaves out dbId, locationDbId, rssiMean and rssiVariance, and throws if any lateinit string
     * is still unset.
     */
    override fun toString(): String {
        return "Device(address='$address', name='$name', version='$version', counter=$counter," +
            " activated=$activated, show=$show, location='$location', minRssi=$minRssi, " +
            "maxRssi=$maxRssi, dynamicRssiThreshold=$dynamicRssiThreshold, rssiThreashold=$rssiThreashold," +
            " touchDisabled=$touchDisabled, proximityDisabled=$proximityDisabled," +
            " algorithmSettings=$algorithmSettings)"
    }

    companion object {
        /**
         * Takes locationDbId from the DTO's locationId, though toDbInDto does not read it back.
         */
        internal fun fromDto(btDeviceDbOutDto: BtDeviceDbOutDto) =
            Device(btDeviceDbOutDto.id, btDeviceDbOutDto.locationId).apply {
                address = btDeviceDbOutDto.address
                name = btDeviceDbOutDto.name
                version = btDeviceDbOutDto.version
                counter = btDeviceDbOutDto.counter
                activated = btDeviceDbOutDto.activated
                show = btDeviceDbOutDto.show
                location = btDeviceDbOutDto.location
                minRssi = btDeviceDbOutDto.minRssi
                maxRssi = btDeviceDbOutDto.maxRssi
                dynamicRssiThreshold = btDeviceDbOutDto.dynamicRssiThreshold
                rssiThreashold = btDeviceDbOutDto.rssiThreashold
                touchDisabled = btDeviceDbOutDto.touchDisabled
                proximityDisabled = btDeviceDbOutDto.proximityDisabled
                // Converted to the SDK type only when the stored settings are non-null; otherwise
                // the property stays null.
                algorithmSettings = btDeviceDbOutDto.algorithmSettings?.toSdkAlgorithmSettings()
                rssiMean = btDeviceDbOutDto.rssiMean
                rssiVariance = btDeviceDbOutDto.rssiVariance
            }
    }

    /**
     * The location id comes from the caller, not from locationDbId.
     */
    internal fun toDbInDto(locationId: Long?) =
        BtDeviceDbInDto(
            locationId = locationId,
            location = location,
            address = address,
            name = name,
            version = version,
            counter = counter,
            activated = activated,
            show = show,
            minRssi = minRssi,
            maxRssi = maxRssi,
            dynamicRssiThreshold = dynamicRssiThreshold,
            rssiThreashold = rssiThreashold,
            touchDisabled = touchDisabled,
            proximityDisabled = proximityDisabled,
            algorithmSettings = algorithmSettings?.toDatabaseAlgorithmSettings(),
            rssiMean = rssiMean,
            rssiVariance = rssiVariance
        )
}
