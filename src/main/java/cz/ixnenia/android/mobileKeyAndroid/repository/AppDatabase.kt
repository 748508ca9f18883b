/*
 * Defines the Room database that holds the single-widget and collection-widget device settings
 * tables, and builds it with an upgrade path from schema version 1 to 2. Callers get the database
 * from createDatabase and reach both tables through the widget DAO.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.CollectionWidgetDeviceDbEntity
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.SingleWidgetDeviceDbEntity

@Database(entities = [SingleWidgetDeviceDbEntity::class, CollectionWidgetDeviceDbEntity::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun widgetDao(): WidgetDao

    companion object {

        /**
         * Name of the database file on the device; changing it makes Room open a new, empty file.
         */
        const val DB_NAME = "cz.ixnenia.android.mobile_key_android.app.database"
        const val TABLE_SINGLE_WIDGET_DEVICE_SETTINGS = "single_widget_device_settings"
        const val TABLE_COLLECTION_WIDGET_DEVICE_SETTINGS = "collection_widget_device_settings"

        // Schema unchanged between versions 1 and 2
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // The body is empty, so a version 1 database is only marked as version 2 and its
            // tables are left as they are.
            override fun migrate(database: SupportSQLiteDatabase) { }
        }

        fun createDatabase(applicationContext: Context): AppDatabase {
            // Registering the migration lets Room upgrade an existing version 1 file instead of
            // failing on the version mismatch.
            return Room.databaseBuilder(
                applicationContext,
                AppDatabase::class.java, DB_NAME
            ).addMigrations(MIGRATION_1_2)
                .build()
        }

    }
}
