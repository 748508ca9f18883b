/*
 * Defines the device's mobile video record as parsed from JSON; the fields with nullable types may
 * be absent or null, and every other field must be present and non-null.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi maps each property by the name in its Json annotation, so Kotlin names could change
 * without changing the wire format.
 */
@JsonClass(generateAdapter = true)
data class MobileVideoResponse(
    @Json(name = "active") val active: Boolean?,
    @Json(name = "adaptiveVideoQuality") val adaptiveVideoQuality: Boolean?,
    @Json(name = "cameraSwitchAllowed") val cameraSwitchAllowed: Boolean?,
    @Json(name = "externalId") val externalId: String?,
    @Json(name = "hasLicence") val hasLicence: Boolean,
    @Json(name = "id") val id: Int,
    @Json(name = "lastUpdated") val lastUpdated: String,
    @Json(name = "phonebookId") val phonebookId: Int?,
    @Json(name = "sipNumber") val sipNumber: String,
    @Json(name = "sipPassword") val sipPassword: String,
    @Json(name = "status") val status: String,
    @Json(name = "type") val type: String,
)
