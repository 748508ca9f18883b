/*
 * Maps two SQLite tables to entity objects through Room: collection_widget_device, where one
 * widget id may own several rows, and single_widget_device. Writes run synchronously on the
 * caller's thread inside a transaction. Reads return RxJava Single or Maybe values whose query
 * runs only when subscribed. Each read binds its arguments into a pooled RoomSQLiteQuery at call
 * time, and the query goes back to the pool when its callable is finalized.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.CollectionWidgetDeviceDbEntity;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.SingleWidgetDeviceDbEntity;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room DAO of the widgets' doors: counts and look-ups by widget id or door MAC (rows with widget id
 * 0 are skipped), inserts and deletes by widget id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetDao_Impl implements WidgetDao {
  // All statements compile against this database, and its transactions wrap every write.
  private final RoomDatabase __db;

  // Binds id, widget_id and mac, in that order, to the three placeholders of its INSERT.
  private final EntityInsertionAdapter<CollectionWidgetDeviceDbEntity> __insertionAdapterOfCollectionWidgetDeviceDbEntity;

  private final EntityInsertionAdapter<SingleWidgetDeviceDbEntity> __insertionAdapterOfSingleWidgetDeviceDbEntity;

  // Both insertion adapters are built once here and kept for the DAO's lifetime.
  public WidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectionWidgetDeviceDbEntity = new EntityInsertionAdapter<CollectionWidgetDeviceDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding the default 0 is
        // inserted without an explicit key. OR ABORT makes a constraint conflict throw instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `collection_widget_device` (`id`,`widget_id`,`mac`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, CollectionWidgetDeviceDbEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWidgetId());
        stmt.bindString(3, value.getMac());
      }
    };
    this.__insertionAdapterOfSingleWidgetDeviceDbEntity = new EntityInsertionAdapter<SingleWidgetDeviceDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // Only widget_id and mac are written; this table has no id column in the insert.
        return "INSERT OR ABORT INTO `single_widget_device` (`widget_id`,`mac`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SingleWidgetDeviceDbEntity value) {
        stmt.bindLong(1, value.getWidgetId());
        stmt.bindString(2, value.getMac());
      }
    };
  }

  @Override
  public void insertForCollectionWidget(final List<CollectionWidgetDeviceDbEntity> devices) {
    // Room's guard against blocking database work inside a suspending transaction; it must run
    // before beginTransaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row fails, the exception skips setTransactionSuccessful and endTransaction rolls
      // back the whole list. For example, when the third of five entities conflicts, none of the
      // five is kept.
      __insertionAdapterOfCollectionWidgetDeviceDbEntity.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertForSingleWidget(final SingleWidgetDeviceDbEntity device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing pattern as the list insert, here for a single row.
      __insertionAdapterOfSingleWidgetDeviceDbEntity.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForCollectionWidget(final Set<Integer> widgetIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is built at call time with one placeholder per id, so the SQL text changes with
    // the set's size. For example, the set {3, 7} gives "in (?,?)", with 3 bound at index 1 and 7
    // at index 2.
    _stringBuilder.append("DELETE FROM collection_widget_device WHERE widget_id in (");
    final int _inputSize = widgetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : widgetIds) {
      // A null id is bound as NULL. In SQL, widget_id IN (NULL) is never true, so that entry
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound outside the transaction but executed inside it.
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by the call but not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteForSingleWidget(final Set<Integer> widgetIds) {
    // Same placeholder expansion as deleteForCollectionWidget, applied to single_widget_device.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM single_widget_device WHERE widget_id in (");
    final int _inputSize = widgetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Integer _item : widgetIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<Integer> getTotalSingleWidgetsCount() {
    // Counts rows, not distinct widgets, and skips rows whose widget id is 0. For example, rows
    // with widget ids 4, 8 and 0 give 2.
    final String _sql = "SELECT COUNT(*) FROM single_widget_device WHERE widget_id != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // If no row comes back, or the value is NULL, the method throws EmptyResultSetException,
          // and the Single emits that as an error instead of a value.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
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
        // Hands the pooled query back to RoomSQLiteQuery's pool once the callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getTotalCollectionWidgetsCount() {
    // Counts distinct widget ids, so a widget with several doors counts once. For example, rows
    // (5,a), (5,b), (9,a) and (0,c) give 2.
    final String _sql = "SELECT COUNT(DISTINCT widget_id) FROM collection_widget_device WHERE widget_id != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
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
  public Single<List<Integer>> getCollectionWidgetsWithDevice(final String mac) {
    // DISTINCT keeps a widget once even if it lists the same MAC twice. For example, MAC a in rows
    // of widgets 5, 5 and 9 gives [5, 9].
    final String _sql = "SELECT DISTINCT widget_id FROM collection_widget_device WHERE widget_id != 0 AND mac = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mac);
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // When nothing matches, the Single emits an empty list, not an error.
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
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
  public Single<List<Integer>> getSingleWidgetsWithDevice(final String mac) {
    // Same lookup as getCollectionWidgetsWithDevice, but against single_widget_device.
    final String _sql = "SELECT DISTINCT widget_id FROM single_widget_device WHERE widget_id != 0 AND mac = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, mac);
    return RxRoom.createSingle(new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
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
  public Single<List<CollectionWidgetDeviceDbEntity>> getForCollectionWidget(final int widgetId) {
    // With one bound value, in (?) selects the same rows as widget_id = ?. A widgetId of 0 always
    // yields an empty list because of the != 0 filter.
    final String _sql = "SELECT * FROM collection_widget_device WHERE widget_id != 0 AND widget_id in (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    return RxRoom.createSingle(new Callable<List<CollectionWidgetDeviceDbEntity>>() {
      @Override
      public List<CollectionWidgetDeviceDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per query; a missing column throws before any row
          // is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final List<CollectionWidgetDeviceDbEntity> _result = new ArrayList<CollectionWidgetDeviceDbEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CollectionWidgetDeviceDbEntity _item;
            _item = new CollectionWidgetDeviceDbEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpWidgetId;
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            _item.setWidgetId(_tmpWidgetId);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _item.setMac(_tmpMac);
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
  public Maybe<SingleWidgetDeviceDbEntity> getForSingleWidget(final int widgetId) {
    final String _sql = "SELECT * FROM single_widget_device WHERE widget_id != 0 AND widget_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetId);
    // With Maybe.fromCallable, a null result completes the Maybe empty instead of signalling an
    // error.
    return Maybe.fromCallable(new Callable<SingleWidgetDeviceDbEntity>() {
      @Override
      public SingleWidgetDeviceDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_id");
          final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
          final SingleWidgetDeviceDbEntity _result;
          // Only the first matching row is read; any further rows for the same widget id are
          // ignored.
          if (_cursor.moveToFirst()) {
            _result = new SingleWidgetDeviceDbEntity();
            final int _tmpWidgetId;
            _tmpWidgetId = _cursor.getInt(_cursorIndexOfWidgetId);
            _result.setWidgetId(_tmpWidgetId);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            _result.setMac(_tmpMac);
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

  // The DAO declares no type converters, so Room needs none registered for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
