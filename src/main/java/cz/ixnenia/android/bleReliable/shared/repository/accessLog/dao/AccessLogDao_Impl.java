/*
 * Maps AccessLogDao calls onto SQLite through Room for two tables, access_log and
 * access_log_event, turning each entity field into a column value on write and back into a field
 * on read. Writes go through insertion and deletion adapters or reusable shared statements that
 * the constructor builds once, and each write method runs its statement in its own transaction on
 * the shared RoomDatabase. Reads build a RoomSQLiteQuery, bind its arguments and hand a Callable
 * to RxRoom, which runs it to turn cursor rows into entities. List reads are Flowables that rerun
 * when their table changes, while the single-row read is a Single that fails when no row matches.
 * Four converter instances are shared by every read and write path, so dates, settings, state and
 * opening type are written and parsed the same way.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dao;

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

import cz.ixnenia.android.bleReliable.facade.dto.State;
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings;
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType;
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db.AccessLogDbEntity;
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db.AccessLogEventDbEntity;
import cz.ixnenia.android.bleReliable.shared.repository.converter.AlgorithmSettingsConverter;
import cz.ixnenia.android.bleReliable.shared.repository.converter.DateTimeConverter;
import cz.ixnenia.android.bleReliable.shared.repository.converter.OpeningTypeConverter;
import cz.ixnenia.android.bleReliable.shared.repository.converter.StateConverter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AccessLogDao on top of one RoomDatabase; every method either opens its own
 * transaction for a write or returns an Rx stream whose query runs later, when subscribed, rather
 * than during the call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessLogDao_Impl implements AccessLogDao {
  // Shared by every adapter and statement below; all transactions, invalidation tracking and
  // cursor queries go through this instance.
  private final RoomDatabase __db;

  // Insertion adapters own a cached compiled INSERT statement each; the entity type picks the
  // table, and both use INSERT OR REPLACE, so writing an existing key overwrites that row instead
  // of failing.
  private final EntityInsertionAdapter<AccessLogDbEntity> __insertionAdapterOfAccessLogDbEntity;

  private final EntityInsertionAdapter<AccessLogEventDbEntity> __insertionAdapterOfAccessLogEventDbEntity;

  // Deletion adapters delete by primary key only; the other fields of the passed entity are never
  // read.
  private final EntityDeletionOrUpdateAdapter<AccessLogDbEntity> __deletionAdapterOfAccessLogDbEntity;

  private final EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity> __deletionAdapterOfAccessLogEventDbEntity;

  // Shared statements are compiled once and reused; callers must acquire one, bind it, run it and
  // release it, and release always happens in a finally block so a failing write does not keep the
  // statement checked out.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLog;

  private final SharedSQLiteStatement __preparedStmtOfSaveIncorrectResult;

  // The converters keep no per-call data in this class, so one instance of each serves the insert
  // binders and all cursor readers; a change to a converter changes both how values are stored and
  // how existing rows are parsed.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  private final StateConverter __stateConverter = new StateConverter();

  private final OpeningTypeConverter __openingTypeConverter = new OpeningTypeConverter();

  // Only builds the adapters and statements with their SQL; nothing touches the database until one
  // of the DAO methods runs.
  public AccessLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessLogDbEntity = new EntityInsertionAdapter<AccessLogDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind indexes used below, so adding or moving a column means
        // renumbering every bind call. nullif(?, 0) turns an id of 0 into NULL, which leaves the
        // key for the database to assign; a non-zero id such as 5 is kept, and OR REPLACE then
        // overwrites row 5 if it exists.
        return "INSERT OR REPLACE INTO `access_log` (`accessLogId`,`mac`,`deviceName`,`scannedTime`,`connectionTime`,`startOpeningTime`,`endOpeningTime`,`debugMark`,`success`,`incorrectResult`,`onBackground`,`rssiThreshold`,`algorithmSettings`,`numberOfSteps`,`movement`,`timeToHit`,`newRssiAlgorithmUsed`,`rssiMean`,`rssiVariance`,`state`,`openingType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AccessLogDbEntity value) {
        // Index 1 feeds the nullif(?, 0) placeholder, so an entity not yet stored should carry id
        // 0 to get a new row.
        stmt.bindLong(1, value.getAccessLogId());
        stmt.bindString(2, value.mac);
        stmt.bindString(3, value.deviceName);
        // Each Date is turned into a Long by the converter's toDate method; when that yields null
        // the column gets SQL NULL instead of a number, since bindLong cannot take null.
        final Long _tmp;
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
        stmt.bindString(8, value.debugMark);
        // Booleans are stored as integers, true as 1 and false as 0; the readers turn any non-zero
        // value back into true.
        final int _tmp_4;
        _tmp_4 = value.getSuccess() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getIncorrectResult() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getOnBackground() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        // Numeric fields are bound directly without conversion: integers with bindLong, fractional
        // values with bindDouble.
        stmt.bindLong(12, value.getRssiThreshold());
        final String _tmp_7;
        // Settings are stored as text produced by the converter; a null string becomes SQL NULL,
        // although the readers later reject a NULL here.
        _tmp_7 = __algorithmSettingsConverter.toString(value.getAlgorithmSettings());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        stmt.bindLong(14, value.getNumberOfSteps());
        stmt.bindDouble(15, value.getMovement());
        stmt.bindDouble(16, value.getTimeToHit());
        final int _tmp_8;
        _tmp_8 = value.getNewRssiAlgorithmUsed() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        stmt.bindDouble(18, value.getRssiMean());
        stmt.bindDouble(19, value.getRssiVariance());
        final String _tmp_9;
        // State and opening type are stored as converter strings and follow the same null rule;
        // the readers throw when these columns do not convert back to a value.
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
      protected String createQuery() {
        // Same pattern as the access_log insert: event id 0 becomes NULL so the database picks the
        // key, and any other id replaces the row with that id.
        return "INSERT OR REPLACE INTO `access_log_event` (`accessLogEventId`,`accessLogId`,`time`,`state`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AccessLogEventDbEntity value) {
        stmt.bindLong(1, value.getAccessLogEventId());
        // The parent log id is bound as a plain number; nothing here checks that an access_log row
        // with that id exists.
        stmt.bindLong(2, value.getAccessLogId());
        final Long _tmp;
        // Event time uses the same Date-to-Long conversion as the log timestamps, so both tables
        // sort and compare times on the same numeric scale.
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
      protected String createQuery() {
        // Removes at most one row, the one whose key equals the entity's id; an id with no
        // matching row deletes nothing and raises no error.
        return "DELETE FROM `access_log` WHERE `accessLogId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AccessLogDbEntity value) {
        stmt.bindLong(1, value.getAccessLogId());
      }
    };
    this.__deletionAdapterOfAccessLogEventDbEntity = new EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // Matches on the event's own key, not on its parent log id; use deleteAccessLogEvents to
        // drop all events of one log.
        return "DELETE FROM `access_log_event` WHERE `accessLogEventId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AccessLogEventDbEntity value) {
        stmt.bindLong(1, value.getAccessLogEventId());
      }
    };
    this.__preparedStmtOfDeleteAllAccessLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional delete of every row in access_log; this statement does not touch
        // access_log_event.
        final String _query = "DELETE FROM access_log";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAccessLogEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears all of access_log_event regardless of which log each event belongs to.
        final String _query = "DELETE FROM access_log_event";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLogEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on the parent id, so one call removes every event of that log, for example all
        // events with accessLogId 42.
        final String _query = "DELETE FROM access_log_event WHERE accessLogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes the log row only; events pointing at the same id are cleared through the
        // separate event statement.
        final String _query = "DELETE FROM access_log WHERE accessLogId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveIncorrectResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Argument 1 is the flag and argument 2 the row id, in the order saveIncorrectResult binds
        // them.
        final String _query = "UPDATE access_log SET incorrectResult = ? WHERE accessLogId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AccessLogDbEntity accessLog) {
    // Fails fast when called inside a suspending transaction, where a blocking transaction on this
    // thread is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE and returns the row id SQLite reports, which is the
      // database-assigned key when the entity carried id 0 and the given id otherwise.
      long _result = __insertionAdapterOfAccessLogDbEntity.insertAndReturnId(accessLog);
      // Without this mark, endTransaction in the finally block rolls the insert back; an exception
      // thrown before this line therefore leaves the table unchanged.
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
      // handle binds the entity's id and runs the DELETE; its count of affected rows is not passed
      // back to the caller.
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
      // Deletes one event by its own key inside a transaction, with the same commit-or-rollback
      // rule as the other writes.
      __deletionAdapterOfAccessLogEventDbEntity.handle(accessLogEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAccessLogs() {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared compiled statement before opening the transaction; the outer finally
    // guarantees release even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogs.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete runs the statement and yields the changed-row count, which this
        // method ignores; an empty table simply yields zero.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared slot so the next call can reuse it instead of
      // compiling the SQL again.
      __preparedStmtOfDeleteAllAccessLogs.release(_stmt);
    }
  }

  @Override
  public void deleteAllAccessLogEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogEvents.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllAccessLogEvents.release(_stmt);
    }
  }

  @Override
  public void deleteAccessLogEvents(final long accessLogId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessLogEvents.acquire();
    int _argIndex = 1;
    // The id is bound before the try block; the binding stays on the shared statement until the
    // next caller rebinds it.
    _stmt.bindLong(_argIndex, accessLogId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAccessLogEvents.release(_stmt);
    }
  }

  @Override
  public void deleteAccessLog(final long accessLogId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessLog.acquire();
    int _argIndex = 1;
    // Binds the log id to the single placeholder; a log id with no row makes the delete a no-op.
    _stmt.bindLong(_argIndex, accessLogId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAccessLog.release(_stmt);
    }
  }

  @Override
  public void saveIncorrectResult(final long accessLogId, final boolean incorrectResult) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveIncorrectResult.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Converts the flag the same way the insert binder does: saveIncorrectResult(42, true) runs
    // UPDATE access_log SET incorrectResult = 1 WHERE accessLogId = 42.
    _tmp = incorrectResult ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Index 2 is the WHERE placeholder; swapping the two bind indexes would write the id into the
    // flag and match rows by the flag value.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accessLogId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSaveIncorrectResult.release(_stmt);
    }
  }

  @Override
  public Flowable<List<AccessLogDbEntity>> getAccessLogs(final long limit) {
    // Newest first by startOpeningTime, then capped: with rows started at 100, 300 and 200 and
    // limit 2 the list is the rows at 300 and 200. A negative limit in SQLite means no upper
    // bound.
    final String _sql = "SELECT * FROM access_log ORDER BY startOpeningTime desc LIMIT ?";
    // The second argument is the number of placeholders in the SQL; the pooled query object holds
    // the bound limit for every rerun of this Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // RxRoom watches the access_log table and reruns the Callable after each change to it,
    // emitting a fresh list; changes only to access_log_event do not retrigger it. The false flag
    // means the read runs outside a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        // Runs the bound query on each emission; the cursor is closed in the finally block even if
        // a conversion below throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than per row; a missing
          // column throws here, before any rows are read.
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
          // Presizes the list to the row count; an empty table yields an empty list, not an error.
          final List<AccessLogDbEntity> _result = new ArrayList<AccessLogDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogDbEntity _item;
            _item = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            // The key is read as a plain long and set through the setter, unlike mac and
            // deviceName, which are written straight to public fields.
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            // Text columns that are NULL become null fields instead of failing, so mac, deviceName
            // and debugMark may be null in results.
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmp_1;
            // Turns the stored Long back into a Date; if the column was NULL or the converter
            // yields null the whole read fails with IllegalStateException rather than returning a
            // log with a missing scan time.
            _tmp_1 = __dateTimeConverter.toDateTime(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.scannedTime = _tmp_1;
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            // connectionTime is the one timestamp allowed to be missing: a NULL column or null
            // conversion becomes a null connection time with no exception.
            _item.setConnectionTime(__dateTimeConverter.toDateTime(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmp_4;
            _tmp_4 = __dateTimeConverter.toDateTime(_tmp_3);
            // Same non-null rule as scannedTime: a log without a start opening time aborts the
            // entire list, not just this row.
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.startOpeningTime = _tmp_4;
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmp_6;
            _tmp_6 = __dateTimeConverter.toDateTime(_tmp_5);
            // A missing end opening time also aborts the read, so every stored log must have both
            // opening timestamps set.
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.endOpeningTime = _tmp_6;
            }
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _item.debugMark = null;
            } else {
              _item.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSuccess);
            // Any non-zero integer reads as true, so a value of 2 written by other code would also
            // come back as true.
            _tmpSuccess = _tmp_7 != 0;
            _item.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_8 != 0;
            _item.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_9 != 0;
            _item.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _item.setRssiThreshold(_tmpRssiThreshold);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmp_11;
            // Parses the stored text into settings; a NULL column or unparseable text that the
            // converter maps to null fails the read.
            _tmp_11 = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings', but it was NULL.");
            } else {
              _item.setAlgorithmSettings(_tmp_11);
            }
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
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_12 != 0;
            _item.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmp_14;
            // State text is parsed back through the same converter used on insert; a null result
            // throws, so unknown or missing states make the query error out.
            _tmp_14 = __stateConverter.toState(_tmp_13);
            if (_tmp_14 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.dto.State', but it was NULL.");
            } else {
              _item.state = _tmp_14;
            }
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmp_16;
            // Opening type uses its converter's toDeviceConfiguration method; a null result stops
            // the read with IllegalStateException.
            _tmp_16 = __openingTypeConverter.toDeviceConfiguration(_tmp_15);
            if (_tmp_16 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType', but it was NULL.");
            } else {
              _item.openingType = _tmp_16;
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor after each run frees it while the pooled query object stays bound
          // for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the Callable is garbage-collected, since the
        // Flowable may rerun it at any time until then.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<AccessLogDbEntity>> getAccessLogs() {
    // Same ordering as the limited variant but returns every row, so list size grows with the
    // table.
    final String _sql = "SELECT * FROM access_log ORDER BY startOpeningTime desc";
    // Zero placeholders, so nothing is bound and the same query text is reused on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only access_log, like the limited variant, and emits the full list again after each
    // change to that table.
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
          // Row mapping below matches the limited query field for field, including which columns
          // must convert to non-null values.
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmp_1;
            _tmp_1 = __dateTimeConverter.toDateTime(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.scannedTime = _tmp_1;
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            // A null connection time is accepted here too; the other three timestamps throw when
            // absent.
            _item.setConnectionTime(__dateTimeConverter.toDateTime(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmp_4;
            _tmp_4 = __dateTimeConverter.toDateTime(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.startOpeningTime = _tmp_4;
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmp_6;
            _tmp_6 = __dateTimeConverter.toDateTime(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.endOpeningTime = _tmp_6;
            }
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _item.debugMark = null;
            } else {
              _item.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_7 != 0;
            _item.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_8 != 0;
            _item.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_9 != 0;
            _item.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _item.setRssiThreshold(_tmpRssiThreshold);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmp_11;
            _tmp_11 = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings', but it was NULL.");
            } else {
              _item.setAlgorithmSettings(_tmp_11);
            }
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
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_12 != 0;
            _item.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmp_14;
            _tmp_14 = __stateConverter.toState(_tmp_13);
            if (_tmp_14 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.dto.State', but it was NULL.");
            } else {
              _item.state = _tmp_14;
            }
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmp_16;
            _tmp_16 = __openingTypeConverter.toDeviceConfiguration(_tmp_15);
            if (_tmp_16 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType', but it was NULL.");
            } else {
              _item.openingType = _tmp_16;
            }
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
    // Looks up one log by key; at most one row can match, and the reader uses only the first.
    final String _sql = "SELECT * FROM access_log WHERE accessLogId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // createSingle runs the Callable once per subscription and does not watch the table, so later
    // changes to the row are not pushed to subscribers.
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
          // moveToFirst is false when no row has this id, which leaves the result null and leads
          // to the exception below.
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmp_1;
            _tmp_1 = __dateTimeConverter.toDateTime(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.scannedTime = _tmp_1;
            }
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            _result.setConnectionTime(__dateTimeConverter.toDateTime(_tmp_2));
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmp_4;
            _tmp_4 = __dateTimeConverter.toDateTime(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.startOpeningTime = _tmp_4;
            }
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmp_6;
            _tmp_6 = __dateTimeConverter.toDateTime(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.endOpeningTime = _tmp_6;
            }
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _result.debugMark = null;
            } else {
              _result.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_7 != 0;
            _result.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_8 != 0;
            _result.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_9 != 0;
            _result.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _result.setRssiThreshold(_tmpRssiThreshold);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmp_11;
            _tmp_11 = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings', but it was NULL.");
            } else {
              _result.setAlgorithmSettings(_tmp_11);
            }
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
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_12 != 0;
            _result.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _result.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _result.setRssiVariance(_tmpRssiVariance);
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmp_14;
            _tmp_14 = __stateConverter.toState(_tmp_13);
            if (_tmp_14 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.dto.State', but it was NULL.");
            } else {
              _result.state = _tmp_14;
            }
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmp_16;
            _tmp_16 = __openingTypeConverter.toDeviceConfiguration(_tmp_15);
            if (_tmp_16 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType', but it was NULL.");
            } else {
              _result.openingType = _tmp_16;
            }
          } else {
            // A null here only marks an empty result; the check that follows turns it into an
            // error rather than returning null.
            _result = null;
          }
          if(_result == null) {
            // EmptyResultSetException makes the Single fail for an unknown id, for example
            // getAccessLog(99) on a table without id 99, so subscribers must handle the error
            // path.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on success, on the empty-result exception and on any conversion
          // failure.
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
    // Returns only the events of one log, oldest first: events timed 30, 10 and 20 for log 7 come
    // back as 10, 20, 30.
    final String _sql = "SELECT * FROM access_log_event WHERE accessLogId = ? ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // Observes access_log_event only, so inserting or deleting events of any log reruns the query
    // and emits a new list for this id.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log_event"}, new Callable<List<AccessLogEventDbEntity>>() {
      @Override
      public List<AccessLogEventDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogEventId");
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // An id with no events yields an empty list on each emission, not an error.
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
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            final Date _tmp_1;
            // Event time must convert to a Date; a NULL time column fails the whole list with
            // IllegalStateException.
            _tmp_1 = __dateTimeConverter.toDateTime(_tmp);
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.time = _tmp_1;
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmp_3;
            // Event state follows the same non-null rule as the log state.
            _tmp_3 = __stateConverter.toState(_tmp_2);
            if (_tmp_3 == null) {
              throw new IllegalStateException("Expected NON-NULL 'cz.ixnenia.android.bleReliable.facade.dto.State', but it was NULL.");
            } else {
              _item.state = _tmp_3;
            }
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

  // Returns an empty list, so no converter instances are supplied from outside; the four
  // converters used here are created in this class's field initialisers.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
