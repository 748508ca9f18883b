/*
 * Converts between Joda DateTime and epoch milliseconds. toDate maps null to null, but toDateTime
 * passes null straight to the DateTime constructor.
 */
package cz.ixnenia.android.mobile_key_reliable_solution_android.repository.converter

import org.joda.time.DateTime

class DateTimeConverter {

    fun toDate(dateTime: DateTime?) : Long? {
        return dateTime?.millis
    }

    fun toDateTime(date: Long?) : DateTime {
        return DateTime(date)
    }

}
