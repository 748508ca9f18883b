/*
 * Models one company with a required id and name; its sites list may be absent and then defaults
 * to null.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyResponse(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "sites") val sites: List<SiteReponse>? = null
)
