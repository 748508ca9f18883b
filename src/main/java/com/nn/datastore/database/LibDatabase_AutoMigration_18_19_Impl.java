/*
 * Rebuilds the contact_entity table into its version 19 shape. It creates a replacement table,
 * copies the listed columns across, drops the old table, renames the replacement and restores its
 * indexes. The copy names each column explicitly, so any column of the old table missing from that
 * list is discarded with the drop. After the rebuild, the new table's foreign keys are verified
 * before the spec object's post-migrate hook runs on the finished schema.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.DropContactEntityTypeAndModelName;

/**
 * Migrates from v18 to v19.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_18_19_Impl extends Migration {
  // The spec is created with each migration instance and is used only for its onPostMigrate hook
  // at the end of migrate.
  private final AutoMigrationSpec callback = new DropContactEntityTypeAndModelName();

  public LibDatabase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_contact_entity` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `sipNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `answerMode` TEXT, `faceTrackingState` TEXT NOT NULL, `defaultCameraDtmf` TEXT, `internalCameraDtmf` TEXT, `externalCameraDtmf` TEXT, `switchCameraDtmf` TEXT, `supportedDeviceId` INTEGER, `deviceType` TEXT, `deviceGroup` TEXT, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    // Copying contactId explicitly keeps each contact's existing id rather than letting
    // AUTOINCREMENT assign new ones.
    db.execSQL("INSERT INTO `_new_contact_entity` (`contactId`,`sipDeviceId`,`sipNumber`,`name`,`isFavourite`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`,`supportedDeviceId`,`deviceType`,`deviceGroup`) SELECT `contactId`,`sipDeviceId`,`sipNumber`,`name`,`isFavourite`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`,`supportedDeviceId`,`deviceType`,`deviceGroup` FROM `contact_entity`");
    // The drop must follow the copy, and the rename must follow the drop, because the name
    // contact_entity stays taken until then.
    db.execSQL("DROP TABLE `contact_entity`");
    db.execSQL("ALTER TABLE `_new_contact_entity` RENAME TO `contact_entity`");
    // Dropping the old table also dropped its indexes, so all three are recreated against the
    // renamed table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_sipNumber` ON `contact_entity` (`sipNumber`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_supportedDeviceId` ON `contact_entity` (`supportedDeviceId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_isFavourite` ON `contact_entity` (`isFavourite`)");
    // Room's DBUtil.foreignKeyCheck throws if any copied row has a sipDeviceId with no matching
    // deviceId in sip_device_entity, which aborts the migration.
    DBUtil.foreignKeyCheck(db, "contact_entity");
    callback.onPostMigrate(db);
  }
}
