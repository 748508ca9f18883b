package com.nn.datastore.database.legacy.mk.model

import java.util.Date

/**
 * Converter between a Date and a Long timestamp value that is easier to store in a database.
 */
@Deprecated("Moved to the datastore module")
class DateTimeConverter {
    fun toDate(date: Date?): Long? {
        return date?.time
    }

    /**
     * Inverse of toDate: milliseconds become a Date, and null stays null.
     */
    fun toDateTime(timestamp: Long?): Date? =
        timestamp?.let { Date(it) }?: run { null }
}
