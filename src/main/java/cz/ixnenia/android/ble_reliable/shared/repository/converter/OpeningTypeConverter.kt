/*
 * Room type converters persisting OpeningType as its constant name; reading uses valueOf, so a
 * stored name with no matching constant throws.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.converter

import androidx.room.TypeConverter
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType

class OpeningTypeConverter {

    @TypeConverter
    fun toString(openingType: OpeningType?): String? = openingType?.name

    @TypeConverter
    fun toDeviceConfiguration(openingType: String?): OpeningType? {
        return openingType?.let { OpeningType.valueOf(it) }
    }

}
