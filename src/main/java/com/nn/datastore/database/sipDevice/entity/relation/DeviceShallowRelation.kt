/*
 * Turns a SIP device row joined with its optional SIPS certificate and optional extended device
 * info into a SipDeviceShallowDto. Fields are copied from sipDevice, the sip number is wrapped in
 * SipNumber, and each nested entity is converted with its own toDto.
 */
package com.nn.datastore.database.sipDevice.entity.relation

import com.nn.datastore.database.sipDevice.dto.SipDeviceShallowDto
import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity

import cz.ixnenia.android.my2nbase.type.SipNumber

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

data class DeviceShallowRelation(
        val sipDevice: SipDeviceEntity,

        val sipsCertificate: SipsCertificateEntity?,

        val extendedDeviceInfo: ExtendedDeviceInfoEntity?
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
     * userId is taken from sipDevice itself. Either optional part that is null stays null in the
     * dto, and the certificate conversion decrypts, so the declared exceptions can come from it.
     */
    fun toDto(): SipDeviceShallowDto {
        // Converted before the dto is built, so this runs ahead of certificate decryption.
        val proxyInfo = sipDevice.proxyInfo.toDto()

        return SipDeviceShallowDto(
                databaseId = sipDevice.deviceId,
                userId = sipDevice.userId,
                apiId = sipDevice.apiId,
                deviceName = sipDevice.deviceName,
                sipNumber = SipNumber(sipDevice.sipNumber),
                phonebookName = sipDevice.phonebookName,
                sipsCertificate = sipsCertificate?.toDto(),
                proxyInfo = proxyInfo,
                extendedDeviceInfoDto = extendedDeviceInfo?.toDto()
        )
    }
}
