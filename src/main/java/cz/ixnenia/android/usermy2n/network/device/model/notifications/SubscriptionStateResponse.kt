/*
 * Has the same eight JSON fields as SubscribeDeviceResponse. Moshi codegen requires deviceId,
 * events, id, token and type to be present and non-null, and leaves the other three optional.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionStateResponse(
    @Json(name = "deviceId") val deviceId: Int,
    @Json(name = "events") val events: List<String>,
    @Json(name = "id") val id: Int,
    @Json(name = "production") val production: Boolean?,
    @Json(name = "remoteToken") val remoteToken: String?,
    @Json(name = "token") val token: String,
    @Json(name = "type") val type: String,
    @Json(name = "voipCall") val voipCall: Boolean?
)
