/*
 * Stores and reads notification-delivery records and a small set of notification timestamps in a
 * Room SQLite database, exposed as RxJava types. Records in notification_ack are inserted one at a
 * time, read back as a whole list, and deleted by a list of ids. The notification_meta columns are
 * overwritten by four UPDATE statements and read back as a single entity. Every write is a
 * Completable.fromCallable that does nothing until subscribed and then runs inside its own
 * transaction, while reads use RxRoom.createSingle. The update statements are prepared once in the
 * constructor and then acquired and released around each execution.
 */
package com.nn.datastore.database.notification.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.notification.entity.NotificationAckEntity;
import com.nn.datastore.database.notification.entity.NotificationMetaEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class NotificationDao_Impl extends NotificationDao {
  /**
   * Database that compiles every statement and runs every transaction here; all fields below are
   * bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes notification_ack rows with INSERT OR IGNORE, so SQLite skips a row that breaks a
   * constraint instead of raising an error, and the Completable still completes.
   */
  private final EntityInsertionAdapter<NotificationAckEntity> __insertionAdapterOfNotificationAckEntity;

  /**
   * Reusable prepared UPDATE; callers must acquire it, bind, execute and release it, which every
   * write method below does inside a try/finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLastNotificationTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastIncomingCallNotificationTime;

  private final SharedSQLiteStatement __preparedStmtOfSetAppBackgroundedTime;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAppBackgroundedTime;

  /**
   * Only creates the adapter and the statement holders; the SQL strings are returned by their
   * createQuery overrides.
   */
  public NotificationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationAckEntity = new EntityInsertionAdapter<NotificationAckEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 is written
        // with a NULL id; for example, id 0 binds NULL and id 42 binds 42.
        return "INSERT OR IGNORE INTO `notification_ack` (`pushTime`,`localTimestamp`,`pushUuid`,`type`,`connectionType`,`batteryOptimized`,`batteryLevel`,`wasDndActive`,`carrierName`,`lastNotificationPushTime`,`lastIncomingCallNotificationPushTime`,`lastAppBackgroundedTimestamp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final NotificationAckEntity value) {
        stmt.bindString(1, value.getPushTime());
        stmt.bindLong(2, value.getLocalTimestamp());
        stmt.bindString(3, value.getPushUuid());
        stmt.bindString(4, value.getType());
        stmt.bindString(5, value.getConnectionType());
        // Booleans are stored as 1 or 0; getNotificationAcknowledgements maps them back with != 0.
        final int _tmp;
        _tmp = value.getBatteryOptimized() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getBatteryLevel());
        final int _tmp_1;
        _tmp_1 = value.getWasDndActive() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // The four nullable fields bind SQL NULL when they are absent, and the reads later check
        // isNull so that NULL comes back as null and not as a number.
        if (value.getCarrierName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCarrierName());
        }
        if (value.getLastNotificationPushTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getLastNotificationPushTime());
        }
        if (value.getLastIncomingCallNotificationPushTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLastIncomingCallNotificationPushTime());
        }
        if (value.getLastAppBackgroundedTimestamp() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLastAppBackgroundedTimestamp());
        }
        // The id goes last so that it fills the nullif placeholder.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfUpdateLastNotificationTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the timestamp is written into every row of
        // notification_meta.
        final String _query = "\n"
                + "            UPDATE notification_meta\n"
                + "            SET lastNotificationPushTimestamp = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastIncomingCallNotificationTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders receive the same timestamp, so recording an incoming call also moves
        // the general last-notification time forward.
        final String _query = "\n"
                + "            UPDATE notification_meta\n"
                + "            SET lastIncomingCallPushNotificationTimestamp = ?,\n"
                + "                lastNotificationPushTimestamp = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfSetAppBackgroundedTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Like the other updates, this touches every row of notification_meta.
        final String _query = "\n"
                + "            UPDATE\n"
                + "            notification_meta\n"
                + "            SET lastAppBackgroundedTimestamp = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAppBackgroundedTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments; getNotificationMetaEntity reads the resulting NULL back as a null
        // Long.
        final String _query = "UPDATE notification_meta\n"
                + "            SET lastAppBackgroundedTimestamp = null\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Completable insertNotificationAck(final NotificationAckEntity notificationAckEntity) {
    // fromCallable postpones the insert until subscription, and each new subscription inserts
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The commit happens only if setTransactionSuccessful is reached; an exception from insert
        // skips it, so endTransaction rolls the write back and the Completable reports the error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNotificationAckEntity.insert(notificationAckEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateLastNotificationTime(final long timestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding happens before the transaction, and the outer finally releases the statement
        // even when execution throws, so the shared statement can always be acquired again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastNotificationTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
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
          __preparedStmtOfUpdateLastNotificationTime.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateLastIncomingCallNotificationTime(final long timestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The same timestamp fills both positions: position 1 sets the incoming-call column and
        // position 2 sets the general column.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastIncomingCallNotificationTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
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
          __preparedStmtOfUpdateLastIncomingCallNotificationTime.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable setAppBackgroundedTime(final long timestamp) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetAppBackgroundedTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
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
          __preparedStmtOfSetAppBackgroundedTime.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeAppBackgroundedTime() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // This statement has no placeholders, so the method binds nothing before executing it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAppBackgroundedTime.acquire();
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
          __preparedStmtOfRemoveAppBackgroundedTime.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<NotificationMetaEntity> getNotificationMetaEntity() {
    // The query has no WHERE or LIMIT, and only the first row the cursor returns is used.
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM notification_meta\n"
            + "        ";
    // Acquired with zero arguments when the Single is built; the finalize override below releases
    // it, not the call itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<NotificationMetaEntity>() {
      @Override
      public NotificationMetaEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails at once if the table is missing a column the entity
          // expects.
          final int _cursorIndexOfLastNotificationPushTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotificationPushTimestamp");
          final int _cursorIndexOfLastIncomingCallPushNotificationTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastIncomingCallPushNotificationTimestamp");
          final int _cursorIndexOfLastAppBackgroundedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppBackgroundedTimestamp");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final NotificationMetaEntity _result;
          // For an empty table moveToFirst returns false, _result stays null, and the check below
          // turns this into an EmptyResultSetException, so the Single errors instead of emitting
          // null.
          if(_cursor.moveToFirst()) {
            final Long _tmpLastNotificationPushTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastNotificationPushTimestamp)) {
              _tmpLastNotificationPushTimestamp = null;
            } else {
              _tmpLastNotificationPushTimestamp = _cursor.getLong(_cursorIndexOfLastNotificationPushTimestamp);
            }
            final Long _tmpLastIncomingCallPushNotificationTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastIncomingCallPushNotificationTimestamp)) {
              _tmpLastIncomingCallPushNotificationTimestamp = null;
            } else {
              _tmpLastIncomingCallPushNotificationTimestamp = _cursor.getLong(_cursorIndexOfLastIncomingCallPushNotificationTimestamp);
            }
            final Long _tmpLastAppBackgroundedTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastAppBackgroundedTimestamp)) {
              _tmpLastAppBackgroundedTimestamp = null;
            } else {
              _tmpLastAppBackgroundedTimestamp = _cursor.getLong(_cursorIndexOfLastAppBackgroundedTimestamp);
            }
            _result = new NotificationMetaEntity(_tmpLastNotificationPushTimestamp,_tmpLastIncomingCallPushNotificationTimestamp,_tmpLastAppBackgroundedTimestamp);
            // The constructor does not take the id, so it is set afterwards from its own column.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          if (_result == null) {
            // The message includes the SQL text to show which query found no row.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on both the normal path and the exception path.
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
  public Single<List<NotificationAckEntity>> getNotificationAcknowledgements() {
    final String _sql = "\n"
            + "            SELECT  *\n"
            + "            FROM    notification_ack\n"
            + "        ";
    // Acquired once per call of this method and released by the callable's finalize, as in
    // getNotificationMetaEntity.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<NotificationAckEntity>>() {
      @Override
      public List<NotificationAckEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
          final int _cursorIndexOfLocalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "localTimestamp");
          final int _cursorIndexOfPushUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "pushUuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionType");
          final int _cursorIndexOfBatteryOptimized = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryOptimized");
          final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
          final int _cursorIndexOfWasDndActive = CursorUtil.getColumnIndexOrThrow(_cursor, "wasDndActive");
          final int _cursorIndexOfCarrierName = CursorUtil.getColumnIndexOrThrow(_cursor, "carrierName");
          final int _cursorIndexOfLastNotificationPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNotificationPushTime");
          final int _cursorIndexOfLastIncomingCallNotificationPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastIncomingCallNotificationPushTime");
          final int _cursorIndexOfLastAppBackgroundedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAppBackgroundedTimestamp");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An empty table gives an empty list here, not an error, unlike
          // getNotificationMetaEntity. getCount only sets the starting capacity.
          final List<NotificationAckEntity> _result = new ArrayList<NotificationAckEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row and returns
          // false once they are used up.
          while(_cursor.moveToNext()) {
            final NotificationAckEntity _item;
            final String _tmpPushTime;
            // These columns are read without an isNull check because bind writes them with
            // bindString or bindLong and never binds NULL to them.
            _tmpPushTime = _cursor.getString(_cursorIndexOfPushTime);
            final long _tmpLocalTimestamp;
            _tmpLocalTimestamp = _cursor.getLong(_cursorIndexOfLocalTimestamp);
            final String _tmpPushUuid;
            _tmpPushUuid = _cursor.getString(_cursorIndexOfPushUuid);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpConnectionType;
            _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
            final boolean _tmpBatteryOptimized;
            final int _tmp;
            // Any non-zero stored value reads as true; for example, 1 gives true and 0 gives
            // false.
            _tmp = _cursor.getInt(_cursorIndexOfBatteryOptimized);
            _tmpBatteryOptimized = _tmp != 0;
            final int _tmpBatteryLevel;
            _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
            final boolean _tmpWasDndActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfWasDndActive);
            _tmpWasDndActive = _tmp_1 != 0;
            final String _tmpCarrierName;
            // Only the columns that bind may leave NULL are checked with isNull, which keeps them
            // as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfCarrierName)) {
              _tmpCarrierName = null;
            } else {
              _tmpCarrierName = _cursor.getString(_cursorIndexOfCarrierName);
            }
            final Long _tmpLastNotificationPushTime;
            if (_cursor.isNull(_cursorIndexOfLastNotificationPushTime)) {
              _tmpLastNotificationPushTime = null;
            } else {
              _tmpLastNotificationPushTime = _cursor.getLong(_cursorIndexOfLastNotificationPushTime);
            }
            final Long _tmpLastIncomingCallNotificationPushTime;
            if (_cursor.isNull(_cursorIndexOfLastIncomingCallNotificationPushTime)) {
              _tmpLastIncomingCallNotificationPushTime = null;
            } else {
              _tmpLastIncomingCallNotificationPushTime = _cursor.getLong(_cursorIndexOfLastIncomingCallNotificationPushTime);
            }
            final Long _tmpLastAppBackgroundedTimestamp;
            if (_cursor.isNull(_cursorIndexOfLastAppBackgroundedTimestamp)) {
              _tmpLastAppBackgroundedTimestamp = null;
            } else {
              _tmpLastAppBackgroundedTimestamp = _cursor.getLong(_cursorIndexOfLastAppBackgroundedTimestamp);
            }
            _item = new NotificationAckEntity(_tmpPushTime,_tmpLocalTimestamp,_tmpPushUuid,_tmpType,_tmpConnectionType,_tmpBatteryOptimized,_tmpBatteryLevel,_tmpWasDndActive,_tmpCarrierName,_tmpLastNotificationPushTime,_tmpLastIncomingCallNotificationPushTime,_tmpLastAppBackgroundedTimestamp);
            // The id is set after construction, as in getNotificationMetaEntity, because the
            // constructor does not take it.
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
  public Completable deleteNotificationAcknowledgements(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The SQL is built on each subscription because the number of placeholders follows the
        // list size; for example, three ids produce "WHERE id IN (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("            DELETE");
        _stringBuilder.append("\n");
        _stringBuilder.append("            FROM notification_ack");
        _stringBuilder.append("\n");
        _stringBuilder.append("            WHERE id IN (");
        // ids is read when the Completable is subscribed, not when this method is called, so
        // changes made to the list before then are included.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on the spot rather than shared, because its text changes with
        // the number of ids.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Arguments start at position 1 and follow list order; each Long is unboxed, so a null
        // element throws NullPointerException before the transaction begins.
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        // As in the other writes, the delete commits only if executeUpdateDelete returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The empty list means this DAO needs no type converters, because every column maps to a String,
   * a number, a boolean or a nullable Long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
