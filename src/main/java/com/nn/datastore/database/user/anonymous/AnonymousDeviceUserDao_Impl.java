/*
 * Stores and queries one anonymous device user row per userId, together with its notification
 * subscription id and the app version code and name last recorded for it. New rows go through a
 * replacing insertion adapter. The full subscription update and the subscription-id clear go
 * through two shared UPDATE statements, each acquired, bound, run in a transaction and released on
 * every subscription. The reads bind their query when the method is called and run it on
 * subscription. Because the existence check uses an inner join with sip_device_entity, it finds
 * only users that also have a device row with the given SIP number.
 */
package com.nn.datastore.database.user.anonymous;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for `anonymous_device_user_entity`. An insert replaces the row of the same userId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnonymousDeviceUserDao_Impl extends AnonymousDeviceUserDao {
  // Database that all statements and transactions here run against.
  private final RoomDatabase __db;

  // Binds the entity's nullable subscription fields as SQL NULL when absent, so a user row can be
  // written before any subscription exists.
  private final EntityInsertionAdapter<AnonymousDeviceUserEntity> __insertionAdapterOfAnonymousDeviceUserEntity;

  // Shared UPDATE that writes all three subscription fields for one userId at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAnonymousDeviceUser;

  // Shared UPDATE that nulls only the subscription id, leaving the stored version code and name as
  // they were.
  private final SharedSQLiteStatement __preparedStmtOfClearAnonymousDeviceUserDeviceNotificationSubscriptionId;


  public AnonymousDeviceUserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnonymousDeviceUserEntity = new EntityInsertionAdapter<AnonymousDeviceUserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // userId is bound as given, with no nullif, so a userId of 0 is stored as 0. OR REPLACE
        // deletes a row that conflicts on a unique key and writes this one in its place.
        return "INSERT OR REPLACE INTO `anonymous_device_user_entity` (`userId`,`apiId`,`deviceNotificationSubscriptionId`,`deviceNotificationSubscriptionLastAppVersionCode`,`deviceNotificationSubscriptionLastAppVersionName`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final AnonymousDeviceUserEntity entity) {
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getApiId());
        if (entity.getDeviceNotificationSubscriptionId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, entity.getDeviceNotificationSubscriptionId());
        }
        if (entity.getDeviceNotificationSubscriptionLastAppVersionCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, entity.getDeviceNotificationSubscriptionLastAppVersionCode());
        }
        if (entity.getDeviceNotificationSubscriptionLastAppVersionName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getDeviceNotificationSubscriptionLastAppVersionName());
        }
      }
    };
    this.__preparedStmtOfUpdateAnonymousDeviceUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET order is version code, version name, subscription id, then userId in the WHERE
        // clause; updateAnonymousDeviceUser binds indexes 1 to 4 in exactly that order, so
        // reordering columns here needs the binds changed to match.
        final String _query = "UPDATE anonymous_device_user_entity SET deviceNotificationSubscriptionLastAppVersionCode = ?, deviceNotificationSubscriptionLastAppVersionName = ?, deviceNotificationSubscriptionId = ? WHERE userId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAnonymousDeviceUserDeviceNotificationSubscriptionId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE anonymous_device_user_entity SET deviceNotificationSubscriptionId = null WHERE userId = ?";
        return _query;
      }
    };
  }

  @Override
  public Single<Boolean> containsAnonymousDeviceUser(final String sipNumber) {
    // The SIP number is stored on the user's device row, which shares the user's userId.
    final String _sql = "SELECT COUNT(*) > 0 FROM anonymous_device_user_entity INNER JOIN sip_device_entity ON sip_device_entity.userId = anonymous_device_user_entity.userId WHERE sip_device_entity.sipNumber = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sipNumber);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // COUNT(*) without GROUP BY yields exactly one row, so the value is 0 or 1; for example
          // two matching joined rows give COUNT 2, 2 > 0 gives 1, and the result is true.
          // EmptyResultSetException is thrown only if that row is missing or NULL.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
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

  @Override
  public Completable updateAnonymousDeviceUser(final long userId, final long deviceNotificationSubscriptionId, final int deviceNotificationSubscriptionLastAppVersionCode, final String deviceNotificationSubscriptionLastAppVersionName) {
    // Completes even when no row has this userId, since the affected-row count is discarded; the
    // version name goes through bindString, which does not accept null.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnonymousDeviceUser.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, deviceNotificationSubscriptionLastAppVersionCode);
        _argIndex = 2;
        _stmt.bindString(_argIndex, deviceNotificationSubscriptionLastAppVersionName);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, deviceNotificationSubscriptionId);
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
          __preparedStmtOfUpdateAnonymousDeviceUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Long> insertAnonymousDeviceUser(final AnonymousDeviceUserEntity anonymousDeviceUserEntity) {
    // Each subscription inserts or replaces again; the Long is the row id of the row written.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfAnonymousDeviceUserEntity.insertAndReturnId(anonymousDeviceUserEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearAnonymousDeviceUserDeviceNotificationSubscriptionId(final long userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAnonymousDeviceUserDeviceNotificationSubscriptionId.acquire();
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
          __preparedStmtOfClearAnonymousDeviceUserDeviceNotificationSubscriptionId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<Integer> getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(final long userId) {
    final String _sql = "SELECT deviceNotificationSubscriptionLastAppVersionCode FROM anonymous_device_user_entity WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Maybe.fromCallable turns a null return into an empty Maybe, so a missing userId row and a
    // stored NULL version code both complete without a value, while a stored code such as 42
    // succeeds with 42.
    return Maybe.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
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
        // Released only on finalization, because every subscription reuses the query bound above.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every bound value here is a long or a String.
    return Collections.emptyList();
  }
}
