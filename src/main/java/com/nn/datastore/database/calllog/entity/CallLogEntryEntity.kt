package com.nn.datastore.database.calllog.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.calllog.dto.CallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.DtmfEventDto
import com.nn.datastore.database.calllog.dto.SnapshotOutDto
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto

/**
 * A [CallLogEntryEntity] represents an entry for the call log.
 *
 * @property callLogEntryId id of this callLogEntry
 * @property sipDeviceId id of the SIP device where the call occurred
 * @property contactId id of the contact involved in the call
 * @property sipCallReference identifier associated with the call by the sipClient (optional)
 * @property callCorrelationId optional identifier used for correlation between callLogEntries
 * @property callStartTimestamp timestamp of when the call was started
 * @property callDurationS duration of the call in seconds
 * @property callType Type of the call. One of [CALL_TYPE_MISSED], [CALL_TYPE_OUTGOING], [CALL_TYPE_INCOMING], [CALL_TYPE_ACCEPTED_ELSEWHERE] or [CALL_TYPE_DECLINED].
 * @property missingSnapshotsReason if set indicates the reason for missing snapshots, if unset it is expected that count(snapshots) > 0
 * */
@Entity(tableName = CallLogEntryEntity.TABLE_NAME)
data class CallLogEntryEntity(
    @PrimaryKey(autoGenerate = true)
    val callLogEntryId: Long = 0,

    val sipDeviceId: Long, //points to SipDevice

    val contactId: Long, //points to Contact.contactId, can not be null!

    val sipCallReference: String?,

    val callCorrelationId: String?, //may be null

    val callStartTimestamp: Long,

    val callDurationS: Long,

    val callType: Int,

    //when set indicates the reason for missing snapshots, if unset it is expected that count(snapshots) > 0
    val missingSnapshotsReason: MissingSnapshotsReasonEntity?,
) {
    /**
     * The entity holds only ids, so the caller must load and pass the contact, snapshots and DTMF
     * events for this entry. An empty snapshots list is expected only when missingSnapshotsReason
     * is set.
     */
    fun toDto(contact: ContactDbOutShallowDto, snapshots: List<SnapshotOutDto>, dtmfEvents: List<DtmfEventDto>): CallLogEntryDbOutDto {
        return CallLogEntryDbOutDto(
            databaseId = callLogEntryId,
            sipDeviceId = sipDeviceId,
            contactDbOutDto = contact,
            sipCallReference = sipCallReference,
            callCorrelationId = callCorrelationId,
            callStartTimestamp = callStartTimestamp,
            callDurationS = callDurationS,
            callType = callType,
            snapshots = snapshots,
            dtmfEvents = dtmfEvents,
            missingSnapshotsReason = missingSnapshotsReason
        )
    }

    /**
     * callType is a plain Int, and nothing in this class limits it to the values below. Persisted
     * rows keep these numbers, so renumbering a constant changes the meaning of existing entries.
     */
    companion object {
        const val TABLE_NAME = "call_log_entry_entity"

        //CONSTANTS
        const val CALL_TYPE_MISSED = 1
        const val CALL_TYPE_OUTGOING = 2
        const val CALL_TYPE_INCOMING = 3
        const val CALL_TYPE_ACCEPTED_ELSEWHERE = 4
        const val CALL_TYPE_DECLINED = 5
    }
}
