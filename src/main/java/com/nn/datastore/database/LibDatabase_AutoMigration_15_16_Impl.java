/*
 * Moves the schema from version 15 to 16 by adding hasAnyDevices. SQLite needs a default to add a
 * NOT NULL column, so every existing row gets 1.
 */
package com.nn.datastore.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
final class LibDatabase_AutoMigration_15_16_Impl extends Migration {
  public LibDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `my2n_user_entity` ADD COLUMN `hasAnyDevices` INTEGER NOT NULL DEFAULT 1");
  }
}
