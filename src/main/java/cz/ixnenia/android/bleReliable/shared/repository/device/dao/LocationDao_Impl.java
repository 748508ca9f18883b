/*
 * Stores and reads rows of the location table, each holding a location string and three byte blobs
 * (keyId, pubKey, authId), through one RoomDatabase. Writes (insert, delete, key update) block the
 * calling thread, and each runs in its own transaction. Reads are deferred. getAll returns a
 * Flowable that queries again whenever the location table changes. get and getForDevice return a
 * Maybe that runs its query when subscribed. The insert adapter and the two write statements are
 * built once in the constructor and shared by every later call.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.ixnenia.android.bleReliable.shared.repository.device.dto.db.LocationDbEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class LocationDao_Impl implements LocationDao {
  /**
   * Database that every statement, query and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Turns a LocationDbEntity into one INSERT OR REPLACE, binding its four fields in column order.
   */
  private final EntityInsertionAdapter<LocationDbEntity> __insertionAdapterOfLocationDbEntity;

  /**
   * Reusable compiled DELETE; each use must acquire it, bind, execute and then release it, as
   * delete does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable compiled UPDATE for the two key blobs, shared across calls in the same way as the
   * delete statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocationKey;

  public LocationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationDbEntity = new EntityInsertionAdapter<LocationDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with an existing row's key or unique constraint
        // replaces that row instead of failing, so insert also serves as an upsert.
        return "INSERT OR REPLACE INTO `location` (`location`,`keyId`,`pubKey`,`authId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final LocationDbEntity value) {
        // Indices are 1-based and follow the column list in createQuery; reordering one side
        // without the other stores values in the wrong columns.
        stmt.bindString(1, value.location);
        stmt.bindBlob(2, value.keyId);
        stmt.bindBlob(3, value.pubKey);
        stmt.bindBlob(4, value.authId);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM location WHERE location = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocationKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE location SET keyId = ?, pubKey = ? WHERE location = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocationDbEntity location) {
    // Rejects a blocking call made while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationDbEntity.insert(location);
      // Marking success before endTransaction commits the insert; if the insert throws, this line
      // is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String location) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the statement goes
    // back for reuse even if the delete or the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, location);
    try {
      __db.beginTransaction();
      try {
        // A location with no matching row deletes nothing and raises no error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateLocationKey(final String location, final byte[] keyId, final byte[] pubKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocationKey.acquire();
    // Binding follows the SQL placeholders: keyId goes to 1, pubKey to 2 and the WHERE value
    // location to 3; authId keeps its stored value.
    int _argIndex = 1;
    _stmt.bindBlob(_argIndex, keyId);
    _argIndex = 2;
    _stmt.bindBlob(_argIndex, pubKey);
    _argIndex = 3;
    _stmt.bindString(_argIndex, location);
    try {
      __db.beginTransaction();
      try {
        // If no row has this location, zero rows change and no row is created.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateLocationKey.release(_stmt);
    }
  }

  @Override
  public Flowable<List<LocationDbEntity>> getAll() {
    final String _sql = "SELECT * FROM location";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; listing the location table makes Room call this
    // callable again after writes to that table, so subscribers receive a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"location"}, new Callable<List<LocationDbEntity>>() {
      @Override
      public List<LocationDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per query, before the loop, and throw if a column
          // is absent from the result.
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfPubKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey");
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
          // Sized to the row count; an empty table yields an empty list, never null.
          final List<LocationDbEntity> _result = new ArrayList<LocationDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocationDbEntity _item;
            _item = new LocationDbEntity();
            _item.location = _cursor.getString(_cursorIndexOfLocation);
            _item.keyId = _cursor.getBlob(_cursorIndexOfKeyId);
            _item.pubKey = _cursor.getBlob(_cursorIndexOfPubKey);
            _item.authId = _cursor.getBlob(_cursorIndexOfAuthId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is collected, because the Flowable
        // may run it many times.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<LocationDbEntity> get(final String location) {
    final String _sql = "SELECT * FROM location WHERE location = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, location);
    // Nothing is queried here; the callable runs on each subscription, on the subscriber's thread
    // or scheduler.
    return Maybe.fromCallable(new Callable<LocationDbEntity>() {
      @Override
      public LocationDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfPubKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey");
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
          final LocationDbEntity _result;
          // Only the first row is read; location is compared for equality, so at most one row is
          // expected.
          if(_cursor.moveToFirst()) {
            _result = new LocationDbEntity();
            _result.location = _cursor.getString(_cursorIndexOfLocation);
            _result.keyId = _cursor.getBlob(_cursorIndexOfKeyId);
            _result.pubKey = _cursor.getBlob(_cursorIndexOfPubKey);
            _result.authId = _cursor.getBlob(_cursorIndexOfAuthId);
          } else {
            // Returning null makes Maybe.fromCallable complete without a value, so an unknown
            // location gives an empty Maybe rather than an error.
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
  public Maybe<LocationDbEntity> getForDevice(final String address) {
    // Only location rows referenced by a device with this address pass the join. No such device
    // gives an empty Maybe, and so does a device whose location has no row.
    final String _sql = "SELECT location.* FROM location INNER JOIN device ON location.location = device.location WHERE device.address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    return Maybe.fromCallable(new Callable<LocationDbEntity>() {
      @Override
      public LocationDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
          final int _cursorIndexOfPubKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey");
          final int _cursorIndexOfAuthId = CursorUtil.getColumnIndexOrThrow(_cursor, "authId");
          final LocationDbEntity _result;
          // If several device rows share this address, only the first joined row is read, and the
          // query fixes no order among them.
          if(_cursor.moveToFirst()) {
            _result = new LocationDbEntity();
            _result.location = _cursor.getString(_cursorIndexOfLocation);
            _result.keyId = _cursor.getBlob(_cursorIndexOfKeyId);
            _result.pubKey = _cursor.getBlob(_cursorIndexOfPubKey);
            _result.authId = _cursor.getBlob(_cursorIndexOfAuthId);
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

  /**
   * Empty because every field maps straight to a String or byte[] binding, so no type converters
   * are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
