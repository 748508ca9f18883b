/*
 * Describes one page of company results: the company list under the JSON key results plus filtered
 * and total counts, all three required.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompaniesListResponse(
    @Json(name = "results") val companies: List<CompanyResponse>,
    @Json(name = "resultsFiltered") val resultsFiltered: Int,
    @Json(name = "resultsTotal") val resultsTotal: Int
)
