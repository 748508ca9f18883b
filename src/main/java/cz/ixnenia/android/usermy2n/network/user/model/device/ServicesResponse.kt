/*
 * Lists the services offered to a device, read from upper-case JSON keys; any service may be
 * absent or null and is then stored as null.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServicesResponse(
    @Json(name = "GSM_CALLS") val gsmCalls: GsmCallsResponse?,
    @Json(name = "MOBILE_VIDEO") val mobileVideo: MobileVideoResponse?,
    @Json(name = "NOTIFICATION") val notification: NotificationResponse?,
    @Json(name = "CREDENTIALS") val credentials: CredentialsResponse?,
)
