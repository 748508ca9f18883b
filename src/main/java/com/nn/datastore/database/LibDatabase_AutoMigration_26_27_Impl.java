/*
 * Rebuilds bt_device_entity for version 27 with the same columns and foreign key it had when the
 * 19 to 20 step created it, minus protocolVersion. Existing rows are copied into a replacement
 * table, the old table is dropped and the replacement renamed. Its three indexes are then
 * recreated and the locationId foreign keys checked. Finally the spec's post-migrate hook runs on
 * the finished schema.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nn.datastore.database.migration.DropProtocolVersionColumnFromDeviceEntity;

/**
 * Migrates from v26 to v27.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
final class LibDatabase_AutoMigration_26_27_Impl extends Migration {
  private final AutoMigrationSpec callback = new DropProtocolVersionColumnFromDeviceEntity();

  public LibDatabase_AutoMigration_26_27_Impl() {
    super(26, 27);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_bt_device_entity` (`locationId` INTEGER, `location` TEXT NOT NULL, `address` TEXT NOT NULL, `name` TEXT NOT NULL, `version` TEXT NOT NULL, `counter` INTEGER NOT NULL, `activated` INTEGER NOT NULL, `show` INTEGER NOT NULL, `minRssi` INTEGER NOT NULL, `maxRssi` INTEGER NOT NULL, `dynamicRssiThreshold` INTEGER NOT NULL, `rssiThreshold` INTEGER NOT NULL, `rssiMean` REAL NOT NULL, `rssiVariance` REAL NOT NULL, `touchDisabled` INTEGER NOT NULL, `proximityDisabled` INTEGER NOT NULL, `algorithmSettings` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`locationId`) REFERENCES `location_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
    // id is copied explicitly, so access_log_entity rows keep pointing at the same devices through
    // btDeviceId.
    db.execSQL("INSERT INTO `_new_bt_device_entity` (`locationId`,`location`,`address`,`name`,`version`,`counter`,`activated`,`show`,`minRssi`,`maxRssi`,`dynamicRssiThreshold`,`rssiThreshold`,`rssiMean`,`rssiVariance`,`touchDisabled`,`proximityDisabled`,`algorithmSettings`,`id`) SELECT `locationId`,`location`,`address`,`name`,`version`,`counter`,`activated`,`show`,`minRssi`,`maxRssi`,`dynamicRssiThreshold`,`rssiThreshold`,`rssiMean`,`rssiVariance`,`touchDisabled`,`proximityDisabled`,`algorithmSettings`,`id` FROM `bt_device_entity`");
    // Copying first matters: once the table is dropped, the old rows, including their
    // protocolVersion values, cannot be recovered.
    db.execSQL("DROP TABLE `bt_device_entity`");
    db.execSQL("ALTER TABLE `_new_bt_device_entity` RENAME TO `bt_device_entity`");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_locationId` ON `bt_device_entity` (`locationId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_location` ON `bt_device_entity` (`location`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_address` ON `bt_device_entity` (`address`)");
    // Throws if any copied row holds a locationId with no matching id in location_entity; rows
    // with a NULL locationId pass.
    DBUtil.foreignKeyCheck(db, "bt_device_entity");
    callback.onPostMigrate(db);
  }
}
