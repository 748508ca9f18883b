/*
 * Stores State in Room as its constant name, with null passing through; reading goes through
 * createDeviceMessage and throws on undeclared names.
 */
package com.nn.datastore.database.converter

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

@ProvidedTypeConverter
class StateConverter {
    @TypeConverter
    fun toString(state: State?): String? {
        return state?.name
    }

    @TypeConverter
    fun toState(state: String?): State? {
        return state?.let { State.createDeviceMessage(it) }
    }
}
