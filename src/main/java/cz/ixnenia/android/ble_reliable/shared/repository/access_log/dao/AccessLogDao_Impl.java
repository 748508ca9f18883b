/*
 * Stores and reads access-log records and their timestamped state events in a Room SQLite
 * database, through the two tables `access_log` and `access_log_event`. Writes go through
 * insertion or deletion adapters, or through reusable shared statements, and each write runs
 * inside its own transaction on the calling thread. Reads return RxJava streams: the `Flowable`
 * lists re-query whenever Room reports a change to the table they watch, while the single-record
 * lookup emits once. Shared converter instances turn dates, algorithm settings, state and opening
 * type into column values on write and back into objects on read.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogDbEntity;
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogEventDbEntity;
import cz.ixnenia.android.ble_reliable.shared.repository.converter.AlgorithmSettingsConverter;
import cz.ixnenia.android.ble_reliable.shared.repository.converter.DateTimeConverter;
import cz.ixnenia.android.ble_reliable.shared.repository.converter.OpeningTypeConverter;
import cz.ixnenia.android.ble_reliable.shared.repository.converter.StateConverter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements `AccessLogDao` with hand-written SQL and explicit column binding, so every SQL column
 * list must stay in step with the bind indexes and cursor reads below; a column added to one place
 * but not the others shifts or breaks the mapping.
 */
@SuppressWarnings("unchecked")
public final class AccessLogDao_Impl implements AccessLogDao {
  /**
   * The database that owns every statement here; all transactions, queries and statement pools are
   * taken from it, so one DAO instance is tied to one database.
   */
  private final RoomDatabase __db;

  /**
   * Binds an `AccessLogDbEntity` into the `INSERT OR REPLACE` statement and can return the new row
   * id, which `insert(AccessLogDbEntity)` hands back to its caller.
   */
  private final EntityInsertionAdapter<AccessLogDbEntity> __insertionAdapterOfAccessLogDbEntity;

  private final EntityInsertionAdapter<AccessLogEventDbEntity> __insertionAdapterOfAccessLogEventDbEntity;

  /**
   * Deletes rows by primary key only: the entity's other fields are ignored, so a partly filled
   * entity with the right id still removes the whole row.
   */
  private final EntityDeletionOrUpdateAdapter<AccessLogDbEntity> __deletionAdapterOfAccessLogDbEntity;

  private final EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity> __deletionAdapterOfAccessLogEventDbEntity;

  /**
   * Each shared statement is compiled once and reused across calls; a caller must pair every
   * `acquire` with a `release`, or later calls fall back to compiling a fresh statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLog;

  private final SharedSQLiteStatement __preparedStmtOfSaveIncorrectResult;

  /**
   * One converter of each kind per DAO instance, used for both binding on write and mapping on
   * read, so a value written and read back goes through the same pair of conversions.
   */
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  private final StateConverter __stateConverter = new StateConverter();

  private final OpeningTypeConverter __openingTypeConverter = new OpeningTypeConverter();

