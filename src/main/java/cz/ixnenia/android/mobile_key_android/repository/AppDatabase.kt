/*
 * Room database that holds the single-widget and collection-widget device settings tables, both
 * reached through one DAO. Callers obtain it through createDatabase, which registers the version 1
 * to 2 migration so existing installs upgrade in place.
 */
package cz.ixnenia.android.mobile_key_android.repository

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import cz.ixnenia.android.mobile_key_android.repository.widget.dao.WidgetDao
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.db.CollectionWidgetDeviceDbEntity
import cz.ixnenia.android.mobile_key_android.repository.widget.dto.db.SingleWidgetDeviceDbEntity

@Database(
    entities = [
        SingleWidgetDeviceDbEntity::class,
        CollectionWidgetDeviceDbEntity::class
    ],
    version = 2,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun widgetDao(): WidgetDao

    companion object {

        const val TABLE_SINGLE_WIDGET_DEVICE_SETTINGS = "single_widget_device_settings"

        const val TABLE_COLLECTION_WIDGET_DEVICE_SETTINGS =
            "collection_widget_device_settings"

        /**
         * Room also uses this as the database file name on disk, so changing it makes the app open
         * a new, empty database.
         */
        const val DB_NAME = "cz.ixnenia.android.mobile_key_android.app.database"

        /**
         * Required even though it is empty: without a registered 1 to 2 path, Room fails to open a
         * version 1 database instead of keeping its data.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // no schema changes between version 1 and 2
            }
        }

        /**
         * Each call builds a separate database instance, so callers should create it once and
         * share it.
         */
        fun createDatabase(applicationContext: Context) = Room.databaseBuilder(
            applicationContext,
            AppDatabase::class.java,
            DB_NAME
        )
            .addMigrations(MIGRATION_1_2)
            .build()
    }
}
