/*
 * Adds the anonymous_device_user_entity table for version 24.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates from v23 to v24.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_23_24_Impl extends Migration {
  public LibDatabase_AutoMigration_23_24_Impl() {
    super(23, 24);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // userId is both the primary key and a foreign key to user_entity, so each user has at most
    // one row here, and that row is removed when the user is deleted. The subscription columns are
    // nullable and start out empty.
    db.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_device_user_entity` (`userId` INTEGER NOT NULL, `apiId` INTEGER NOT NULL, `deviceNotificationSubscriptionId` INTEGER, `deviceNotificationSubscriptionLastAppVersionCode` INTEGER, `deviceNotificationSubscriptionLastAppVersionName` TEXT, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
  }
}
