/*
 * Converts a Date to epoch milliseconds and back, and returns null when given null.
 */
package cz.ixnenia.android.bleReliable.shared.repository.converter

import java.util.Date

@Deprecated("Moved to the datastore module")
class DateTimeConverter {

    fun toDate(date: Date?): Long? = date?.time

    fun toDateTime(timestamp: Long?) = timestamp?.let { Date(it) }
}
