/*
 * Builds the app's Room database and defines the chain of raw-SQL migrations that carries an
 * existing database file from schema version 3 up to 17, one private Migration object per version
 * step. createDatabase registers every step, and when Room opens an older file it runs the steps
 * in sequence from the stored version to the current one. The chain must stay contiguous: no
 * destructive fallback is configured, so a missing step would leave Room with no path from that
 * version and the database would fail to open. Each step's SQL must produce exactly the columns,
 * types and nullability that Room expects for the entity classes.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RepositoryProvider {

    /**
     * Rows that exist before the upgrade get show = 1, so the new non-null column is filled for
     * every old device.
     */
    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE device ADD COLUMN show INTEGER NOT NULL DEFAULT 1")
        }
    }

    /**
     * IF NOT EXISTS lets this step succeed even when a table with that name is already present.
     * The event table links to a log entry only through the plain accessLogId column.
     */
    private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `access_log` (`accessLogId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `success` INTEGER NOT NULL, `state` TEXT NOT NULL, `deviceConfiguration` TEXT NOT NULL)")
            database.execSQL("CREATE TABLE IF NOT EXISTS `access_log_event` (`accessLogEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accessLogId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `state` TEXT NOT NULL)")
        }
    }

    /**
     * minRssi and maxRssi start at the Int extremes, 2147483647 and -2147483648. Any real reading,
     * for example -70, therefore compares below the stored minimum and above the stored maximum.
     */
    private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE device ADD COLUMN rssiThreashold INTEGER NOT NULL DEFAULT -90")
            database.execSQL("ALTER TABLE device ADD COLUMN minRssi INTEGER NOT NULL DEFAULT 2147483647")
            database.execSQL("ALTER TABLE device ADD COLUMN maxRssi INTEGER NOT NULL DEFAULT -2147483648")
        }
    }

    private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE device ADD COLUMN dynamicRssiThreshold INTEGER NOT NULL DEFAULT 1")
        }
    }

    /**
     * Rebuilds access_log by rename, create, copy and drop instead of altering columns in place.
     * For example, an old row with start 1000 and end 2000 becomes scannedTime, connectionTime and
     * startOpeningTime of 1000 and endOpeningTime of 2000, and its deviceConfiguration value moves
     * into openingType. The two UPDATEs must run after the copy so they see the moved values; any
     * other values are kept unchanged. The temporary table is dropped last so it is read before
     * removal. accessLogId is copied as is, so event rows still point at the same entries.
     */
    private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE access_log RENAME TO access_log_tmp")
            database.execSQL("CREATE TABLE IF NOT EXISTS access_log (`accessLogId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `scannedTime` INTEGER NOT NULL, `connectionTime` INTEGER, `startOpeningTime` INTEGER NOT NULL, `endOpeningTime` INTEGER NOT NULL, `success` INTEGER NOT NULL, `state` TEXT NOT NULL, `openingType` TEXT NOT NULL)")
            database.execSQL("INSERT INTO access_log (`accessLogId`,`mac`,`deviceName`,`scannedTime`,`connectionTime`,`startOpeningTime`,`endOpeningTime`,`success`,`state`,`openingType`) SELECT `accessLogId`,`mac`,`deviceName`,`start`,`start`,`start`,`end`,`success`,`state`,`deviceConfiguration` FROM access_log_tmp ")
            database.execSQL("UPDATE access_log SET openingType = 'TAP' where openingType = 'TAP_MODE'")
            database.execSQL("UPDATE access_log SET openingType = 'TOUCH' where openingType = 'TOUCH_MODE'")
            database.execSQL("DROP TABLE access_log_tmp")
        }
    }

    /**
     * Still needed: without a registered 8→9 step, Room would find no path from version 8.
     */
    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Version bump only, no schema changes
        }
    }

    /**
     * Older log entries get -90, the same default the device threshold column received in the 5→6
     * step.
     */
    private val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE access_log ADD COLUMN rssiThreshold INTEGER NOT NULL DEFAULT -90")
        }
    }

    private val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE device ADD COLUMN protocolVersion TEXT NOT NULL DEFAULT V2_RELIABLE")
            // Both flags default to 0, so devices from before this version start with neither
            // touch nor proximity disabled.
            database.execSQL("ALTER TABLE device ADD COLUMN touchDisabled INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE device ADD COLUMN proximityDisabled INTEGER NOT NULL DEFAULT 0")

        }
    }
    private val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Entries from before this version start with incorrectResult = 0.
            database.execSQL("ALTER TABLE access_log ADD COLUMN incorrectResult INTEGER NOT NULL DEFAULT 0")
        }
    }

    private val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The default is the text '0', not a number, because the column is TEXT.
            database.execSQL("ALTER TABLE access_log ADD COLUMN debugMark TEXT NOT NULL DEFAULT '0'")
        }
    }

    private val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE access_log ADD COLUMN onBackground INTEGER NOT NULL DEFAULT 0")
        }
    }

    private val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This is the only column added as nullable, so existing devices get null instead of a
            // filled-in value.
            database.execSQL("ALTER TABLE device ADD COLUMN algorithmSettings TEXT  NULL DEFAULT null")
        }
    }

    private val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The log's copy of the settings is non-null, so old entries get 'DYNAMIC', while the
            // device column added in 14→15 stays null.
            database.execSQL("ALTER TABLE access_log ADD COLUMN algorithmSettings TEXT NOT NULL DEFAULT 'DYNAMIC'")
            database.execSQL("ALTER TABLE access_log ADD COLUMN numberOfSteps INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE access_log ADD COLUMN movement REAL NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE access_log ADD COLUMN timeToHit REAL NOT NULL DEFAULT 0.0")
        }
    }

    private val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Devices start with a mean of -80.0 and a variance of 10.0, while old log entries get
            // 0.0 for both and newRssiAlgorithmUsed = 0.
            database.execSQL("ALTER TABLE device ADD COLUMN rssiMean REAL NOT NULL DEFAULT -80.0")
            database.execSQL("ALTER TABLE device ADD COLUMN rssiVariance REAL NOT NULL DEFAULT 10.0")
            database.execSQL("ALTER TABLE access_log ADD COLUMN newRssiAlgorithmUsed INT NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE access_log ADD COLUMN rssiMean REAL NOT NULL DEFAULT 0.0")
            database.execSQL("ALTER TABLE access_log ADD COLUMN rssiVariance REAL NOT NULL DEFAULT 0.0")
        }
    }

    /**
     * The order of the addMigrations calls does not matter, because Room picks steps by their
     * start and end versions. Each call builds a new database object over the same file name, so
     * callers should build it once and share it.
     */
    fun createDatabase(applicationContext: Context): BleDatabase {
        return Room.databaseBuilder(
            applicationContext,
            BleDatabase::class.java,
            "cz.ixnenia.android.ble.database"
        )
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_5_6)
            .addMigrations(MIGRATION_6_7)
            .addMigrations(MIGRATION_7_8)
            .addMigrations(MIGRATION_8_9)
            .addMigrations(MIGRATION_9_10)
            .addMigrations(MIGRATION_10_11)
            .addMigrations(MIGRATION_11_12)
            .addMigrations(MIGRATION_12_13)
            .addMigrations(MIGRATION_13_14)
            .addMigrations(MIGRATION_14_15)
            .addMigrations(MIGRATION_15_16)
            .addMigrations(MIGRATION_16_17)
            .build()
    }
}
