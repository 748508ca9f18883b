/*
 * Hand-written Room migration from schema 6 to 7 that only adds three single-column indexes and
 * leaves table data as it is.
 */
package com.nn.datastore.database.legacy.migration

import android.util.Log
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

private const val MIGRATION6TO7_TAG = "MIGRATION"

internal val migration6to7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Log.d(MIGRATION6TO7_TAG, "RUNNING DATASTORE MIGRATION 6 to 7")
        // CREATE INDEX without IF NOT EXISTS fails when an index of that name already exists,
        // which aborts the whole migration.
        database.execSQL("CREATE INDEX snapshot_call_log_id_idx ON  Snapshot(call_log_id)")
        database.execSQL("CREATE INDEX dtmf_event_call_log_id_idx ON  DtmfEvent(call_log_id)")
        database.execSQL("CREATE INDEX sip_number_idx ON  Dtmf(sip_number)")
        Log.d(MIGRATION6TO7_TAG, "DATASTORE MIGRATION 6 to 7 SUCCESSFUL")
    }
}
