/*
 * Stores and reads the selected device per user in the selected_device table: one
 * insert-or-replace, one delete, and two single-row lookups. The delete and one lookup pick the
 * user from the first row of the session table; the other lookup takes the user name as an
 * argument. Each interface method returns an RxJava Completable or Maybe that wraps a Callable,
 * and the database work runs in that Callable when the stream is subscribed. Writes run in a
 * transaction on the shared __db. Reads map cursor columns by name into a SelectedDeviceEntity and
 * complete empty when no row matches.
 */
package com.nn.datastore.database.legacy.my2n.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.legacy.my2n.model.SelectedDeviceEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Runs every statement in this class and owns the transactions that the two write methods begin
  // and end.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert; it compiles the INSERT below and
  // fills its fourteen placeholders from one entity.
  private final EntityInsertionAdapter<SelectedDeviceEntity> __insertionAdapterOfSelectedDeviceEntity;

  // A compiled DELETE shared across calls: each call borrows it with acquire and must hand it back
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfClearLastUserSelectedDevice;

  public DeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedDeviceEntity = new EntityInsertionAdapter<SelectedDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes a row that clashes on a key or unique constraint get replaced instead
        // of failing the insert. nullif(?, 0) sends a dbId of 0 as NULL, so a new entity with dbId
        // 0 leaves that column to the database, while dbId 7 is written as 7 and replaces any
        // clashing row.
        return "INSERT OR REPLACE INTO `selected_device` (`dbId`,`id`,`deviceUsername`,`devicePassword`,`deviceName`,`type`,`userUsername`,`siteId`,`siteName`,`companyId`,`companyName`,`hasBeenMigrated`,`notifyUsername`,`notifyPassword`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final SelectedDeviceEntity value) {
        // Indexes are 1-based and must follow the column list in createQuery exactly; moving a
        // column in one place without the other writes values into the wrong columns.
        statement.bindLong(1, value.getDbId());
        // Every text column is bound with bindString and there is no bindNull branch, so these
        // fields are treated as always present.
        statement.bindString(2, value.getId());
        statement.bindString(3, value.getDeviceUsername());
        statement.bindString(4, value.getDevicePassword());
        statement.bindString(5, value.getDeviceName());
        statement.bindString(6, value.getType());
        statement.bindString(7, value.getUserUsername());
        statement.bindLong(8, value.getSiteId());
        statement.bindString(9, value.getSiteName());
        statement.bindLong(10, value.getCompanyId());
        statement.bindString(11, value.getCompanyName());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; both readers turn it back
        // with != 0.
        final int _tmp = value.getHasBeenMigrated() ? 1 : 0;
        statement.bindLong(12, _tmp);
        statement.bindString(13, value.getNotifyUsername());
        statement.bindString(14, value.getNotifyPassword());
      }
    };
    this.__preparedStmtOfClearLastUserSelectedDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery takes userUsername from one session row; with no session row it yields
        // NULL, and `userUsername = NULL` matches nothing, so no row is deleted. LIMIT 1 has no
        // ORDER BY, so with several session rows the row used is not fixed by this query.
        final String _query = "\n"
                + "            DELETE \n"
                + "            FROM selected_device\n"
                + "            WHERE userUsername = (\n"
                + "                SELECT s.userUsername FROM session s LIMIT 1\n"
                + "            )\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Completable insertSelectedDevice(final SelectedDeviceEntity selectedDevice) {
    // Nothing runs until subscription; the Completable completes after the commit or errors with
    // whatever the insert throws.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful must come before endTransaction for the insert to commit; if
        // insert throws, it is skipped and endTransaction in the finally block rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSelectedDeviceEntity.insert(selectedDevice);
          __db.setTransactionSuccessful();
          return null;
        } finally {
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
        // The outer finally returns the borrowed statement even when the transaction fails, so
        // later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearLastUserSelectedDevice.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so the Completable completes the same way
            // whether zero or many rows went.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearLastUserSelectedDevice.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<SelectedDeviceEntity> getUserSelectedDevice(final String userUsername) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM selected_device\n"
            + "            WHERE userUsername = ?\n"
            + "        ";
    // The pooled query is sized for one argument and is bound here, when the Maybe is built, so
    // the user name is fixed for every later subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userUsername);
    return Maybe.fromCallable(new Callable<SelectedDeviceEntity>() {
      @Override
      public SelectedDeviceEntity call() throws Exception {
        // false and null mean the cursor is read as returned, with no copy and no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the order produced by SELECT * does not matter; a
          // column missing from the table makes getColumnIndexOrThrow throw an
          // IllegalArgumentException.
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
          // Only the first row is mapped and any further rows are ignored; with no rows the result
          // is null, which Maybe.fromCallable turns into an empty completion rather than an error.
          if(_cursor.moveToFirst()) {
            final long _tmpDbId;
            _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDeviceUsername;
            _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
            final String _tmpDevicePassword;
            _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUserUsername;
            _tmpUserUsername = _cursor.getString(_cursorIndexOfUserUsername);
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final boolean _tmpHasBeenMigrated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasBeenMigrated);
            // A stored 1 gives true and 0 gives false; any other non-zero value also counts as
            // true.
            _tmpHasBeenMigrated = _tmp != 0;
            final String _tmpNotifyUsername;
            _tmpNotifyUsername = _cursor.getString(_cursorIndexOfNotifyUsername);
            final String _tmpNotifyPassword;
            _tmpNotifyPassword = _cursor.getString(_cursorIndexOfNotifyPassword);
            _result = new SelectedDeviceEntity(_tmpDbId,_tmpId,_tmpDeviceUsername,_tmpDevicePassword,_tmpDeviceName,_tmpType,_tmpUserUsername,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpHasBeenMigrated,_tmpNotifyUsername,_tmpNotifyPassword);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so a failure while mapping columns still frees it.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is finalized, not after each call.
      // Until then each subscription to the returned Maybe reruns the same bound query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Works like getUserSelectedDevice, but the user comes from the same session subquery the delete
  // uses, so it reads the row that clearLastUserSelectedDevice would remove.
  @Override
  public Maybe<SelectedDeviceEntity> getLastUserSelectedDevice() {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM selected_device d\n"
            + "            WHERE d.userUsername = (\n"
            + "                SELECT s.userUsername FROM session s LIMIT 1\n"
            + "            )\n"
            + "        ";
    // Zero arguments: the user is resolved inside SQL each time the query runs, so a changed
    // session row is seen on the next subscription.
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
          // As in the other lookup, an empty result, including the case of no session row, makes
          // the Maybe complete with no value.
          if(_cursor.moveToFirst()) {
            final long _tmpDbId;
            _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpDeviceUsername;
            _tmpDeviceUsername = _cursor.getString(_cursorIndexOfDeviceUsername);
            final String _tmpDevicePassword;
            _tmpDevicePassword = _cursor.getString(_cursorIndexOfDevicePassword);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpUserUsername;
            _tmpUserUsername = _cursor.getString(_cursorIndexOfUserUsername);
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final boolean _tmpHasBeenMigrated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHasBeenMigrated);
            // Same 0/1 decoding as the insert's encoding: 0 gives false, anything else true.
            _tmpHasBeenMigrated = _tmp != 0;
            final String _tmpNotifyUsername;
            _tmpNotifyUsername = _cursor.getString(_cursorIndexOfNotifyUsername);
            final String _tmpNotifyPassword;
            _tmpNotifyPassword = _cursor.getString(_cursorIndexOfNotifyPassword);
            _result = new SelectedDeviceEntity(_tmpDbId,_tmpId,_tmpDeviceUsername,_tmpDevicePassword,_tmpDeviceName,_tmpType,_tmpUserUsername,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpHasBeenMigrated,_tmpNotifyUsername,_tmpNotifyPassword);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled zero-argument query when this Callable is finalized, so it stays
      // reusable by every subscription until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: no converter classes are used, because every column is read inline as a
  // long, a String or an int flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
