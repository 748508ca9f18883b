/*
 * Holds a certificate string and its CA chain as a list of strings, mapped by Moshi.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CertificateResponse(
    @Json(name = "caCertificateChain") val caCertificateChain: List<String>,
    @Json(name = "certificate") val certificate: String
)
