/*
 * Immutable model of one credential record as a JSON object. CredentialsResponseJsonAdapter reads
 * and writes it, and requires every property except externalId, which may be absent or null.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredentialsResponse(
        @Json(name = "active")
        val active: Boolean,
        @Json(name = "dateCreated")
        val dateCreated: String,
        @Json(name = "externalId")
        val externalId: Any?,
        @Json(name = "id")
        val id: Long,
        @Json(name = "lastUpdated")
        val lastUpdated: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "status")
        val status: String,
        @Json(name = "type")
        val type: String
)
