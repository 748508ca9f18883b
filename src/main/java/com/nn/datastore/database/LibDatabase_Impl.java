/*
 * Builds and runs the Room database behind LibDatabase. The open helper's RoomOpenHelper callback
 * creates the 28 tables on a new file, drops them on destructive migration and checks each one
 * against its expected shape after a create or migration. On every open it turns on foreign keys
 * and starts change tracking. The create, drop, validate, tracker and clear lists all name the
 * same tables, so they must be changed together. Auto-migrations and the type converters each DAO
 * needs are reported to the base class, and 22 accessors each build one DAO on first call, all
 * sharing this instance and its lock.
 */
package com.nn.datastore.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.nn.datastore.database.accessLog.AccessLogDao;
import com.nn.datastore.database.accessLog.AccessLogDao_Impl;
import com.nn.datastore.database.btDevice.BtDeviceDao;
import com.nn.datastore.database.btDevice.BtDeviceDao_Impl;
import com.nn.datastore.database.contact.dao.DtmfCodeDao;
import com.nn.datastore.database.contact.dao.DtmfCodeDao_Impl;
import com.nn.datastore.database.debug.dao.DebugSettingsDao;
import com.nn.datastore.database.debug.dao.DebugSettingsDao_Impl;
import com.nn.datastore.database.legacy.dao.CallLogDao;
import com.nn.datastore.database.legacy.dao.CallLogDao_Impl;
import com.nn.datastore.database.legacy.dao.ContactDao;
import com.nn.datastore.database.legacy.dao.ContactDao_Impl;
import com.nn.datastore.database.legacy.dao.DtmfEventDao;
import com.nn.datastore.database.legacy.dao.DtmfEventDao_Impl;
import com.nn.datastore.database.legacy.dao.SnapshotDao;
import com.nn.datastore.database.legacy.dao.SnapshotDao_Impl;
import com.nn.datastore.database.location.LocationDao;
import com.nn.datastore.database.location.LocationDao_Impl;
import com.nn.datastore.database.notification.dao.NotificationDao;
import com.nn.datastore.database.notification.dao.NotificationDao_Impl;
import com.nn.datastore.database.raw.RawQueryDao;
import com.nn.datastore.database.raw.RawQueryDao_Impl;
import com.nn.datastore.database.sipDevice.dao.DeviceDao;
import com.nn.datastore.database.sipDevice.dao.DeviceDao_Impl;
import com.nn.datastore.database.sipDevice.dao.ProxyDao;
import com.nn.datastore.database.sipDevice.dao.ProxyDao_Impl;
import com.nn.datastore.database.site.dao.SiteDao;
import com.nn.datastore.database.site.dao.SiteDao_Impl;
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserDao;
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserDao_Impl;
import com.nn.datastore.database.user.general.GeneralUserDao;
import com.nn.datastore.database.user.general.GeneralUserDao_Impl;
import com.nn.datastore.database.user.my2n.My2nUserDao;
import com.nn.datastore.database.user.my2n.My2nUserDao_Impl;
import com.nn.datastore.database.user.sip.SipUserDao;
import com.nn.datastore.database.user.sip.SipUserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind LibDatabase. Its schema has two groups of tables. Capitalised tables
 * such as Contact, CallLog and User are keyed by text or plain ids and have no foreign keys.
 * Lower-case tables, most ending in _entity, are largely linked by foreign keys with cascading or
 * nulling deletes. Unchecked and deprecation warnings are suppressed for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LibDatabase_Impl extends LibDatabase {
  // Cached DAO instances, one per accessor. Each is null until its accessor first runs and then
  // stays fixed for the life of this object. Volatile lets the unlocked fast-path read in each
  // accessor see a fully built DAO that another thread wrote inside the lock.
  private volatile ContactDao _contactDao;

  private volatile CallLogDao _callLogDao;

  private volatile SnapshotDao _snapshotDao;

  private volatile DtmfEventDao _dtmfEventDao;

  private volatile GeneralUserDao _generalUserDao;

  private volatile SipUserDao _sipUserDao;

  private volatile My2nUserDao _my2nUserDao;

  private volatile AnonymousDeviceUserDao _anonymousDeviceUserDao;

  // Fully qualified because the simple name CallLogDao is already taken by the import from the
  // legacy.dao package. The two types are distinct, are served by different accessors and are
  // cached in separate fields.
  private volatile com.nn.datastore.database.calllog.dao.CallLogDao _newCallLogDao;

  // Fully qualified for the same reason as _newCallLogDao: ContactDao is imported from legacy.dao,
  // while this field holds the contact.dao type returned by newContactDao$datastore_0_0_1_release.
  private volatile com.nn.datastore.database.contact.dao.ContactDao _newContactDao;

  private volatile DeviceDao _deviceDao;

  private volatile DebugSettingsDao _debugSettingsDao;

  private volatile ProxyDao _proxyDao;

  private volatile DtmfCodeDao _dtmfCodeDao;

  // This field and _newSnapshotDao hold the calllog.dao types. They share simple names with the
  // imported DtmfEventDao and SnapshotDao, so they are written with their full package names.
  private volatile com.nn.datastore.database.calllog.dao.DtmfEventDao _newDtmfEventDao;

  private volatile com.nn.datastore.database.calllog.dao.SnapshotDao _newSnapshotDao;

  private volatile RawQueryDao _rawQueryDao;

  private volatile NotificationDao _notificationDao;

  private volatile LocationDao _locationDao;

  private volatile BtDeviceDao _btDeviceDao;

  private volatile AccessLogDao _accessLogDao;

  private volatile SiteDao _siteDao;

  // Called by the base class during initialisation with the builder's configuration. The returned
  // helper opens the file only when a database is first requested, and only then does the callback
  // below run. Creation, upgrade through migrations, validation and opening all pass through that
  // callback.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper receives this delegate with schema version 28 and, where the block closes,
    // the identity hash and a legacy hash. It compares the hash stored in room_master_table
    // against them to decide whether an existing file matches this schema. The identity hash here
    // must be the same string that createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(28) {
      // Runs only for a file that has no schema yet, before onCreate. Every statement uses IF NOT
      // EXISTS, so running it over existing tables does not fail. Some tables reference tables
      // created further down; for example, selected_device_entity points at sip_device_entity.
      // This works because SQLite resolves a foreign key's parent table only when the constraint
      // is enforced, not at CREATE time.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Contact is keyed by the pair user_id plus sip_number, so a SIP number can appear once
        // per user_id. Column names such as default_camera__dtmf must be spelled exactly as in the
        // matching validation entries below; renaming one side alone makes the open fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`user_id` TEXT NOT NULL, `sip_number` TEXT NOT NULL, `active` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `answerMode` TEXT, `model_name` TEXT NOT NULL, `is_favourite` INTEGER, `default_camera__dtmf` TEXT, `internal_camera_dtmf` TEXT, `external_camera_dtmf` TEXT, `switch_camera_dtmf` TEXT, `face_tracking` TEXT, PRIMARY KEY(`user_id`, `sip_number`))");
        // Dtmf rows are keyed by user_id, sip_number and index together, so one user and number
        // can hold several rows that differ only by index, for example 1, 2 and 3. The column
        // index is backquoted because INDEX is an SQL keyword, and any hand-written query against
        // it must quote it too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Dtmf` (`user_id` TEXT NOT NULL, `sip_number` TEXT NOT NULL, `index` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`user_id`, `sip_number`, `index`))");
        // Indexes Dtmf by sip_number alone. The primary key's own index starts with user_id, so a
        // lookup by number without a user would otherwise scan the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `sip_number_idx` ON `Dtmf` (`sip_number`)");
        // User is keyed by the text uid and stores its credentials and proxy settings as ordinary
        // TEXT and INTEGER columns. Only the seven columns from uid through base_credential_url
        // are NOT NULL; everything after them may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` TEXT NOT NULL, `device_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `active` INTEGER NOT NULL, `base_credential_name` TEXT NOT NULL, `base_credential_password` TEXT NOT NULL, `base_credential_url` TEXT NOT NULL, `device_notify_subscription_id` INTEGER, `user_notify_subscription_id` INTEGER, `proxy_name` TEXT, `proxy_password` TEXT, `proxy_address` TEXT, `proxy_port` INTEGER, `proxy_sips_port` INTEGER, `proxy_sips_client_cert` TEXT, `proxy_sips_client_cert_key` TEXT, `proxy_sips_public_cert` TEXT, `proxy_sips_cert_end_date` INTEGER, `proxy_sips_enabled` INTEGER, `proxy_sips_srtp_enabled` INTEGER, `phonebook_name` TEXT, `last_notification_subscription_app_version` INTEGER, PRIMARY KEY(`uid`))");
        // CallLog uses an AUTOINCREMENT uid, so SQLite never reuses an id once handed out, even
        // after the row is deleted. Here user_id and sip_number are plain text with no foreign
        // key, so nothing ties a row to a Contact or User, and deleting those leaves call logs in
        // place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CallLog` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `sip_number` TEXT NOT NULL, `sip_call_reference` TEXT, `call_correlation_id` TEXT, `start_time_stamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
        // Snapshot and DtmfEvent point at CallLog only through the integer call_log_id, with no
        // foreign key, so removing a CallLog row does not remove its snapshots or events. The
        // indexes on call_log_id keep per-call lookups from scanning the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Snapshot` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `call_log_id` INTEGER NOT NULL, `time_captured` INTEGER NOT NULL, `snapshot` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `snapshot_call_log_id_idx` ON `Snapshot` (`call_log_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DtmfEvent` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `call_log_id` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `event_index` INTEGER NOT NULL, `event_name` TEXT NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `dtmf_event_call_log_id_idx` ON `DtmfEvent` (`call_log_id`)");
        // DebugSettings has a plain INTEGER primary key id with no AUTOINCREMENT and no default,
        // so every insert must supply the id. Writing the same id again targets the same row,
        // which allows one fixed-id settings row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DebugSettings` (`debug_credentials_on` INTEGER NOT NULL, `debug_credential_name` TEXT, `debug_credential_password` TEXT, `debug_credential_url` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // user_entity is the parent of the lower-case user tables: my2n_user_entity,
        // sip_user_entity, sip_device_entity and anonymous_device_user_entity all reference its id
        // with ON DELETE CASCADE. Its secret is stored as three NOT NULL BLOBs
        // (initializationVector, salt and encryptedString), the same triple later tables repeat
        // under column prefixes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_entity` (`endpointUrl` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `initializationVector` BLOB NOT NULL, `salt` BLOB NOT NULL, `encryptedString` BLOB NOT NULL)");
        // userId is both the primary key and the foreign key, so each user_entity row has at most
        // one my2n_user_entity row, and it is removed with its parent. Unlike the other BLOB
        // triples, the three here are nullable. hasAnyDevices defaults to 1, and the validation
        // below expects that default as the text 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `my2n_user_entity` (`userId` INTEGER NOT NULL, `loginEmail` TEXT NOT NULL, `userNotificationSubscriptionId` INTEGER, `userNotificationSubscriptionLastAppVersionCode` INTEGER, `userNotificationSubscriptionLastAppVersionName` TEXT, `hasAnyDevices` INTEGER NOT NULL DEFAULT 1, `initializationVector` BLOB, `salt` BLOB, `encryptedString` BLOB, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds at most one selection per my2n user, because my2nUserId is the primary key.
        // Deleting either the my2n user or the referenced sip_device_entity row deletes the
        // selection, so while foreign keys are on a selection never points at a removed device.
        db.execSQL("CREATE TABLE IF NOT EXISTS `selected_device_entity` (`my2nUserId` INTEGER NOT NULL, `selectedDeviceId` INTEGER NOT NULL, `selectedDeviceNotificationSubscriptionId` INTEGER NOT NULL, `selectedDeviceNotificationSubscriptionLastAppVersionCode` INTEGER, `selectedDeviceNotificationSubscriptionLastAppVersionName` TEXT, PRIMARY KEY(`my2nUserId`), FOREIGN KEY(`my2nUserId`) REFERENCES `my2n_user_entity`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`selectedDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Like my2n_user_entity, sip_user_entity uses user_entity.id as its own primary key. That
        // gives at most one row per user, removed by cascade. All three subscription columns are
        // nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sip_user_entity` (`userId` INTEGER NOT NULL, `deviceNotificationSubscriptionId` INTEGER, `deviceNotificationSubscriptionLastAppVersionCode` INTEGER, `deviceNotificationSubscriptionLastAppVersionName` TEXT, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each device belongs to a user_entity row through userId and cascades away with it;
        // deviceId is AUTOINCREMENT. Five tables reference deviceId: selected_device_entity,
        // sips_certificate_entity, extended_device_info_entity, call_log_entry_entity and
        // contact_entity. Deleting one device therefore removes their rows for it, and through
        // contact_entity also those contacts' DTMF codes and call entries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sip_device_entity` (`userId` INTEGER NOT NULL, `apiId` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `sipNumber` TEXT NOT NULL, `phonebookName` TEXT NOT NULL, `deviceId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `proxyAddress` TEXT NOT NULL, `proxyPort` INTEGER NOT NULL, `proxySipsPort` INTEGER NOT NULL, `proxyUserName` TEXT NOT NULL, `proxySipsEnabled` INTEGER NOT NULL, `proxySrtpEnabled` INTEGER NOT NULL, `proxyPassword_initializationVector` BLOB NOT NULL, `proxyPassword_salt` BLOB NOT NULL, `proxyPassword_encryptedString` BLOB NOT NULL, FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // sips_certificate_entity uses sipDeviceId as its primary key, so a device has at most one
        // certificate row. The certificate and key are stored as two separate NOT NULL BLOB
        // triples, with certificate_ and key_ prefixes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sips_certificate_entity` (`sipDeviceId` INTEGER NOT NULL, `publicCertificate` TEXT NOT NULL, `certificateEndDate` INTEGER NOT NULL, `certificate_initializationVector` BLOB NOT NULL, `certificate_salt` BLOB NOT NULL, `certificate_encryptedString` BLOB NOT NULL, `key_initializationVector` BLOB NOT NULL, `key_salt` BLOB NOT NULL, `key_encryptedString` BLOB NOT NULL, PRIMARY KEY(`sipDeviceId`), FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Also keyed by sipDeviceId, one row per device at most. Both the devicePassword_ and
        // migrationPassword_ triples are NOT NULL, so a row cannot be written without both,
        // whatever hasBeenMigrated holds.
        db.execSQL("CREATE TABLE IF NOT EXISTS `extended_device_info_entity` (`sipDeviceId` INTEGER NOT NULL, `deviceUsername` TEXT NOT NULL, `type` TEXT NOT NULL, `siteId` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `hasBeenMigrated` INTEGER NOT NULL, `migrationUsername` TEXT NOT NULL, `devicePassword_initializationVector` BLOB NOT NULL, `devicePassword_salt` BLOB NOT NULL, `devicePassword_encryptedString` BLOB NOT NULL, `migrationPassword_initializationVector` BLOB NOT NULL, `migrationPassword_salt` BLOB NOT NULL, `migrationPassword_encryptedString` BLOB NOT NULL, PRIMARY KEY(`sipDeviceId`), FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each call entry belongs to both a device and a contact and is deleted with either. For
        // example, deleting one user_entity row deletes its sip_device_entity rows. Those delete
        // their contact_entity rows and call entries, which in turn delete their snapshot_entity
        // and dtmf_event_entity rows, all within the one statement while foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `call_log_entry_entity` (`callLogEntryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `contactId` INTEGER NOT NULL, `sipCallReference` TEXT, `callCorrelationId` TEXT, `callStartTimestamp` INTEGER NOT NULL, `callDurationS` INTEGER NOT NULL, `callType` INTEGER NOT NULL, `missingSnapshotsReason` TEXT, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`contactId`) REFERENCES `contact_entity`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // These four indexes cover the two foreign-key columns, so cascades from a device or a
        // contact find child rows without a full scan. They also cover the two call identifier
        // text columns.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_contactId` ON `call_log_entry_entity` (`contactId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_sipDeviceId` ON `call_log_entry_entity` (`sipDeviceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_callCorrelationId` ON `call_log_entry_entity` (`callCorrelationId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_call_log_entry_entity_sipCallReference` ON `call_log_entry_entity` (`sipCallReference`)");
        // snapshot_entity stores a filePath text for each row. SQL deletes never touch files, so a
        // cascade from the call entry removes only the row, and anything at that path stays on
        // disk.
        db.execSQL("CREATE TABLE IF NOT EXISTS `snapshot_entity` (`snapshotId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callLogEntryId` INTEGER NOT NULL, `timeCaptured` INTEGER NOT NULL, `filePath` TEXT NOT NULL, FOREIGN KEY(`callLogEntryId`) REFERENCES `call_log_entry_entity`(`callLogEntryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_snapshot_entity_callLogEntryId` ON `snapshot_entity` (`callLogEntryId`)");
        // dtmf_event_entity follows the same pattern as snapshot_entity: each row is a child of
        // call_log_entry_entity, indexed on callLogEntryId and removed by cascade with its entry.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_event_entity` (`dtmfEventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callLogEntryId` INTEGER NOT NULL, `timeSent` INTEGER NOT NULL, `eventName` TEXT NOT NULL, FOREIGN KEY(`callLogEntryId`) REFERENCES `call_log_entry_entity`(`callLogEntryId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_dtmf_event_entity_callLogEntryId` ON `dtmf_event_entity` (`callLogEntryId`)");
        // contact_entity is the only table whose foreign key also cascades on update: if a
        // device's deviceId changes, its contacts follow it. The other tables that reference
        // deviceId use ON UPDATE NO ACTION. So, with foreign keys on, such an update fails while
        // any of their rows still use the old id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact_entity` (`contactId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sipDeviceId` INTEGER NOT NULL, `sipNumber` TEXT NOT NULL, `name` TEXT NOT NULL, `timeFavorited` INTEGER, `isActive` INTEGER NOT NULL, `answerMode` TEXT, `faceTrackingState` TEXT NOT NULL, `defaultCameraDtmf` TEXT, `internalCameraDtmf` TEXT, `externalCameraDtmf` TEXT, `switchCameraDtmf` TEXT, `supportedDeviceId` INTEGER, `deviceType` TEXT, `deviceGroup` TEXT, FOREIGN KEY(`sipDeviceId`) REFERENCES `sip_device_entity`(`deviceId`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // sipNumber, supportedDeviceId and timeFavorited are indexed but carry no constraint.
        // supportedDeviceId in particular has no foreign key, so it can hold an id with no
        // matching supported_device_entity row.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_sipNumber` ON `contact_entity` (`sipNumber`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_supportedDeviceId` ON `contact_entity` (`supportedDeviceId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_contact_entity_timeFavorited` ON `contact_entity` (`timeFavorited`)");
        // Each code has its own AUTOINCREMENT id and an index column. No uniqueness rule covers
        // contactId plus index, so two rows for one contact can hold the same index value. Rows
        // are deleted by cascade with their contact_entity row, and the contactId index keeps that
        // cascade from scanning.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_code_entity` (`contactId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `initializationVector` BLOB NOT NULL, `salt` BLOB NOT NULL, `encryptedString` BLOB NOT NULL, FOREIGN KEY(`contactId`) REFERENCES `contact_entity`(`contactId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_dtmf_code_entity_contactId` ON `dtmf_code_entity` (`contactId`)");
        // supported_device_entity stands alone, with no foreign keys in or out. name defaults to
        // the text Unknown. There are six nullable icon columns, three with a light_ prefix and
        // three with dark_.
        db.execSQL("CREATE TABLE IF NOT EXISTS `supported_device_entity` (`index` INTEGER NOT NULL, `deviceGroup` TEXT NOT NULL, `deviceTypeRegex` TEXT NOT NULL, `name` TEXT NOT NULL DEFAULT 'Unknown', `featureInternalCamera` INTEGER NOT NULL, `featureCalling` INTEGER NOT NULL, `featureUnlocking` INTEGER NOT NULL, `featureEye` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `light_iconS` TEXT, `light_iconM` TEXT, `light_iconL` TEXT, `dark_iconS` TEXT, `dark_iconM` TEXT, `dark_iconL` TEXT)");
        // notification_ack mixes a TEXT pushTime with an INTEGER localTimestamp and three nullable
        // INTEGER last-time columns. Its id is AUTOINCREMENT, so row order follows insertion.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_ack` (`pushTime` TEXT NOT NULL, `localTimestamp` INTEGER NOT NULL, `pushUuid` TEXT NOT NULL, `type` TEXT NOT NULL, `connectionType` TEXT NOT NULL, `batteryOptimized` INTEGER NOT NULL, `batteryLevel` INTEGER NOT NULL, `wasDndActive` INTEGER NOT NULL, `carrierName` TEXT, `lastNotificationPushTime` INTEGER, `lastIncomingCallNotificationPushTime` INTEGER, `lastAppBackgroundedTimestamp` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index makes pushUuid a second key. Inserting a row whose pushUuid already
        // exists violates the constraint, and whether that aborts, is ignored or replaces the old
        // row depends on the conflict strategy of the insert that writes it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_ack_pushUuid` ON `notification_ack` (`pushUuid`)");
        // Like DebugSettings, notification_meta has a caller-supplied INTEGER id with no
        // AUTOINCREMENT. All three timestamp columns are nullable, so a row can be stored before
        // any of them is known.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_meta` (`lastNotificationPushTimestamp` INTEGER, `lastIncomingCallPushNotificationTimestamp` INTEGER, `lastAppBackgroundedTimestamp` INTEGER, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // anonymous_device_user_entity is another per-user table keyed by user_entity.id and
        // removed by cascade. Unlike sip_user_entity, it also requires a NOT NULL apiId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_device_user_entity` (`userId` INTEGER NOT NULL, `apiId` INTEGER NOT NULL, `deviceNotificationSubscriptionId` INTEGER, `deviceNotificationSubscriptionLastAppVersionCode` INTEGER, `deviceNotificationSubscriptionLastAppVersionName` TEXT, PRIMARY KEY(`userId`), FOREIGN KEY(`userId`) REFERENCES `user_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // location_entity holds three NOT NULL BLOB triples, prefixed keyId_, pubKey_ and authId_,
        // and a locationName that defaults to Location. bt_device_entity and site_entity reference
        // its id with ON DELETE SET NULL, so removing a location keeps their rows but clears their
        // locationId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location` TEXT NOT NULL, `locationName` TEXT NOT NULL DEFAULT 'Location', `keyId_initializationVector` BLOB NOT NULL, `keyId_salt` BLOB NOT NULL, `keyId_encryptedString` BLOB NOT NULL, `pubKey_initializationVector` BLOB NOT NULL, `pubKey_salt` BLOB NOT NULL, `pubKey_encryptedString` BLOB NOT NULL, `authId_initializationVector` BLOB NOT NULL, `authId_salt` BLOB NOT NULL, `authId_encryptedString` BLOB NOT NULL)");
        // The text column location is indexed here. A separate text column of the same name exists
        // in bt_device_entity, apart from the integer locationId key.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_entity_location` ON `location_entity` (`location`)");
        // locationId is declared without NOT NULL, which ON DELETE SET NULL requires: if the
        // column could not be cleared, deleting a location would fail. The separate text location
        // column is not part of the foreign key and keeps its value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bt_device_entity` (`locationId` INTEGER, `location` TEXT NOT NULL, `address` TEXT NOT NULL, `name` TEXT NOT NULL, `version` TEXT NOT NULL, `counter` INTEGER NOT NULL, `activated` INTEGER NOT NULL, `show` INTEGER NOT NULL, `minRssi` INTEGER NOT NULL, `maxRssi` INTEGER NOT NULL, `dynamicRssiThreshold` INTEGER NOT NULL, `rssiThreshold` INTEGER NOT NULL, `rssiMean` REAL NOT NULL, `rssiVariance` REAL NOT NULL, `touchDisabled` INTEGER NOT NULL, `proximityDisabled` INTEGER NOT NULL, `algorithmSettings` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`locationId`) REFERENCES `location_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // There are three single-column indexes. The locationId index serves the SET NULL action
        // from location_entity; location and address serve lookups by text. address carries no
        // unique constraint, so several rows may share one address.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_locationId` ON `bt_device_entity` (`locationId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_location` ON `bt_device_entity` (`location`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_bt_device_entity_address` ON `bt_device_entity` (`address`)");
        // Rows survive deletion of their bt_device_entity row: btDeviceId becomes null, while
        // deviceName and deviceMacAddress, stored in the row as NOT NULL text, remain. The rows in
        // access_log_event_entity, by contrast, cascade away with their log entry.
        db.execSQL("CREATE TABLE IF NOT EXISTS `access_log_entity` (`btDeviceId` INTEGER, `deviceName` TEXT NOT NULL, `deviceMacAddress` TEXT NOT NULL, `scannedTime` INTEGER NOT NULL, `connectionTime` INTEGER, `startOpeningTime` INTEGER NOT NULL, `endOpeningTime` INTEGER NOT NULL, `debugMark` TEXT NOT NULL, `success` INTEGER NOT NULL, `incorrectResult` INTEGER NOT NULL, `onBackground` INTEGER NOT NULL, `rssiThreshold` INTEGER NOT NULL, `algorithmSettings` TEXT NOT NULL, `numberOfSteps` INTEGER NOT NULL, `movement` REAL NOT NULL, `timeToHit` REAL NOT NULL, `newRssiAlgorithmUsed` INTEGER NOT NULL, `rssiMean` REAL NOT NULL, `rssiVariance` REAL NOT NULL, `state` TEXT NOT NULL, `openingType` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`btDeviceId`) REFERENCES `bt_device_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_access_log_entity_btDeviceId` ON `access_log_entity` (`btDeviceId`)");
        // Each event belongs to one access log through accessLogId and is deleted with it. The
        // index keeps that cascade and per-log reads from scanning the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `access_log_event_entity` (`accessLogId` INTEGER NOT NULL, `time` INTEGER NOT NULL, `state` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`accessLogId`) REFERENCES `access_log_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_access_log_event_entity_accessLogId` ON `access_log_event_entity` (`accessLogId`)");
        // Each site hangs off a my2n user and is deleted with it. Its optional locationId is
        // cleared, not deleted, when the location goes; authIdHash is also nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `site_entity` (`my2nUserId` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `siteName` TEXT NOT NULL, `companyId` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `locationId` INTEGER, `authIdHash` TEXT, `enabled` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`my2nUserId`) REFERENCES `my2n_user_entity`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`locationId`) REFERENCES `location_entity`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens to
        // check that the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so running creation again
        // overwrites the stored hash instead of adding a second row. The hash must equal the
        // identity hash passed to RoomOpenHelper with this delegate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7b69e051119172376f4cdecafc0329f')");
      }

      // Used for destructive migration, when no migration path reaches version 28 and the builder
      // allows falling back. All data is lost, and RoomOpenHelper then rebuilds the schema through
      // createAllTables. IF EXISTS lets this run on a file that lacks some of the tables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Contact`");
        db.execSQL("DROP TABLE IF EXISTS `Dtmf`");
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `CallLog`");
        db.execSQL("DROP TABLE IF EXISTS `Snapshot`");
        db.execSQL("DROP TABLE IF EXISTS `DtmfEvent`");
        db.execSQL("DROP TABLE IF EXISTS `DebugSettings`");
        db.execSQL("DROP TABLE IF EXISTS `user_entity`");
        db.execSQL("DROP TABLE IF EXISTS `my2n_user_entity`");
        db.execSQL("DROP TABLE IF EXISTS `selected_device_entity`");
        db.execSQL("DROP TABLE IF EXISTS `sip_user_entity`");
        db.execSQL("DROP TABLE IF EXISTS `sip_device_entity`");
        db.execSQL("DROP TABLE IF EXISTS `sips_certificate_entity`");
        db.execSQL("DROP TABLE IF EXISTS `extended_device_info_entity`");
        db.execSQL("DROP TABLE IF EXISTS `call_log_entry_entity`");
        db.execSQL("DROP TABLE IF EXISTS `snapshot_entity`");
        db.execSQL("DROP TABLE IF EXISTS `dtmf_event_entity`");
        db.execSQL("DROP TABLE IF EXISTS `contact_entity`");
        db.execSQL("DROP TABLE IF EXISTS `dtmf_code_entity`");
        db.execSQL("DROP TABLE IF EXISTS `supported_device_entity`");
        db.execSQL("DROP TABLE IF EXISTS `notification_ack`");
        db.execSQL("DROP TABLE IF EXISTS `notification_meta`");
        db.execSQL("DROP TABLE IF EXISTS `anonymous_device_user_entity`");
        db.execSQL("DROP TABLE IF EXISTS `location_entity`");
        db.execSQL("DROP TABLE IF EXISTS `bt_device_entity`");
        db.execSQL("DROP TABLE IF EXISTS `access_log_entity`");
        db.execSQL("DROP TABLE IF EXISTS `access_log_event_entity`");
        db.execSQL("DROP TABLE IF EXISTS `site_entity`");
        // Registered listeners hear about the destructive migration only after every table is
        // gone. mCallbacks may be null, so it is checked before the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file only, so callbacks see the full, empty schema and
      // can seed rows. It does not run when an existing file is opened.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished. The order matters:
      // mDatabase is stored first so base-class code that uses it works, then foreign keys are
      // enabled before tracking or callbacks touch data, and callbacks run last.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the base class's change tracking on this connection for the tables named in
        // createInvalidationTracker, so observers of those tables hear about writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before migrations run. This schema has no FTS
      // tables, as the empty shadow-table map in createInvalidationTracker reflects, and
      // onPostMigrate accordingly restores nothing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks the tables one at a time: it builds the expected TableInfo, compares it with
      // TableInfo.read on the live file, and returns at the first mismatch. The message names the
      // table and entity class and gives both descriptions. RoomOpenHelper treats a false result
      // as a failed open and raises an error carrying that text. Any change to a CREATE statement
      // must therefore be mirrored here, and the reverse.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, affinity, notNull, primary-key position, default text and
        // origin. Position 0 means the column is not in the key. The 1 on user_id and 2 on
        // sip_number must match the order in PRIMARY KEY(user_id, sip_number); swapping them in
        // either place fails the comparison.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(13);
        _columnsContact.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("sip_number", new TableInfo.Column("sip_number", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("answerMode", new TableInfo.Column("answerMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("model_name", new TableInfo.Column("model_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("default_camera__dtmf", new TableInfo.Column("default_camera__dtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("internal_camera_dtmf", new TableInfo.Column("internal_camera_dtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("external_camera_dtmf", new TableInfo.Column("external_camera_dtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("switch_camera_dtmf", new TableInfo.Column("switch_camera_dtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("face_tracking", new TableInfo.Column("face_tracking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live Contact table must also have no foreign keys and no indexes. An
        // extra index added to it outside this schema would make validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(db, "Contact");
        if (!_infoContact.equals(_existingContact)) {
          // Example: if the file's Contact table lacked face_tracking, the text would give the
          // table and class line, then Expected with 13 columns and Found with 12. The open would
          // fail on Contact without checking Dtmf or any later table.
          return new RoomOpenHelper.ValidationResult(false, "Contact(com.nn.datastore.database.legacy.dto.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        final HashMap<String, TableInfo.Column> _columnsDtmf = new HashMap<String, TableInfo.Column>(5);
        _columnsDtmf.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmf.put("sip_number", new TableInfo.Column("sip_number", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmf.put("index", new TableInfo.Column("index", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmf.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmf.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDtmf = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, columns and sort orders. The name must equal the
        // one used in CREATE INDEX, because an index on the same column under another name does
        // not compare equal.
        _indicesDtmf.add(new TableInfo.Index("sip_number_idx", false, Arrays.asList("sip_number"), Arrays.asList("ASC")));
        final TableInfo _infoDtmf = new TableInfo("Dtmf", _columnsDtmf, _foreignKeysDtmf, _indicesDtmf);
        final TableInfo _existingDtmf = TableInfo.read(db, "Dtmf");
        if (!_infoDtmf.equals(_existingDtmf)) {
          return new RoomOpenHelper.ValidationResult(false, "Dtmf(com.nn.datastore.database.legacy.dto.Dtmf).\n"
                  + " Expected:\n" + _infoDtmf + "\n"
                  + " Found:\n" + _existingDtmf);
        }
        // The map's capacity, 22, matches User's column count but only sizes the map. What matters
        // is that every column in the CREATE statement has a put here, with the same nullability;
        // the 15 nullable ones pass false.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(22);
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("base_credential_name", new TableInfo.Column("base_credential_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("base_credential_password", new TableInfo.Column("base_credential_password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("base_credential_url", new TableInfo.Column("base_credential_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("device_notify_subscription_id", new TableInfo.Column("device_notify_subscription_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_notify_subscription_id", new TableInfo.Column("user_notify_subscription_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_name", new TableInfo.Column("proxy_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_password", new TableInfo.Column("proxy_password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_address", new TableInfo.Column("proxy_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_port", new TableInfo.Column("proxy_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_port", new TableInfo.Column("proxy_sips_port", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_client_cert", new TableInfo.Column("proxy_sips_client_cert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_client_cert_key", new TableInfo.Column("proxy_sips_client_cert_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_public_cert", new TableInfo.Column("proxy_sips_public_cert", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_cert_end_date", new TableInfo.Column("proxy_sips_cert_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_enabled", new TableInfo.Column("proxy_sips_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("proxy_sips_srtp_enabled", new TableInfo.Column("proxy_sips_srtp_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phonebook_name", new TableInfo.Column("phonebook_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("last_notification_subscription_app_version", new TableInfo.Column("last_notification_subscription_app_version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.nn.datastore.database.legacy.dto.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsCallLog = new HashMap<String, TableInfo.Column>(8);
        _columnsCallLog.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("sip_number", new TableInfo.Column("sip_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("sip_call_reference", new TableInfo.Column("sip_call_reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("call_correlation_id", new TableInfo.Column("call_correlation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("start_time_stamp", new TableInfo.Column("start_time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCallLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallLog = new TableInfo("CallLog", _columnsCallLog, _foreignKeysCallLog, _indicesCallLog);
        final TableInfo _existingCallLog = TableInfo.read(db, "CallLog");
        if (!_infoCallLog.equals(_existingCallLog)) {
          return new RoomOpenHelper.ValidationResult(false, "CallLog(com.nn.datastore.database.legacy.dto.CallLog).\n"
                  + " Expected:\n" + _infoCallLog + "\n"
                  + " Found:\n" + _existingCallLog);
        }
        final HashMap<String, TableInfo.Column> _columnsSnapshot = new HashMap<String, TableInfo.Column>(4);
        _columnsSnapshot.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("call_log_id", new TableInfo.Column("call_log_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("time_captured", new TableInfo.Column("time_captured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshot.put("snapshot", new TableInfo.Column("snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnapshot = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSnapshot = new HashSet<TableInfo.Index>(1);
        _indicesSnapshot.add(new TableInfo.Index("snapshot_call_log_id_idx", false, Arrays.asList("call_log_id"), Arrays.asList("ASC")));
        final TableInfo _infoSnapshot = new TableInfo("Snapshot", _columnsSnapshot, _foreignKeysSnapshot, _indicesSnapshot);
        final TableInfo _existingSnapshot = TableInfo.read(db, "Snapshot");
        if (!_infoSnapshot.equals(_existingSnapshot)) {
          return new RoomOpenHelper.ValidationResult(false, "Snapshot(com.nn.datastore.database.legacy.dto.Snapshot).\n"
                  + " Expected:\n" + _infoSnapshot + "\n"
                  + " Found:\n" + _existingSnapshot);
        }
        final HashMap<String, TableInfo.Column> _columnsDtmfEvent = new HashMap<String, TableInfo.Column>(5);
        _columnsDtmfEvent.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEvent.put("call_log_id", new TableInfo.Column("call_log_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEvent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEvent.put("event_index", new TableInfo.Column("event_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEvent.put("event_name", new TableInfo.Column("event_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmfEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDtmfEvent = new HashSet<TableInfo.Index>(1);
        _indicesDtmfEvent.add(new TableInfo.Index("dtmf_event_call_log_id_idx", false, Arrays.asList("call_log_id"), Arrays.asList("ASC")));
        final TableInfo _infoDtmfEvent = new TableInfo("DtmfEvent", _columnsDtmfEvent, _foreignKeysDtmfEvent, _indicesDtmfEvent);
        final TableInfo _existingDtmfEvent = TableInfo.read(db, "DtmfEvent");
        if (!_infoDtmfEvent.equals(_existingDtmfEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "DtmfEvent(com.nn.datastore.database.legacy.dto.DtmfEvent).\n"
                  + " Expected:\n" + _infoDtmfEvent + "\n"
                  + " Found:\n" + _existingDtmfEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsDebugSettings = new HashMap<String, TableInfo.Column>(5);
        _columnsDebugSettings.put("debug_credentials_on", new TableInfo.Column("debug_credentials_on", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebugSettings.put("debug_credential_name", new TableInfo.Column("debug_credential_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebugSettings.put("debug_credential_password", new TableInfo.Column("debug_credential_password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebugSettings.put("debug_credential_url", new TableInfo.Column("debug_credential_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDebugSettings.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDebugSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDebugSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDebugSettings = new TableInfo("DebugSettings", _columnsDebugSettings, _foreignKeysDebugSettings, _indicesDebugSettings);
        final TableInfo _existingDebugSettings = TableInfo.read(db, "DebugSettings");
        if (!_infoDebugSettings.equals(_existingDebugSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "DebugSettings(com.nn.datastore.database.legacy.dto.DebugSettings).\n"
                  + " Expected:\n" + _infoDebugSettings + "\n"
                  + " Found:\n" + _existingDebugSettings);
        }
        // id is AUTOINCREMENT in SQL, but Column carries no such flag. The comparison checks only
        // name, affinity, nullability, key position and default, so adding or removing
        // AUTOINCREMENT alone would not be caught here.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsUserEntity.put("endpointUrl", new TableInfo.Column("endpointUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("salt", new TableInfo.Column("salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("encryptedString", new TableInfo.Column("encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("user_entity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(db, "user_entity");
        if (!_infoUserEntity.equals(_existingUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_entity(com.nn.datastore.database.user.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsMy2nUserEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsMy2nUserEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("loginEmail", new TableInfo.Column("loginEmail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("userNotificationSubscriptionId", new TableInfo.Column("userNotificationSubscriptionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("userNotificationSubscriptionLastAppVersionCode", new TableInfo.Column("userNotificationSubscriptionLastAppVersionCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("userNotificationSubscriptionLastAppVersionName", new TableInfo.Column("userNotificationSubscriptionLastAppVersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is compared as the text 1 taken from DEFAULT 1. Both nullability and default
        // are checked, so making hasAnyDevices nullable or changing its default on only one side
        // fails the open.
        _columnsMy2nUserEntity.put("hasAnyDevices", new TableInfo.Column("hasAnyDevices", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("salt", new TableInfo.Column("salt", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMy2nUserEntity.put("encryptedString", new TableInfo.Column("encryptedString", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMy2nUserEntity = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments run: parent table, on-delete rule, on-update rule, child columns,
        // parent columns. Here they give CASCADE on delete and NO ACTION on update, matching the
        // REFERENCES clause in the CREATE statement.
        _foreignKeysMy2nUserEntity.add(new TableInfo.ForeignKey("user_entity", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMy2nUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMy2nUserEntity = new TableInfo("my2n_user_entity", _columnsMy2nUserEntity, _foreignKeysMy2nUserEntity, _indicesMy2nUserEntity);
        final TableInfo _existingMy2nUserEntity = TableInfo.read(db, "my2n_user_entity");
        if (!_infoMy2nUserEntity.equals(_existingMy2nUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "my2n_user_entity(com.nn.datastore.database.user.entity.My2nUserEntity).\n"
                  + " Expected:\n" + _infoMy2nUserEntity + "\n"
                  + " Found:\n" + _existingMy2nUserEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSelectedDeviceEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsSelectedDeviceEntity.put("my2nUserId", new TableInfo.Column("my2nUserId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDeviceEntity.put("selectedDeviceId", new TableInfo.Column("selectedDeviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDeviceEntity.put("selectedDeviceNotificationSubscriptionId", new TableInfo.Column("selectedDeviceNotificationSubscriptionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDeviceEntity.put("selectedDeviceNotificationSubscriptionLastAppVersionCode", new TableInfo.Column("selectedDeviceNotificationSubscriptionLastAppVersionCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSelectedDeviceEntity.put("selectedDeviceNotificationSubscriptionLastAppVersionName", new TableInfo.Column("selectedDeviceNotificationSubscriptionLastAppVersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedDeviceEntity = new HashSet<TableInfo.ForeignKey>(2);
        // Two foreign keys are expected, to my2n_user_entity and to sip_device_entity, both
        // CASCADE on delete. The live table must report exactly these two.
        _foreignKeysSelectedDeviceEntity.add(new TableInfo.ForeignKey("my2n_user_entity", "CASCADE", "NO ACTION", Arrays.asList("my2nUserId"), Arrays.asList("userId")));
        _foreignKeysSelectedDeviceEntity.add(new TableInfo.ForeignKey("sip_device_entity", "CASCADE", "NO ACTION", Arrays.asList("selectedDeviceId"), Arrays.asList("deviceId")));
        final HashSet<TableInfo.Index> _indicesSelectedDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedDeviceEntity = new TableInfo("selected_device_entity", _columnsSelectedDeviceEntity, _foreignKeysSelectedDeviceEntity, _indicesSelectedDeviceEntity);
        final TableInfo _existingSelectedDeviceEntity = TableInfo.read(db, "selected_device_entity");
        if (!_infoSelectedDeviceEntity.equals(_existingSelectedDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "selected_device_entity(com.nn.datastore.database.user.entity.SelectedDeviceEntity).\n"
                  + " Expected:\n" + _infoSelectedDeviceEntity + "\n"
                  + " Found:\n" + _existingSelectedDeviceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSipUserEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSipUserEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipUserEntity.put("deviceNotificationSubscriptionId", new TableInfo.Column("deviceNotificationSubscriptionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipUserEntity.put("deviceNotificationSubscriptionLastAppVersionCode", new TableInfo.Column("deviceNotificationSubscriptionLastAppVersionCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipUserEntity.put("deviceNotificationSubscriptionLastAppVersionName", new TableInfo.Column("deviceNotificationSubscriptionLastAppVersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSipUserEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSipUserEntity.add(new TableInfo.ForeignKey("user_entity", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSipUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSipUserEntity = new TableInfo("sip_user_entity", _columnsSipUserEntity, _foreignKeysSipUserEntity, _indicesSipUserEntity);
        final TableInfo _existingSipUserEntity = TableInfo.read(db, "sip_user_entity");
        if (!_infoSipUserEntity.equals(_existingSipUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "sip_user_entity(com.nn.datastore.database.user.entity.SipUserEntity).\n"
                  + " Expected:\n" + _infoSipUserEntity + "\n"
                  + " Found:\n" + _existingSipUserEntity);
        }
        // deviceId is the only primary-key column, with position 1, even though it is sixth in the
        // CREATE list. The position counts order within the key, not order in the table.
        final HashMap<String, TableInfo.Column> _columnsSipDeviceEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsSipDeviceEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("apiId", new TableInfo.Column("apiId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("sipNumber", new TableInfo.Column("sipNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("phonebookName", new TableInfo.Column("phonebookName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxyAddress", new TableInfo.Column("proxyAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxyPort", new TableInfo.Column("proxyPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxySipsPort", new TableInfo.Column("proxySipsPort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxyUserName", new TableInfo.Column("proxyUserName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxySipsEnabled", new TableInfo.Column("proxySipsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxySrtpEnabled", new TableInfo.Column("proxySrtpEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxyPassword_initializationVector", new TableInfo.Column("proxyPassword_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxyPassword_salt", new TableInfo.Column("proxyPassword_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipDeviceEntity.put("proxyPassword_encryptedString", new TableInfo.Column("proxyPassword_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSipDeviceEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSipDeviceEntity.add(new TableInfo.ForeignKey("user_entity", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSipDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSipDeviceEntity = new TableInfo("sip_device_entity", _columnsSipDeviceEntity, _foreignKeysSipDeviceEntity, _indicesSipDeviceEntity);
        final TableInfo _existingSipDeviceEntity = TableInfo.read(db, "sip_device_entity");
        if (!_infoSipDeviceEntity.equals(_existingSipDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "sip_device_entity(com.nn.datastore.database.sipDevice.entity.SipDeviceEntity).\n"
                  + " Expected:\n" + _infoSipDeviceEntity + "\n"
                  + " Found:\n" + _existingSipDeviceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSipsCertificateEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsSipsCertificateEntity.put("sipDeviceId", new TableInfo.Column("sipDeviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("publicCertificate", new TableInfo.Column("publicCertificate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("certificateEndDate", new TableInfo.Column("certificateEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("certificate_initializationVector", new TableInfo.Column("certificate_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("certificate_salt", new TableInfo.Column("certificate_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("certificate_encryptedString", new TableInfo.Column("certificate_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("key_initializationVector", new TableInfo.Column("key_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("key_salt", new TableInfo.Column("key_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSipsCertificateEntity.put("key_encryptedString", new TableInfo.Column("key_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSipsCertificateEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSipsCertificateEntity.add(new TableInfo.ForeignKey("sip_device_entity", "CASCADE", "NO ACTION", Arrays.asList("sipDeviceId"), Arrays.asList("deviceId")));
        final HashSet<TableInfo.Index> _indicesSipsCertificateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSipsCertificateEntity = new TableInfo("sips_certificate_entity", _columnsSipsCertificateEntity, _foreignKeysSipsCertificateEntity, _indicesSipsCertificateEntity);
        final TableInfo _existingSipsCertificateEntity = TableInfo.read(db, "sips_certificate_entity");
        if (!_infoSipsCertificateEntity.equals(_existingSipsCertificateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "sips_certificate_entity(com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity).\n"
                  + " Expected:\n" + _infoSipsCertificateEntity + "\n"
                  + " Found:\n" + _existingSipsCertificateEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsExtendedDeviceInfoEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsExtendedDeviceInfoEntity.put("sipDeviceId", new TableInfo.Column("sipDeviceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("deviceUsername", new TableInfo.Column("deviceUsername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("siteName", new TableInfo.Column("siteName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("hasBeenMigrated", new TableInfo.Column("hasBeenMigrated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("migrationUsername", new TableInfo.Column("migrationUsername", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("devicePassword_initializationVector", new TableInfo.Column("devicePassword_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("devicePassword_salt", new TableInfo.Column("devicePassword_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("devicePassword_encryptedString", new TableInfo.Column("devicePassword_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("migrationPassword_initializationVector", new TableInfo.Column("migrationPassword_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("migrationPassword_salt", new TableInfo.Column("migrationPassword_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExtendedDeviceInfoEntity.put("migrationPassword_encryptedString", new TableInfo.Column("migrationPassword_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtendedDeviceInfoEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysExtendedDeviceInfoEntity.add(new TableInfo.ForeignKey("sip_device_entity", "CASCADE", "NO ACTION", Arrays.asList("sipDeviceId"), Arrays.asList("deviceId")));
        final HashSet<TableInfo.Index> _indicesExtendedDeviceInfoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExtendedDeviceInfoEntity = new TableInfo("extended_device_info_entity", _columnsExtendedDeviceInfoEntity, _foreignKeysExtendedDeviceInfoEntity, _indicesExtendedDeviceInfoEntity);
        final TableInfo _existingExtendedDeviceInfoEntity = TableInfo.read(db, "extended_device_info_entity");
        if (!_infoExtendedDeviceInfoEntity.equals(_existingExtendedDeviceInfoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "extended_device_info_entity(com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity).\n"
                  + " Expected:\n" + _infoExtendedDeviceInfoEntity + "\n"
                  + " Found:\n" + _existingExtendedDeviceInfoEntity);
        }
        // All four expected indexes must exist under these exact names with ascending order.
        // Removing one from createAllTables without also removing it here fails validation.
        final HashMap<String, TableInfo.Column> _columnsCallLogEntryEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsCallLogEntryEntity.put("callLogEntryId", new TableInfo.Column("callLogEntryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("sipDeviceId", new TableInfo.Column("sipDeviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("sipCallReference", new TableInfo.Column("sipCallReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("callCorrelationId", new TableInfo.Column("callCorrelationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("callStartTimestamp", new TableInfo.Column("callStartTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("callDurationS", new TableInfo.Column("callDurationS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("callType", new TableInfo.Column("callType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLogEntryEntity.put("missingSnapshotsReason", new TableInfo.Column("missingSnapshotsReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallLogEntryEntity = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCallLogEntryEntity.add(new TableInfo.ForeignKey("sip_device_entity", "CASCADE", "NO ACTION", Arrays.asList("sipDeviceId"), Arrays.asList("deviceId")));
        _foreignKeysCallLogEntryEntity.add(new TableInfo.ForeignKey("contact_entity", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("contactId")));
        final HashSet<TableInfo.Index> _indicesCallLogEntryEntity = new HashSet<TableInfo.Index>(4);
        _indicesCallLogEntryEntity.add(new TableInfo.Index("index_call_log_entry_entity_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        _indicesCallLogEntryEntity.add(new TableInfo.Index("index_call_log_entry_entity_sipDeviceId", false, Arrays.asList("sipDeviceId"), Arrays.asList("ASC")));
        _indicesCallLogEntryEntity.add(new TableInfo.Index("index_call_log_entry_entity_callCorrelationId", false, Arrays.asList("callCorrelationId"), Arrays.asList("ASC")));
        _indicesCallLogEntryEntity.add(new TableInfo.Index("index_call_log_entry_entity_sipCallReference", false, Arrays.asList("sipCallReference"), Arrays.asList("ASC")));
        final TableInfo _infoCallLogEntryEntity = new TableInfo("call_log_entry_entity", _columnsCallLogEntryEntity, _foreignKeysCallLogEntryEntity, _indicesCallLogEntryEntity);
        final TableInfo _existingCallLogEntryEntity = TableInfo.read(db, "call_log_entry_entity");
        if (!_infoCallLogEntryEntity.equals(_existingCallLogEntryEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "call_log_entry_entity(com.nn.datastore.database.calllog.entity.CallLogEntryEntity).\n"
                  + " Expected:\n" + _infoCallLogEntryEntity + "\n"
                  + " Found:\n" + _existingCallLogEntryEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSnapshotEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsSnapshotEntity.put("snapshotId", new TableInfo.Column("snapshotId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshotEntity.put("callLogEntryId", new TableInfo.Column("callLogEntryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshotEntity.put("timeCaptured", new TableInfo.Column("timeCaptured", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSnapshotEntity.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnapshotEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSnapshotEntity.add(new TableInfo.ForeignKey("call_log_entry_entity", "CASCADE", "NO ACTION", Arrays.asList("callLogEntryId"), Arrays.asList("callLogEntryId")));
        final HashSet<TableInfo.Index> _indicesSnapshotEntity = new HashSet<TableInfo.Index>(1);
        _indicesSnapshotEntity.add(new TableInfo.Index("index_snapshot_entity_callLogEntryId", false, Arrays.asList("callLogEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoSnapshotEntity = new TableInfo("snapshot_entity", _columnsSnapshotEntity, _foreignKeysSnapshotEntity, _indicesSnapshotEntity);
        final TableInfo _existingSnapshotEntity = TableInfo.read(db, "snapshot_entity");
        if (!_infoSnapshotEntity.equals(_existingSnapshotEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "snapshot_entity(com.nn.datastore.database.calllog.entity.SnapshotEntity).\n"
                  + " Expected:\n" + _infoSnapshotEntity + "\n"
                  + " Found:\n" + _existingSnapshotEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDtmfEventEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDtmfEventEntity.put("dtmfEventId", new TableInfo.Column("dtmfEventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEventEntity.put("callLogEntryId", new TableInfo.Column("callLogEntryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEventEntity.put("timeSent", new TableInfo.Column("timeSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfEventEntity.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmfEventEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDtmfEventEntity.add(new TableInfo.ForeignKey("call_log_entry_entity", "CASCADE", "NO ACTION", Arrays.asList("callLogEntryId"), Arrays.asList("callLogEntryId")));
        final HashSet<TableInfo.Index> _indicesDtmfEventEntity = new HashSet<TableInfo.Index>(1);
        _indicesDtmfEventEntity.add(new TableInfo.Index("index_dtmf_event_entity_callLogEntryId", false, Arrays.asList("callLogEntryId"), Arrays.asList("ASC")));
        final TableInfo _infoDtmfEventEntity = new TableInfo("dtmf_event_entity", _columnsDtmfEventEntity, _foreignKeysDtmfEventEntity, _indicesDtmfEventEntity);
        final TableInfo _existingDtmfEventEntity = TableInfo.read(db, "dtmf_event_entity");
        if (!_infoDtmfEventEntity.equals(_existingDtmfEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dtmf_event_entity(com.nn.datastore.database.calllog.entity.DtmfEventEntity).\n"
                  + " Expected:\n" + _infoDtmfEventEntity + "\n"
                  + " Found:\n" + _existingDtmfEventEntity);
        }
        // Fifteen columns are expected. supportedDeviceId, deviceType and deviceGroup pass false
        // for notNull, matching their lack of NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsContactEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsContactEntity.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("sipDeviceId", new TableInfo.Column("sipDeviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("sipNumber", new TableInfo.Column("sipNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("timeFavorited", new TableInfo.Column("timeFavorited", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("answerMode", new TableInfo.Column("answerMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("faceTrackingState", new TableInfo.Column("faceTrackingState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("defaultCameraDtmf", new TableInfo.Column("defaultCameraDtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("internalCameraDtmf", new TableInfo.Column("internalCameraDtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("externalCameraDtmf", new TableInfo.Column("externalCameraDtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("switchCameraDtmf", new TableInfo.Column("switchCameraDtmf", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("supportedDeviceId", new TableInfo.Column("supportedDeviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactEntity.put("deviceGroup", new TableInfo.Column("deviceGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactEntity = new HashSet<TableInfo.ForeignKey>(1);
        // The only ForeignKey here that has CASCADE in the on-update slot as well, mirroring ON
        // UPDATE CASCADE in contact_entity's CREATE statement.
        _foreignKeysContactEntity.add(new TableInfo.ForeignKey("sip_device_entity", "CASCADE", "CASCADE", Arrays.asList("sipDeviceId"), Arrays.asList("deviceId")));
        final HashSet<TableInfo.Index> _indicesContactEntity = new HashSet<TableInfo.Index>(3);
        _indicesContactEntity.add(new TableInfo.Index("index_contact_entity_sipNumber", false, Arrays.asList("sipNumber"), Arrays.asList("ASC")));
        _indicesContactEntity.add(new TableInfo.Index("index_contact_entity_supportedDeviceId", false, Arrays.asList("supportedDeviceId"), Arrays.asList("ASC")));
        _indicesContactEntity.add(new TableInfo.Index("index_contact_entity_timeFavorited", false, Arrays.asList("timeFavorited"), Arrays.asList("ASC")));
        final TableInfo _infoContactEntity = new TableInfo("contact_entity", _columnsContactEntity, _foreignKeysContactEntity, _indicesContactEntity);
        final TableInfo _existingContactEntity = TableInfo.read(db, "contact_entity");
        if (!_infoContactEntity.equals(_existingContactEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_entity(com.nn.datastore.database.contact.entity.ContactEntity).\n"
                  + " Expected:\n" + _infoContactEntity + "\n"
                  + " Found:\n" + _existingContactEntity);
        }
        // The column is put here under its plain name index; the backquotes belong only to the SQL
        // text.
        final HashMap<String, TableInfo.Column> _columnsDtmfCodeEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsDtmfCodeEntity.put("contactId", new TableInfo.Column("contactId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfCodeEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfCodeEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfCodeEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfCodeEntity.put("initializationVector", new TableInfo.Column("initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfCodeEntity.put("salt", new TableInfo.Column("salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfCodeEntity.put("encryptedString", new TableInfo.Column("encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmfCodeEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDtmfCodeEntity.add(new TableInfo.ForeignKey("contact_entity", "CASCADE", "NO ACTION", Arrays.asList("contactId"), Arrays.asList("contactId")));
        final HashSet<TableInfo.Index> _indicesDtmfCodeEntity = new HashSet<TableInfo.Index>(1);
        _indicesDtmfCodeEntity.add(new TableInfo.Index("index_dtmf_code_entity_contactId", false, Arrays.asList("contactId"), Arrays.asList("ASC")));
        final TableInfo _infoDtmfCodeEntity = new TableInfo("dtmf_code_entity", _columnsDtmfCodeEntity, _foreignKeysDtmfCodeEntity, _indicesDtmfCodeEntity);
        final TableInfo _existingDtmfCodeEntity = TableInfo.read(db, "dtmf_code_entity");
        if (!_infoDtmfCodeEntity.equals(_existingDtmfCodeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dtmf_code_entity(com.nn.datastore.database.contact.entity.DtmfCodeEntity).\n"
                  + " Expected:\n" + _infoDtmfCodeEntity + "\n"
                  + " Found:\n" + _existingDtmfCodeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSupportedDeviceEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsSupportedDeviceEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("deviceGroup", new TableInfo.Column("deviceGroup", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("deviceTypeRegex", new TableInfo.Column("deviceTypeRegex", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are compared as SQL text, so the expected value keeps its quotes: 'Unknown',
        // not Unknown.
        _columnsSupportedDeviceEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, "'Unknown'", TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("featureInternalCamera", new TableInfo.Column("featureInternalCamera", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("featureCalling", new TableInfo.Column("featureCalling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("featureUnlocking", new TableInfo.Column("featureUnlocking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("featureEye", new TableInfo.Column("featureEye", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("light_iconS", new TableInfo.Column("light_iconS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("light_iconM", new TableInfo.Column("light_iconM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("light_iconL", new TableInfo.Column("light_iconL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("dark_iconS", new TableInfo.Column("dark_iconS", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("dark_iconM", new TableInfo.Column("dark_iconM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedDeviceEntity.put("dark_iconL", new TableInfo.Column("dark_iconL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportedDeviceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportedDeviceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportedDeviceEntity = new TableInfo("supported_device_entity", _columnsSupportedDeviceEntity, _foreignKeysSupportedDeviceEntity, _indicesSupportedDeviceEntity);
        final TableInfo _existingSupportedDeviceEntity = TableInfo.read(db, "supported_device_entity");
        if (!_infoSupportedDeviceEntity.equals(_existingSupportedDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "supported_device_entity(com.nn.datastore.database.contact.entity.SupportedDeviceEntity).\n"
                  + " Expected:\n" + _infoSupportedDeviceEntity + "\n"
                  + " Found:\n" + _existingSupportedDeviceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationAck = new HashMap<String, TableInfo.Column>(13);
        _columnsNotificationAck.put("pushTime", new TableInfo.Column("pushTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("localTimestamp", new TableInfo.Column("localTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("pushUuid", new TableInfo.Column("pushUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("connectionType", new TableInfo.Column("connectionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("batteryOptimized", new TableInfo.Column("batteryOptimized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("batteryLevel", new TableInfo.Column("batteryLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("wasDndActive", new TableInfo.Column("wasDndActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("carrierName", new TableInfo.Column("carrierName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("lastNotificationPushTime", new TableInfo.Column("lastNotificationPushTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("lastIncomingCallNotificationPushTime", new TableInfo.Column("lastIncomingCallNotificationPushTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("lastAppBackgroundedTimestamp", new TableInfo.Column("lastAppBackgroundedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationAck.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationAck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationAck = new HashSet<TableInfo.Index>(1);
        // The true flag requires a unique index; a non-unique index of the same name on pushUuid
        // would not match.
        _indicesNotificationAck.add(new TableInfo.Index("index_notification_ack_pushUuid", true, Arrays.asList("pushUuid"), Arrays.asList("ASC")));
        final TableInfo _infoNotificationAck = new TableInfo("notification_ack", _columnsNotificationAck, _foreignKeysNotificationAck, _indicesNotificationAck);
        final TableInfo _existingNotificationAck = TableInfo.read(db, "notification_ack");
        if (!_infoNotificationAck.equals(_existingNotificationAck)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_ack(com.nn.datastore.database.notification.entity.NotificationAckEntity).\n"
                  + " Expected:\n" + _infoNotificationAck + "\n"
                  + " Found:\n" + _existingNotificationAck);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationMeta = new HashMap<String, TableInfo.Column>(4);
        _columnsNotificationMeta.put("lastNotificationPushTimestamp", new TableInfo.Column("lastNotificationPushTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMeta.put("lastIncomingCallPushNotificationTimestamp", new TableInfo.Column("lastIncomingCallPushNotificationTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMeta.put("lastAppBackgroundedTimestamp", new TableInfo.Column("lastAppBackgroundedTimestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationMeta.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationMeta = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationMeta = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationMeta = new TableInfo("notification_meta", _columnsNotificationMeta, _foreignKeysNotificationMeta, _indicesNotificationMeta);
        final TableInfo _existingNotificationMeta = TableInfo.read(db, "notification_meta");
        if (!_infoNotificationMeta.equals(_existingNotificationMeta)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_meta(com.nn.datastore.database.notification.entity.NotificationMetaEntity).\n"
                  + " Expected:\n" + _infoNotificationMeta + "\n"
                  + " Found:\n" + _existingNotificationMeta);
        }
        final HashMap<String, TableInfo.Column> _columnsAnonymousDeviceUserEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsAnonymousDeviceUserEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnonymousDeviceUserEntity.put("apiId", new TableInfo.Column("apiId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnonymousDeviceUserEntity.put("deviceNotificationSubscriptionId", new TableInfo.Column("deviceNotificationSubscriptionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnonymousDeviceUserEntity.put("deviceNotificationSubscriptionLastAppVersionCode", new TableInfo.Column("deviceNotificationSubscriptionLastAppVersionCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnonymousDeviceUserEntity.put("deviceNotificationSubscriptionLastAppVersionName", new TableInfo.Column("deviceNotificationSubscriptionLastAppVersionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnonymousDeviceUserEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAnonymousDeviceUserEntity.add(new TableInfo.ForeignKey("user_entity", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAnonymousDeviceUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnonymousDeviceUserEntity = new TableInfo("anonymous_device_user_entity", _columnsAnonymousDeviceUserEntity, _foreignKeysAnonymousDeviceUserEntity, _indicesAnonymousDeviceUserEntity);
        final TableInfo _existingAnonymousDeviceUserEntity = TableInfo.read(db, "anonymous_device_user_entity");
        if (!_infoAnonymousDeviceUserEntity.equals(_existingAnonymousDeviceUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "anonymous_device_user_entity(com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity).\n"
                  + " Expected:\n" + _infoAnonymousDeviceUserEntity + "\n"
                  + " Found:\n" + _existingAnonymousDeviceUserEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLocationEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsLocationEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Like 'Unknown' in supported_device_entity, the default is compared with its quotes,
        // matching DEFAULT 'Location' in the CREATE statement.
        _columnsLocationEntity.put("locationName", new TableInfo.Column("locationName", "TEXT", true, 0, "'Location'", TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("keyId_initializationVector", new TableInfo.Column("keyId_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("keyId_salt", new TableInfo.Column("keyId_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("keyId_encryptedString", new TableInfo.Column("keyId_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("pubKey_initializationVector", new TableInfo.Column("pubKey_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("pubKey_salt", new TableInfo.Column("pubKey_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("pubKey_encryptedString", new TableInfo.Column("pubKey_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("authId_initializationVector", new TableInfo.Column("authId_initializationVector", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("authId_salt", new TableInfo.Column("authId_salt", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocationEntity.put("authId_encryptedString", new TableInfo.Column("authId_encryptedString", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationEntity = new HashSet<TableInfo.Index>(1);
        _indicesLocationEntity.add(new TableInfo.Index("index_location_entity_location", false, Arrays.asList("location"), Arrays.asList("ASC")));
        final TableInfo _infoLocationEntity = new TableInfo("location_entity", _columnsLocationEntity, _foreignKeysLocationEntity, _indicesLocationEntity);
        final TableInfo _existingLocationEntity = TableInfo.read(db, "location_entity");
        if (!_infoLocationEntity.equals(_existingLocationEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "location_entity(com.nn.datastore.database.location.LocationEntity).\n"
                  + " Expected:\n" + _infoLocationEntity + "\n"
                  + " Found:\n" + _existingLocationEntity);
        }
        // locationId passes false for notNull, which the SET NULL foreign key below depends on.
        final HashMap<String, TableInfo.Column> _columnsBtDeviceEntity = new HashMap<String, TableInfo.Column>(18);
        _columnsBtDeviceEntity.put("locationId", new TableInfo.Column("locationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("activated", new TableInfo.Column("activated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("show", new TableInfo.Column("show", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("minRssi", new TableInfo.Column("minRssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("maxRssi", new TableInfo.Column("maxRssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("dynamicRssiThreshold", new TableInfo.Column("dynamicRssiThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("rssiThreshold", new TableInfo.Column("rssiThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("rssiMean", new TableInfo.Column("rssiMean", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("rssiVariance", new TableInfo.Column("rssiVariance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("touchDisabled", new TableInfo.Column("touchDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("proximityDisabled", new TableInfo.Column("proximityDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("algorithmSettings", new TableInfo.Column("algorithmSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBtDeviceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBtDeviceEntity = new HashSet<TableInfo.ForeignKey>(1);
        // SET NULL in the on-delete slot matches ON DELETE SET NULL toward location_entity. The
        // same rule appears for access_log_entity's btDeviceId and site_entity's locationId.
        _foreignKeysBtDeviceEntity.add(new TableInfo.ForeignKey("location_entity", "SET NULL", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBtDeviceEntity = new HashSet<TableInfo.Index>(3);
        _indicesBtDeviceEntity.add(new TableInfo.Index("index_bt_device_entity_locationId", false, Arrays.asList("locationId"), Arrays.asList("ASC")));
        _indicesBtDeviceEntity.add(new TableInfo.Index("index_bt_device_entity_location", false, Arrays.asList("location"), Arrays.asList("ASC")));
        _indicesBtDeviceEntity.add(new TableInfo.Index("index_bt_device_entity_address", false, Arrays.asList("address"), Arrays.asList("ASC")));
        final TableInfo _infoBtDeviceEntity = new TableInfo("bt_device_entity", _columnsBtDeviceEntity, _foreignKeysBtDeviceEntity, _indicesBtDeviceEntity);
        final TableInfo _existingBtDeviceEntity = TableInfo.read(db, "bt_device_entity");
        if (!_infoBtDeviceEntity.equals(_existingBtDeviceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "bt_device_entity(com.nn.datastore.database.btDevice.BtDeviceEntity).\n"
                  + " Expected:\n" + _infoBtDeviceEntity + "\n"
                  + " Found:\n" + _existingBtDeviceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessLogEntity = new HashMap<String, TableInfo.Column>(22);
        _columnsAccessLogEntity.put("btDeviceId", new TableInfo.Column("btDeviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("deviceMacAddress", new TableInfo.Column("deviceMacAddress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("scannedTime", new TableInfo.Column("scannedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("connectionTime", new TableInfo.Column("connectionTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("startOpeningTime", new TableInfo.Column("startOpeningTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("endOpeningTime", new TableInfo.Column("endOpeningTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("debugMark", new TableInfo.Column("debugMark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("incorrectResult", new TableInfo.Column("incorrectResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("onBackground", new TableInfo.Column("onBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("rssiThreshold", new TableInfo.Column("rssiThreshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("algorithmSettings", new TableInfo.Column("algorithmSettings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("numberOfSteps", new TableInfo.Column("numberOfSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("movement", new TableInfo.Column("movement", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("timeToHit", new TableInfo.Column("timeToHit", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("newRssiAlgorithmUsed", new TableInfo.Column("newRssiAlgorithmUsed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("rssiMean", new TableInfo.Column("rssiMean", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("rssiVariance", new TableInfo.Column("rssiVariance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("openingType", new TableInfo.Column("openingType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessLogEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessLogEntity.add(new TableInfo.ForeignKey("bt_device_entity", "SET NULL", "NO ACTION", Arrays.asList("btDeviceId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAccessLogEntity = new HashSet<TableInfo.Index>(1);
        _indicesAccessLogEntity.add(new TableInfo.Index("index_access_log_entity_btDeviceId", false, Arrays.asList("btDeviceId"), Arrays.asList("ASC")));
        final TableInfo _infoAccessLogEntity = new TableInfo("access_log_entity", _columnsAccessLogEntity, _foreignKeysAccessLogEntity, _indicesAccessLogEntity);
        final TableInfo _existingAccessLogEntity = TableInfo.read(db, "access_log_entity");
        if (!_infoAccessLogEntity.equals(_existingAccessLogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "access_log_entity(com.nn.datastore.database.accessLog.AccessLogEntryEntity).\n"
                  + " Expected:\n" + _infoAccessLogEntity + "\n"
                  + " Found:\n" + _existingAccessLogEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAccessLogEventEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsAccessLogEventEntity.put("accessLogId", new TableInfo.Column("accessLogId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEventEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEventEntity.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessLogEventEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessLogEventEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccessLogEventEntity.add(new TableInfo.ForeignKey("access_log_entity", "CASCADE", "NO ACTION", Arrays.asList("accessLogId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAccessLogEventEntity = new HashSet<TableInfo.Index>(1);
        _indicesAccessLogEventEntity.add(new TableInfo.Index("index_access_log_event_entity_accessLogId", false, Arrays.asList("accessLogId"), Arrays.asList("ASC")));
        final TableInfo _infoAccessLogEventEntity = new TableInfo("access_log_event_entity", _columnsAccessLogEventEntity, _foreignKeysAccessLogEventEntity, _indicesAccessLogEventEntity);
        final TableInfo _existingAccessLogEventEntity = TableInfo.read(db, "access_log_event_entity");
        if (!_infoAccessLogEventEntity.equals(_existingAccessLogEventEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "access_log_event_entity(com.nn.datastore.database.accessLog.AccessLogEventEntity).\n"
                  + " Expected:\n" + _infoAccessLogEventEntity + "\n"
                  + " Found:\n" + _existingAccessLogEventEntity);
        }
        // site_entity has two foreign keys with different delete rules, CASCADE from
        // my2n_user_entity and SET NULL from location_entity. Its index set is empty, matching the
        // CREATE statement, which declares no index for this table.
        final HashMap<String, TableInfo.Column> _columnsSiteEntity = new HashMap<String, TableInfo.Column>(9);
        _columnsSiteEntity.put("my2nUserId", new TableInfo.Column("my2nUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("siteName", new TableInfo.Column("siteName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("companyId", new TableInfo.Column("companyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("locationId", new TableInfo.Column("locationId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("authIdHash", new TableInfo.Column("authIdHash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSiteEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSiteEntity = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysSiteEntity.add(new TableInfo.ForeignKey("my2n_user_entity", "CASCADE", "NO ACTION", Arrays.asList("my2nUserId"), Arrays.asList("userId")));
        _foreignKeysSiteEntity.add(new TableInfo.ForeignKey("location_entity", "SET NULL", "NO ACTION", Arrays.asList("locationId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesSiteEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSiteEntity = new TableInfo("site_entity", _columnsSiteEntity, _foreignKeysSiteEntity, _indicesSiteEntity);
        final TableInfo _existingSiteEntity = TableInfo.read(db, "site_entity");
        if (!_infoSiteEntity.equals(_existingSiteEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "site_entity(com.nn.datastore.database.site.SiteEntity).\n"
                  + " Expected:\n" + _infoSiteEntity + "\n"
                  + " Found:\n" + _existingSiteEntity);
        }
        // Reached only when all 28 tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c7b69e051119172376f4cdecafc0329f", "0172ddd53f2e22ab201bd99ad68f50ec");
    // The helper gets its context and file name from the builder's configuration, plus this
    // callback. A null name gives an in-memory database, and then the helper opens no file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the configuration, so whoever built the database chooses the SQLite
    // implementation, not this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose writes observers can watch. The empty shadow-table map means no FTS
  // tables, and the empty view map means no views depend on these tables. A table missing from the
  // name list would still work for queries, but changes to it would not notify observers.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These are the 28 names from createAllTables, in the same order. room_master_table is not
    // included.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Contact","Dtmf","User","CallLog","Snapshot","DtmfEvent","DebugSettings","user_entity","my2n_user_entity","selected_device_entity","sip_user_entity","sip_device_entity","sips_certificate_entity","extended_device_info_entity","call_log_entry_entity","snapshot_entity","dtmf_event_entity","contact_entity","dtmf_code_entity","supported_device_entity","notification_ack","notification_meta","anonymous_device_user_entity","location_entity","bt_device_entity","access_log_entity","access_log_event_entity","site_entity");
  }

  // Empties every data table in one transaction, keeping the schema and room_master_table, and
  // then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Begins the transaction through the base class rather than on _db, so the base class's
      // change tracking stays in step and observers hear about the deletes once the transaction
      // ends.
      super.beginTransaction();
      // Defers foreign-key checks until commit, so constraints are judged against the final, empty
      // state of all tables rather than after each DELETE.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The DELETEs follow the same table order as createAllTables. Cascades still run, so
      // emptying user_entity already removes its child rows, and the later DELETEs on those tables
      // find fewer rows or none. DELETE does not reset AUTOINCREMENT counters: if the last
      // contactId was 40, the next contact after clearing gets 41.
      _db.execSQL("DELETE FROM `Contact`");
      _db.execSQL("DELETE FROM `Dtmf`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `CallLog`");
      _db.execSQL("DELETE FROM `Snapshot`");
      _db.execSQL("DELETE FROM `DtmfEvent`");
      _db.execSQL("DELETE FROM `DebugSettings`");
      _db.execSQL("DELETE FROM `user_entity`");
      _db.execSQL("DELETE FROM `my2n_user_entity`");
      _db.execSQL("DELETE FROM `selected_device_entity`");
      _db.execSQL("DELETE FROM `sip_user_entity`");
      _db.execSQL("DELETE FROM `sip_device_entity`");
      _db.execSQL("DELETE FROM `sips_certificate_entity`");
      _db.execSQL("DELETE FROM `extended_device_info_entity`");
      _db.execSQL("DELETE FROM `call_log_entry_entity`");
      _db.execSQL("DELETE FROM `snapshot_entity`");
      _db.execSQL("DELETE FROM `dtmf_event_entity`");
      _db.execSQL("DELETE FROM `contact_entity`");
      _db.execSQL("DELETE FROM `dtmf_code_entity`");
      _db.execSQL("DELETE FROM `supported_device_entity`");
      _db.execSQL("DELETE FROM `notification_ack`");
      _db.execSQL("DELETE FROM `notification_meta`");
      _db.execSQL("DELETE FROM `anonymous_device_user_entity`");
      _db.execSQL("DELETE FROM `location_entity`");
      _db.execSQL("DELETE FROM `bt_device_entity`");
      _db.execSQL("DELETE FROM `access_log_entity`");
      _db.execSQL("DELETE FROM `access_log_event_entity`");
      _db.execSQL("DELETE FROM `site_entity`");
      // Marks the work for commit. If any DELETE throws, this is skipped and endTransaction rolls
      // everything back, leaving every table as it was.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, so the transaction is always ended; the
      // checkpoint and VACUUM steps below also run in the failure case.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer one,
      // endTransaction above ended only the nested level, so compaction is skipped and the file
      // keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, and the
  // base class checks these against the converters supplied through the builder. Both ContactDao
  // types appear as separate keys: one through the import and one fully qualified.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallLogDao.class, CallLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SnapshotDao.class, SnapshotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DtmfEventDao.class, DtmfEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeneralUserDao.class, GeneralUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SipUserDao.class, SipUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(My2nUserDao.class, My2nUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnonymousDeviceUserDao.class, AnonymousDeviceUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(com.nn.datastore.database.calllog.dao.CallLogDao.class, com.nn.datastore.database.calllog.dao.CallLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(com.nn.datastore.database.contact.dao.ContactDao.class, com.nn.datastore.database.contact.dao.ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DebugSettingsDao.class, DebugSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProxyDao.class, ProxyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DtmfCodeDao.class, DtmfCodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(com.nn.datastore.database.calllog.dao.DtmfEventDao.class, com.nn.datastore.database.calllog.dao.DtmfEventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(com.nn.datastore.database.calllog.dao.SnapshotDao.class, com.nn.datastore.database.calllog.dao.SnapshotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RawQueryDao.class, RawQueryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BtDeviceDao.class, BtDeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AccessLogDao.class, AccessLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SiteDao.class, SiteDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration here needs a spec class, so the set is empty and getAutoMigrations receives
  // an empty spec map.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns the auto-migrations in step order; the spec map is not read. Room combines these with
  // manual migrations from the builder to find a path from the file's version to 28. For example,
  // upgrading from 12 to 17 runs 12_13 through 16_17. Steps absent here, such as 17 to 18 or 27 to
  // 28, must come from a manual migration, or the upgrade cannot proceed without destructive
  // fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each entry covers exactly one version step, named by its from and to numbers. Keeping the
    // list in ascending order makes gaps easy to see, for example between 4_5 and 7_8.
    _autoMigrations.add(new LibDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_9_10_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_10_11_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_12_13_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_13_14_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_14_15_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_15_16_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_16_17_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_18_19_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_19_20_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_21_22_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_22_23_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_23_24_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_24_25_Impl());
    _autoMigrations.add(new LibDatabase_AutoMigration_26_27_Impl());
    return _autoMigrations;
  }

  // Double-checked lazy creation. If the DAO already exists, the volatile read returns it without
  // locking. Otherwise the lock on this database is taken and the field is checked again, so two
  // threads racing on the first call still create only one ContactDao_Impl. Every accessor below
  // has this shape.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      // Locking on this object means all 22 accessors, and any other code that synchronizes on the
      // database, share one monitor, but only until each DAO has been built.
      synchronized(this) {
        // Second check inside the lock: another thread may have built the DAO between the unlocked
        // read and acquiring the lock.
        if(_contactDao == null) {
          // The instance is written to the volatile field only after its constructor finishes, so
          // a thread on the fast path never sees a half-built DAO.
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  // Returns the CallLogDao imported from legacy.dao. The calllog.dao type of the same name is
  // served by newCallLogDao$datastore_0_0_1_release and cached in its own field.
  @Override
  public CallLogDao callLogDao() {
    if (_callLogDao != null) {
      return _callLogDao;
    } else {
      synchronized(this) {
        if(_callLogDao == null) {
          _callLogDao = new CallLogDao_Impl(this);
        }
        return _callLogDao;
      }
    }
  }

  @Override
  public SnapshotDao snapshotDao() {
    if (_snapshotDao != null) {
      return _snapshotDao;
    } else {
      synchronized(this) {
        if(_snapshotDao == null) {
          _snapshotDao = new SnapshotDao_Impl(this);
        }
        return _snapshotDao;
      }
    }
  }

  @Override
  public DtmfEventDao dtmfEventDao() {
    if (_dtmfEventDao != null) {
      return _dtmfEventDao;
    } else {
      synchronized(this) {
        if(_dtmfEventDao == null) {
          _dtmfEventDao = new DtmfEventDao_Impl(this);
        }
        return _dtmfEventDao;
      }
    }
  }

  // Same lazy pattern for GeneralUserDao. The one instance is shared by all callers for the life
  // of this database object.
  @Override
  public GeneralUserDao generalUserDao$datastore_0_0_1_release() {
    if (_generalUserDao != null) {
      return _generalUserDao;
    } else {
      synchronized(this) {
        if(_generalUserDao == null) {
          _generalUserDao = new GeneralUserDao_Impl(this);
        }
        return _generalUserDao;
      }
    }
  }

  @Override
  public SipUserDao sipUserDao$datastore_0_0_1_release() {
    if (_sipUserDao != null) {
      return _sipUserDao;
    } else {
      synchronized(this) {
        if(_sipUserDao == null) {
          _sipUserDao = new SipUserDao_Impl(this);
        }
        return _sipUserDao;
      }
    }
  }

  @Override
  public My2nUserDao my2nUserDao$datastore_0_0_1_release() {
    if (_my2nUserDao != null) {
      return _my2nUserDao;
    } else {
      synchronized(this) {
        if(_my2nUserDao == null) {
          _my2nUserDao = new My2nUserDao_Impl(this);
        }
        return _my2nUserDao;
      }
    }
  }

  @Override
  public AnonymousDeviceUserDao anonymousDeviceUserDao$datastore_0_0_1_release() {
    if (_anonymousDeviceUserDao != null) {
      return _anonymousDeviceUserDao;
    } else {
      synchronized(this) {
        if(_anonymousDeviceUserDao == null) {
          _anonymousDeviceUserDao = new AnonymousDeviceUserDao_Impl(this);
        }
        return _anonymousDeviceUserDao;
      }
    }
  }

  // Builds the calllog.dao CallLogDao_Impl, written with its full package name because the simple
  // name belongs to the legacy.dao import.
  @Override
  public com.nn.datastore.database.calllog.dao.CallLogDao newCallLogDao$datastore_0_0_1_release() {
    if (_newCallLogDao != null) {
      return _newCallLogDao;
    } else {
      synchronized(this) {
        if(_newCallLogDao == null) {
          _newCallLogDao = new com.nn.datastore.database.calllog.dao.CallLogDao_Impl(this);
        }
        return _newCallLogDao;
      }
    }
  }

  // Builds the contact.dao ContactDao_Impl, distinct from the legacy.dao ContactDao returned by
  // contactDao and cached in _newContactDao rather than _contactDao.
  @Override
  public com.nn.datastore.database.contact.dao.ContactDao newContactDao$datastore_0_0_1_release() {
    if (_newContactDao != null) {
      return _newContactDao;
    } else {
      synchronized(this) {
        if(_newContactDao == null) {
          _newContactDao = new com.nn.datastore.database.contact.dao.ContactDao_Impl(this);
        }
        return _newContactDao;
      }
    }
  }

  // The accessor name newDeviceDao$datastore_0_0_1_release differs from its field, _deviceDao, so
  // search by the DeviceDao type when tracing where this instance is stored.
  @Override
  public DeviceDao newDeviceDao$datastore_0_0_1_release() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }

  @Override
  public DebugSettingsDao newDebugSettingsDao$datastore_0_0_1_release() {
    if (_debugSettingsDao != null) {
      return _debugSettingsDao;
    } else {
      synchronized(this) {
        if(_debugSettingsDao == null) {
          _debugSettingsDao = new DebugSettingsDao_Impl(this);
        }
        return _debugSettingsDao;
      }
    }
  }

  @Override
  public ProxyDao newProxyDao$datastore_0_0_1_release() {
    if (_proxyDao != null) {
      return _proxyDao;
    } else {
      synchronized(this) {
        if(_proxyDao == null) {
          _proxyDao = new ProxyDao_Impl(this);
        }
        return _proxyDao;
      }
    }
  }

  @Override
  public DtmfCodeDao newDtmfCodeDao$datastore_0_0_1_release() {
    if (_dtmfCodeDao != null) {
      return _dtmfCodeDao;
    } else {
      synchronized(this) {
        if(_dtmfCodeDao == null) {
          _dtmfCodeDao = new DtmfCodeDao_Impl(this);
        }
        return _dtmfCodeDao;
      }
    }
  }

  // Serves the calllog.dao DtmfEventDao, separate from the legacy.dao one returned by
  // dtmfEventDao; each type has its own cached field.
  @Override
  public com.nn.datastore.database.calllog.dao.DtmfEventDao newDtmfEventDao$datastore_0_0_1_release(
      ) {
    if (_newDtmfEventDao != null) {
      return _newDtmfEventDao;
    } else {
      synchronized(this) {
        if(_newDtmfEventDao == null) {
          _newDtmfEventDao = new com.nn.datastore.database.calllog.dao.DtmfEventDao_Impl(this);
        }
        return _newDtmfEventDao;
      }
    }
  }

  // Serves the calllog.dao SnapshotDao, separate from the legacy.dao type returned by snapshotDao,
  // and is cached in _newSnapshotDao.
  @Override
  public com.nn.datastore.database.calllog.dao.SnapshotDao newSnapshotDao$datastore_0_0_1_release(
      ) {
    if (_newSnapshotDao != null) {
      return _newSnapshotDao;
    } else {
      synchronized(this) {
        if(_newSnapshotDao == null) {
          _newSnapshotDao = new com.nn.datastore.database.calllog.dao.SnapshotDao_Impl(this);
        }
        return _newSnapshotDao;
      }
    }
  }

  // RawQueryDao follows the same lazy pattern. Any table its queries write still reaches observers
  // only if that table is among the names given to createInvalidationTracker.
  @Override
  public RawQueryDao rawQueryDao$datastore_0_0_1_release() {
    if (_rawQueryDao != null) {
      return _rawQueryDao;
    } else {
      synchronized(this) {
        if(_rawQueryDao == null) {
          _rawQueryDao = new RawQueryDao_Impl(this);
        }
        return _rawQueryDao;
      }
    }
  }

  @Override
  public NotificationDao notificationDao$datastore_0_0_1_release() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public LocationDao locationDao$datastore_0_0_1_release() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  @Override
  public BtDeviceDao btDeviceDao$datastore_0_0_1_release() {
    if (_btDeviceDao != null) {
      return _btDeviceDao;
    } else {
      synchronized(this) {
        if(_btDeviceDao == null) {
          _btDeviceDao = new BtDeviceDao_Impl(this);
        }
        return _btDeviceDao;
      }
    }
  }

  @Override
  public AccessLogDao accessLogDao$datastore_0_0_1_release() {
    if (_accessLogDao != null) {
      return _accessLogDao;
    } else {
      synchronized(this) {
        if(_accessLogDao == null) {
          _accessLogDao = new AccessLogDao_Impl(this);
        }
        return _accessLogDao;
      }
    }
  }

  // The last accessor, for SiteDao, uses the same double-checked pattern and the same lock on this
  // database as the others.
  @Override
  public SiteDao siteDao$datastore_0_0_1_release() {
    if (_siteDao != null) {
      return _siteDao;
    } else {
      synchronized(this) {
        if(_siteDao == null) {
          _siteDao = new SiteDao_Impl(this);
        }
        return _siteDao;
      }
    }
  }
}
