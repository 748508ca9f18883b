/*
 * Lists the three ways an opening can happen and sends each value through a parcel as its constant
 * name, so OpeningData can nest it.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.access

import android.os.Parcel
import android.os.Parcelable

enum class OpeningType : Parcelable {
    TAP,
    TOUCH,
    CARD;

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpeningType> {
            // valueOf throws IllegalArgumentException for any string that is not one of these
            // names.
            override fun createFromParcel(parcel: Parcel): OpeningType = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<OpeningType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
