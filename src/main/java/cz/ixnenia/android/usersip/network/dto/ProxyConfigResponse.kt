/*
 * Holds proxy account and transport settings read from JSON. sipsEnabled and srtpEnabled default
 * to false when absent, while the other five fields are required.
 */
package cz.ixnenia.android.usersip.network.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProxyConfigResponse(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
    @Json(name = "address")  val address: String,
    @Json(name = "port")     val port: Int,
    val sipsPort: Int,
    val sipsEnabled: Boolean = false,
    val srtpEnabled: Boolean = false,
)
