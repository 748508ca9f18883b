/*
 * Names four algorithm modes and parcels each one as its constant name string, which ProtocolInfo
 * writes and reads in the middle of its own fields.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.device

import android.os.Parcel
import android.os.Parcelable

enum class AlgorithmSettings : Parcelable {
    SECURE,
    DYNAMIC,
    CONVENIENT,
    ORIGINAL;

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlgorithmSettings> {
            // Renaming a constant makes valueOf throw IllegalArgumentException on parcels that
            // still hold the old name.
            override fun createFromParcel(parcel: Parcel): AlgorithmSettings = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AlgorithmSettings?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
