/*
 * Bundles an issued certificate with its key and CA chain.
 */
package cz.ixnenia.android.security.repository

import java.security.cert.X509Certificate

data class SecurityResponse(
    val certificate: X509Certificate,
    val certificatePem: String,
    val privateKey: String,
    val authority: List<String>
) {
    /**
     * Rebuilt on each read; needs at least two authority entries and passes the expiry as epoch
     * milliseconds.
     */
    val certificateConfiguration: CertificateConfiguration
        get() = CertificateConfiguration(certificatePem, privateKey, authority[1], certificate.notAfter.time)
}
