package com.nn.datastore.database.sipDevice.dto

/**
 * Every member is non-null, so implementers must always supply proxy, extended info and
 * certificate.
 */
interface SipDeviceDto {
    val databaseId: Long
    val apiId: Long
    val deviceName: String
    val sipNumber: String
    val phonebookName: String
    val userId: Long

    val proxyInfo: ProxyInfoDto
    val extendedDeviceInfoDto: ExtendedDeviceInfoDto

    val sipsCertificate: SipsCertificateDto
}
