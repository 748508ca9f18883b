/*
 * Holds client and public certificate strings, the client key and an end date.
 */
package cz.ixnenia.android.security.repository

data class CertificateConfiguration(val sipsClientCert: String,
    val sipsClientCertKey: String, val sipsPublicCert: String, val certificateEndDate: Long)
