/*
 * Holds a proxy account's credentials, address and ports, read from JSON by a Moshi adapter;
 * absent sipsEnabled or srtpEnabled fields default to false.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProxyConfigResponse(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
    @Json(name = "address") val address: String,
    @Json(name = "port") val port: Int,
    val sipsPort: Int,
    val sipsEnabled: Boolean = false,
    val srtpEnabled: Boolean = false,
)
