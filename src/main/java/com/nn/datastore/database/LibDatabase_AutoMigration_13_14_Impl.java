/*
 * Moves the schema from version 13 to 14 by adding the nullable missingSnapshotsReason column to
 * call_log_entry_entity. Every existing row gets NULL in it. The AddMissingSnapshotsReason hook
 * runs afterwards.
 */
package com.nn.datastore.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.AddMissingSnapshotsReason;

@SuppressWarnings("ALL")
final class LibDatabase_AutoMigration_13_14_Impl extends Migration {
  private final AutoMigrationSpec callback = new AddMissingSnapshotsReason();

  public LibDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `call_log_entry_entity` ADD COLUMN `missingSnapshotsReason` TEXT DEFAULT NULL");
    callback.onPostMigrate(db);
  }
}
