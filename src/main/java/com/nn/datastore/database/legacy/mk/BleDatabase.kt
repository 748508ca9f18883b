/*
 * Declares an abstract Room database with one abstract accessor per DAO, which the concrete
 * implementation supplies. The companion's names are const val compile-time values, so annotation
 * arguments and query strings can use them.
 */
package com.nn.datastore.database.legacy.mk

import androidx.room.RoomDatabase
import com.nn.datastore.database.legacy.mk.dao.AccessLogDao
import com.nn.datastore.database.legacy.mk.dao.DeviceDao
import com.nn.datastore.database.legacy.mk.dao.LocationDao

@Deprecated("Use the datastore database instead")
abstract class BleDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao
    abstract fun accessLogDao(): AccessLogDao
    abstract fun locationDao(): LocationDao

    companion object {
        const val DB_NAME = "cz.ixnenia.android.ble.database"
        const val TABLE_DEVICE = "device"
        const val TABLE_ACCESS_LOG = "access_log"
        const val TABLE_ACCESS_LOG_EVENT = "access_log_event"
        const val TABLE_LOCATION = "location"
    }
}
