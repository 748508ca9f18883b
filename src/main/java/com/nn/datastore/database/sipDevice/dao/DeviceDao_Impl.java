/*
 * Stores and reads SIP device rows in a Room-managed SQLite database, together with their SIPS
 * certificates, extended device info, selected-device links and the SIP or anonymous device users
 * that own them. Write methods return RxJava Completable or Single sources that do nothing until
 * subscribed; on each run they open a transaction, execute an entity adapter or a shared prepared
 * statement, and commit. Read methods bind their arguments up front into a RoomSQLiteQuery taken
 * from Room's pool. On subscription they query sip_device_entity, collect the distinct device or
 * user ids, and fill related rows through the private batch fetchers before building relation
 * objects. Observable variants rerun that work whenever one of their listed tables changes.
 */
package com.nn.datastore.database.sipDevice.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.converter.DateConverter;
import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity;
import com.nn.datastore.database.sipDevice.entity.ProxyInfo;
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity;
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity;
import com.nn.datastore.database.sipDevice.entity.relation.AnonymousDeviceUserWithDeviceShallowRelation;
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation;
import com.nn.datastore.database.sipDevice.entity.relation.SelectedDeviceShallowRelation;
import com.nn.datastore.database.sipDevice.entity.relation.SipUserDeviceShallowRelation;
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity;
import com.nn.datastore.database.user.entity.SelectedDeviceEntity;
import com.nn.datastore.database.user.entity.SipUserEntity;

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the abstract DeviceDao on top of one RoomDatabase. All statements, adapters and the
 * date converter are created once in the constructor and shared by every call on this instance.
 * The unchecked-warning suppression covers the raw LongSparseArray handling that the relation
 * fetchers do.
 */
@SuppressWarnings("unchecked")
public final class DeviceDao_Impl extends DeviceDao {
  /**
   * Database used for every query, transaction and adapter in this class. Every method reaches
   * SQLite through this single handle, so a beginTransaction on one thread and the matching
   * endTransaction must stay paired within the same callable.
   */
  private final RoomDatabase __db;

  /**
   * Converter between java.util.Date and the Long stored in certificateEndDate. It is used when
   * certificates are bound for insert and update and when they are read back in the certificate
   * fetcher. Because it is created here, no external converter has to be registered.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Binds a whole SipDeviceEntity into an INSERT OR REPLACE. insertDevice uses it and returns the
   * new row id.
   */
  private final EntityInsertionAdapter<SipDeviceEntity> __insertionAdapterOfSipDeviceEntity;

  /**
   * Writes a SelectedDeviceEntity row. Because the statement is INSERT OR REPLACE, a second
   * selection that conflicts on the table's key replaces the first instead of failing.
   */
  private final EntityInsertionAdapter<SelectedDeviceEntity> __insertionAdapterOfSelectedDeviceEntity;

  /**
   * Inserts or replaces a SipsCertificateEntity, splitting each of its two encrypted payloads into
   * three blob columns.
   */
  private final EntityInsertionAdapter<SipsCertificateEntity> __insertionAdapterOfSipsCertificateEntity;

  /**
   * Rewrites every column of a sip_device_entity row, using the entity's deviceId to find the row.
   */
  private final EntityDeletionOrUpdateAdapter<SipDeviceEntity> __updateAdapterOfSipDeviceEntity;

  /**
   * Rewrites every column of a certificate row, using the entity's sipDeviceId to find the row.
   */
  private final EntityDeletionOrUpdateAdapter<SipsCertificateEntity> __updateAdapterOfSipsCertificateEntity;

  /**
   * Reusable compiled statement that changes only phonebookName for one deviceId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDevicePhonebookName;

  /**
   * Reusable compiled statement that moves one device to another userId.
   */
  private final SharedSQLiteStatement __preparedStmtOfMigrateSipDevice;

  /**
   * Reusable compiled statement that sets deviceName and sipNumber on the rows that match a userId
   * and apiId pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDataOfSelectedDeviceOfMy2nUser;

  /**
   * Reusable compiled statement that rewrites extended info for the device that a user has
   * selected.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExtendedDataOfSelectedDeviceOfMy2nUser;

  /**
   * Reusable compiled statement that removes a user's selected-device rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSelectedDeviceByUserId;

  /**
   * Reusable compiled statement that refreshes the proxy and naming fields of the device that
   * matches a userId and sipNumber pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSipDevice;

  /**
   * Reusable compiled statement that deletes the certificates stored for one device id.
   */
  private final SharedSQLiteStatement __preparedStmtOfEraseDeviceCertificates;

  /**
   * Reusable compiled statement that deletes every device except the one whose id it is given.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearOtherDeviceData;

  /**
   * Combines a plain INSERT with an UPDATE for extended_device_info_entity, so
   * upsertExtendedDeviceInfo can write a row whether or not one already exists for that
   * sipDeviceId.
   */
  private final EntityUpsertionAdapter<ExtendedDeviceInfoEntity> __upsertionAdapterOfExtendedDeviceInfoEntity;

