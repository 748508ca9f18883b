package com.nn.datastore.database.legacy.my2n.model

import androidx.room.PrimaryKey

/**
 * This class was copied from the userMy2n module in order to be able to create tests for migrations
 * from the old database (LibDatabase v10 and My2nUserDatabase v2)
 *
 */
@Deprecated("This class was copied from the userMy2n module in order to be able to create tests for migrations\n" +
        "  from the old database (LibDatabase v10 and My2nUserDatabase v2)")
/**
 * Holds only the user name of the last login; a new insert with REPLACE overwrites the previous
 * one.
 */
data class SessionEntity(val userUsername: String) {
    /**
     * id defaults to 1. This entity is used only to save last logged user.
     */
    @PrimaryKey var id: Long = 1
    companion object {
        /**
         * Table name used in UserDao queries.
         */
        const val TABLE_NAME = "session"
    }
}
