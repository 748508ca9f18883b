/*
 * Hooks into a Room auto-migration only to log completion, so every schema change comes from the
 * migration Room generates.
 */
package com.nn.datastore.database.migration

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

internal class DropProtocolVersionColumnFromDeviceEntity : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)
        Log.d("MIGRATION", "DATASTORE MIGRATION 26 to 27 SUCCESSFUL")
    }
}
