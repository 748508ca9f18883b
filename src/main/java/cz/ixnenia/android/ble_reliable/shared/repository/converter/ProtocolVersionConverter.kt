/*
 * Room type converters persisting ProtocolVersion by constant name and parsing it back with
 * valueOf, which throws on unrecognised text; null stays null.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.converter

import androidx.room.TypeConverter
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion

class ProtocolVersionConverter {

    @TypeConverter
    fun toString(protocolVersion: ProtocolVersion?): String? = protocolVersion?.name

    @TypeConverter
    fun toProtocolVersion(protocolVersion: String?): ProtocolVersion? {
        return protocolVersion?.let { ProtocolVersion.valueOf(it) }
    }

}
