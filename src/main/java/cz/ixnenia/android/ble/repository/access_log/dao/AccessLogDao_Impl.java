/*
 * Moves AccessLogDbEntity rows of the access_log table and AccessLogEventDbEntity rows of the
 * access_log_event table into and out of SQLite through a Room RoomDatabase. Writes go through
 * insertion and deletion adapters or reusable shared statements, and each write method runs in its
 * own transaction on the calling thread. Reads return RxJava Flowable or Single sources whose
 * callables run the SQL and turn each cursor row back into an entity. Time, state and device
 * configuration values pass through the three converter instances in both directions, so changing
 * a converter changes both what is stored and what is read back.
 */
package cz.ixnenia.android.ble.repository.access_log.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogDbEntity;
import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogEventDbEntity;
import cz.ixnenia.android.mobile_key_reliable_solution_android.repository.converter.DateTimeConverter;
import cz.ixnenia.android.mobile_key_reliable_solution_android.repository.converter.DeviceConfigurationConverter;
import cz.ixnenia.android.mobile_key_reliable_solution_android.repository.converter.StateConverter;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessLogDao_Impl implements AccessLogDao {
  // Every adapter, shared statement and query is bound to this database, which supplies the
  // transactions and the table change tracking that drives the Flowable queries.
  private final RoomDatabase __db;

  // Upserts one access log row; the query below explains how an id of zero is handled.
  private final EntityInsertionAdapter<AccessLogDbEntity> __insertionAdapterOfAccessLogDbEntity;

  private final EntityInsertionAdapter<AccessLogEventDbEntity> __insertionAdapterOfAccessLogEventDbEntity;

  // The three converters are single instances shared by every write and read in this class, so a
  // value is loaded with the same mapping it was stored with.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  private final StateConverter __stateConverter = new StateConverter();

  private final DeviceConfigurationConverter __deviceConfigurationConverter = new DeviceConfigurationConverter();

  // Both delete adapters match on the primary key alone, so every other field of the entity passed
  // in is ignored.
  private final EntityDeletionOrUpdateAdapter<AccessLogDbEntity> __deletionAdapterOfAccessLogDbEntity;

  private final EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity> __deletionAdapterOfAccessLogEventDbEntity;

  // Each shared statement keeps one compiled statement and reuses it across calls, provided every
  // acquire is matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLog;

  public AccessLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessLogDbEntity = new EntityInsertionAdapter<AccessLogDbEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 binds as NULL through nullif, so the database picks a new key instead of
        // storing key 0. A nonzero id is kept, and because of OR REPLACE it overwrites any row
        // that already has it.
        return "INSERT OR REPLACE INTO `access_log` (`accessLogId`,`mac`,`deviceName`,`start`,`end`,`success`,`state`,`deviceConfiguration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogDbEntity value) {
        // Bind indexes follow the column list of the query above: index 1 is the id and index 8 is
        // the device configuration.
        stmt.bindLong(1, value.getAccessLogId());
        if (value.mac == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mac);
        }
        if (value.deviceName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.deviceName);
        }
        // A null date from the converter binds SQL NULL instead of a number, which keeps a missing
        // start or end distinct from any real timestamp.
        final Long _tmp;
        _tmp = __dateTimeConverter.toDate(value.start);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.toDate(value.end);
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final int _tmp_2;
        // success is stored as the integer 1 or 0. The reads below treat any nonzero value as
        // true.
        _tmp_2 = value.getSuccess() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final String _tmp_3;
        // When the state converter returns null, NULL is bound. The device configuration below
        // follows the same rule.
        _tmp_3 = __stateConverter.toString(value.state);
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __deviceConfigurationConverter.toString(value.deviceConfiguration);
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
      }
    };
    this.__insertionAdapterOfAccessLogEventDbEntity = new EntityInsertionAdapter<AccessLogEventDbEntity>(__db) {
      @Override
      public String createQuery() {
        // The event id follows the same zero-to-NULL rule. The parent accessLogId is bound as
        // given, and this code does not check that a matching log row exists.
        return "INSERT OR REPLACE INTO `access_log_event` (`accessLogEventId`,`accessLogId`,`time`,`state`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogEventDbEntity value) {
        stmt.bindLong(1, value.getAccessLogEventId());
        stmt.bindLong(2, value.getAccessLogId());
        final Long _tmp;
        _tmp = __dateTimeConverter.toDate(value.time);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __stateConverter.toString(value.state);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfAccessLogDbEntity = new EntityDeletionOrUpdateAdapter<AccessLogDbEntity>(__db) {
      @Override
      public String createQuery() {
        // Used by delete(AccessLogDbEntity). Only the id bound below decides which row is removed.
        return "DELETE FROM `access_log` WHERE `accessLogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogDbEntity value) {
        stmt.bindLong(1, value.getAccessLogId());
      }
    };
    this.__deletionAdapterOfAccessLogEventDbEntity = new EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `access_log_event` WHERE `accessLogEventId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogEventDbEntity value) {
        stmt.bindLong(1, value.getAccessLogEventId());
      }
    };
    // There is no WHERE clause, so this statement empties the whole access_log table.
    this.__preparedStmtOfDeleteAllAccessLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAccessLogEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log_event";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLogEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every event that carries one parent log id.
        final String _query = "DELETE FROM access_log_event WHERE accessLogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log WHERE accessLogId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AccessLogDbEntity accessLog) {
    // Room throws here if this is called inside a suspending transaction. The insert then runs in
    // its own transaction, so a failure leaves nothing written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the written row. For example, an entity with id 0 comes back with a
      // fresh id, and this method does nothing else with that id.
      long _result = __insertionAdapterOfAccessLogDbEntity.insertAndReturnId(accessLog);
      // Without this mark, endTransaction in the finally block rolls the write back. That rollback
      // is what happens when the insert throws before reaching this line.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AccessLogEventDbEntity accessLogEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the access log insert above, no id is returned for an event.
      __insertionAdapterOfAccessLogEventDbEntity.insert(accessLogEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessLogDbEntity accessLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, and that count is dropped here. An entity with
      // no matching row deletes nothing and raises no error.
      __deletionAdapterOfAccessLogDbEntity.handle(accessLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessLogEventDbEntity accessLogEvent) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccessLogEventDbEntity.handle(accessLogEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAccessLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so a delete that throws still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogs.acquire();
    __db.beginTransaction();
    try {
      // The number of removed rows is not passed back to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAccessLogs.release(_stmt);
    }
  }

  @Override
  public void deleteAllAccessLogEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogEvents.acquire();
    __db.beginTransaction();
    try {
      // The statement names only access_log_event, so access_log rows stay in place.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAccessLogEvents.release(_stmt);
    }
  }

  @Override
  public void deleteAccessLogEvents(final long accessLogId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessLogEvents.acquire();
    int _argIndex = 1;
    // The id is bound to the only placeholder. If no events carry this id, the delete removes
    // nothing.
    _stmt.bindLong(_argIndex, accessLogId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccessLogEvents.release(_stmt);
    }
  }

  @Override
  public void deleteAccessLog(final long accessLogId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessLog.acquire();
    int _argIndex = 1;
    // The statement names only access_log. Events that share this id are deleted by
    // deleteAccessLogEvents.
    _stmt.bindLong(_argIndex, accessLogId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccessLog.release(_stmt);
    }
  }

  @Override
  public Flowable<List<AccessLogDbEntity>> getAccessLogs(final long limit) {
    // Newest start comes first. SQLite sorts NULL below every value, so rows with no start come
    // last. A limit of 0 gives an empty list, and a negative limit means no limit in SQLite.
    final String _sql = "SELECT * FROM access_log ORDER BY start desc LIMIT ?";
    // The query is taken from Room's pool with one argument slot and kept for the life of the
    // Flowable, because its callable runs it again on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The query runs again and a new list is emitted each time Room marks access_log as changed.
    // Changes to access_log_event alone do not trigger it. The false flag means the read is not
    // wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        // The cursor is closed in the finally block, even when a column lookup or a converter
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws rather
          // than letting the code read the wrong field.
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDeviceConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfiguration");
          // The list is sized to the row count up front, so filling it does not grow the array.
          final List<AccessLogDbEntity> _result = new ArrayList<AccessLogDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogDbEntity _item;
            _item = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            final String _tmpMac;
            // getString returns null for a NULL column, so mac and deviceName may come back null.
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.mac = _tmpMac;
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.deviceName = _tmpDeviceName;
            final Long _tmp;
            // getLong reads NULL as 0, so this check keeps a missing start as null instead of
            // turning it into epoch time 0.
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStart);
            }
            _item.start = __dateTimeConverter.toDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
            }
            _item.end = __dateTimeConverter.toDateTime(_tmp_1);
            final boolean _tmpSuccess;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
            // Any nonzero integer reads as true. For example, a stored 1 gives true and a stored 0
            // gives false.
            _tmpSuccess = _tmp_2 != 0;
            _item.setSuccess(_tmpSuccess);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfState);
            // The state converter receives null when the column is NULL, and the device
            // configuration converter below does the same.
            _item.state = __stateConverter.toState(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDeviceConfiguration);
            _item.deviceConfiguration = __deviceConfigurationConverter.toDeviceConfiguration(_tmp_4);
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
  public Flowable<List<AccessLogDbEntity>> getAccessLogs() {
    // Uses the same ordering and row mapping as the limited variant above, but without LIMIT, so
    // every row is emitted on each change.
    final String _sql = "SELECT * FROM access_log ORDER BY start desc";
    // The query has no argument slots because this SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDeviceConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfiguration");
          final List<AccessLogDbEntity> _result = new ArrayList<AccessLogDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogDbEntity _item;
            _item = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.mac = _tmpMac;
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.deviceName = _tmpDeviceName;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStart);
            }
            _item.start = __dateTimeConverter.toDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
            }
            _item.end = __dateTimeConverter.toDateTime(_tmp_1);
            final boolean _tmpSuccess;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_2 != 0;
            _item.setSuccess(_tmpSuccess);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfState);
            _item.state = __stateConverter.toState(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDeviceConfiguration);
            _item.deviceConfiguration = __deviceConfigurationConverter.toDeviceConfiguration(_tmp_4);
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
  public Single<AccessLogDbEntity> getAccessLog(final long accessLogId) {
    // The id is the only filter. Only the first matching row is used.
    final String _sql = "SELECT * FROM access_log WHERE accessLogId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // The Single runs this callable on each subscription and emits one value. Unlike the Flowable
    // queries, it does not watch the table for later changes.
    return RxRoom.createSingle(new Callable<AccessLogDbEntity>() {
      @Override
      public AccessLogDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDeviceConfiguration = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfiguration");
          final AccessLogDbEntity _result;
          // moveToFirst is false when no row matched, and the null result then leads to the error
          // below.
          if(_cursor.moveToFirst()) {
            _result = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _result.setAccessLogId(_tmpAccessLogId);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result.mac = _tmpMac;
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _result.deviceName = _tmpDeviceName;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStart)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStart);
            }
            _result.start = __dateTimeConverter.toDateTime(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEnd)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEnd);
            }
            _result.end = __dateTimeConverter.toDateTime(_tmp_1);
            final boolean _tmpSuccess;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_2 != 0;
            _result.setSuccess(_tmpSuccess);
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfState);
            _result.state = __stateConverter.toState(_tmp_3);
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDeviceConfiguration);
            _result.deviceConfiguration = __deviceConfigurationConverter.toDeviceConfiguration(_tmp_4);
          } else {
            _result = null;
          }
          if (_result == null) {
            // An empty result becomes an EmptyResultSetException delivered through the Single's
            // error path. For example, asking for id 42 when no such row exists fails instead of
            // emitting null.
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
  public Flowable<List<AccessLogEventDbEntity>> getAccessLogEvents(final long accessLogId) {
    // Events of one log are returned in ascending time order. SQLite sorts rows with a NULL time
    // first.
    final String _sql = "SELECT * FROM access_log_event WHERE accessLogId = ? ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // The list is emitted again whenever access_log_event changes. That includes changes to events
    // of other logs, in which case the re-emitted list may be unchanged.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log_event"}, new Callable<List<AccessLogEventDbEntity>>() {
      @Override
      public List<AccessLogEventDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogEventId");
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<AccessLogEventDbEntity> _result = new ArrayList<AccessLogEventDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogEventDbEntity _item;
            _item = new AccessLogEventDbEntity();
            final long _tmpAccessLogEventId;
            // Both ids are read with getLong. A NULL in either column would read as 0.
            _tmpAccessLogEventId = _cursor.getLong(_cursorIndexOfAccessLogEventId);
            _item.setAccessLogEventId(_tmpAccessLogEventId);
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            final Long _tmp;
            // As with start and end, this check keeps a missing time as null instead of epoch 0.
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            _item.time = __dateTimeConverter.toDateTime(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfState);
            // The stored state string is converted back. A NULL column passes null to the
            // converter.
            _item.state = __stateConverter.toState(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // This releases the pooled query when the callable is collected, the same as in the access
        // log queries.
        _statement.release();
      }
    });
  }
}
