package com.nn.datastore.database.migration

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds missing snapshots reason to the calls which don't have any snapshots.
 *
 * Calls without SipCallReference are marked as no connection, calls shorter than 5 seconds as short calls.
 * Anything else will count as unknown.
 */
internal class AddMissingSnapshotsReason : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Branches are checked in order, and every row is rewritten. Any snapshot gives null. A 3
        // s call without sipCallReference is NO_CONNECTION, not SHORT_CALL. A call of exactly 5 s
        // is UNKNOWN_REASON.
        db.execSQL(
            """
                UPDATE call_log_entry_entity
                SET missingSnapshotsReason = CASE
                        WHEN EXISTS (
                            SELECT 1
                            FROM snapshot_entity
                            WHERE snapshot_entity.callLogEntryId = call_log_entry_entity.callLogEntryId
                        ) THEN null
                        WHEN sipCallReference IS NULL THEN "NO_CONNECTION"
                        WHEN callDurationS < $SECONDS_5 THEN "SHORT_CALL"
                        ELSE "UNKNOWN_REASON"
                    END
            """,
        )

        super.onPostMigrate(db)
        Log.d("MIGRATION", "DATASTORE MIGRATION 13 to 14 SUCCESSFUL")
    }

    companion object {
        private const val SECONDS_5 = 5
    }
}
