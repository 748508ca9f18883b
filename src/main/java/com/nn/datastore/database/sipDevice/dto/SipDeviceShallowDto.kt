package com.nn.datastore.database.sipDevice.dto

import cz.ixnenia.android.my2nbase.type.SipNumber

/**
 * Data transfer object for [SipDevice]
 * This dto class provides read access to the device
 */
data class SipDeviceShallowDto(
        override val databaseId: Long,
        override val userId: Long,
        override val apiId: Long,
        override val deviceName: String,
        override val sipNumber: SipNumber,
        override val phonebookName: String,
        override val sipsCertificate: SipsCertificateDto?,
        override val proxyInfo: ProxyInfoDto,
        override val extendedDeviceInfoDto: ExtendedDeviceInfoDto?
) : SipDeviceDto
