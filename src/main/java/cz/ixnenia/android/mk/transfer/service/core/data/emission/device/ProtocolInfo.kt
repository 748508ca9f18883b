/*
 * Groups protocol flags, an algorithm mode, RSSI statistics and step, movement and hit figures
 * into one Parcelable. writeToParcel writes two booleans as ints, lets AlgorithmSettings and then
 * RssiInfo write their own fields inline, and ends with an int and two doubles. createFromParcel
 * calls the nested creators at the same points, so each one reads exactly what it wrote.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.device

import android.os.Parcel
import android.os.Parcelable

data class ProtocolInfo(
    val touchDisabled: Boolean,
    val proximityDisabled: Boolean,
    val algorithmSettings: AlgorithmSettings,
    val rssi: RssiInfo,
    val numberOfSteps: Int,
    val movement: Double,
    val timeToHit: Double
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProtocolInfo> {
            override fun createFromParcel(parcel: Parcel): ProtocolInfo = ProtocolInfo(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                AlgorithmSettings.CREATOR.createFromParcel(parcel),
                RssiInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<ProtocolInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (touchDisabled) 1 else 0)
        parcel.writeInt(if (proximityDisabled) 1 else 0)
        algorithmSettings.writeToParcel(parcel, flags)
        rssi.writeToParcel(parcel, flags)
        parcel.writeInt(numberOfSteps)
        parcel.writeDouble(movement)
        parcel.writeDouble(timeToHit)
    }
}
