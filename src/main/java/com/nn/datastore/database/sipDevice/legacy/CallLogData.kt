/*
 * Groups one legacy call log with its DTMF events and snapshots. When no snapshots exist, it
 * derives a MissingSnapshotsReasonEntity from the call log.
 */
package com.nn.datastore.database.sipDevice.legacy

import com.nn.datastore.database.calllog.entity.MissingSnapshotsReasonEntity
import com.nn.datastore.database.legacy.dto.CallLog
import com.nn.datastore.database.legacy.dto.DtmfEvent
import com.nn.datastore.database.legacy.dto.Snapshot

internal data class CallLogData(
    val callLog: CallLog,
    val dtmfEvents: List<DtmfEvent>,
    val snapshots: List<Snapshot>
) {
    /**
     * Cases are tried in order and the first match wins. For example, with no snapshots and a
     * non-null call reference, a duration of 4 gives SHORT_CALL, while 5 gives UNKNOWN_REASON
     * because the comparison is strict.
     */
    fun getFakeMissingSnapshotsReason(): MissingSnapshotsReasonEntity? {
        return when {
            snapshots.isNotEmpty() -> null
            // A null call reference yields NO_CONNECTION whatever the duration.
            callLog.sipCallReference == null -> MissingSnapshotsReasonEntity.NO_CONNECTION
            callLog.duration < SECONDS_5 -> MissingSnapshotsReasonEntity.SHORT_CALL
            else -> MissingSnapshotsReasonEntity.UNKNOWN_REASON
        }
    }

    companion object {
        private const val SECONDS_5 = 5
    }
}
