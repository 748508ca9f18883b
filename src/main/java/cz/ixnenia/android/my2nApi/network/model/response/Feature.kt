/*
 * Carries one required string read from the JSON key type.
 */
package cz.ixnenia.android.my2nApi.network.model.response

import com.squareup.moshi.Json

data class Feature(
    @Json(name = "type")
    val type: String
)
