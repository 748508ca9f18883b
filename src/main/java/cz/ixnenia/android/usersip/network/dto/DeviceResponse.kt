/*
 * Holds a device's numeric id and its name as read from JSON.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
)
