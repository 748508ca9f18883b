/*
 * Holds an index together with a code and a name read from JSON, and none of the three has a
 * default or may be null.
 */
package cz.ixnenia.android.usermy2n.network.user.model.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DtmfResponse(
        @Json(name = "index")
        val index: Int,
        @Json(name = "code")
        val code: String,
        @Json(name = "name")
        val name: String
)
