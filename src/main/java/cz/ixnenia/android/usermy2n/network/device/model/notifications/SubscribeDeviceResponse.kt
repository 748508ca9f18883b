/*
 * Holds eight JSON fields that Moshi reads and writes through a generated adapter. deviceId,
 * events, id, token and type must be present and non-null, while production, remoteToken and
 * voipCall may be missing or null.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscribeDeviceResponse(
    @Json(name = "deviceId") val deviceId: Int,
    @Json(name = "events") val events: List<String>,
    @Json(name = "id") val id: Int,
    @Json(name = "production") val production: Boolean?,
    @Json(name = "remoteToken") val remoteToken: String?,
    @Json(name = "token") val token: String,
    @Json(name = "type") val type: String,
    @Json(name = "voipCall") val voipCall: Boolean?
)
