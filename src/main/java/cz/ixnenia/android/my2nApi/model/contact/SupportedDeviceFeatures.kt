/*
 * Four boolean feature flags, made Parcelable by the Parcelize plugin so they can be written
 * inside SupportedDeviceData's parcel.
 */
package cz.ixnenia.android.my2nApi.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupportedDeviceFeatures(
    val hasInternalCamera: Boolean,
    val hasCalling: Boolean,
    val hasUnlocking: Boolean,
    val hasEye: Boolean
) : Parcelable
