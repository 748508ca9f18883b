/*
 * After Room's generated auto-migration runs, creates an index on
 * contact_entity.supportedDeviceId, where IF NOT EXISTS keeps an existing index from failing the
 * migration, then logs success.
 */
package com.nn.datastore.database.migration

import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration12to13 : AutoMigrationSpec {

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE INDEX IF NOT EXISTS index_contact_entity_supportedDeviceId ON contact_entity(supportedDeviceId)")
        super.onPostMigrate(db)
        Log.d("MIGRATION", "DATASTORE MIGRATION 12 TO 13 SUCCESSFUL")
    }
}
