/*
 * Room auto-migration hook that, after the generated schema changes, fills the notification ack
 * metadata through the shared initializeAckMeta helper on the same database handle, then logs
 * success.
 */
package com.nn.datastore.database.migration

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.nn.datastore.database.util.initializeAckMeta
import com.nn.datastore.database.util.initializeAckMeta

/**
 * Initializes the notification ack meta.
 */
internal class InitializeNotificationAckMeta : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        initializeAckMeta(db)
        super.onPostMigrate(db)
        Log.d("MIGRATION", "DATASTORE MIGRATION 16 to 17 SUCCESSFUL")
    }
}
