/*
 * Immutable record of one named, indexed event, timestamped and linked to a call log id.
 */
package com.nn.datastore.database.legacy.dto

@Deprecated("Legacy database")
data class DtmfEvent (
   val uid: Long,
   val callLogId: Long,
   val timeStamp: Long,
   val eventIndex: Int,
   val eventName: String
)
