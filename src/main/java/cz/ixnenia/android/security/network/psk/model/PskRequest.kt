/*
 * Wraps a single numeric id that is serialized under the JSON key "id".
 */
package cz.ixnenia.android.security.network.psk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PskRequest (
    @Json(name = "id") val id: Long
)
