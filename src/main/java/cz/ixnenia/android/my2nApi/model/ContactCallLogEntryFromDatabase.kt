/*
 * Holds one call log entry as read from the database, linked to its contact only by the SIP
 * number.
 */
package cz.ixnenia.android.my2nApi.model

/**
 * databaseId, duration, type and snapShots are var and can be reassigned after construction; the
 * other fields stay fixed.
 */
data class ContactCallLogEntryFromDatabase(var databaseId: Long,
                                           val sipNumber: String,
                                           val sipCallReference: String?,
                                           val callCorrelationId: String?,
                                           val startTimeStamp: Long,
                                           var duration: Long,
                                           var type: CallLogType,
                                           var snapShots: List<Snapshot>,
                                           val dtmfEvents: List<DtmfEvent>)
