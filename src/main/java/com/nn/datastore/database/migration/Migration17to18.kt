/*
 * Manual Room migration from schema 17 to 18 that adds a required name column to
 * supported_device_entity and then invalidates the cached response of the supported-devices
 * endpoint, logging each step through UnifyLogger.
 */
package com.nn.datastore.database.migration

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cz.ixnenia.android.my2nbase.extensions.invalidateCacheForEndpoint
import cz.ixnenia.android.my2nbase.log.UnifyLogger

internal class Migration17to18(private val context: Context, private val unifyLogger: UnifyLogger) : Migration(17, 18) {

    override fun migrate(database: SupportSQLiteDatabase) {
        val tag = "Migration17to18"
        unifyLogger.logDebug("Migration17to18", "DATASTORE MIGRATION 17 to 18 STARTED")
        // Adding a NOT NULL column to an existing table requires a default, so every existing row
        // is filled with 'Unknown'.
        database.execSQL("ALTER TABLE supported_device_entity ADD COLUMN name TEXT NOT NULL DEFAULT 'Unknown'")
        context.invalidateCacheForEndpoint(SUPPORTED_DEVICES_ENDPOINT_URL) {
            unifyLogger.logDebug(tag, "SUPPORTED-DEVICES ENDPOINT CACHE INVALIDATED")
        }
        unifyLogger.logDebug(tag, "DATASTORE MIGRATION 17 to 18 SUCCESSFUL")
    }

    companion object {
        private const val SUPPORTED_DEVICES_ENDPOINT_URL = "https://vendor.example/middleware/api/mobile/v1/supported-devices"
    }
}
