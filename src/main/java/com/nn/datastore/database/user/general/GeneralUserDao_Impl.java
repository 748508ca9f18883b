/*
 * Implements the user data-access contract over a Room database and exposes each operation as a
 * lazy RxJava 3 source, so no SQL runs until a subscriber arrives and each new subscription runs
 * it again. Writes go through one insertion adapter and four reusable prepared statements, each
 * executed inside its own transaction. The read paths join user_entity with the my2n, SIP and
 * anonymous-device user tables and sip_device_entity, either as flat BasicUserData rows or as the
 * nested UserShallowRelation tree returned by getUserById. That tree is built in layers: every
 * private fetch helper receives a map of parent keys with empty values, runs one IN query for
 * those keys and fills the values in place, first calling deeper helpers for certificates,
 * extended device info, device lists and selected devices. The tables and columns named in these
 * queries, and the column positions read back, must stay in step with the entity classes.
 */
package com.nn.datastore.database.user.general;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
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

import com.nn.datastore.database.converter.DateConverter;
import com.nn.datastore.database.converter.UserTypeConverter;
import com.nn.datastore.database.sipDevice.entity.ExtendedDeviceInfoEntity;
import com.nn.datastore.database.sipDevice.entity.ProxyInfo;
import com.nn.datastore.database.sipDevice.entity.SipDeviceEntity;
import com.nn.datastore.database.sipDevice.entity.SipsCertificateEntity;
import com.nn.datastore.database.sipDevice.entity.relation.DeviceShallowRelation;
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity;
import com.nn.datastore.database.user.entity.My2nUserEntity;
import com.nn.datastore.database.user.entity.SelectedDeviceEntity;
import com.nn.datastore.database.user.entity.SipUserEntity;
import com.nn.datastore.database.user.entity.UserEntity;
import com.nn.datastore.database.user.entity.UserType;
import com.nn.datastore.database.user.entity.relation.AnonymousDeviceUserShallowRelation;
import com.nn.datastore.database.user.entity.relation.BasicUserData;
import com.nn.datastore.database.user.entity.relation.My2nUserShallowRelation;
import com.nn.datastore.database.user.entity.relation.SipUserShallowRelation;
import com.nn.datastore.database.user.entity.relation.UserShallowRelation;
import com.nn.datastore.database.user.model.DeviceUserIdPair;

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Every public method only builds an Rx source; the Callable inside does the database work on
 * whatever scheduler the caller subscribes on. Query objects built outside a Callable are bound
 * once and reused on every subscription, and they go back to Room's query pool only in finalize,
 * when the Callable is garbage collected.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GeneralUserDao_Impl extends GeneralUserDao {
  // The database that owns the transactions and hands out cursors; all statements and the adapter
  // below are tied to it.
  private final RoomDatabase __db;

  // Writes whole UserEntity rows, the id and the three parts of the encrypted password included,
  // in one statement.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // Rewrites the encrypted password of the user_entity row that belongs to a my2n user, found by
  // login email rather than by id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGeneralMy2nUserPassword;

  // Rewrites the encrypted password of a user_entity row by its id; updateGeneralSipUserPassword
  // and updateGeneralAnonymousDeviceUserPassword both acquire this one statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGeneralSipUserPassword;

  // Deletes a single user_entity row by id and reports how many rows went.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

  // Deletes every user_entity row except the one whose id is bound.
  private final SharedSQLiteStatement __preparedStmtOfClearOtherUserData;

  // Maps the integer produced by getCurrentUserType's CASE expression to a UserType; that query is
  // the only place it is used.
  private final UserTypeConverter __userTypeConverter = new UserTypeConverter();

  // Turns the stored certificateEndDate number into a Date when sips_certificate_entity rows are
  // read; the certificate fetch helper is its only user.
  private final DateConverter __dateConverter = new DateConverter();

  // Sets up the adapter and the prepared statements; only their SQL and bind logic are defined
  // here, and a SharedSQLiteStatement compiles its SQL when acquire is first called, not at
  // construction.
  public GeneralUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        // Binding an id of 0 puts NULL into the id column, so an entity that has not been saved
        // yet does not take the key 0; any other id that already exists makes OR REPLACE delete
        // the old row and write this one in its place.
        return "INSERT OR REPLACE INTO `user_entity` (`endpointUrl`,`id`,`initializationVector`,`salt`,`encryptedString`) VALUES (?,nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // The bind positions follow the column list in the INSERT: 1 endpointUrl, 2 id, 3 to 5 the
        // initialization vector, salt and encrypted string of the password.
        stmt.bindString(1, value.getEndpointUrl());
        stmt.bindLong(2, value.getId());
        // The encrypted password is read once and its three byte arrays go to their own columns,
        // so user_entity stores the password as three blobs instead of one value.
        final EncryptionDataDb _tmpEncryptedPassword = value.getEncryptedPassword();
        stmt.bindBlob(3, _tmpEncryptedPassword.getInitializationVector());
        stmt.bindBlob(4, _tmpEncryptedPassword.getSalt());
        stmt.bindBlob(5, _tmpEncryptedPassword.getEncryptedString());
      }
    };
    // The password columns are set from the first three bound arguments and the target row is
    // picked by the fourth, the login email.
    this.__preparedStmtOfUpdateGeneralMy2nUserPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The scalar subquery yields the userId of a my2n_user_entity row with that email; if none
        // matches it yields NULL, the comparison id = NULL is never true and no row is updated,
        // and the Completable still completes normally.
        final String _query = "\n"
                + "            UPDATE user_entity\n"
                + "            SET initializationVector = ?,\n"
                + "                salt = ?,\n"
                + "                encryptedString = ?\n"
                + "            WHERE id =\n"
                + "                (SELECT mu.userId\n"
                + "                 FROM my2n_user_entity mu\n"
                + "                 WHERE mu.loginEmail = ? )               \n"
                + "        ";
        return _query;
      }
    };
    // Same column layout as the my2n update, but the fourth argument is the user_entity id itself.
    this.__preparedStmtOfUpdateGeneralSipUserPassword = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE user_entity\n"
                + "            SET initializationVector = ?,\n"
                + "                salt = ?,\n"
                + "                encryptedString = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    // Removes only the user_entity row; the returned count lets callers see whether a row with
    // that id existed.
    this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM user_entity\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    // Binding an id that does not exist deletes every row in user_entity, because no row equals
    // it.
    this.__preparedStmtOfClearOtherUserData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM user_entity\n"
                + "            WHERE id != ?\n"
                + "        ";
        return _query;
      }
    };
  }

  // Each subscription inserts the entity again; the Single emits the row id that the adapter
  // reports for the inserted or replaced row.
  @Override
  public Single<Long> insertGeneralUser(final UserEntity userEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs in its own transaction; setTransactionSuccessful is reached only when
        // the insert does not throw, and endTransaction in finally commits or rolls back and
        // closes the transaction either way.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity through the adapter's bind method above and returns
          // the row id SQLite reports for the new row.
          final Long _result = __insertionAdapterOfUserEntity.insertAndReturnId(userEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Completes once the UPDATE has run, whether or not any user_entity row matched the login email.
  @Override
  public Completable updateGeneralMy2nUserPassword(final String loginEmail,
      final byte[] passwordInitVector, final byte[] passwordSalt, final byte[] encryptedPassword) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use
        // elsewhere, so it must always be given back with release.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGeneralMy2nUserPassword.acquire();
        // Bind order must match the placeholders in the SQL: the three password blobs first, the
        // login email last as argument 4.
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, passwordInitVector);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, passwordSalt);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, encryptedPassword);
        _argIndex = 4;
        _stmt.bindString(_argIndex, loginEmail);
        // The outer finally releases the statement even when beginTransaction or the update
        // throws, so the shared statement is not left locked.
        try {
          __db.beginTransaction();
          try {
            // The number of rows changed is ignored here; callers only learn that the statement
            // ran without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateGeneralMy2nUserPassword.release(_stmt);
        }
      }
    });
  }

  // Updates the user_entity row whose id equals userId; an unknown id changes nothing and still
  // completes.
  @Override
  public Completable updateGeneralSipUserPassword(final long userId, final byte[] passwordInitVector,
      final byte[] passwordSalt, final byte[] encryptedPassword) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Arguments 1 to 3 are the password parts and 4 is the user id, the same layout the
        // anonymous-device update relies on.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGeneralSipUserPassword.acquire();
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, passwordInitVector);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, passwordSalt);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, encryptedPassword);
        _argIndex = 4;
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
          __preparedStmtOfUpdateGeneralSipUserPassword.release(_stmt);
        }
      }
    });
  }

  // Anonymous-device users keep their password in user_entity like SIP users, so the same id-based
  // UPDATE statement serves both.
  @Override
  public Completable updateGeneralAnonymousDeviceUserPassword(final long userId,
      final byte[] passwordInitVector, final byte[] passwordSalt, final byte[] encryptedPassword) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquiring the statement created for SIP users; its SQL updates by user_entity id and has
        // no table-specific clause, so the bound userId alone picks the row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGeneralSipUserPassword.acquire();
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, passwordInitVector);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, passwordSalt);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, encryptedPassword);
        _argIndex = 4;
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
          __preparedStmtOfUpdateGeneralSipUserPassword.release(_stmt);
        }
      }
    });
  }

  // Emits the number of deleted rows: 0 when no row has the id, otherwise the count SQLite reports
  // for the DELETE.
  @Override
  public Single<Integer> deleteUser(final long id) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the affected row count, which is boxed and returned only
            // after the transaction is marked successful.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteUser.release(_stmt);
        }
      }
    });
  }

  // Keeps exactly the user_entity row with userNotToDeleteId, if it exists, and deletes all others
  // in one statement and one transaction.
  @Override
  public Completable clearOtherUserData(final long userNotToDeleteId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearOtherUserData.acquire();
        int _argIndex = 1;
        // The only argument is the id to keep; every other id matches id != ? and is deleted.
        _stmt.bindLong(_argIndex, userNotToDeleteId);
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
          __preparedStmtOfClearOtherUserData.release(_stmt);
        }
      }
    });
  }

  // Emits the full list of users as flat rows now and again after every committed change to any of
  // the five tables the query reads.
  @Override
  public Flowable<List<BasicUserData>> getBasicUserFlowable() {
    // Every user_entity row appears at least once thanks to the outer joins; columns from a table
    // with no matching row come back NULL. sip_device_entity is joined through either the SIP user
    // or the anonymous-device user, so such a user with two devices yields two rows, and a
    // my2n-only user gets a NULL sipNumber because both join keys are NULL.
    final String _sql = "\n"
            + "            SELECT u.id AS userId,\n"
            + "                   u.initializationVector AS passwordInitVector,\n"
            + "                   u.salt AS passwordSalt,\n"
            + "                   u.encryptedString as encryptedPassword,\n"
            + "                   u.endpointUrl as endpointUrl,\n"
            + "                   susde.sipNumber AS sipNumber,\n"
            + "                   m2nu.loginEmail AS loginEmail,\n"
            + "                   m2nu.userNotificationSubscriptionId AS userNotificationSubscriptionId,\n"
            + "                   m2nu.hasAnyDevices AS hasAnyDevices,\n"
            + "                   adue.apiId AS anonymousDeviceUserApiId\n"
            + "            FROM user_entity u\n"
            + "            LEFT OUTER JOIN my2n_user_entity m2nu ON u.id = m2nu.userId\n"
            + "            LEFT OUTER JOIN sip_user_entity su ON u.id = su.userId\n"
            + "            LEFT OUTER JOIN anonymous_device_user_entity adue ON u.id = adue.userId\n"
            + "            LEFT OUTER JOIN sip_device_entity susde ON (su.userId = susde.userId OR adue.userId = susde.userId)\n"
            + "        ";
    // The query has no placeholders, so it is acquired with zero arguments and reused for every
    // emission of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // These table names are what Room watches for invalidation; a table read by the SQL but
    // missing from this array would not trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"user_entity","my2n_user_entity","sip_user_entity","anonymous_device_user_entity","sip_device_entity"}, new Callable<List<BasicUserData>>() {
      @Override
      public List<BasicUserData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized to the row count in advance; an empty result gives an empty list,
          // not null.
          final List<BasicUserData> _result = new ArrayList<BasicUserData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicUserData _item;
            final long _tmpUserId;
            // Columns are read by position in the SELECT order: 0 userId, 1 to 3 password parts, 4
            // endpointUrl, 5 sipNumber, 6 loginEmail, 7 subscription id, 8 hasAnyDevices, 9
            // anonymous user apiId.
            _tmpUserId = _cursor.getLong(0);
            final byte[] _tmpPasswordInitVector;
            if (_cursor.isNull(1)) {
              _tmpPasswordInitVector = null;
            } else {
              _tmpPasswordInitVector = _cursor.getBlob(1);
            }
            final byte[] _tmpPasswordSalt;
            if (_cursor.isNull(2)) {
              _tmpPasswordSalt = null;
            } else {
              _tmpPasswordSalt = _cursor.getBlob(2);
            }
            final byte[] _tmpEncryptedPassword;
            if (_cursor.isNull(3)) {
              _tmpEncryptedPassword = null;
            } else {
              _tmpEncryptedPassword = _cursor.getBlob(3);
            }
            final String _tmpEndpointUrl;
            if (_cursor.isNull(4)) {
              _tmpEndpointUrl = null;
            } else {
              _tmpEndpointUrl = _cursor.getString(4);
            }
            final String _tmpSipNumber;
            if (_cursor.isNull(5)) {
              _tmpSipNumber = null;
            } else {
              _tmpSipNumber = _cursor.getString(5);
            }
            final String _tmpLoginEmail;
            if (_cursor.isNull(6)) {
              _tmpLoginEmail = null;
            } else {
              _tmpLoginEmail = _cursor.getString(6);
            }
            final Long _tmpUserNotificationSubscriptionId;
            if (_cursor.isNull(7)) {
              _tmpUserNotificationSubscriptionId = null;
            } else {
              _tmpUserNotificationSubscriptionId = _cursor.getLong(7);
            }
            final Boolean _tmpHasAnyDevices;
            final Integer _tmp;
            if (_cursor.isNull(8)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(8);
            }
            // SQLite has no boolean type, so hasAnyDevices is read as an integer; NULL stays null,
            // 0 becomes false and any other value true, for example 1 gives true.
            _tmpHasAnyDevices = _tmp == null ? null : _tmp != 0;
            final Long _tmpAnonymousDeviceUserApiId;
            if (_cursor.isNull(9)) {
              _tmpAnonymousDeviceUserApiId = null;
            } else {
              _tmpAnonymousDeviceUserApiId = _cursor.getLong(9);
            }
            // Each cursor row becomes one BasicUserData, so users with several devices appear more
            // than once in the list.
            _item = new BasicUserData(_tmpUserId,_tmpPasswordInitVector,_tmpPasswordSalt,_tmpEncryptedPassword,_tmpEndpointUrl,_tmpSipNumber,_tmpLoginEmail,_tmpUserNotificationSubscriptionId,_tmpHasAnyDevices,_tmpAnonymousDeviceUserApiId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object is returned to Room only when this Callable is collected, because
      // the Flowable may run it again on each table change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns at most one user, the first row of the joined query that has a notification
  // subscription of any kind; it is read once per subscription and does not watch for changes.
  @Override
  public Maybe<BasicUserData> getBasicUserMaybe() {
    // A user counts here when its my2n row has userNotificationSubscriptionId or its SIP or
    // anonymous-device row has deviceNotificationSubscriptionId; users with none of these are
    // filtered out.
    final String _sql = "\n"
            + "            SELECT u.id AS userId,\n"
            + "                   u.initializationVector AS passwordInitVector,\n"
            + "                   u.salt AS passwordSalt,\n"
            + "                   u.encryptedString as encryptedPassword,\n"
            + "                   u.endpointUrl as endpointUrl,\n"
            + "                   susde.sipNumber AS sipNumber,\n"
            + "                   m2nu.loginEmail AS loginEmail,\n"
            + "                   m2nu.userNotificationSubscriptionId AS userNotificationSubscriptionId,\n"
            + "                   m2nu.hasAnyDevices AS hasAnyDevices,\n"
            + "                   adue.apiId AS anonymousDeviceUserApiId\n"
            + "            FROM user_entity u\n"
            + "            LEFT OUTER JOIN my2n_user_entity m2nu ON u.id = m2nu.userId\n"
            + "            LEFT OUTER JOIN sip_user_entity su ON u.id = su.userId\n"
            + "            LEFT OUTER JOIN anonymous_device_user_entity adue ON u.id = adue.userId\n"
            + "            LEFT OUTER JOIN sip_device_entity susde ON (su.userId = susde.userId OR adue.userId = susde.userId)\n"
            + "            WHERE (m2nu.userNotificationSubscriptionId IS NOT NULL OR su.deviceNotificationSubscriptionId IS NOT NULL OR adue.deviceNotificationSubscriptionId IS NOT NULL)\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A null result from the Callable makes the Maybe complete without a value rather than fail.
    return Maybe.fromCallable(new Callable<BasicUserData>() {
      @Override
      public BasicUserData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final BasicUserData _result;
          // Only the first row is mapped; if several users or several device rows match, the rest
          // are ignored and which one comes first depends on SQLite's row order, as the query has
          // no ORDER BY.
          if(_cursor.moveToFirst()) {
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(0);
            final byte[] _tmpPasswordInitVector;
            if (_cursor.isNull(1)) {
              _tmpPasswordInitVector = null;
            } else {
              _tmpPasswordInitVector = _cursor.getBlob(1);
            }
            final byte[] _tmpPasswordSalt;
            if (_cursor.isNull(2)) {
              _tmpPasswordSalt = null;
            } else {
              _tmpPasswordSalt = _cursor.getBlob(2);
            }
            final byte[] _tmpEncryptedPassword;
            if (_cursor.isNull(3)) {
              _tmpEncryptedPassword = null;
            } else {
              _tmpEncryptedPassword = _cursor.getBlob(3);
            }
            final String _tmpEndpointUrl;
            if (_cursor.isNull(4)) {
              _tmpEndpointUrl = null;
            } else {
              _tmpEndpointUrl = _cursor.getString(4);
            }
            final String _tmpSipNumber;
            if (_cursor.isNull(5)) {
              _tmpSipNumber = null;
            } else {
              _tmpSipNumber = _cursor.getString(5);
            }
            final String _tmpLoginEmail;
            if (_cursor.isNull(6)) {
              _tmpLoginEmail = null;
            } else {
              _tmpLoginEmail = _cursor.getString(6);
            }
            final Long _tmpUserNotificationSubscriptionId;
            if (_cursor.isNull(7)) {
              _tmpUserNotificationSubscriptionId = null;
            } else {
              _tmpUserNotificationSubscriptionId = _cursor.getLong(7);
            }
            final Boolean _tmpHasAnyDevices;
            final Integer _tmp;
            if (_cursor.isNull(8)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(8);
            }
            _tmpHasAnyDevices = _tmp == null ? null : _tmp != 0;
            final Long _tmpAnonymousDeviceUserApiId;
            if (_cursor.isNull(9)) {
              _tmpAnonymousDeviceUserApiId = null;
            } else {
              _tmpAnonymousDeviceUserApiId = _cursor.getLong(9);
            }
            _result = new BasicUserData(_tmpUserId,_tmpPasswordInitVector,_tmpPasswordSalt,_tmpEncryptedPassword,_tmpEndpointUrl,_tmpSipNumber,_tmpLoginEmail,_tmpUserNotificationSubscriptionId,_tmpHasAnyDevices,_tmpAnonymousDeviceUserApiId);
          } else {
            // No row with any subscription: the Maybe completes empty.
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

  // Same as getBasicUserFlowable, restricted to users that hold a notification subscription, and
  // it re-emits on every change to the five watched tables.
  @Override
  public Flowable<List<BasicUserData>> getCurrentBasicUserFlowable() {
    // The filter matches getBasicUserMaybe's; the list holds every matching row, one per joined
    // device row, and is empty when no user has a subscription.
    final String _sql = "\n"
            + "            SELECT u.id AS userId,\n"
            + "                   u.initializationVector AS passwordInitVector,\n"
            + "                   u.salt AS passwordSalt,\n"
            + "                   u.encryptedString as encryptedPassword,\n"
            + "                   u.endpointUrl as endpointUrl,\n"
            + "                   susde.sipNumber AS sipNumber,\n"
            + "                   m2nu.loginEmail AS loginEmail,\n"
            + "                   m2nu.userNotificationSubscriptionId AS userNotificationSubscriptionId,\n"
            + "                   m2nu.hasAnyDevices AS hasAnyDevices,\n"
            + "                   adue.apiId AS anonymousDeviceUserApiId\n"
            + "            FROM user_entity u\n"
            + "            LEFT OUTER JOIN my2n_user_entity m2nu ON u.id = m2nu.userId\n"
            + "            LEFT OUTER JOIN sip_user_entity su ON u.id = su.userId\n"
            + "            LEFT OUTER JOIN anonymous_device_user_entity adue ON u.id = adue.userId\n"
            + "            LEFT OUTER JOIN sip_device_entity susde ON (su.userId = susde.userId OR adue.userId = susde.userId)\n"
            + "            WHERE userNotificationSubscriptionId IS NOT NULL OR su.deviceNotificationSubscriptionId IS NOT NULL OR adue.deviceNotificationSubscriptionId IS NOT NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The watched tables are the same five, so a subscription change in any user table can move a
    // user in or out of this list.
    return RxRoom.createFlowable(__db, false, new String[]{"user_entity","my2n_user_entity","sip_user_entity","anonymous_device_user_entity","sip_device_entity"}, new Callable<List<BasicUserData>>() {
      @Override
      public List<BasicUserData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BasicUserData> _result = new ArrayList<BasicUserData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BasicUserData _item;
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(0);
            final byte[] _tmpPasswordInitVector;
            if (_cursor.isNull(1)) {
              _tmpPasswordInitVector = null;
            } else {
              _tmpPasswordInitVector = _cursor.getBlob(1);
            }
            final byte[] _tmpPasswordSalt;
            if (_cursor.isNull(2)) {
              _tmpPasswordSalt = null;
            } else {
              _tmpPasswordSalt = _cursor.getBlob(2);
            }
            final byte[] _tmpEncryptedPassword;
            if (_cursor.isNull(3)) {
              _tmpEncryptedPassword = null;
            } else {
              _tmpEncryptedPassword = _cursor.getBlob(3);
            }
            final String _tmpEndpointUrl;
            if (_cursor.isNull(4)) {
              _tmpEndpointUrl = null;
            } else {
              _tmpEndpointUrl = _cursor.getString(4);
            }
            final String _tmpSipNumber;
            if (_cursor.isNull(5)) {
              _tmpSipNumber = null;
            } else {
              _tmpSipNumber = _cursor.getString(5);
            }
            final String _tmpLoginEmail;
            if (_cursor.isNull(6)) {
              _tmpLoginEmail = null;
            } else {
              _tmpLoginEmail = _cursor.getString(6);
            }
            final Long _tmpUserNotificationSubscriptionId;
            if (_cursor.isNull(7)) {
              _tmpUserNotificationSubscriptionId = null;
            } else {
              _tmpUserNotificationSubscriptionId = _cursor.getLong(7);
            }
            final Boolean _tmpHasAnyDevices;
            final Integer _tmp;
            if (_cursor.isNull(8)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(8);
            }
            _tmpHasAnyDevices = _tmp == null ? null : _tmp != 0;
            final Long _tmpAnonymousDeviceUserApiId;
            if (_cursor.isNull(9)) {
              _tmpAnonymousDeviceUserApiId = null;
            } else {
              _tmpAnonymousDeviceUserApiId = _cursor.getLong(9);
            }
            _item = new BasicUserData(_tmpUserId,_tmpPasswordInitVector,_tmpPasswordSalt,_tmpEncryptedPassword,_tmpEndpointUrl,_tmpSipNumber,_tmpLoginEmail,_tmpUserNotificationSubscriptionId,_tmpHasAnyDevices,_tmpAnonymousDeviceUserApiId);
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

  // Yields one user type based on which kind of user currently holds a notification subscription,
  // checked in a fixed priority order.
  @Override
  public Maybe<UserType> getCurrentUserType() {
    // The CASE checks my2n users first (2), then SIP users (1), then anonymous-device users (3),
    // and stops at the first that matches; for example, with both a subscribed my2n row and a
    // subscribed SIP row the result is 2. With none of them the CASE has no ELSE and gives NULL.
    final String _sql = "\n"
            + "            SELECT\n"
            + "               CASE\n"
            + "                      WHEN EXISTS\n"
            + "                             (\n"
            + "                                    SELECT NULL\n"
            + "                                    FROM   my2n_user_entity m2nu\n"
            + "                                    WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL) THEN 2\n"
            + "                      WHEN EXISTS\n"
            + "                             (\n"
            + "                                    SELECT NULL\n"
            + "                                    FROM   sip_user_entity su\n"
            + "                                    WHERE  su.deviceNotificationSubscriptionId IS NOT NULL) THEN 1\n"
            + "\n"
            + "                      WHEN EXISTS\n"
            + "                             (\n"
            + "                                    SELECT NULL\n"
            + "                                    FROM   anonymous_device_user_entity adue\n"
            + "                                    WHERE  adue.deviceNotificationSubscriptionId IS NOT NULL) THEN 3\n"
            + "               END\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query has no FROM clause, so it always yields one row; emptiness of the Maybe therefore
    // comes only from a NULL value.
    return Maybe.fromCallable(new Callable<UserType>() {
      @Override
      public UserType call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserType _result;
          // moveToFirst is still checked, so a cursor with no rows also leads to an empty Maybe.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // A NULL CASE result, meaning no user of any kind holds a subscription, is kept as
            // null and the Maybe completes without a value.
            if (_tmp == null) {
              _result = null;
            } else {
              // The integer 1, 2 or 3 is handed to the converter, which decides the UserType.
              _result = __userTypeConverter.toUserType(_tmp);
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

  // Loads one user with its SIP, my2n and anonymous-device parts, and their devices, certificates
  // and selected device beneath them, as a single UserShallowRelation.
  @Override
  public Maybe<UserShallowRelation> getUserById(final long userId) {
    // LIMIT 1 means at most one parent row, so each relation map below holds at most one key.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM user_entity\n"
            + "            WHERE id = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    // The id is bound here, outside the Callable, once; every subscription to the returned Maybe
    // reuses this bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return Maybe.fromCallable(new Callable<UserShallowRelation>() {
      @Override
      public UserShallowRelation call() throws Exception {
        // The parent query and all nested relation queries run in one transaction so they all read
        // the same state of the database; the transaction is ended in the outer finally even if a
        // relation fetch throws.
        __db.beginTransaction();
        try {
          // Here the parent row is read by column name through getColumnIndexOrThrow, since SELECT
          // * gives no fixed column order; a missing column throws instead of reading the wrong
          // data.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfEndpointUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "endpointUrl");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "initializationVector");
            final int _cursorIndexOfSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
            final int _cursorIndexOfEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedString");
            // One map per relation, each keyed by user id; a key starts with a null value and the
            // fetch helpers below replace it with the loaded child, leaving null where none
            // exists.
            final LongSparseArray<SipUserShallowRelation> _collectionSipUser = new LongSparseArray<SipUserShallowRelation>();
            final LongSparseArray<My2nUserShallowRelation> _collectionMy2nUser = new LongSparseArray<My2nUserShallowRelation>();
            final LongSparseArray<AnonymousDeviceUserShallowRelation> _collectionAnonymousDeviceUser = new LongSparseArray<AnonymousDeviceUserShallowRelation>();
            // First pass over the parent rows only registers their ids as keys in the three maps.
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionSipUser.put(_tmpKey, null);
              final Long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _collectionMy2nUser.put(_tmpKey_1, null);
              final Long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionAnonymousDeviceUser.put(_tmpKey_2, null);
            }
            // Rewinding to before the first row lets the cursor be walked again after the relation
            // queries run.
            _cursor.moveToPosition(-1);
            // The three helpers each run their own query and, through deeper helpers, nested ones,
            // so the whole tree for this user is loaded before the parent object is built.
            __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntityRelationSipUserShallowRelation(_collectionSipUser);
            __fetchRelationshipmy2nUserEntityAscomNnDatastoreDatabaseUserEntityRelationMy2nUserShallowRelation(_collectionMy2nUser);
            __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityRelationAnonymousDeviceUserShallowRelation(_collectionAnonymousDeviceUser);
            final UserShallowRelation _result;
            // No row means no user with that id; the result stays null and the Maybe completes
            // empty.
            if(_cursor.moveToFirst()) {
              final UserEntity _tmpUser;
              final EncryptionDataDb _tmpEncryptedPassword;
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
              // The password wrapper is always created for user_entity, even when all three blobs
              // are NULL, unlike the my2n helper which returns null in that case.
              _tmpEncryptedPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
              {
                final String _tmpEndpointUrl;
                if (_cursor.isNull(_cursorIndexOfEndpointUrl)) {
                  _tmpEndpointUrl = null;
                } else {
                  _tmpEndpointUrl = _cursor.getString(_cursorIndexOfEndpointUrl);
                }
                _tmpUser = new UserEntity(_tmpEndpointUrl,_tmpEncryptedPassword);
              }
              // The id is not a constructor argument, so it is set on the entity after
              // construction.
              _tmpUser.setId(_cursor.getLong(_cursorIndexOfId));
              // Each relation is looked up by the same user id; a user that is only, say, a my2n
              // user gets null for the SIP and anonymous-device parts.
              SipUserShallowRelation _tmpSipUserShallowRelation = _collectionSipUser.get(_cursor.getLong(_cursorIndexOfId));
              My2nUserShallowRelation _tmpMy2nUserShallowRelation = _collectionMy2nUser.get(_cursor.getLong(_cursorIndexOfId));
              AnonymousDeviceUserShallowRelation _tmpAnonymousDeviceUserShallowRelation = _collectionAnonymousDeviceUser.get(_cursor.getLong(_cursorIndexOfId));
              _result = new UserShallowRelation(_tmpUser, _tmpSipUserShallowRelation, _tmpMy2nUserShallowRelation, _tmpAnonymousDeviceUserShallowRelation);
            } else {
              _result = null;
            }
            // The transaction is marked successful only once the whole object has been built; an
            // exception anywhere before this rolls it back.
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

  // Finds the device and its owning user for a SIP number, returning the pair or completing empty
  // when the number is not stored.
  @Override
  public Maybe<DeviceUserIdPair> getDeviceIdsBySip(final String sipNumber) {
    // The SELECT order fixes the pair's order: deviceId goes into the first slot and userId into
    // the second.
    final String _sql = "\n"
            + "            SELECT sd.deviceId, sd.userId\n"
            + "            FROM sip_device_entity sd\n"
            + "            WHERE sd.sipNumber = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sipNumber);
    return Maybe.fromCallable(new Callable<DeviceUserIdPair>() {
      @Override
      public DeviceUserIdPair call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final DeviceUserIdPair _result;
          // Only the first matching row is used if several devices share the SIP number.
          if(_cursor.moveToFirst()) {
            final long _tmpFirst;
            _tmpFirst = _cursor.getLong(0);
            final long _tmpSecond;
            _tmpSecond = _cursor.getLong(1);
            // Column 0 is deviceId and column 1 userId, matching the SELECT list.
            _result = new DeviceUserIdPair(_tmpFirst,_tmpSecond);
          } else {
            // No device has this SIP number, so the Maybe completes without a value.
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

  // Emits true when any user of any kind holds a notification subscription and false otherwise;
  // the Single fails only if the query yields no row or a NULL value.
  @Override
  public Single<Boolean> isUserSignedIn() {
    // EXISTS is true as soon as one of the three UNIONed subqueries finds a row; for example a
    // single anonymous-device user with a deviceNotificationSubscriptionId gives 1. The ELSE 0
    // branch means the value is always 1 or 0.
    final String _sql = "\n"
            + "            SELECT\n"
            + "               CASE\n"
            + "                      WHEN EXISTS\n"
            + "                             (\n"
            + "                                    SELECT NULL\n"
            + "                                    FROM   my2n_user_entity m2nu\n"
            + "                                    WHERE  m2nu.userNotificationSubscriptionId IS NOT NULL\n"
            + "                                    UNION\n"
            + "                                    SELECT NULL\n"
            + "                                    FROM   sip_user_entity su\n"
            + "                                    WHERE  su.deviceNotificationSubscriptionId IS NOT NULL \n"
            + "                                    UNION\n"
            + "                                    SELECT NULL\n"
            + "                                    FROM   anonymous_device_user_entity adue\n"
            + "                                    WHERE  adue.deviceNotificationSubscriptionId IS NOT NULL) THEN 1\n"
            + "                            ELSE 0\n"
            + "               END\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs the Callable on subscription and turns a thrown exception into an
    // error signal.
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 1 maps to true and 0 to false; NULL would stay null and fall into the check below.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing or NULL value is reported as
          // EmptyResultSetException naming the SQL instead.
          if(_result == null) {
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

  // No converter has to be supplied from outside; the two converters used here are created as
  // fields of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of the map, a SIP device id, with its sips_certificate_entity row; keys without
  // a row keep the null value they came in with.
  private void __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(
      final LongSparseArray<SipsCertificateEntity> _map) {
    // With no keys there is nothing to query, and an empty IN () list is avoided.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite caps the number of bound parameters per statement, 999 in Room; with more keys than
    // that, the helper splits the map into batches no larger than the cap, calls this method for
    // each batch and copies the results back, so for example 1,500 keys become one batch of 999
    // and one of 501.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order of this SELECT fixes the positions read below: 0 sipDeviceId, 1
    // publicCertificate, 2 certificateEndDate, 3 to 5 the certificate parts, 6 to 8 the key parts.
    _stringBuilder.append("SELECT `sipDeviceId`,`publicCertificate`,`certificateEndDate`,`certificate_initializationVector`,`certificate_salt`,`certificate_encryptedString`,`key_initializationVector`,`key_salt`,`key_encryptedString` FROM `sips_certificate_entity` WHERE `sipDeviceId` IN (");
    final int _inputSize = _map.size();
    // One placeholder is appended per key, for example three keys give IN (?,?,?), and _argCount
    // equals the key count.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Keys are bound in the map's own order, starting at argument 1, so each placeholder gets
    // exactly one key.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Cursor helper that runs the IN query; this fetch has no nested relations, so its cursor is
    // walked only once.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up by name; if the cursor does not have it, the method returns
      // and every value stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sipDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The entity's id is the sipDeviceId column itself, so the certificate shares its key with
      // the device.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPublicCertificate = 1;
      final int _cursorIndexOfCertificateEndDate = 2;
      final int _cursorIndexOfInitializationVector = 3;
      final int _cursorIndexOfSalt = 4;
      final int _cursorIndexOfEncryptedString = 5;
      final int _cursorIndexOfInitializationVector_1 = 6;
      final int _cursorIndexOfSalt_1 = 7;
      final int _cursorIndexOfEncryptedString_1 = 8;
      // Rows whose key is not in the map are skipped, which matters when this call handles one
      // batch of a larger split map.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpPublicCertificate;
          if (_cursor.isNull(_cursorIndexOfPublicCertificate)) {
            _tmpPublicCertificate = null;
          } else {
            _tmpPublicCertificate = _cursor.getString(_cursorIndexOfPublicCertificate);
          }
          final Date _tmpCertificateEndDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCertificateEndDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCertificateEndDate);
          }
          // The stored end date is converted by the DateConverter; a NULL column, or a value the
          // converter returns as null for, makes the next check throw.
          _tmpCertificateEndDate = __dateConverter.toDateType(_tmp);
          // The certificate entity needs a non-null end date, so such a row aborts the whole load
          // with IllegalStateException, and in getUserById the transaction is rolled back.
          if (_tmpCertificateEndDate == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          }
          final EncryptionDataDb _tmpCertificate;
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
          // The certificate is kept as three encrypted parts, each of which may be null on its
          // own.
          _tmpCertificate = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          final EncryptionDataDb _tmpKey_1;
          final byte[] _tmpInitializationVector_1;
          if (_cursor.isNull(_cursorIndexOfInitializationVector_1)) {
            _tmpInitializationVector_1 = null;
          } else {
            _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfInitializationVector_1);
          }
          final byte[] _tmpSalt_1;
          if (_cursor.isNull(_cursorIndexOfSalt_1)) {
            _tmpSalt_1 = null;
          } else {
            _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfSalt_1);
          }
          final byte[] _tmpEncryptedString_1;
          if (_cursor.isNull(_cursorIndexOfEncryptedString_1)) {
            _tmpEncryptedString_1 = null;
          } else {
            _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfEncryptedString_1);
          }
          // The private key is stored the same way in its own three columns, 6 to 8.
          _tmpKey_1 = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
          final SipsCertificateEntity _item_1;
          _item_1 = new SipsCertificateEntity(_tmpId, _tmpCertificate, _tmpKey_1, _tmpPublicCertificate, _tmpCertificateEndDate);
          // put replaces the null placeholder; if two rows had the same sipDeviceId the later row
          // would win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each SIP device id key with its extended_device_info_entity row, leaving null where a
  // device has none.
  private void __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(
      final LongSparseArray<ExtendedDeviceInfoEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Same batching rule as the certificate fetch; false tells the helper that each value is a
    // single object, not a list.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions in this SELECT drive the reads below: 0 sipDeviceId, 1 to 8 the plain fields, 9 to
    // 11 the device password, 12 to 14 the migration password.
    _stringBuilder.append("SELECT `sipDeviceId`,`deviceUsername`,`type`,`siteId`,`siteName`,`companyId`,`companyName`,`hasBeenMigrated`,`migrationUsername`,`devicePassword_initializationVector`,`devicePassword_salt`,`devicePassword_encryptedString`,`migrationPassword_initializationVector`,`migrationPassword_salt`,`migrationPassword_encryptedString` FROM `extended_device_info_entity` WHERE `sipDeviceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a sipDeviceId column there is no way to match rows to keys, so the method returns
      // with all values still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sipDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // As with certificates, the entity id is the sipDeviceId column.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDeviceUsername = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSiteId = 3;
      final int _cursorIndexOfSiteName = 4;
      final int _cursorIndexOfCompanyId = 5;
      final int _cursorIndexOfCompanyName = 6;
      final int _cursorIndexOfHasBeenMigrated = 7;
      final int _cursorIndexOfMigrationUsername = 8;
      final int _cursorIndexOfInitializationVector = 9;
      final int _cursorIndexOfSalt = 10;
      final int _cursorIndexOfEncryptedString = 11;
      final int _cursorIndexOfInitializationVector_1 = 12;
      final int _cursorIndexOfSalt_1 = 13;
      final int _cursorIndexOfEncryptedString_1 = 14;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpDeviceUsername;
          if (_cursor.isNull(_cursorIndexOfDeviceUsername)) {
            _tmpDeviceUsername = null;
          } else {
            _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final long _tmpSiteId;
          // siteId and companyId are read as primitive longs and handed over without a null check.
          _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
          final String _tmpSiteName;
          if (_cursor.isNull(_cursorIndexOfSiteName)) {
            _tmpSiteName = null;
          } else {
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
          }
          final long _tmpCompanyId;
          _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
          final String _tmpCompanyName;
          if (_cursor.isNull(_cursorIndexOfCompanyName)) {
            _tmpCompanyName = null;
          } else {
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
          }
          final boolean _tmpHasBeenMigrated;
          final int _tmp;
          // hasBeenMigrated is stored as an integer; 0 is false and any other value true.
          _tmp = _cursor.getInt(_cursorIndexOfHasBeenMigrated);
          _tmpHasBeenMigrated = _tmp != 0;
          final String _tmpMigrationUsername;
          if (_cursor.isNull(_cursorIndexOfMigrationUsername)) {
            _tmpMigrationUsername = null;
          } else {
            _tmpMigrationUsername = _cursor.getString(_cursorIndexOfMigrationUsername);
          }
          final EncryptionDataDb _tmpDevicePassword;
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
          // The device password is built from columns 9 to 11 even when all three are NULL.
          _tmpDevicePassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          final EncryptionDataDb _tmpMigrationPassword;
          final byte[] _tmpInitializationVector_1;
          if (_cursor.isNull(_cursorIndexOfInitializationVector_1)) {
            _tmpInitializationVector_1 = null;
          } else {
            _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfInitializationVector_1);
          }
          final byte[] _tmpSalt_1;
          if (_cursor.isNull(_cursorIndexOfSalt_1)) {
            _tmpSalt_1 = null;
          } else {
            _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfSalt_1);
          }
          final byte[] _tmpEncryptedString_1;
          if (_cursor.isNull(_cursorIndexOfEncryptedString_1)) {
            _tmpEncryptedString_1 = null;
          } else {
            _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfEncryptedString_1);
          }
          // The migration password is built the same way from columns 12 to 14.
          _tmpMigrationPassword = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
          final ExtendedDeviceInfoEntity _item_1;
          _item_1 = new ExtendedDeviceInfoEntity(_tmpId, _tmpDeviceUsername, _tmpDevicePassword, _tmpType, _tmpSiteId, _tmpSiteName, _tmpCompanyId, _tmpCompanyName, _tmpHasBeenMigrated, _tmpMigrationUsername, _tmpMigrationPassword);
          // Replaces the null placeholder for that device id with the loaded entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each user id key with one of that user's SIP devices, together with the device's
  // certificate and extended info; used for SIP and anonymous-device users, which each get one
  // device.
  private void __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(
      final LongSparseArray<DeviceShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns 0 to 14 map to userId, apiId, deviceName, sipNumber, phonebookName, deviceId, then
    // the proxy settings with the proxy password parts at 12 to 14.
    _stringBuilder.append("SELECT `userId`,`apiId`,`deviceName`,`sipNumber`,`phonebookName`,`deviceId`,`proxyAddress`,`proxyPort`,`proxySipsPort`,`proxyUserName`,`proxySipsEnabled`,`proxySrtpEnabled`,`proxyPassword_initializationVector`,`proxyPassword_salt`,`proxyPassword_encryptedString` FROM `sip_device_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Unlike the leaf fetches, this cursor is walked twice, once to collect device ids and once to
    // build the objects after the nested fetches.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Rows are matched back to the map by userId; without that column the method returns and
      // every user keeps a null device.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The constructor's first argument is the userId column, while the device's own key,
      // deviceId at position 5, is set separately below.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfApiId = 1;
      final int _cursorIndexOfDeviceName = 2;
      final int _cursorIndexOfSipNumber = 3;
      final int _cursorIndexOfPhonebookName = 4;
      final int _cursorIndexOfDeviceId = 5;
      final int _cursorIndexOfProxyAddress = 6;
      final int _cursorIndexOfPort = 7;
      final int _cursorIndexOfSipsPort = 8;
      final int _cursorIndexOfUserName = 9;
      final int _cursorIndexOfSipsEnabled = 10;
      final int _cursorIndexOfSrtpEnabled = 11;
      final int _cursorIndexOfInitializationVector = 12;
      final int _cursorIndexOfSalt = 13;
      final int _cursorIndexOfEncryptedString = 14;
      // Both nested maps are keyed by deviceId, not user id, because certificates and extended
      // info hang off the device.
      final LongSparseArray<SipsCertificateEntity> _collectionCertificate = new LongSparseArray<SipsCertificateEntity>();
      final LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDevice = new LongSparseArray<ExtendedDeviceInfoEntity>();
      // First pass collects every returned deviceId as a key with a null value.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionCertificate.put(_tmpKey, null);
        final Long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionExtendedDevice.put(_tmpKey_1, null);
      }
      // Rewind so the second pass can build the objects after the nested data is in place.
      _cursor.moveToPosition(-1);
      // Certificates and extended info for all devices in this batch are loaded with one query
      // each instead of one query per device.
      __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionCertificate);
      __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDevice);
      // Second pass turns each row whose userId is a key of the map into a DeviceShallowRelation.
      while (_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        // Rows for users outside the map, possible when handling one batch of a split map, are
        // skipped.
        if (_map.containsKey(_tmpKey_2)) {
          final DeviceShallowRelation _item_1;
          final SipDeviceEntity _tmpDevice;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpApiId;
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
          final String _tmpDeviceName;
          if (_cursor.isNull(_cursorIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          }
          final String _tmpSipNumber;
          if (_cursor.isNull(_cursorIndexOfSipNumber)) {
            _tmpSipNumber = null;
          } else {
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
          }
          final String _tmpPhonebookName;
          if (_cursor.isNull(_cursorIndexOfPhonebookName)) {
            _tmpPhonebookName = null;
          } else {
            _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
          }
          final ProxyInfo _tmpProxyInfo;
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfProxyAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfProxyAddress);
          }
          final int _tmpPort;
          // Port values are read as primitive ints; sipsEnabled and srtpEnabled below are integers
          // where 0 means false.
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
          final int _tmpSipsPort;
          _tmpSipsPort = _cursor.getInt(_cursorIndexOfSipsPort);
          final String _tmpUserName;
          if (_cursor.isNull(_cursorIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
          }
          final boolean _tmpSipsEnabled;
          final int _tmp;
          // Any non-zero value counts as enabled, for example 1 gives true.
          _tmp = _cursor.getInt(_cursorIndexOfSipsEnabled);
          _tmpSipsEnabled = _tmp != 0;
          final boolean _tmpSrtpEnabled;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfSrtpEnabled);
          _tmpSrtpEnabled = _tmp_1 != 0;
          final EncryptionDataDb _tmpPassword;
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
          _tmpPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          // Proxy address, ports, user name, password and the two flags are grouped into one
          // ProxyInfo before the device is built.
          _tmpProxyInfo = new ProxyInfo(_tmpAddress,_tmpPort,_tmpSipsPort,_tmpUserName,_tmpPassword,_tmpSipsEnabled,_tmpSrtpEnabled);
          _tmpDevice = new SipDeviceEntity(_tmpId, _tmpApiId, _tmpDeviceName, _tmpSipNumber, _tmpPhonebookName, _tmpProxyInfo);
          // deviceId is not a constructor argument, so it is set afterwards from column 5.
          _tmpDevice.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
          // Certificate and extended info are looked up by deviceId; a device without them gets
          // null for that part.
          _item_1 = new DeviceShallowRelation(_tmpDevice, _collectionCertificate.get(_cursor.getLong(_cursorIndexOfDeviceId)), _collectionExtendedDevice.get(_cursor.getLong(_cursorIndexOfDeviceId)));
          // Keyed by user id, so if a user has several device rows each put replaces the last; for
          // example rows for devices 7 then 9 of user 3 leave device 9 in the map, in whatever
          // order SQLite returned them.
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each user id key with that user's sip_user_entity row and its device; users with no such
  // row keep null.
  private void __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntityRelationSipUserShallowRelation(
      final LongSparseArray<SipUserShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntityRelationSipUserShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 0 to 3 are userId, deviceNotificationSubscriptionId and the last app version code
    // and name stored with that subscription.
    _stringBuilder.append("SELECT `userId`,`deviceNotificationSubscriptionId`,`deviceNotificationSubscriptionLastAppVersionCode`,`deviceNotificationSubscriptionLastAppVersionName` FROM `sip_user_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The SIP user's id is its userId column, which also keys its device below.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDeviceNotificationSubscriptionId = 1;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode = 2;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName = 3;
      // The device map is keyed by user id, since sip_device_entity rows are found by userId.
      final LongSparseArray<DeviceShallowRelation> _collectionSelectedDevice = new LongSparseArray<DeviceShallowRelation>();
      // First pass registers each SIP user's id so its device can be fetched in one query.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        _collectionSelectedDevice.put(_tmpKey, null);
      }
      // Rewind before building the SIP user objects.
      _cursor.moveToPosition(-1);
      // Loads one device per SIP user, along with that device's certificate and extended info.
      __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(_collectionSelectedDevice);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        // Only rows for users in this map, or this batch of it, are turned into objects.
        if (_map.containsKey(_tmpKey_1)) {
          final SipUserShallowRelation _item_1;
          final SipUserEntity _tmpUser;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
          // The subscription id and version fields are nullable and stay null when their columns
          // are NULL.
          _tmpUser = new SipUserEntity(_tmpId, _tmpDeviceNotificationSubscriptionId, _tmpDeviceNotificationSubscriptionLastAppVersionCode, _tmpDeviceNotificationSubscriptionLastAppVersionName);
          // The device is looked up by the SIP user's id; a user without any sip_device_entity row
          // gets a null device.
          _item_1 = new SipUserShallowRelation(_tmpUser, _collectionSelectedDevice.get(_cursor.getLong(_cursorIndexOfId)));
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same device query as the single-device fetch, but each user id key holds a list that collects
  // all of that user's devices; used for my2n users.
  private void __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelationLists(
      final LongSparseArray<ArrayList<DeviceShallowRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks the values as lists, so when the map is split into batches the helper merges
      // the lists back into the original map.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelationLists(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `userId`,`apiId`,`deviceName`,`sipNumber`,`phonebookName`,`deviceId`,`proxyAddress`,`proxyPort`,`proxySipsPort`,`proxyUserName`,`proxySipsEnabled`,`proxySrtpEnabled`,`proxyPassword_initializationVector`,`proxyPassword_salt`,`proxyPassword_encryptedString` FROM `sip_device_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfApiId = 1;
      final int _cursorIndexOfDeviceName = 2;
      final int _cursorIndexOfSipNumber = 3;
      final int _cursorIndexOfPhonebookName = 4;
      final int _cursorIndexOfDeviceId = 5;
      final int _cursorIndexOfProxyAddress = 6;
      final int _cursorIndexOfPort = 7;
      final int _cursorIndexOfSipsPort = 8;
      final int _cursorIndexOfUserName = 9;
      final int _cursorIndexOfSipsEnabled = 10;
      final int _cursorIndexOfSrtpEnabled = 11;
      final int _cursorIndexOfInitializationVector = 12;
      final int _cursorIndexOfSalt = 13;
      final int _cursorIndexOfEncryptedString = 14;
      final LongSparseArray<SipsCertificateEntity> _collectionCertificate = new LongSparseArray<SipsCertificateEntity>();
      final LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDevice = new LongSparseArray<ExtendedDeviceInfoEntity>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionCertificate.put(_tmpKey, null);
        final Long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionExtendedDevice.put(_tmpKey_1, null);
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionCertificate);
      __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDevice);
      while (_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        // The value for a key is the list the caller created; a null list means the row belongs to
        // a user outside this map or batch.
        final ArrayList<DeviceShallowRelation> _tmpRelation = _map.get(_tmpKey_2);
        // Each matching row is added to its user's list, so a user with three devices ends with
        // three entries and a user with none keeps its empty list.
        if (_tmpRelation != null) {
          final DeviceShallowRelation _item_1;
          final SipDeviceEntity _tmpDevice;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpApiId;
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
          final String _tmpDeviceName;
          if (_cursor.isNull(_cursorIndexOfDeviceName)) {
            _tmpDeviceName = null;
          } else {
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
          }
          final String _tmpSipNumber;
          if (_cursor.isNull(_cursorIndexOfSipNumber)) {
            _tmpSipNumber = null;
          } else {
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
          }
          final String _tmpPhonebookName;
          if (_cursor.isNull(_cursorIndexOfPhonebookName)) {
            _tmpPhonebookName = null;
          } else {
            _tmpPhonebookName = _cursor.getString(_cursorIndexOfPhonebookName);
          }
          final ProxyInfo _tmpProxyInfo;
          final String _tmpAddress;
          if (_cursor.isNull(_cursorIndexOfProxyAddress)) {
            _tmpAddress = null;
          } else {
            _tmpAddress = _cursor.getString(_cursorIndexOfProxyAddress);
          }
          final int _tmpPort;
          _tmpPort = _cursor.getInt(_cursorIndexOfPort);
          final int _tmpSipsPort;
          _tmpSipsPort = _cursor.getInt(_cursorIndexOfSipsPort);
          final String _tmpUserName;
          if (_cursor.isNull(_cursorIndexOfUserName)) {
            _tmpUserName = null;
          } else {
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
          }
          final boolean _tmpSipsEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSipsEnabled);
          _tmpSipsEnabled = _tmp != 0;
          final boolean _tmpSrtpEnabled;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfSrtpEnabled);
          _tmpSrtpEnabled = _tmp_1 != 0;
          final EncryptionDataDb _tmpPassword;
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
          _tmpPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          _tmpProxyInfo = new ProxyInfo(_tmpAddress,_tmpPort,_tmpSipsPort,_tmpUserName,_tmpPassword,_tmpSipsEnabled,_tmpSrtpEnabled);
          _tmpDevice = new SipDeviceEntity(_tmpId, _tmpApiId, _tmpDeviceName, _tmpSipNumber, _tmpPhonebookName, _tmpProxyInfo);
          _tmpDevice.setDeviceId(_cursor.getLong(_cursorIndexOfDeviceId));
          _item_1 = new DeviceShallowRelation(_tmpDevice, _collectionCertificate.get(_cursor.getLong(_cursorIndexOfDeviceId)), _collectionExtendedDevice.get(_cursor.getLong(_cursorIndexOfDeviceId)));
          // Devices are appended in the cursor's order; the query has no ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each my2n user id key with that user's selected_device_entity row, or leaves null when
  // the user has none.
  private void __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(
      final LongSparseArray<SelectedDeviceEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Keyed by my2nUserId; positions 0 to 4 are my2nUserId, selectedDeviceId, the subscription id
    // and its last app version code and name.
    _stringBuilder.append("SELECT `my2nUserId`,`selectedDeviceId`,`selectedDeviceNotificationSubscriptionId`,`selectedDeviceNotificationSubscriptionLastAppVersionCode`,`selectedDeviceNotificationSubscriptionLastAppVersionName` FROM `selected_device_entity` WHERE `my2nUserId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // No my2nUserId column in the result means no row can be matched, so all values stay null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "my2nUserId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfSelectedDeviceId = 1;
      final int _cursorIndexOfSelectedDeviceNotificationSubscriptionId = 2;
      final int _cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionCode = 3;
      final int _cursorIndexOfSelectedDeviceNotificationSubscriptionLastAppVersionName = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows for keys outside this map or batch are skipped.
        if (_map.containsKey(_tmpKey)) {
          final SelectedDeviceEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpSelectedDeviceId;
          _tmpSelectedDeviceId = _cursor.getLong(_cursorIndexOfSelectedDeviceId);
          final long _tmpSelectedDeviceNotificationSubscriptionId;
          // The selected-device subscription id is read as a primitive long, unlike the nullable
          // subscription ids of the user tables.
          _tmpSelectedDeviceNotificationSubscriptionId = _cursor.getLong(_cursorIndexOfSelectedDeviceNotificationSubscriptionId);
          final Integer _tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode;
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
          _item_1 = new SelectedDeviceEntity(_tmpId, _tmpSelectedDeviceId, _tmpSelectedDeviceNotificationSubscriptionId, _tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode, _tmpSelectedDeviceNotificationSubscriptionLastAppVersionName);
          // One selected device per my2n user; a second row for the same user would replace the
          // first.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each user id key with the user's my2n_user_entity row, its full device list and its
  // selected device.
  private void __fetchRelationshipmy2nUserEntityAscomNnDatastoreDatabaseUserEntityRelationMy2nUserShallowRelation(
      final LongSparseArray<My2nUserShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipmy2nUserEntityAscomNnDatastoreDatabaseUserEntityRelationMy2nUserShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 0 to 8: userId, loginEmail, the subscription id and its version code and name,
    // hasAnyDevices, then the three password parts at 6 to 8.
    _stringBuilder.append("SELECT `userId`,`loginEmail`,`userNotificationSubscriptionId`,`userNotificationSubscriptionLastAppVersionCode`,`userNotificationSubscriptionLastAppVersionName`,`hasAnyDevices`,`initializationVector`,`salt`,`encryptedString` FROM `my2n_user_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLoginEmail = 1;
      final int _cursorIndexOfUserNotificationSubscriptionId = 2;
      final int _cursorIndexOfUserNotificationSubscriptionLastAppVersionCode = 3;
      final int _cursorIndexOfUserNotificationSubscriptionLastAppVersionName = 4;
      final int _cursorIndexOfHasAnyDevices = 5;
      final int _cursorIndexOfInitializationVector = 6;
      final int _cursorIndexOfSalt = 7;
      final int _cursorIndexOfEncryptedString = 8;
      // Two child maps keyed by the my2n user id: lists for all devices and single values for the
      // selected device.
      final LongSparseArray<ArrayList<DeviceShallowRelation>> _collectionDevices = new LongSparseArray<ArrayList<DeviceShallowRelation>>();
      final LongSparseArray<SelectedDeviceEntity> _collectionSelectedDevice = new LongSparseArray<SelectedDeviceEntity>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        // The containsKey check keeps one list per user, so a repeated id does not swap in a fresh
        // empty list.
        if (!_collectionDevices.containsKey(_tmpKey)) {
          _collectionDevices.put(_tmpKey, new ArrayList<DeviceShallowRelation>());
        }
        final Long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        // The selected-device map starts with null values, filled by its fetch below.
        _collectionSelectedDevice.put(_tmpKey_1, null);
      }
      // Rewind so objects are built only after both child maps are filled.
      _cursor.moveToPosition(-1);
      // All devices of all these users come from one IN query on sip_device_entity, each appended
      // to its owner's list.
      __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelationLists(_collectionDevices);
      // Selected devices are looked up by my2nUserId, which is the same value as the user id key
      // here.
      __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(_collectionSelectedDevice);
      while (_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_2)) {
          final My2nUserShallowRelation _item_1;
          final My2nUserEntity _tmpUser;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpLoginEmail;
          if (_cursor.isNull(_cursorIndexOfLoginEmail)) {
            _tmpLoginEmail = null;
          } else {
            _tmpLoginEmail = _cursor.getString(_cursorIndexOfLoginEmail);
          }
          final Long _tmpUserNotificationSubscriptionId;
          if (_cursor.isNull(_cursorIndexOfUserNotificationSubscriptionId)) {
            _tmpUserNotificationSubscriptionId = null;
          } else {
            _tmpUserNotificationSubscriptionId = _cursor.getLong(_cursorIndexOfUserNotificationSubscriptionId);
          }
          final Integer _tmpUserNotificationSubscriptionLastAppVersionCode;
          if (_cursor.isNull(_cursorIndexOfUserNotificationSubscriptionLastAppVersionCode)) {
            _tmpUserNotificationSubscriptionLastAppVersionCode = null;
          } else {
            _tmpUserNotificationSubscriptionLastAppVersionCode = _cursor.getInt(_cursorIndexOfUserNotificationSubscriptionLastAppVersionCode);
          }
          final String _tmpUserNotificationSubscriptionLastAppVersionName;
          if (_cursor.isNull(_cursorIndexOfUserNotificationSubscriptionLastAppVersionName)) {
            _tmpUserNotificationSubscriptionLastAppVersionName = null;
          } else {
            _tmpUserNotificationSubscriptionLastAppVersionName = _cursor.getString(_cursorIndexOfUserNotificationSubscriptionLastAppVersionName);
          }
          final boolean _tmpHasAnyDevices;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfHasAnyDevices);
          // hasAnyDevices is read as a plain int here, 0 for false, unlike the BasicUserData
          // queries which keep NULL as null.
          _tmpHasAnyDevices = _tmp != 0;
          final EncryptionDataDb _tmpEncryptedPassword;
          // When all three password columns are NULL the user has no stored password and the field
          // is set to null; if even one part exists, a wrapper is built with nulls for the missing
          // parts.
          if (_cursor.isNull(_cursorIndexOfInitializationVector) && _cursor.isNull(_cursorIndexOfSalt) && _cursor.isNull(_cursorIndexOfEncryptedString)) {
            _tmpEncryptedPassword = null;
          } else {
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
            // For example, stored salt and encrypted string with a NULL vector give a wrapper
            // whose vector is null, not a null password.
            _tmpEncryptedPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          }
          _tmpUser = new My2nUserEntity(_tmpId, _tmpLoginEmail, _tmpUserNotificationSubscriptionId, _tmpUserNotificationSubscriptionLastAppVersionCode, _tmpUserNotificationSubscriptionLastAppVersionName, _tmpEncryptedPassword, _tmpHasAnyDevices);
          // A user always gets its device list, possibly empty, because every key had a list
          // created above; the selected device may be null.
          _item_1 = new My2nUserShallowRelation(_tmpUser, _collectionDevices.get(_cursor.getLong(_cursorIndexOfId)), _collectionSelectedDevice.get(_cursor.getLong(_cursorIndexOfId)));
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each user id key with the anonymous_device_user_entity row and its single device,
  // leaving null when none exists.
  private void __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityRelationAnonymousDeviceUserShallowRelation(
      final LongSparseArray<AnonymousDeviceUserShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityRelationAnonymousDeviceUserShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 0 to 4: userId, apiId, the device subscription id and its last app version code
    // and name.
    _stringBuilder.append("SELECT `userId`,`apiId`,`deviceNotificationSubscriptionId`,`deviceNotificationSubscriptionLastAppVersionCode`,`deviceNotificationSubscriptionLastAppVersionName` FROM `anonymous_device_user_entity` WHERE `userId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfApiId = 1;
      final int _cursorIndexOfDeviceNotificationSubscriptionId = 2;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode = 3;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName = 4;
      // Keyed by user id, like the SIP user's device map, since the device is found through
      // sip_device_entity.userId.
      final LongSparseArray<DeviceShallowRelation> _collectionSelectedDevice = new LongSparseArray<DeviceShallowRelation>();
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        _collectionSelectedDevice.put(_tmpKey, null);
      }
      _cursor.moveToPosition(-1);
      // Loads one device per anonymous user with its certificate and extended info; if a user had
      // several devices the last row read wins.
      __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(_collectionSelectedDevice);
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final AnonymousDeviceUserShallowRelation _item_1;
          final AnonymousDeviceUserEntity _tmpUser;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpApiId;
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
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
          _tmpUser = new AnonymousDeviceUserEntity(_tmpId, _tmpApiId, _tmpDeviceNotificationSubscriptionId, _tmpDeviceNotificationSubscriptionLastAppVersionCode, _tmpDeviceNotificationSubscriptionLastAppVersionName);
          // The device is attached by user id and is null when no sip_device_entity row references
          // this user.
          _item_1 = new AnonymousDeviceUserShallowRelation(_tmpUser, _collectionSelectedDevice.get(_cursor.getLong(_cursorIndexOfId)));
          _map.put(_tmpKey_1, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
