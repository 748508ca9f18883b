/*
 * Adds four new tables for version 20, each with its indexes, created in the order they refer to
 * one another. location_entity comes first, then bt_device_entity pointing at it, then
 * access_log_entity pointing at that, then access_log_event_entity pointing at the log. No
 * existing table or row is changed. IF NOT EXISTS leaves any table already present under one of
 * these names as it is.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrates from v19 to v20.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_19_20_Impl extends Migration {
  // super(19, 20) registers this migration for upgrades that start at schema 19 and end at 20.
  public LibDatabase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    // my2nUserId is nullable, so a location may exist without a user, and deleting a user cascades
    // to its locations. Each secret is kept as three BLOB columns (initialization vector, salt and
    // encrypted string) under the keyId_, pubKey_ and authId_ prefixes.
    db.execSQL("CREATE TABLE IF NOT EXISTS `location_entity` (`my2nUserId` INTEGER, `location` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId_initializationVector` BLOB NOT NULL, `keyId_salt` BLOB NOT NULL, `keyId_encryptedString` BLOB NOT NULL, `pubKey_initializationVector` BLOB NOT NULL, `pubKey_salt` BLOB NOT NULL, `pubKey_encryptedString` BLOB NOT NULL, `authId_initializationVector` BLOB NOT NULL, `authId_salt` BLOB NOT NULL, `authId_encryptedString` BLOB NOT NULL, FOREIGN KEY(`my2nUserId`) REFERENCES `my2n_user_entity`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_entity_location` ON `location_entity` (`location`)");
    // Deleting a location does not remove its devices; ON DELETE SET NULL clears their locationId
    // instead.
    db.execSQL("CREATE TABLE IF NOT EXISTS `bt_device_entity` (`locationId` INTEGER, `location` TEXT NOT NULL, `address` TEXT NOT NULL, `name` TEXT NOT NULL, `version` TEXT NOT NULL, `counter` INTEGER NOT NULL, `activated` INTEGER NOT NULL, `show` INTEGER NOT NULL, `minRssi` INTEGER NOT NULL, `maxRssi` INTEGER NOT NULL, `dynamicRssiThreshold` INTEGER NOT NULL, `rssiThreshold` INTEGER NOT NULL, `rssiMean` REAL NOT NULL, `rssiVariance` REAL NOT NULL, `protocolVersion` TEXT NOT NULL, `touchDisabled` INTEGER NOT NULL, `proximityDisabled` INTEGER NOT NULL, `algorithmSettings` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`locationId`) REFERENCES `location_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
    // Indexing the foreign key column lets the SET NULL action find child rows without scanning
    // the whole table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_locationId` ON `bt_device_entity` (`locationId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_location` ON `bt_device_entity` (`location`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_address` ON `bt_device_entity` (`address`)");
    // Access logs also survive deletion of their device, with btDeviceId set to NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `access_log_entity` (`btDeviceId` INTEGER, `deviceName` TEXT NOT NULL, `deviceMacAddress` TEXT NOT NULL, `scannedTime` INTEGER NOT NULL, `connectionTime` INTEGER, `startOpeningTime` INTEGER NOT NULL, `endOpeningTime` INTEGER NOT NULL, `debugMark` TEXT NOT NULL, `success` INTEGER NOT NULL, `incorrectResult` INTEGER NOT NULL, `onBackground` INTEGER NOT NULL, `rssiThreshold` INTEGER NOT NULL, `algorithmSettings` TEXT NOT NULL, `numberOfSteps` INTEGER NOT NULL, `movement` REAL NOT NULL, `timeToHit` REAL NOT NULL, `newRssiAlgorithmUsed` INTEGER NOT NULL, `rssiMean` REAL NOT NULL, `rssiVariance` REAL NOT NULL, `state` TEXT NOT NULL, `openingType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`btDeviceId`) REFERENCES `bt_device_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_access_log_entity_btDeviceId` ON `access_log_entity` (`btDeviceId`)");
    // Events are tied to exactly one log: accessLogId is NOT NULL, and deleting the log deletes
    // its events.
    db.execSQL("CREATE TABLE IF NOT EXISTS `access_log_event_entity` (`accessLogId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`accessLogId`) REFERENCES `access_log_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_access_log_event_entity_accessLogId` ON `access_log_event_entity` (`accessLogId`)");
  }
}
