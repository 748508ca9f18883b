/*
 * Hand-written Room migration from schema 2 to 3 that adds the SIPS proxy columns to User with one
 * ALTER statement per column, because SQLite's ADD COLUMN takes one column at a time.
 */
package com.nn.datastore.database.legacy.migration

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal val migration2to3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Log.d("MIGRATION", "RUNNING DATASTORE MIGRATION 2 to 3")
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_port INTEGER")
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_client_cert TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_client_cert_key TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_public_cert TEXT")
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_cert_end_date INTEGER")
        // SQLite needs a non-null default when ALTER TABLE adds a NOT NULL column, so both flags
        // start at 0 in existing rows.
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_enabled INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE User ADD COLUMN proxy_sips_srtp_enabled INTEGER NOT NULL DEFAULT 0")
        Log.d("MIGRATION", "DATASTORE MIGRATION 2 to 3 SUCCESSFUL")
    }
}
