/*
 * Stores AlgorithmSettings in Room as its constant name, with null passing through both ways;
 * reading uses valueOf, so an unknown stored name throws rather than falling back to DYNAMIC.
 */
package com.nn.datastore.database.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

@ProvidedTypeConverter
class AlgorithmSettingsConverter {
    @TypeConverter
    fun toString(algorithmSettings: AlgorithmSettings?): String? {
        return algorithmSettings?.name
    }

    @TypeConverter
    fun toDeviceConfiguration(algorithmSettings: String?): AlgorithmSettings? {
        return algorithmSettings?.let { AlgorithmSettings.valueOf(it) }
    }
}
