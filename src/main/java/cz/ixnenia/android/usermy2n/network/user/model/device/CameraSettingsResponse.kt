/*
 * Holds the four optional string settings read from a camera settings JSON object; each key that
 * is absent or null stays null.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraSettingsResponse(
    @Json(name = "default") val default: String? = null,
    @Json(name = "internal") val internal: String? = null,
    @Json(name = "external") val external: String? = null,
    @Json(name = "switch") val switch: String? = null
)
