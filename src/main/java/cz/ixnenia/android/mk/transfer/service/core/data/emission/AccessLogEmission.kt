/*
 * Carries one access log record, with its device, opening data, protocol, state and event list,
 * through an Android Parcel. writeToParcel flattens the fields in a fixed order and nests
 * OpeningData, ProtocolInfo and each AccessLogEvent through their own writeToParcel. Creator reads
 * them back in exactly that order, so any change to one side must be mirrored on the other. The
 * event list is stored as a count followed by the entries.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission

import android.os.Parcel
import android.os.Parcelable
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.AccessLogEvent
import cz.ixnenia.android.mk.transfer.service.core.data.emission.access.OpeningData
import cz.ixnenia.android.mk.transfer.service.core.data.emission.device.ProtocolInfo

data class AccessLogEmission(
    val accessLogId: Long,
    val deviceName: String,
    val deviceAddress: String,
    val openingData: OpeningData,
    val protocol: ProtocolInfo,
    val state: String,
    val accessLogEvents: List<AccessLogEvent>,
) : MkDataEmission {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(accessLogId)

        out.writeString(deviceName)
        out.writeString(deviceAddress)

        openingData.writeToParcel(out, flags)

        protocol.writeToParcel(out, flags)

        out.writeString(state)

        // The size prefix tells createFromParcel how many events to read; an empty list writes
        // only 0.
        out.writeInt(accessLogEvents.size)
        for (e in accessLogEvents) {
            e.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AccessLogEmission> {
        override fun createFromParcel(parcel: Parcel): AccessLogEmission {
            val accessLogId = parcel.readLong()

            // The fields are non-null, so a null string at this position of the parcel throws
            // NullPointerException.
            val deviceName = parcel.readString()!!
            val deviceAddress = parcel.readString()!!

            val openingData = OpeningData.CREATOR.createFromParcel(parcel)

            val protocol = ProtocolInfo.CREATOR.createFromParcel(parcel)

            val state = parcel.readString()!!

            val count = parcel.readInt()
            // Capacity comes from the stored count, and a count of 0 gives an empty list.
            val accessLogEvents = ArrayList<AccessLogEvent>(count)
            repeat(count) {
                accessLogEvents.add(AccessLogEvent.CREATOR.createFromParcel(parcel))
            }

            return AccessLogEmission(
                accessLogId,
                deviceName,
                deviceAddress,
                openingData,
                protocol,
                state,
                accessLogEvents,
            )
        }

        override fun newArray(size: Int): Array<AccessLogEmission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessLogEmission> = Creator()
    }
}
