/*
 * Implements the access-log data access object on a Room database, moving rows between the
 * access_log_entity and access_log_event_entity tables and the entity objects built from them.
 * Write paths reuse insertion adapters, deletion adapters and shared statements built once in the
 * constructor, and each write method opens a transaction around its single statement. Read paths
 * map cursor rows back into entities column by column, either synchronously or wrapped in RxJava
 * types. Flowable and Observable reads re-run whenever their listed tables change, while Single
 * and Completable work runs once per subscription. Four converter fields handle dates, algorithm
 * settings, state and opening type in both directions, and several converted columns must not read
 * back as null.
 */
package com.nn.datastore.database.accessLog;

import android.database.Cursor;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import com.nn.datastore.database.converter.AlgorithmSettings;
import com.nn.datastore.database.converter.AlgorithmSettingsConverter;
import com.nn.datastore.database.converter.DateConverter;
import com.nn.datastore.database.converter.OpeningType;
import com.nn.datastore.database.converter.OpeningTypeConverter;
import com.nn.datastore.database.converter.State;
import com.nn.datastore.database.converter.StateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One RoomDatabase is shared by every adapter, statement and query here, so they all use the same
 * connections, transaction state and table-invalidation tracking. A write made through this class
 * therefore wakes the reactive reads of the same class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessLogDao_Impl implements AccessLogDao {
  // Every statement is compiled against this database and every transaction is begun and ended on
  // it. The Flowable and Observable reads register their table names with it, which is how the
  // inserts and deletes below trigger re-queries.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement for access_log_entity. It is compiled once on first use
  // and reused, so insert(AccessLogEntryEntity) only binds the entity's fields and executes.
  private final EntityInsertionAdapter<AccessLogEntryEntity> __insertionAdapterOfAccessLogEntryEntity;

  // Same pattern as the entry adapter, for access_log_event_entity rows, which carry a parent
  // accessLogId, a time, a state and their own id.
  private final EntityInsertionAdapter<AccessLogEventEntity> __insertionAdapterOfAccessLogEventEntity;

  // Deletes an entry by primary key alone: its bind step reads only getId(), so every other field
  // of the entity passed in is ignored. An entity whose id matches no row deletes nothing and
  // raises no error.
  private final EntityDeletionOrUpdateAdapter<AccessLogEntryEntity> __deletionAdapterOfAccessLogEntryEntity;

  // Event counterpart of the entry deletion adapter, also keyed only on the event's id. It removes
  // a single event row, not the parent entry.
  private final EntityDeletionOrUpdateAdapter<AccessLogEventEntity> __deletionAdapterOfAccessLogEventEntity;

  // SharedSQLiteStatement caches one compiled statement. Callers acquire it, bind it, execute it
  // and release it. If it is already held, acquire hands back a freshly compiled copy instead of
  // blocking.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessLogEntries;

  // Shared single-row delete used by deleteAccessLogEntry. Its only parameter is the id, bound at
  // index 1.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLogEntry;

  // Shared update that sets incorrectResult on one entry. Parameter 1 is the flag as 0 or 1, and
  // parameter 2 is the entry id.
  private final SharedSQLiteStatement __preparedStmtOfSaveIncorrectResult;

  // Shared statement that trims access_log_entity down to a given number of rows. Its one
  // parameter is the OFFSET inside the subquery.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessLogEntriesAboveLimit;

  // A single instance is shared by every bind and read in this class. Dates go out as nullable
  // Long values and come back through toDateType, so a null Date is stored as SQL NULL.
  private final DateConverter __dateConverter = new DateConverter();

  // Writes AlgorithmSettings as a string column through toString and rebuilds it through
  // toDeviceConfiguration. Reads throw if the rebuilt value is null.
  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  // Used for the state column of both tables. The value is stored as a string, and a null result
  // on read is rejected in every mapper below.
  private final StateConverter __stateConverter = new StateConverter();

  // Stores OpeningType as a string through toString and reads it back through
  // toDeviceConfiguration. Every entry read requires a non-null result.
  private final OpeningTypeConverter __openingTypeConverter = new OpeningTypeConverter();

  // Only builds adapters and statement holders here. No SQL runs and nothing is compiled until the
  // first method that needs a statement acquires it.
  public AccessLogDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessLogEntryEntity = new EntityInsertionAdapter<AccessLogEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE replaces any existing row that clashes on a unique or primary key
        // constraint instead of failing. The final placeholder is wrapped in nullif(?, 0), so an
        // entity with id 0 is inserted with a NULL id while a nonzero id such as 17 is written as
        // given. The 22 column names must stay in the same order as the bind indices 1 to 22
        // below.
        return "INSERT OR REPLACE INTO `access_log_entity` (`btDeviceId`,`deviceName`,`deviceMacAddress`,`scannedTime`,`connectionTime`,`startOpeningTime`,`endOpeningTime`,`debugMark`,`success`,`incorrectResult`,`onBackground`,`rssiThreshold`,`algorithmSettings`,`numberOfSteps`,`movement`,`timeToHit`,`newRssiAlgorithmUsed`,`rssiMean`,`rssiVariance`,`state`,`openingType`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Fills the 22 placeholders from the entity. Each index must match its column's position in
      // the INSERT string, or values land in the wrong columns.
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AccessLogEntryEntity entity) {
        // btDeviceId is a nullable Long, so a missing value becomes SQL NULL rather than being
        // unboxed.
        if (entity.getBtDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getBtDeviceId());
        }
        // deviceName and deviceMacAddress are bound with bindString directly, with no null branch,
        // unlike the converter-backed columns.
        statement.bindString(2, entity.getDeviceName());
        statement.bindString(3, entity.getDeviceMacAddress());
        // Each of the four time columns goes through the date converter, and a null result binds
        // NULL. Reads reject NULL for scannedTime, startOpeningTime and endOpeningTime, so of
        // these only connectionTime can round-trip as null.
        final Long _tmp = __dateConverter.fromDateType(entity.getScannedTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1 = __dateConverter.fromDateType(entity.getConnectionTime());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        final Long _tmp_2 = __dateConverter.fromDateType(entity.getStartOpeningTime());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmp_2);
        }
        final Long _tmp_3 = __dateConverter.fromDateType(entity.getEndOpeningTime());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        // debugMark, like the device name fields, has no null branch before bindString.
        statement.bindString(8, entity.getDebugMark());
        // Booleans are stored as integers: true is bound as 1 and false as 0. The same encoding
        // applies to incorrectResult, onBackground and newRssiAlgorithmUsed.
        final int _tmp_4 = entity.getSuccess() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        final int _tmp_5 = entity.getIncorrectResult() ? 1 : 0;
        statement.bindLong(10, _tmp_5);
        final int _tmp_6 = entity.getOnBackground() ? 1 : 0;
        statement.bindLong(11, _tmp_6);
        // rssiThreshold and numberOfSteps are plain ints bound as longs. movement, timeToHit,
        // rssiMean and rssiVariance are bound as doubles.
        statement.bindLong(12, entity.getRssiThreshold());
        // The settings object is flattened to a string column. A null string from the converter
        // becomes SQL NULL, which the read mappers later reject.
        final String _tmp_7 = __algorithmSettingsConverter.toString(entity.getAlgorithmSettings());
        if (_tmp_7 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_7);
        }
        statement.bindLong(14, entity.getNumberOfSteps());
        statement.bindDouble(15, entity.getMovement());
        statement.bindDouble(16, entity.getTimeToHit());
        final int _tmp_8 = entity.getNewRssiAlgorithmUsed() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        statement.bindDouble(18, entity.getRssiMean());
        statement.bindDouble(19, entity.getRssiVariance());
        // State and opening type are both stored as strings. A null from either converter binds
        // NULL here but makes every entry read throw.
        final String _tmp_9 = __stateConverter.toString(entity.getState());
        if (_tmp_9 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_9);
        }
        final String _tmp_10 = __openingTypeConverter.toString(entity.getOpeningType());
        if (_tmp_10 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_10);
        }
        // The id is bound last, into the nullif(?, 0) slot, so 0 here means the row is inserted
        // with a NULL id.
        statement.bindLong(22, entity.getId());
      }
    };
    this.__insertionAdapterOfAccessLogEventEntity = new EntityInsertionAdapter<AccessLogEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // Same replace-on-conflict and nullif(?, 0) id handling as the entry insert, over four
        // columns in the order accessLogId, time, state, id.
        return "INSERT OR REPLACE INTO `access_log_event_entity` (`accessLogId`,`time`,`state`,`id`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AccessLogEventEntity entity) {
        // accessLogId is a primitive long with no null branch. It links the event to an
        // access_log_entity row by that row's id.
        statement.bindLong(1, entity.getAccessLogId());
        // The event time uses the same date converter, and a null result binds NULL. The event
        // readers reject NULL time, so it must be set for the row to be readable.
        final Long _tmp = __dateConverter.fromDateType(entity.getTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // The event state goes through the shared state converter. A null result is stored as NULL
        // but fails on read.
        final String _tmp_1 = __stateConverter.toString(entity.getState());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        // The event id fills the nullif slot, so an event with id 0 is inserted with a NULL id.
        statement.bindLong(4, entity.getId());
      }
    };
    this.__deletionAdapterOfAccessLogEntryEntity = new EntityDeletionOrUpdateAdapter<AccessLogEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        // Removes the entry row with the bound id only. No statement in this class also removes
        // that entry's events.
        return "DELETE FROM `access_log_entity` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AccessLogEntryEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__deletionAdapterOfAccessLogEventEntity = new EntityDeletionOrUpdateAdapter<AccessLogEventEntity>(__db) {
      @Override
      protected String createQuery() {
        // Removes one event row by its id. The parent entry is left in place.
        return "DELETE FROM `access_log_event_entity` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final AccessLogEventEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAllAccessLogEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every row of access_log_entity with no WHERE clause. access_log_event_entity is
        // not named in this SQL, so no event rows are deleted by it.
        final String _query = "\n"
                + "            DELETE FROM access_log_entity\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLogEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes at most one entry row, matched on id.
        final String _query = "\n"
                + "            DELETE FROM access_log_entity WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfSaveIncorrectResult = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Updates only the incorrectResult flag of one entry and leaves its other columns
        // unchanged. If no row has that id, no row changes.
        final String _query = "\n"
                + "            UPDATE access_log_entity SET incorrectResult = ? WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAccessLogEntriesAboveLimit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In SQLite a LIMIT of -1 means no upper bound, so the subquery picks every row after
        // skipping the first OFFSET rows, newest endOpeningTime first. Those rows are deleted,
        // which keeps the OFFSET newest rows. For example, with 120 rows and OFFSET 100, the 20
        // oldest by endOpeningTime go. This orders by endOpeningTime, while the list reads order
        // by startOpeningTime.
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM access_log_entity\n"
                + "            WHERE id in (\n"
                + "                SELECT id\n"
                + "                FROM access_log_entity\n"
                + "                ORDER BY endOpeningTime DESC\n"
                + "                LIMIT -1 OFFSET ?\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
  }

  // Runs the insertion adapter inside its own transaction and returns the row id reported by
  // insertAndReturnId. setTransactionSuccessful comes before endTransaction, so the insert is
  // committed. If the adapter throws, endTransaction runs in finally without success having been
  // set, and the insert is rolled back.
  @Override
  public long insert(final AccessLogEntryEntity accessLogDbEntity) {
    // Room's guard against calling this blocking method from inside a suspending transaction. It
    // runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAccessLogEntryEntity.insertAndReturnId(accessLogDbEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Event version of insert. It uses the same transaction pattern and returns the row id of the
  // written event row.
  @Override
  public long insert(final AccessLogEventEntity accessLogEventDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfAccessLogEventEntity.insertAndReturnId(accessLogEventDbEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id through the deletion adapter inside a transaction. handle returns the affected
  // row count, but it is discarded here, so a missing row is silently a no-op.
  @Override
  public void delete(final AccessLogEntryEntity accessLogDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccessLogEntryEntity.handle(accessLogDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one event row by its id in its own transaction. The affected row count is discarded.
  @Override
  public void delete(final AccessLogEventEntity accessLogEventDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAccessLogEventEntity.handle(accessLogEventDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Nothing runs when this method is called. The callable executes only when the Completable is
  // subscribed, on whatever scheduler the subscriber uses, and runs again for each subscription.
  @Override
  public Completable deleteAllAccessLogEntries() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquires the shared statement outside the transaction. The outer finally returns it to
        // the holder whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessLogEntries.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Returns null because Completable.fromCallable needs a Void result. The Completable
            // completes when the call returns normally and errors if it throws.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllAccessLogEntries.release(_stmt);
        }
      }
    });
  }

  // Unlike the two Completable methods, this deletes synchronously on the calling thread. The id
  // is bound before the transaction starts.
  @Override
  public void deleteAccessLogEntry(final long accessLogId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessLogEntry.acquire();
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
      __preparedStmtOfDeleteAccessLogEntry.release(_stmt);
    }
  }

  // Runs synchronously on the calling thread. The boolean is converted to 1 or 0 to match how the
  // insert adapter stores it, and is bound before the id to follow the SQL's parameter order.
  @Override
  public void saveIncorrectResult(final long accessLogId, final boolean incorrectResult) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveIncorrectResult.acquire();
    int _argIndex = 1;
    final int _tmp = incorrectResult ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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

  // limit is captured by the callable, and each subscription binds it afresh to the acquired
  // statement. With limit 0 the OFFSET skips nothing, so every entry row is deleted.
  @Override
  public Completable deleteAccessLogEntriesAboveLimit(final int limit) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessLogEntriesAboveLimit.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, limit);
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
          __preparedStmtOfDeleteAccessLogEntriesAboveLimit.release(_stmt);
        }
      }
    });
  }

  // Returns entries newest startOpeningTime first, capped at limit rows. The Flowable is tied to
  // access_log_entity only, so any write to that table re-runs the whole query and emits a new
  // list.
  @Override
  public Flowable<List<AccessLogEntryEntity>> getAccessLogEntries(final long limit) {
    final String _sql = "\n"
            + "            SELECT * FROM access_log_entity ORDER BY startOpeningTime desc LIMIT ?\n"
            + "        ";
    // The query object is taken from Room's pool with one argument slot. limit is bound once here,
    // so every later re-run of the Flowable reuses the same bound value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    // The false flag means the query is not wrapped in a transaction. The callable below runs on
    // each first subscription and after each invalidation of access_log_entity.
    return RxRoom.createFlowable(__db, false, new String[] {"access_log_entity"}, new Callable<List<AccessLogEntryEntity>>() {
      @Override
      public List<AccessLogEntryEntity> call() throws Exception {
        // Opens a cursor over the bound query without cancellation support. The finally at the end
        // closes it even if a mapping check throws midway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, before the row loop. A missing column
          // throws here instead of yielding wrong values.
          final int _cursorIndexOfBtDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "btDeviceId");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeviceMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMacAddress");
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presizes the list to the cursor's row count. An empty table yields an empty list, not
          // an error.
          final List<AccessLogEntryEntity> _result = new ArrayList<AccessLogEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpBtDeviceId;
            // A NULL btDeviceId is kept as null because the field is a boxed Long.
            if (_cursor.isNull(_cursorIndexOfBtDeviceId)) {
              _tmpBtDeviceId = null;
            } else {
              _tmpBtDeviceId = _cursor.getLong(_cursorIndexOfBtDeviceId);
            }
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpDeviceMacAddress;
            _tmpDeviceMacAddress = _cursor.getString(_cursorIndexOfDeviceMacAddress);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmpScannedTime;
            // scannedTime is required: if the stored value is NULL or the converter returns null,
            // the whole query run throws and no list is emitted.
            _tmpScannedTime = __dateConverter.toDateType(_tmp);
            if (_tmpScannedTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            final Date _tmpConnectionTime;
            // connectionTime is the only time column allowed to be null on read, so there is no
            // check after conversion.
            _tmpConnectionTime = __dateConverter.toDateType(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateConverter.toDateType(_tmp_2);
            // startOpeningTime and endOpeningTime are required just like scannedTime. A single row
            // with either missing fails the entire run.
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateConverter.toDateType(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpDebugMark;
            _tmpDebugMark = _cursor.getString(_cursorIndexOfDebugMark);
            final boolean _tmpSuccess;
            final int _tmp_4;
            // Any nonzero stored integer reads as true, so only 0 maps to false. This mirrors the
            // 1/0 encoding used when binding.
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_4 != 0;
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            // A NULL or unconvertible settings column makes the run throw an IllegalStateException
            // instead of building an entry with null settings.
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            }
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            // The state string must convert to a non-null State, or the run throws.
            _tmpState = __stateConverter.toState(_tmp_9);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOpeningType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOpeningType);
            }
            final OpeningType _tmpOpeningType;
            // The opening type must also convert to a non-null value, which ends the list of
            // required converted fields.
            _tmpOpeningType = __openingTypeConverter.toDeviceConfiguration(_tmp_10);
            if (_tmpOpeningType == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.OpeningType', but it was NULL.");
            }
            final AccessLogEntryEntity _item;
            // The constructor takes 21 values in column order without the id. The id is read
            // separately and assigned through setId.
            _item = new AccessLogEntryEntity(_tmpBtDeviceId,_tmpDeviceName,_tmpDeviceMacAddress,_tmpScannedTime,_tmpConnectionTime,_tmpStartOpeningTime,_tmpEndOpeningTime,_tmpDebugMark,_tmpSuccess,_tmpIncorrectResult,_tmpOnBackground,_tmpRssiThreshold,_tmpAlgorithmSettings,_tmpNumberOfSteps,_tmpMovement,_tmpTimeToHit,_tmpNewRssiAlgorithmUsed,_tmpRssiMean,_tmpRssiVariance,_tmpState,_tmpOpeningType);
            final long _tmpId;
            // The id is set after construction, so the entry returned carries its database primary
            // key and can be passed back to delete or deleteAccessLogEntry.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query cannot be released after the first run because every re-query reuses it.
      // It is handed back to the pool only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same mapping as the limited overload, but returns every entry ordered by startOpeningTime
  // descending. It is re-run on each change to access_log_entity.
  @Override
  public Flowable<List<AccessLogEntryEntity>> getAccessLogEntries() {
    final String _sql = "\n"
            + "            SELECT * FROM access_log_entity ORDER BY startOpeningTime desc\n"
            + "        ";
    // Zero argument slots, since this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"access_log_entity"}, new Callable<List<AccessLogEntryEntity>>() {
      @Override
      public List<AccessLogEntryEntity> call() throws Exception {
        // Opens a fresh cursor on each re-run and closes it in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBtDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "btDeviceId");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeviceMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMacAddress");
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized from the row count. An empty table emits an empty list.
          final List<AccessLogEntryEntity> _result = new ArrayList<AccessLogEntryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Long _tmpBtDeviceId;
            if (_cursor.isNull(_cursorIndexOfBtDeviceId)) {
              _tmpBtDeviceId = null;
            } else {
              _tmpBtDeviceId = _cursor.getLong(_cursorIndexOfBtDeviceId);
            }
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpDeviceMacAddress;
            _tmpDeviceMacAddress = _cursor.getString(_cursorIndexOfDeviceMacAddress);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmpScannedTime;
            _tmpScannedTime = __dateConverter.toDateType(_tmp);
            // Same required-date rule as the limited query: one NULL scannedTime, startOpeningTime
            // or endOpeningTime fails the whole emission.
            if (_tmpScannedTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            final Date _tmpConnectionTime;
            _tmpConnectionTime = __dateConverter.toDateType(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateConverter.toDateType(_tmp_2);
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateConverter.toDateType(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpDebugMark;
            _tmpDebugMark = _cursor.getString(_cursorIndexOfDebugMark);
            final boolean _tmpSuccess;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_4 != 0;
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            // A missing settings, state or opening-type value throws here too, so one bad row
            // blocks every row in the emission.
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            }
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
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
            }
            final AccessLogEntryEntity _item;
            // Builds the entry from the 21 column values, then sets its id from the cursor.
            _item = new AccessLogEntryEntity(_tmpBtDeviceId,_tmpDeviceName,_tmpDeviceMacAddress,_tmpScannedTime,_tmpConnectionTime,_tmpStartOpeningTime,_tmpEndOpeningTime,_tmpDebugMark,_tmpSuccess,_tmpIncorrectResult,_tmpOnBackground,_tmpRssiThreshold,_tmpAlgorithmSettings,_tmpNumberOfSteps,_tmpMovement,_tmpTimeToHit,_tmpNewRssiAlgorithmUsed,_tmpRssiMean,_tmpRssiVariance,_tmpState,_tmpOpeningType);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the Flowable's callable is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one entry by primary key. The Single emits once per subscription and, unlike the
  // Flowable reads, does not re-run when the table changes.
  @Override
  public Single<AccessLogEntryEntity> getAccessLogEntry(final long accessLogId) {
    final String _sql = "\n"
            + "            SELECT * FROM access_log_entity WHERE id = ?\n"
            + "        ";
    // One argument slot holds the id, which is bound once and reused if the Single is subscribed
    // again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    // createSingle runs the callable on subscription and turns a thrown exception into an error
    // signal on the Single.
    return RxRoom.createSingle(new Callable<AccessLogEntryEntity>() {
      @Override
      public AccessLogEntryEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBtDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "btDeviceId");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfDeviceMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceMacAddress");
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
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AccessLogEntryEntity _result;
          // Only the first row is read. With id as the lookup key at most one row is expected, and
          // any further rows would be ignored.
          if(_cursor.moveToFirst()) {
            final Long _tmpBtDeviceId;
            if (_cursor.isNull(_cursorIndexOfBtDeviceId)) {
              _tmpBtDeviceId = null;
            } else {
              _tmpBtDeviceId = _cursor.getLong(_cursorIndexOfBtDeviceId);
            }
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpDeviceMacAddress;
            _tmpDeviceMacAddress = _cursor.getString(_cursorIndexOfDeviceMacAddress);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfScannedTime);
            }
            final Date _tmpScannedTime;
            _tmpScannedTime = __dateConverter.toDateType(_tmp);
            if (_tmpScannedTime == null) {
              // As in the list reads, NULL required dates or converted fields make the Single fail
              // with IllegalStateException rather than EmptyResultSetException.
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfConnectionTime);
            }
            final Date _tmpConnectionTime;
            _tmpConnectionTime = __dateConverter.toDateType(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateConverter.toDateType(_tmp_2);
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateConverter.toDateType(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpDebugMark;
            _tmpDebugMark = _cursor.getString(_cursorIndexOfDebugMark);
            final boolean _tmpSuccess;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSuccess);
            _tmpSuccess = _tmp_4 != 0;
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            }
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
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
            }
            // The single result is built with the same column order as the list reads, then its id
            // is assigned.
            _result = new AccessLogEntryEntity(_tmpBtDeviceId,_tmpDeviceName,_tmpDeviceMacAddress,_tmpScannedTime,_tmpConnectionTime,_tmpStartOpeningTime,_tmpEndOpeningTime,_tmpDebugMark,_tmpSuccess,_tmpIncorrectResult,_tmpOnBackground,_tmpRssiThreshold,_tmpAlgorithmSettings,_tmpNumberOfSteps,_tmpMovement,_tmpTimeToHit,_tmpNewRssiAlgorithmUsed,_tmpRssiMean,_tmpRssiVariance,_tmpState,_tmpOpeningType);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            // No row matched the id, so the result stays null and is turned into an error just
            // below.
            _result = null;
          }
          // A missing row ends the Single with EmptyResultSetException carrying the SQL text, so
          // subscribers never receive null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the callable is garbage-collected, since the Single may be
      // subscribed more than once.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the events of one entry, ordered by time ascending. Only changes to
  // access_log_event_entity trigger a re-run, not changes to the entry table.
  @Override
  public Flowable<List<AccessLogEventEntity>> getAccessLogEvents(final long accessLogId) {
    final String _sql = "\n"
            + "            SELECT * FROM access_log_event_entity WHERE accessLogId = ? ORDER BY time\n"
            + "        ";
    // The accessLogId is bound once into the pooled query and reused for every re-query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, accessLogId);
    return RxRoom.createFlowable(__db, false, new String[] {"access_log_event_entity"}, new Callable<List<AccessLogEventEntity>>() {
      @Override
      public List<AccessLogEventEntity> call() throws Exception {
        // Opens a cursor for the bound query. The finally below closes it on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized from the cursor count. An entry with no events, or an unknown id, gives an
          // empty list.
          final List<AccessLogEventEntity> _result = new ArrayList<AccessLogEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpAccessLogId;
            // accessLogId is read as a primitive long, so a stored NULL would not be kept as null.
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            final Date _tmpTime;
            _tmpTime = __dateConverter.toDateType(_tmp);
            // Event time is required. A NULL time, or a null result from the converter, fails the
            // whole emission.
            if (_tmpTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            // The event state must convert to non-null, or the run throws.
            _tmpState = __stateConverter.toState(_tmp_1);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            }
            final AccessLogEventEntity _item;
            // The event is built from parent id, time and state. Its own id is assigned separately
            // through setId.
            _item = new AccessLogEventEntity(_tmpAccessLogId,_tmpTime,_tmpState);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every event of every entry. The SQL has no ORDER BY, so the list order is whatever
  // SQLite returns. It re-runs on any change to access_log_event_entity.
  @Override
  public Flowable<List<AccessLogEventEntity>> getAllAccessLogEvents() {
    final String _sql = "\n"
            + "            SELECT * FROM access_log_event_entity\n"
            + "        ";
    // No placeholders, so no arguments are bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createFlowable(__db, false, new String[] {"access_log_event_entity"}, new Callable<List<AccessLogEventEntity>>() {
      @Override
      public List<AccessLogEventEntity> call() throws Exception {
        // Each re-run opens a new cursor and closes it in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLogId");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized from the cursor count. An empty event table emits an empty list.
          final List<AccessLogEventEntity> _result = new ArrayList<AccessLogEventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpAccessLogId;
            _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogId);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime);
            }
            final Date _tmpTime;
            _tmpTime = __dateConverter.toDateType(_tmp);
            // The same non-null rules for time and state apply here as in getAccessLogEvents.
            if (_tmpTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfState);
            }
            final State _tmpState;
            _tmpState = __stateConverter.toState(_tmp_1);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            }
            final AccessLogEventEntity _item;
            _item = new AccessLogEventEntity(_tmpAccessLogId,_tmpTime,_tmpState);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // The event's id comes from the cursor after construction.
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Pooled query release tied to garbage collection of the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds a map from each entry to its events in one query. The Observable is tied to both
  // tables, so a change to either re-runs the join and emits a complete new map.
  @Override
  public Observable<Map<AccessLogEntryEntity, List<AccessLogEventEntity>>> exportAllAccessLogData() {
    // A LEFT OUTER JOIN yields one row per matching event and one row with all event columns NULL
    // for an entry that has no events. For example, entry 5 with two events and entry 6 with none
    // gives three rows.
    final String _sql = "\n"
            + "            SELECT              *\n"
            + "            FROM                access_log_entity et\n"
            + "            LEFT OUTER JOIN     access_log_event_entity ev ON et.id = ev.accessLogId\n"
            + "        ";
    // No arguments. The query object is pooled and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both table names are registered, so inserting or deleting either entries or events
    // invalidates this query.
    return RxRoom.createObservable(__db, false, new String[] {"access_log_entity",
        "access_log_event_entity"}, new Callable<Map<AccessLogEntryEntity, List<AccessLogEventEntity>>>() {
      @Override
      public Map<AccessLogEntryEntity, List<AccessLogEventEntity>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Both tables share the "state" and "id" column names, so indices are resolved per entity.
          final int[][] _indices = AmbiguousColumnResolver.resolve(_cursor.getColumnNames(), new String[][] {{"btDeviceId", "deviceName", "deviceMacAddress", "scannedTime", "connectionTime", "startOpeningTime", "endOpeningTime", "debugMark", "success", "incorrectResult", "onBackground", "rssiThreshold", "algorithmSettings", "numberOfSteps", "movement", "timeToHit", "newRssiAlgorithmUsed", "rssiMean", "rssiVariance", "state", "openingType", "id"}, {"state", "id", "accessLogId", "time"}});
          // The resolver returns one index array per entity, in the order of the name lists passed
          // to it. _indices[0][k] is the k-th entry column and _indices[1][k] the k-th event
          // column. Reordering a name list without reordering these reads would map the wrong
          // columns.
          final int _cursorIndexOfAccessLogEntryEntityBtDeviceId = _indices[0][0];
          final int _cursorIndexOfAccessLogEntryEntityDeviceName = _indices[0][1];
          final int _cursorIndexOfAccessLogEntryEntityDeviceMacAddress = _indices[0][2];
          final int _cursorIndexOfAccessLogEntryEntityScannedTime = _indices[0][3];
          final int _cursorIndexOfAccessLogEntryEntityConnectionTime = _indices[0][4];
          final int _cursorIndexOfAccessLogEntryEntityStartOpeningTime = _indices[0][5];
          final int _cursorIndexOfAccessLogEntryEntityEndOpeningTime = _indices[0][6];
          final int _cursorIndexOfAccessLogEntryEntityDebugMark = _indices[0][7];
          final int _cursorIndexOfAccessLogEntryEntitySuccess = _indices[0][8];
          final int _cursorIndexOfAccessLogEntryEntityIncorrectResult = _indices[0][9];
          final int _cursorIndexOfAccessLogEntryEntityOnBackground = _indices[0][10];
          final int _cursorIndexOfAccessLogEntryEntityRssiThreshold = _indices[0][11];
          final int _cursorIndexOfAccessLogEntryEntityAlgorithmSettings = _indices[0][12];
          final int _cursorIndexOfAccessLogEntryEntityNumberOfSteps = _indices[0][13];
          final int _cursorIndexOfAccessLogEntryEntityMovement = _indices[0][14];
          final int _cursorIndexOfAccessLogEntryEntityTimeToHit = _indices[0][15];
          final int _cursorIndexOfAccessLogEntryEntityNewRssiAlgorithmUsed = _indices[0][16];
          final int _cursorIndexOfAccessLogEntryEntityRssiMean = _indices[0][17];
          final int _cursorIndexOfAccessLogEntryEntityRssiVariance = _indices[0][18];
          final int _cursorIndexOfAccessLogEntryEntityState = _indices[0][19];
          final int _cursorIndexOfAccessLogEntryEntityOpeningType = _indices[0][20];
          final int _cursorIndexOfAccessLogEntryEntityId = _indices[0][21];
          // Event positions follow the second name list, whose order is state, id, accessLogId,
          // time. This differs from the event table's insert order.
          final int _cursorIndexOfAccessLogEventEntityState = _indices[1][0];
          final int _cursorIndexOfAccessLogEventEntityId = _indices[1][1];
          final int _cursorIndexOfAccessLogEventEntityAccessLogId = _indices[1][2];
          final int _cursorIndexOfAccessLogEventEntityTime = _indices[1][3];
          // A LinkedHashMap keeps entries in the order they first appear in the cursor. Since the
          // SQL has no ORDER BY, that order is whatever SQLite returns.
          final Map<AccessLogEntryEntity, List<AccessLogEventEntity>> _result = new LinkedHashMap<AccessLogEntryEntity, List<AccessLogEventEntity>>();
          while (_cursor.moveToNext()) {
            // The key entry is rebuilt from the entry columns of every row, even when the same
            // entry repeats across several joined rows.
            final AccessLogEntryEntity _key;
            final Long _tmpBtDeviceId;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityBtDeviceId)) {
              _tmpBtDeviceId = null;
            } else {
              _tmpBtDeviceId = _cursor.getLong(_cursorIndexOfAccessLogEntryEntityBtDeviceId);
            }
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfAccessLogEntryEntityDeviceName);
            final String _tmpDeviceMacAddress;
            _tmpDeviceMacAddress = _cursor.getString(_cursorIndexOfAccessLogEntryEntityDeviceMacAddress);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityScannedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfAccessLogEntryEntityScannedTime);
            }
            final Date _tmpScannedTime;
            _tmpScannedTime = __dateConverter.toDateType(_tmp);
            if (_tmpScannedTime == null) {
              // The required-field checks of the other entry reads apply to the map key too. One
              // bad entry row makes the whole emission throw.
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityConnectionTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfAccessLogEntryEntityConnectionTime);
            }
            final Date _tmpConnectionTime;
            _tmpConnectionTime = __dateConverter.toDateType(_tmp_1);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityStartOpeningTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfAccessLogEntryEntityStartOpeningTime);
            }
            final Date _tmpStartOpeningTime;
            _tmpStartOpeningTime = __dateConverter.toDateType(_tmp_2);
            if (_tmpStartOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityEndOpeningTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfAccessLogEntryEntityEndOpeningTime);
            }
            final Date _tmpEndOpeningTime;
            _tmpEndOpeningTime = __dateConverter.toDateType(_tmp_3);
            if (_tmpEndOpeningTime == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            }
            final String _tmpDebugMark;
            _tmpDebugMark = _cursor.getString(_cursorIndexOfAccessLogEntryEntityDebugMark);
            final boolean _tmpSuccess;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAccessLogEntryEntitySuccess);
            _tmpSuccess = _tmp_4 != 0;
            final boolean _tmpIncorrectResult;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAccessLogEntryEntityIncorrectResult);
            _tmpIncorrectResult = _tmp_5 != 0;
            final boolean _tmpOnBackground;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAccessLogEntryEntityOnBackground);
            _tmpOnBackground = _tmp_6 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfAccessLogEntryEntityRssiThreshold);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityAlgorithmSettings)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfAccessLogEntryEntityAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_7);
            if (_tmpAlgorithmSettings == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.AlgorithmSettings', but it was NULL.");
            }
            final int _tmpNumberOfSteps;
            _tmpNumberOfSteps = _cursor.getInt(_cursorIndexOfAccessLogEntryEntityNumberOfSteps);
            final double _tmpMovement;
            _tmpMovement = _cursor.getDouble(_cursorIndexOfAccessLogEntryEntityMovement);
            final double _tmpTimeToHit;
            _tmpTimeToHit = _cursor.getDouble(_cursorIndexOfAccessLogEntryEntityTimeToHit);
            final boolean _tmpNewRssiAlgorithmUsed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfAccessLogEntryEntityNewRssiAlgorithmUsed);
            _tmpNewRssiAlgorithmUsed = _tmp_8 != 0;
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfAccessLogEntryEntityRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfAccessLogEntryEntityRssiVariance);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityState)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfAccessLogEntryEntityState);
            }
            final State _tmpState;
            _tmpState = __stateConverter.toState(_tmp_9);
            if (_tmpState == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfAccessLogEntryEntityOpeningType)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfAccessLogEntryEntityOpeningType);
            }
            final OpeningType _tmpOpeningType;
            _tmpOpeningType = __openingTypeConverter.toDeviceConfiguration(_tmp_10);
            if (_tmpOpeningType == null) {
              throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.OpeningType', but it was NULL.");
            }
            // A new key object is built for every row. Grouping then depends on
            // AccessLogEntryEntity's equals and hashCode treating two objects built from the same
            // row as equal.
            _key = new AccessLogEntryEntity(_tmpBtDeviceId,_tmpDeviceName,_tmpDeviceMacAddress,_tmpScannedTime,_tmpConnectionTime,_tmpStartOpeningTime,_tmpEndOpeningTime,_tmpDebugMark,_tmpSuccess,_tmpIncorrectResult,_tmpOnBackground,_tmpRssiThreshold,_tmpAlgorithmSettings,_tmpNumberOfSteps,_tmpMovement,_tmpTimeToHit,_tmpNewRssiAlgorithmUsed,_tmpRssiMean,_tmpRssiVariance,_tmpState,_tmpOpeningType);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfAccessLogEntryEntityId);
            // The id is set before the map lookup, so it takes part in whatever equality the key
            // uses.
            _key.setId(_tmpId);
            // The first row of an entry creates its list. Later rows for the same entry append to
            // it, so entry 5 from the example ends with both events in one list.
            List<AccessLogEventEntity> _listResult = _result.get(_key);
            if (_listResult == null) {
              _listResult = new ArrayList<AccessLogEventEntity>();
              _result.put(_key, _listResult);
            }
            // All four event columns being NULL marks the no-match row of the outer join. The
            // entry then stays in the map with an empty list, as entry 6 does in the example.
            if (!(_cursor.isNull(_cursorIndexOfAccessLogEventEntityState) && _cursor.isNull(_cursorIndexOfAccessLogEventEntityId) && _cursor.isNull(_cursorIndexOfAccessLogEventEntityAccessLogId) && _cursor.isNull(_cursorIndexOfAccessLogEventEntityTime))) {
              final AccessLogEventEntity _item_1;
              final State _tmpState_1;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfAccessLogEventEntityState)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfAccessLogEventEntityState);
              }
              // A matched event still needs a non-null state and time, or the run throws.
              _tmpState_1 = __stateConverter.toState(_tmp_11);
              if (_tmpState_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.nn.datastore.database.converter.State', but it was NULL.");
              }
              final long _tmpAccessLogId;
              // The event's parent id is read as a primitive long. For a matched row it equals the
              // entry id because of the join condition.
              _tmpAccessLogId = _cursor.getLong(_cursorIndexOfAccessLogEventEntityAccessLogId);
              final Long _tmp_12;
              if (_cursor.isNull(_cursorIndexOfAccessLogEventEntityTime)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getLong(_cursorIndexOfAccessLogEventEntityTime);
              }
              final Date _tmpTime;
              _tmpTime = __dateConverter.toDateType(_tmp_12);
              if (_tmpTime == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
              }
              _item_1 = new AccessLogEventEntity(_tmpAccessLogId,_tmpTime,_tmpState_1);
              final long _tmpId_1;
              // The event's own id is read from the resolved event id column, not the entry id
              // column that shares the same name.
              _tmpId_1 = _cursor.getLong(_cursorIndexOfAccessLogEventEntityId);
              _item_1.setId(_tmpId_1);
              _listResult.add(_item_1);
            }
          }
          // Every entry appears as a key, including entries with no events. Events whose
          // accessLogId matches no entry are left out, because the join starts from
          // access_log_entity.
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

  // Deletes all entries whose id is in the list, in one synchronous statement and one transaction.
  // Ids that match no row are ignored, and their events are left in place.
  @Override
  public void deleteAccessLogEntries(final List<Long> accessLogIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("            DELETE FROM access_log_entity WHERE id IN (");
    final int _inputSize = accessLogIds.size();
    // One placeholder is appended per id, so three ids give "IN (?,?,?)". The SQL text therefore
    // changes with the list size, which is why no shared statement is kept for this delete.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call because the placeholder count varies. It is never
    // put back into any shared holder.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound at positions 1, 2, 3 in list order. A null element would throw a
    // NullPointerException when unboxed for bindLong, before any delete runs.
    for (Long _item : accessLogIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The transaction opens only after every id is bound, so a binding failure leaves the table
    // untouched.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Room asks for this list to learn which type converters must be supplied to the database
  // builder. It is empty because this class creates its four converters itself as fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
