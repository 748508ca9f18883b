/*
 * Holds the sipIndex and sipNumber strings nested under parameters in a CsrRequest JSON body.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Parameters(
    @Json(name = "sipIndex") val sipIndex: String,
    @Json(name = "sipNumber") val sipNumber: String
)
