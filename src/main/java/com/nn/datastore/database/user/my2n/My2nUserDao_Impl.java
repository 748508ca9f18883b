/*
 * Implements the My2nUserDao contract on a RoomDatabase. Writes go through one INSERT OR REPLACE
 * adapter and six reusable UPDATE statements, and each runs in its own transaction. Reads wrap SQL
 * in RxJava Single, Maybe or Observable sources whose queries execute only on subscription. The
 * lookup by login email reads the core user row first. It then fills the user's relations level by
 * level through private fetch helpers. Each helper takes a LongSparseArray whose keys are the ids
 * to load and swaps the null placeholders for built objects. The helpers chain from users to
 * devices, then from devices to certificates and extended info, all inside that lookup's one
 * transaction.
 */
package com.nn.datastore.database.user.my2n;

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
import com.nn.datastore.database.user.entity.relation.AnonymousDeviceUserShallowRelation;
import com.nn.datastore.database.user.entity.relation.My2nUserShallowRelation;
import com.nn.datastore.database.user.entity.relation.SipUserShallowRelation;
import com.nn.datastore.database.user.entity.relation.UserShallowRelation;
import com.nn.datastore.database.user.my2n.model.EncryptedTokenWithEmail;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class My2nUserDao_Impl extends My2nUserDao {
  // Every statement, query and transaction in this class runs against this database. The
  // constructor binds the insertion adapter and all shared statements to it, so none of them can
  // be pointed at another database later.
  private final RoomDatabase __db;

  // Writes whole My2nUserEntity rows with INSERT OR REPLACE, so inserting a row that clashes with
  // an existing key replaces that row instead of failing.
  private final EntityInsertionAdapter<My2nUserEntity> __insertionAdapterOfMy2nUserEntity;

  // Turns the stored certificate end-date value back into a Date while certificates load. It is
  // the only converter this class uses, and it is created here rather than supplied from outside.
  private final DateConverter __dateConverter = new DateConverter();

  // Each SharedSQLiteStatement keeps one compiled statement that acquire hands out and release
  // takes back. Every update method below must release in a finally block, or the statement stays
  // held for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMy2nUser;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMy2nUserToken;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMy2nUserUserNotificationSubscriptionId;

  // Despite its name, this statement targets selected_device_entity rows keyed by my2nUserId, not
  // the my2n user table.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMy2nUserDeviceNotificationSubscriptionId;

  // Sets only the subscription id to NULL. The stored app version code and name are left as they
  // were.
  private final SharedSQLiteStatement __preparedStmtOfClearMy2nUserUserNotificationSubscriptionId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMy2nUserUserHasAnyDevices;

  // Builds the adapter and all six update statements once. The SQL reaches them only through
  // createQuery, so each statement is compiled when it is first acquired, not here.
  public My2nUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMy2nUserEntity = new EntityInsertionAdapter<My2nUserEntity>(__db) {
      @Override
      protected String createQuery() {
        // Nine placeholders in column order. The bind method below must fill positions 1 to 9 in
        // exactly this order, so adding or moving a column means changing both together.
        return "INSERT OR REPLACE INTO `my2n_user_entity` (`userId`,`loginEmail`,`userNotificationSubscriptionId`,`userNotificationSubscriptionLastAppVersionCode`,`userNotificationSubscriptionLastAppVersionName`,`hasAnyDevices`,`initializationVector`,`salt`,`encryptedString`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, My2nUserEntity entity) {
        // userId and loginEmail are bound with no null check. The three notification fields that
        // follow map a Java null to SQL NULL, so a user with no subscription is stored with NULLs,
        // not zeros.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindString(2, entity.getLoginEmail());
        if (entity.getUserNotificationSubscriptionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getUserNotificationSubscriptionId());
        }
        if (entity.getUserNotificationSubscriptionLastAppVersionCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getUserNotificationSubscriptionLastAppVersionCode());
        }
        if (entity.getUserNotificationSubscriptionLastAppVersionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getUserNotificationSubscriptionLastAppVersionName());
        }
        final int _tmp;
        // The Boolean is stored as integer 1 or 0. Every reader in this class turns any non-zero
        // value back into true.
        _tmp = entity.getHasAnyDevices() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // The encrypted token is split across three blob columns. A null token writes NULL into
        // all three, which is exactly the shape the my2n user loader below reads back as a null
        // token.
        final EncryptionDataDb _token = entity.getEncryptedToken();
        if (_token != null) {
          stmt.bindBlob(7, _token.getInitializationVector());
          stmt.bindBlob(8, _token.getSalt());
          stmt.bindBlob(9, _token.getEncryptedString());
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    this.__preparedStmtOfUpdateMy2nUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This update is keyed by loginEmail rather than userId, so it rewrites every row with
        // that email and none if nothing matches. The token, the three subscription fields and the
        // device flag are all replaced together.
        final String _query = "\n"
                + "            UPDATE my2n_user_entity\n"
                + "            SET initializationVector = ?,\n"
                + "                salt = ?,\n"
                + "                encryptedString = ?,\n"
                + "                userNotificationSubscriptionId = ?,\n"
                + "                userNotificationSubscriptionLastAppVersionCode = ?,\n"
                + "                userNotificationSubscriptionLastAppVersionName = ?,\n"
                + "                hasAnyDevices = ?\n"
                + "            WHERE loginEmail = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMy2nUserToken = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Replaces only the three token columns for the given email. The subscription fields and
        // the device flag stay untouched.
        final String _query = "\n"
                + "            UPDATE my2n_user_entity\n"
                + "            SET initializationVector = ?,\n"
                + "                salt = ?,\n"
                + "                encryptedString = ?\n"
                + "            WHERE loginEmail = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMy2nUserUserNotificationSubscriptionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by userId. Subscription id, version code and version name are written together, so
        // a caller cannot update one without the others.
        final String _query = "\n"
                + "            UPDATE my2n_user_entity\n"
                + "            SET userNotificationSubscriptionId = ?,\n"
                + "                userNotificationSubscriptionLastAppVersionCode = ?,\n"
                + "                userNotificationSubscriptionLastAppVersionName = ?\n"
                + "            WHERE userId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMy2nUserDeviceNotificationSubscriptionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes every selected_device_entity row whose my2nUserId equals the bound user id. The
        // my2n_user_entity row itself is not touched.
        final String _query = "\n"
                + "            UPDATE selected_device_entity\n"
                + "            SET selectedDeviceNotificationSubscriptionId = ?,\n"
                + "                selectedDeviceNotificationSubscriptionLastAppVersionCode = ?,\n"
                + "                selectedDeviceNotificationSubscriptionLastAppVersionName = ?\n"
                + "            WHERE my2nUserId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfClearMy2nUserUserNotificationSubscriptionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the id column is cleared. This removes the row from what getCurrentMy2nUserToken
        // selects, because that query requires the id to be non-null.
        final String _query = "\n"
                + "            UPDATE my2n_user_entity\n"
                + "            SET userNotificationSubscriptionId = NULL\n"
                + "            WHERE userId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMy2nUserUserHasAnyDevices = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes just the device flag for one user id. getMy2nUserUserHasAnyDevicesObservable
        // watches this table, so it re-emits after this update.
        final String _query = "\n"
                + "            UPDATE my2n_user_entity\n"
                + "            SET hasAnyDevices = ?\n"
                + "            WHERE userId = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  // Does nothing until subscribed. Then it runs the insert in its own transaction and emits the
  // row id the adapter returns. If the insert throws, setTransactionSuccessful is skipped,
  // endTransaction rolls back, and the Single signals the error.
  @Override
  public Single<Long> insertMy2nUser(final My2nUserEntity my2nUserEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity through the adapter's bind method above and returns
          // the rowid SQLite reports for the written row.
          Long _result = __insertionAdapterOfMy2nUserEntity.insertAndReturnId(my2nUserEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The eight values bind in the order of the SQL: three token blobs, subscription id, version
  // code, version name, the device flag, and finally the email that picks the row. The Completable
  // completes whether or not any row matched, because the affected-row count is not checked.
  @Override
  public Completable updateMy2nUser(final String loginEmail,
      final long userNotificationSubscriptionId, final int userNotificationLastAppVersionCode,
      final String userNotificationLastAppVersionName, final byte[] tokenInitVector,
      final byte[] tokenSalt, final byte[] encryptedToken, final boolean hasAnyDevices) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared compiled statement, and binding happens before the
        // transaction opens. The outer finally returns the statement even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMy2nUser.acquire();
        _stmt.bindBlob(1, tokenInitVector);
        _stmt.bindBlob(2, tokenSalt);
        _stmt.bindBlob(3, encryptedToken);
        _stmt.bindLong(4, userNotificationSubscriptionId);
        _stmt.bindLong(5, userNotificationLastAppVersionCode);
        _stmt.bindString(6, userNotificationLastAppVersionName);
        final int _tmp;
        _tmp = hasAnyDevices ? 1 : 0;
        _stmt.bindLong(7, _tmp);
        _stmt.bindString(8, loginEmail);
        try {
          // The inner try ends the transaction before the outer finally releases the statement, so
          // the statement is handed back only after its write has been committed or rolled back.
          __db.beginTransaction();
          try {
            // The count of changed rows is discarded, so a missing email or zero matches is not
            // reported to the subscriber.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateMy2nUser.release(_stmt);
        }
      }
    });
  }

  // Same acquire, transaction and release order as updateMy2nUser, but only the token triple is
  // bound, followed by the email in position 4.
  @Override
  public Completable updateMy2nUserToken(final String loginEmail, final byte[] tokenInitVector,
      final byte[] tokenSalt, final byte[] encryptedToken) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding order here must match the placeholder order of the token statement: init vector,
        // salt, encrypted string, then loginEmail.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMy2nUserToken.acquire();
        _stmt.bindBlob(1, tokenInitVector);
        _stmt.bindBlob(2, tokenSalt);
        _stmt.bindBlob(3, encryptedToken);
        _stmt.bindString(4, loginEmail);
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
          __preparedStmtOfUpdateMy2nUserToken.release(_stmt);
        }
      }
    });
  }

  // Keyed by userId rather than email. The subscription id, version code and version name bind to
  // positions 1 to 3, and the id goes last.
  @Override
  public Completable updateMy2nUserUserNotificationSubscriptionId(final long userId,
      final long userNotificationSubscriptionId,
      final int userNotificationSubscriptionLastAppVersionCode,
      final String userNotificationSubscriptionLastAppVersionName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMy2nUserUserNotificationSubscriptionId.acquire();
        _stmt.bindLong(1, userNotificationSubscriptionId);
        _stmt.bindLong(2, userNotificationSubscriptionLastAppVersionCode);
        // bindString is given the version name as is. Callers are expected to pass a non-null name
        // here, since no null branch exists as it does in the adapter's bind method.
        _stmt.bindString(3, userNotificationSubscriptionLastAppVersionName);
        _stmt.bindLong(4, userId);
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
          __preparedStmtOfUpdateMy2nUserUserNotificationSubscriptionId.release(_stmt);
        }
      }
    });
  }

  // Although it is called with a user id, this writes the device subscription fields into
  // selected_device_entity for every row whose my2nUserId equals userId. A user with no
  // selected-device row is left unchanged, with no error.
  @Override
  public Completable updateMy2nUserDeviceNotificationSubscriptionId(final long userId,
      final long deviceNotificationSubscriptionId,
      final int deviceNotificationSubscriptionLastAppVersionCode,
      final String deviceNotificationSubscriptionLastAppVersionName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMy2nUserDeviceNotificationSubscriptionId.acquire();
        _stmt.bindLong(1, deviceNotificationSubscriptionId);
        _stmt.bindLong(2, deviceNotificationSubscriptionLastAppVersionCode);
        _stmt.bindString(3, deviceNotificationSubscriptionLastAppVersionName);
        _stmt.bindLong(4, userId);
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
          __preparedStmtOfUpdateMy2nUserDeviceNotificationSubscriptionId.release(_stmt);
        }
      }
    });
  }

  // A single bind of userId. After this completes, getCurrentMy2nUserToken no longer returns this
  // user's token, because the subscription id is NULL.
  @Override
  public Completable clearMy2nUserUserNotificationSubscriptionId(final long userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearMy2nUserUserNotificationSubscriptionId.acquire();
        _stmt.bindLong(1, userId);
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
          __preparedStmtOfClearMy2nUserUserNotificationSubscriptionId.release(_stmt);
        }
      }
    });
  }

  // Updates one user's device flag. The observable read below re-emits afterwards, because Room
  // invalidates my2n_user_entity on this write.
  @Override
  public Completable updateMy2nUserUserHasAnyDevices(final long userId,
      final boolean hasAnyDevices) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMy2nUserUserHasAnyDevices.acquire();
        // _argIndex steps from 1 to 2 to follow the placeholders: the device flag first, then
        // userId.
        int _argIndex = 1;
        final int _tmp;
        _tmp = hasAnyDevices ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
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
          __preparedStmtOfUpdateMy2nUserUserHasAnyDevices.release(_stmt);
        }
      }
    });
  }

  // The CASE EXISTS form always yields exactly one row holding 0 or 1. The empty-result branch
  // below is therefore only a guard, and for an unknown email the Single emits false rather than
  // failing.
  @Override
  public Single<Boolean> containsMy2nUser(final String loginEmail) {
    final String _sql = "\n"
            + "            SELECT CASE\n"
            + "                       WHEN EXISTS\n"
            + "                              (SELECT *\n"
            + "                               FROM my2n_user_entity u\n"
            + "                               WHERE u.loginEmail = ? ) THEN 1\n"
            + "                       ELSE 0\n"
            + "                   END\n"
            + "        ";
    // The query is acquired and bound when this method is called, not on subscription. Every
    // subscription reuses this one bound statement, which goes back to Room's pool only when the
    // callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, loginEmail);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Column 0 is read as a nullable Integer. Any non-zero value becomes true and 0 becomes
          // false.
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
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          // createSingle must emit a value, so a missing row or a NULL result is turned into an
          // EmptyResultSetException that carries the SQL text.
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

  // Joins user_entity to my2n_user_entity on the user id and selects only the core user columns.
  // The SIP, my2n and anonymous relations are loaded afterwards through separate queries keyed by
  // that id.
  @Override
  public Maybe<UserShallowRelation> getMy2nUserByLoginEmail(final String loginEmail) {
    final String _sql = "\n"
            + "            SELECT u.id, u.endpointUrl, u.initializationVector, u.salt, u.encryptedString \n"
            + "            FROM user_entity u\n"
            + "            INNER JOIN my2n_user_entity mu\n"
            + "            ON u.id = mu.userId\n"
            + "            WHERE mu.loginEmail = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, loginEmail);
    return Maybe.fromCallable(new Callable<UserShallowRelation>() {
      @Override
      public UserShallowRelation call() throws Exception {
        // The transaction is opened before the first query because the relation helpers run
        // several more queries. Keeping them in one transaction gives the user row and everything
        // loaded for it a consistent view.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final LongSparseArray<SipUserShallowRelation> _collectionSipUsers = new LongSparseArray<SipUserShallowRelation>();
            final LongSparseArray<My2nUserShallowRelation> _collectionMy2nUsers = new LongSparseArray<My2nUserShallowRelation>();
            final LongSparseArray<AnonymousDeviceUserShallowRelation> _collectionAnonymousDeviceUsers = new LongSparseArray<AnonymousDeviceUserShallowRelation>();
            // First pass: each row's id in column 0 becomes a key with a null value in all three
            // maps. This is how the fetch helpers learn which user ids to load.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(0);
              _collectionSipUsers.put(_tmpKey, null);
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(0);
              _collectionMy2nUsers.put(_tmpKey_1, null);
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(0);
              _collectionAnonymousDeviceUsers.put(_tmpKey_2, null);
            }
            // Rewinds to before the first row, so the later moveToFirst reads from the top after
            // the helpers have moved nothing in this cursor.
            _cursor.moveToPosition(-1);
            // Each helper replaces the null value for every id it finds in its table. Ids missing
            // from a table keep null, so a user with no row in sip_user_entity gets a null SIP
            // relation.
            __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntityRelationSipUserShallowRelation(_collectionSipUsers);
            __fetchRelationshipmy2nUserEntityAscomNnDatastoreDatabaseUserEntityRelationMy2nUserShallowRelation(_collectionMy2nUsers);
            __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityRelationAnonymousDeviceUserShallowRelation(_collectionAnonymousDeviceUsers);
            final UserShallowRelation _result;
            // Only the first joined row becomes the result, and any further rows with the same
            // email are ignored. With no row the result is null, which Maybe.fromCallable turns
            // into an empty completion.
            if(_cursor.moveToFirst()) {
              final UserEntity _tmpUserEntity;
              final EncryptionDataDb _tmpEncryptedToken;
              final byte[] _tmpInitializationVector;
              _tmpInitializationVector = _cursor.getBlob(2);
              final byte[] _tmpSalt;
              _tmpSalt = _cursor.getBlob(3);
              final byte[] _tmpEncryptedString;
              _tmpEncryptedString = _cursor.getBlob(4);
              // The three token blobs are wrapped as they come, even when NULL. The rule that all
              // three NULL columns mean no token applies only in the my2n user loader below.
              _tmpEncryptedToken = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
              final String _tmpEndpointUrl;
              _tmpEndpointUrl = _cursor.getString(1);
              _tmpUserEntity = new UserEntity(_tmpEndpointUrl,_tmpEncryptedToken);
              final long _tmpId;
              _tmpId = _cursor.getLong(0);
              // The id is set after construction because the UserEntity constructor takes only the
              // endpoint URL and the token.
              _tmpUserEntity.setId(_tmpId);
              SipUserShallowRelation _tmpSipUserRelation = null;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(0);
              // The same id from column 0 looks up the filled value in each map. An id the helper
              // did not find returns null from get.
              _tmpSipUserRelation = _collectionSipUsers.get(_tmpKey_3);
              My2nUserShallowRelation _tmpMy2nUserRelation = null;
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(0);
              _tmpMy2nUserRelation = _collectionMy2nUsers.get(_tmpKey_4);
              AnonymousDeviceUserShallowRelation _tmpAnonymousDeviceUserRelation = null;
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(0);
              _tmpAnonymousDeviceUserRelation = _collectionAnonymousDeviceUsers.get(_tmpKey_5);
              _result = new UserShallowRelation(_tmpUserEntity,_tmpSipUserRelation,_tmpMy2nUserRelation,_tmpAnonymousDeviceUserRelation);
            } else {
              _result = null;
            }
            // The transaction is marked successful only after the result is built. Any exception
            // above skips this line, and endTransaction then rolls the read back.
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

  // Emits the lower of the user's own version code and the selected device's code. Both subqueries
  // and the outer WHERE take the same userId, so it is bound three times.
  @Override
  public Maybe<Integer> getMy2nUserNotificationsLastAppVersionCode(final long userId) {
    // In SQLite, MIN with several arguments is a scalar minimum that yields NULL if any argument
    // is NULL. For example, a user code of 40 and a selected device code of 35 give 35. With no
    // selected-device row, the CASE falls back to the user's own code and gives MIN(40, 40) = 40.
    // The scalar subquery takes its first row if a user has several.
    final String _sql = "\n"
            + "            SELECT  MIN(\n"
            + "                mu.userNotificationSubscriptionLastAppVersionCode,\n"
            + "                CASE\n"
            + "                    WHEN EXISTS (\n"
            + "                        SELECT sde.selectedDeviceNotificationSubscriptionLastAppVersionCode\n"
            + "                        FROM selected_device_entity sde\n"
            + "                        WHERE sde.my2nUserId = ?\n"
            + "                    ) THEN (\n"
            + "                        SELECT sde.selectedDeviceNotificationSubscriptionLastAppVersionCode\n"
            + "                        FROM selected_device_entity sde\n"
            + "                        WHERE sde.my2nUserId = ?\n"
            + "                    )\n"
            + "                    ELSE mu.userNotificationSubscriptionLastAppVersionCode\n"
            + "                END\n"
            + "            )\n"
            + "            FROM    my2n_user_entity mu\n"
            + "            WHERE   mu.userId = ?\n"
            + "        ";
    // Three placeholders: two in the EXISTS and THEN subqueries and one in the outer WHERE. Each
    // is filled with the same userId below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, userId);
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A missing user row and a NULL result both end as null, so the Maybe completes empty
          // instead of emitting a value.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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

  // Selects the token columns and the email of a my2n user whose user notification subscription id
  // is set. The query has no ORDER BY, so when several rows qualify, the first row SQLite returns
  // is used.
  @Override
  public Maybe<EncryptedTokenWithEmail> getCurrentMy2nUserToken() {
    final String _sql = "\n"
            + "            SELECT mu.initializationVector, mu.salt, mu.encryptedString, mu.loginEmail\n"
            + "            FROM my2n_user_entity mu\n"
            + "            WHERE mu.userNotificationSubscriptionId IS NOT NULL\n"
            + "        ";
    // No bind arguments are needed; the filter is the IS NOT NULL test on the subscription id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<EncryptedTokenWithEmail>() {
      @Override
      public EncryptedTokenWithEmail call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final EncryptedTokenWithEmail _result;
          // With no qualifying row the result is null and the Maybe completes empty. After
          // clearMy2nUserUserNotificationSubscriptionId runs for a user, that user stops
          // qualifying here.
          if (_cursor.moveToFirst()) {
            final byte[] _tmpInitializationVector;
            _tmpInitializationVector = _cursor.getBlob(0);
            final byte[] _tmpSalt;
            _tmpSalt = _cursor.getBlob(1);
            final byte[] _tmpEncryptedString;
            _tmpEncryptedString = _cursor.getBlob(2);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(3);
            // Column positions follow the SELECT list: blobs at 0 to 2, email at 3. The
            // constructor takes them in that same order.
            _result = new EncryptedTokenWithEmail(_tmpInitializationVector, _tmpSalt, _tmpEncryptedString, _tmpEmail);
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

  // createObservable runs the callable again whenever my2n_user_entity is invalidated, so every
  // write to that table re-emits the flag. The false argument means each run is not wrapped in a
  // transaction.
  @Override
  public Observable<Boolean> getMy2nUserUserHasAnyDevicesObservable(final long userId) {
    final String _sql = "\n"
            + "            SELECT hasAnyDevices\n"
            + "            FROM my2n_user_entity\n"
            + "            WHERE userId = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return RxRoom.createObservable(__db, false, new String[]{"my2n_user_entity"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // A missing user row emits false rather than failing or staying silent. Subscribers
          // therefore see false until the row exists.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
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

  // Returns an empty list: the one converter this class uses is created as a field rather than
  // supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }

  // Loads sips_certificate_entity rows whose sipDeviceId is a key of _map and stores each built
  // certificate under that key. Keys with no matching row keep their null value. Callers pass
  // device ids as keys with null values.
  private void __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(
      final LongSparseArray<SipsCertificateEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursiveFetchLongSparseArray splits the keys into chunks that fit the bind limit, calls
      // this method for each chunk, and merges the filled chunks back into _map. The false
      // argument marks the values as single items, not lists.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds an IN clause with one placeholder per key. For three keys, _argCount is 3 and
    // keyAt(0), keyAt(1) and keyAt(2) bind to positions 1, 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `sipDeviceId`,`publicCertificate`,`certificateEndDate`,`certificate_initializationVector`,`certificate_salt`,`certificate_encryptedString`,`key_initializationVector`,`key_salt`,`key_encryptedString` FROM `sips_certificate_entity` WHERE `sipDeviceId` IN (");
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sipDeviceId");
      // If the key column cannot be found in the cursor, the method returns with every value still
      // null, and the finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the SELECT list above. Despite the names, positions 3 to 5 are the
      // certificate_ blob columns and build the certificate, while positions 6 to 8 are the key_
      // blob columns and build the key.
      final int _cursorIndexOfSipDeviceId = 0;
      final int _cursorIndexOfPublicCertificate = 1;
      final int _cursorIndexOfCertificateEndDate = 2;
      final int _tmpIndexStart = 3;
      final int _cursorIndexOfInitializationVector = _tmpIndexStart + 0;
      final int _cursorIndexOfSalt = _tmpIndexStart + 1;
      final int _cursorIndexOfEncryptedString = _tmpIndexStart + 2;
      final int _cursorIndexOfCertificateInitializationVector = _tmpIndexStart + 3;
      final int _cursorIndexOfCertificateSalt = _tmpIndexStart + 4;
      final int _cursorIndexOfCertificateEncryptedString = _tmpIndexStart + 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose key was not requested are skipped. For a requested key, a later row replaces
        // an earlier one, so the last row read is kept.
        if (_map.containsKey(_tmpKey)) {
          final SipsCertificateEntity _item_1;
          final long _tmpSipDeviceId;
          _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
          final String _tmpPublicCertificate;
          _tmpPublicCertificate = _cursor.getString(_cursorIndexOfPublicCertificate);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfCertificateEndDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfCertificateEndDate);
          }
          final Date _tmpCertificateEndDate;
          // A NULL end-date column is passed on as a null Long. If the converter returns null,
          // loading fails with IllegalStateException, which propagates out through every caller up
          // to the public read.
          _tmpCertificateEndDate = __dateConverter.toDateType(_tmp);
          if (_tmpCertificateEndDate == null) {
            // we don't expect the date to be null
            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
          }
          final EncryptionDataDb _tmpCertificate;
          final byte[] _tmpInitializationVector;
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
          _tmpCertificate = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          final EncryptionDataDb _tmpKey_1;
          final byte[] _tmpInitializationVector_1;
          _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfCertificateInitializationVector);
          final byte[] _tmpSalt_1;
          _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfCertificateSalt);
          final byte[] _tmpEncryptedString_1;
          _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfCertificateEncryptedString);
          _tmpKey_1 = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
          // The constructor takes the certificate triple before the key triple and the public
          // certificate text before the end date, unlike the column order of the query.
          _item_1 = new SipsCertificateEntity(_tmpSipDeviceId,_tmpCertificate,_tmpKey_1,_tmpPublicCertificate,_tmpCertificateEndDate);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same key-fill pattern as the certificate loader, for extended_device_info_entity keyed by
  // sipDeviceId. Each requested device gets at most one extended-info object, the last row read
  // for its id.
  private void __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(
      final LongSparseArray<ExtendedDeviceInfoEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fifteen columns, all bound to one placeholder list of device ids. The blob triples for the
    // two passwords come last, starting at position 9.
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sipDeviceId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfSipDeviceId = 0;
      final int _cursorIndexOfDeviceUsername = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfSiteId = 3;
      final int _cursorIndexOfSiteName = 4;
      final int _cursorIndexOfCompanyId = 5;
      final int _cursorIndexOfCompanyName = 6;
      final int _cursorIndexOfHasBeenMigrated = 7;
      final int _cursorIndexOfMigrationUsername = 8;
      // Positions 9 to 11 hold the device password blobs and positions 12 to 14 the migration
      // password blobs. The _1 suffix marks the second triple.
      final int _tmpIndexStart = 9;
      final int _cursorIndexOfInitializationVector = _tmpIndexStart + 0;
      final int _cursorIndexOfSalt = _tmpIndexStart + 1;
      final int _cursorIndexOfEncryptedString = _tmpIndexStart + 2;
      final int _cursorIndexOfInitializationVector_1 = _tmpIndexStart + 3;
      final int _cursorIndexOfSalt_1 = _tmpIndexStart + 4;
      final int _cursorIndexOfEncryptedString_1 = _tmpIndexStart + 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final ExtendedDeviceInfoEntity _item_1;
          final long _tmpSipDeviceId;
          _tmpSipDeviceId = _cursor.getLong(_cursorIndexOfSipDeviceId);
          final String _tmpDeviceUsername;
          _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
          final EncryptionDataDb _tmpDevicePassword;
          final byte[] _tmpInitializationVector;
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
          _tmpDevicePassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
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
          // The stored integer reads as true for any non-zero value.
          _tmpHasBeenMigrated = _tmp != 0;
          final String _tmpMigrationUsername;
          _tmpMigrationUsername = _cursor.getString(_cursorIndexOfMigrationUsername);
          final EncryptionDataDb _tmpMigrationPassword;
          final byte[] _tmpInitializationVector_1;
          _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfInitializationVector_1);
          final byte[] _tmpSalt_1;
          _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfSalt_1);
          final byte[] _tmpEncryptedString_1;
          _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfEncryptedString_1);
          _tmpMigrationPassword = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
          // The constructor interleaves the two passwords with the plain fields: the device
          // password comes right after the username, and the migration password comes last.
          _item_1 = new ExtendedDeviceInfoEntity(_tmpSipDeviceId,_tmpDeviceUsername,_tmpDevicePassword,_tmpType,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpHasBeenMigrated,_tmpMigrationUsername,_tmpMigrationPassword);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads sip_device_entity rows by userId into a map that holds one device per user, with user
  // ids as keys. If a user has several device rows, each later row overwrites the earlier one, so
  // the last row read is kept.
  private void __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(
      final LongSparseArray<DeviceShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(map);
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Position 0 (userId) is the key of _map. Position 5 (deviceId) is the key for the nested
      // certificate and extended-info lookups.
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfApiId = 1;
      final int _cursorIndexOfDeviceName = 2;
      final int _cursorIndexOfSipNumber = 3;
      final int _cursorIndexOfPhonebookName = 4;
      final int _cursorIndexOfDeviceId = 5;
      final int _cursorIndexOfAddress = 6;
      final int _cursorIndexOfPort = 7;
      final int _cursorIndexOfSipsPort = 8;
      final int _cursorIndexOfUserName = 9;
      final int _cursorIndexOfIsSipsEnabled = 10;
      final int _cursorIndexOfIsSrtpEnabled = 11;
      final int _cursorIndexOfInitializationVector = 12;
      final int _cursorIndexOfSalt = 13;
      final int _cursorIndexOfEncryptedString = 14;
      final LongSparseArray<SipsCertificateEntity> _collectionSipsCertificateEntity = new LongSparseArray<SipsCertificateEntity>();
      final LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDeviceInfoEntity = new LongSparseArray<ExtendedDeviceInfoEntity>();
      // First pass: every device id becomes a key in both nested maps. Repeated ids collapse into
      // one entry because the maps are keyed by id.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionSipsCertificateEntity.put(_tmpKey, null);
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionExtendedDeviceInfoEntity.put(_tmpKey_1, null);
      }
      // Rewinds so the second loop sees every row again after the nested loads.
      _cursor.moveToPosition(-1);
      // Both nested loads must finish before the second pass, because that pass reads their filled
      // values out of these maps.
      __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificateEntity);
      __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDeviceInfoEntity);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final DeviceShallowRelation _item_1;
          final SipDeviceEntity _tmpSipDevice;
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
          final ProxyInfo _tmpProxyInfo;
          final String _tmpProxyAddress;
          _tmpProxyAddress = _cursor.getString(_cursorIndexOfAddress);
          final int _tmpProxyPort;
          _tmpProxyPort = _cursor.getInt(_cursorIndexOfPort);
          final int _tmpProxySipsPort;
          _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfSipsPort);
          final String _tmpProxyUserName;
          _tmpProxyUserName = _cursor.getString(_cursorIndexOfUserName);
          final boolean _tmpProxySipsEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSipsEnabled);
          _tmpProxySipsEnabled = _tmp != 0;
          final boolean _tmpProxySrtpEnabled;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSrtpEnabled);
          _tmpProxySrtpEnabled = _tmp_1 != 0;
          final EncryptionDataDb _tmpProxyPassword;
          final byte[] _tmpInitializationVector;
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
          _tmpProxyPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          // The proxy columns and the proxy password triple are folded into one ProxyInfo that the
          // device carries.
          _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
          _tmpSipDevice = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
          final long _tmpDeviceId;
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
          // deviceId is not a constructor argument, so it is set after the device is built.
          _tmpSipDevice.setDeviceId(_tmpDeviceId);
          SipsCertificateEntity _tmpSipsCertificateRelation = null;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
          // A device with no certificate row or no extended-info row gets null for that part of
          // its relation.
          _tmpSipsCertificateRelation = _collectionSipsCertificateEntity.get(_tmpKey_2);
          ExtendedDeviceInfoEntity _tmpExtendedDeviceInfoRelation = null;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfDeviceId);
          _tmpExtendedDeviceInfoRelation = _collectionExtendedDeviceInfoEntity.get(_tmpKey_3);
          _item_1 = new DeviceShallowRelation(_tmpSipDevice,_tmpSipsCertificateRelation,_tmpExtendedDeviceInfoRelation);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads sip_user_entity rows by userId and attaches each user's device through the single-device
  // loader, which is keyed by the same userId.
  private void __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntityRelationSipUserShallowRelation(
      final LongSparseArray<SipUserShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipsipUserEntityAscomNnDatastoreDatabaseUserEntityRelationSipUserShallowRelation(map);
        return Unit.INSTANCE;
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
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfDeviceNotificationSubscriptionId = 1;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionCode = 2;
      final int _cursorIndexOfDeviceNotificationSubscriptionLastAppVersionName = 3;
      // Devices here are keyed by the SIP user's id, so each SIP user receives at most one device,
      // the last row the device loader read.
      final LongSparseArray<DeviceShallowRelation> _collectionDevices = new LongSparseArray<DeviceShallowRelation>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
        _collectionDevices.put(_tmpKey, null);
      }
      // Rewinds after the key-gathering pass so the build loop starts from the first row.
      _cursor.moveToPosition(-1);
      // The device load must run before the build loop, since that loop reads the filled devices
      // out of _collectionDevices.
      __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(_collectionDevices);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final SipUserShallowRelation _item_1;
          final SipUserEntity _tmpSipUser;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final Long _tmpDeviceNotificationSubscriptionId;
          // The notification fields are nullable: a NULL column becomes a null Long, Integer or
          // String rather than 0 or an empty value.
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
          _tmpSipUser = new SipUserEntity(_tmpUserId,_tmpDeviceNotificationSubscriptionId,_tmpDeviceNotificationSubscriptionLastAppVersionCode,_tmpDeviceNotificationSubscriptionLastAppVersionName);
          DeviceShallowRelation _tmpDeviceRelation = null;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
          // A user with no device row gets null here.
          _tmpDeviceRelation = _collectionDevices.get(_tmpKey_1);
          _item_1 = new SipUserShallowRelation(_tmpSipUser,_tmpDeviceRelation);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // List variant of the device loader. Each key of _map must already hold an ArrayList, and every
  // matching row is appended to it, so all devices of a user are kept in cursor order.
  private void __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation_1(
      final LongSparseArray<ArrayList<DeviceShallowRelation>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The true argument marks the values as lists when the keys are split into chunks.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation_1(map);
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfApiId = 1;
      final int _cursorIndexOfDeviceName = 2;
      final int _cursorIndexOfSipNumber = 3;
      final int _cursorIndexOfPhonebookName = 4;
      final int _cursorIndexOfDeviceId = 5;
      final int _cursorIndexOfAddress = 6;
      final int _cursorIndexOfPort = 7;
      final int _cursorIndexOfSipsPort = 8;
      final int _cursorIndexOfUserName = 9;
      final int _cursorIndexOfIsSipsEnabled = 10;
      final int _cursorIndexOfIsSrtpEnabled = 11;
      final int _cursorIndexOfInitializationVector = 12;
      final int _cursorIndexOfSalt = 13;
      final int _cursorIndexOfEncryptedString = 14;
      final LongSparseArray<SipsCertificateEntity> _collectionSipsCertificateEntity = new LongSparseArray<SipsCertificateEntity>();
      final LongSparseArray<ExtendedDeviceInfoEntity> _collectionExtendedDeviceInfoEntity = new LongSparseArray<ExtendedDeviceInfoEntity>();
      // Certificates and extended info are again keyed by deviceId, and every device of every
      // requested user contributes one key.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionSipsCertificateEntity.put(_tmpKey, null);
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfDeviceId);
        _collectionExtendedDeviceInfoEntity.put(_tmpKey_1, null);
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipsipsCertificateEntityAscomNnDatastoreDatabaseSipDeviceEntitySipsCertificateEntity(_collectionSipsCertificateEntity);
      __fetchRelationshipextendedDeviceInfoEntityAscomNnDatastoreDatabaseSipDeviceEntityExtendedDeviceInfoEntity(_collectionExtendedDeviceInfoEntity);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each row takes its list from _map directly. A key that is missing or holds null drops
        // the row, which is why callers pre-fill an empty list for each key.
        final ArrayList<DeviceShallowRelation> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final DeviceShallowRelation _item_1;
          final SipDeviceEntity _tmpSipDevice;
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
          final ProxyInfo _tmpProxyInfo;
          final String _tmpProxyAddress;
          _tmpProxyAddress = _cursor.getString(_cursorIndexOfAddress);
          final int _tmpProxyPort;
          _tmpProxyPort = _cursor.getInt(_cursorIndexOfPort);
          final int _tmpProxySipsPort;
          _tmpProxySipsPort = _cursor.getInt(_cursorIndexOfSipsPort);
          final String _tmpProxyUserName;
          _tmpProxyUserName = _cursor.getString(_cursorIndexOfUserName);
          final boolean _tmpProxySipsEnabled;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSipsEnabled);
          _tmpProxySipsEnabled = _tmp != 0;
          final boolean _tmpProxySrtpEnabled;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsSrtpEnabled);
          _tmpProxySrtpEnabled = _tmp_1 != 0;
          final EncryptionDataDb _tmpProxyPassword;
          final byte[] _tmpInitializationVector;
          _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
          final byte[] _tmpSalt;
          _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
          final byte[] _tmpEncryptedString;
          _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
          _tmpProxyPassword = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          _tmpProxyInfo = new ProxyInfo(_tmpProxyAddress,_tmpProxyPort,_tmpProxySipsPort,_tmpProxyUserName,_tmpProxyPassword,_tmpProxySipsEnabled,_tmpProxySrtpEnabled);
          _tmpSipDevice = new SipDeviceEntity(_tmpUserId,_tmpApiId,_tmpDeviceName,_tmpSipNumber,_tmpPhonebookName,_tmpProxyInfo);
          final long _tmpDeviceId;
          _tmpDeviceId = _cursor.getLong(_cursorIndexOfDeviceId);
          _tmpSipDevice.setDeviceId(_tmpDeviceId);
          SipsCertificateEntity _tmpSipsCertificateRelation = null;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfDeviceId);
          _tmpSipsCertificateRelation = _collectionSipsCertificateEntity.get(_tmpKey_2);
          ExtendedDeviceInfoEntity _tmpExtendedDeviceInfoRelation = null;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfDeviceId);
          _tmpExtendedDeviceInfoRelation = _collectionExtendedDeviceInfoEntity.get(_tmpKey_3);
          _item_1 = new DeviceShallowRelation(_tmpSipDevice,_tmpSipsCertificateRelation,_tmpExtendedDeviceInfoRelation);
          // Devices are appended, not replaced, so a user with three device rows ends up with a
          // list of three.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads selected_device_entity rows by my2nUserId, one selected device per user. A later row for
  // the same user replaces the earlier one.
  private void __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(
      final LongSparseArray<SelectedDeviceEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
      _argIndex ++;
    }
    // No nested relations are loaded here, so a single pass over the cursor is enough.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "my2nUserId");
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
          // The subscription id is read as a primitive long, while the version code and name below
          // are read as nullable values.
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
          _item_1 = new SelectedDeviceEntity(_tmpMy2nUserId,_tmpSelectedDeviceId,_tmpSelectedDeviceNotificationSubscriptionId,_tmpSelectedDeviceNotificationSubscriptionLastAppVersionCode,_tmpSelectedDeviceNotificationSubscriptionLastAppVersionName);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads my2n_user_entity rows by userId and attaches every device of the user through the list
  // loader, plus the user's selected device.
  private void __fetchRelationshipmy2nUserEntityAscomNnDatastoreDatabaseUserEntityRelationMy2nUserShallowRelation(
      final LongSparseArray<My2nUserShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipmy2nUserEntityAscomNnDatastoreDatabaseUserEntityRelationMy2nUserShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfLoginEmail = 1;
      final int _cursorIndexOfUserNotificationSubscriptionId = 2;
      final int _cursorIndexOfUserNotificationSubscriptionLastAppVersionCode = 3;
      final int _cursorIndexOfUserNotificationSubscriptionLastAppVersionName = 4;
      final int _cursorIndexOfHasAnyDevices = 5;
      final int _cursorIndexOfInitializationVector = 6;
      final int _cursorIndexOfSalt = 7;
      final int _cursorIndexOfEncryptedString = 8;
      final LongSparseArray<ArrayList<DeviceShallowRelation>> _collectionDevices = new LongSparseArray<ArrayList<DeviceShallowRelation>>();
      final LongSparseArray<SelectedDeviceEntity> _collectionSelectedDevices = new LongSparseArray<SelectedDeviceEntity>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
        // An empty list is created for each user before loading, so a user with no devices ends
        // with an empty list rather than null. The containsKey check keeps a single list per user.
        if (!_collectionDevices.containsKey(_tmpKey)) {
          _collectionDevices.put(_tmpKey, new ArrayList<DeviceShallowRelation>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
        // Selected devices use the single-value pattern, so their placeholders start as null.
        _collectionSelectedDevices.put(_tmpKey_1, null);
      }
      _cursor.moveToPosition(-1);
      // Both loaders must run before the second pass, because the build loop reads their filled
      // values.
      __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation_1(_collectionDevices);
      __fetchRelationshipselectedDeviceEntityAscomNnDatastoreDatabaseUserEntitySelectedDeviceEntity(_collectionSelectedDevices);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final My2nUserShallowRelation _item_2;
          final My2nUserEntity _tmpMy2nUser;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final String _tmpLoginEmail;
          _tmpLoginEmail = _cursor.getString(_cursorIndexOfLoginEmail);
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
          _tmpHasAnyDevices = _tmp != 0;
          final EncryptionDataDb _tmpEncryptedToken;
          // The token is null only when all three blob columns are NULL, which matches how the
          // insertion adapter stores a null token. If any one column is set, a token is built from
          // whatever values are present.
          if (_cursor.isNull(_cursorIndexOfInitializationVector) && _cursor.isNull(_cursorIndexOfSalt) && _cursor.isNull(_cursorIndexOfEncryptedString)) {
            _tmpEncryptedToken = null;
          } else {
            final byte[] _tmpInitializationVector;
            _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfInitializationVector);
            final byte[] _tmpSalt;
            _tmpSalt = _cursor.getBlob(_cursorIndexOfSalt);
            final byte[] _tmpEncryptedString;
            _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfEncryptedString);
            _tmpEncryptedToken = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
          }
          // This constructor takes the token before hasAnyDevices, the reverse of the column order
          // in the SELECT.
          _tmpMy2nUser = new My2nUserEntity(_tmpUserId,_tmpLoginEmail,_tmpUserNotificationSubscriptionId,_tmpUserNotificationSubscriptionLastAppVersionCode,_tmpUserNotificationSubscriptionLastAppVersionName,_tmpEncryptedToken,_tmpHasAnyDevices);
          ArrayList<DeviceShallowRelation> _tmpDevicesRelation = null;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
          _tmpDevicesRelation = _collectionDevices.get(_tmpKey_2);
          SelectedDeviceEntity _tmpSelectedDeviceRelation = null;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfUserId);
          // A user with no selected-device row gets null here.
          _tmpSelectedDeviceRelation = _collectionSelectedDevices.get(_tmpKey_3);
          _item_2 = new My2nUserShallowRelation(_tmpMy2nUser,_tmpDevicesRelation,_tmpSelectedDeviceRelation);
          _map.put(_tmpKey, _item_2);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads anonymous_device_user_entity rows by userId and attaches one device per user through the
  // single-device loader, keyed by the same userId.
  private void __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityRelationAnonymousDeviceUserShallowRelation(
      final LongSparseArray<AnonymousDeviceUserShallowRelation> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // check if the size is too big, except if we don't have more then 999 items (max)
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipanonymousDeviceUserEntityAscomNnDatastoreDatabaseUserEntityRelationAnonymousDeviceUserShallowRelation(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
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
      // As with SIP users, the anonymous user's id is the device key, so at most one device is
      // attached per anonymous user.
      final LongSparseArray<DeviceShallowRelation> _collectionDevices = new LongSparseArray<DeviceShallowRelation>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
        _collectionDevices.put(_tmpKey, null);
      }
      _cursor.moveToPosition(-1);
      // The device load must finish before the build loop reads _collectionDevices.
      __fetchRelationshipsipDeviceEntityAscomNnDatastoreDatabaseSipDeviceEntityRelationDeviceShallowRelation(_collectionDevices);
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final AnonymousDeviceUserShallowRelation _item_1;
          final AnonymousDeviceUserEntity _tmpAnonymousDeviceUser;
          final long _tmpUserId;
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final long _tmpApiId;
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
          // The subscription id, version code and version name each map a NULL column to null.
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
          _tmpAnonymousDeviceUser = new AnonymousDeviceUserEntity(_tmpUserId,_tmpApiId,_tmpDeviceNotificationSubscriptionId,_tmpDeviceNotificationSubscriptionLastAppVersionCode,_tmpDeviceNotificationSubscriptionLastAppVersionName);
          DeviceShallowRelation _tmpDeviceRelation = null;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserId);
          // A user with no device row gets a null device in the relation.
          _tmpDeviceRelation = _collectionDevices.get(_tmpKey_1);
          _item_1 = new AnonymousDeviceUserShallowRelation(_tmpAnonymousDeviceUser,_tmpDeviceRelation);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
