package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json

/**
 * The site of a device, with the company that owns it.
 */
data class SiteReponse(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "company") val company: CompanyResponse,
)
