/*
 * Declares a deprecated Room database with abstract accessors for the access-log, device and
 * location DAOs. It also holds the database and table name constants.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import androidx.room.RoomDatabase
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dao.AccessLogDao
import cz.ixnenia.android.bleReliable.shared.repository.device.dao.DeviceDao
import cz.ixnenia.android.bleReliable.shared.repository.device.dao.LocationDao

@Deprecated("Use the datastore database instead")
abstract class BleDatabase : RoomDatabase() {
    abstract fun accessLogDao(): AccessLogDao
    abstract fun deviceDao(): DeviceDao
    abstract fun locationDao(): LocationDao

    /**
     * These are compile-time constants, so they can be used inside annotation arguments.
     */
    companion object {
        const val DB_NAME = "cz.ixnenia.android.ble.database"
        const val TABLE_ACCESS_LOG = "access_log"
        const val TABLE_ACCESS_LOG_EVENT = "access_log_event"
        const val TABLE_LOCATION = "location"
        const val TABLE_DEVICE = "device"
    }
}
