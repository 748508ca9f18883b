/*
 * Room auto-migration hook for the 7-to-8 step. Room applies the schema change itself, and this
 * callback only logs success afterwards.
 */
package com.nn.datastore.database.legacy.migration

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

internal class RenameNotifySubscriptionIdColumn : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)
        Log.d("MIGRATION", "DATASTORE MIGRATION 7 to 8 SUCCESSFUL")
    }
}
