/*
 * Moves the schema from version 12 to 13. It creates supported_device_entity and adds three
 * nullable columns to contact_entity by copying the contacts into a new table, dropping the old
 * table and renaming the copy. contactId values are copied, so rows that point at contacts still
 * match. The Migration12to13 hook runs only after the schema is final.
 */
package com.nn.datastore.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.Migration12to13;

@SuppressWarnings("ALL")
final class LibDatabase_AutoMigration_12_13_Impl extends Migration {
  /**
   * A new hook object is created with each migration object, and it is used only at the end of
   * migrate.
   */
  private final AutoMigrationSpec callback = new Migration12to13();

  public LibDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `supported_device_entity` (`index` INTEGER NOT NULL, `deviceGroup` TEXT NOT NULL, `deviceTypeRegex` TEXT NOT NULL, `featureInternalCamera` INTEGER NOT NULL, `featureCalling` INTEGER NOT NULL, `featureUnlocking` INTEGER NOT NULL, `featureEye` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `light_iconS` TEXT, `light_iconM` TEXT, `light_iconL` TEXT, `dark_iconS` TEXT, `dark_iconM` TEXT, `dark_iconL` TEXT)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_contact_entity` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `sipNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `modelName` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `answerMode` TEXT, `faceTrackingState` TEXT NOT NULL, `defaultCameraDtmf` TEXT, `internalCameraDtmf` TEXT, `externalCameraDtmf` TEXT, `switchCameraDtmf` TEXT, `supportedDeviceId` INTEGER, `deviceType` TEXT, `deviceGroup` TEXT, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // supportedDeviceId, deviceType and deviceGroup are left out of the column list, so every
    // copied contact gets NULL in them.
    db.execSQL("INSERT INTO `_new_contact_entity` (`contactId`,`sipDeviceId`,`sipNumber`,`name`,`type`,`modelName`,`isFavourite`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`) SELECT `contactId`,`sipDeviceId`,`sipNumber`,`name`,`type`,`modelName`,`isFavourite`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf` FROM `contact_entity`");
    db.execSQL("DROP TABLE `contact_entity`");
    db.execSQL("ALTER TABLE `_new_contact_entity` RENAME TO `contact_entity`");
    // Dropping the old table also dropped its index, so the index is rebuilt on the renamed table.
    // supportedDeviceId gets an index but no foreign key.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_sipNumber` ON `contact_entity` (`sipNumber`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_supportedDeviceId` ON `contact_entity` (`supportedDeviceId`)");
    // Runs after the rename, so a copied contact whose sipDeviceId matches no device makes the
    // migration fail rather than being kept.
    DBUtil.foreignKeyCheck(db, "contact_entity");
    callback.onPostMigrate(db);
  }
}
