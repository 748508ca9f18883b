/*
 * Room row for one timestamped State recorded against an access-log entry. It is built from the
 * in-DTO and returned through toDto.
 */
package com.nn.datastore.database.accessLog

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbOutDto
import com.nn.datastore.database.converter.State
import java.util.Date

/**
 * Deleting an entry, or changing its id, cascades to its events. Deferred checking lets an event
 * and its entry be written in either order within one transaction, failing at commit if the parent
 * is still missing. The index serves lookups by access_log_id and the cascade.
 */
@Entity(
    tableName = AccessLogEventEntity.TABLE_NAME,
    foreignKeys = [ForeignKey(
        entity = AccessLogEntryEntity::class,
        parentColumns = ["id"],
        childColumns = ["access_log_id"],
        onUpdate = ForeignKey.CASCADE,
        onDelete = ForeignKey.CASCADE,
        deferred = true
    )],
    indices = [Index("access_log_id")]
)
class AccessLogEventEntity(
    @ColumnInfo(name = "access_log_id")
    val accessLogId: Long,
    @ColumnInfo(name = "time")
    val time: Date,
    @ColumnInfo(name = "state")
    val state: State
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val TABLE_NAME = "access_log_event_entity"
    }

    /**
     * id is left at 0 so the insert generates it.
     */
    constructor(accessLogEvent: AccessLogEventDbInDto): this(
        accessLogId = accessLogEvent.accessLogId,
        time = accessLogEvent.time,
        state = accessLogEvent.state
    )

    fun toDto(): AccessLogEventDbOutDto {
        return AccessLogEventDbOutDto(
            id,
            accessLogId,
            time,
            state
        )
    }
}
