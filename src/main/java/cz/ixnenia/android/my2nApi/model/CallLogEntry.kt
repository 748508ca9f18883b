/*
 * Describes one call log entry with its contact, start time, duration, outcome type, snapshots and
 * DTMF events; databaseId, duration, type and snapshots can be reassigned after creation.
 */
package cz.ixnenia.android.my2nApi.model

data class CallLogEntry(
    var databaseId: Long,
    val sipDeviceId: Long,
    val contact: CallLogContactFromDatabase,
    val sipCallReference: String?,
    val callCorrelationId: String?,
    val startTimeStamp: Long,
    var duration: Long,

    var type: CallLogType,
    var snapshots: List<Snapshot>,
    val dtmfEvents: MutableList<DtmfEvent>,
    val missingSnapshotsReason: MissingSnapshotsReason?
)
