package com.nn.datastore.database.sipDevice.dto

import cz.ixnenia.android.my2nbase.type.SipNumber

/**
 * Data transfer object for [SipDevice], which also contains [deviceNotificationId].
 * This dto class provides read access to the device, as well as read access to its owner.
 * It does not hold ExtendedDevice values
 */
data class SipDeviceWithNotificationIdDto(
        override val databaseId: Long,
        override val userId: Long,
        override val apiId: Long,
        override val deviceName: String,
        override val sipNumber: SipNumber,
        override val phonebookName: String,
        override val sipsCertificate: SipsCertificateDto?,
        override val proxyInfo: ProxyInfoDto,
        val deviceNotificationId: Long?
) : SipDeviceDto {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; nothing in this
     * class assigns it, so it stays null.
     */
    override var extendedDeviceInfoDto: ExtendedDeviceInfoDto? = null
        private set
}
