/*
 * Stores OpeningType as its constant name and restores it with valueOf; null maps to null both
 * ways.
 */
package cz.ixnenia.android.bleReliable.shared.repository.converter

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType

@Deprecated("Moved to the datastore module")
class OpeningTypeConverter {

    fun toString(openingType: OpeningType?): String? = openingType?.name

    fun toDeviceConfiguration(openingType: String?) = openingType?.let { OpeningType.valueOf(it) }
}
