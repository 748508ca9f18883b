/*
 * Implements the contact data-access object over a Room database: it writes and reads rows of
 * contact_entity and supported_device_entity and attaches each contact's DTMF code rows and its
 * supported device row. Every write runs inside a database transaction that commits only after
 * setTransactionSuccessful, so a failure part way through a batch rolls the whole batch back.
 * Reads are wrapped in RxJava Single, Maybe or Observable sources that query only on subscription,
 * not when the method is called. Queries that return ContactShallowRelation walk the contact
 * cursor twice: first to collect keys, then, after the two batch fetch helpers have filled their
 * maps, again to build the results. The enum helpers and the DateConverter field are shared by
 * every path that reads or writes a contact.
 */
package com.nn.datastore.database.contact.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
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

import com.nn.datastore.database.contact.entity.ContactEntity;
import com.nn.datastore.database.contact.entity.DtmfCodeEntity;
import com.nn.datastore.database.contact.entity.EmbeddedCameraSettings;
import com.nn.datastore.database.contact.entity.EmbeddedIconSet;
import com.nn.datastore.database.contact.entity.EmbeddedSupportedDevice;
import com.nn.datastore.database.contact.entity.SupportedDeviceEntity;
import com.nn.datastore.database.contact.entity.partial.ContactSupportedDeviceIds;
import com.nn.datastore.database.contact.entity.relation.ContactShallowRelation;
import com.nn.datastore.database.converter.DateConverter;

import cz.ixnenia.android.my2nbase.type.FaceTrackingState;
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

import kotlin.Unit;

