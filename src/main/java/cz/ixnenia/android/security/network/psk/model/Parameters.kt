/*
 * Holds the two strings of a PSK response's parameters, each mapped to a JSON key of the same
 * name.
 */
package cz.ixnenia.android.security.network.psk.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Parameters (
    @Json(name = "sipIndex")
    val sipIndex: String,
    @Json(name = "sipNumber")
    val sipNumber: String
)
