/*
 * Room type converters storing an AlgorithmSettings value as its constant name and restoring it
 * with valueOf, which throws for an unknown name; null maps to null both ways.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.converter

import androidx.room.TypeConverter
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings

class AlgorithmSettingsConverter {

    @TypeConverter
    fun toString(algorithmSettings: AlgorithmSettings?): String? = algorithmSettings?.name

    @TypeConverter
    fun toDeviceConfiguration(algorithmSettings: String?): AlgorithmSettings? {
        return algorithmSettings?.let { AlgorithmSettings.valueOf(it) }
    }

}
