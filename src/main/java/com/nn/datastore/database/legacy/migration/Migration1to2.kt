/*
 * Hand-written Room migration from schema 1 to 2 that adds a nullable face_tracking text column to
 * Contact, so rows that already exist read NULL there.
 */
package com.nn.datastore.database.legacy.migration

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val migration1to2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Log.d("MIGRATION", "RUNNING DATASTORE MIGRATION 1 to 2")
        database.execSQL("ALTER TABLE Contact ADD COLUMN face_tracking TEXT")
        Log.d("MIGRATION", "DATASTORE MIGRATION 1 to 2 SUCCESSFUL")
    }
}
