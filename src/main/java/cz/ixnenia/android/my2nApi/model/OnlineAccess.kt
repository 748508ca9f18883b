/*
 * Site access entry that Android can pass between components as a Parcel. writeToParcel and
 * CREATOR must stay in the same field order, or reading will misalign.
 */
package cz.ixnenia.android.my2nApi.model

import android.os.Parcel
import android.os.Parcelable

data class OnlineAccess(
    val siteDbId: Long,
    val siteApiId: Long,
    val siteName: String,
    val companyName: String,
    val active: Boolean,
    val activeSomewhere: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as ints, 1 for true and 0 for false, since they are read back with
     * readInt() != 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(siteDbId)
        parcel.writeLong(siteApiId)
        parcel.writeString(siteName)
        parcel.writeString(companyName)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (activeSomewhere) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineAccess> = object : Parcelable.Creator<OnlineAccess> {
            // The !! operators throw if a string slot is null. writeToParcel writes only the
            // non-null name fields, so the order must match exactly.
            override fun createFromParcel(parcel: Parcel): OnlineAccess = with(parcel) {
                return OnlineAccess(
                    readLong(),
                    readLong(),
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readInt() != 0
                )
            }

            // Parcelable arrays are filled in later by the framework, so the slots start as null.
            override fun newArray(size: Int): Array<OnlineAccess?> {
                return arrayOfNulls(size)
            }
        }
    }
}
