/*
 * A page of device results: the JSON "results" array maps to devices, alongside filtered and total
 * counts.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicesListResponse(
        @Json(name = "results")
        val devices: List<My2nDeviceResponse>,
        val resultsFiltered: Int,
        val resultsTotal: Int
)
