/*
 * Carries a location's database id, string id and three byte arrays through a Parcel. equals and
 * hashCode are written by hand because the generated data-class versions compare arrays by
 * reference. Here the arrays are compared and hashed by content, so two instances holding equal
 * bytes are equal and hash alike.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission

import android.os.Parcel
import android.os.Parcelable

data class LocationEmission(
    val locationDbId: Long,
    val locationId: String,
    val keyId: ByteArray,
    val pubKey: ByteArray,
    val authId: ByteArray,
) : MkDataEmission {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationEmission

        if (locationDbId != other.locationDbId) return false
        if (locationId != other.locationId) return false
        if (!keyId.contentEquals(other.keyId)) return false
        if (!pubKey.contentEquals(other.pubKey)) return false
        if (!authId.contentEquals(other.authId)) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals checks with the multiplier 31, so equal
        // objects always get equal hashes.
        var result = locationDbId.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + keyId.contentHashCode()
        result = 31 * result + pubKey.contentHashCode()
        result = 31 * result + authId.contentHashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(locationDbId)
        out.writeString(locationId)
        // writeByteArray stores the length before the bytes, and createByteArray reads them back
        // into a new array, so the three arrays must be read in this same order.
        out.writeByteArray(keyId)
        out.writeByteArray(pubKey)
        out.writeByteArray(authId)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<LocationEmission> {
        override fun createFromParcel(parcel: Parcel): LocationEmission =
            LocationEmission(
                locationDbId = parcel.readLong(),
                locationId = parcel.readString()!!,
                keyId = parcel.createByteArray()!!,
                pubKey = parcel.createByteArray()!!,
                authId = parcel.createByteArray()!!,
            )

        override fun newArray(size: Int): Array<LocationEmission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationEmission> = Creator()
    }
}
