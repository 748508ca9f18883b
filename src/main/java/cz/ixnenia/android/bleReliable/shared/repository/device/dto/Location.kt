/*
 * Wraps a stored location with its name, location id and three byte-array values, mapping from
 * LocationDbOutDto and back to LocationDbInDto. fromDto fills the lateinit properties, so an
 * instance built directly must set all four before toDbInDto reads them.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dto

import com.nn.datastore.database.location.dto.LocationDbInDto
import com.nn.datastore.database.location.dto.LocationDbOutDto

@Deprecated("Transition to more specific entities such as OfflineAccess")
class Location(
    val id: Long?,
    val name: String
) {
    lateinit var locationId: String
    lateinit var keyId: ByteArray
    lateinit var pubKey: ByteArray
    lateinit var authId: ByteArray

    companion object {
        internal fun fromDto(locationDbOutDto: LocationDbOutDto) =
            Location(
                id = locationDbOutDto.id,
                name = locationDbOutDto.locationName
            ).apply {
                locationId = locationDbOutDto.locationId
                keyId = locationDbOutDto.keyId
                pubKey = locationDbOutDto.pubKey
                authId = locationDbOutDto.authId
            }
    }

    /**
     * A null id is written as locationDbId 0.
     */
    internal fun toDbInDto() =
        LocationDbInDto(
            locationDbId = id ?: 0,
            locationId = locationId,
            locationName = name,
            keyId = keyId,
            pubKey = pubKey,
            authId = authId
        )
}
