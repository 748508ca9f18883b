package com.nn.datastore.database.calllog.entity

/**
 * A [MissingSnapshotsReasonEntity] represents the reason why there are no [SnapshotEntity] available for the associated [CallLogEntryEntity].
 * @property UNKNOWN_REASON the reason that there are no snapshots is not known
 * @property NO_CAMERA there are no snapshots because there were no cameras available on the corresponding side of the call
 * @property NO_CONNECTION there are no snapshots because the connection fell away before snapshots could be acquired
 * @property SHORT_CALL there are no snapshots because the call was too short for them to be acquired
 */
enum class MissingSnapshotsReasonEntity {
    /**
     * Even UNKNOWN_REASON marks the entry as having no snapshots. Only a null reason means
     * snapshots are expected.
     */
    UNKNOWN_REASON,
    NO_CAMERA,
    NO_CONNECTION,
    SHORT_CALL
}
