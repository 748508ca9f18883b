/*
 * Parcelable form of a device's name, optional icon sets and features. It omits the index, group
 * and type that SupportedDevice carries.
 */
package cz.ixnenia.android.my2nApi.model.contact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupportedDeviceData(
    val name: String,
    val lightIconSet: DeviceIconSet?,
    val darkIconSet: DeviceIconSet?,
    val features: SupportedDeviceFeatures
) : Parcelable
