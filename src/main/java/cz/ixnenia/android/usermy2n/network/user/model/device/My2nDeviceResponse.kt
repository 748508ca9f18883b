/*
 * Holds one device record decoded from JSON, with each property bound to the key named in its
 * annotation; My2nDeviceResponseJsonAdapter reads and writes it.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Properties typed without a question mark must appear with a non-null value, while the others may
 * be missing or null.
 */
@JsonClass(generateAdapter = true)
data class My2nDeviceResponse(
    @Json(name = "apartmentId") val apartmentId: Any?,
    @Json(name = "callsStatus") val callsStatus: String?,
    @Json(name = "dateCreated") val dateCreated: String,
    @Json(name = "deviceType") val deviceType: Any?,
    @Json(name = "externalId") val externalId: String?,
    @Json(name = "id") val id: Long,
    @Json(name = "lastUpdated") val lastUpdated: String,
    @Json(name = "name") val name: String,
    @Json(name = "services") val services: ServicesResponse,
    @Json(name = "site") val site: SiteReponse,
    @Json(name = "type") val type: String,
    @Json(name = "userId") val userId: Int
)
