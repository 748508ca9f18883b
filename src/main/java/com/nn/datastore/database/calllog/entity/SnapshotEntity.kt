package com.nn.datastore.database.calllog.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.calllog.dto.SnapshotOutDto

/**
 * A [SnapshotEntity] represents a snapshot belonging to a call log entry.
 * @property snapshotId the id of the snapshot entry
 * @property callLogEntryId id of the call log entry to which the snapshot is associated
 * @property timeCaptured timestamp of the moment the snapshot was captured
 * @property filePath String representation of the path to the file that represents the snapshot
 */
@Entity(tableName = SnapshotEntity.TABLE_NAME)
data class SnapshotEntity(
    @PrimaryKey(autoGenerate = true)
    var snapshotId: Long = 0,
    val callLogEntryId: Long, // points to CallLogEntryEntity.callLogEntryId
    val timeCaptured: Long,
    val filePath: String
) {
    /**
     * Before insert, snapshotId is still the default 0, and the DTO carries it. filePath is passed
     * through without checking that the file exists.
     */
    fun toDto(): SnapshotOutDto {
        return SnapshotOutDto(
            databaseId = snapshotId,
            callLogId = callLogEntryId,
            timeCaptured = timeCaptured,
            filePath = filePath
        )
    }

    companion object {
        /**
         * This is the Room table name, so renaming it requires a migration.
         */
        const val TABLE_NAME = "snapshot_entity"
    }
}
