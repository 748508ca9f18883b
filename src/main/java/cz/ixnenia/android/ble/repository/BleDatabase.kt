/*
 * Declares the Room database that stores devices, locations, access logs and their events. It also
 * declares the DAOs Room implements for it and the file and table names used when building and
 * migrating it.
 */
package cz.ixnenia.android.ble.repository

import androidx.room.Database
import androidx.room.RoomDatabase

import cz.ixnenia.android.ble.repository.access_log.dao.AccessLogDao
import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogDbEntity
import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogEventDbEntity
import cz.ixnenia.android.ble.repository.device.dao.DeviceDao
import cz.ixnenia.android.ble.repository.device.dao.LocationDao
import cz.ixnenia.android.ble.repository.device.dto.db.DeviceDbEntity
import cz.ixnenia.android.ble.repository.device.dto.db.LocationDbEntity

/**
 * Version 5 must be raised whenever an entity changes, with a matching Migration added in
 * RepositoryProvider. exportSchema false means Room writes no schema file.
 */
@Database(
    entities = [DeviceDbEntity::class, LocationDbEntity::class, AccessLogDbEntity::class, AccessLogEventDbEntity::class],
    version = 5,
    exportSchema = false
)
abstract class BleDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao
    abstract fun locationDao(): LocationDao
    abstract fun accessLogDao(): AccessLogDao

    companion object {
        const val DB_NAME = "cz.ixnenia.android.ble.database"

        const val TABLE_DEVICE = "device"
        const val TABLE_LOCATION = "location"
        const val TABLE_ACCESS_LOG = "access_log"
        const val TABLE_ACCESS_LOG_EVENT = "access_log_event"
    }
}
