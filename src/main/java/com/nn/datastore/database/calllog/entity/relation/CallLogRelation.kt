/*
 * Room result type that loads one call log entry together with its contact, that contact's DTMF
 * codes and supported device, and the entry's snapshots and DTMF events, then flattens it all into
 * a CallLogEntryDbOutDto. Room fills the embedded entity from the query's columns and resolves
 * each relation by matching the named columns. toDto is the only behaviour: it builds the contact
 * DTO first and hands it, with the mapped lists, to the entry's own toDto.
 */
package com.nn.datastore.database.calllog.entity.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.nn.datastore.database.calllog.dto.CallLogEntryDbOutDto
import com.nn.datastore.database.calllog.entity.CallLogEntryEntity
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.calllog.entity.SnapshotEntity
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation
import cz.ixnenia.android.my2nbase.type.SipNumber

/**
 * With no level given, Kotlin's default WARNING level applies, so callers still compile but get a
 * warning.
 */
@Deprecated(
    message = """
    Acquisition of this relation is slow and should not be used in list.
    If possible, use a more targeted query.
    """
)
/**
 * The entry's contactId column is matched to ContactEntity.contactId, while snapshots and DTMF
 * events are matched on callLogEntryId.
 */
data class CallLogRelation(
    @Embedded val callLogEntryEntity: CallLogEntryEntity,

    @Relation(
        entity = ContactEntity::class,
        parentColumn = "contactId",
        entityColumn = "contactId"
    )
    val contactRelation: ContactShallowRelation,

    @Relation(
        parentColumn = "callLogEntryId",
        entityColumn = "callLogEntryId"
    )
    val snapshots: List<SnapshotEntity>,

    @Relation(
        parentColumn = "callLogEntryId",
        entityColumn = "callLogEntryId"
    )
    val dtmfEvents: List<DtmfEventEntity>
) {
    /**
     * The device type group pair comes from the contact's embedded supported device, not from the
     * supportedDeviceEntity relation used for icon sets, features and the type name.
     */
    fun toDto(): CallLogEntryDbOutDto {
        val contact = contactRelation.contact
        // Icon sets, features and device type name stay null when the contact has no supported device row.
        val contactDto = ContactDbOutShallowDto(
            databaseId = contact.contactId,
            sipDeviceId = contact.sipDeviceId,
            sipNumber = SipNumber(contact.sipNumber),
            name = contact.name,
            faceTrackingState = contact.faceTrackingState,
            cameraSettings = contact.cameraSettings?.toDto(),
            timeFavorited = contact.timeFavorited,
            isActive = contact.isActive,
            answerMode = contact.answerMode,
            dtmfCodes = contactRelation.dtmfCodes.map {
                // map keeps the order of the contact's DTMF codes as Room loaded them.
                it.toDto()
            },
            lightIconSet = contactRelation.supportedDeviceEntity?.getLightIconSetDto(),
            darkIconSet = contactRelation.supportedDeviceEntity?.getDarkIconSetDto(),
            features = contactRelation.supportedDeviceEntity?.getFeatureDto(),
            deviceTypeName = contactRelation.supportedDeviceEntity?.name,
            deviceTypeGroupPair = contact.embeddedSupportedDevice?.toDeviceTypeGroupPair()
        )
        // Snapshots and DTMF events are the rows whose callLogEntryId matches this entry; with no
        // matches, both lists are empty.
        return callLogEntryEntity.toDto(
            contact = contactDto,
            snapshots = snapshots.map { it.toDto() },
            dtmfEvents = dtmfEvents.map { it.toDto() }
        )
    }
}
