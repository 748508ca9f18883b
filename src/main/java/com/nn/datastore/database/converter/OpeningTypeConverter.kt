/*
 * Stores OpeningType in Room as its constant name, with null passing through both ways; reading
 * uses valueOf, which throws on any name not declared in OpeningType.
 */
package com.nn.datastore.database.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

@ProvidedTypeConverter
class OpeningTypeConverter {
    @TypeConverter
    fun toString(openingType: OpeningType?): String? {
        return openingType?.name
    }

    @TypeConverter
    fun toDeviceConfiguration(openingType: String?): OpeningType? {
        return openingType?.let { OpeningType.valueOf(it) }
    }
}
