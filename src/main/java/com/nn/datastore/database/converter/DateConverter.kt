/*
 * Lets Room store a Date as epoch milliseconds taken from Date.time and rebuild it with
 * Date(Long); null maps to null both ways.
 */
package com.nn.datastore.database.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import java.util.Date

@ProvidedTypeConverter
class DateConverter {
    @TypeConverter
    fun fromDateType(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun toDateType(timestamp: Long?): Date? {
        return timestamp?.let {
            Date(it)
        }
    }
}
