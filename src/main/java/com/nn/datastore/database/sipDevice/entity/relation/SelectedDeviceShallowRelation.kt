/*
 * Turns one Room result row into a SelectedDeviceShallowDto. Room fills the embedded device and
 * selected-device columns and loads the certificate and extended info as related rows. toDto
 * converts each nested entity through its own toDto, builds the device DTO, and wraps it together
 * with the selected device's notification subscription id. Nothing is cached, so each call
 * rebuilds the whole DTO tree.
 */
package com.nn.datastore.database.sipDevice.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.sipDevice.dto.ProxyInfoDto
import com.nn.datastore.database.sipDevice.dto.SelectedDeviceShallowDto
import com.nn.datastore.database.sipDevice.dto.SipDeviceShallowDto
import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity
import com.nn.datastore.database.user.entity.SelectedDeviceEntity

import cz.ixnenia.android.my2nbase.type.SipNumber

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Room row: device and selected-device columns are embedded; certificate and extended info are
 * matched on the device's id, either being null when no row matches.
 */
data class SelectedDeviceShallowRelation(
    @Embedded
    val sipDevice: SipDeviceEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "sipDeviceId",
    )
    val sipsCertificate: SipsCertificateEntity?,

    @Embedded
    val selectedDeviceEntity: SelectedDeviceEntity,

    @Relation(
        parentColumn = "id",
        entityColumn = "sip_device_id",
    )
    val extendedDeviceInfo: ExtendedDeviceInfoEntity?
) {

    /**
     * Kotlin does not enforce checked exceptions, so these are declared for Java callers, who must
     * handle them. A missing certificate or extended-info row leaves that DTO field null instead
     * of failing the mapping.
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
    fun toDto(): SelectedDeviceShallowDto {
        // Proxy info is read from the device row and is always converted, unlike the two related
        // rows. If this conversion throws, no DTO is built.
        val realProxyInfo: ProxyInfoDto = sipDevice.proxyInfo.toDto()

        // userId comes from the device row.
        val sipDeviceDto = SipDeviceShallowDto(
            databaseId = sipDevice.deviceId,
            userId = sipDevice.userId,
            apiId = sipDevice.apiId,
            deviceName = sipDevice.deviceName,
            sipNumber = SipNumber(sipDevice.sipNumber),
            phonebookName = sipDevice.phonebookName,
            sipsCertificate = sipsCertificate?.toDto(),
            proxyInfo = realProxyInfo,
            extendedDeviceInfoDto = extendedDeviceInfo?.toDto()
        )

        // Only the notification subscription id is read from the selected-device row; none of its
        // other columns reach the DTO.
        return SelectedDeviceShallowDto(
            sipDeviceShallowDto = sipDeviceDto,
            deviceNotificationSubscriptionId = selectedDeviceEntity.selectedDeviceNotificationSubscriptionId,
        )
    }
}
