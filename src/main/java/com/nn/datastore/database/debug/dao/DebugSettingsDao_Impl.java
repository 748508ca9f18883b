/*
 * Reads and writes the DebugSettings table and clears rows from the user and supported-device
 * tables. Each write is a Completable that runs its statement inside one transaction, and nothing
 * runs until it is subscribed. Reads come in two forms. The Observable runs the query on subscribe
 * and again whenever the debugSettings table changes. The Maybe reads only the row with id 1. The
 * two delete statements are compiled once and shared, so each run acquires a statement and
 * releases it in a finally block.
 */
package com.nn.datastore.database.debug.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.legacy.dto.DebugSettings;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DebugSettingsDao_Impl implements DebugSettingsDao {
  private final RoomDatabase db;

  /**
   * Uses INSERT OR REPLACE with the id bound as given. An insert with an existing id overwrites
   * that row; for example, id 1 replaces the row that getDebugSettingsMaybe reads.
   */
  private final EntityInsertionAdapter<DebugSettings> insertionAdapterOfDebugSettings;

  private final SharedSQLiteStatement deleteUserStatement;

  private final SharedSQLiteStatement deleteSupportedDevicesStatement;

  public DebugSettingsDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfDebugSettings = new EntityInsertionAdapter<DebugSettings>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DebugSettings` (`debug_credentials_on`,`debug_credential_name`,`debug_credential_password`,`debug_credential_url`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DebugSettings entity) {
        final int _tmp;
        // The boolean is stored as 1 or 0. Both read paths treat any nonzero value as true.
        _tmp = entity.getDebugCredentialsOn() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // A null string binds SQL NULL instead of being passed to bindString. The read paths turn
        // NULL back into null through isNull.
        if (entity.getDebugCredentialName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDebugCredentialName());
        }
        if (entity.getDebugCredentialPassword() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDebugCredentialPassword());
        }
        if (entity.getDebugCredentialUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDebugCredentialUrl());
        }
        statement.bindLong(5, entity.getId());
      }
    };
    // SharedSQLiteStatement reuses one compiled statement, which is why each call must acquire it
    // before binding and release it afterwards.
    this.deleteUserStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM user_entity\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    // The statement has no WHERE clause, so it removes every row of supported_device_entity.
    this.deleteSupportedDevicesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE\n"
                + "            FROM supported_device_entity\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final DebugSettings debugSettings) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfDebugSettings.insert(debugSettings);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteUser(final long userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The parameter is bound right after acquire and before execution. The outer finally
        // returns the statement even if the transaction throws.
        final SupportSQLiteStatement _stmt = deleteUserStatement.acquire();
        _stmt.bindLong(1, userId);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return null;
          } finally {
            db.endTransaction();
          }
        } finally {
          deleteUserStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteSupportedDevices() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Nothing is bound because the DELETE has no parameters.
        final SupportSQLiteStatement _stmt = deleteSupportedDevicesStatement.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return null;
          } finally {
            db.endTransaction();
          }
        } finally {
          deleteSupportedDevicesStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<DebugSettings>> getDebugSettings() {
    // SQLite table names are case-insensitive, so debugSettings refers to the DebugSettings table
    // written by the insert.
    final String _sql = "SELECT * FROM debugSettings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag means the query runs outside a transaction. The table array tells Room's
    // invalidation tracker which table changes trigger a new emission.
    return RxRoom.createObservable(db, false, new String[]{"debugSettings"}, new Callable<List<DebugSettings>>() {
      @Override
      public List<DebugSettings> call() throws Exception {
        // Each run opens a fresh cursor. Columns are then located by name, so a missing column
        // throws instead of reading the wrong index.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDebugCredentialsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credentials_on");
          final int _cursorIndexOfDebugCredentialName = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credential_name");
          final int _cursorIndexOfDebugCredentialPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credential_password");
          final int _cursorIndexOfDebugCredentialUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credential_url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized from the row count. An empty table produces an empty list rather
          // than an error.
          final List<DebugSettings> _result = new ArrayList<DebugSettings>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DebugSettings _item;
            final boolean _tmpDebugCredentialsOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDebugCredentialsOn);
            _tmpDebugCredentialsOn = _tmp != 0;
            final String _tmpDebugCredentialName;
            if (_cursor.isNull(_cursorIndexOfDebugCredentialName)) {
              _tmpDebugCredentialName = null;
            } else {
              _tmpDebugCredentialName = _cursor.getString(_cursorIndexOfDebugCredentialName);
            }
            final String _tmpDebugCredentialPassword;
            if (_cursor.isNull(_cursorIndexOfDebugCredentialPassword)) {
              _tmpDebugCredentialPassword = null;
            } else {
              _tmpDebugCredentialPassword = _cursor.getString(_cursorIndexOfDebugCredentialPassword);
            }
            final String _tmpDebugCredentialUrl;
            if (_cursor.isNull(_cursorIndexOfDebugCredentialUrl)) {
              _tmpDebugCredentialUrl = null;
            } else {
              _tmpDebugCredentialUrl = _cursor.getString(_cursorIndexOfDebugCredentialUrl);
            }
            // id is not a constructor argument, so it is read and set after the object is built.
            _item = new DebugSettings(_tmpDebugCredentialsOn,_tmpDebugCredentialName,_tmpDebugCredentialPassword,_tmpDebugCredentialUrl);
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

      // Releases the pooled query only when the callable is garbage collected, because the
      // Observable may run it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<DebugSettings> getDebugSettingsMaybe() {
    // Reads only the row with key 1, so settings inserted under any other id are never returned
    // here.
    final String _sql = "SELECT * FROM debugSettings WHERE id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<DebugSettings>() {
      @Override
      public DebugSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfDebugCredentialsOn = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credentials_on");
          final int _cursorIndexOfDebugCredentialName = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credential_name");
          final int _cursorIndexOfDebugCredentialPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credential_password");
          final int _cursorIndexOfDebugCredentialUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "debug_credential_url");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final DebugSettings _result;
          // When no row has id 1, moveToFirst returns false and the callable returns null.
          // Maybe.fromCallable treats that null as completing empty, with no error.
          if (_cursor.moveToFirst()) {
            final boolean _tmpDebugCredentialsOn;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDebugCredentialsOn);
            _tmpDebugCredentialsOn = _tmp != 0;
            final String _tmpDebugCredentialName;
            if (_cursor.isNull(_cursorIndexOfDebugCredentialName)) {
              _tmpDebugCredentialName = null;
            } else {
              _tmpDebugCredentialName = _cursor.getString(_cursorIndexOfDebugCredentialName);
            }
            final String _tmpDebugCredentialPassword;
            if (_cursor.isNull(_cursorIndexOfDebugCredentialPassword)) {
              _tmpDebugCredentialPassword = null;
            } else {
              _tmpDebugCredentialPassword = _cursor.getString(_cursorIndexOfDebugCredentialPassword);
            }
            final String _tmpDebugCredentialUrl;
            if (_cursor.isNull(_cursorIndexOfDebugCredentialUrl)) {
              _tmpDebugCredentialUrl = null;
            } else {
              _tmpDebugCredentialUrl = _cursor.getString(_cursorIndexOfDebugCredentialUrl);
            }
            _result = new DebugSettings(_tmpDebugCredentialsOn,_tmpDebugCredentialName,_tmpDebugCredentialPassword,_tmpDebugCredentialUrl);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same late release as the Observable query: the pooled statement is kept until the callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because this DAO declares no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
