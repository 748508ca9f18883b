/*
 * Holds one Dtmf entry from JSON: its integer index, code string and name.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DtmfResponse(
    @Json(name = "index") val index: Int,
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
)
