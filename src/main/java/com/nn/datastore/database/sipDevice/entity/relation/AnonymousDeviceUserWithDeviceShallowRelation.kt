/*
 * Flattens a joined row of a SIP device, its optional SIPS certificate and an anonymous device
 * user entity into one SipDeviceWithNotificationIdDto. toDto copies device fields straight across,
 * wraps the raw sipNumber in SipNumber and converts the nested parts with their own toDto methods.
 */
package com.nn.datastore.database.sipDevice.entity.relation

import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity

import cz.ixnenia.android.my2nbase.type.SipNumber

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

data class AnonymousDeviceUserWithDeviceShallowRelation(
        val sipDevice: SipDeviceEntity,

        val sipsCertificate: SipsCertificateEntity?,

        val anonymousDeviceUser: AnonymousDeviceUserEntity
) {
    @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            InvalidKeySpecException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
    )
    /**
     * userId and deviceNotificationId come from anonymousDeviceUser, not sipDevice. A null
     * certificate stays null in the dto, while a present one is decrypted here, so the crypto
     * exceptions declared above can escape this call.
     */
    fun toDto() = SipDeviceWithNotificationIdDto(
            databaseId = sipDevice.deviceId,
            userId = anonymousDeviceUser.userId,
            apiId = sipDevice.apiId,
            deviceName = sipDevice.deviceName,
            sipNumber = SipNumber(sipDevice.sipNumber),
            phonebookName = sipDevice.phonebookName,
            sipsCertificate = sipsCertificate?.toDto(),
            proxyInfo = sipDevice.proxyInfo.toDto(),
            deviceNotificationId = anonymousDeviceUser.deviceNotificationSubscriptionId
    )
}
