/*
 * Immutable record holding a snapshot string and its capture time for a call log id.
 */
package com.nn.datastore.database.legacy.dto

@Deprecated("Legacy database")
data class Snapshot (
    val uid: Long,
    val callLogId: Long,
    val timeCaptured: Long,
    val snapshot: String
)
