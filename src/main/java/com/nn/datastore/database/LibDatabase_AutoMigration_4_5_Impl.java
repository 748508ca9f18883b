/*
 * Moves the schema from version 4 to 5 in two parts. It creates an empty DebugSettings table, then
 * rebuilds User from a fixed column list by creating _new_User, copying rows, dropping User and
 * renaming the copy. Any column of the old User table not named in that list is lost when User is
 * dropped. The spec's onPostMigrate hook runs last, after the rename, so it sees the final User
 * table. No foreign key check is made because neither table declares foreign keys.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.legacy.migration.DropFirebaseTokenFromUserMigration;

/**
 * Migrates from v4 to v5.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_4_5_Impl extends Migration {
  private final AutoMigrationSpec callback = new DropFirebaseTokenFromUserMigration();

  public LibDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // id is a plain INTEGER primary key without AUTOINCREMENT, and debug_credentials_on is the
    // only other column that may not be NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `DebugSettings` (`debug_credentials_on` INTEGER NOT NULL, `debug_credential_name` TEXT, `debug_credential_password` TEXT, `debug_credential_url` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_User` (`uid` TEXT NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL, `base_credential_name` TEXT NOT NULL, `base_credential_password` TEXT NOT NULL, `base_credential_url` TEXT NOT NULL, `notify_credential_name` TEXT, `notify_credential_password` TEXT, `notify_credential_url` TEXT, `notify_subscription_id` INTEGER, `proxy_name` TEXT, `proxy_password` TEXT, `proxy_address` TEXT, `proxy_port` INTEGER, `proxy_sips_port` INTEGER, `proxy_sips_client_cert` TEXT, `proxy_sips_client_cert_key` TEXT, `proxy_sips_public_cert` TEXT, `proxy_sips_cert_end_date` INTEGER, `proxy_sips_enabled` INTEGER, `proxy_sips_srtp_enabled` INTEGER, `phonebook_name` TEXT, `last_notification_subscription_app_version` INTEGER, PRIMARY KEY(`uid`))");
    // Nullable columns such as the proxy and notify settings are copied as they are, NULLs
    // included.
    db.execSQL("INSERT INTO `_new_User` (`uid`,`name`,`active`,`base_credential_name`,`base_credential_password`,`base_credential_url`,`notify_credential_name`,`notify_credential_password`,`notify_credential_url`,`notify_subscription_id`,`proxy_name`,`proxy_password`,`proxy_address`,`proxy_port`,`proxy_sips_port`,`proxy_sips_client_cert`,`proxy_sips_client_cert_key`,`proxy_sips_public_cert`,`proxy_sips_cert_end_date`,`proxy_sips_enabled`,`proxy_sips_srtp_enabled`,`phonebook_name`,`last_notification_subscription_app_version`) SELECT `uid`,`name`,`active`,`base_credential_name`,`base_credential_password`,`base_credential_url`,`notify_credential_name`,`notify_credential_password`,`notify_credential_url`,`notify_subscription_id`,`proxy_name`,`proxy_password`,`proxy_address`,`proxy_port`,`proxy_sips_port`,`proxy_sips_client_cert`,`proxy_sips_client_cert_key`,`proxy_sips_public_cert`,`proxy_sips_cert_end_date`,`proxy_sips_enabled`,`proxy_sips_srtp_enabled`,`phonebook_name`,`last_notification_subscription_app_version` FROM `User`");
    db.execSQL("DROP TABLE `User`");
    // Until this rename the replacement lives under the temporary name _new_User, which is why the
    // callback runs only after it.
    db.execSQL("ALTER TABLE `_new_User` RENAME TO `User`");
    callback.onPostMigrate(db);
  }
}
