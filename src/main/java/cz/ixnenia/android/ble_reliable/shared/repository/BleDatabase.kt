/*
 * Defines the Room database that holds devices, locations, access logs and their events. It
 * exposes one DAO per data area, and its companion keeps the database file name and table names in
 * one place.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dao.AccessLogDao
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogDbEntity
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogEventDbEntity
import cz.ixnenia.android.ble_reliable.shared.repository.device.dao.DeviceDao
import cz.ixnenia.android.ble_reliable.shared.repository.device.dao.LocationDao
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.DeviceDbEntity
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.LocationDbEntity

/**
 * Room compares this version with the one stored on the device, so any schema change to a listed
 * entity needs a higher number.
 */
@Database(
    entities = [
        DeviceDbEntity::class,
        AccessLogDbEntity::class,
        AccessLogEventDbEntity::class,
        LocationDbEntity::class],
    version = 6
)
internal abstract class BleDatabase : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao
    abstract fun accessLogDao(): AccessLogDao
    abstract fun locationDao(): LocationDao

    /**
     * These are const, so they can be used in annotation arguments, which need compile-time
     * constants.
     */
    companion object {
        const val DB_NAME = "cz.ixnenia.android.ble.database"
        const val TABLE_DEVICE = "device"
        const val TABLE_ACCESS_LOG = "access_log"
        const val TABLE_ACCESS_LOG_EVENT = "access_log_event"
        const val TABLE_LOCATION = "location"
    }
}
