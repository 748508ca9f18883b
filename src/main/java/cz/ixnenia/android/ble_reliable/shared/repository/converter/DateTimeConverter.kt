/*
 * Room type converters mapping a Date to epoch milliseconds and back, with null kept as null both
 * ways.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.converter

import androidx.room.TypeConverter
import java.util.Date

class DateTimeConverter {

    @TypeConverter
    fun toDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDateTime(timestamp: Long?): Date? = timestamp?.let { Date(timestamp) }

}
