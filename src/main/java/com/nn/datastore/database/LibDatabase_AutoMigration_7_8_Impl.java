/*
 * Rebuilds the User table for version 8 by creating _new_User, copying rows, dropping User and
 * renaming the copy, then running the spec's post-migrate hook. The notable step is the copy,
 * which reads the old notify_subscription_id column and writes it into
 * device_notify_subscription_id. The new user_notify_subscription_id column is absent from the
 * insert, so every migrated user starts with NULL there. Old columns not in the select list,
 * notify_subscription_id itself included, disappear with the drop.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.legacy.migration.RenameNotifySubscriptionIdColumn;

/**
 * This migration is caused by renaming field in User entity in LibDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_7_8_Impl extends Migration {
  private final AutoMigrationSpec callback = new RenameNotifySubscriptionIdColumn();

  public LibDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_User` (`uid` TEXT NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `active` INTEGER NOT NULL, `base_credential_name` TEXT NOT NULL, `base_credential_password` TEXT NOT NULL, `base_credential_url` TEXT NOT NULL, `notify_credential_name` TEXT, `notify_credential_password` TEXT, `notify_credential_url` TEXT, `device_notify_subscription_id` INTEGER, `user_notify_subscription_id` INTEGER, `proxy_name` TEXT, `proxy_password` TEXT, `proxy_address` TEXT, `proxy_port` INTEGER, `proxy_sips_port` INTEGER, `proxy_sips_client_cert` TEXT, `proxy_sips_client_cert_key` TEXT, `proxy_sips_public_cert` TEXT, `proxy_sips_cert_end_date` INTEGER, `proxy_sips_enabled` INTEGER, `proxy_sips_srtp_enabled` INTEGER, `phonebook_name` TEXT, `last_notification_subscription_app_version` INTEGER, PRIMARY KEY(`uid`))");
    // INSERT ... SELECT pairs columns by position, not by name, so the eleventh entries map
    // notify_subscription_id onto device_notify_subscription_id. For example, a user whose
    // notify_subscription_id was 42 ends with device_notify_subscription_id 42 and
    // user_notify_subscription_id NULL.
    db.execSQL("INSERT INTO `_new_User` (`uid`,`device_id`,`device_name`,`active`,`base_credential_name`,`base_credential_password`,`base_credential_url`,`notify_credential_name`,`notify_credential_password`,`notify_credential_url`,`device_notify_subscription_id`,`proxy_name`,`proxy_password`,`proxy_address`,`proxy_port`,`proxy_sips_port`,`proxy_sips_client_cert`,`proxy_sips_client_cert_key`,`proxy_sips_public_cert`,`proxy_sips_cert_end_date`,`proxy_sips_enabled`,`proxy_sips_srtp_enabled`,`phonebook_name`,`last_notification_subscription_app_version`) SELECT `uid`,`device_id`,`device_name`,`active`,`base_credential_name`,`base_credential_password`,`base_credential_url`,`notify_credential_name`,`notify_credential_password`,`notify_credential_url`,`notify_subscription_id`,`proxy_name`,`proxy_password`,`proxy_address`,`proxy_port`,`proxy_sips_port`,`proxy_sips_client_cert`,`proxy_sips_client_cert_key`,`proxy_sips_public_cert`,`proxy_sips_cert_end_date`,`proxy_sips_enabled`,`proxy_sips_srtp_enabled`,`phonebook_name`,`last_notification_subscription_app_version` FROM `User`");
    db.execSQL("DROP TABLE `User`");
    // The callback runs only after this rename, once the table is back under the name User.
    db.execSQL("ALTER TABLE `_new_User` RENAME TO `User`");
    callback.onPostMigrate(db);
  }
}
