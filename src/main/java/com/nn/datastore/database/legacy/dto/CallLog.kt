/*
 * Room entity for one call in the callLog table, with an index on sipNumber for the per-number
 * lookups and deletes.
 */
package com.nn.datastore.database.legacy.dto

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.Relation

@Deprecated("Legacy database")
@Entity(
        tableName = "callLog",
        indices = [
            Index(value = ["sipNumber"], name = "sipNumber_callLogs")
        ]
)
data class CallLog(
        @PrimaryKey(autoGenerate = true)
        val uid: Long,
        val userId: String,
        val sipNumber: String,
        val sipCallReference: String?,
        val callCorrelationId: String?,
        val startTimeStamp: Long,
        val duration: Long,
        val type: Int
) {
    /**
     * Links to snapshot rows whose callLogId equals this uid; starts as an empty list.
     */
    @Relation(parentColumn = "uid", entityColumn = "callLogId")
    var snapshots: List<Snapshot> = ArrayList()

    /**
     * Links to dtmfEvent rows through the same uid-to-callLogId pairing.
     */
    @Relation(parentColumn = "uid", entityColumn = "callLogId")
    var dtmfEvents: List<DtmfEvent> = ArrayList()
}
