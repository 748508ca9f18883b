/*
 * Adds the site_entity table for version 23 without touching existing tables.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates from v22 to v23.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_22_23_Impl extends Migration {
  public LibDatabase_AutoMigration_22_23_Impl() {
    super(22, 23);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // A site must belong to a my2n user and is deleted along with it. Its link to a location is
    // optional and is cleared to NULL if that location is deleted. No index is created on either
    // foreign key column.
    db.execSQL("CREATE TABLE IF NOT EXISTS `site_entity` (`my2nUserId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `locationId` INTEGER, `authIdHash` TEXT, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`my2nUserId`) REFERENCES `my2n_user_entity`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationId`) REFERENCES `location_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
  }
}
