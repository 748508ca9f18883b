/*
 * Holds RSSI summary figures (minimum, maximum, mean, variance), a threshold and a flag for the
 * new algorithm, as a Parcelable nested inside ProtocolInfo. Fields go into the parcel in
 * declaration order. The threshold is written by its own writeToParcel and read back through its
 * creator.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.device

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class RssiInfo(
    val minimum: Int,
    val maximum: Int,
    val mean: Double,
    val variance: Double,
    val threshold: RssiThreshold,
    val newAlgorithmEnabled: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RssiInfo> {
            override fun createFromParcel(parcel: Parcel): RssiInfo = RssiInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcelableCreator<RssiThreshold>().createFromParcel(parcel),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<RssiInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minimum)
        parcel.writeInt(maximum)
        parcel.writeDouble(mean)
        parcel.writeDouble(variance)
        threshold.writeToParcel(parcel, flags)
        parcel.writeInt(if (newAlgorithmEnabled) 1 else 0)
    }
}