  /**
   * Builds every adapter and shared statement up front against the given database; none of them
   * opens a connection or compiles SQL here, since `createQuery` is called only when a statement
   * is first needed.
   */
  public AccessLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessLogDbEntity = new EntityInsertionAdapter<AccessLogDbEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh row id; any other
        // id writes that exact key, and `OR REPLACE` then overwrites an existing row with it. For
        // example, inserting with id 0 into an empty table yields row 1, and inserting again with
        // id 1 replaces that row.
        return "INSERT OR REPLACE INTO `access_log` (`accessLogId`,`mac`,`deviceName`,`scannedTime`,`connectionTime`,`startOpeningTime`,`endOpeningTime`,`debugMark`,`success`,`incorrectResult`,`onBackground`,`rssiThreshold`,`algorithmSettings`,`numberOfSteps`,`movement`,`timeToHit`,`newRssiAlgorithmUsed`,`rssiMean`,`rssiVariance`,`state`,`openingType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogDbEntity value) {
        // The id is bound first because it is the first column in the list; indexes 1 to 21 follow
        // the column order of the INSERT text exactly.
        stmt.bindLong(1, value.getAccessLogId());
        // Nullable text fields are bound as SQL NULL rather than passed through, since binding a
        // null string directly is not accepted by the statement.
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
        final Long _tmp;
        // Dates are stored as a nullable `Long` from the converter; whenever the converter yields
        // null, the column is written as NULL instead of a number.
        _tmp = __dateTimeConverter.toDate(value.scannedTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dateTimeConverter.toDate(value.getConnectionTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2;
        _tmp_2 = __dateTimeConverter.toDate(value.startOpeningTime);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __dateTimeConverter.toDate(value.endOpeningTime);
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        if (value.debugMark == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.debugMark);
        }
        final int _tmp_4;
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false; the
        // readers below treat any non-zero value as true.
        _tmp_4 = value.getSuccess() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIncorrectResult() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getOnBackground() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        stmt.bindLong(12, value.getRssiThreshold());
        final String _tmp_7;
        // Algorithm settings are flattened to a single text column by the converter and rebuilt
        // from that text on read; a null result is stored as NULL.
        _tmp_7 = __algorithmSettingsConverter.toString(value.getAlgorithmSettings());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        // Primitive numbers are bound directly with no null branch, since an `int` or `double`
        // getter cannot return null.
        stmt.bindLong(14, value.getNumberOfSteps());
        stmt.bindDouble(15, value.getMovement());
        stmt.bindDouble(16, value.getTimeToHit());
        final int _tmp_8;
        _tmp_8 = value.getNewRssiAlgorithmUsed() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        stmt.bindDouble(18, value.getRssiMean());
        stmt.bindDouble(19, value.getRssiVariance());
        final String _tmp_9;
        // State and opening type are stored as text produced by their converters, the same text
        // their read-side conversions expect back.
        _tmp_9 = __stateConverter.toString(value.state);
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        final String _tmp_10;
        _tmp_10 = __openingTypeConverter.toString(value.openingType);
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
      }
    };
    this.__insertionAdapterOfAccessLogEventDbEntity = new EntityInsertionAdapter<AccessLogEventDbEntity>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as the access-log insert: an event id of 0 becomes NULL and gets a new row
        // id, while a non-zero id replaces the event stored under it.
        return "INSERT OR REPLACE INTO `access_log_event` (`accessLogEventId`,`accessLogId`,`time`,`state`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogEventDbEntity value) {
        // `accessLogId` links the event to its parent log; nothing in this statement checks that
        // such a log exists.
        stmt.bindLong(1, value.getAccessLogEventId());
        stmt.bindLong(2, value.getAccessLogId());
        final Long _tmp;
        // The event time uses the same date converter as the log timestamps, so both tables keep
        // times in one numeric form.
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
        // Matches on the primary key alone; deleting an id with no row changes nothing and raises
        // no error.
        return "DELETE FROM `access_log` WHERE `accessLogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessLogDbEntity value) {
        // Only the id is bound, so the single placeholder in the DELETE text is the only parameter
        // this adapter fills.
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
    // Removes every access log row; events are held in a separate table and are cleared only by
    // `deleteAllAccessLogEvents`.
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
        // Deletes all events of one log at once by their parent id, independent of the log row
        // itself.
        final String _query = "DELETE FROM access_log_event WHERE accessLogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This statement touches only `access_log`; events carrying the same `accessLogId` are
        // removed only by `deleteAccessLogEvents`.
        final String _query = "DELETE FROM access_log WHERE accessLogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveIncorrectResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new flag as 0 or 1 and parameter 2 the row id, the order
        // `saveIncorrectResult` binds them in.
        final String _query = "UPDATE access_log SET incorrectResult = ? WHERE accessLogId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AccessLogDbEntity accessLogDbEntity) {
    // Fails fast if called from inside a suspending transaction, where this blocking write must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite used, which is the newly assigned id when the entity's id was 0.
      // The transaction is marked successful only after the insert returns, so a failing insert is
      // rolled back.
      final long _result = __insertionAdapterOfAccessLogDbEntity.insertAndReturnId(accessLogDbEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending in `finally` closes the transaction on every path; without
      // `setTransactionSuccessful` having run, this end rolls the work back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AccessLogEventDbEntity accessLogEventDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike the log insert, no id is returned, so a caller that needs a new event's id cannot
      // get it from this method.
      __insertionAdapterOfAccessLogEventDbEntity.insert(accessLogEventDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessLogDbEntity accessLogDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` binds the entity's id and runs the DELETE; a missing row is not reported as an
      // error.
      __deletionAdapterOfAccessLogDbEntity.handle(accessLogDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AccessLogEventDbEntity accessLogEventDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccessLogEventDbEntity.handle(accessLogEventDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAccessLogs() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only after it closes, so
    // no other call reuses it while this delete is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after `endTransaction` returns the compiled statement to its pool for the next
      // call, whether or not the delete succeeded.
      __preparedStmtOfDeleteAllAccessLogs.release(_stmt);
    }
  }

  @Override
  public void deleteAllAccessLogEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogEvents.acquire();
    __db.beginTransaction();
    try {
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
    // The id is bound before the transaction starts; the shared statement keeps this binding until
    // it is released.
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
    _stmt.bindLong(_argIndex, accessLogId);
    __db.beginTransaction();
    try {
      // Removes at most one row, since the WHERE clause matches the primary key; its events stay
      // in place unless deleted separately.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccessLog.release(_stmt);
    }
  }

  @Override
  public void saveIncorrectResult(final long accessLogId, final boolean incorrectResult) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveIncorrectResult.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The flag is stored as 1 or 0, matching how the insert adapter writes `incorrectResult`.
    _tmp = incorrectResult ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accessLogId);
    __db.beginTransaction();
    try {
      // When no log has this id, the UPDATE matches zero rows and ends without error, so a missing
      // record goes unnoticed here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveIncorrectResult.release(_stmt);
    }
  }

  @Override
  public Flowable<List<AccessLogDbEntity>> getAccessLogs(final long limit) {
    // Newest logs come first by start time; in SQLite a NULL start time sorts after all others in
    // descending order. With `limit` 10 the list holds at most 10 rows, 0 gives an empty list, and
    // a negative value removes the bound.
    final String _sql = "SELECT * FROM access_log ORDER BY startOpeningTime desc LIMIT ?";
    // The query object is taken from a pool and bound once here, then reused each time the stream
    // re-runs the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The stream re-runs the query whenever Room marks `access_log` as changed and emits a fresh
    // list each time; changes that touch only `access_log_event` do not trigger it.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        // Reads straight from the database with no cancellation signal; the cursor is closed in
        // `finally` even if a mapping step throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query instead of assumed from `SELECT
          // *`; a column missing from the table throws here before any row is read.
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfScannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedTime");
          final int _cursorIndexOfConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTime");
          final int _cursorIndexOfStartOpeningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startOpeningTime");
          final int _cursorIndexOfEndOpeningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endOpeningTime");
          final int _cursorIndexOfDebugMark = CursorUtil.getColumnIndexOrThrow(_cursor, "debugMark");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfIncorrectResult = CursorUtil.getColumnIndexOrThrow(_cursor, "incorrectResult");
          final int _cursorIndexOfOnBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "onBackground");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfNumberOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSteps");
          final int _cursorIndexOfMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "movement");
          final int _cursorIndexOfTimeToHit = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToHit");
          final int _cursorIndexOfNewRssiAlgorithmUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "newRssiAlgorithmUsed");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfOpeningType = CursorUtil.getColumnIndexOrThrow(_cursor, "openingType");
          // The list is sized to the cursor's row count, so it is not resized while it fills; an
          // empty result yields an empty list, not null.
          final List<AccessLogDbEntity> _result = new ArrayList<AccessLogDbEntity>(_cursor.getCount());
          // Each row becomes a new entity, and rows are added in cursor order, so the list keeps
          // the SQL ordering.
          while(_cursor.moveToNext()) {
            final AccessLogDbEntity _item;
            _item = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            // Nullable text columns are checked with `isNull` first so a NULL becomes a null field
            // rather than whatever the cursor returns for a missing value.
            if (_cursor.isNull(_cursorIndexOfMac)) {
              _item.mac = null;
            } else {
              _item.mac = _cursor.getString(_cursorIndexOfMac);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _item.deviceName = null;
            } else {
              _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final Long _tmpScannedTime;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmpScannedTime = null;
            } else {
              _tmpScannedTime = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            // The stored number, or null for a NULL column, is passed to the converter, which
            // produces the field value the entity holds.
            _item.scannedTime = __dateTimeConverter.toDateTime(_tmpScannedTime);
            final Long _tmpConnectionTime;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmpConnectionTime = null;
            } else {
              _tmpConnectionTime = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            _item.setConnectionTime(__dateTimeConverter.toDateTime(_tmpConnectionTime));
            final Long _tmpStartOpeningTime;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmpStartOpeningTime = null;
            } else {
              _tmpStartOpeningTime = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            _item.startOpeningTime = __dateTimeConverter.toDateTime(_tmpStartOpeningTime);
            final Long _tmpEndOpeningTime;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmpEndOpeningTime = null;
            } else {
              _tmpEndOpeningTime = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            _item.endOpeningTime = __dateTimeConverter.toDateTime(_tmpEndOpeningTime);
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _item.debugMark = null;
            } else {
              _item.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            // Any non-zero stored value reads as true, so 1 maps to true and 0 to false, the
            // reverse of the write-side mapping.
            _tmpSuccess = _tmp != 0;
            _item.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_1 != 0;
            _item.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_2 != 0;
            _item.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _item.setRssiThreshold(_tmpRssiThreshold);
            final String _tmpAlgorithmSettings;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmpAlgorithmSettings = null;
            } else {
              _tmpAlgorithmSettings = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            // The stored settings text, or null, is turned back into the settings object by the
            // converter, the inverse of `toString` on insert.
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmpAlgorithmSettings));
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfNumberOfSteps);
            _item.setNumberOfSteps(_tmpNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfMovement);
            _item.setMovement(_tmpMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfTimeToHit);
            _item.setTimeToHit(_tmpTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_3 != 0;
            _item.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            // State and opening type are rebuilt from their stored text by their converters; a
            // NULL column passes null to the converter.
            _item.state = __stateConverter.toState(_tmpState);
            final String _tmpOpeningType;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmpOpeningType = null;
            } else {
              _tmpOpeningType = _cursor.getString(_cursorIndexOfOpeningType);
            }
            _item.openingType = __openingTypeConverter.toDeviceConfiguration(_tmpOpeningType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor here frees it on every run of the callable; the query object itself
          // stays alive for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this callable is garbage-collected, because every
        // re-run of the stream needs it until then.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<AccessLogDbEntity>> getAccessLogs() {
    // The same newest-first order as the bounded variant, but with no LIMIT, so every log row is
    // returned.
    final String _sql = "SELECT * FROM access_log ORDER BY startOpeningTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only `access_log`; the mapping below matches the bounded variant, column for column.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfScannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedTime");
          final int _cursorIndexOfConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTime");
          final int _cursorIndexOfStartOpeningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startOpeningTime");
          final int _cursorIndexOfEndOpeningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endOpeningTime");
          final int _cursorIndexOfDebugMark = CursorUtil.getColumnIndexOrThrow(_cursor, "debugMark");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfIncorrectResult = CursorUtil.getColumnIndexOrThrow(_cursor, "incorrectResult");
          final int _cursorIndexOfOnBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "onBackground");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfNumberOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSteps");
          final int _cursorIndexOfMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "movement");
          final int _cursorIndexOfTimeToHit = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToHit");
          final int _cursorIndexOfNewRssiAlgorithmUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "newRssiAlgorithmUsed");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfOpeningType = CursorUtil.getColumnIndexOrThrow(_cursor, "openingType");
          final List<AccessLogDbEntity> _result = new ArrayList<AccessLogDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogDbEntity _item;
            _item = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            if (_cursor.isNull(_cursorIndexOfMac)) {
              _item.mac = null;
            } else {
              _item.mac = _cursor.getString(_cursorIndexOfMac);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _item.deviceName = null;
            } else {
              _item.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final Long _tmpScannedTime;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmpScannedTime = null;
            } else {
              _tmpScannedTime = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            _item.scannedTime = __dateTimeConverter.toDateTime(_tmpScannedTime);
            final Long _tmpConnectionTime;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmpConnectionTime = null;
            } else {
              _tmpConnectionTime = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            _item.setConnectionTime(__dateTimeConverter.toDateTime(_tmpConnectionTime));
            final Long _tmpStartOpeningTime;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmpStartOpeningTime = null;
            } else {
              _tmpStartOpeningTime = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            _item.startOpeningTime = __dateTimeConverter.toDateTime(_tmpStartOpeningTime);
            final Long _tmpEndOpeningTime;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmpEndOpeningTime = null;
            } else {
              _tmpEndOpeningTime = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            _item.endOpeningTime = __dateTimeConverter.toDateTime(_tmpEndOpeningTime);
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _item.debugMark = null;
            } else {
              _item.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp != 0;
            _item.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_1 != 0;
            _item.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_2 != 0;
            _item.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _item.setRssiThreshold(_tmpRssiThreshold);
            final String _tmpAlgorithmSettings;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmpAlgorithmSettings = null;
            } else {
              _tmpAlgorithmSettings = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmpAlgorithmSettings));
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfNumberOfSteps);
            _item.setNumberOfSteps(_tmpNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfMovement);
            _item.setMovement(_tmpMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfTimeToHit);
            _item.setTimeToHit(_tmpTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_3 != 0;
            _item.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _item.state = __stateConverter.toState(_tmpState);
            final String _tmpOpeningType;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmpOpeningType = null;
            } else {
              _tmpOpeningType = _cursor.getString(_cursorIndexOfOpeningType);
            }
            _item.openingType = __openingTypeConverter.toDeviceConfiguration(_tmpOpeningType);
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
    // Looks up one log by its primary key, so at most one row can match.
    final String _sql = "SELECT * FROM access_log WHERE accessLogId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // A `Single` runs the query once per subscription and does not watch the table for later
    // changes.
    return RxRoom.createSingle(new Callable<AccessLogDbEntity>() {
      @Override
      public AccessLogDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfScannedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scannedTime");
          final int _cursorIndexOfConnectionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionTime");
          final int _cursorIndexOfStartOpeningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startOpeningTime");
          final int _cursorIndexOfEndOpeningTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endOpeningTime");
          final int _cursorIndexOfDebugMark = CursorUtil.getColumnIndexOrThrow(_cursor, "debugMark");
          final int _cursorIndexOfSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "success");
          final int _cursorIndexOfIncorrectResult = CursorUtil.getColumnIndexOrThrow(_cursor, "incorrectResult");
          final int _cursorIndexOfOnBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "onBackground");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfNumberOfSteps = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfSteps");
          final int _cursorIndexOfMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "movement");
          final int _cursorIndexOfTimeToHit = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToHit");
          final int _cursorIndexOfNewRssiAlgorithmUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "newRssiAlgorithmUsed");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfOpeningType = CursorUtil.getColumnIndexOrThrow(_cursor, "openingType");
          final AccessLogDbEntity _result;
          // Only the first row is read, which with a primary-key lookup is the whole result; with
          // no row the result stays null.
          if(_cursor.moveToFirst()) {
            _result = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _result.setAccessLogId(_tmpAccessLogId);
            if (_cursor.isNull(_cursorIndexOfMac)) {
              _result.mac = null;
            } else {
              _result.mac = _cursor.getString(_cursorIndexOfMac);
            }
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _result.deviceName = null;
            } else {
              _result.deviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final Long _tmpScannedTime;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmpScannedTime = null;
            } else {
              _tmpScannedTime = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            _result.scannedTime = __dateTimeConverter.toDateTime(_tmpScannedTime);
            final Long _tmpConnectionTime;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmpConnectionTime = null;
            } else {
              _tmpConnectionTime = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            _result.setConnectionTime(__dateTimeConverter.toDateTime(_tmpConnectionTime));
            final Long _tmpStartOpeningTime;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmpStartOpeningTime = null;
            } else {
              _tmpStartOpeningTime = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            _result.startOpeningTime = __dateTimeConverter.toDateTime(_tmpStartOpeningTime);
            final Long _tmpEndOpeningTime;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmpEndOpeningTime = null;
            } else {
              _tmpEndOpeningTime = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            _result.endOpeningTime = __dateTimeConverter.toDateTime(_tmpEndOpeningTime);
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _result.debugMark = null;
            } else {
              _result.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp != 0;
            _result.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_1 != 0;
            _result.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_2 != 0;
            _result.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _result.setRssiThreshold(_tmpRssiThreshold);
            final String _tmpAlgorithmSettings;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmpAlgorithmSettings = null;
            } else {
              _tmpAlgorithmSettings = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmpAlgorithmSettings));
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfNumberOfSteps);
            _result.setNumberOfSteps(_tmpNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfMovement);
            _result.setMovement(_tmpMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfTimeToHit);
            _result.setTimeToHit(_tmpTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_3 != 0;
            _result.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _result.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _result.setRssiVariance(_tmpRssiVariance);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _result.state = __stateConverter.toState(_tmpState);
            final String _tmpOpeningType;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmpOpeningType = null;
            } else {
              _tmpOpeningType = _cursor.getString(_cursorIndexOfOpeningType);
            }
            _result.openingType = __openingTypeConverter.toDeviceConfiguration(_tmpOpeningType);
          } else {
            _result = null;
          }
          // An id with no stored log makes the `Single` fail with `EmptyResultSetException`, whose
          // message includes the SQL text, instead of emitting null.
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
  public Flowable<List<AccessLogEventDbEntity>> getAccessLogEvents(final long accessLogId) {
    // Events of one log are returned in ascending time order, oldest first; an unknown log id
    // yields an empty list.
    final String _sql = "SELECT * FROM access_log_event WHERE accessLogId = ? ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // Re-queries only when `access_log_event` changes, so changes to the parent log row alone do
    // not trigger a new emission.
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
            _tmpAccessLogEventId = _cursor.getLong(_cursorIndexOfAccessLogEventId);
            _item.setAccessLogEventId(_tmpAccessLogEventId);
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            final Long _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            }
            // Event times use the same date converter as the log timestamps, so a NULL time
            // becomes whatever the converter returns for null.
            _item.time = __dateTimeConverter.toDateTime(_tmpTime);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _item.state = __stateConverter.toState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this callable is unreachable, for the same reason as in
        // the other streaming reads.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: every converter used here is created by this class itself, so none has
   * to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
