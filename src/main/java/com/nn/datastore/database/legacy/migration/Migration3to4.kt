/*
 * Hand-written Room migration from schema 3 to 4 that adds a nullable integer column to User; rows
 * present before the upgrade hold NULL in it.
 */
package com.nn.datastore.database.legacy.migration

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val migration3to4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Log.d("MIGRATION", "RUNNING DATASTORE MIGRATION 3 to 4")
        database.execSQL("ALTER TABLE User ADD COLUMN last_notification_subscription_app_version INTEGER")
        Log.d("MIGRATION", "DATASTORE MIGRATION 3 to 4 SUCCESSFUL")
    }
}
