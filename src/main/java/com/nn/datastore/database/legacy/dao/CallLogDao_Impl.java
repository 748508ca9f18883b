/*
 * Maps CallLog objects to rows of the CallLog table and back. Three entity adapters hold the
 * INSERT, the UPDATE and the DELETE keyed by uid. Four shared statements hold the bulk deletes and
 * the user-id rename, each acquired and released around one use. Reads build a RoomSQLiteQuery as
 * soon as the method is called, bind its arguments at once and turn each cursor row into a CallLog
 * by column name. Every write runs in its own transaction, so a thrown error rolls that write back
 * and reaches the subscriber.
 */
package com.nn.datastore.database.legacy.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import com.nn.datastore.database.legacy.dto.CallLog;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the legacy `CallLog` table (version 28 columns). Every query runs when the returned
 * Rx source is subscribed, and again on each new subscription. The `snapshots` and `dtmfEvents`
 * lists of a CallLog are not filled here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDao_Impl implements CallLogDao {
  // The database that every adapter and statement below is compiled against and on which every
  // transaction is opened.
  private final RoomDatabase __db;

  // Prepared INSERT for one CallLog; its bind fills eight parameters in the column order of the
  // SQL text.
  private final EntityInsertionAdapter<CallLog> __insertionAdapterOfCallLog;

  // Prepared DELETE that uses only the entity's uid.
  private final EntityDeletionOrUpdateAdapter<CallLog> __deletionAdapterOfCallLog;

  // Prepared UPDATE that rewrites all eight columns of the row whose uid matches.
  private final EntityDeletionOrUpdateAdapter<CallLog> __updateAdapterOfCallLog;
  // Shared statements are compiled once and reused while free; each method below pairs acquire
  // with release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySip;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  // Rename of a user id across every row; its two parameters are bound again on each use.
  private final SharedSQLiteStatement __preparedStmtOfChangeCallLogUserName;
  // Deletes every row whose user_id differs from the bound one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptForUser;

  // No SQL runs here; the adapters and statements compile their text when they are first used.
  public CallLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each adapter is an anonymous subclass whose createQuery text and bind positions must stay
    // aligned.
    this.__insertionAdapterOfCallLog = new EntityInsertionAdapter<CallLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns a uid of 0 into NULL, so SQLite assigns a fresh rowid; an existing uid aborts.
        return "INSERT OR ABORT INTO `CallLog` (`uid`,`user_id`,`sip_number`,`sip_call_reference`,`call_correlation_id`,`start_time_stamp`,`duration`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CallLog entity) {
        stmt.bindLong(1, entity.getUid());
        // user_id and sip_number are bound as text with no null branch, unlike positions 4 and 5.
        stmt.bindString(2, entity.getUserId());
        stmt.bindString(3, entity.getSipNumber());
        // sip_call_reference and call_correlation_id may be absent, so a null value is stored as
        // SQL NULL.
        if (entity.getSipCallReference() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSipCallReference());
        }
        if (entity.getCallCorrelationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCallCorrelationId());
        }
        // Start time, duration and type are stored as integers; type is widened from int to long
        // here.
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getType());
      }
    };
    this.__deletionAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the uid identifies the row; the other fields of the passed CallLog are not
        // compared.
        return "DELETE FROM `CallLog` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CallLog entity) {
        stmt.bindLong(1, entity.getUid());
      }
    };
    this.__updateAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation fails the statement and the error is thrown out of
        // handle.
        return "UPDATE OR ABORT `CallLog` SET `uid` = ?, `user_id` = ?, `sip_number` = ?, `sip_call_reference` = ?, `call_correlation_id` = ?, `start_time_stamp` = ?, `duration` = ?, `type` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final CallLog entity) {
        // uid fills both SET and WHERE: a CallLog with uid 12 rewrites row 12 and keeps uid 12, so
        // this update cannot move a row to another uid.
        stmt.bindLong(1, entity.getUid());
        stmt.bindString(2, entity.getUserId());
        stmt.bindString(3, entity.getSipNumber());
        if (entity.getSipCallReference() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getSipCallReference());
        }
        if (entity.getCallCorrelationId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getCallCorrelationId());
        }
        stmt.bindLong(6, entity.getStartTimeStamp());
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getType());
        // Position 9 is the WHERE parameter; the nine bindings must stay aligned with the nine ?
        // of the SQL.
        stmt.bindLong(9, entity.getUid());
      }
    };
    // The four shared statements carry fixed SQL, and callers bind values after acquire, so no SQL
    // text is built from input.
    this.__preparedStmtOfDeleteBySip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // callLog and `CallLog` name the same table, because SQLite matches table names without
        // regard to case.
        final String _query = "DELETE FROM callLog WHERE sip_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of the table; there are no parameters to bind.
        final String _query = "DELETE FROM callLog";
        return _query;
      }
    };
    this.__preparedStmtOfChangeCallLogUserName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Parameter 1 is the new user id and parameter 2 the old one, matching the binding order
        // in changeCallLogUserName.
        final String _query = "UPDATE callLog SET user_id = ? WHERE user_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExceptForUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps only the rows whose user_id equals the bound id and removes the rest.
        final String _query = "DELETE FROM callLog WHERE user_id != ?";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insert(final CallLog callLog) {
    // Yields the uid of the new row. A uid that already exists makes OR ABORT throw; the
    // transaction then ends unmarked, the insert is rolled back and the Single errors.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfCallLog.insertAndReturnId(callLog);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateCallLog(final CallLog callLog) {
    // handle returns the number of changed rows, which this Completable drops; a CallLog whose uid
    // is not stored completes without changing anything.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Without setTransactionSuccessful, endTransaction rolls the update back, so a failed
        // update leaves the row as it was.
        __db.beginTransaction();
        try {
          __updateAdapterOfCallLog.handle(callLog);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<CallLog> getCallLog(final long uid) {
    // The query is acquired and bound when getCallLog is called, not at subscription.
    final String _sql = "SELECT * FROM callLog WHERE uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // Maybe.fromCallable treats the null result for a missing row as completion with no value.
    return Maybe.fromCallable(new Callable<CallLog>() {
      @Override
      @Nullable
      public CallLog call() throws Exception {
        // The cursor is opened on the subscribing thread and closed in the finally block even when
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookups by name throw IllegalArgumentException if the result lacks a column, for
          // example against a table that does not have these eight columns.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final CallLog _result;
          // moveToFirst is false when no row has this uid, which gives the null result and an
          // empty Maybe.
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            // The two nullable text columns are checked with isNull so that an SQL NULL becomes a
            // Java null.
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            // type is stored as an integer and read back as an int, matching the CallLog
            // constructor.
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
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
        // Returns the query to Room's pool once this callable is garbage-collected; until then
        // each subscription reuses the same bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<CallLog> getCallLogBySipCallReference(final String sipCallReference) {
    // Equality never matches a row whose sip_call_reference is NULL; when several rows match,
    // LIMIT 1 returns one of them, and without ORDER BY the SQL does not fix which one.
    final String _sql = "SELECT * FROM callLog WHERE sip_call_reference = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, sipCallReference);
    // The row mapping below is the same as in getCallLog; only the WHERE clause differs.
    return Maybe.fromCallable(new Callable<CallLog>() {
      @Override
      @Nullable
      public CallLog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final CallLog _result;
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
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

  @Override
  public Maybe<CallLog> getCallLogByCallCorrelationId(final String callCorrelationId) {
    // The same lookup keyed on call_correlation_id; rows whose correlation id is NULL never match.
    final String _sql = "SELECT * FROM callLog WHERE call_correlation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, callCorrelationId);
    // A plain Maybe rather than an RxRoom source: the row is read once per subscription and later
    // writes are not followed.
    return Maybe.fromCallable(new Callable<CallLog>() {
      @Override
      @Nullable
      public CallLog call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final CallLog _result;
          if (_cursor.moveToFirst()) {
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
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

  @Override
  public Single<List<CallLog>> getAll() {
    // Reads the whole table with no filter and no ORDER BY.
    final String _sql = "SELECT * FROM callLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // createSingle runs the callable on each subscription; an empty table gives an empty list, not
    // an error.
    return RxRoom.createSingle(new Callable<List<CallLog>>() {
      @Override
      @Nullable
      public List<CallLog> call() throws Exception {
        // The same cursor-to-CallLog mapping as the single lookups, looping over every row with
        // moveToNext.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The capacity is set to the row count so the list is not resized while it fills.
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallLog _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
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
  public Flowable<List<CallLog>> getAllFlowable() {
    final String _sql = "SELECT * FROM callLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // Emits once on subscription and again whenever Room sees a write to the CallLog table, each
    // time with a freshly read full list; false means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"CallLog"}, new Callable<List<CallLog>>() {
      @Override
      @Nullable
      public List<CallLog> call() throws Exception {
        // Each re-run after a table change reuses the single statement acquired above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallLog _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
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
  public Single<List<CallLog>> getByUserId(final String userId, final String sipNumber) {
    // Both user_id and sip_number must match exactly; parameter 1 is the user id and parameter 2
    // the SIP number.
    final String _sql = "SELECT * FROM callLog WHERE user_id = ? AND sip_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, sipNumber);
    return RxRoom.createSingle(new Callable<List<CallLog>>() {
      @Override
      @Nullable
      public List<CallLog> call() throws Exception {
        // Each row becomes a CallLog through the same column-by-name mapping as getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallLog _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<CallLog>> getAllUserCallLogs(final String userId, final List<String> sipNumbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM callLog WHERE sip_number IN (");
    final int _inputSize = sipNumbers.size();
    // One ? per SIP number: with ["a", "b"] the SQL reads IN (?,?) AND user_id = ? and needs three
    // arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND user_id = ?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // SIP numbers are bound in list order to positions 1 to n.
    for (String _item : sipNumbers) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The user id goes after all SIP numbers; with two numbers it is argument 3.
    _argIndex = 1 + _inputSize;
    _statement.bindString(_argIndex, userId);
    return RxRoom.createSingle(new Callable<List<CallLog>>() {
      @Override
      @Nullable
      public List<CallLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallLog _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<CallLog>> getByApiIdSuffix(final String apiId) {
    // LIKE with ? || '%' keeps rows whose user_id begins with apiId: apiId "ab" matches "ab" and
    // "abc" but not "cab". SQLite's LIKE ignores ASCII case, and a % or _ inside apiId acts as a
    // wildcard.
    final String _sql = "SELECT * FROM callLog WHERE user_id LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, apiId);
    // createSingle emits the list even when no user id starts with the given text.
    return RxRoom.createSingle(new Callable<List<CallLog>>() {
      @Override
      @Nullable
      public List<CallLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfSipCallReference = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_call_reference");
          final int _cursorIndexOfCallCorrelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_correlation_id");
          final int _cursorIndexOfStartTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time_stamp");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CallLog _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final String _tmpSipCallReference;
            if (_cursor.isNull(_cursorIndexOfSipCallReference)) {
              _tmpSipCallReference = null;
            } else {
              _tmpSipCallReference = _cursor.getString(_cursorIndexOfSipCallReference);
            }
            final String _tmpCallCorrelationId;
            if (_cursor.isNull(_cursorIndexOfCallCorrelationId)) {
              _tmpCallCorrelationId = null;
            } else {
              _tmpCallCorrelationId = _cursor.getString(_cursorIndexOfCallCorrelationId);
            }
            final long _tmpStartTimeStamp;
            _tmpStartTimeStamp = _cursor.getLong(_cursorIndexOfStartTimeStamp);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new CallLog(_tmpUid,_tmpUserId,_tmpSipNumber,_tmpSipCallReference,_tmpCallCorrelationId,_tmpStartTimeStamp,_tmpDuration,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Completable delete(final CallLog callLog) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes by uid alone; if no row has that uid, the Completable still completes.
          __deletionAdapterOfCallLog.handle(callLog);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteBySip(final String sip) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The shared statement is bound before the transaction opens; the outer finally releases
        // it even when the delete throws, so the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySip.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, sip);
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
          __preparedStmtOfDeleteBySip.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // No argument to bind; the statement is the same for every call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

        try {
          __db.beginTransaction();
          try {
            // The delete runs inside a transaction, so on failure no row is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Integer> changeCallLogUserName(final String oldUserName, final String newUserName) {
    // The count is read when the Single is subscribed, and each subscription runs the update
    // again; a second run with the same names finds no rows and gives 0.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeCallLogUserName.acquire();
        int _argIndex = 1;
        // New name first and old name second, as the UPDATE text expects: with old "u1" and new
        // "u2", every row that had "u1" gets "u2".
        _stmt.bindString(_argIndex, newUserName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldUserName);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows changed, which becomes the Single's
            // value; it is 0 when no row had the old id.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfChangeCallLogUserName.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAllExceptForUser(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // userId is bound before the transaction opens, and the statement is released in the outer
        // finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExceptForUser.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
        try {
          __db.beginTransaction();
          try {
            // Rows of every other user id are removed in one statement.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllExceptForUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Boolean> containsUserData(final String userUid) {
    // EXISTS always yields one row holding 0 or 1, so the Single emits false or true.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM callLog WHERE user_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userUid);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        // The cursor holds one row with one column, read by index 0.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // 0 maps to false and any other value to true.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          // When no value could be read, the Single fails with EmptyResultSetException instead of
          // emitting null.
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
        // The query goes back to Room's pool only when this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * CallLog needs no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
