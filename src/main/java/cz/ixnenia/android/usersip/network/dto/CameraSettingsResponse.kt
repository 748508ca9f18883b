/*
 * Camera settings read from JSON by Moshi; each of the four string fields defaults to null when
 * its key is absent.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraSettingsResponse(
    @Json(name = "default")  val default: String? = null,
    @Json(name = "internal") val internal: String? = null,
    @Json(name = "external") val external: String? = null,
    @Json(name = "switch")   val switch: String? = null
)
