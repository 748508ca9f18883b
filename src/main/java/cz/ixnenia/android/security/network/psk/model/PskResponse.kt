/*
 * Holds the PSK endpoint's reply: authority, psk and url strings plus a nested Parameters object,
 * all declared non-null.
 */
package cz.ixnenia.android.security.network.psk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PskResponse (
    @Json(name = "authority")
    val authority: String,
    @Json(name = "parameters")
    val parameters: Parameters,
    @Json(name = "psk")
    val psk: String,
    @Json(name = "url")
    val url: String
)
