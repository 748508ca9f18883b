/*
 * Maps UserType to and from its databaseValue integer, and Room builds this converter itself.
 * Integers other than the SIP_USER and MY2N_USER values read back as null.
 */
package com.nn.datastore.database.converter

import androidx.room.TypeConverter
import com.nn.datastore.database.user.entity.UserType

class UserTypeConverter {

    @TypeConverter
    fun toUserType(databaseValue: Int): UserType? {
        return when (databaseValue) {
            UserType.SIP_USER.databaseValue -> UserType.SIP_USER
            UserType.MY2N_USER.databaseValue -> UserType.MY2N_USER
            else -> null
        }
    }

    @TypeConverter
    fun fromUserType(userType: UserType): Int {
        return userType.databaseValue
    }
}
