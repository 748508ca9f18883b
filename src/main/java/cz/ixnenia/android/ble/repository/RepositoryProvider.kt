/*
 * Builds the storage stack by hand: a Room BleDatabase, the repositories around its DAOs and the
 * facade that wraps them. Each provide call opens its own database instance through
 * createDatabase, which registers the schema migrations from version 3 to 5. Nothing is cached, so
 * a caller that wants one shared instance must keep the returned facade.
 */
package cz.ixnenia.android.ble.repository

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.ixnenia.android.ble.repository.access_log.AccessLogRepository
import cz.ixnenia.android.ble.repository.device.DeviceRepository
import cz.ixnenia.android.ble.repository.device.LocationRepository

object RepositoryProvider {

    fun provideDeviceFacade(applicationContext: Context): IDeviceFacade {
        val db = createDatabase(applicationContext)

        val deviceRepository = DeviceRepository(db.deviceDao())
        val locationRepository = LocationRepository(db.locationDao())

        return DeviceFacade(deviceRepository, locationRepository)
    }

    fun provideAccessLogFacade(applicationContext: Context): IAccessLogFacade {
        val db = createDatabase(applicationContext)

        val accessLogRepository = AccessLogRepository(db.accessLogDao())

        return AccessLogFacade(accessLogRepository)
    }

    /**
     * Room chains migrations when it opens the file, so a version 3 database runs 3→4 and then
     * 4→5. A file older than version 3 has no path here, and Room fails to open it.
     */
    private fun createDatabase(applicationContext: Context): BleDatabase =
        Room.databaseBuilder(
            applicationContext,
            BleDatabase::class.java,
            BleDatabase.DB_NAME
        ).addMigrations(MIGRATION_3_4).addMigrations(
            MIGRATION_4_5
        ).build()

    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // DEFAULT 1 gives every existing device row show = 1. SQLite needs a default to add a
            // NOT NULL column with ALTER TABLE.
            database.execSQL("ALTER TABLE ${BleDatabase.TABLE_DEVICE} ADD COLUMN show INTEGER NOT NULL DEFAULT 1")
        }
    }

    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This SQL must match the table Room expects for AccessLogDbEntity, since Room checks
            // the schema after migrating and fails the open on a mismatch.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `${BleDatabase.TABLE_ACCESS_LOG}` (" +
                        "`accessLogId` INTEGER " +
                        "PRIMARY KEY AUTOINCREMENT " +
                        "NOT NULL, " +
                        "`mac` TEXT " +
                        "NOT NULL, " +
                        "`deviceName` TEXT " +
                        "NOT NULL, " +
                        "`start` INTEGER " +
                        "NOT NULL, " +
                        "`end` INTEGER " +
                        "NOT NULL, " +
                        "`success` INTEGER " +
                        "NOT NULL, " +
                        "`state` TEXT " +
                        "NOT NULL, " +
                        "`deviceConfiguration` TEXT " +
                        "NOT NULL)"
            )

            // The literal table name equals BleDatabase.TABLE_ACCESS_LOG_EVENT and must stay equal
            // to it. No foreign key or cascade is declared, so events are removed by separate
            // deletes.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `access_log_event` " + "(`accessLogEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessLogId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `state` TEXT NOT NULL)"
            )
        }
    }

}
