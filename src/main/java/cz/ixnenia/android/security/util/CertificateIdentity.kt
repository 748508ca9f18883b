/*
 * Data class that pairs a parsed X.509 certificate with its serial number and thumbprint strings.
 */
package cz.ixnenia.android.security.util

import java.security.cert.X509Certificate

data class CertificateIdentity(
        val certificate: X509Certificate,
        val serialNumber: String,
        val thumbprint: String
)
