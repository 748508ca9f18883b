/*
 * Parcelable pair of an integer RSSI threshold and a dynamic flag.
 */
package cz.ixnenia.android.mk.transfer.service.core.data.emission.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RssiThreshold(val value: Int, val dynamic: Boolean) : Parcelable
