/*
 * Room type converters writing State as its name; reading hands the stored text to
 * State.createDeviceMessage, and null stays null.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.converter

import androidx.room.TypeConverter
import cz.ixnenia.android.ble_reliable.facade.dto.State

class StateConverter {

    @TypeConverter
    fun toString(state: State?): String? = state?.name

    @TypeConverter
    fun toState(state: String?): State? {
        return state?.let { State.createDeviceMessage(it) }
    }

}
