package com.nn.datastore.database.contact.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.DtmfCodeEntity
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity

import cz.ixnenia.android.my2nbase.type.SipNumber

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Room fills dtmfCodes with the rows whose contactId equals this contactId.
 * supportedDeviceEntity is the row whose id equals the contact's supportedDeviceId, or null when
 * no row matches.
 */
class ContactShallowRelation(
    @Embedded
    val contact: ContactEntity,
    @Relation(
        parentColumn = "contactId",
        entityColumn = "contactId"
    )
    val dtmfCodes: List<DtmfCodeEntity>,
    @Relation(
        parentColumn = "supportedDeviceId",
        entityColumn = "id"
    )
    val supportedDeviceEntity: SupportedDeviceEntity?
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
     * All device fields come out null when no supported device row is linked. deviceTypeGroupPair
     * comes from the contact's own embedded device, so it can be set even when that row is
     * missing.
     */
    fun toDto(): ContactDbOutShallowDto {
        return ContactDbOutShallowDto(
            databaseId = contact.contactId,
            sipDeviceId = contact.sipDeviceId,
            name = contact.name,
            sipNumber = SipNumber(contact.sipNumber),
            timeFavorited = contact.timeFavorited,
            isActive = contact.isActive,
            answerMode = contact.answerMode,
            faceTrackingState = contact.faceTrackingState,
            cameraSettings = contact.cameraSettings?.toDto(),
            dtmfCodes = dtmfCodes.map { it.toDto() },
            lightIconSet = supportedDeviceEntity?.getLightIconSetDto(),
            darkIconSet = supportedDeviceEntity?.getDarkIconSetDto(),
            features = supportedDeviceEntity?.getFeatureDto(),
            deviceTypeName = supportedDeviceEntity?.name,
            deviceTypeGroupPair = contact.embeddedSupportedDevice?.toDeviceTypeGroupPair(),
        )
    }
}
