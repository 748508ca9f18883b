/*
 * Turns a Room result into a SipDeviceWithNotificationIdDto. The result holds a SIP device row,
 * its optional SIPS certificate matched on the device id, and its user matched from the device's
 * user_id column to the user's userId column. toDto copies the device fields, converts the
 * certificate and proxy info, and takes user-level values from the related user row.
 */
package com.nn.datastore.database.sipDevice.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.sipDevice.dto.SipDeviceWithNotificationIdDto
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.user.entity.SipUserEntity

import cz.ixnenia.android.my2nbase.type.SipNumber

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * The user relation is typed non-null while the certificate may be absent. No extended device info
 * is loaded here, so the resulting DTO carries none.
 */
data class SipUserDeviceShallowRelation(
    @Embedded
    val sipDevice: SipDeviceEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "sipDeviceId",
    )
    val sipsCertificate: SipsCertificateEntity?,

    @Relation(
        parentColumn = "user_id",
        entityColumn = "userId",
    )
    val sipUser: SipUserEntity
) {
    /**
     * Declared so Java callers must handle these checked exceptions. A null certificate maps to a
     * null DTO field.
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun toDto(): SipDeviceWithNotificationIdDto {
        // userId and the notification id both come from the related user row, not from the device
        // row, so they reflect the user's subscription.
        return SipDeviceWithNotificationIdDto(
            databaseId = sipDevice.deviceId,
            userId = sipUser.userId,
            apiId = sipDevice.apiId,
            deviceName = sipDevice.deviceName,
            sipNumber = SipNumber(sipDevice.sipNumber),
            phonebookName = sipDevice.phonebookName,
            sipsCertificate = sipsCertificate?.toDto(),
            proxyInfo = sipDevice.proxyInfo.toDto(),
            deviceNotificationId = sipUser.deviceNotificationSubscriptionId
        )
    }
}
