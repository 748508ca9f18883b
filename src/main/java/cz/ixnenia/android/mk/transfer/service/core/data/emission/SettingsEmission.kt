/*
 * Carries app settings, three flags and an NFC id string, through a Parcel. Booleans are stored as
 * 1 or 0 ints and read back as non-zero checks. The reader must follow the writer's order:
 * vibrate, background unlock, NFC id, card mode.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission

import android.os.Parcel
import android.os.Parcelable

data class SettingsEmission(
    val vibrateAfterDoorOpening: Boolean,
    val unlockDoorOnBackground: Boolean,
    val specifiedNfcId: String,
    val cardModeEnabled: Boolean,
) : MkDataEmission {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (vibrateAfterDoorOpening) 1 else 0)
        out.writeInt(if (unlockDoorOnBackground) 1 else 0)
        // The string sits between two ints, so inserting or reordering fields here must be
        // mirrored in createFromParcel.
        out.writeString(specifiedNfcId)
        out.writeInt(if (cardModeEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SettingsEmission> {
        override fun createFromParcel(parcel: Parcel): SettingsEmission =
            SettingsEmission(
                vibrateAfterDoorOpening = parcel.readInt() != 0,
                unlockDoorOnBackground = parcel.readInt() != 0,
                specifiedNfcId = parcel.readString()!!,
                cardModeEnabled = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<SettingsEmission?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsEmission> = Creator()
    }
}
