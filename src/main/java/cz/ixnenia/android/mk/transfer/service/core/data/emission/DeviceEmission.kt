/*
 * Carries a device's name, address, location link, version, counter, flags and protocol info
 * through a Parcel. writeToParcel and Creator.createFromParcel must use the same field order, with
 * ProtocolInfo nested last through its own parcel methods.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission

import android.os.Parcel
import android.os.Parcelable
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.ProtocolInfo

data class DeviceEmission(
    val name: String,
    val address: String,
    val locationDbId: Long,
    val locationId: String,
    val version: String,
    val counter: Short,
    val activated: Boolean,
    val shown: Boolean,
    val protocol: ProtocolInfo,
) : MkDataEmission {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(address)
        out.writeLong(locationDbId)
        out.writeString(locationId)
        out.writeString(version)
        // Parcel has no writer for Short, so counter is widened to Int. The reader's toShort
        // narrows it back without loss because the value started as a Short, so -5 is written as
        // -5 and read back as -5.
        out.writeInt(counter.toInt())
        // Booleans are stored as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (activated) 1 else 0)
        out.writeInt(if (shown) 1 else 0)
        protocol.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<DeviceEmission> {
        override fun createFromParcel(parcel: Parcel): DeviceEmission =
            DeviceEmission(
                name = parcel.readString()!!,
                address = parcel.readString()!!,
                locationDbId = parcel.readLong(),
                locationId = parcel.readString()!!,
                version = parcel.readString()!!,
                counter = parcel.readInt().toShort(),
                activated = parcel.readInt() != 0,
                shown = parcel.readInt() != 0,
                protocol = ProtocolInfo.CREATOR.createFromParcel(parcel),
            )

        override fun newArray(size: Int): Array<DeviceEmission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceEmission> = Creator()
    }
}
