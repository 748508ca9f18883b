/*
 * Stores access log records and their per-log event records in two SQLite tables, access_log and
 * access_log_event, through Room, and maps rows back into entity objects. Every write method opens
 * its own transaction on the shared RoomDatabase and commits only after its statement has run;
 * fixed SQL goes through pooled compiled statements that are acquired and released around each
 * call. Read methods bind a RoomSQLiteQuery up front and hand a Callable to RxRoom. List reads
 * become Flowables that rerun the query whenever their table is invalidated, and the single-row
 * read becomes a Single that fails when no row matches. The four converter fields translate dates,
 * settings, state and opening type in both directions and are shared by every adapter and reader.
 */
package com.nn.datastore.database.legacy.mk.dao;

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

import com.nn.datastore.database.converter.AlgorithmSettings;
import com.nn.datastore.database.converter.AlgorithmSettingsConverter;
import com.nn.datastore.database.converter.OpeningType;
import com.nn.datastore.database.converter.OpeningTypeConverter;
import com.nn.datastore.database.converter.State;
import com.nn.datastore.database.converter.StateConverter;
import com.nn.datastore.database.legacy.mk.model.AccessLogDbEntity;
import com.nn.datastore.database.legacy.mk.model.AccessLogEventDbEntity;
import com.nn.datastore.database.legacy.mk.model.DateTimeConverter;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Silences unchecked and deprecation warnings for the whole class, so members added later get no
 * such warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessLogDao_Impl implements AccessLogDao {
  // The database that every adapter, shared statement and query in this class is bound to; every
  // transaction below begins and ends on it.
  private final RoomDatabase __db;

  // Insert adapter for access_log rows, built in the constructor and used by
  // insert(AccessLogDbEntity), which needs the written row id back.
  private final EntityInsertionAdapter<AccessLogDbEntity> __insertionAdapterOfAccessLogDbEntity;

  // Insert adapter for access_log_event rows; insert(AccessLogEventDbEntity) uses it and does not
  // return the row id.
  private final EntityInsertionAdapter<AccessLogEventDbEntity> __insertionAdapterOfAccessLogEventDbEntity;

  // Delete-by-key adapter: only the accessLogId of the passed entity is bound, so its other fields
  // may hold any values.
  private final EntityDeletionOrUpdateAdapter<AccessLogDbEntity> __deletionAdapterOfAccessLogDbEntity;

  // Delete-by-key adapter for events, keyed on accessLogEventId alone.
  private final EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity> __deletionAdapterOfAccessLogEventDbEntity;

  // Each of these shared statements hands out one compiled statement through acquire() and takes
  // it back through release(), so its SQL is compiled once per DAO and reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogs;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogEvents;

  // Takes one parameter, the accessLogId, rebound on every call, which overwrites the binding left
  // by the previous call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLogEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLog;

  // Takes two parameters in this order: the flag as 1 or 0, then the accessLogId.
  private final SharedSQLiteStatement __preparedStmtOfSaveIncorrectResult;

  // One instance per DAO, shared by both insert adapters and all four readers: toDate turns a Date
  // into the Long that is stored, and toDateTime turns a stored Long back into a Date.
  private final DateTimeConverter __dateTimeConverter = new DateTimeConverter();

  // toString serialises the settings for the algorithmSettings column; toDeviceConfiguration
  // parses the text back, and a null result on read aborts the query.
  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  // Used for the state column of both tables: toString on write, toState on read.
  private final StateConverter __stateConverter = new StateConverter();

  // Handles the openingType column: toString on write, toDeviceConfiguration on read.
  private final OpeningTypeConverter __openingTypeConverter = new OpeningTypeConverter();

  // Only supplies query strings and bind logic to each adapter and shared statement; no SQL is
  // executed while the DAO is constructed.
  public AccessLogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessLogDbEntity = new EntityInsertionAdapter<AccessLogDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 21 in bind below, so adding or reordering
        // a column means changing both together. nullif(?, 0) turns an accessLogId of 0 into NULL,
        // so an unsaved entity is inserted with a NULL key for SQLite to fill in. An id such as 7
        // is written as 7 and, through OR REPLACE, replaces a row that already conflicts with it.
        return "INSERT OR REPLACE INTO `access_log` (`accessLogId`,`mac`,`deviceName`,`scannedTime`,`connectionTime`,`startOpeningTime`,`endOpeningTime`,`debugMark`,`success`,`incorrectResult`,`onBackground`,`rssiThreshold`,`algorithmSettings`,`numberOfSteps`,`movement`,`timeToHit`,`newRssiAlgorithmUsed`,`rssiMean`,`rssiVariance`,`state`,`openingType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AccessLogDbEntity value) {
        // Bound as it is; a 0 reaches the nullif in the SQL and becomes NULL there.
        stmt.bindLong(1, value.getAccessLogId());
        // mac, deviceName and debugMark go through bindString with no null branch, unlike the date
        // and converter columns below, so they are expected to be set before an insert.
        stmt.bindString(2, value.mac);
        stmt.bindString(3, value.deviceName);
        // The four date columns share one pattern: the converter's Long is bound as an integer, or
        // as SQL NULL when it is null. On read, a null from toDateTime is accepted only for
        // connectionTime; the readers throw for the other three.
        final Long _tmp = __dateTimeConverter.toDate(value.scannedTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // connectionTime is the one date the readers allow to be null.
        final Long _tmp_1 = __dateTimeConverter.toDate(value.getConnectionTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = __dateTimeConverter.toDate(value.startOpeningTime);
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        final Long _tmp_3 = __dateTimeConverter.toDate(value.endOpeningTime);
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        stmt.bindString(8, value.debugMark);
        // Booleans are stored as 1 or 0. The readers treat any nonzero integer as true, so a
        // stored 2 would also read back as true.
        final int _tmp_4 = value.getSuccess() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5 = value.getIncorrectResult() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6 = value.getOnBackground() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        // Integer and double columns are bound directly, with no null branch.
        stmt.bindLong(12, value.getRssiThreshold());
        // Settings are stored as text; a null string from the converter becomes SQL NULL, which
        // the readers pass to toDeviceConfiguration and reject if that yields null.
        final String _tmp_7 = __algorithmSettingsConverter.toString(value.getAlgorithmSettings());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        stmt.bindLong(14, value.getNumberOfSteps());
        stmt.bindDouble(15, value.getMovement());
        stmt.bindDouble(16, value.getTimeToHit());
        final int _tmp_8 = value.getNewRssiAlgorithmUsed() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        stmt.bindDouble(18, value.getRssiMean());
        stmt.bindDouble(19, value.getRssiVariance());
        // state and openingType follow the same text-or-NULL pattern and are taken from public
        // fields, which the readers also assign directly.
        final String _tmp_9 = __stateConverter.toString(value.state);
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_9);
        }
        final String _tmp_10 = __openingTypeConverter.toString(value.openingType);
        if (_tmp_10 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_10);
        }
      }
    };
    // Uses the same key rule as access_log: an accessLogEventId of 0 becomes NULL through nullif,
    // and any other value replaces a conflicting row. Bind indexes 1 to 4 follow the column list.
    this.__insertionAdapterOfAccessLogEventDbEntity = new EntityInsertionAdapter<AccessLogEventDbEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `access_log_event` (`accessLogEventId`,`accessLogId`,`time`,`state`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AccessLogEventDbEntity value) {
        // A 0 here is turned into NULL by nullif in the SQL.
        stmt.bindLong(1, value.getAccessLogEventId());
        // The parent accessLogId is stored as given; nothing in this adapter checks that a
        // matching access_log row exists.
        stmt.bindLong(2, value.getAccessLogId());
        // time uses the same Long-or-NULL date pattern, but the events reader requires it to be
        // non-null.
        final Long _tmp = __dateTimeConverter.toDate(value.time);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final String _tmp_1 = __stateConverter.toString(value.state);
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_1);
        }
      }
    };
    // Delete adapters bind only the key; a key with no matching row deletes nothing and raises no
    // error.
    this.__deletionAdapterOfAccessLogDbEntity = new EntityDeletionOrUpdateAdapter<AccessLogDbEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `access_log` WHERE `accessLogId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AccessLogDbEntity value) {
        // Fills the single ? in the DELETE above.
        stmt.bindLong(1, value.getAccessLogId());
      }
    };
    // Removes one event by its own id; its parent log row is left untouched.
    this.__deletionAdapterOfAccessLogEventDbEntity = new EntityDeletionOrUpdateAdapter<AccessLogEventDbEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `access_log_event` WHERE `accessLogEventId` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final AccessLogEventDbEntity value) {
        stmt.bindLong(1, value.getAccessLogEventId());
      }
    };
    // Statement with no parameters that clears the whole access_log table.
    this.__preparedStmtOfDeleteAllAccessLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log";
        return _query;
      }
    };
    // Clears every event of every log.
    this.__preparedStmtOfDeleteAllAccessLogEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log_event";
        return _query;
      }
    };
    // Removes every event of one log. It pairs with deleteAccessLog, whose statement touches only
    // access_log.
    this.__preparedStmtOfDeleteAccessLogEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log_event WHERE accessLogId = ?";
        return _query;
      }
    };
    // Single-row delete by key, like the delete adapter but taking a bare id instead of an entity.
    this.__preparedStmtOfDeleteAccessLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM access_log WHERE accessLogId = ?";
        return _query;
      }
    };
    // Changes one flag on one row in place and leaves every other column as stored.
    this.__preparedStmtOfSaveIncorrectResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE access_log SET incorrectResult = ? WHERE accessLogId = ?";
        return _query;
      }
    };
  }

  // Runs the insert inside its own transaction and returns the row id from insertAndReturnId. If
  // binding or the insert throws, setTransactionSuccessful is skipped, and endTransaction rolls
  // back before the exception propagates.
  @Override
  public long insert(final AccessLogDbEntity accessLogDbEntity) {
    // Throws when called while a suspending transaction is in progress, before this method opens a
    // transaction of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAccessLogDbEntity.insertAndReturnId(accessLogDbEntity);
      // Marked successful only after the insert has returned, so endTransaction commits only a
      // completed write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits when the transaction was marked successful, otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final AccessLogEventDbEntity accessLogEventDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogs.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, which is ignored.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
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
    // Rebinding on each call replaces the id left on this shared statement by the previous call.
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
    final int _tmp = incorrectResult ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // The indexes follow the order of the ? marks in the UPDATE: the flag first, the id second.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, accessLogId);
    try {
      __db.beginTransaction();
      try {
        // Updates only rows with this id; the returned row count is not used.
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
    final String _sql = "SELECT * FROM access_log ORDER BY startOpeningTime desc LIMIT ?";
    // Takes a pooled query sized for one argument. It is bound once here and reused by every rerun
    // of the Callable, so the limit stays fixed for the life of the Flowable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // false runs the Callable outside a transaction. The table array is what invalidation watches,
    // so writes to access_log_event alone trigger no new emission here.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        // Each run opens a fresh cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run. getColumnIndexOrThrow throws if a
          // column is absent, which fails the emission instead of reading the wrong column.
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
          // Presized to the row count; an empty table yields an empty list, not an error.
          final List<AccessLogDbEntity> _result = new ArrayList<AccessLogDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogDbEntity _item;
            _item = new AccessLogDbEntity();
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            _item.setAccessLogId(_tmpAccessLogId);
            // Text columns keep SQL NULL as a Java null rather than converting it.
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
            // Each date is read as a Long, or null for SQL NULL, and then handed to toDateTime.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmpScannedTime;
            _tmpScannedTime = __dateTimeConverter.toDateTime(_tmp);
            // scannedTime, startOpeningTime and endOpeningTime are mandatory. A null Date throws
            // IllegalStateException, which aborts the whole list for this run.
            if (_tmpScannedTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.scannedTime = _tmpScannedTime;
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            // connectionTime is the only date allowed to be null; whatever toDateTime returns goes
            // straight to the setter.
            _item.setConnectionTime(__dateTimeConverter.toDateTime(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateTimeConverter.toDateTime(_tmp_2);
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.startOpeningTime = _tmpStartOpeningTime;
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateTimeConverter.toDateTime(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.endOpeningTime = _tmpEndOpeningTime;
            }
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _item.debugMark = null;
            } else {
              _item.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            // Stored flags become booleans through != 0, matching the 1 or 0 written by the insert
            // adapter and saveIncorrectResult.
            final boolean _tmpSuccess;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_4 != 0;
            _item.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            _item.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            _item.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            // Numeric columns are read with getInt or getDouble, with no null check.
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _item.setRssiThreshold(_tmpRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            // The settings text is parsed by toDeviceConfiguration, and a null result throws and
            // stops the read.
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            } else {
              _item.setAlgorithmSettings(_tmpAlgorithmSettings);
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
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            _item.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            // State and opening type must both convert to non-null values; if either is null, this
            // emission ends with an error.
            _tmpState = __stateConverter.toState(_tmp_9);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            } else {
              _item.state = _tmpState;
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmpOpeningType;
            _tmpOpeningType = __openingTypeConverter.toDeviceConfiguration(_tmp_10);
            if (_tmpOpeningType == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.OpeningType', but it was NULL.");
            } else {
              _item.openingType = _tmpOpeningType;
            }
            // Rows are appended in cursor order, so the list keeps the ORDER BY of the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every path, including the throws above.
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
    final String _sql = "SELECT * FROM access_log ORDER BY startOpeningTime desc";
    // Takes zero arguments, so nothing is bound before the Flowable is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only access_log, like the limited variant.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log"}, new Callable<List<AccessLogDbEntity>>() {
      @Override
      public List<AccessLogDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookups and row mapping below match the limited variant line for line, so a
          // schema change has to be applied to all three access_log readers.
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
          // An empty table gives an empty list.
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
            final Date _tmpScannedTime;
            _tmpScannedTime = __dateTimeConverter.toDateTime(_tmp);
            // Throws on a null scanned, start or end time, as in the limited variant.
            if (_tmpScannedTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.scannedTime = _tmpScannedTime;
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            // A null connectionTime is allowed here as well.
            _item.setConnectionTime(__dateTimeConverter.toDateTime(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateTimeConverter.toDateTime(_tmp_2);
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.startOpeningTime = _tmpStartOpeningTime;
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateTimeConverter.toDateTime(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.endOpeningTime = _tmpEndOpeningTime;
            }
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _item.debugMark = null;
            } else {
              _item.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_4 != 0;
            _item.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            _item.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            _item.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _item.setRssiThreshold(_tmpRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            // A null settings object ends the emission with IllegalStateException.
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            } else {
              _item.setAlgorithmSettings(_tmpAlgorithmSettings);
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
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            _item.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            _tmpState = __stateConverter.toState(_tmp_9);
            // State and opening type are mandatory here too.
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            } else {
              _item.state = _tmpState;
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmpOpeningType;
            _tmpOpeningType = __openingTypeConverter.toDeviceConfiguration(_tmp_10);
            if (_tmpOpeningType == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.OpeningType', but it was NULL.");
            } else {
              _item.openingType = _tmpOpeningType;
            }
            _result.add(_item);
          }
          // Returns the full list, in start time order.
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
    final String _sql = "SELECT * FROM access_log WHERE accessLogId = ?";
    // The id is bound once, and every subscription reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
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
          // Only the first row is read. accessLogId is matched with =, so any further rows
          // returned would be ignored.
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
            final Date _tmpScannedTime;
            _tmpScannedTime = __dateTimeConverter.toDateTime(_tmp);
            // Follows the same mandatory date rules as the list readers; a null here fails the
            // Single with IllegalStateException.
            if (_tmpScannedTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.scannedTime = _tmpScannedTime;
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            // Optional, as in the list readers.
            _result.setConnectionTime(__dateTimeConverter.toDateTime(_tmp_1));
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateTimeConverter.toDateTime(_tmp_2);
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.startOpeningTime = _tmpStartOpeningTime;
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateTimeConverter.toDateTime(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _result.endOpeningTime = _tmpEndOpeningTime;
            }
            if (_cursor.isNull(_cursorIndexOfDebugMark)) {
              _result.debugMark = null;
            } else {
              _result.debugMark = _cursor.getString(_cursorIndexOfDebugMark);
            }
            final boolean _tmpSuccess;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_4 != 0;
            _result.setSuccess(_tmpSuccess);
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            _result.setIncorrectResult(_tmpIncorrectResult);
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            _result.setOnBackground(_tmpOnBackground);
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            _result.setRssiThreshold(_tmpRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            // Settings, state and opening type must each convert to non-null values, or the Single
            // fails.
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            } else {
              _result.setAlgorithmSettings(_tmpAlgorithmSettings);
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
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            _result.setNewRssiAlgorithmUsed(_tmpNewRssiAlgorithmUsed);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _result.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _result.setRssiVariance(_tmpRssiVariance);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            _tmpState = __stateConverter.toState(_tmp_9);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            } else {
              _result.state = _tmpState;
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmpOpeningType;
            _tmpOpeningType = __openingTypeConverter.toDeviceConfiguration(_tmp_10);
            if (_tmpOpeningType == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.OpeningType', but it was NULL.");
            } else {
              _result.openingType = _tmpOpeningType;
            }
          } else {
            // When there is no row, the result stays null and is turned into an error just below.
            _result = null;
          }
          if (_result == null) {
            // The message carries the SQL text with its ? placeholder, not the requested id, for
            // example "Query returned empty result set: SELECT * FROM access_log WHERE accessLogId
            // = ?".
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closes the cursor whether the row mapped, was absent or threw.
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
    final String _sql = "SELECT * FROM access_log_event WHERE accessLogId = ? ORDER BY time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // Only access_log_event is observed; a deleteAccessLog call on its own does not rerun this
    // query.
    return RxRoom.createFlowable(__db, false, new String[]{"access_log_event"}, new Callable<List<AccessLogEventDbEntity>>() {
      @Override
      public List<AccessLogEventDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looks up four columns by name once per run.
          final int _cursorIndexOfAccessLogEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogEventId");
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<AccessLogEventDbEntity> _result = new ArrayList<AccessLogEventDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccessLogEventDbEntity _item;
            _item = new AccessLogEventDbEntity();
            final long _tmpAccessLogEventId;
            // Both ids are read as plain longs.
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
            final Date _tmpTime;
            // time must convert to a non-null Date, or the emission fails.
            _tmpTime = __dateTimeConverter.toDateTime(_tmp);
            if (_tmpTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _item.time = _tmpTime;
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            // state uses the same converter as access_log and must not come back null.
            _tmpState = __stateConverter.toState(_tmp_1);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            } else {
              _item.state = _tmpState;
            }
            // Appended in the cursor's time order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when a mandatory field throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: the four converters this class uses are created by its own field
  // initialisers, so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
