/*
 * Adds two optional text columns, sip_call_reference and call_correlation_id, to CallLog for
 * version 9.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_8_9_Impl extends Migration {
  public LibDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // With DEFAULT NULL, every existing call log row gets NULL in both columns, and no table
    // rebuild is needed.
    db.execSQL("ALTER TABLE `CallLog` ADD COLUMN `sip_call_reference` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `CallLog` ADD COLUMN `call_correlation_id` TEXT DEFAULT NULL");
  }
}
