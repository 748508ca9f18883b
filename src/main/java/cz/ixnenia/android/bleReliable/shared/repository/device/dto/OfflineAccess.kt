/*
 * Carries the same stored location fields as Location in an immutable form that can be passed
 * through Android Parcels. fromDto copies a LocationDbOutDto, while writeToParcel and CREATOR
 * serialize and rebuild the six fields.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dto

import android.os.Parcel
import android.os.Parcelable

import com.nn.datastore.database.location.dto.LocationDbOutDto

class OfflineAccess(
    val id: Long,
    val name: String,
    val locationId: String,
    val keyId: ByteArray,
    val pubKey: ByteArray,
    val authId: ByteArray
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order that createFromParcel must read back in exactly the same
     * order; reordering either side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(locationId)
        dest.writeByteArray(keyId)
        dest.writeByteArray(pubKey)
        dest.writeByteArray(authId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfflineAccess> {
            // The non-null assertions throw if a parcel holds null in a string or array slot,
            // which writeToParcel never writes, since all six properties are non-null.
            override fun createFromParcel(parcel: Parcel) =
                OfflineAccess(
                    id = parcel.readLong(),
                    name = parcel.readString()!!,
                    locationId = parcel.readString()!!,
                    keyId = parcel.createByteArray()!!,
                    pubKey = parcel.createByteArray()!!,
                    authId = parcel.createByteArray()!!
                )

            override fun newArray(size: Int): Array<OfflineAccess?> = arrayOfNulls(size)
        }

        internal fun fromDto(locationDbOutDto: LocationDbOutDto) =
            OfflineAccess(
                id = locationDbOutDto.id,
                name = locationDbOutDto.locationName,
                locationId = locationDbOutDto.locationId,
                keyId = locationDbOutDto.keyId,
                pubKey = locationDbOutDto.pubKey,
                authId = locationDbOutDto.authId
            )
    }
}
