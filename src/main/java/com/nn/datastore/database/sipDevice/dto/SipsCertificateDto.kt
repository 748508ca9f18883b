package com.nn.datastore.database.sipDevice.dto

import java.util.Date

/**
 * Data transfer object for [SipsCertificate].
 * This dto class provides read access to the device certificate.
 */
data class SipsCertificateDto(
        val clientCertificate: String,
        val clientCertificateKey: String,
        val publicCertificate: String,
        val certificateEndDate: Date
)
