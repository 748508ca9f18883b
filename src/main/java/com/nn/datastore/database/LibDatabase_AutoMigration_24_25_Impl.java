/*
 * Rebuilds location_entity for version 25 with a column list that no longer contains my2nUserId,
 * so that column and its foreign key to my2n_user_entity are gone. The steps are: create the
 * replacement, copy, drop, rename, recreate the location index, then run the spec's post-migrate
 * hook. Unlike the contact_entity and bt_device_entity rebuilds, no foreign key check follows,
 * since the new table declares no foreign keys.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.DropMy2nUserIdColumnFromLocationEntity;

/**
 * Migrates from v24 to v25.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_24_25_Impl extends Migration {
  private final AutoMigrationSpec callback = new DropMy2nUserIdColumnFromLocationEntity();

  public LibDatabase_AutoMigration_24_25_Impl() {
    super(24, 25);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // locationName keeps the DEFAULT 'Location' it was given when the 21 to 22 step added it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_location_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT NOT NULL, `locationName` TEXT NOT NULL DEFAULT 'Location', `keyId_initializationVector` BLOB NOT NULL, `keyId_salt` BLOB NOT NULL, `keyId_encryptedString` BLOB NOT NULL, `pubKey_initializationVector` BLOB NOT NULL, `pubKey_salt` BLOB NOT NULL, `pubKey_encryptedString` BLOB NOT NULL, `authId_initializationVector` BLOB NOT NULL, `authId_salt` BLOB NOT NULL, `authId_encryptedString` BLOB NOT NULL)");
    // Ids are copied unchanged, so the locationId values held by bt_device_entity and site_entity
    // keep matching.
    db.execSQL("INSERT INTO `_new_location_entity` (`id`,`location`,`locationName`,`keyId_initializationVector`,`keyId_salt`,`keyId_encryptedString`,`pubKey_initializationVector`,`pubKey_salt`,`pubKey_encryptedString`,`authId_initializationVector`,`authId_salt`,`authId_encryptedString`) SELECT `id`,`location`,`locationName`,`keyId_initializationVector`,`keyId_salt`,`keyId_encryptedString`,`pubKey_initializationVector`,`pubKey_salt`,`pubKey_encryptedString`,`authId_initializationVector`,`authId_salt`,`authId_encryptedString` FROM `location_entity`");
    db.execSQL("DROP TABLE `location_entity`");
    db.execSQL("ALTER TABLE `_new_location_entity` RENAME TO `location_entity`");
    // Recreated after the rename because dropping the old table removed its index.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_entity_location` ON `location_entity` (`location`)");
    callback.onPostMigrate(db);
  }
}
