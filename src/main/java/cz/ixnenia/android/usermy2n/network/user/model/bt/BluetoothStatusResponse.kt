/*
 * Holds the Bluetooth status reply: a required enabled flag and an optional authIdHash.
 */
package cz.ixnenia.android.usermy2n.network.user.model.bt

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BluetoothStatusResponse(
    @Json(name = "enabled") val enabled: Boolean,
    @Json(name = "authIdHash") val authIdHash: String?,
)
