/*
 * Stores, replaces, deletes and reads rows of the selected_device table, where each row holds
 * device credentials, site, company and notification fields tied to a userUsername. Writes come
 * back as Completables and reads as Maybes, so no SQL runs until a subscriber arrives, and each
 * subscription runs it again. The delete and one of the reads find their user through a subquery
 * on the session table that takes one row, so their outcome depends on that table's contents at
 * subscription time. Each write runs inside a transaction that is ended in a finally block, and
 * each read maps at most the first matching row into a SelectedDeviceEntity.
 */
package cz.ixnenia.android.usermy2n.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.ixnenia.android.usermy2n.persistence.model.SelectedDeviceEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database handle shared by the insertion adapter, the shared delete statement and every query;
  // all transactions here begin and end on it.
  private final RoomDatabase __db;

  // Holds the insert text and binding logic, reused for every insertSelectedDevice call.
  private final EntityInsertionAdapter<SelectedDeviceEntity> __insertionAdapterOfSelectedDeviceEntity;

  // Holds the delete statement for clearLastUserSelectedDevice; it is taken with acquire and must
  // be handed back with release after each use.
  private final SharedSQLiteStatement __preparedStmtOfClearLastUserSelectedDevice;

  // Only wires up the adapter and the shared statement; no SQL is executed in the constructor.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedDeviceEntity = new EntityInsertionAdapter<SelectedDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE means a new row that collides with an existing one on a unique or
        // primary key constraint replaces it instead of failing. nullif(?, 0) turns a bound dbId
        // of 0 into NULL, so an entity built with dbId 0 is written with a NULL key while one with
        // dbId 7 is written as 7.
        return "INSERT OR REPLACE INTO `selected_device` (`dbId`,`id`,`deviceUsername`,`devicePassword`,`deviceName`,`type`,`userUsername`,`siteId`,`siteName`,`companyId`,`companyName`,`hasBeenMigrated`,`notifyUsername`,`notifyPassword`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SelectedDeviceEntity value) {
        // Indexes 1 to 14 follow the column order of the INSERT text; adding, removing or
        // reordering a column means shifting every later index and the placeholder list together.
        stmt.bindLong(1, value.getDbId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getDeviceUsername());
        stmt.bindString(4, value.getDevicePassword());
        stmt.bindString(5, value.getDeviceName());
        stmt.bindString(6, value.getType());
        stmt.bindString(7, value.getUserUsername());
        stmt.bindLong(8, value.getSiteId());
        stmt.bindString(9, value.getSiteName());
        stmt.bindLong(10, value.getCompanyId());
        stmt.bindString(11, value.getCompanyName());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn any non-zero value back into true.
        _tmp = value.getHasBeenMigrated() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindString(13, value.getNotifyUsername());
        stmt.bindString(14, value.getNotifyPassword());
      }
    };
    this.__preparedStmtOfClearLastUserSelectedDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks userUsername from one session row; with no ORDER BY, which row wins
        // is not fixed when several exist. If session is empty the subquery yields NULL, and
        // userUsername = NULL matches nothing, so no row is deleted.
        final String _query = "\n            DELETE \n            FROM selected_device\n            WHERE userUsername = (\n                SELECT s.userUsername FROM session s LIMIT 1\n            )\n        ";
        return _query;
      }
    };
  }

  @Override
  public Completable insertSelectedDevice(final SelectedDeviceEntity selectedDevice) {
    // fromCallable defers the insert until subscription and reports any exception it throws as an
    // error; the captured entity is inserted again on each new subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside the transaction, so the insert and any replacement it triggers commit
          // together or not at all.
          __insertionAdapterOfSelectedDeviceEntity.insert(selectedDevice);
          // Reached only after insert returns; if insert throws, this is skipped and
          // endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Ending the transaction in finally keeps the connection from staying inside an open
          // transaction when the insert fails.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clearLastUserSelectedDevice() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Takes the shared compiled statement; the outer finally returns it whatever happens
        // inside.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearLastUserSelectedDevice.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so callers cannot tell whether zero, one or
            // several rows went.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released after the transaction ends, so the statement is available to the next call
          // even when the delete throws.
          __preparedStmtOfClearLastUserSelectedDevice.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<SelectedDeviceEntity> getUserSelectedDevice(final String userUsername) {
    final String _sql = "\n            SELECT *\n            FROM selected_device\n            WHERE userUsername = ?\n        ";
    // The query object is acquired once, with one argument slot, when this method is called, and
    // every subscription of the returned Maybe reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound here at call time, so every subscription looks up the userUsername
    // given to this call.
    _statement.bindString(_argIndex, userUsername);
    return Maybe.fromCallable(new Callable<SelectedDeviceEntity>() {
      @Override
      public SelectedDeviceEntity call() throws Exception {
        // The query runs on each subscription; the cursor is closed in the finally below even when
        // mapping fails.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by column name, so the mapping does not depend on the order
          // SELECT * returns; a missing column makes the lookup throw and the Maybe signal an
          // error.
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUsername");
          final int _cursorIndexOfDevicePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePassword");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "userUsername");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfHasBeenMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenMigrated");
          final int _cursorIndexOfNotifyUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUsername");
          final int _cursorIndexOfNotifyPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyPassword");
          final SelectedDeviceEntity _result;
          // Only the first row is mapped; any further rows for the same userUsername are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpDbId;
            // Numeric columns are read without a null check, while each string column below is set
            // to null when its stored value is NULL.
            _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDeviceUsername;
            if (_cursor.isNull(_cursorIndexOfDeviceUsername)) {
              _tmpDeviceUsername = null;
            } else {
              _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
            }
            final String _tmpDevicePassword;
            if (_cursor.isNull(_cursorIndexOfDevicePassword)) {
              _tmpDevicePassword = null;
            } else {
              _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpUserUsername;
            if (_cursor.isNull(_cursorIndexOfUserUsername)) {
              _tmpUserUsername = null;
            } else {
              _tmpUserUsername = _cursor.getString(_cursorIndexOfUserUsername);
            }
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            if (_cursor.isNull(_cursorIndexOfSiteName)) {
              _tmpSiteName = null;
            } else {
              _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            }
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final boolean _tmpHasBeenMigrated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasBeenMigrated);
            // For example a stored 1 or 2 gives true and 0 gives false.
            _tmpHasBeenMigrated = _tmp != 0;
            final String _tmpNotifyUsername;
            if (_cursor.isNull(_cursorIndexOfNotifyUsername)) {
              _tmpNotifyUsername = null;
            } else {
              _tmpNotifyUsername = _cursor.getString(_cursorIndexOfNotifyUsername);
            }
            final String _tmpNotifyPassword;
            if (_cursor.isNull(_cursorIndexOfNotifyPassword)) {
              _tmpNotifyPassword = null;
            } else {
              _tmpNotifyPassword = _cursor.getString(_cursorIndexOfNotifyPassword);
            }
            // Arguments follow the constructor's parameter order, which matches the order of the
            // column lookups above, not the cursor's column order.
            _result = new SelectedDeviceEntity(_tmpDbId,_tmpId,_tmpDeviceUsername,_tmpDevicePassword,_tmpDeviceName,_tmpType,_tmpUserUsername,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpHasBeenMigrated,_tmpNotifyUsername,_tmpNotifyPassword);
          } else {
            // Returning null makes the Maybe complete without a value, so subscribers see an empty
            // result when no row matches.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object returns to its pool only when this callable is garbage collected, because
      // every subscription reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<SelectedDeviceEntity> getLastUserSelectedDevice() {
    // Uses the same one-row session subquery as the delete, so an empty session table, or a
    // session user with no saved device, gives an empty Maybe.
    final String _sql = "\n            SELECT *\n            FROM selected_device d\n            WHERE d.userUsername = (\n                SELECT s.userUsername FROM session s LIMIT 1\n            )\n        ";
    // The text has no placeholders, so the query is acquired with zero argument slots and nothing
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<SelectedDeviceEntity>() {
      @Override
      public SelectedDeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDeviceUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUsername");
          final int _cursorIndexOfDevicePassword = CursorUtil.getColumnIndexOrThrow(_cursor, "devicePassword");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfUserUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "userUsername");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfHasBeenMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "hasBeenMigrated");
          final int _cursorIndexOfNotifyUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyUsername");
          final int _cursorIndexOfNotifyPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyPassword");
          final SelectedDeviceEntity _result;
          // As in getUserSelectedDevice, at most the first row is mapped, with the same column
          // reads and null handling.
          if (_cursor.moveToFirst()) {
            final long _tmpDbId;
            _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpDeviceUsername;
            if (_cursor.isNull(_cursorIndexOfDeviceUsername)) {
              _tmpDeviceUsername = null;
            } else {
              _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
            }
            final String _tmpDevicePassword;
            if (_cursor.isNull(_cursorIndexOfDevicePassword)) {
              _tmpDevicePassword = null;
            } else {
              _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpUserUsername;
            if (_cursor.isNull(_cursorIndexOfUserUsername)) {
              _tmpUserUsername = null;
            } else {
              _tmpUserUsername = _cursor.getString(_cursorIndexOfUserUsername);
            }
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            if (_cursor.isNull(_cursorIndexOfSiteName)) {
              _tmpSiteName = null;
            } else {
              _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            }
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final boolean _tmpHasBeenMigrated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasBeenMigrated);
            _tmpHasBeenMigrated = _tmp != 0;
            final String _tmpNotifyUsername;
            if (_cursor.isNull(_cursorIndexOfNotifyUsername)) {
              _tmpNotifyUsername = null;
            } else {
              _tmpNotifyUsername = _cursor.getString(_cursorIndexOfNotifyUsername);
            }
            final String _tmpNotifyPassword;
            if (_cursor.isNull(_cursorIndexOfNotifyPassword)) {
              _tmpNotifyPassword = null;
            } else {
              _tmpNotifyPassword = _cursor.getString(_cursorIndexOfNotifyPassword);
            }
            _result = new SelectedDeviceEntity(_tmpDbId,_tmpId,_tmpDeviceUsername,_tmpDevicePassword,_tmpDeviceName,_tmpType,_tmpUserUsername,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpHasBeenMigrated,_tmpNotifyUsername,_tmpNotifyPassword);
          } else {
            // An empty cursor, including the case where the session subquery yields NULL, ends as
            // an empty Maybe.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in getUserSelectedDevice, since this statement is also shared by
      // every subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because every column maps straight to a long, int or string binding, with the boolean
  // handled inline, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
