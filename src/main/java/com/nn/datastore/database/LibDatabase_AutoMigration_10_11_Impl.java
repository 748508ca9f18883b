/*
 * Moves the schema from version 10 to 11 by creating twelve tables and eight indexes, without
 * reading or changing any rows. Each statement uses IF NOT EXISTS, so a table or index that
 * already exists is left as it is, with its columns unchanged. Every foreign key chain ends at
 * user_entity, so deleting a user row cascades down to each table that depends on it.
 */
package com.nn.datastore.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("ALL")
final class LibDatabase_AutoMigration_10_11_Impl extends Migration {
  /**
   * The numbers 10 and 11 tell Room this step applies only to a database at version 10 and leaves
   * it at version 11.
   */
  public LibDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // This is the root table. A secret value is held as three BLOB columns: an initialization
    // vector, a salt and the encrypted bytes. The same three columns recur, with a name prefix,
    // wherever a table holds more than one such value.
    db.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`endpointUrl` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `initializationVector` BLOB NOT NULL, `salt` BLOB NOT NULL, `encryptedString` BLOB NOT NULL)");
    // userId is both the primary key and a foreign key to user_entity.id, so each user row has at
    // most one row here, and that row is removed with the user. Unlike in user_entity, the
    // encrypted columns here are nullable.
    db.execSQL("CREATE TABLE IF NOT EXISTS `my2n_user_entity` (`userId` INTEGER NOT NULL, `loginEmail` TEXT NOT NULL, `userNotificationSubscriptionId` INTEGER, `userNotificationSubscriptionLastAppVersionCode` INTEGER, `userNotificationSubscriptionLastAppVersionName` TEXT, `initializationVector` BLOB, `salt` BLOB, `encryptedString` BLOB, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Keyed by the owning user, so each user has at most one selected device. The table refers to
    // sip_device_entity, which is created two statements later. SQLite accepts this because
    // foreign keys are checked only when rows change, not when a table is created.
    db.execSQL("CREATE TABLE IF NOT EXISTS `selected_device_entity` (`my2nUserId` INTEGER NOT NULL, `selectedDeviceId` INTEGER NOT NULL, `selectedDeviceNotificationSubscriptionId` INTEGER NOT NULL, `selectedDeviceNotificationSubscriptionLastAppVersionCode` INTEGER, `selectedDeviceNotificationSubscriptionLastAppVersionName` TEXT, PRIMARY KEY(`my2nUserId`), FOREIGN KEY(`my2nUserId`) REFERENCES `my2n_user_entity`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`selectedDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE TABLE IF NOT EXISTS `sip_user_entity` (`userId` INTEGER NOT NULL, `deviceNotificationSubscriptionId` INTEGER, `deviceNotificationSubscriptionLastAppVersionCode` INTEGER, `deviceNotificationSubscriptionLastAppVersionName` TEXT, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // deviceId is the key that the certificate, device info, contact and call log tables point to,
    // so deleting a device cascades to all of them.
    db.execSQL("CREATE TABLE IF NOT EXISTS `sip_device_entity` (`userId` INTEGER NOT NULL, `apiId` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `sipNumber` TEXT NOT NULL, `phonebookName` TEXT NOT NULL, `deviceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `proxyAddress` TEXT NOT NULL, `proxyPort` INTEGER NOT NULL, `proxySipsPort` INTEGER NOT NULL, `proxyUserName` TEXT NOT NULL, `proxySipsEnabled` INTEGER NOT NULL, `proxySrtpEnabled` INTEGER NOT NULL, `proxyPassword_initializationVector` BLOB NOT NULL, `proxyPassword_salt` BLOB NOT NULL, `proxyPassword_encryptedString` BLOB NOT NULL, FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // sipDeviceId is the primary key, so each device has at most one certificate row. The
    // certificate and its key each get their own encrypted columns, while publicCertificate is
    // plain text.
    db.execSQL("CREATE TABLE IF NOT EXISTS `sips_certificate_entity` (`sipDeviceId` INTEGER NOT NULL, `publicCertificate` TEXT NOT NULL, `certificateEndDate` INTEGER NOT NULL, `certificate_initializationVector` BLOB NOT NULL, `certificate_salt` BLOB NOT NULL, `certificate_encryptedString` BLOB NOT NULL, `key_initializationVector` BLOB NOT NULL, `key_salt` BLOB NOT NULL, `key_encryptedString` BLOB NOT NULL, PRIMARY KEY(`sipDeviceId`), FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE TABLE IF NOT EXISTS `extended_device_info_entity` (`sipDeviceId` INTEGER NOT NULL, `deviceUsername` TEXT NOT NULL, `type` TEXT NOT NULL, `siteId` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `hasBeenMigrated` INTEGER NOT NULL, `migrationUsername` TEXT NOT NULL, `devicePassword_initializationVector` BLOB NOT NULL, `devicePassword_salt` BLOB NOT NULL, `devicePassword_encryptedString` BLOB NOT NULL, `migrationPassword_initializationVector` BLOB NOT NULL, `migrationPassword_salt` BLOB NOT NULL, `migrationPassword_encryptedString` BLOB NOT NULL, PRIMARY KEY(`sipDeviceId`), FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // A call log entry belongs to both a device and a contact, and it is removed when either one
    // is deleted.
    db.execSQL("CREATE TABLE IF NOT EXISTS `call_log_entry_entity` (`callLogEntryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `sipCallReference` TEXT, `callCorrelationId` TEXT, `callStartTimestamp` INTEGER NOT NULL, `callDurationS` INTEGER NOT NULL, `callType` INTEGER NOT NULL, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `contact_entity`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // The four indexes cover the two foreign key columns and the two call identifiers, so lookups
    // by any of them, and cascade deletes from devices or contacts, need not scan the whole table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_contactId` ON `call_log_entry_entity` (`contactId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_sipDeviceId` ON `call_log_entry_entity` (`sipDeviceId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_callCorrelationId` ON `call_log_entry_entity` (`callCorrelationId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_sipCallReference` ON `call_log_entry_entity` (`sipCallReference`)");
    // Snapshots and DTMF events each hang off one call log entry, are indexed by it, and are
    // deleted with it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `snapshot_entity` (`snapshotId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callLogEntryId` INTEGER NOT NULL, `timeCaptured` INTEGER NOT NULL, `filePath` TEXT NOT NULL, FOREIGN KEY(`callLogEntryId`) REFERENCES `call_log_entry_entity`(`callLogEntryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_snapshot_entity_callLogEntryId` ON `snapshot_entity` (`callLogEntryId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_event_entity` (`dtmfEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callLogEntryId` INTEGER NOT NULL, `timeSent` INTEGER NOT NULL, `eventName` TEXT NOT NULL, FOREIGN KEY(`callLogEntryId`) REFERENCES `call_log_entry_entity`(`callLogEntryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_dtmf_event_entity_callLogEntryId` ON `dtmf_event_entity` (`callLogEntryId`)");
    // sipNumber is indexed but not unique, so several contacts may share a number.
    db.execSQL("CREATE TABLE IF NOT EXISTS `contact_entity` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `sipNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `modelName` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `answerMode` TEXT, `faceTrackingState` TEXT NOT NULL, `defaultCameraDtmf` TEXT, `internalCameraDtmf` TEXT, `externalCameraDtmf` TEXT, `switchCameraDtmf` TEXT, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_sipNumber` ON `contact_entity` (`sipNumber`)");
    // `index` must stay quoted because INDEX is an SQL keyword.
    db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_code_entity` (`contactId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `initializationVector` BLOB NOT NULL, `salt` BLOB NOT NULL, `encryptedString` BLOB NOT NULL, FOREIGN KEY(`contactId`) REFERENCES `contact_entity`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_dtmf_code_entity_contactId` ON `dtmf_code_entity` (`contactId`)");
  }
}
