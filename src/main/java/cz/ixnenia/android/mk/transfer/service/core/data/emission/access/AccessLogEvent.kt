/*
 * Carries one access log entry, made of an id, a time and a state string, across Android parcels.
 * writeToParcel and CREATOR must keep the same order, two longs and then a string, or every later
 * value is read from the wrong place.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.access

import android.os.Parcel
import android.os.Parcelable

data class AccessLogEvent(
    val eventId: Long,
    val time: Long,
    val state: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessLogEvent> {
            override fun createFromParcel(parcel: Parcel): AccessLogEvent = AccessLogEvent(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<AccessLogEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(eventId)
        parcel.writeLong(time)
        parcel.writeString(state)
    }
}
