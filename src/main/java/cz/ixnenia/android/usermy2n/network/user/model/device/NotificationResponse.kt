/*
 * Holds one notification entry read from JSON, with Moshi mapping each key named in @Json onto its
 * property. Only active and externalId may be null or absent.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every non-null property must appear in the JSON, or reading fails in the adapter below.
 */
@JsonClass(generateAdapter = true)
data class NotificationResponse(
    @Json(name = "active") val active: Boolean?,
    @Json(name = "externalId") val externalId: String?,
    @Json(name = "id") val id: Int,
    @Json(name = "lastUpdated") val lastUpdated: String,
    @Json(name = "password") val password: String,
    @Json(name = "qrCodeUrl") val qrCodeUrl: String,
    @Json(name = "status") val status: String,
    @Json(name = "type") val type: String,
    @Json(name = "username") val username: String,
    @Json(name = "legacyAccessEnabled") val legacyAccessEnabled: Boolean
)
