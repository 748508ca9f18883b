package com.nn.datastore.database.legacy.my2n

import androidx.room.RoomDatabase
import com.nn.datastore.database.legacy.my2n.dao.DeviceDao
import com.nn.datastore.database.legacy.my2n.dao.UserDao

/**
 * This class was copied from the userMy2n module in order to be able to create tests for migrations
 * from the old database (LibDatabase v10 and My2nUserDatabase v2)
 *
 */
@Deprecated("This class was copied from the userMy2n module in order to be able to create tests for migrations\n" +
        "  from the old database (LibDatabase v10 and My2nUserDatabase v2)")
/**
 * Room generates the implementation; the two DAOs expose the user, session and selected-device
 * tables.
 */
abstract class My2nUserDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao
    abstract fun deviceDao(): DeviceDao

    companion object {
        /**
         * File name under which Room creates and opens this database.
         */
        const val DATABASE_NAME = "my2n_user_database"
    }
}
