/*
 * Holds the required "sips" object of a features payload, typed as Sips.
 */
package cz.ixnenia.android.usermy2n.network.device.model.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Features(
        @Json(name = "sips")
        val sips: Sips
)
