/*
 * Reads, inserts and deletes rows of the snapshot table through Room, and wraps each operation in
 * an RxJava Single or Completable that does its work only when subscribed. The constructor builds
 * one insertion adapter and four shared DELETE statements once. Each delete acquires its
 * statement, binds its argument, runs it inside a transaction and then releases it. The three read
 * methods compile and bind their query when called. They map every cursor row to a Snapshot by the
 * same four columns, and they return the pooled query only when the callable is finalized.
 * deleteAllExceptForUser is the only method that looks at another table, matching call_log_id
 * against callLog.uid.
 */
package com.nn.datastore.database.legacy.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.legacy.dto.Snapshot;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the legacy `Snapshot` table (version 28 columns). Snapshots refer to their call log
 * only by the value in `call_log_id`.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SnapshotDao_Impl implements SnapshotDao {
  // Database that every statement and transaction in this DAO runs against; the adapter and the
  // shared statements are all built on it in the constructor.
  private final RoomDatabase __db;

  // Compiles the INSERT once and reuses it, binding a Snapshot's four fields on each insert.
  private final EntityInsertionAdapter<Snapshot> __insertionAdapterOfSnapshot;

  // Each SharedSQLiteStatement compiles its SQL lazily and hands out the same compiled statement
  // while it is free, so every acquire must be paired with a release, as the delete methods do in
  // their outer finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCallLogId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySnapshotId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptForUser;

  public SnapshotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSnapshot = new EntityInsertionAdapter<Snapshot>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so a Snapshot built with uid 0 inserts NULL
        // into uid while any nonzero uid is written as given; OR ABORT makes a constraint
        // violation, such as a duplicate uid, throw and undo this statement.
        return "INSERT OR ABORT INTO `Snapshot` (`uid`,`call_log_id`,`time_captured`,`snapshot`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Snapshot entity) {
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getCallLogId());
        stmt.bindLong(3, entity.getTimeCaptured());
        // bindString does not accept null, so getSnapshot() must return a non-null string or the
        // bind throws before the insert runs.
        stmt.bindString(4, entity.getSnapshot());
      }
    };
    this.__preparedStmtOfDeleteByCallLogId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM snapshot WHERE call_log_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySnapshotId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM snapshot WHERE uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM snapshot";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExceptForUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keeps only snapshots whose call_log_id names a callLog row of the given user. For
        // example, with callLog rows uid 1 for user "a" and uid 2 for user "b", passing "a"
        // deletes snapshots with call_log_id 2 or 7 (no such call log) and keeps those with 1.
        final String _query = "DELETE FROM snapshot WHERE call_log_id NOT IN (SELECT uid FROM callLog WHERE user_id == ?)";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insert(final Snapshot snapshot) {
    // Nothing is written until subscription, and each subscription inserts again; the Long is the
    // row id that insertAndReturnId reports for the new row.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally, so a failed
        // insert ends the transaction without committing and the error reaches the subscriber.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSnapshot.insertAndReturnId(snapshot);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Snapshot>> getByCallLogId(final long callLogId) {
    final String _sql = "SELECT * FROM snapshot WHERE call_log_id = ?";
    // The query is acquired and bound now, at call time rather than at subscription, and that one
    // bound statement serves every subscription of the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, callLogId);
    // RxRoom.createSingle runs the callable on subscription; no matching rows gives an empty list,
    // not an error, because the list itself is never null.
    return RxRoom.createSingle(new Callable<List<Snapshot>>() {
      @Override
      @Nullable
      public List<Snapshot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once before the loop; getColumnIndexOrThrow throws if the
          // SELECT * result lacks any of the four columns.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCallLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_log_id");
          final int _cursorIndexOfTimeCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "time_captured");
          final int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
          // Presizing to getCount avoids regrowing the list; rows are added in whatever order the
          // cursor returns them, since the query has no ORDER BY.
          final List<Snapshot> _result = new ArrayList<Snapshot>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Snapshot _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpCallLogId;
            _tmpCallLogId = _cursor.getLong(_cursorIndexOfCallLogId);
            final long _tmpTimeCaptured;
            _tmpTimeCaptured = _cursor.getLong(_cursorIndexOfTimeCaptured);
            final String _tmpSnapshot;
            _tmpSnapshot = _cursor.getString(_cursorIndexOfSnapshot);
            _item = new Snapshot(_tmpUid,_tmpCallLogId,_tmpTimeCaptured,_tmpSnapshot);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a row read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this callable is garbage collected, not after each
        // run, because later subscriptions reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Snapshot>> getByCallLogIds(final List<Long> callLogIdList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM snapshot WHERE call_log_id IN(");
    final int _inputSize = callLogIdList.size();
    // One placeholder per id: for [5, 9] the SQL becomes IN(?,?) and the loop binds 5 at index 1
    // and 9 at index 2. A null list throws at size() before any SQL is built.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each element is unboxed into a long, so a null element in the list throws
    // NullPointerException here, at call time.
    for (long _item : callLogIdList) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return RxRoom.createSingle(new Callable<List<Snapshot>>() {
      @Override
      @Nullable
      public List<Snapshot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCallLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_log_id");
          final int _cursorIndexOfTimeCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "time_captured");
          final int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
          final List<Snapshot> _result = new ArrayList<Snapshot>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Snapshot _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpCallLogId;
            _tmpCallLogId = _cursor.getLong(_cursorIndexOfCallLogId);
            final long _tmpTimeCaptured;
            _tmpTimeCaptured = _cursor.getLong(_cursorIndexOfTimeCaptured);
            final String _tmpSnapshot;
            _tmpSnapshot = _cursor.getString(_cursorIndexOfSnapshot);
            _item = new Snapshot(_tmpUid,_tmpCallLogId,_tmpTimeCaptured,_tmpSnapshot);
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
  public Single<List<Snapshot>> getAll() {
    // No arguments are bound, so the query string alone defines the statement.
    final String _sql = "SELECT * FROM snapshot";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return RxRoom.createSingle(new Callable<List<Snapshot>>() {
      @Override
      @Nullable
      public List<Snapshot> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfCallLogId = CursorUtil.getColumnIndexOrThrow(_cursor, "call_log_id");
          final int _cursorIndexOfTimeCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "time_captured");
          final int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
          final List<Snapshot> _result = new ArrayList<Snapshot>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Snapshot _item;
            final long _tmpUid;
            _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            final long _tmpCallLogId;
            _tmpCallLogId = _cursor.getLong(_cursorIndexOfCallLogId);
            final long _tmpTimeCaptured;
            _tmpTimeCaptured = _cursor.getLong(_cursorIndexOfTimeCaptured);
            final String _tmpSnapshot;
            _tmpSnapshot = _cursor.getString(_cursorIndexOfSnapshot);
            _item = new Snapshot(_tmpUid,_tmpCallLogId,_tmpTimeCaptured,_tmpSnapshot);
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
  public Completable deleteByCallLogId(final long id) {
    // Runs on subscription; the row count from executeUpdateDelete is discarded, so an id that
    // matches no rows still completes normally.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The statement is acquired before the outer try, so the release in its finally covers
        // exactly the acquired statement and still runs when the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCallLogId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
          __preparedStmtOfDeleteByCallLogId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteBySnapshotId(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySnapshotId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
          __preparedStmtOfDeleteBySnapshotId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    // Removes every snapshot row regardless of call log or user, with nothing bound.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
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
  public Completable deleteAllExceptForUser(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExceptForUser.acquire();
        int _argIndex = 1;
        // bindString does not accept null, so a null userId fails here on subscription instead of
        // deleting anything.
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

  /**
   * Snapshot needs no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
