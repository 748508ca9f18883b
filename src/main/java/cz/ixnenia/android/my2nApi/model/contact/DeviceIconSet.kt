/*
 * Parcelable set of three icon strings for a device, one per size.
 */
package cz.ixnenia.android.my2nApi.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceIconSet(
    val sizeS: String,
    val sizeM: String,
    val sizeL: String
) : Parcelable
