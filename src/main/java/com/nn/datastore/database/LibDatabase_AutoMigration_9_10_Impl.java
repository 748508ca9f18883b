/*
 * Moves a version-9 database to version 10 by rebuilding the User table. A new table with the kept
 * columns is created, every row is copied into it, the old table is dropped and the new one takes
 * the name User. The spec object's post-migrate hook then runs on the same database handle. The
 * four SQL steps must run in this order, because the rename needs the name User to be free.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.legacy.migration.DropNotifyConfigFromUser;

/**
 * This migration is caused by deleting the notify credential fields of the User entity in
 * LibDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_9_10_Impl extends Migration {
  // Invoked only after the columns have been dropped by the rebuild below.
  private final AutoMigrationSpec callback = new DropNotifyConfigFromUser();

  public LibDatabase_AutoMigration_9_10_Impl() {
    // Room picks this object only for the step from schema version 9 to 10; a database at any
    // other version needs a different migration.
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // The rebuilt table has every column of the old one except the three notify_credential_*
    // columns.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_User` (`uid` TEXT NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `active` INTEGER NOT NULL, `base_credential_name` TEXT NOT NULL, `base_credential_password` TEXT NOT NULL, `base_credential_url` TEXT NOT NULL, `device_notify_subscription_id` INTEGER, `user_notify_subscription_id` INTEGER, `proxy_name` TEXT, `proxy_password` TEXT, `proxy_address` TEXT, `proxy_port` INTEGER, `proxy_sips_port` INTEGER, `proxy_sips_client_cert` TEXT, `proxy_sips_client_cert_key` TEXT, `proxy_sips_public_cert` TEXT, `proxy_sips_cert_end_date` INTEGER, `proxy_sips_enabled` INTEGER, `proxy_sips_srtp_enabled` INTEGER, `phonebook_name` TEXT, `last_notification_subscription_app_version` INTEGER, PRIMARY KEY(`uid`))");
    // Both column lists name the same 22 columns in the same order, so each value lands in its own
    // column. uid stays the primary key, so every row keeps its identity.
    db.execSQL("INSERT INTO `_new_User` (`uid`,`device_id`,`device_name`,`active`,`base_credential_name`,`base_credential_password`,`base_credential_url`,`device_notify_subscription_id`,`user_notify_subscription_id`,`proxy_name`,`proxy_password`,`proxy_address`,`proxy_port`,`proxy_sips_port`,`proxy_sips_client_cert`,`proxy_sips_client_cert_key`,`proxy_sips_public_cert`,`proxy_sips_cert_end_date`,`proxy_sips_enabled`,`proxy_sips_srtp_enabled`,`phonebook_name`,`last_notification_subscription_app_version`) SELECT `uid`,`device_id`,`device_name`,`active`,`base_credential_name`,`base_credential_password`,`base_credential_url`,`device_notify_subscription_id`,`user_notify_subscription_id`,`proxy_name`,`proxy_password`,`proxy_address`,`proxy_port`,`proxy_sips_port`,`proxy_sips_client_cert`,`proxy_sips_client_cert_key`,`proxy_sips_public_cert`,`proxy_sips_cert_end_date`,`proxy_sips_enabled`,`proxy_sips_srtp_enabled`,`phonebook_name`,`last_notification_subscription_app_version` FROM `User`");
    // Dropping the old table discards the three removed columns with it; it must come after the
    // copy and before the rename.
    db.execSQL("DROP TABLE `User`");
    db.execSQL("ALTER TABLE `_new_User` RENAME TO `User`");
    callback.onPostMigrate(db);
  }
}
