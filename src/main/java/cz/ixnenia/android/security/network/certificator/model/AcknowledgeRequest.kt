/*
 * Holds a certificate's thumbprint and serial number, which Moshi writes under the keys
 * certFingerprint and certSn.
 */
package cz.ixnenia.android.security.network.certificator.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import cz.ixnenia.android.security.util.CertificateIdentity

@JsonClass(generateAdapter = true)
internal data class AcknowledgeRequest(
    @Json(name = "certFingerprint") val certFingerprint: String,
    @Json(name = "certSn") val certSn: String,
) {
    /**
     * Maps identity.thumbprint to certFingerprint and identity.serialNumber to certSn.
     */
    constructor(identity: CertificateIdentity) : this(
        certFingerprint = identity.thumbprint,
        certSn = identity.serialNumber
    )
}
