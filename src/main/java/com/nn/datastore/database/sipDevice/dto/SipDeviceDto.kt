package com.nn.datastore.database.sipDevice.dto

import cz.ixnenia.android.my2nbase.type.SipNumber

/**
 * Proxy info is always there; extended info and certificate may be null.
 */
interface SipDeviceDto {
    val databaseId: Long
    val apiId: Long
    val deviceName: String
    val sipNumber: SipNumber
    val phonebookName: String
    val userId: Long

    val proxyInfo: ProxyInfoDto
    val extendedDeviceInfoDto: ExtendedDeviceInfoDto?

    val sipsCertificate: SipsCertificateDto?
}
