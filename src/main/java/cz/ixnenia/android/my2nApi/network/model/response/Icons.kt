/*
 * Groups the optional dark and light icon sets; either may be null.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Icons(
    @Json(name = "dark")
    val dark: Dark?,
    @Json(name = "light")
    val light: Light?
)
