/*
 * Converts a CallLogEntry into its database form.
 */
@file:JvmName("ContactCallLogEntryFromDatabaseKt")

package cz.ixnenia.android.my2nApi.model

fun CallLogEntry.toContactCallLogEntry() : ContactCallLogEntryFromDatabase {
    // Keeps only the contact's sipNumber; every other field passes straight through.
    return ContactCallLogEntryFromDatabase(databaseId, contact.sipNumber, sipCallReference, callCorrelationId, startTimeStamp, duration, type, snapshots, dtmfEvents)
}
