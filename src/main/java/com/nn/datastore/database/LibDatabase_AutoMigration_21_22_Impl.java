/*
 * Adds a locationName column to every existing location_entity row for version 22.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates from v21 to v22.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_21_22_Impl extends Migration {
  public LibDatabase_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // SQLite requires a non-null default when adding a NOT NULL column, so every existing row
    // receives 'Location'.
    db.execSQL("ALTER TABLE `location_entity` ADD COLUMN `locationName` TEXT NOT NULL"
            + " DEFAULT 'Location'");
  }
}