  /**
   * Builds every adapter and shared statement against the given database. The SQL text is only
   * supplied through createQuery; Room compiles it lazily when a statement is first acquired.
   */
  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSipDeviceEntity = new EntityInsertionAdapter<SipDeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound deviceId of 0 into NULL. An entity that has not been stored
        // yet, with id 0, therefore gets a fresh row id from SQLite instead of literally 0. Any
        // other id is inserted as given and, under OR REPLACE, overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `sip_device_entity` (`userId`,`apiId`,`deviceName`,`sipNumber`,`phonebookName`,`deviceId`,`proxyAddress`,`proxyPort`,`proxySipsPort`,`proxyUserName`,`proxySipsEnabled`,`proxySrtpEnabled`,`proxyPassword_initializationVector`,`proxyPassword_salt`,`proxyPassword_encryptedString`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SipDeviceEntity entity) {
        // Bind positions follow the column list in the INSERT text one to one. Reordering either
        // side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getApiId());
        statement.bindString(3, entity.getDeviceName());
        statement.bindString(4, entity.getSipNumber());
        statement.bindString(5, entity.getPhonebookName());
        // Position 6 is the deviceId that the SQL passes through nullif, so 0 here means a new
        // row.
        statement.bindLong(6, entity.getDeviceId());
        // ProxyInfo is stored flattened into the device row rather than in a table of its own. Its
        // fields occupy positions 7 to 15, and the read paths later rebuild it from the same
        // columns.
        final ProxyInfo _tmpProxyInfo = entity.getProxyInfo();
        statement.bindString(7, _tmpProxyInfo.getProxyAddress());
        statement.bindLong(8, _tmpProxyInfo.getProxyPort());
        statement.bindLong(9, _tmpProxyInfo.getProxySipsPort());
        statement.bindString(10, _tmpProxyInfo.getProxyUserName());
        // SQLite has no boolean type, so flags are stored as 1 or 0. The readers treat any nonzero
        // value as true.
        final int _tmp = _tmpProxyInfo.getProxySipsEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = _tmpProxyInfo.getProxySrtpEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        // The encrypted proxy password is kept as three separate blobs: initialization vector,
        // salt and ciphertext. All three are needed to rebuild an EncryptionDataDb on read, so
        // they must always be bound together.
        final EncryptionDataDb _tmpEncryptedPassword = _tmpProxyInfo.getEncryptedPassword();
        statement.bindBlob(13, _tmpEncryptedPassword.getInitializationVector());
        statement.bindBlob(14, _tmpEncryptedPassword.getSalt());
        statement.bindBlob(15, _tmpEncryptedPassword.getEncryptedString());
      }
    };
    this.__insertionAdapterOfSelectedDeviceEntity = new EntityInsertionAdapter<SelectedDeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Both version columns are nullable, unlike the two ids and the subscription id, which are
        // bound as plain longs.
        return "INSERT OR REPLACE INTO `selected_device_entity` (`my2nUserId`,`selectedDeviceId`,`selectedDeviceNotificationSubscriptionId`,`selectedDeviceNotificationSubscriptionLastAppVersionCode`,`selectedDeviceNotificationSubscriptionLastAppVersionName`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SelectedDeviceEntity entity) {
        statement.bindLong(1, entity.getMy2nUserId());
        statement.bindLong(2, entity.getSelectedDeviceId());
        statement.bindLong(3, entity.getSelectedDeviceNotificationSubscriptionId());
        // A null boxed version code is bound as SQL NULL. Calling bindLong here would unbox the
        // null and throw.
        if (entity.getSelectedDeviceNotificationSubscriptionLastAppVersionCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getSelectedDeviceNotificationSubscriptionLastAppVersionCode());
        }
        if (entity.getSelectedDeviceNotificationSubscriptionLastAppVersionName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSelectedDeviceNotificationSubscriptionLastAppVersionName());
        }
      }
    };
    this.__insertionAdapterOfSipsCertificateEntity = new EntityInsertionAdapter<SipsCertificateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The certificate row is keyed by sipDeviceId. OR REPLACE means that inserting a second
        // certificate for the same device overwrites the first, if that column carries the key.
        return "INSERT OR REPLACE INTO `sips_certificate_entity` (`sipDeviceId`,`publicCertificate`,`certificateEndDate`,`certificate_initializationVector`,`certificate_salt`,`certificate_encryptedString`,`key_initializationVector`,`key_salt`,`key_encryptedString`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SipsCertificateEntity entity) {
        statement.bindLong(1, entity.getSipDeviceId());
        statement.bindString(2, entity.getPublicCertificate());
        // The converter may return null for a null Date, and that case is bound as SQL NULL. The
        // certificate fetcher later refuses such a row with an IllegalStateException.
        final Long _tmp = __dateConverter.fromDateType(entity.getCertificateEndDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final EncryptionDataDb _tmpEncryptedClientCertificate = entity.getEncryptedClientCertificate();
        statement.bindBlob(4, _tmpEncryptedClientCertificate.getInitializationVector());
        statement.bindBlob(5, _tmpEncryptedClientCertificate.getSalt());
        statement.bindBlob(6, _tmpEncryptedClientCertificate.getEncryptedString());
        final EncryptionDataDb _tmpEncryptedClientCertificateKey = entity.getEncryptedClientCertificateKey();
        statement.bindBlob(7, _tmpEncryptedClientCertificateKey.getInitializationVector());
        statement.bindBlob(8, _tmpEncryptedClientCertificateKey.getSalt());
        statement.bindBlob(9, _tmpEncryptedClientCertificateKey.getEncryptedString());
      }
    };
    this.__updateAdapterOfSipDeviceEntity = new EntityDeletionOrUpdateAdapter<SipDeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation cancel only this statement and raise an error.
        // That error propagates out of updateDevice and causes the surrounding transaction to roll
        // back.
        return "UPDATE OR ABORT `sip_device_entity` SET `userId` = ?,`apiId` = ?,`deviceName` = ?,`sipNumber` = ?,`phonebookName` = ?,`deviceId` = ?,`proxyAddress` = ?,`proxyPort` = ?,`proxySipsPort` = ?,`proxyUserName` = ?,`proxySipsEnabled` = ?,`proxySrtpEnabled` = ?,`proxyPassword_initializationVector` = ?,`proxyPassword_salt` = ?,`proxyPassword_encryptedString` = ? WHERE `deviceId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SipDeviceEntity entity) {
        statement.bindLong(1, entity.getUserId());
        statement.bindLong(2, entity.getApiId());
        statement.bindString(3, entity.getDeviceName());
        statement.bindString(4, entity.getSipNumber());
        statement.bindString(5, entity.getPhonebookName());
        // The SET list also writes deviceId, from the same entity value that the WHERE clause uses
        // at position 16. The key therefore stays the same.
        statement.bindLong(6, entity.getDeviceId());
        final ProxyInfo _tmpProxyInfo = entity.getProxyInfo();
        statement.bindString(7, _tmpProxyInfo.getProxyAddress());
        statement.bindLong(8, _tmpProxyInfo.getProxyPort());
        statement.bindLong(9, _tmpProxyInfo.getProxySipsPort());
        statement.bindString(10, _tmpProxyInfo.getProxyUserName());
        final int _tmp = _tmpProxyInfo.getProxySipsEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp);
        final int _tmp_1 = _tmpProxyInfo.getProxySrtpEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final EncryptionDataDb _tmpEncryptedPassword = _tmpProxyInfo.getEncryptedPassword();
        statement.bindBlob(13, _tmpEncryptedPassword.getInitializationVector());
        statement.bindBlob(14, _tmpEncryptedPassword.getSalt());
        statement.bindBlob(15, _tmpEncryptedPassword.getEncryptedString());
        // Position 16 feeds WHERE deviceId, which selects the row to rewrite. An entity whose id
        // matches no row updates nothing.
        statement.bindLong(16, entity.getDeviceId());
      }
    };
    this.__updateAdapterOfSipsCertificateEntity = new EntityDeletionOrUpdateAdapter<SipsCertificateEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Unlike the device update, this uses OR REPLACE. If the new values break a uniqueness
        // constraint, SQLite removes the conflicting row rather than failing.
        return "UPDATE OR REPLACE `sips_certificate_entity` SET `sipDeviceId` = ?,`publicCertificate` = ?,`certificateEndDate` = ?,`certificate_initializationVector` = ?,`certificate_salt` = ?,`certificate_encryptedString` = ?,`key_initializationVector` = ?,`key_salt` = ?,`key_encryptedString` = ? WHERE `sipDeviceId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SipsCertificateEntity entity) {
        statement.bindLong(1, entity.getSipDeviceId());
        statement.bindString(2, entity.getPublicCertificate());
        final Long _tmp = __dateConverter.fromDateType(entity.getCertificateEndDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        final EncryptionDataDb _tmpEncryptedClientCertificate = entity.getEncryptedClientCertificate();
        statement.bindBlob(4, _tmpEncryptedClientCertificate.getInitializationVector());
        statement.bindBlob(5, _tmpEncryptedClientCertificate.getSalt());
        statement.bindBlob(6, _tmpEncryptedClientCertificate.getEncryptedString());
        final EncryptionDataDb _tmpEncryptedClientCertificateKey = entity.getEncryptedClientCertificateKey();
        statement.bindBlob(7, _tmpEncryptedClientCertificateKey.getInitializationVector());
        statement.bindBlob(8, _tmpEncryptedClientCertificateKey.getSalt());
        statement.bindBlob(9, _tmpEncryptedClientCertificateKey.getEncryptedString());
        // Position 10 selects the row by sipDeviceId, the same value written at position 1.
        statement.bindLong(10, entity.getSipDeviceId());
      }
    };
    this.__preparedStmtOfUpdateDevicePhonebookName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The two placeholders are bound in text order: phonebookName first, then deviceId.
        final String _query = "\n"
                + "            UPDATE  sip_device_entity\n"
                + "            SET     phonebookName = ?\n"
                + "            WHERE   deviceId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfMigrateSipDevice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rebinding userId moves a device row from one owner to another while leaving its deviceId
        // unchanged. Certificates and extended info that are looked up by deviceId therefore stay
        // attached to it.
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET userId = ?\n"
                + "            WHERE deviceId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDataOfSelectedDeviceOfMy2nUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on userId together with apiId, not on deviceId. If several rows share that pair,
        // all of them are renamed.
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET deviceName = ?, sipNumber = ?\n"
                + "            WHERE userId = ? AND apiId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExtendedDataOfSelectedDeviceOfMy2nUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The subquery looks up the device id through the user's selected_device_entity row. If
        // the user has no selection, it yields NULL, and sipDeviceId = NULL matches nothing, so no
        // row changes. Migration username and migration password columns are not touched here.
        final String _query = "\n"
                + "            UPDATE      extended_device_info_entity\n"
                + "            SET         deviceUsername = ?,\n"
                + "                        devicePassword_initializationVector = ?,\n"
                + "                        devicePassword_salt = ?,\n"
                + "                        devicePassword_encryptedString = ?,\n"
                + "                        type = ?,\n"
                + "                        siteId = ?,\n"
                + "                        siteName = ?,\n"
                + "                        companyId = ?,\n"
                + "                        companyName = ?,\n"
                + "                        hasBeenMigrated = ?\n"
                + "            WHERE       sipDeviceId = (\n"
                + "                    SELECT      si.deviceId\n"
                + "                    FROM        selected_device_entity se\n"
                + "                    INNER JOIN  sip_device_entity si\n"
                + "                    ON          se.selectedDeviceId = si.deviceId\n"
                + "                    WHERE       se.my2nUserId = ?\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSelectedDeviceByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every selected_device_entity row for the given my2nUserId. The device rows
        // themselves stay in place.
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM selected_device_entity\n"
                + "            WHERE my2nUserId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSipDevice = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The WHERE pair (userId, sipNumber) identifies the row. The SET list changes neither
        // column, nor deviceId, so the row keeps its identity and its relations.
        final String _query = "\n"
                + "            UPDATE sip_device_entity\n"
                + "            SET apiId = ?,\n"
                + "                deviceName = ?,\n"
                + "                phonebookName = ?,\n"
                + "                proxyPort = ?,\n"
                + "                proxySipsPort = ?,\n"
                + "                proxyAddress = ?,\n"
                + "                proxyUserName = ?,\n"
                + "                proxyPassword_initializationVector = ?,\n"
                + "                proxyPassword_salt = ?,\n"
                + "                proxyPassword_encryptedString = ?,\n"
                + "                proxySipsEnabled = ?,\n"
                + "                proxySrtpEnabled = ?\n"
                + "            WHERE userId = ? AND sipNumber = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfEraseDeviceCertificates = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every certificate row whose sipDeviceId equals the argument. The device row
        // stays.
        final String _query = "\n"
                + "            DELETE FROM sips_certificate_entity\n"
                + "            WHERE sipDeviceId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfClearOtherDeviceData = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Example: with stored deviceIds 3, 5 and 9, passing 5 deletes rows 3 and 9 and keeps 5. A
        // deviceNotToDeleteId that matches no row empties the table.
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM sip_device_entity\n"
                + "            WHERE deviceId != ?\n"
                + "        ";
        return _query;
      }
    };
    // Room's upsert adapter first tries the plain INSERT below. When that fails on a unique
    // constraint, it runs the UPDATE instead, so one call covers both a new and an existing
    // sipDeviceId.
    this.__upsertionAdapterOfExtendedDeviceInfoEntity = new EntityUpsertionAdapter<ExtendedDeviceInfoEntity>(new EntityInsertionAdapter<ExtendedDeviceInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // This is plain INSERT with no conflict clause. The constraint error it raises on a
        // duplicate key is what sends the upsert to the update branch.
        return "INSERT INTO `extended_device_info_entity` (`sipDeviceId`,`deviceUsername`,`type`,`siteId`,`siteName`,`companyId`,`companyName`,`hasBeenMigrated`,`migrationUsername`,`devicePassword_initializationVector`,`devicePassword_salt`,`devicePassword_encryptedString`,`migrationPassword_initializationVector`,`migrationPassword_salt`,`migrationPassword_encryptedString`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ExtendedDeviceInfoEntity entity) {
        // Positions follow the INSERT column list. Note that the device password blobs come after
        // migrationUsername at 10 to 12, even though the entity constructor takes them earlier.
        statement.bindLong(1, entity.getSipDeviceId());
        statement.bindString(2, entity.getDeviceUsername());
        statement.bindString(3, entity.getType());
        statement.bindLong(4, entity.getSiteId());
        statement.bindString(5, entity.getSiteName());
        statement.bindLong(6, entity.getCompanyId());
        statement.bindString(7, entity.getCompanyName());
        final int _tmp = entity.getHasBeenMigrated() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindString(9, entity.getMigrationUsername());
        final EncryptionDataDb _tmpEncryptedPassword = entity.getEncryptedPassword();
        statement.bindBlob(10, _tmpEncryptedPassword.getInitializationVector());
        statement.bindBlob(11, _tmpEncryptedPassword.getSalt());
        statement.bindBlob(12, _tmpEncryptedPassword.getEncryptedString());
        final EncryptionDataDb _tmpMigrationPassword = entity.getMigrationPassword();
        statement.bindBlob(13, _tmpMigrationPassword.getInitializationVector());
        statement.bindBlob(14, _tmpMigrationPassword.getSalt());
        statement.bindBlob(15, _tmpMigrationPassword.getEncryptedString());
      }
    }, new EntityDeletionOrUpdateAdapter<ExtendedDeviceInfoEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Position 16 selects the existing row by sipDeviceId. The update branch rewrites all
        // fifteen columns, migration fields included.
        return "UPDATE `extended_device_info_entity` SET `sipDeviceId` = ?,`deviceUsername` = ?,`type` = ?,`siteId` = ?,`siteName` = ?,`companyId` = ?,`companyName` = ?,`hasBeenMigrated` = ?,`migrationUsername` = ?,`devicePassword_initializationVector` = ?,`devicePassword_salt` = ?,`devicePassword_encryptedString` = ?,`migrationPassword_initializationVector` = ?,`migrationPassword_salt` = ?,`migrationPassword_encryptedString` = ? WHERE `sipDeviceId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ExtendedDeviceInfoEntity entity) {
        statement.bindLong(1, entity.getSipDeviceId());
        statement.bindString(2, entity.getDeviceUsername());
        statement.bindString(3, entity.getType());
        statement.bindLong(4, entity.getSiteId());
        statement.bindString(5, entity.getSiteName());
        statement.bindLong(6, entity.getCompanyId());
        statement.bindString(7, entity.getCompanyName());
        final int _tmp = entity.getHasBeenMigrated() ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindString(9, entity.getMigrationUsername());
        final EncryptionDataDb _tmpEncryptedPassword = entity.getEncryptedPassword();
        statement.bindBlob(10, _tmpEncryptedPassword.getInitializationVector());
        statement.bindBlob(11, _tmpEncryptedPassword.getSalt());
        statement.bindBlob(12, _tmpEncryptedPassword.getEncryptedString());
        final EncryptionDataDb _tmpMigrationPassword = entity.getMigrationPassword();
        statement.bindBlob(13, _tmpMigrationPassword.getInitializationVector());
        statement.bindBlob(14, _tmpMigrationPassword.getSalt());
        statement.bindBlob(15, _tmpMigrationPassword.getEncryptedString());
        statement.bindLong(16, entity.getSipDeviceId());
      }
    });
  }

  /**
   * Returns a deferred insert: nothing is written until the Single is subscribed, and each
   * subscription inserts again. The emitted value is the row id SQLite reports for the inserted
   * row, which for a deviceId of 0 is the newly assigned id.
   */
  @Override
  public Single<Long> insertDevice(final SipDeviceEntity sipDeviceEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Begin, mark successful, then end in finally. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back before the
        // error reaches the subscriber.
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the INSERT OR REPLACE with the entity bound by the adapter
          // above and hands back the row id as a Long.
          final Long _result = __insertionAdapterOfSipDeviceEntity.insertAndReturnId(sipDeviceEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Stores which device a user has selected. Through INSERT OR REPLACE, reselecting in a way that
   * conflicts with an existing row replaces that row.
   */
  @Override
  public Completable selectDeviceForMy2nUser(final SelectedDeviceEntity selectedDeviceEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelectedDeviceEntity.insert(selectedDeviceEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Inserts or replaces one certificate row inside its own transaction. Completes with no value,
   * or errors if binding or SQLite fails.
   */
  @Override
  public Completable insertDeviceCertificates(final SipsCertificateEntity sipsCertificateEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSipsCertificateEntity.insert(sipsCertificateEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Writes every field of the entity back to the row with the same deviceId, inside a transaction.
   */
  @Override
  public Completable updateDevice(final SipDeviceEntity sipDeviceEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle reports the number of affected rows, but that count is discarded here. An
          // entity whose deviceId matches no row completes normally, having changed nothing.
          __updateAdapterOfSipDeviceEntity.handle(sipDeviceEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Rewrites the certificate row that matches the entity's sipDeviceId, with OR REPLACE conflict
   * handling.
   */
  @Override
  public Completable updateDeviceCertificates(final SipsCertificateEntity sipsCertificateEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // As with the device update, the affected-row count is ignored, so a missing certificate
          // row is not reported as an error.
          __updateAdapterOfSipsCertificateEntity.handle(sipsCertificateEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Changes only the phonebook name of one device. Other columns, certificates and extended info
   * stay as they are.
   */
  @Override
  public Completable updateDevicePhonebookName(final long deviceId, final String phonebookName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement. It must reach release in the finally
        // below, or the statement stays marked as in use and later calls have to compile a fresh
        // copy.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDevicePhonebookName.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, phonebookName);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        // The statement is bound before the transaction starts, and released after the transaction
        // has ended, so release runs even when execution throws.
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the changed-row count, which is unused. An unknown
            // deviceId is therefore not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDevicePhonebookName.release(_stmt);
        }
      }
    });
  }

  /**
   * Reassigns the device with the given id to newUserId. Note the bind order: newUserId is
   * placeholder 1 and sipDeviceId is placeholder 2, the reverse of the parameter order.
   */
  @Override
  public Completable migrateSipDevice(final long sipDeviceId, final long newUserId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMigrateSipDevice.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newUserId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, sipDeviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMigrateSipDevice.release(_stmt);
        }
      }
    });
  }

  /**
   * Despite the selected-device wording, this statement updates sip_device_entity by userId and
   * apiId directly and never reads selected_device_entity. The arguments are bound in SQL order:
   * deviceName, sipNumber, userId, then deviceApiId.
   */
  @Override
  public Completable updateDataOfSelectedDeviceOfMy2nUser(final long userId, final long deviceApiId,
      final String deviceName, final String sipNumber) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDataOfSelectedDeviceOfMy2nUser.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, deviceName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, sipNumber);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, deviceApiId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDataOfSelectedDeviceOfMy2nUser.release(_stmt);
        }
      }
    });
  }

  /**
   * Rewrites the extended info of whatever device the user has currently selected. Completes
   * without error even when there is no selection or no extended row, because the UPDATE then
   * matches nothing.
   */
  @Override
  public Completable updateExtendedDataOfSelectedDeviceOfMy2nUser(final long userId,
      @NonNull final String deviceUsername, @NonNull final byte[] devicePasswordInitVector,
      @NonNull final byte[] devicePasswordSalt, @NonNull final byte[] encryptedDevicePassword,
      @NonNull final String deviceType, final long deviceSiteId, @NonNull final String deviceSiteName,
      final long deviceCompanyId, @NonNull final String deviceCompanyName,
      final boolean deviceHasBeenMigrated) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExtendedDataOfSelectedDeviceOfMy2nUser.acquire();
        int _argIndex = 1;
        // Placeholders 1 to 10 are the SET values in text order. The password is passed as its
        // three separate encryption parts, which must belong together.
        _stmt.bindString(_argIndex, deviceUsername);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, devicePasswordInitVector);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, devicePasswordSalt);
        _argIndex = 4;
        _stmt.bindBlob(_argIndex, encryptedDevicePassword);
        _argIndex = 5;
        _stmt.bindString(_argIndex, deviceType);
        _argIndex = 6;
        _stmt.bindLong(_argIndex, deviceSiteId);
        _argIndex = 7;
        _stmt.bindString(_argIndex, deviceSiteName);
        _argIndex = 8;
        _stmt.bindLong(_argIndex, deviceCompanyId);
        _argIndex = 9;
        _stmt.bindString(_argIndex, deviceCompanyName);
        _argIndex = 10;
        // The migrated flag is stored as 1 or 0, matching how the extended-info fetcher reads it
        // back.
        final int _tmp = deviceHasBeenMigrated ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 11;
        // userId is bound last because it feeds the subquery's se.my2nUserId, the eleventh
        // placeholder in the text.
        _stmt.bindLong(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateExtendedDataOfSelectedDeviceOfMy2nUser.release(_stmt);
        }
      }
    });
  }

  /**
   * Clears the user's device selection. Afterwards getSelectedDeviceByMy2nUserId completes empty
   * for that user, and the extended-data update above matches nothing.
   */
  @Override
  public Completable deleteSelectedDeviceByUserId(final long userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSelectedDeviceByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteSelectedDeviceByUserId.release(_stmt);
        }
      }
    });
  }

  /**
   * Refreshes a device found by owner and SIP number. The Java parameter order differs from the
   * SQL order, so the bind block below follows the placeholders, not the signature: phonebookName,
   * the last parameter, goes to placeholder 3.
   */
  @Override
  public Completable updateSipDevice(final long userId, final String sipNumber, final long deviceApiId,
      final String deviceName, final String proxyAddress, final String proxyUsername,
      final byte[] proxyPasswordInitVector, final byte[] proxyPasswordSalt,
      final byte[] encryptedProxyPassword, final int proxyPort, final int proxySipsPort,
      final boolean sipsEnabled, final boolean srtpEnabled, final String phonebookName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSipDevice.acquire();
        // Placeholders 1 to 12 are the SET columns in text order: apiId, deviceName,
        // phonebookName, ports, address, user name, the three password parts, then the two flags.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceApiId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, deviceName);
        _argIndex = 3;
        _stmt.bindString(_argIndex, phonebookName);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, proxyPort);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, proxySipsPort);
        _argIndex = 6;
        _stmt.bindString(_argIndex, proxyAddress);
        _argIndex = 7;
        _stmt.bindString(_argIndex, proxyUsername);
        _argIndex = 8;
        _stmt.bindBlob(_argIndex, proxyPasswordInitVector);
        _argIndex = 9;
        _stmt.bindBlob(_argIndex, proxyPasswordSalt);
        _argIndex = 10;
        _stmt.bindBlob(_argIndex, encryptedProxyPassword);
        _argIndex = 11;
        final int _tmp = sipsEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 12;
        final int _tmp_1 = srtpEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 13;
        // Placeholders 13 and 14 form the WHERE clause. If no row has this userId and sipNumber
        // pair, nothing changes and the Completable still completes.
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 14;
        _stmt.bindString(_argIndex, sipNumber);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateSipDevice.release(_stmt);
        }
      }
    });
  }

  /**
   * Removes the certificate stored for one device, for example before a new one is inserted.
   */
  @Override
  public Completable eraseDeviceCertificates(final long sipDeviceId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfEraseDeviceCertificates.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sipDeviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfEraseDeviceCertificates.release(_stmt);
        }
      }
    });
  }

  /**
   * Keeps a single device row and deletes all others in one transaction, using the device id that
   * is to be kept.
   */
  @Override
  public Completable clearOtherDeviceData(final long deviceNotToDeleteId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearOtherDeviceData.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceNotToDeleteId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearOtherDeviceData.release(_stmt);
        }
      }
    });
  }

  /**
   * Writes extended info through the insert-then-update adapter, inside a transaction, so the
   * whole upsert commits or rolls back as one.
   */
  @Override
  public Completable upsertExtendedDeviceInfo(
      final ExtendedDeviceInfoEntity extendedDeviceInfoEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfExtendedDeviceInfoEntity.upsert(extendedDeviceInfoEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Finds the device with the given SIP number that belongs to a user present in both user_entity
   * and sip_user_entity. Devices of users missing from either table are not returned. If several
   * rows match, only the first is used.
   */
  @Override
  public Maybe<DeviceShallowRelation> getDeviceOfMigratedUser(final String sipNumber) {
    final String _sql = "\n"
            + "            SELECT     *\n"
            + "            FROM       sip_device_entity sd\n"
            + "            INNER JOIN user_entity u\n"
            + "            ON         sd.userId = u.id\n"
            + "            INNER JOIN sip_user_entity su\n"
            + "            ON         u.id = su.userId\n"
            + "            WHERE      sd.sipNumber = ?\n"
            + "        ";
    // The query is bound once here, outside the callable. Every subscription reruns it with the
    // same sipNumber.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sipNumber);
    // Maybe.fromCallable completes empty when the callable returns null, which is what happens
    // when no row matches.
    return Maybe.fromCallable(new Callable<DeviceShallowRelation>() {
      @Override
      @Nullable
      public DeviceShallowRelation call() throws Exception {
        // The main query and the relation fetches run in one transaction, so the certificate and
        // extended-info rows are read from the same database state as the device row.
        __db.beginTransaction();
        try {
          // true lets Room copy the cursor into memory where needed. This cursor is walked twice:
          // once to collect keys and once to build the result.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Indexes are looked up by name because SELECT * over three joined tables puts the
            // device columns at positions that depend on the tables' schemas.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfPhonebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonebookName");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfProxyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyAddress");
            final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPort");
            final int _cursorIndexOfProxySipsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsPort");
            final int _cursorIndexOfProxyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyUserName");
            final int _cursorIndexOfProxySipsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsEnabled");
            final int _cursorIndexOfProxySrtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySrtpEnabled");
            final int _cursorIndexOfProxyPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_initializationVector");
            final int _cursorIndexOfProxyPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_salt");
            final int _cursorIndexOfProxyPasswordEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_encryptedString");
            // These arrays map deviceId to the related row. They start with null values as
            // placeholders, and the fetchers below replace a null only when a matching row exists.
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            final androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDeviceInfos = new androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity>();
            // The first pass records each deviceId once. A repeated id simply overwrites its null
            // entry, so the IN lists built later contain each key once.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionExtendedDeviceInfos.put(_tmpKey_1, null);
            }
            // Rewinding to before the first row lets the result pass start from a clean position
            // after the key pass has consumed the cursor.
            _cursor.moveToPosition(-1);
            // Certificates and extended info are loaded with one IN query per table for all
            // collected ids, instead of one query per device row.
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDeviceInfos);
            final DeviceShallowRelation _result;
            // Only the first row is turned into a result. Relations were fetched for all rows, but
            // anything beyond row one is dropped.
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              // deviceId is not a constructor argument, so it is set right after construction from
              // the same row.
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              // get returns null when no certificate row was found for this deviceId, so the
              // relation carries a null certificate rather than failing.
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_2);
              final ExtendedDeviceInfoEntity _tmpExtendedDeviceInfoEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfDeviceId);
              // Same lookup for extended info: a device without an extended row gets null here.
              _tmpExtendedDeviceInfoEntity = _collectionExtendedDeviceInfos.get(_tmpKey_3);
              _result = new DeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpExtendedDeviceInfoEntity);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The shared query is returned to Room's pool only when this callable object is
      // garbage-collected. Releasing it after one run would break any later resubscription, which
      // reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits true if some device row has both this userId and this SIP number, otherwise false.
   */
  @Override
  public Single<Boolean> userHasDevice(final long userId, final String deviceSip) {
    // The CASE over EXISTS always produces exactly one row holding 0 or 1, so the empty-result
    // error below cannot come from this query.
    final String _sql = "\n"
            + "            SELECT\n"
            + "                CASE\n"
            + "                    WHEN EXISTS (\n"
            + "                        SELECT NULL\n"
            + "                        FROM sip_device_entity sd\n"
            + "                        WHERE sd.userId = ? AND sd.sipNumber = ?) THEN 1\n"
            + "                    ELSE 0\n"
            + "                END\n"
            + "            \n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, deviceSip);
    // RxRoom.createSingle runs the callable on subscription and delivers a thrown exception as the
    // Single's error.
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any nonzero value maps to true. A NULL would map to null and reach the exception
            // below, but the CASE never yields NULL.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up the id of the device with this SIP number owned by this user. If several rows match,
   * the first returned by SQLite is used.
   */
  @Override
  public Single<Long> getDeviceIdBySipAndUserId(final long userId, final String deviceSip) {
    final String _sql = "\n"
            + "            SELECT sd.deviceId\n"
            + "            FROM sip_device_entity sd\n"
            + "            WHERE sd.sipNumber = ? AND sd.userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // deviceSip is placeholder 1 and userId is placeholder 2, the reverse of the method's
    // parameter order, because the WHERE clause names sipNumber first.
    _statement.bindString(_argIndex, deviceSip);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createSingle(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A Single must emit a value, so no matching row, or a NULL id, turns into an
          // EmptyResultSetException error instead of an empty completion.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads one device by its id together with its certificate and extended info. The Maybe
   * completes empty when the id is unknown.
   */
  @Override
  public Maybe<DeviceShallowRelation> getDeviceById(final long deviceId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity\n"
            + "            WHERE deviceId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    return Maybe.fromCallable(new Callable<DeviceShallowRelation>() {
      @Override
      @Nullable
      public DeviceShallowRelation call() throws Exception {
        // As in getDeviceOfMigratedUser, the device query and both relation fetches share one
        // transaction, so the result reflects a single state of the database.
        __db.beginTransaction();
        try {
          // The single-table SELECT * still resolves columns by name, which keeps the reads
          // correct if the table's column order changes.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfPhonebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonebookName");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfProxyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyAddress");
            final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPort");
            final int _cursorIndexOfProxySipsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsPort");
            final int _cursorIndexOfProxyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyUserName");
            final int _cursorIndexOfProxySipsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsEnabled");
            final int _cursorIndexOfProxySrtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySrtpEnabled");
            final int _cursorIndexOfProxyPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_initializationVector");
            final int _cursorIndexOfProxyPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_salt");
            final int _cursorIndexOfProxyPasswordEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_encryptedString");
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            final androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDeviceInfos = new androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity>();
            // With WHERE deviceId = ?, this pass collects at most the one requested id, so each
            // relation fetch binds a single IN placeholder.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionExtendedDeviceInfos.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDeviceInfos);
            final DeviceShallowRelation _result;
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_2);
              final ExtendedDeviceInfoEntity _tmpExtendedDeviceInfoEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpExtendedDeviceInfoEntity = _collectionExtendedDeviceInfos.get(_tmpKey_3);
              // Both related objects may be null here: a device without a certificate or without
              // extended info is still returned.
              _result = new DeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpExtendedDeviceInfoEntity);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads just the phonebook name of one device. Completes empty both when the device is missing
   * and when its phonebookName column is NULL.
   */
  @Override
  public Maybe<String> getPhonebookNameByDeviceId(final long deviceId) {
    final String _sql = "\n"
            + "            SELECT      sde.phonebookName\n"
            + "            FROM        sip_device_entity sde\n"
            + "            WHERE       deviceId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    return Maybe.fromCallable(new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // No row and a NULL value end the same way: the callable returns null and the Maybe
          // completes without a value.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same query as getPhonebookNameByDeviceId, but it is rerun each time sip_device_entity changes,
   * so subscribers see renames made through updateDevicePhonebookName or updateSipDevice.
   */
  @Override
  public Observable<String> observePhonebookNameByDeviceId(final long deviceId) {
    final String _sql = "\n"
            + "            SELECT      sde.phonebookName\n"
            + "            FROM        sip_device_entity sde\n"
            + "            WHERE       deviceId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, deviceId);
    // Only sip_device_entity is watched, since that is the one table the query reads. In RxRoom's
    // pipeline a null result produces no emission, so a missing device or NULL name emits nothing.
    return RxRoom.createObservable(__db, false, new String[]{"sip_device_entity"}, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the device that the given user has selected, with its certificate, selection row and
   * extended info. Completes empty if the user has no selection or the selected device row is
   * gone.
   */
  @Override
  public Maybe<SelectedDeviceShallowRelation> getSelectedDeviceByMy2nUserId(final long userId) {
    // The outer SELECT narrows the joined rows to the fifteen sip_device_entity columns in a fixed
    // order. That fixed order is what the hard-coded cursor indexes below depend on.
    final String _sql = "SELECT `userId`, `apiId`, `deviceName`, `sipNumber`, `phonebookName`, `deviceId`, `proxyAddress`, `proxyPort`, `proxySipsPort`, `proxyUserName`, `proxySipsEnabled`, `proxySrtpEnabled`, `proxyPassword_initializationVector`, `proxyPassword_salt`, `proxyPassword_encryptedString` FROM (\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity d\n"
            + "            INNER JOIN selected_device_entity s\n"
            + "            ON d.deviceId = s.selectedDeviceId\n"
            + "            WHERE s.my2nUserId = ?\n"
            + "        )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return Maybe.fromCallable(new Callable<SelectedDeviceShallowRelation>() {
      @Override
      @Nullable
      public SelectedDeviceShallowRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Positions mirror the outer column list: userId 0, apiId 1, deviceName 2, sipNumber
            // 3, phonebookName 4, deviceId 5, and so on up to proxyPassword_encryptedString 14.
            // Editing that list means renumbering these.
            final int _cursorIndexOfUserId = 0;
            final int _cursorIndexOfApiId = 1;
            final int _cursorIndexOfDeviceName = 2;
            final int _cursorIndexOfSipNumber = 3;
            final int _cursorIndexOfPhonebookName = 4;
            final int _cursorIndexOfDeviceId = 5;
            final int _cursorIndexOfProxyAddress = 6;
            final int _cursorIndexOfProxyPort = 7;
            final int _cursorIndexOfProxySipsPort = 8;
            final int _cursorIndexOfProxyUserName = 9;
            final int _cursorIndexOfProxySipsEnabled = 10;
            final int _cursorIndexOfProxySrtpEnabled = 11;
            final int _cursorIndexOfProxyPasswordInitializationVector = 12;
            final int _cursorIndexOfProxyPasswordSalt = 13;
            final int _cursorIndexOfProxyPasswordEncryptedString = 14;
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            // The selection row is fetched again by deviceId, through selectedDeviceId. It is
            // loaded independently of the join, so it is not restricted to this user.
            final androidx.collection.LongSparseArray<SelectedDeviceEntity> _collectionSelectedDevices = new androidx.collection.LongSparseArray<SelectedDeviceEntity>();
            final androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDeviceInfos = new androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSelectedDevices.put(_tmpKey_1, null);
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionExtendedDeviceInfos.put(_tmpKey_2, null);
            }
            // Rewinding resets the cursor after the key pass so moveToFirst below reads row one
            // afresh.
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(_collectionSelectedDevices);
            __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDeviceInfos);
            final SelectedDeviceShallowRelation _result;
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_3);
              final SelectedDeviceEntity _tmpSelectedDeviceEntity;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSelectedDeviceEntity = _collectionSelectedDevices.get(_tmpKey_4);
              final ExtendedDeviceInfoEntity _tmpExtendedDeviceInfoEntity;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpExtendedDeviceInfoEntity = _collectionExtendedDeviceInfos.get(_tmpKey_5);
              // The relation is built from the first joined row only. Its SelectedDeviceEntity is
              // whatever selection row the fetcher stored for that deviceId.
              _result = new SelectedDeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpSelectedDeviceEntity,_tmpExtendedDeviceInfoEntity);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable form of the selected-device lookup. It emits a whole list on every change, an empty
   * list when nothing is selected, because the callable never returns null.
   */
  @Override
  public Observable<List<SelectedDeviceShallowRelation>> getSelectedDeviceByMy2nUserIdObservable(
      final long userId) {
    final String _sql = "SELECT `userId`, `apiId`, `deviceName`, `sipNumber`, `phonebookName`, `deviceId`, `proxyAddress`, `proxyPort`, `proxySipsPort`, `proxyUserName`, `proxySipsEnabled`, `proxySrtpEnabled`, `proxyPassword_initializationVector`, `proxyPassword_salt`, `proxyPassword_encryptedString` FROM (\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity d\n"
            + "            INNER JOIN selected_device_entity s\n"
            + "            ON d.deviceId = s.selectedDeviceId\n"
            + "            WHERE s.my2nUserId = ?\n"
            + "        )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Four tables are watched because the result mixes device columns with certificate, selection
    // and extended-info rows. A change in any of them reruns the query and emits a fresh list.
    return RxRoom.createObservable(__db, true, new String[]{"sips_certificate_entity","selected_device_entity","extended_device_info_entity","sip_device_entity"}, new Callable<List<SelectedDeviceShallowRelation>>() {
      @Override
      @NonNull
      public List<SelectedDeviceShallowRelation> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = 0;
            final int _cursorIndexOfApiId = 1;
            final int _cursorIndexOfDeviceName = 2;
            final int _cursorIndexOfSipNumber = 3;
            final int _cursorIndexOfPhonebookName = 4;
            final int _cursorIndexOfDeviceId = 5;
            final int _cursorIndexOfProxyAddress = 6;
            final int _cursorIndexOfProxyPort = 7;
            final int _cursorIndexOfProxySipsPort = 8;
            final int _cursorIndexOfProxyUserName = 9;
            final int _cursorIndexOfProxySipsEnabled = 10;
            final int _cursorIndexOfProxySrtpEnabled = 11;
            final int _cursorIndexOfProxyPasswordInitializationVector = 12;
            final int _cursorIndexOfProxyPasswordSalt = 13;
            final int _cursorIndexOfProxyPasswordEncryptedString = 14;
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            final androidx.collection.LongSparseArray<SelectedDeviceEntity> _collectionSelectedDevices = new androidx.collection.LongSparseArray<SelectedDeviceEntity>();
            final androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDeviceInfos = new androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSelectedDevices.put(_tmpKey_1, null);
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionExtendedDeviceInfos.put(_tmpKey_2, null);
            }
            // After the key pass the cursor sits past the last row. Moving to position -1 lets the
            // while loop below start at row one again.
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(_collectionSelectedDevices);
            __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDeviceInfos);
            // The list is sized to the row count up front, so filling it needs no growth.
            final List<SelectedDeviceShallowRelation> _result = new ArrayList<SelectedDeviceShallowRelation>(_cursor.getCount());
            // Unlike the single-result variants, every joined row becomes a list entry. A user
            // with two selection rows for different devices yields two entries.
            while (_cursor.moveToNext()) {
              final SelectedDeviceShallowRelation _item;
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_3);
              final SelectedDeviceEntity _tmpSelectedDeviceEntity;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSelectedDeviceEntity = _collectionSelectedDevices.get(_tmpKey_4);
              final ExtendedDeviceInfoEntity _tmpExtendedDeviceInfoEntity;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpExtendedDeviceInfoEntity = _collectionExtendedDeviceInfos.get(_tmpKey_5);
              _item = new SelectedDeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpSelectedDeviceEntity,_tmpExtendedDeviceInfoEntity);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads the device owned by the given SIP user, with its certificate and the sip_user_entity
   * row. Fails with EmptyResultSetException when the user owns no device. With several devices,
   * only the first row is used.
   */
  @Override
  public Single<SipUserDeviceShallowRelation> getDeviceOfSipUser(final long userId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity d\n"
            + "            WHERE d.userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createSingle(new Callable<SipUserDeviceShallowRelation>() {
      @Override
      @NonNull
      public SipUserDeviceShallowRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfPhonebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonebookName");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfProxyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyAddress");
            final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPort");
            final int _cursorIndexOfProxySipsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsPort");
            final int _cursorIndexOfProxyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyUserName");
            final int _cursorIndexOfProxySipsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsEnabled");
            final int _cursorIndexOfProxySrtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySrtpEnabled");
            final int _cursorIndexOfProxyPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_initializationVector");
            final int _cursorIndexOfProxyPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_salt");
            final int _cursorIndexOfProxyPasswordEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_encryptedString");
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            // The user relation is keyed by userId instead of deviceId, so the key pass below
            // reads two different columns into the two arrays.
            final androidx.collection.LongSparseArray<SipUserEntity> _collectionSipUsers = new androidx.collection.LongSparseArray<SipUserEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              // Devices of the same owner share a userId, so the user array ends up with one entry
              // even when several device rows are read.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
              _collectionSipUsers.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntitySipUserEntity(_collectionSipUsers);
            final SipUserDeviceShallowRelation _result;
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_2);
              final SipUserEntity _tmpSipUserEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfUserId);
              // A device whose owner has no sip_user_entity row gets null here. This alone does
              // not trigger the empty-result error.
              _tmpSipUserEntity = _collectionSipUsers.get(_tmpKey_3);
              _result = new SipUserDeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpSipUserEntity);
            } else {
              _result = null;
            }
            // The error is raised before setTransactionSuccessful, so the read transaction ends
            // without being marked successful and the Single fails.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable form of getDeviceOfSipUser. Instead of failing, it returns null when the user owns
   * no device.
   */
  @Override
  public Observable<SipUserDeviceShallowRelation> getDeviceOfSipUserObservable(final long userId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity sd\n"
            + "            WHERE sd.userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Watches the device, certificate and SIP user tables, the three tables this result is read
    // from. Extended info is not part of this relation and is not watched.
    return RxRoom.createObservable(__db, true, new String[]{"sips_certificate_entity","sip_user_entity","sip_device_entity"}, new Callable<SipUserDeviceShallowRelation>() {
      @Override
      @Nullable
      public SipUserDeviceShallowRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfPhonebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonebookName");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfProxyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyAddress");
            final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPort");
            final int _cursorIndexOfProxySipsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsPort");
            final int _cursorIndexOfProxyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyUserName");
            final int _cursorIndexOfProxySipsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsEnabled");
            final int _cursorIndexOfProxySrtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySrtpEnabled");
            final int _cursorIndexOfProxyPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_initializationVector");
            final int _cursorIndexOfProxyPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_salt");
            final int _cursorIndexOfProxyPasswordEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_encryptedString");
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            final androidx.collection.LongSparseArray<SipUserEntity> _collectionSipUsers = new androidx.collection.LongSparseArray<SipUserEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
              _collectionSipUsers.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntitySipUserEntity(_collectionSipUsers);
            final SipUserDeviceShallowRelation _result;
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_2);
              final SipUserEntity _tmpSipUserEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfUserId);
              _tmpSipUserEntity = _collectionSipUsers.get(_tmpKey_3);
              _result = new SipUserDeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpSipUserEntity);
            } else {
              // A null result here means no device row. Through RxRoom's Maybe-based pipeline that
              // produces no emission, rather than an error.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Like getDeviceOfSipUser, but the owner is looked up in anonymous_device_user_entity. It fails
   * with EmptyResultSetException when the user owns no device row.
   */
  @Override
  public Single<AnonymousDeviceUserWithDeviceShallowRelation> getDeviceOfAnonymousDeviceUser(
      final long userId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity sd\n"
            + "            WHERE sd.userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createSingle(new Callable<AnonymousDeviceUserWithDeviceShallowRelation>() {
      @Override
      @NonNull
      public AnonymousDeviceUserWithDeviceShallowRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfPhonebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonebookName");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfProxyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyAddress");
            final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPort");
            final int _cursorIndexOfProxySipsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsPort");
            final int _cursorIndexOfProxyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyUserName");
            final int _cursorIndexOfProxySipsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsEnabled");
            final int _cursorIndexOfProxySrtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySrtpEnabled");
            final int _cursorIndexOfProxyPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_initializationVector");
            final int _cursorIndexOfProxyPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_salt");
            final int _cursorIndexOfProxyPasswordEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_encryptedString");
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            // Anonymous users are keyed by userId, matching the userId column of the device row.
            final androidx.collection.LongSparseArray<AnonymousDeviceUserEntity> _collectionAnonymousDeviceUsers = new androidx.collection.LongSparseArray<AnonymousDeviceUserEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
              _collectionAnonymousDeviceUsers.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityAnonymousDeviceUserEntity(_collectionAnonymousDeviceUsers);
            final AnonymousDeviceUserWithDeviceShallowRelation _result;
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_2);
              final AnonymousDeviceUserEntity _tmpAnonymousDeviceUserEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfUserId);
              // A missing anonymous user row leaves this null. Only a missing device row turns
              // into the error below.
              _tmpAnonymousDeviceUserEntity = _collectionAnonymousDeviceUsers.get(_tmpKey_3);
              _result = new AnonymousDeviceUserWithDeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpAnonymousDeviceUserEntity);
            } else {
              _result = null;
            }
            // Raised inside the transaction before it is marked successful, so the transaction
            // ends unsuccessfully and the Single reports the error.
            if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Observable form of the anonymous-user device lookup. It reruns when devices, certificates or
   * anonymous users change, and emits nothing while no device row exists.
   */
  @Override
  public Observable<AnonymousDeviceUserWithDeviceShallowRelation> getDeviceOfAnonymousDeviceUserObservable(
      final long userId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM sip_device_entity sd\n"
            + "            WHERE sd.userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The watched tables match the three tables read by the device query and its two relation
    // fetches.
    return RxRoom.createObservable(__db, true, new String[]{"sips_certificate_entity","anonymous_device_user_entity","sip_device_entity"}, new Callable<AnonymousDeviceUserWithDeviceShallowRelation>() {
      @Override
      @Nullable
      public AnonymousDeviceUserWithDeviceShallowRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "apiId");
            final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfPhonebookName = CursorUtil.getColumnIndexOrThrow(_cursor, "phonebookName");
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfProxyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyAddress");
            final int _cursorIndexOfProxyPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPort");
            final int _cursorIndexOfProxySipsPort = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsPort");
            final int _cursorIndexOfProxyUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyUserName");
            final int _cursorIndexOfProxySipsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySipsEnabled");
            final int _cursorIndexOfProxySrtpEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proxySrtpEnabled");
            final int _cursorIndexOfProxyPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_initializationVector");
            final int _cursorIndexOfProxyPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_salt");
            final int _cursorIndexOfProxyPasswordEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "proxyPassword_encryptedString");
            final androidx.collection.LongSparseArray<SipsCertificateEntity> _collectionSipsCertificates = new androidx.collection.LongSparseArray<SipsCertificateEntity>();
            final androidx.collection.LongSparseArray<AnonymousDeviceUserEntity> _collectionAnonymousDeviceUsers = new androidx.collection.LongSparseArray<AnonymousDeviceUserEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
              _collectionSipsCertificates.put(_tmpKey, null);
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
              _collectionAnonymousDeviceUsers.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificates);
            __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityAnonymousDeviceUserEntity(_collectionAnonymousDeviceUsers);
            final AnonymousDeviceUserWithDeviceShallowRelation _result;
            if (_cursor.moveToFirst()) {
              final SipDeviceEntity _tmpSipDeviceEntity;
              final long _tmpUserId;
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
              final long _tmpApiId;
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
              final String _tmpDeviceName;
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
              final String _tmpSipNumber;
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              final String _tmpPhonebookName;
              _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
              final String _tmpProxyAddress;
              _tmpProxyAddress = _cursor.getString(_cursorIndexOfProxyAddress);
              final int _tmpProxyPort;
              _tmpProxyPort = _cursor.getInt(_cursorIndexOfProxyPort);
              final int _tmpProxySipsPort;
              _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfProxySipsPort);
              final String _tmpProxyUserName;
              _tmpProxyUserName = _cursor.getString(_cursorIndexOfProxyUserName);
              final boolean _tmpProxySipsEnabled;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfProxySipsEnabled);
              _tmpProxySipsEnabled = _tmp != 0;
              final boolean _tmpProxySrtpEnabled;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfProxySrtpEnabled);
              _tmpProxySrtpEnabled = _tmp_1 != 0;
              final byte[] _tmpProxyPasswordInitializationVector;
              _tmpProxyPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfProxyPasswordInitializationVector);
              final byte[] _tmpProxyPasswordSalt;
              _tmpProxyPasswordSalt = _cursor.getBlob(_cursorIndexOfProxyPasswordSalt);
              final byte[] _tmpProxyPasswordEncryptedString;
              _tmpProxyPasswordEncryptedString = _cursor.getBlob(_cursorIndexOfProxyPasswordEncryptedString);
              final EncryptionDataDb _tmpProxyPassword;
              _tmpProxyPassword = new EncryptionDataDb(_tmpProxyPasswordInitializationVector,_tmpProxyPasswordSalt,_tmpProxyPasswordEncryptedString);
              final ProxyInfo _tmpProxyInfo;
              _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
              _tmpSipDeviceEntity = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
              _tmpSipDeviceEntity.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
              final SipsCertificateEntity _tmpSipsCertificateEntity;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
              _tmpSipsCertificateEntity = _collectionSipsCertificates.get(_tmpKey_2);
              final AnonymousDeviceUserEntity _tmpAnonymousDeviceUserEntity;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfUserId);
              _tmpAnonymousDeviceUserEntity = _collectionAnonymousDeviceUsers.get(_tmpKey_3);
              _result = new AnonymousDeviceUserWithDeviceShallowRelation(_tmpSipDeviceEntity,_tmpSipsCertificateEntity,_tmpAnonymousDeviceUserEntity);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a device id for a user, whether that user selects devices through
   * selected_device_entity or owns one directly as a SIP user. Completes empty if neither path
   * finds a row.
   */
  @Override
  public Maybe<Long> getDeviceIdOfUser(final long userId) {
    // UNION merges the two id sets and drops duplicates. Example: a user whose selected device is
    // 12 and who also owns device 12 yields a single row, 12. With no ORDER BY, which row comes
    // first when the two ids differ is up to SQLite.
    final String _sql = "\n"
            + "            SELECT seld.selectedDeviceId AS id\n"
            + "            FROM   selected_device_entity seld\n"
            + "            INNER JOIN my2n_user_entity myu\n"
            + "            ON seld.my2nUserId = myu.userId\n"
            + "            WHERE  myu.userId = ?\n"
            + "            UNION\n"
            + "            SELECT sipd.deviceId AS id\n"
            + "            FROM   sip_device_entity sipd\n"
            + "            INNER JOIN sip_user_entity su\n"
            + "            ON sipd.userId = su.userId\n"
            + "            WHERE  su.userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same userId is bound twice, once for each half of the UNION, because each half has its
    // own placeholder.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return Maybe.fromCallable(new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Only the first row is read. Any further ids from the UNION are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * No type converter has to be supplied from outside: the only one used, DateConverter, is
   * created directly in a field of this class.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills a map from deviceId to SipsCertificateEntity. On entry the map holds the wanted keys
   * with null values, and on return every key that has a certificate row holds that row. Keys
   * without a row keep null.
   */
  private void __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(
      @NonNull final androidx.collection.LongSparseArray<SipsCertificateEntity> _map) {
    // An empty key set would produce IN (), so nothing is queried and the map is left unchanged.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters in one statement, and 999 is the classic
    // default. Larger key sets are split by RelationUtil into chunks of at most 999 that reenter
    // this method, and the results are merged back. Example: 2500 keys run as 999, 999 and 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    // The statement is built per call because the number of IN placeholders equals the number of
    // keys. Example: 3 keys give IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sipDeviceId`,`publicCertificate`,`certificateEndDate`,`certificate_initializationVector`,`certificate_salt`,`certificate_encryptedString`,`key_initializationVector`,`key_salt`,`key_encryptedString` FROM `sips_certificate_entity` WHERE `sipDeviceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per key and no other placeholders, hence 0 plus the input size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's internal key order. Since results are matched back by key and
    // not by position, that order does not matter.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the key column is missing from the result, the method returns and leaves every value
      // null, instead of failing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sipDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the SELECT column list above: sipDeviceId 0 through
      // key_encryptedString 8.
      final int _cursorIndexOfSipDeviceId = 0;
      final int _cursorIndexOfPublicCertificate = 1;
      final int _cursorIndexOfCertificateEndDate = 2;
      final int _cursorIndexOfEncryptedClientCertificateInitializationVector = 3;
      final int _cursorIndexOfEncryptedClientCertificateSalt = 4;
      final int _cursorIndexOfEncryptedClientCertificateEncryptedString = 5;
      final int _cursorIndexOfEncryptedClientCertificateKeyInitializationVector = 6;
      final int _cursorIndexOfEncryptedClientCertificateKeySalt = 7;
      final int _cursorIndexOfEncryptedClientCertificateKeyEncryptedString = 8;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows are stored only for keys that were requested. A later row with the same sipDeviceId
        // overwrites an earlier one.
        if (_map.containsKey(_tmpKey)) {
          final SipsCertificateEntity _item_1;
          final long _tmpSipDeviceId;
          _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
          final String _tmpPublicCertificate;
          _tmpPublicCertificate = _cursor.getString(_cursorIndexOfPublicCertificate);
          final Date _tmpCertificateEndDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCertificateEndDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCertificateEndDate);
          }
          // certificateEndDate must convert to a non-null Date. A NULL column, or a converter that
          // returns null, throws here. Callers run this inside their read transaction, so that
          // transaction ends unsuccessfully and the Rx source errors.
          final Date _tmp_1 = __dateConverter.toDateType(_tmp);
          if (_tmp_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          } else {
            _tmpCertificateEndDate = _tmp_1;
          }
          // Two three-blob groups are rebuilt: first the client certificate, then its key,
          // matching columns 3 to 5 and 6 to 8.
          final EncryptionDataDb _tmpEncryptedClientCertificate;
          final byte[] _tmpInitializationVector;
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfEncryptedClientCertificateInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfEncryptedClientCertificateSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedClientCertificateEncryptedString);
          _tmpEncryptedClientCertificate = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          final EncryptionDataDb _tmpEncryptedClientCertificateKey;
          final byte[] _tmpInitializationVector_1;
          _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfEncryptedClientCertificateKeyInitializationVector);
          final byte[] _tmpSalt_1;
          _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfEncryptedClientCertificateKeySalt);
          final byte[] _tmpEncryptedString_1;
          _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfEncryptedClientCertificateKeyEncryptedString);
          _tmpEncryptedClientCertificateKey = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
          // The constructor takes the two encrypted parts before the public certificate and end
          // date, an order different from the column order.
          _item_1 = new SipsCertificateEntity(_tmpSipDeviceId,_tmpEncryptedClientCertificate,_tmpEncryptedClientCertificateKey,_tmpPublicCertificate,_tmpCertificateEndDate);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills a map from deviceId to ExtendedDeviceInfoEntity in the same way as the certificate
   * fetcher: null placeholders in, rows out for the keys that have one.
   */
  private void __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(
      @NonNull final androidx.collection.LongSparseArray<ExtendedDeviceInfoEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Key sets above 999 are split and handled recursively, as in the certificate fetcher, to stay
    // within SQLite's parameter limit.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matching is on sipDeviceId, the device id under which extended info is stored.
    _stringBuilder.append("SELECT `sipDeviceId`,`deviceUsername`,`type`,`siteId`,`siteName`,`companyId`,`companyName`,`hasBeenMigrated`,`migrationUsername`,`devicePassword_initializationVector`,`devicePassword_salt`,`devicePassword_encryptedString`,`migrationPassword_initializationVector`,`migrationPassword_salt`,`migrationPassword_encryptedString` FROM `extended_device_info_entity` WHERE `sipDeviceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sipDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list: sipDeviceId 0 through migrationPassword_encryptedString
      // 14. The device password blobs are at 9 to 11 and the migration password blobs at 12 to 14.
      final int _cursorIndexOfSipDeviceId = 0;
      final int _cursorIndexOfDeviceUsername = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSiteId = 3;
      final int _cursorIndexOfSiteName = 4;
      final int _cursorIndexOfCompanyId = 5;
      final int _cursorIndexOfCompanyName = 6;
      final int _cursorIndexOfHasBeenMigrated = 7;
      final int _cursorIndexOfMigrationUsername = 8;
      final int _cursorIndexOfDevicePasswordInitializationVector = 9;
      final int _cursorIndexOfDevicePasswordSalt = 10;
      final int _cursorIndexOfDevicePasswordEncryptedString = 11;
      final int _cursorIndexOfMigrationPasswordInitializationVector = 12;
      final int _cursorIndexOfMigrationPasswordSalt = 13;
      final int _cursorIndexOfMigrationPasswordEncryptedString = 14;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final ExtendedDeviceInfoEntity _item_1;
          final long _tmpSipDeviceId;
          _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
          final String _tmpDeviceUsername;
          _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          final long _tmpSiteId;
          _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
          final String _tmpSiteName;
          _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
          final long _tmpCompanyId;
          _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
          final String _tmpCompanyName;
          _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          final boolean _tmpHasBeenMigrated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasBeenMigrated);
          // Any nonzero stored value reads as migrated, matching the 1 or 0 written by the
          // adapters and the extended-data update.
          _tmpHasBeenMigrated = _tmp != 0;
          final String _tmpMigrationUsername;
          _tmpMigrationUsername = _cursor.getString(_cursorIndexOfMigrationUsername);
          final EncryptionDataDb _tmpEncryptedPassword;
          final byte[] _tmpInitializationVector;
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfDevicePasswordInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfDevicePasswordSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfDevicePasswordEncryptedString);
          _tmpEncryptedPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          final EncryptionDataDb _tmpMigrationPassword;
          final byte[] _tmpInitializationVector_1;
          _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfMigrationPasswordInitializationVector);
          final byte[] _tmpSalt_1;
          _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfMigrationPasswordSalt);
          final byte[] _tmpEncryptedString_1;
          _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfMigrationPasswordEncryptedString);
          _tmpMigrationPassword = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
          // The constructor wants the device password right after the username, unlike its column
          // position after migrationUsername.
          _item_1 = new ExtendedDeviceInfoEntity(_tmpSipDeviceId,_tmpDeviceUsername,_tmpEncryptedPassword,_tmpType,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpHasBeenMigrated,_tmpMigrationUsername,_tmpMigrationPassword);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills a map from device id to SelectedDeviceEntity, matching on selectedDeviceId. Only the
   * selected-device relation readers call it.
   */
  private void __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(
      @NonNull final androidx.collection.LongSparseArray<SelectedDeviceEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Key sets above 999 are split into chunks for SQLite's parameter limit, as in the other
    // fetchers.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selection rows are matched by the device they point to, not by user. When two users select
    // the same device, the row read last for that key wins.
    _stringBuilder.append("SELECT `my2nUserId`,`selectedDeviceId`,`selectedDeviceNotificationSubscriptionId`,`selectedDeviceNotificationSubscriptionLastAppVersionCode`,`selectedDeviceNotificationSubscriptionLastAppVersionName` FROM `selected_device_entity` WHERE `selectedDeviceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Here the key column is selectedDeviceId, at position 1 of the SELECT list, and not the
      // first column.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "selectedDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMy2nUserId = 0;
      final int _cursorIndexOfSelectedDeviceId = 1;
      final int _cursorIndexOfSelectedDeviceNotificationSubscriptionId = 2;
      final int _cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionCode = 3;
      final int _cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionName = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final SelectedDeviceEntity _item_1;
          final long _tmpMy2nUserId;
          _tmpMy2nUserId = _cursor.getLong(_cursorIndexOfMy2nUserId);
          final long _tmpSelectedDeviceId;
          _tmpSelectedDeviceId = _cursor.getLong(_cursorIndexOfSelectedDeviceId);
          final long _tmpSelectedDeviceNotificationSubscriptionId;
          _tmpSelectedDeviceNotificationSubscriptionId = _cursor.getLong(_cursorIndexOfSelectedDeviceNotificationSubscriptionId);
          final Integer _tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode;
          // Both version fields are nullable and are read as boxed values, with SQL NULL kept as
          // Java null.
          if (_cursor.isNull(_cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionCode)) {
            _tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode = null;
          } else {
            _tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode = _cursor.getInt(_cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionCode);
          }
          final String _tmpSelectedDeviceNotificationSubscriptionLastAppVersionName;
          if (_cursor.isNull(_cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionName)) {
            _tmpSelectedDeviceNotificationSubscriptionLastAppVersionName = null;
          } else {
            _tmpSelectedDeviceNotificationSubscriptionLastAppVersionName = _cursor.getString(_cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionName);
          }
          _item_1 = new SelectedDeviceEntity(_tmpMy2nUserId,_tmpSelectedDeviceId,_tmpSelectedDeviceNotificationSubscriptionId,_tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode,_tmpSelectedDeviceNotificationSubscriptionLastAppVersionName);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills a map from userId to SipUserEntity for the SIP-user device relations. Keys without a
   * user row keep null.
   */
  private void __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntitySipUserEntity(
      @NonNull final androidx.collection.LongSparseArray<SipUserEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are split at 999 as in the other fetchers.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntitySipUserEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `userId`,`deviceNotificationSubscriptionId`,`deviceNotificationSubscriptionLastAppVersionCode`,`deviceNotificationSubscriptionLastAppVersionName` FROM `sip_user_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfDeviceNotificationSubscriptionId = 1;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode = 2;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final SipUserEntity _item_1;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          // The subscription id is nullable for SIP users, unlike the selection row's subscription
          // id, which is read as a plain long.
          final Long _tmpDeviceNotificationSubscriptionId;
          if (_cursor.isNull(_cursorIndexOfDeviceNotificationSubscriptionId)) {
            _tmpDeviceNotificationSubscriptionId = null;
          } else {
            _tmpDeviceNotificationSubscriptionId = _cursor.getLong(_cursorIndexOfDeviceNotificationSubscriptionId);
          }
          final Integer _tmpDeviceNotificationSubscriptionLastAppVersionCode;
          if (_cursor.isNull(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode)) {
            _tmpDeviceNotificationSubscriptionLastAppVersionCode = null;
          } else {
            _tmpDeviceNotificationSubscriptionLastAppVersionCode = _cursor.getInt(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode);
          }
          final String _tmpDeviceNotificationSubscriptionLastAppVersionName;
          if (_cursor.isNull(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName)) {
            _tmpDeviceNotificationSubscriptionLastAppVersionName = null;
          } else {
            _tmpDeviceNotificationSubscriptionLastAppVersionName = _cursor.getString(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName);
          }
          // Each sip_user_entity row is matched back by its userId, the same key under which the
          // device readers look it up.
          _item_1 = new SipUserEntity(_tmpUserId,_tmpDeviceNotificationSubscriptionId,_tmpDeviceNotificationSubscriptionLastAppVersionCode,_tmpDeviceNotificationSubscriptionLastAppVersionName);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills a map from userId to AnonymousDeviceUserEntity for the anonymous-user device relations.
   * Keys without a user row keep null.
   */
  private void __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityAnonymousDeviceUserEntity(
      @NonNull final androidx.collection.LongSparseArray<AnonymousDeviceUserEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Large key sets are split at 999 as in the other fetchers.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityAnonymousDeviceUserEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Besides the notification fields, anonymous users also carry an apiId column, read at
    // position 1.
    _stringBuilder.append("SELECT `userId`,`apiId`,`deviceNotificationSubscriptionId`,`deviceNotificationSubscriptionLastAppVersionCode`,`deviceNotificationSubscriptionLastAppVersionName` FROM `anonymous_device_user_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfApiId = 1;
      final int _cursorIndexOfDeviceNotificationSubscriptionId = 2;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode = 3;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final AnonymousDeviceUserEntity _item_1;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final long _tmpApiId;
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
          // The subscription id and both version fields may be NULL, and each is carried over as
          // Java null.
          final Long _tmpDeviceNotificationSubscriptionId;
          if (_cursor.isNull(_cursorIndexOfDeviceNotificationSubscriptionId)) {
            _tmpDeviceNotificationSubscriptionId = null;
          } else {
            _tmpDeviceNotificationSubscriptionId = _cursor.getLong(_cursorIndexOfDeviceNotificationSubscriptionId);
          }
          final Integer _tmpDeviceNotificationSubscriptionLastAppVersionCode;
          if (_cursor.isNull(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode)) {
            _tmpDeviceNotificationSubscriptionLastAppVersionCode = null;
          } else {
            _tmpDeviceNotificationSubscriptionLastAppVersionCode = _cursor.getInt(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode);
          }
          final String _tmpDeviceNotificationSubscriptionLastAppVersionName;
          if (_cursor.isNull(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName)) {
            _tmpDeviceNotificationSubscriptionLastAppVersionName = null;
          } else {
            _tmpDeviceNotificationSubscriptionLastAppVersionName = _cursor.getString(_cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName);
          }
          _item_1 = new AnonymousDeviceUserEntity(_tmpUserId,_tmpApiId,_tmpDeviceNotificationSubscriptionId,_tmpDeviceNotificationSubscriptionLastAppVersionCode,_tmpDeviceNotificationSubscriptionLastAppVersionName);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
