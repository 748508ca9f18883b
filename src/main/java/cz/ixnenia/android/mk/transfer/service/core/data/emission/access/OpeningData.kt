/*
 * Bundles the timings and outcome of one opening attempt into a Parcelable that can be passed
 * between Android components. writeToParcel writes four longs, the debug string and three booleans
 * as ints, then lets OpeningType write its own name. CREATOR reads the values back in that same
 * order and calls the enum's creator last. Adding or moving a field on one side without the other
 * shifts every value after it.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.access

import android.os.Parcel
import android.os.Parcelable

data class OpeningData(
    val scannedTime: Long,
    val connectionTime: Long,
    val startOpeningTime: Long,
    val endOpeningTime: Long,
    val debugMark: String,
    val success: Boolean,
    val incorrectResult: Boolean,
    val onBackground: Boolean,
    val openingType: OpeningType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpeningData> {
            override fun createFromParcel(parcel: Parcel): OpeningData = OpeningData(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                OpeningType.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<OpeningData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(scannedTime)
        parcel.writeLong(connectionTime)
        parcel.writeLong(startOpeningTime)
        parcel.writeLong(endOpeningTime)
        parcel.writeString(debugMark)
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(if (incorrectResult) 1 else 0)
        parcel.writeInt(if (onBackground) 1 else 0)
        openingType.writeToParcel(parcel, flags)
    }
}
