/*
 * Moves the schema from version 16 to 17 by creating notification_ack and notification_meta. The
 * InitializeNotificationAckMeta hook runs only after both tables exist.
 */
package com.nn.datastore.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.InitializeNotificationAckMeta;

@SuppressWarnings("ALL")
final class LibDatabase_AutoMigration_16_17_Impl extends Migration {
  private final AutoMigrationSpec callback = new InitializeNotificationAckMeta();

  public LibDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `notification_ack` (`pushTime` TEXT NOT NULL, `localTimestamp` INTEGER NOT NULL, `pushUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `connectionType` TEXT NOT NULL, `batteryOptimized` INTEGER NOT NULL, `batteryLevel` INTEGER NOT NULL, `wasDndActive` INTEGER NOT NULL, `carrierName` TEXT, `lastNotificationPushTime` INTEGER, `lastIncomingCallNotificationPushTime` INTEGER, `lastAppBackgroundedTimestamp` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
    // The index is unique, so inserting a second row with a pushUuid that is already stored hits a
    // constraint conflict. That row is then rejected, or handled by whatever conflict clause the
    // insert names.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_ack_pushUuid` ON `notification_ack` (`pushUuid`)");
    // All three timestamps are nullable, so a row can exist before any of them is known.
    db.execSQL("CREATE TABLE IF NOT EXISTS `notification_meta` (`lastNotificationPushTimestamp` INTEGER, `lastIncomingCallPushNotificationTimestamp` INTEGER, `lastAppBackgroundedTimestamp` INTEGER, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    callback.onPostMigrate(db);
  }
}