/**
 * The adapters and shared statements are built once in the constructor and reused for every call,
 * so each keeps its compiled SQL and later calls skip parsing it again.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl extends ContactDao {
  // Every statement is compiled against this database, and its transaction methods bracket all
  // writes and relation reads. It is set once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Inserts whole contacts with INSERT OR REPLACE. Inserting a contact whose key already exists
  // therefore overwrites the old row instead of failing.
  private final EntityInsertionAdapter<ContactEntity> __insertionAdapterOfContactEntity;

  // Inserts supported devices with INSERT OR ABORT. A key conflict fails the statement, and
  // because the call runs inside a transaction, the whole list is rolled back.
  private final EntityInsertionAdapter<SupportedDeviceEntity> __insertionAdapterOfSupportedDeviceEntity;

  // Rewrites all fifteen contact columns of the row whose contactId matches the entity.
  private final EntityDeletionOrUpdateAdapter<ContactEntity> __updateAdapterOfContactEntity;

  // Updates only contactId and supportedDeviceId from a partial ContactSupportedDeviceIds object,
  // so every other column of the contact keeps its stored value.
  private final EntityDeletionOrUpdateAdapter<ContactSupportedDeviceIds> __updateAdapterOfContactSupportedDeviceIdsAsContactEntity;

  // Sets or clears timeFavorited for one contact id. It is acquired and released around each call
  // so that a single compiled statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContactFavorite;

  // Renames the SIP number of active contacts, but only on the device that the nested subquery
  // picks as the current one.
  private final SharedSQLiteStatement __preparedStmtOfUpdateActiveContactSip;

  // Converts between Date and the Long kept in timeFavorited. Its Long result may be null, which
  // the binders store as SQL NULL, and a NULL column is passed back to it as a null Long.
  private final DateConverter __dateConverter = new DateConverter();

  // Builds every adapter and shared statement up front. Each compiles its SQL lazily on first use,
  // so constructing this object does no database work.
  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactEntity = new EntityInsertionAdapter<ContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns a contactId of 0 into NULL, so a new contact with key 0 gets a key chosen
        // by the database rather than being stored as 0. Any other value is kept, and an existing
        // row with that key is replaced. Example: a contact with id 0 goes in with a NULL key, and
        // insertAndReturnId reports the row id assigned to it.
        return "INSERT OR REPLACE INTO `contact_entity` (`contactId`,`sipDeviceId`,`sipNumber`,`name`,`timeFavorited`,`isActive`,`answerMode`,`faceTrackingState`,`defaultCameraDtmf`,`internalCameraDtmf`,`externalCameraDtmf`,`switchCameraDtmf`,`supportedDeviceId`,`deviceType`,`deviceGroup`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ContactEntity entity) {
        // Placeholders are bound in the same order as the column list above, one through fifteen.
        // Inserting a column means shifting every later index in this method.
        statement.bindLong(1, entity.getContactId());
        statement.bindLong(2, entity.getSipDeviceId());
        // sipNumber and name are bound with bindString without a null check, so both must be
        // non-null. The Android statement rejects a null string with IllegalArgumentException, and
        // the insert then fails.
        statement.bindString(3, entity.getSipNumber());
        statement.bindString(4, entity.getName());
        final Long _tmp;
        // A null Long from the converter is bound as NULL. That NULL is what
        // getTotalFavouritesCount leaves out, since it counts only rows with timeFavorited IS NOT
        // NULL.
        _tmp = __dateConverter.fromDateType(entity.getTimeFavorited());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0. The read paths treat any non-zero value as true, and
        // observeContactsBySipDeviceId and the SIP queries select rows with isActive = 1.
        _tmp_1 = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // answerMode is optional: null becomes NULL and comes back as null when read.
        if (entity.getAnswerMode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAnswerMode());
        }
        final String _tmp_2;
        // The enum is stored as its constant name, for example PTZ as the text PTZ, and is read
        // back with the matching string helper. A null state makes the switch in the helper throw
        // NullPointerException.
        _tmp_2 = __FaceTrackingState_enumToString(entity.getFaceTrackingState());
        statement.bindString(8, _tmp_2);
        // The four DTMF columns belong to one embedded object. A null object writes four NULLs,
        // and the readers rebuild the object as null only when all four are NULL. Example:
        // settings with only internalCameraDtmf set read back as an object whose other three
        // fields are null, not as null.
        final EmbeddedCameraSettings _tmpCameraSettings = entity.getCameraSettings();
        if (_tmpCameraSettings != null) {
          if (_tmpCameraSettings.getDefaultCameraDtmf() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpCameraSettings.getDefaultCameraDtmf());
          }
          if (_tmpCameraSettings.getInternalCameraDtmf() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpCameraSettings.getInternalCameraDtmf());
          }
          if (_tmpCameraSettings.getExternalCameraDtmf() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpCameraSettings.getExternalCameraDtmf());
          }
          if (_tmpCameraSettings.getSwitchCameraDtmf() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpCameraSettings.getSwitchCameraDtmf());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        // The three supported-device columns belong to one embedded object. A null object writes
        // three NULLs. When the object is present, deviceType and deviceGroup are bound without a
        // null check and must be non-null.
        final EmbeddedSupportedDevice _tmpSupportedDevice = entity.getEmbeddedSupportedDevice();
        if (_tmpSupportedDevice != null) {
          statement.bindLong(13, _tmpSupportedDevice.getSupportedDeviceId());
          statement.bindString(14, _tmpSupportedDevice.getDeviceType());
          statement.bindString(15, _tmpSupportedDevice.getDeviceGroup());
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
        }
      }
    };
    this.__insertionAdapterOfSupportedDeviceEntity = new EntityInsertionAdapter<SupportedDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // Columns are listed with index first and id ninth. nullif on the ninth placeholder lets
        // an id of 0 be stored as NULL so the database picks the id, just as for contacts.
        return "INSERT OR ABORT INTO `supported_device_entity` (`index`,`deviceGroup`,`deviceTypeRegex`,`name`,`featureInternalCamera`,`featureCalling`,`featureUnlocking`,`featureEye`,`id`,`light_iconS`,`light_iconM`,`light_iconL`,`dark_iconS`,`dark_iconM`,`dark_iconL`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SupportedDeviceEntity entity) {
        // Binding order follows the column list, so the id is bound at position 9, between the
        // feature flags and the icon columns, not at position 1.
        statement.bindLong(1, entity.getIndex());
        statement.bindString(2, entity.getDeviceGroup());
        statement.bindString(3, entity.getDeviceTypeRegex());
        statement.bindString(4, entity.getName());
        final int _tmp;
        // Each of the four feature flags is stored as 1 or 0. getAllSupportedDevices and the
        // relation fetch read any non-zero value back as true.
        _tmp = entity.getFeatureInternalCamera() ? 1 : 0;
        statement.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getFeatureCalling() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getFeatureUnlocking() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getFeatureEye() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        statement.bindLong(9, entity.getId());
        // The light icon set fills columns 10 to 12 and the dark set fills 13 to 15. A null set
        // writes three NULLs, while a present set must have three non-null icon strings because
        // they are bound with bindString.
        final EmbeddedIconSet _tmpLightIconSet = entity.getLightIconSet();
        if (_tmpLightIconSet != null) {
          statement.bindString(10, _tmpLightIconSet.getIconS());
          statement.bindString(11, _tmpLightIconSet.getIconM());
          statement.bindString(12, _tmpLightIconSet.getIconL());
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        final EmbeddedIconSet _tmpDarkIconSet = entity.getDarkIconSet();
        if (_tmpDarkIconSet != null) {
          statement.bindString(13, _tmpDarkIconSet.getIconS());
          statement.bindString(14, _tmpDarkIconSet.getIconM());
          statement.bindString(15, _tmpDarkIconSet.getIconL());
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
        }
      }
    };
    this.__updateAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list also writes contactId, but from the same value the WHERE clause matches, so
        // the key never changes. With OR REPLACE, a unique conflict caused by the new values
        // deletes the other rows involved before the update goes ahead.
        return "UPDATE OR REPLACE `contact_entity` SET `contactId` = ?,`sipDeviceId` = ?,`sipNumber` = ?,`name` = ?,`timeFavorited` = ?,`isActive` = ?,`answerMode` = ?,`faceTrackingState` = ?,`defaultCameraDtmf` = ?,`internalCameraDtmf` = ?,`externalCameraDtmf` = ?,`switchCameraDtmf` = ?,`supportedDeviceId` = ?,`deviceType` = ?,`deviceGroup` = ? WHERE `contactId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ContactEntity entity) {
        // The binding repeats the insert adapter's fifteen values in the same order. Both bind
        // methods must stay in step with their column lists, or values would land in the wrong
        // columns without any error.
        statement.bindLong(1, entity.getContactId());
        statement.bindLong(2, entity.getSipDeviceId());
        statement.bindString(3, entity.getSipNumber());
        statement.bindString(4, entity.getName());
        final Long _tmp;
        _tmp = __dateConverter.fromDateType(entity.getTimeFavorited());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = entity.isActive() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        if (entity.getAnswerMode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getAnswerMode());
        }
        final String _tmp_2;
        _tmp_2 = __FaceTrackingState_enumToString(entity.getFaceTrackingState());
        statement.bindString(8, _tmp_2);
        final EmbeddedCameraSettings _tmpCameraSettings = entity.getCameraSettings();
        if (_tmpCameraSettings != null) {
          if (_tmpCameraSettings.getDefaultCameraDtmf() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpCameraSettings.getDefaultCameraDtmf());
          }
          if (_tmpCameraSettings.getInternalCameraDtmf() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpCameraSettings.getInternalCameraDtmf());
          }
          if (_tmpCameraSettings.getExternalCameraDtmf() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpCameraSettings.getExternalCameraDtmf());
          }
          if (_tmpCameraSettings.getSwitchCameraDtmf() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpCameraSettings.getSwitchCameraDtmf());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }
        final EmbeddedSupportedDevice _tmpSupportedDevice = entity.getEmbeddedSupportedDevice();
        if (_tmpSupportedDevice != null) {
          statement.bindLong(13, _tmpSupportedDevice.getSupportedDeviceId());
          statement.bindString(14, _tmpSupportedDevice.getDeviceType());
          statement.bindString(15, _tmpSupportedDevice.getDeviceGroup());
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
        }
        // The sixteenth placeholder is the WHERE key. An entity whose contactId has no row updates
        // nothing, and no error is raised.
        statement.bindLong(16, entity.getContactId());
      }
    };
    this.__updateAdapterOfContactSupportedDeviceIdsAsContactEntity = new EntityDeletionOrUpdateAdapter<ContactSupportedDeviceIds>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT means a conflict, for example a constraint on supportedDeviceId, fails the
        // statement. The enclosing transaction then undoes every earlier update in the same list.
        return "UPDATE OR ABORT `contact_entity` SET `contactId` = ?,`supportedDeviceId` = ? WHERE `contactId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, ContactSupportedDeviceIds entity) {
        // contactId is bound twice, once for SET and once for WHERE, so each row keeps its key and
        // only supportedDeviceId changes. The embedded deviceType and deviceGroup columns are not
        // touched.
        statement.bindLong(1, entity.getContactId());
        statement.bindLong(2, entity.getSupportedDeviceId());
        statement.bindLong(3, entity.getContactId());
      }
    };
    this.__preparedStmtOfUpdateContactFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new timestamp, which may be NULL to clear it, and the
        // second is the contact key. updateContactFavorite binds them in that order.
        final String _query = "\n"
                + "            UPDATE  contact_entity\n"
                + "            SET     timeFavorited = ?\n"
                + "            WHERE   contactId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActiveContactSip = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The target device is found in two steps. The user id is taken from the three user tables
        // where a notification subscription id is set, and the device must equal the selected
        // device or a device joined to that user through the SIP or anonymous user tables. Both
        // comparisons use = against a UNION, and SQLite compares with just one row of each. If no
        // device is found, sipDeviceId = NULL matches no contact.
        final String _query = "\n"
                + "            UPDATE      contact_entity\n"
                + "            SET         sipNumber = ?\n"
                + "            WHERE       sipNumber = ? AND sipDeviceId = (\n"
                + "            SELECT      s.deviceId\n"
                + "            FROM        sip_device_entity s\n"
                + "            WHERE       s.userId =\n"
                + "                   (\n"
                + "                          SELECT m2nu.userId\n"
                + "                          FROM   my2n_user_entity m2nu\n"
                + "                          WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL\n"
                + "                          UNION\n"
                + "                          SELECT su.userId\n"
                + "                          FROM   sip_user_entity su\n"
                + "                          WHERE  su.deviceNotificationSubscriptionId IS NOT NULL \n"
                + "                          UNION\n"
                + "                          SELECT adu.userId\n"
                + "                          FROM   anonymous_device_user_entity adu\n"
                + "                          WHERE adu.deviceNotificationSubscriptionId IS NOT NULL \n"
                + "                    ) AND s.deviceId =\n"
                + "                    (\n"
                + "                        SELECT sd.selectedDeviceId\n"
                + "                        FROM selected_device_entity sd\n"
                + "                        UNION\n"
                + "                        SELECT sInner.deviceId\n"
                + "                        FROM sip_user_entity sipu\n"
                + "                        INNER JOIN sip_device_entity sInner\n"
                + "                        ON sInner.userId = sipu.userId AND sipu.userId = s.userId\n"
                + "                        UNION\n"
                + "                        SELECT sInner2.deviceId\n"
                + "                        FROM anonymous_device_user_entity adu\n"
                + "                        INNER JOIN sip_device_entity sInner2\n"
                + "                        on sInner2.userId = adu.userId AND adu.userId = s.userId\n"
                + "                    )\n"
                + "            LIMIT       1\n"
                + ") AND isActive = 1\n"
                + "        ";
        // getActiveContactOfCurrentUserBySipNumber and getTotalFavouritesCount repeat the same
        // device subquery, so a change to how the current device is chosen must be made in all
        // three places.
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertContact(final ContactEntity contact) {
    // The insert runs on each subscription, not at call time, and repeats if the Single is
    // subscribed again. The emitted value is the row id reported for the written row.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, endTransaction runs without setTransactionSuccessful, which rolls
        // the write back, and the Single signals the error.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfContactEntity.insertAndReturnId(contact);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertList(final List<ContactEntity> contacts) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned ids follow the order of the input list. All inserts share one
          // transaction, so one failure undoes the earlier ones, and an empty list writes nothing.
          final List<Long> _result = __insertionAdapterOfContactEntity.insertAndReturnIdsList(contacts);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Long>> insertSupportedDevices(final List<SupportedDeviceEntity> supportedDevices) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // A duplicate key in any device aborts that insert. Because setTransactionSuccessful is
          // never reached, the devices inserted before it in the same list are rolled back too.
          final List<Long> _result = __insertionAdapterOfSupportedDeviceEntity.insertAndReturnIdsList(supportedDevices);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateList(final List<ContactEntity> contacts) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per contact, in list order. Contacts whose key has
          // no row are skipped without error, and the updated-row count is dropped because a
          // Completable only signals completion.
          __updateAdapterOfContactEntity.handleMultiple(contacts);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateSupportedDeviceId(
      final List<ContactSupportedDeviceIds> contactSupportedDeviceIdList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Applies each partial update in turn inside one transaction, so the list is applied
          // entirely or not at all.
          __updateAdapterOfContactSupportedDeviceIdsAsContactEntity.handleMultiple(contactSupportedDeviceIdList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateContactFavorite(final long contactId, final Long favoritedTimestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. If another
        // call still holds the cached statement, acquire compiles a new one, so concurrent calls
        // do not overwrite each other's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContactFavorite.acquire();
        int _argIndex = 1;
        // A null timestamp binds NULL, which clears timeFavorited and removes the contact from the
        // count in getTotalFavouritesCount. A value is stored as given, without going through
        // DateConverter.
        if (favoritedTimestamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, favoritedTimestamp);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, contactId);
        try {
          __db.beginTransaction();
          try {
            // The number of changed rows is dropped, so an unknown contactId still completes
            // normally with nothing changed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in finally hands the cached statement back even when the update throws.
          // Without it, every later call would find the statement in use and compile a fresh one.
          __preparedStmtOfUpdateContactFavorite.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateActiveContactSip(final String oldSip, final String newSip) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActiveContactSip.acquire();
        int _argIndex = 1;
        // newSip fills the SET placeholder and oldSip fills the WHERE placeholder. Swapping them
        // would rename in the wrong direction, and neither string may be null.
        _stmt.bindString(_argIndex, newSip);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldSip);
        try {
          __db.beginTransaction();
          try {
            // Example: an active contact with sipNumber 100 on the current device becomes 200
            // after a call with oldSip 100 and newSip 200. Inactive contacts, and contacts on
            // other devices with the same number, are left as they were.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateActiveContactSip.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<ContactEntity>> getAllContacts() {
    // Returns every contact on every device, active or not, without DTMF codes or supported device
    // rows, and without a transaction because only one table is read.
    final String _sql = "\n"
            + "            SELECT * FROM contact_entity\n"
            + "        ";
    // The pooled query object has no arguments. It is created once per method call and reused by
    // every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the callable on each subscription and signals an error if it
    // throws. The list built here is never null, so an empty table gives an empty list.
    return RxRoom.createSingle(new Callable<List<ContactEntity>>() {
      @Override
      public List<ContactEntity> call() throws Exception {
        // The false flag asks for no copy of the cursor, since it is walked only once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order of SELECT * does not matter. A missing column
          // makes getColumnIndexOrThrow throw IllegalArgumentException, which ends the Single with
          // that error.
          final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
          final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFavorited");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfFaceTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "faceTrackingState");
          final int _cursorIndexOfCameraSettingsDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCameraDtmf");
          final int _cursorIndexOfCameraSettingsInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internalCameraDtmf");
          final int _cursorIndexOfCameraSettingsExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "externalCameraDtmf");
          final int _cursorIndexOfCameraSettingsSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCameraDtmf");
          final int _cursorIndexOfSupportedDeviceSupportedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDeviceId");
          final int _cursorIndexOfSupportedDeviceDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
          final int _cursorIndexOfSupportedDeviceDeviceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGroup");
          // The list is sized from the row count to avoid growing it. A table with no rows gives
          // an empty list, not an error.
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactEntity _item;
            final long _tmpContactId;
            _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
            final long _tmpSipDeviceId;
            _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
            final String _tmpSipNumber;
            if (_cursor.isNull(_cursorIndexOfSipNumber)) {
              _tmpSipNumber = null;
            } else {
              _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Date _tmpTimeFavorited;
            final Long _tmp;
            // A NULL column becomes a null Long, which is passed to the converter so an
            // unfavourited contact comes back with the converter's result for null.
            if (_cursor.isNull(_cursorIndexOfTimeFavorited)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTimeFavorited);
            }
            _tmpTimeFavorited = __dateConverter.toDateType(_tmp);
            final boolean _tmpIsActive;
            final int _tmp_1;
            // Any non-zero stored value reads as active, matching the 1 or 0 that the binders
            // write.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
            _tmpIsActive = _tmp_1 != 0;
            final String _tmpAnswerMode;
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final FaceTrackingState _tmpFaceTrackingState;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFaceTrackingState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfFaceTrackingState);
            }
            // The stored name must match one of the four texts in the string helper exactly. Any
            // other text makes that helper throw IllegalArgumentException, which fails the whole
            // read.
            _tmpFaceTrackingState = __FaceTrackingState_stringToEnum(_tmp_2);
            final EmbeddedCameraSettings _tmpCameraSettings;
            // The embedded settings are rebuilt as null only when all four DTMF columns are NULL.
            // If even one has a value, an object is built and the missing fields are null.
            final boolean _cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsDefaultCameraDtmf);
            final boolean _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsInternalCameraDtmf);
            final boolean _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsExternalCameraDtmf);
            final boolean _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsSwitchCameraDtmf);
            if (_cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull && _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull) {
              _tmpCameraSettings = null;
            } else {
              final String _tmpDefaultCameraDtmf;
              if (_cursor.isNull(_cursorIndexOfCameraSettingsDefaultCameraDtmf)) {
                _tmpDefaultCameraDtmf = null;
              } else {
                _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsDefaultCameraDtmf);
              }
              final String _tmpInternalCameraDtmf;
              if (_cursor.isNull(_cursorIndexOfCameraSettingsInternalCameraDtmf)) {
                _tmpInternalCameraDtmf = null;
              } else {
                _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsInternalCameraDtmf);
              }
              final String _tmpExternalCameraDtmf;
              if (_cursor.isNull(_cursorIndexOfCameraSettingsExternalCameraDtmf)) {
                _tmpExternalCameraDtmf = null;
              } else {
                _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsExternalCameraDtmf);
              }
              final String _tmpSwitchCameraDtmf;
              if (_cursor.isNull(_cursorIndexOfCameraSettingsSwitchCameraDtmf)) {
                _tmpSwitchCameraDtmf = null;
              } else {
                _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsSwitchCameraDtmf);
              }
              _tmpCameraSettings = new EmbeddedCameraSettings(_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf);
            }
            final EmbeddedSupportedDevice _tmpSupportedDevice;
            // The supported device part is null only when all three of its columns are NULL.
            // Otherwise the object is built from whatever values are present.
            final boolean _cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId);
            final boolean _cursorIndexOfSupportedDeviceDeviceTypeIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceDeviceType);
            final boolean _cursorIndexOfSupportedDeviceDeviceGroupIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceDeviceGroup);
            if (_cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull && _cursorIndexOfSupportedDeviceDeviceTypeIsNull && _cursorIndexOfSupportedDeviceDeviceGroupIsNull) {
              _tmpSupportedDevice = null;
            } else {
              final long _tmpSupportedDeviceId;
              _tmpSupportedDeviceId = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              final String _tmpDeviceType;
              if (_cursor.isNull(_cursorIndexOfSupportedDeviceDeviceType)) {
                _tmpDeviceType = null;
              } else {
                _tmpDeviceType = _cursor.getString(_cursorIndexOfSupportedDeviceDeviceType);
              }
              final String _tmpDeviceGroup;
              if (_cursor.isNull(_cursorIndexOfSupportedDeviceDeviceGroup)) {
                _tmpDeviceGroup = null;
              } else {
                _tmpDeviceGroup = _cursor.getString(_cursorIndexOfSupportedDeviceDeviceGroup);
              }
              _tmpSupportedDevice = new EmbeddedSupportedDevice(_tmpSupportedDeviceId,_tmpDeviceType,_tmpDeviceGroup);
            }
            // The constructor takes the embedded camera settings before the embedded supported
            // device, the reverse of neither, but in a different order from the columns read
            // above.
            _item = new ContactEntity(_tmpContactId,_tmpSipDeviceId,_tmpSipNumber,_tmpName,_tmpTimeFavorited,_tmpIsActive,_tmpAnswerMode,_tmpFaceTrackingState,_tmpCameraSettings,_tmpSupportedDevice);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released when the callable is garbage-collected, not after each run.
      // This keeps the bound query usable for repeated subscriptions to the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ContactShallowRelation>> getContactsBySipDeviceId(final long sipDeviceId) {
    // Selects every contact of the given SIP device, active or not. Compare
    // observeContactsBySipDeviceId, which keeps only active rows.
    final String _sql = "\n"
            + "            SELECT      *\n"
            + "            FROM        contact_entity c\n"
            + "            WHERE       c.sipDeviceId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The device id is bound once here. Each subscription runs the query with this value.
    _statement.bindLong(_argIndex, sipDeviceId);
    return RxRoom.createSingle(new Callable<List<ContactShallowRelation>>() {
      @Override
      public List<ContactShallowRelation> call() throws Exception {
        // The transaction makes the contact rows and the DTMF and device rows fetched afterwards
        // come from the same state of the database. Nothing is written, but it is still marked
        // successful before it ends.
        __db.beginTransaction();
        try {
          // true is passed because this cursor is walked twice, once to collect keys and once to
          // build results. DBUtil may then return a copy of the rows held in memory.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimeFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFavorited");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
            final int _cursorIndexOfFaceTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "faceTrackingState");
            final int _cursorIndexOfCameraSettingsDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCameraDtmf");
            final int _cursorIndexOfCameraSettingsInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internalCameraDtmf");
            final int _cursorIndexOfCameraSettingsExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "externalCameraDtmf");
            final int _cursorIndexOfCameraSettingsSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCameraDtmf");
            final int _cursorIndexOfSupportedDeviceSupportedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDeviceId");
            final int _cursorIndexOfSupportedDeviceDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfSupportedDeviceDeviceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGroup");
            // One map holds each contact id and the list its DTMF codes are added to. The other
            // holds each referenced supported device id with a null placeholder that the fetch
            // helper replaces.
            final LongSparseArray<ArrayList<DtmfCodeEntity>> _collectionDtmfCode = new LongSparseArray<ArrayList<DtmfCodeEntity>>();
            final LongSparseArray<SupportedDeviceEntity> _collectionSupportedDevice = new LongSparseArray<SupportedDeviceEntity>();
            // In the first pass, repeated contact ids share one list and repeated device ids
            // collapse into one key. A NULL supportedDeviceId adds no key, so such contacts get no
            // device.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfContactId);
              ArrayList<DtmfCodeEntity> _tmpRelation = _collectionDtmfCode.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<DtmfCodeEntity>();
                _collectionDtmfCode.put(_tmpKey, _tmpRelation);
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              }
              if (_tmpKey_1 != null) {
                _collectionSupportedDevice.put(_tmpKey_1, null);
              }
            }
            // Moving back to position -1 makes the next moveToNext land on the first row again for
            // the second pass.
            _cursor.moveToPosition(-1);
            // Both helpers fill the maps in place with one IN query per table, or one per chunk
            // when there are too many keys. They must run before the second pass reads the maps.
            __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(_collectionDtmfCode);
            __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(_collectionSupportedDevice);
            // The second pass reads the same columns again and attaches the filled relations. The
            // result has exactly one entry per contact row, in cursor order.
            final List<ContactShallowRelation> _result = new ArrayList<ContactShallowRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactShallowRelation _item;
              final ContactEntity _tmpContact;
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
              final String _tmpSipNumber;
              if (_cursor.isNull(_cursorIndexOfSipNumber)) {
                _tmpSipNumber = null;
              } else {
                _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Date _tmpTimeFavorited;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfTimeFavorited)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfTimeFavorited);
              }
              _tmpTimeFavorited = __dateConverter.toDateType(_tmp);
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              final String _tmpAnswerMode;
              if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
                _tmpAnswerMode = null;
              } else {
                _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
              }
              final FaceTrackingState _tmpFaceTrackingState;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFaceTrackingState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfFaceTrackingState);
              }
              _tmpFaceTrackingState = __FaceTrackingState_stringToEnum(_tmp_2);
              final EmbeddedCameraSettings _tmpCameraSettings;
              final boolean _cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsDefaultCameraDtmf);
              final boolean _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsInternalCameraDtmf);
              final boolean _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsExternalCameraDtmf);
              final boolean _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsSwitchCameraDtmf);
              if (_cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull && _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull) {
                _tmpCameraSettings = null;
              } else {
                final String _tmpDefaultCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsDefaultCameraDtmf)) {
                  _tmpDefaultCameraDtmf = null;
                } else {
                  _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsDefaultCameraDtmf);
                }
                final String _tmpInternalCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsInternalCameraDtmf)) {
                  _tmpInternalCameraDtmf = null;
                } else {
                  _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsInternalCameraDtmf);
                }
                final String _tmpExternalCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsExternalCameraDtmf)) {
                  _tmpExternalCameraDtmf = null;
                } else {
                  _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsExternalCameraDtmf);
                }
                final String _tmpSwitchCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsSwitchCameraDtmf)) {
                  _tmpSwitchCameraDtmf = null;
                } else {
                  _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsSwitchCameraDtmf);
                }
                _tmpCameraSettings = new EmbeddedCameraSettings(_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf);
              }
              final EmbeddedSupportedDevice _tmpSupportedDevice;
              final boolean _cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              final boolean _cursorIndexOfSupportedDeviceDeviceTypeIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceDeviceType);
              final boolean _cursorIndexOfSupportedDeviceDeviceGroupIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceDeviceGroup);
              if (_cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull && _cursorIndexOfSupportedDeviceDeviceTypeIsNull && _cursorIndexOfSupportedDeviceDeviceGroupIsNull) {
                _tmpSupportedDevice = null;
              } else {
                final long _tmpSupportedDeviceId;
                _tmpSupportedDeviceId = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
                final String _tmpDeviceType;
                if (_cursor.isNull(_cursorIndexOfSupportedDeviceDeviceType)) {
                  _tmpDeviceType = null;
                } else {
                  _tmpDeviceType = _cursor.getString(_cursorIndexOfSupportedDeviceDeviceType);
                }
                final String _tmpDeviceGroup;
                if (_cursor.isNull(_cursorIndexOfSupportedDeviceDeviceGroup)) {
                  _tmpDeviceGroup = null;
                } else {
                  _tmpDeviceGroup = _cursor.getString(_cursorIndexOfSupportedDeviceDeviceGroup);
                }
                _tmpSupportedDevice = new EmbeddedSupportedDevice(_tmpSupportedDeviceId,_tmpDeviceType,_tmpDeviceGroup);
              }
              _tmpContact = new ContactEntity(_tmpContactId,_tmpSipDeviceId,_tmpSipNumber,_tmpName,_tmpTimeFavorited,_tmpIsActive,_tmpAnswerMode,_tmpFaceTrackingState,_tmpCameraSettings,_tmpSupportedDevice);
              final ArrayList<DtmfCodeEntity> _tmpDtmfCodesCollection;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfContactId);
              // Every contact id got a list in the first pass, so this lookup is never null. It is
              // an empty list when the contact has no DTMF codes.
              _tmpDtmfCodesCollection = _collectionDtmfCode.get(_tmpKey_2);
              final SupportedDeviceEntity _tmpSupportedDeviceCollection;
              final Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              }
              // The device is null when the contact has no supportedDeviceId, or when no
              // supported_device_entity row has that id, because the placeholder then stays null.
              if (_tmpKey_3 != null) {
                _tmpSupportedDeviceCollection = _collectionSupportedDevice.get(_tmpKey_3);
              } else {
                _tmpSupportedDeviceCollection = null;
              }
              _item = new ContactShallowRelation(_tmpContact,_tmpDtmfCodesCollection,_tmpSupportedDeviceCollection);
              _result.add(_item);
            }
            // The transaction is committed even though nothing was written, so endTransaction ends
            // it normally rather than rolling back.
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

  @Override
  public Single<Boolean> areDeviceContactsPresent(final long sipDeviceId) {
    // EXISTS returns exactly one row holding 0 or 1, and SELECT NULL is enough because only
    // whether a row exists matters.
    final String _sql = "\n"
            + "            SELECT EXISTS(\n"
            + "                SELECT NULL\n"
            + "                FROM contact_entity c\n"
            + "                WHERE c.sipDeviceId = ?\n"
            + "            )\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sipDeviceId);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // The null branches only guard against a missing or NULL value, which EXISTS does not
          // produce, so the EmptyResultSetException below is not expected here.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              // Example: three contacts on the device give 1 and true; none give 0 and false.
              _result = _tmp != 0;
            }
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

  @Override
  public Observable<List<ContactShallowRelation>> observeContactsBySipDeviceId(
      final long sipDeviceId) {
    // Only active contacts are emitted, unlike getContactsBySipDeviceId, which returns all
    // contacts of the device.
    final String _sql = "\n"
            + "            SELECT      *\n"
            + "            FROM        contact_entity c\n"
            + "            WHERE       c.sipDeviceId = ? and c.isActive = 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sipDeviceId);
    // The Observable emits the current list when subscribed and runs the query again whenever any
    // of the three listed tables changes. A change to DTMF codes or supported devices therefore
    // also produces a new list. The true argument runs each query in a transaction.
    return RxRoom.createObservable(__db, true, new String[]{"dtmf_code_entity","supported_device_entity","contact_entity"}, new Callable<List<ContactShallowRelation>>() {
      @Override
      public List<ContactShallowRelation> call() throws Exception {
        // Each run has its own transaction, so every emitted list is built from one consistent
        // state of the three tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfSipDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sipDeviceId");
            final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sipNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimeFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFavorited");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
            final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
            final int _cursorIndexOfFaceTrackingState = CursorUtil.getColumnIndexOrThrow(_cursor, "faceTrackingState");
            final int _cursorIndexOfCameraSettingsDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultCameraDtmf");
            final int _cursorIndexOfCameraSettingsInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internalCameraDtmf");
            final int _cursorIndexOfCameraSettingsExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "externalCameraDtmf");
            final int _cursorIndexOfCameraSettingsSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCameraDtmf");
            final int _cursorIndexOfSupportedDeviceSupportedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDeviceId");
            final int _cursorIndexOfSupportedDeviceDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
            final int _cursorIndexOfSupportedDeviceDeviceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGroup");
            final LongSparseArray<ArrayList<DtmfCodeEntity>> _collectionDtmfCode = new LongSparseArray<ArrayList<DtmfCodeEntity>>();
            final LongSparseArray<SupportedDeviceEntity> _collectionSupportedDevice = new LongSparseArray<SupportedDeviceEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfContactId);
              ArrayList<DtmfCodeEntity> _tmpRelation = _collectionDtmfCode.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<DtmfCodeEntity>();
                _collectionDtmfCode.put(_tmpKey, _tmpRelation);
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              }
              if (_tmpKey_1 != null) {
                _collectionSupportedDevice.put(_tmpKey_1, null);
              }
            }
            // Rewinds the cursor after key collection. Without this the second loop would start
            // past the last row and emit an empty list.
            _cursor.moveToPosition(-1);
            __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(_collectionDtmfCode);
            __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(_collectionSupportedDevice);
            final List<ContactShallowRelation> _result = new ArrayList<ContactShallowRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactShallowRelation _item;
              final ContactEntity _tmpContact;
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
              final String _tmpSipNumber;
              if (_cursor.isNull(_cursorIndexOfSipNumber)) {
                _tmpSipNumber = null;
              } else {
                _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final Date _tmpTimeFavorited;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfTimeFavorited)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfTimeFavorited);
              }
              _tmpTimeFavorited = __dateConverter.toDateType(_tmp);
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              final String _tmpAnswerMode;
              if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
                _tmpAnswerMode = null;
              } else {
                _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
              }
              final FaceTrackingState _tmpFaceTrackingState;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfFaceTrackingState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfFaceTrackingState);
              }
              _tmpFaceTrackingState = __FaceTrackingState_stringToEnum(_tmp_2);
              final EmbeddedCameraSettings _tmpCameraSettings;
              final boolean _cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsDefaultCameraDtmf);
              final boolean _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsInternalCameraDtmf);
              final boolean _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsExternalCameraDtmf);
              final boolean _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull = _cursor.isNull(_cursorIndexOfCameraSettingsSwitchCameraDtmf);
              if (_cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull && _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull) {
                _tmpCameraSettings = null;
              } else {
                final String _tmpDefaultCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsDefaultCameraDtmf)) {
                  _tmpDefaultCameraDtmf = null;
                } else {
                  _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsDefaultCameraDtmf);
                }
                final String _tmpInternalCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsInternalCameraDtmf)) {
                  _tmpInternalCameraDtmf = null;
                } else {
                  _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsInternalCameraDtmf);
                }
                final String _tmpExternalCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsExternalCameraDtmf)) {
                  _tmpExternalCameraDtmf = null;
                } else {
                  _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsExternalCameraDtmf);
                }
                final String _tmpSwitchCameraDtmf;
                if (_cursor.isNull(_cursorIndexOfCameraSettingsSwitchCameraDtmf)) {
                  _tmpSwitchCameraDtmf = null;
                } else {
                  _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfCameraSettingsSwitchCameraDtmf);
                }
                _tmpCameraSettings = new EmbeddedCameraSettings(_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf);
              }
              final EmbeddedSupportedDevice _tmpSupportedDevice;
              final boolean _cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              final boolean _cursorIndexOfSupportedDeviceDeviceTypeIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceDeviceType);
              final boolean _cursorIndexOfSupportedDeviceDeviceGroupIsNull = _cursor.isNull(_cursorIndexOfSupportedDeviceDeviceGroup);
              if (_cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull && _cursorIndexOfSupportedDeviceDeviceTypeIsNull && _cursorIndexOfSupportedDeviceDeviceGroupIsNull) {
                _tmpSupportedDevice = null;
              } else {
                final long _tmpSupportedDeviceId;
                _tmpSupportedDeviceId = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
                final String _tmpDeviceType;
                if (_cursor.isNull(_cursorIndexOfSupportedDeviceDeviceType)) {
                  _tmpDeviceType = null;
                } else {
                  _tmpDeviceType = _cursor.getString(_cursorIndexOfSupportedDeviceDeviceType);
                }
                final String _tmpDeviceGroup;
                if (_cursor.isNull(_cursorIndexOfSupportedDeviceDeviceGroup)) {
                  _tmpDeviceGroup = null;
                } else {
                  _tmpDeviceGroup = _cursor.getString(_cursorIndexOfSupportedDeviceDeviceGroup);
                }
                _tmpSupportedDevice = new EmbeddedSupportedDevice(_tmpSupportedDeviceId,_tmpDeviceType,_tmpDeviceGroup);
              }
              _tmpContact = new ContactEntity(_tmpContactId,_tmpSipDeviceId,_tmpSipNumber,_tmpName,_tmpTimeFavorited,_tmpIsActive,_tmpAnswerMode,_tmpFaceTrackingState,_tmpCameraSettings,_tmpSupportedDevice);
              final ArrayList<DtmfCodeEntity> _tmpDtmfCodesCollection;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfContactId);
              _tmpDtmfCodesCollection = _collectionDtmfCode.get(_tmpKey_2);
              final SupportedDeviceEntity _tmpSupportedDeviceCollection;
              final Long _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfSupportedDeviceSupportedDeviceId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfSupportedDeviceSupportedDeviceId);
              }
              if (_tmpKey_3 != null) {
                _tmpSupportedDeviceCollection = _collectionSupportedDevice.get(_tmpKey_3);
              } else {
                _tmpSupportedDeviceCollection = null;
              }
              _item = new ContactShallowRelation(_tmpContact,_tmpDtmfCodesCollection,_tmpSupportedDeviceCollection);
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

  @Override
  public Maybe<ContactShallowRelation> getActiveContactOfCurrentUserBySipNumber(
      final String sipNumber) {
    // The outer SELECT names the fifteen contact columns, which fixes their positions at 0 to 14
    // for the index-based reads below. It also drops the deviceId column that the join with
    // subquery s would add.
    final String _sql = "SELECT `contactId`, `sipDeviceId`, `sipNumber`, `name`, `timeFavorited`, `isActive`, `answerMode`, `faceTrackingState`, `defaultCameraDtmf`, `internalCameraDtmf`, `externalCameraDtmf`, `switchCameraDtmf`, `supportedDeviceId`, `deviceType`, `deviceGroup` FROM (\n"
            + "            SELECT      *\n"
            + "            FROM        contact_entity c \n"
            + "            INNER JOIN  (\n"
            + "            SELECT      s.deviceId\n"
            + "            FROM        sip_device_entity s\n"
            + "            WHERE       s.userId =\n"
            + "                   (\n"
            + "                          SELECT m2nu.userId\n"
            + "                          FROM   my2n_user_entity m2nu\n"
            + "                          WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL\n"
            + "                          UNION\n"
            + "                          SELECT su.userId\n"
            + "                          FROM   sip_user_entity su\n"
            + "                          WHERE  su.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                          UNION\n"
            + "                          SELECT adu.userId\n"
            + "                          FROM   anonymous_device_user_entity adu\n"
            + "                          WHERE adu.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                    ) AND s.deviceId =\n"
            + "                    (\n"
            + "                        SELECT sd.selectedDeviceId\n"
            + "                        FROM selected_device_entity sd\n"
            + "                        UNION\n"
            + "                        SELECT sInner.deviceId\n"
            + "                        FROM sip_user_entity sipu\n"
            + "                        INNER JOIN sip_device_entity sInner\n"
            + "                        ON sInner.userId = sipu.userId AND sipu.userId = s.userId\n"
            + "                        UNION\n"
            + "                        SELECT sInner2.deviceId\n"
            + "                        FROM anonymous_device_user_entity adu\n"
            + "                        INNER JOIN sip_device_entity sInner2\n"
            + "                        on sInner2.userId = adu.userId AND adu.userId = s.userId\n"
            + "                    )\n"
            + "            LIMIT       1\n"
            + ") s \n"
            + "            ON          c.sipDeviceId = s.deviceId\n"
            + "            WHERE       c.sipNumber = ? AND c.isActive = 1\n"
            + "            LIMIT       1\n"
            + "        )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The SIP number is bound as text and must be non-null.
    _statement.bindString(_argIndex, sipNumber);
    // Maybe.fromCallable completes empty when the callable returns null, so no matching contact
    // gives an empty Maybe, not an error. Unlike the RxRoom sources, this one does not react to
    // table changes.
    return Maybe.fromCallable(new Callable<ContactShallowRelation>() {
      @Override
      public ContactShallowRelation call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final LongSparseArray<ArrayList<DtmfCodeEntity>> _collectionDtmfCode = new LongSparseArray<ArrayList<DtmfCodeEntity>>();
            final LongSparseArray<SupportedDeviceEntity> _collectionSupportedDevice = new LongSparseArray<SupportedDeviceEntity>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              // Positions are fixed by the outer SELECT: 0 is contactId and 12 is
              // supportedDeviceId. Reordering that column list would break every index read in
              // this method.
              _tmpKey = _cursor.getLong(0);
              ArrayList<DtmfCodeEntity> _tmpRelation = _collectionDtmfCode.get(_tmpKey);
              if (_tmpRelation == null) {
                _tmpRelation = new ArrayList<DtmfCodeEntity>();
                _collectionDtmfCode.put(_tmpKey, _tmpRelation);
              }
              final Long _tmpKey_1;
              if (_cursor.isNull(12)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(12);
              }
              if (_tmpKey_1 != null) {
                _collectionSupportedDevice.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(_collectionDtmfCode);
            __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(_collectionSupportedDevice);
            final ContactShallowRelation _result;
            // Only the first row is used, and LIMIT 1 already keeps at most one. An empty cursor
            // leaves the result null, which empties the Maybe.
            if (_cursor.moveToFirst()) {
              final ContactEntity _tmpContact;
              final long _tmpContactId;
              _tmpContactId = _cursor.getLong(0);
              final long _tmpSipDeviceId;
              _tmpSipDeviceId = _cursor.getLong(1);
              final String _tmpSipNumber;
              if (_cursor.isNull(2)) {
                _tmpSipNumber = null;
              } else {
                _tmpSipNumber = _cursor.getString(2);
              }
              final String _tmpName;
              if (_cursor.isNull(3)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(3);
              }
              final Date _tmpTimeFavorited;
              final Long _tmp;
              if (_cursor.isNull(4)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(4);
              }
              _tmpTimeFavorited = __dateConverter.toDateType(_tmp);
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(5);
              _tmpIsActive = _tmp_1 != 0;
              final String _tmpAnswerMode;
              if (_cursor.isNull(6)) {
                _tmpAnswerMode = null;
              } else {
                _tmpAnswerMode = _cursor.getString(6);
              }
              final FaceTrackingState _tmpFaceTrackingState;
              final String _tmp_2;
              if (_cursor.isNull(7)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(7);
              }
              _tmpFaceTrackingState = __FaceTrackingState_stringToEnum(_tmp_2);
              final EmbeddedCameraSettings _tmpCameraSettings;
              // Positions 8 to 11 are the four DTMF columns and 12 to 14 are the supported-device
              // columns, in the order of the outer SELECT.
              final boolean _cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull = _cursor.isNull(8);
              final boolean _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull = _cursor.isNull(9);
              final boolean _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull = _cursor.isNull(10);
              final boolean _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull = _cursor.isNull(11);
              if (_cursorIndexOfCameraSettingsDefaultCameraDtmfIsNull && _cursorIndexOfCameraSettingsInternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsExternalCameraDtmfIsNull && _cursorIndexOfCameraSettingsSwitchCameraDtmfIsNull) {
                _tmpCameraSettings = null;
              } else {
                final String _tmpDefaultCameraDtmf;
                if (_cursor.isNull(8)) {
                  _tmpDefaultCameraDtmf = null;
                } else {
                  _tmpDefaultCameraDtmf = _cursor.getString(8);
                }
                final String _tmpInternalCameraDtmf;
                if (_cursor.isNull(9)) {
                  _tmpInternalCameraDtmf = null;
                } else {
                  _tmpInternalCameraDtmf = _cursor.getString(9);
                }
                final String _tmpExternalCameraDtmf;
                if (_cursor.isNull(10)) {
                  _tmpExternalCameraDtmf = null;
                } else {
                  _tmpExternalCameraDtmf = _cursor.getString(10);
                }
                final String _tmpSwitchCameraDtmf;
                if (_cursor.isNull(11)) {
                  _tmpSwitchCameraDtmf = null;
                } else {
                  _tmpSwitchCameraDtmf = _cursor.getString(11);
                }
                _tmpCameraSettings = new EmbeddedCameraSettings(_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf);
              }
              final EmbeddedSupportedDevice _tmpSupportedDevice;
              final boolean _cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull = _cursor.isNull(12);
              final boolean _cursorIndexOfSupportedDeviceDeviceTypeIsNull = _cursor.isNull(13);
              final boolean _cursorIndexOfSupportedDeviceDeviceGroupIsNull = _cursor.isNull(14);
              if (_cursorIndexOfSupportedDeviceSupportedDeviceIdIsNull && _cursorIndexOfSupportedDeviceDeviceTypeIsNull && _cursorIndexOfSupportedDeviceDeviceGroupIsNull) {
                _tmpSupportedDevice = null;
              } else {
                final long _tmpSupportedDeviceId;
                _tmpSupportedDeviceId = _cursor.getLong(12);
                final String _tmpDeviceType;
                if (_cursor.isNull(13)) {
                  _tmpDeviceType = null;
                } else {
                  _tmpDeviceType = _cursor.getString(13);
                }
                final String _tmpDeviceGroup;
                if (_cursor.isNull(14)) {
                  _tmpDeviceGroup = null;
                } else {
                  _tmpDeviceGroup = _cursor.getString(14);
                }
                _tmpSupportedDevice = new EmbeddedSupportedDevice(_tmpSupportedDeviceId,_tmpDeviceType,_tmpDeviceGroup);
              }
              _tmpContact = new ContactEntity(_tmpContactId,_tmpSipDeviceId,_tmpSipNumber,_tmpName,_tmpTimeFavorited,_tmpIsActive,_tmpAnswerMode,_tmpFaceTrackingState,_tmpCameraSettings,_tmpSupportedDevice);
              final ArrayList<DtmfCodeEntity> _tmpDtmfCodesCollection;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(0);
              _tmpDtmfCodesCollection = _collectionDtmfCode.get(_tmpKey_2);
              final SupportedDeviceEntity _tmpSupportedDeviceCollection;
              final Long _tmpKey_3;
              if (_cursor.isNull(12)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getLong(12);
              }
              if (_tmpKey_3 != null) {
                _tmpSupportedDeviceCollection = _collectionSupportedDevice.get(_tmpKey_3);
              } else {
                _tmpSupportedDeviceCollection = null;
              }
              _result = new ContactShallowRelation(_tmpContact,_tmpDtmfCodesCollection,_tmpSupportedDeviceCollection);
            } else {
              _result = null;
            }
            // Committed only after the result is built; an exception above skips this, and
            // endTransaction then rolls back.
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

  @Override
  public Single<Integer> getTotalFavouritesCount() {
    // COUNT(timeFavorited) counts non-null timestamps among active contacts of the current device.
    // COUNT always returns one row, so the result is 0 when no device is found or none are
    // favourited. Example: two favourited active contacts and one unfavourited give 2.
    final String _sql = "\n"
            + "            SELECT COUNT(timeFavorited)\n"
            + "            FROM contact_entity\n"
            + "            WHERE sipDeviceId = (\n"
            + "            SELECT      s.deviceId\n"
            + "            FROM        sip_device_entity s\n"
            + "            WHERE       s.userId =\n"
            + "                   (\n"
            + "                          SELECT m2nu.userId\n"
            + "                          FROM   my2n_user_entity m2nu\n"
            + "                          WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL\n"
            + "                          UNION\n"
            + "                          SELECT su.userId\n"
            + "                          FROM   sip_user_entity su\n"
            + "                          WHERE  su.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                          UNION\n"
            + "                          SELECT adu.userId\n"
            + "                          FROM   anonymous_device_user_entity adu\n"
            + "                          WHERE adu.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                    ) AND s.deviceId =\n"
            + "                    (\n"
            + "                        SELECT sd.selectedDeviceId\n"
            + "                        FROM selected_device_entity sd\n"
            + "                        UNION\n"
            + "                        SELECT sInner.deviceId\n"
            + "                        FROM sip_user_entity sipu\n"
            + "                        INNER JOIN sip_device_entity sInner\n"
            + "                        ON sInner.userId = sipu.userId AND sipu.userId = s.userId\n"
            + "                        UNION\n"
            + "                        SELECT sInner2.deviceId\n"
            + "                        FROM anonymous_device_user_entity adu\n"
            + "                        INNER JOIN sip_device_entity sInner2\n"
            + "                        on sInner2.userId = adu.userId AND adu.userId = s.userId\n"
            + "                    )\n"
            + "            LIMIT       1\n"
            + ") AND isActive = 1 AND timeFavorited IS NOT NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT never returns NULL and always yields one row, so the EmptyResultSetException
          // path is not expected from this query.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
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

  @Override
  public Single<List<SupportedDeviceEntity>> getAllSupportedDevices() {
    // Returns every supported device row, with no filtering and no transaction.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM supported_device_entity\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<SupportedDeviceEntity>>() {
      @Override
      public List<SupportedDeviceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name. The column literally called index is quoted in the insert
          // SQL and is looked up here by that name.
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfDeviceGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceGroup");
          final int _cursorIndexOfDeviceTypeRegex = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTypeRegex");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFeatureInternalCamera = CursorUtil.getColumnIndexOrThrow(_cursor, "featureInternalCamera");
          final int _cursorIndexOfFeatureCalling = CursorUtil.getColumnIndexOrThrow(_cursor, "featureCalling");
          final int _cursorIndexOfFeatureUnlocking = CursorUtil.getColumnIndexOrThrow(_cursor, "featureUnlocking");
          final int _cursorIndexOfFeatureEye = CursorUtil.getColumnIndexOrThrow(_cursor, "featureEye");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLightIconSetIconS = CursorUtil.getColumnIndexOrThrow(_cursor, "light_iconS");
          final int _cursorIndexOfLightIconSetIconM = CursorUtil.getColumnIndexOrThrow(_cursor, "light_iconM");
          final int _cursorIndexOfLightIconSetIconL = CursorUtil.getColumnIndexOrThrow(_cursor, "light_iconL");
          final int _cursorIndexOfDarkIconSetIconS = CursorUtil.getColumnIndexOrThrow(_cursor, "dark_iconS");
          final int _cursorIndexOfDarkIconSetIconM = CursorUtil.getColumnIndexOrThrow(_cursor, "dark_iconM");
          final int _cursorIndexOfDarkIconSetIconL = CursorUtil.getColumnIndexOrThrow(_cursor, "dark_iconL");
          final List<SupportedDeviceEntity> _result = new ArrayList<SupportedDeviceEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SupportedDeviceEntity _item;
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final String _tmpDeviceGroup;
            if (_cursor.isNull(_cursorIndexOfDeviceGroup)) {
              _tmpDeviceGroup = null;
            } else {
              _tmpDeviceGroup = _cursor.getString(_cursorIndexOfDeviceGroup);
            }
            final String _tmpDeviceTypeRegex;
            if (_cursor.isNull(_cursorIndexOfDeviceTypeRegex)) {
              _tmpDeviceTypeRegex = null;
            } else {
              _tmpDeviceTypeRegex = _cursor.getString(_cursorIndexOfDeviceTypeRegex);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpFeatureInternalCamera;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFeatureInternalCamera);
            _tmpFeatureInternalCamera = _tmp != 0;
            final boolean _tmpFeatureCalling;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFeatureCalling);
            _tmpFeatureCalling = _tmp_1 != 0;
            final boolean _tmpFeatureUnlocking;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFeatureUnlocking);
            _tmpFeatureUnlocking = _tmp_2 != 0;
            final boolean _tmpFeatureEye;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFeatureEye);
            _tmpFeatureEye = _tmp_3 != 0;
            // Each icon set is null only when all three of its columns are NULL. Otherwise it is
            // built with nulls for the missing sizes.
            final EmbeddedIconSet _tmpLightIconSet;
            final boolean _cursorIndexOfLightIconSetIconSIsNull = _cursor.isNull(_cursorIndexOfLightIconSetIconS);
            final boolean _cursorIndexOfLightIconSetIconMIsNull = _cursor.isNull(_cursorIndexOfLightIconSetIconM);
            final boolean _cursorIndexOfLightIconSetIconLIsNull = _cursor.isNull(_cursorIndexOfLightIconSetIconL);
            if (_cursorIndexOfLightIconSetIconSIsNull && _cursorIndexOfLightIconSetIconMIsNull && _cursorIndexOfLightIconSetIconLIsNull) {
              _tmpLightIconSet = null;
            } else {
              final String _tmpIconS;
              if (_cursor.isNull(_cursorIndexOfLightIconSetIconS)) {
                _tmpIconS = null;
              } else {
                _tmpIconS = _cursor.getString(_cursorIndexOfLightIconSetIconS);
              }
              final String _tmpIconM;
              if (_cursor.isNull(_cursorIndexOfLightIconSetIconM)) {
                _tmpIconM = null;
              } else {
                _tmpIconM = _cursor.getString(_cursorIndexOfLightIconSetIconM);
              }
              final String _tmpIconL;
              if (_cursor.isNull(_cursorIndexOfLightIconSetIconL)) {
                _tmpIconL = null;
              } else {
                _tmpIconL = _cursor.getString(_cursorIndexOfLightIconSetIconL);
              }
              _tmpLightIconSet = new EmbeddedIconSet(_tmpIconS,_tmpIconM,_tmpIconL);
            }
            final EmbeddedIconSet _tmpDarkIconSet;
            final boolean _cursorIndexOfDarkIconSetIconSIsNull = _cursor.isNull(_cursorIndexOfDarkIconSetIconS);
            final boolean _cursorIndexOfDarkIconSetIconMIsNull = _cursor.isNull(_cursorIndexOfDarkIconSetIconM);
            final boolean _cursorIndexOfDarkIconSetIconLIsNull = _cursor.isNull(_cursorIndexOfDarkIconSetIconL);
            if (_cursorIndexOfDarkIconSetIconSIsNull && _cursorIndexOfDarkIconSetIconMIsNull && _cursorIndexOfDarkIconSetIconLIsNull) {
              _tmpDarkIconSet = null;
            } else {
              final String _tmpIconS_1;
              if (_cursor.isNull(_cursorIndexOfDarkIconSetIconS)) {
                _tmpIconS_1 = null;
              } else {
                _tmpIconS_1 = _cursor.getString(_cursorIndexOfDarkIconSetIconS);
              }
              final String _tmpIconM_1;
              if (_cursor.isNull(_cursorIndexOfDarkIconSetIconM)) {
                _tmpIconM_1 = null;
              } else {
                _tmpIconM_1 = _cursor.getString(_cursorIndexOfDarkIconSetIconM);
              }
              final String _tmpIconL_1;
              if (_cursor.isNull(_cursorIndexOfDarkIconSetIconL)) {
                _tmpIconL_1 = null;
              } else {
                _tmpIconL_1 = _cursor.getString(_cursorIndexOfDarkIconSetIconL);
              }
              _tmpDarkIconSet = new EmbeddedIconSet(_tmpIconS_1,_tmpIconM_1,_tmpIconL_1);
            }
            // The constructor takes the icon sets before the feature flags, not in column order,
            // and does not take the id. The id is set afterwards from its own column.
            _item = new SupportedDeviceEntity(_tmpIndex,_tmpDeviceGroup,_tmpDeviceTypeRegex,_tmpName,_tmpLightIconSet,_tmpDarkIconSet,_tmpFeatureInternalCamera,_tmpFeatureCalling,_tmpFeatureUnlocking,_tmpFeatureEye);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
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

  @Override
  public Single<Integer> removeOtherSupportedDevices(final List<Long> supportedDeviceIdsNotToRemove) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL is built on every call because the number of placeholders depends on the list
        // size. Example: ids 4 and 7 give WHERE id NOT IN (?,?), bound with 4 then 7, which
        // deletes every other device row.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("            DELETE");
        _stringBuilder.append("\n");
        _stringBuilder.append("            FROM supported_device_entity");
        _stringBuilder.append("\n");
        _stringBuilder.append("            WHERE id NOT IN (");
        final int _inputSize = supportedDeviceIdsNotToRemove.size();
        // An empty list gives NOT IN (), which SQLite treats as true for every row, so every
        // supported device row is deleted.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled for each call, since its SQL changes with the list size,
        // rather than reusing a shared one.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order, starting at placeholder 1.
        for (long _item : supportedDeviceIdsNotToRemove) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Emits the number of deleted rows. The delete is rolled back if executeUpdateDelete
          // throws.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns an empty list, meaning no type converter instances have to be supplied from outside
  // for this class. DateConverter is created directly in a field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each of the four listed constants to its own name, and the string helper reverses the
  // mapping. Any other constant throws IllegalArgumentException, so both helpers must be extended
  // together.
  private String __FaceTrackingState_enumToString(final FaceTrackingState _value) {
    switch (_value) {
      case DISABLED: return "DISABLED";
      case ZOOM_AND_PTZ: return "ZOOM_AND_PTZ";
      case PTZ: return "PTZ";
      case TILT_AND_PTZ: return "TILT_AND_PTZ";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive: the text ptz or an empty string reaches the default and
  // throws IllegalArgumentException, which fails the query that called it.
  private FaceTrackingState __FaceTrackingState_stringToEnum(final String _value) {
    switch (_value) {
      case "DISABLED": return FaceTrackingState.DISABLED;
      case "ZOOM_AND_PTZ": return FaceTrackingState.ZOOM_AND_PTZ;
      case "PTZ": return FaceTrackingState.PTZ;
      case "TILT_AND_PTZ": return FaceTrackingState.TILT_AND_PTZ;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Adds each DTMF code row to the list that the map holds for its contact id. An empty map
  // returns at once without a query, leaving nothing to fill.
  private void __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(
      final LongSparseArray<ArrayList<DtmfCodeEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Above MAX_BIND_PARAMETER_CNT keys, the map is split into chunks of at most that size, and
    // each chunk is passed back to this method. Example: 2500 keys run as chunks of 999, 999 and
    // 502. true marks the values as lists shared with the full map, so filling a chunk fills the
    // original lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipdtmfCodeEntityAscomNnDatastoreDatabaseContactEntityDtmfCodeEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The seven columns are selected in a fixed order that the constant indexes below depend on.
    _stringBuilder.append("SELECT `contactId`,`index`,`name`,`id`,`initializationVector`,`salt`,`encryptedString` FROM `dtmf_code_entity` WHERE `contactId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, so the argument count equals the number of placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // keyAt walks the keys in ascending order, as LongSparseArray keeps them sorted; each key is
    // bound to the next placeholder.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name. If it is absent, the method returns and every list
      // stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "contactId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContactId = 0;
      final int _cursorIndexOfIndex = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfId = 3;
      final int _cursorIndexOfInitializationVector = 4;
      final int _cursorIndexOfSalt = 5;
      final int _cursorIndexOfEncryptedString = 6;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows go into the list of their own contact. Their order within a list is the order the
        // query returns them, which no ORDER BY fixes.
        final ArrayList<DtmfCodeEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DtmfCodeEntity _item_1;
          final long _tmpContactId;
          _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
          final int _tmpIndex;
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final byte[] _tmpInitializationVector;
          if (_cursor.isNull(_cursorIndexOfInitializationVector)) {
            _tmpInitializationVector = null;
          } else {
            _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
          }
          final byte[] _tmpSalt;
          if (_cursor.isNull(_cursorIndexOfSalt)) {
            _tmpSalt = null;
          } else {
            _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          }
          final byte[] _tmpEncryptedString;
          if (_cursor.isNull(_cursorIndexOfEncryptedString)) {
            _tmpEncryptedString = null;
          } else {
            _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
          }
          final EncryptionDataDb _tmpEncryptionData;
          // The three blobs are wrapped as read into EncryptionDataDb; a NULL blob stays null.
          _tmpEncryptionData = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          _item_1 = new DtmfCodeEntity(_tmpContactId,_tmpIndex,_tmpEncryptionData,_tmpName);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          // The id is not a constructor argument, so it is set after the entity is built.
          _item_1.setId(_tmpId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces the null placeholder stored for each device id with the matching
  // SupportedDeviceEntity. Ids with no row keep their null.
  private void __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(
      final LongSparseArray<SupportedDeviceEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // false marks the values as single entities. Each chunk starts with null placeholders, and
      // its results are copied back into the full map after the chunk is fetched.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsupportedDeviceEntityAscomNnDatastoreDatabaseContactEntitySupportedDeviceEntity(map);
        return Unit.INSTANCE;
            });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `index`,`deviceGroup`,`deviceTypeRegex`,`name`,`featureInternalCamera`,`featureCalling`,`featureUnlocking`,`featureEye`,`id`,`light_iconS`,`light_iconM`,`light_iconL`,`dark_iconS`,`dark_iconM`,`dark_iconL` FROM `supported_device_entity` WHERE `id` IN (");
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
      // The id column is looked up by name. If it is absent, the method returns and every
      // placeholder stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfIndex = 0;
      final int _cursorIndexOfDeviceGroup = 1;
      final int _cursorIndexOfDeviceTypeRegex = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfFeatureInternalCamera = 4;
      final int _cursorIndexOfFeatureCalling = 5;
      final int _cursorIndexOfFeatureUnlocking = 6;
      final int _cursorIndexOfFeatureEye = 7;
      final int _cursorIndexOfId = 8;
      final int _cursorIndexOfLightIconSetIconS = 9;
      final int _cursorIndexOfLightIconSetIconM = 10;
      final int _cursorIndexOfLightIconSetIconL = 11;
      final int _cursorIndexOfDarkIconSetIconS = 12;
      final int _cursorIndexOfDarkIconSetIconM = 13;
      final int _cursorIndexOfDarkIconSetIconL = 14;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // containsKey guards against rows outside the requested keys. put then overwrites the
        // placeholder, so each contact with that supportedDeviceId shares the same entity object.
        if (_map.containsKey(_tmpKey)) {
          final SupportedDeviceEntity _item_1;
          final int _tmpIndex;
          _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
          final String _tmpDeviceGroup;
          if (_cursor.isNull(_cursorIndexOfDeviceGroup)) {
            _tmpDeviceGroup = null;
          } else {
            _tmpDeviceGroup = _cursor.getString(_cursorIndexOfDeviceGroup);
          }
          final String _tmpDeviceTypeRegex;
          if (_cursor.isNull(_cursorIndexOfDeviceTypeRegex)) {
            _tmpDeviceTypeRegex = null;
          } else {
            _tmpDeviceTypeRegex = _cursor.getString(_cursorIndexOfDeviceTypeRegex);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final boolean _tmpFeatureInternalCamera;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFeatureInternalCamera);
          _tmpFeatureInternalCamera = _tmp != 0;
          final boolean _tmpFeatureCalling;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFeatureCalling);
          _tmpFeatureCalling = _tmp_1 != 0;
          final boolean _tmpFeatureUnlocking;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfFeatureUnlocking);
          _tmpFeatureUnlocking = _tmp_2 != 0;
          final boolean _tmpFeatureEye;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfFeatureEye);
          _tmpFeatureEye = _tmp_3 != 0;
          final EmbeddedIconSet _tmpLightIconSet;
          final boolean _cursorIndexOfLightIconSetIconSIsNull = _cursor.isNull(_cursorIndexOfLightIconSetIconS);
          final boolean _cursorIndexOfLightIconSetIconMIsNull = _cursor.isNull(_cursorIndexOfLightIconSetIconM);
          final boolean _cursorIndexOfLightIconSetIconLIsNull = _cursor.isNull(_cursorIndexOfLightIconSetIconL);
          if (_cursorIndexOfLightIconSetIconSIsNull && _cursorIndexOfLightIconSetIconMIsNull && _cursorIndexOfLightIconSetIconLIsNull) {
            _tmpLightIconSet = null;
          } else {
            final String _tmpIconS;
            if (_cursor.isNull(_cursorIndexOfLightIconSetIconS)) {
              _tmpIconS = null;
            } else {
              _tmpIconS = _cursor.getString(_cursorIndexOfLightIconSetIconS);
            }
            final String _tmpIconM;
            if (_cursor.isNull(_cursorIndexOfLightIconSetIconM)) {
              _tmpIconM = null;
            } else {
              _tmpIconM = _cursor.getString(_cursorIndexOfLightIconSetIconM);
            }
            final String _tmpIconL;
            if (_cursor.isNull(_cursorIndexOfLightIconSetIconL)) {
              _tmpIconL = null;
            } else {
              _tmpIconL = _cursor.getString(_cursorIndexOfLightIconSetIconL);
            }
            _tmpLightIconSet = new EmbeddedIconSet(_tmpIconS,_tmpIconM,_tmpIconL);
          }
          final EmbeddedIconSet _tmpDarkIconSet;
          final boolean _cursorIndexOfDarkIconSetIconSIsNull = _cursor.isNull(_cursorIndexOfDarkIconSetIconS);
          final boolean _cursorIndexOfDarkIconSetIconMIsNull = _cursor.isNull(_cursorIndexOfDarkIconSetIconM);
          final boolean _cursorIndexOfDarkIconSetIconLIsNull = _cursor.isNull(_cursorIndexOfDarkIconSetIconL);
          if (_cursorIndexOfDarkIconSetIconSIsNull && _cursorIndexOfDarkIconSetIconMIsNull && _cursorIndexOfDarkIconSetIconLIsNull) {
            _tmpDarkIconSet = null;
          } else {
            final String _tmpIconS_1;
            if (_cursor.isNull(_cursorIndexOfDarkIconSetIconS)) {
              _tmpIconS_1 = null;
            } else {
              _tmpIconS_1 = _cursor.getString(_cursorIndexOfDarkIconSetIconS);
            }
            final String _tmpIconM_1;
            if (_cursor.isNull(_cursorIndexOfDarkIconSetIconM)) {
              _tmpIconM_1 = null;
            } else {
              _tmpIconM_1 = _cursor.getString(_cursorIndexOfDarkIconSetIconM);
            }
            final String _tmpIconL_1;
            if (_cursor.isNull(_cursorIndexOfDarkIconSetIconL)) {
              _tmpIconL_1 = null;
            } else {
              _tmpIconL_1 = _cursor.getString(_cursorIndexOfDarkIconSetIconL);
            }
            _tmpDarkIconSet = new EmbeddedIconSet(_tmpIconS_1,_tmpIconM_1,_tmpIconL_1);
          }
          _item_1 = new SupportedDeviceEntity(_tmpIndex,_tmpDeviceGroup,_tmpDeviceTypeRegex,_tmpName,_tmpLightIconSet,_tmpDarkIconSet,_tmpFeatureInternalCamera,_tmpFeatureCalling,_tmpFeatureUnlocking,_tmpFeatureEye);
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item_1.setId(_tmpId);
          // A device whose row appears more than once would be overwritten by the last row read,
          // since all of them go to the same key.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
