/*
 * Has the same three non-null string fields and JSON keys as Dark, but for the light icon set.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Light(
    @Json(name = "androidIconL")
    val androidIconL: String,
    @Json(name = "androidIconM")
    val androidIconM: String,
    @Json(name = "androidIconS")
    val androidIconS: String
)
