/*
 * Bundles an authority, a CSR string and sipIndex/sipNumber parameters, and can render itself as a
 * JSON request body.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
internal data class CsrRequest(
    @Json(name = "authority") val authority: String,
    @Json(name = "csr") val csr: String,
    @Json(name = "parameters") val parameters: Parameters
) {

  /**
   * Flat constructor that wraps sipIndex and sipNumber in a nested Parameters object.
   */
  constructor(
      authority: String,
      csr: String,
      sipIndex: String,
      sipNumber: String,
  ) : this(
      authority = authority,
      csr = csr,
      parameters = Parameters(
          sipIndex = sipIndex,
          sipNumber = sipNumber
      )
  )

  /**
   * Builds a new Moshi instance on every call.
   */
  fun toRequestBody(): String = Moshi.Builder()
      .build()
      .adapter(CsrRequest::class.java)
      .toJson(this)
}
