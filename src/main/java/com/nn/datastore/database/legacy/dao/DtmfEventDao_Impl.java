/*
 * Implements DtmfEventDao on Room. DtmfEvent rows are inserted through an EntityInsertionAdapter,
 * deleted through three reusable SharedSQLiteStatements, and read by three queries that map each
 * cursor row into a DtmfEvent. Every operation is wrapped in an RxJava Single or Completable whose
 * callable does the database work. Nothing touches the database until a subscriber arrives, and
 * each subscription runs the work again. Writes run inside a transaction on the shared
 * RoomDatabase. Reads bind their arguments when the method is called and release the query object
 * only when its callable is finalized.
 */
package com.nn.datastore.database.legacy.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.legacy.dto.DtmfEvent;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DtmfEventDao_Impl implements DtmfEventDao {
  /**
   * Database behind every transaction and query; all statements below are compiled against it.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and binds a DtmfEvent's five fields into it for each insert.
   */
  private final EntityInsertionAdapter<DtmfEvent> __insertionAdapterOfDtmfEvent;

  /**
   * Each shared statement is handed out by acquire and must be given back by release. The delete
   * methods do this in their outer finally blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCallLogId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptForUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DtmfEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDtmfEvent = new EntityInsertionAdapter<DtmfEvent>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a uid of 0 as NULL, so 0 is never written as a key value. OR REPLACE
        // makes a row that clashes with an existing key or unique constraint replace the old row
        // instead of failing.
        return "INSERT OR REPLACE INTO `DtmfEvent` (`uid`,`call_log_id`,`timestamp`,`event_index`,`event_name`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DtmfEvent value) {
        // Bind indexes 1 to 5 follow the column list of the query above. Reordering only one side
        // would store values in the wrong columns.
        stmt.bindLong(1, value.getUid());
        stmt.bindLong(2, value.getCallLogId());
        stmt.bindLong(3, value.getTimeStamp());
        stmt.bindLong(4, value.getEventIndex());
        stmt.bindString(5, value.getEventName());
      }
    };
    this.__preparedStmtOfDeleteByCallLogId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dtmfevent WHERE call_log_id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExceptForUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keeps only events of the user's call logs; events of call logs with no user and events
        // whose call_log_id matches no calllog row are deleted as well.
        final String _query = "DELETE FROM dtmfevent WHERE call_log_id NOT IN (SELECT uid FROM calllog where user_id = ?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row goes, regardless of call log or user.
        final String _query = "DELETE FROM dtmfevent";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insert(final DtmfEvent dtmfEvent) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back.
        __db.beginTransaction();
        try {
          // The Single emits the row id that the insert reports for the new row.
          final Long _result = __insertionAdapterOfDtmfEvent.insertAndReturnId(dtmfEvent);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The statement is acquired and bound when the Completable runs, not when this method is called.
   * The outer finally releases it even if beginTransaction or the delete throws.
   */
  @Override
  public Completable deleteByCallLogId(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCallLogId.acquire();
        int _argIndex = 1;
        // Binding is 1-based; index 1 is the only placeholder in the DELETE.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Completable discards the callable's value, so null here only marks success.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByCallLogId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAllExceptForUser(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExceptForUser.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfDeleteAllExceptForUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<DtmfEvent>> getAll() {
    final String _sql = "SELECT * FROM dtmfevent";
    // The query object is acquired here, at call time, with zero arguments. Every subscription to
    // the returned Single reuses it until the callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs the callable on each subscription. The returned list is never null, so an
    // empty table emits an empty list.
    return RxRoom.createSingle(new Callable<List<DtmfEvent>>() {
      @Override
      public List<DtmfEvent> call() throws Exception {
        // false and null mean the cursor is not copied and the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if the result set lacks any of the five columns.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCallLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_log_id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "event_index");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          // Pre-sized from getCount so the list does not need to grow while rows are added.
          final List<DtmfEvent> _result = new ArrayList<DtmfEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DtmfEvent _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpCallLogId;
            _tmpCallLogId = _cursor.getLong(_cursorIndexOfCallLogId);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpEventIndex;
            // event_index is read as an int, matching the constructor's int parameter, although
            // insert binds it with bindLong.
            _tmpEventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
            final String _tmpEventName;
            _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            // Arguments go to the constructor in the order uid, callLogId, timestamp, eventIndex,
            // eventName. This must stay in line with DtmfEvent's constructor.
            _item = new DtmfEvent(_tmpUid,_tmpCallLogId,_tmpTimeStamp,_tmpEventIndex,_tmpEventName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Release is tied to the callable's finalization rather than to each run, so repeated
        // subscriptions can reuse the bound query.
        _statement.release();
      }
    });
  }

  /**
   * Builds the IN list at call time with one placeholder per id. For ids [4, 7, 9] the SQL ends in
   * IN (?,?,?), and 4, 7 and 9 are bound to indexes 1, 2 and 3.
   */
  @Override
  public Single<List<DtmfEvent>> getByCallLogIds(final List<Long> callLogIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM dtmfevent WHERE call_log_id IN (");
    final int _inputSize = callLogIdList.size();
    // An empty list yields IN () with no arguments bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other argument precedes the list, so the argument count equals the list size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound now, so changing the list after this call does not change the query. A null
    // element throws a NullPointerException when it is unboxed to long here.
    for (long _item : callLogIdList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<DtmfEvent>>() {
      @Override
      public List<DtmfEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCallLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_log_id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "event_index");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          final List<DtmfEvent> _result = new ArrayList<DtmfEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DtmfEvent _item_1;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpCallLogId;
            _tmpCallLogId = _cursor.getLong(_cursorIndexOfCallLogId);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpEventIndex;
            _tmpEventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
            final String _tmpEventName;
            _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            _item_1 = new DtmfEvent(_tmpUid,_tmpCallLogId,_tmpTimeStamp,_tmpEventIndex,_tmpEventName);
            _result.add(_item_1);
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

  /**
   * Uses the same row mapping as getAll, filtered on a single call_log_id that is bound at call
   * time. A call log with no events emits an empty list.
   */
  @Override
  public Single<List<DtmfEvent>> getByCallLogId(final long callLogId) {
    final String _sql = "SELECT * FROM dtmfevent WHERE call_log_id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callLogId);
    return RxRoom.createSingle(new Callable<List<DtmfEvent>>() {
      @Override
      public List<DtmfEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCallLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_log_id");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfEventIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "event_index");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
          final List<DtmfEvent> _result = new ArrayList<DtmfEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DtmfEvent _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpCallLogId;
            _tmpCallLogId = _cursor.getLong(_cursorIndexOfCallLogId);
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final int _tmpEventIndex;
            _tmpEventIndex = _cursor.getInt(_cursorIndexOfEventIndex);
            final String _tmpEventName;
            _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            _item = new DtmfEvent(_tmpUid,_tmpCallLogId,_tmpTimeStamp,_tmpEventIndex,_tmpEventName);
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

  /**
   * No type converters are needed, because every DtmfEvent column is read and written directly as
   * a long, an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
