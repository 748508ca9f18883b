/*
 * Stores a SIP device's client certificate and private key in encrypted form, tied to a device by
 * sipDeviceId, and keeps the public certificate in plain text as the secret for both. Plain values
 * come in through the secondary constructor or fromDto. Each of those runs encryptString on each
 * value with publicCertificate and wraps the result in EncryptionDataDb. toDto reverses this with
 * decryptString, so the dto holds plain strings again, while the public certificate and end date
 * pass through unchanged both ways.
 */
package com.nn.datastore.database.sipDevice.entity

import com.nn.datastore.database.sipDevice.dto.SipsCertificateDto

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb
import cz.ixnenia.android.my2nbase.util.encryption.decryptString
import cz.ixnenia.android.my2nbase.util.encryption.encryptString

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.util.Date

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Because toDto uses publicCertificate as the decryption secret, the two encrypted fields must
 * have been produced with this same publicCertificate value to be read back.
 */
data class SipsCertificateEntity(
        val sipDeviceId: Long,

        var encryptedClientCertificate: EncryptionDataDb,

        var encryptedClientCertificateKey: EncryptionDataDb,

        val publicCertificate: String,
        val certificateEndDate: Date
) {
    // Encrypts the plain client certificate and key, using the public certificate as the secret.
    constructor(
            sipDeviceId: Long,
            clientCertificate: String,
            clientCertificateKey: String,
            publicCertificate: String,
            certificateEndDate: Date
    ) : this(
            sipDeviceId,
            EncryptionDataDb(encryptString(clientCertificate, publicCertificate)),
            EncryptionDataDb(encryptString(clientCertificateKey, publicCertificate)),
            publicCertificate,
            certificateEndDate
    )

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
     * Decrypts both values on every call and caches nothing. The annotation declares the checked
     * exceptions for Java callers, and any of them raised while decrypting either value propagates
     * with no dto built.
     */
    fun toDto() = SipsCertificateDto(
            clientCertificate = decryptString(encryptedClientCertificate.toEncryptionData(), publicCertificate),
            clientCertificateKey = decryptString(encryptedClientCertificateKey.toEncryptionData(), publicCertificate),
            publicCertificate = publicCertificate,
            certificateEndDate = certificateEndDate
    )

    companion object {
        const val TABLE_NAME = "sips_certificate_entity"

        // Encrypts exactly as the secondary constructor does, but reads every value from the dto
        // and takes the device id as a separate argument.
        fun fromDto(deviceId: Long, certificateDto: SipsCertificateDto) = SipsCertificateEntity(
                sipDeviceId = deviceId,
                encryptedClientCertificate = EncryptionDataDb(encryptString(certificateDto.clientCertificate, certificateDto.publicCertificate)),
                encryptedClientCertificateKey = EncryptionDataDb(encryptString(certificateDto.clientCertificateKey, certificateDto.publicCertificate)),
                publicCertificate = certificateDto.publicCertificate,
                certificateEndDate = certificateDto.certificateEndDate
        )
    }
}
