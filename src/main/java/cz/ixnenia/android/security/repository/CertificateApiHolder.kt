/*
 * Groups a certificate response with a key string and a CertificatorApi, so the three can be
 * passed around as one value.
 */
package cz.ixnenia.android.security.repository

import cz.ixnenia.android.security.network.certificator.CertificatorApi
import cz.ixnenia.android.security.network.certificator.model.CertificateResponse

internal data class CertificateApiHolder(val certificateResponse: CertificateResponse,
    val key: String, val api: CertificatorApi)
