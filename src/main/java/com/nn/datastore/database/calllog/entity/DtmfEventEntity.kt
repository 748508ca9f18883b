package com.nn.datastore.database.calllog.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.calllog.dto.DtmfEventDto

/**
 * A [DtmfEventEntity] represents a timestamped DTMF event.
 * @property dtmfEventId id of the DTMF event
 * @property callLogEntryId id of the call log entry with which the dtmfEvent is associated
 * @property timeSent timestamp for when the DTMF event was sent
 * @property eventName the name of the DTMF event
 */
@Entity(tableName = DtmfEventEntity.TABLE_NAME)
data class DtmfEventEntity(
    @PrimaryKey(autoGenerate = true)
    var dtmfEventId: Long = 0,
    val callLogEntryId: Long, // points to CallLogEntryEntity.callLogEntryId
    val timeSent: Long,
    val eventName: String
) {
    fun toDto(): DtmfEventDto {
        return DtmfEventDto(
            databaseId = dtmfEventId,
            callLogId = callLogEntryId,
            timeStamp = timeSent,
            eventName = eventName
        )
    }

    companion object {
        /**
         * Renaming this changes the Room table name and needs a migration.
         */
        const val TABLE_NAME = "dtmf_event_entity"
    }
}
