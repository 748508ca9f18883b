/*
 * Moves the schema from version 14 to 15 by rebuilding contact_entity with the same seventeen
 * columns and then adding an index on isFavourite. The rebuild copies every column, contactId
 * included, so row values are unchanged and references from other tables still match. The
 * Migration14to15 hook runs last, on the finished schema.
 */
package com.nn.datastore.database;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.Migration14to15;

@SuppressWarnings("ALL")
final class LibDatabase_AutoMigration_14_15_Impl extends Migration {
  private final AutoMigrationSpec callback = new Migration14to15();

  public LibDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_contact_entity` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `sipNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `modelName` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `answerMode` TEXT, `faceTrackingState` TEXT NOT NULL, `defaultCameraDtmf` TEXT, `internalCameraDtmf` TEXT, `externalCameraDtmf` TEXT, `switchCameraDtmf` TEXT, `supportedDeviceId` INTEGER, `deviceType` TEXT, `deviceGroup` TEXT, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Unlike the step from 12 to 13, every column is copied, including the three added then, so
    // their values are kept rather than reset to NULL.
    db.execSQL("INSERT INTO `_new_contact_entity` (`contactId`,`sipDeviceId`,`sipNumber`,`name`,`type`,`modelName`,`isFavourite`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`,`supportedDeviceId`,`deviceType`,`deviceGroup`) SELECT `contactId`,`sipDeviceId`,`sipNumber`,`name`,`type`,`modelName`,`isFavourite`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`,`supportedDeviceId`,`deviceType`,`deviceGroup` FROM `contact_entity`");
    db.execSQL("DROP TABLE `contact_entity`");
    db.execSQL("ALTER TABLE `_new_contact_entity` RENAME TO `contact_entity`");
    // The old indexes were dropped along with the old table and are recreated here. The
    // isFavourite index is the only one new to this version.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_sipNumber` ON `contact_entity` (`sipNumber`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_supportedDeviceId` ON `contact_entity` (`supportedDeviceId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_isFavourite` ON `contact_entity` (`isFavourite`)");
    // Fails the migration if any copied contact refers to a device that does not exist.
    DBUtil.foreignKeyCheck(db, "contact_entity");
    callback.onPostMigrate(db);
  }
}
