/*
 * Reads and writes rows of snapshot_entity. Inserts go through one prepared INSERT adapter;
 * deletes and list reads build an IN clause sized to the given ids; the contact query joins
 * call_log_entry_entity on callLogEntryId. Writes and one-shot reads run when their Rx source is
 * subscribed, while Room re-runs the contact query whenever either joined table changes, so its
 * Observable keeps emitting.
 */
package com.nn.datastore.database.calllog.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.nn.datastore.database.calllog.entity.SnapshotEntity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for `snapshot_entity`. Inserts ignore rows that would break a constraint; a new row gets its id from SQLite when snapshotId is 0.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SnapshotDao_Impl extends SnapshotDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SnapshotEntity> __insertionAdapterOfSnapshotEntity;


  public SnapshotDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSnapshotEntity = new EntityInsertionAdapter<SnapshotEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `snapshot_entity` (`snapshotId`,`callLogEntryId`,`timeCaptured`,`filePath`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final SnapshotEntity entity) {
        // Parameter 1 feeds nullif, so an id of 0 is replaced by a new rowid and any other id is
        // inserted as given.
        stmt.bindLong(1, entity.getSnapshotId());
        stmt.bindLong(2, entity.getCallLogEntryId());
        stmt.bindLong(3, entity.getTimeCaptured());
        stmt.bindString(4, entity.getFilePath());
      }
    };
  }

  @Override
  public Single<Long> insertSnapshot(final SnapshotEntity snapshotEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the new rowid, or -1 when OR IGNORE skipped the row.
          final Long _result = __insertionAdapterOfSnapshotEntity.insertAndReturnId(snapshotEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertSnapshots(final List<SnapshotEntity> snapshotEntityList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list: a failure other than an ignored conflict rolls
          // back every row.
          __insertionAdapterOfSnapshotEntity.insert(snapshotEntityList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteSnapshots(final List<Long> snapshotIds) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The SQL is built inside call(), so the id list is read at subscription time; with ids
        // [4, 9] the text ends in IN (?,?) and 4 and 9 bind to positions 1 and 2.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM snapshot_entity WHERE snapshotId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, snapshotIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Each element is unboxed to long, so the list must not contain null.
        for (long _item : snapshotIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // A failing delete leaves the transaction unmarked, so nothing is removed and the
          // Completable errors.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<SnapshotEntity>> getSnapshotsOfCallLogs(final List<Long> callLogIds) {
    // Unlike deleteSnapshots, the SQL is built and the ids are bound when this method is called,
    // so changes to the list afterwards do not affect the query.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM snapshot_entity WHERE callLogEntryId IN (");
    final int _inputSize = callLogIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (long _item : callLogIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // createSingle runs the callable on each subscription; the list is never null, so the Single
    // emits it even when it is empty.
    return RxRoom.createSingle(new Callable<List<SnapshotEntity>>() {
      @Override
      @Nullable
      public List<SnapshotEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws.
          final int _cursorIndexOfSnapshotId = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshotId");
          final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
          final int _cursorIndexOfTimeCaptured = CursorUtil.getColumnIndexOrThrow(_cursor, "timeCaptured");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          // Sized to the row count; when no row matches, the result is an empty list rather than
          // an error.
          final List<SnapshotEntity> _result = new ArrayList<SnapshotEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SnapshotEntity _item;
            final long _tmpSnapshotId;
            _tmpSnapshotId = _cursor.getLong(_cursorIndexOfSnapshotId);
            final long _tmpCallLogEntryId;
            _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
            final long _tmpTimeCaptured;
            _tmpTimeCaptured = _cursor.getLong(_cursorIndexOfTimeCaptured);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            // Rows are added in cursor order; the query has no ORDER BY, so the SQL does not fix
            // that order.
            _item = new SnapshotEntity(_tmpSnapshotId,_tmpCallLogEntryId,_tmpTimeCaptured,_tmpFilePath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once this callable is garbage-collected; until then
        // every subscription reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<String>> getMostRecentContactSnapshot(final long contactId) {
    // The newest snapshot of any call log entry of the contact; the list holds at most one path.
    final String _sql = "SELECT snapshot_entity.filePath FROM snapshot_entity INNER JOIN call_log_entry_entity ON snapshot_entity.callLogEntryId = call_log_entry_entity.callLogEntryId WHERE call_log_entry_entity.contactId = ? ORDER BY snapshot_entity.timeCaptured DESC LIMIT 1";
    // Bound once here with the contact id; every re-run of the observed query uses the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactId);
    // Room runs the callable once on subscription and again whenever either named table is
    // written, emitting a new list each time.
    return RxRoom.createObservable(__db, false, new String[] {"snapshot_entity", "call_log_entry_entity"}, new Callable<List<String>>() {
      @Override
      @Nullable
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column, filePath; a contact with no snapshots yields
            // an empty list.
            _item = _cursor.getString(0);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty, because every column binds directly as a long or a string.
    return Collections.emptyList();
  }
}
