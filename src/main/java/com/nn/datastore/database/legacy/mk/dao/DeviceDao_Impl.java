/*
 * Stores and reads DeviceDbEntity rows in the device table of a Room database, implementing
 * DeviceDao. Writes use compiled statements that are built once in the constructor and reused.
 * Each write binds its arguments, runs one statement inside its own transaction and, for the
 * shared statements, returns the statement in a finally block so the next call can reuse it. Reads
 * turn a cursor into entities field by field, mapping 0/1 integers to booleans and passing the
 * algorithmSettings text column through the same AlgorithmSettingsConverter instance that the
 * write paths use. getAll, getAllWithLocation and getDeviceFlowable return Flowables that re-run
 * their query when a watched table changes, while getDevice returns a one-shot Maybe.
 */
package com.nn.datastore.database.legacy.mk.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.converter.AlgorithmSettings;
import com.nn.datastore.database.converter.AlgorithmSettingsConverter;
import com.nn.datastore.database.legacy.mk.model.DeviceDbEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callers reach this class through the DeviceDao interface; the single RoomDatabase passed to the
 * constructor backs every statement, transaction and observed query below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Set once in the constructor and never replaced; all transactions and cursor queries in this
  // class run against it.
  private final RoomDatabase __db;

  // Binds all sixteen columns of one entity; only insert uses it.
  private final EntityInsertionAdapter<DeviceDbEntity> __insertionAdapterOfDeviceDbEntity;

  // One converter instance is shared by the insert binding, updateAlgorithmSettings and all four
  // read paths, so algorithmSettings passes through the same object in both directions.
  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  // Matches rows on the entity's address alone; no other field of the entity takes part in the
  // delete.
  private final EntityDeletionOrUpdateAdapter<DeviceDbEntity> __deletionAdapterOfDeviceDbEntity;

  // Shared statements: acquire hands out a compiled statement and release must give it back, which
  // every write method does in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Placeholder 1 takes the new minRssi and placeholder 2 the address, so each method must bind
  // them in that order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMinRssi;

  // Same layout as the minRssi statement: the value goes in slot 1 and the address in slot 2.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxRssi;

  // Slot 1 takes the converter's string, or NULL when the converter returns null; slot 2 takes the
  // address.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlgorithmSettings;

  // Three placeholders in the order mean, variance, address.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRssiMeanAndVariance;

  // Only wires the adapters and statement wrappers to the database. The SQL text from each
  // createQuery is fetched when a statement is first acquired, so constructing this object does no
  // database work.
  public DeviceDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDbEntity = new EntityInsertionAdapter<DeviceDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // On a uniqueness conflict, INSERT OR REPLACE deletes the existing row and inserts the new
        // one, so all columns are overwritten and nothing is merged. The order of this column list
        // fixes bind indexes 1 to 16 in bind below; adding or moving a column means changing both.
        return "INSERT OR REPLACE INTO `device` (`address`,`name`,`version`,`counter`,`activated`,`location`,`show`,`minRssi`,`maxRssi`,`dynamicRssiThreshold`,`rssiThreashold`,`rssiMean`,`rssiVariance`,`touchDisabled`,`proximityDisabled`,`algorithmSettings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceDbEntity entity) {
        // Bind indexes are 1-based and follow the column list exactly; for example, name is index
        // 2 and algorithmSettings is index 16.
        statement.bindString(1, entity.address);
        statement.bindString(2, entity.name);
        statement.bindString(3, entity.version);
        statement.bindLong(4, entity.getCounter());
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 for true and 0 for false. The read
        // paths turn any nonzero value back into true.
        _tmp = entity.getActivated() ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindString(6, entity.location);
        final int _tmp_1;
        _tmp_1 = entity.getShow() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.getMinRssi());
        statement.bindLong(9, entity.getMaxRssi());
        final int _tmp_2;
        _tmp_2 = entity.getDynamicRssiThreshold() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindLong(11, entity.getRssiThreashold());
        // Mean and variance are bound as doubles and keep their fraction; for example, -62.5 is
        // stored as -62.5, not rounded to an integer like the RSSI limits.
        statement.bindDouble(12, entity.getRssiMean());
        statement.bindDouble(13, entity.getRssiVariance());
        final int _tmp_3;
        _tmp_3 = entity.getTouchDisabled() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getProximityDisabled() ? 1 : 0;
        statement.bindLong(15, _tmp_4);
        // The converter decides the stored text. A null result is written as SQL NULL rather than
        // as a string, and a NULL read back reaches toDeviceConfiguration as null.
        final String _tmp_5 = __algorithmSettingsConverter.toString(entity.getAlgorithmSettings());
        if (_tmp_5 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfDeviceDbEntity = new EntityDeletionOrUpdateAdapter<DeviceDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same condition as __preparedStmtOfDelete, so deleting by entity and deleting by
        // address remove the same rows.
        return "DELETE FROM `device` WHERE `address` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final DeviceDbEntity entity) {
        // Only the address is bound; the entity's other fields may differ from the stored row and
        // the row is still deleted.
        statement.bindString(1, entity.address);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes a bare address, so callers can delete without building an entity.
        final String _query = "DELETE FROM device WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMinRssi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores the newlines and indentation inside this text, so the layout has no
        // effect on the statement.
        final String _query = "\n"
                + "                UPDATE device\n"
                + "                SET minRssi = ? \n"
                + "                WHERE address = ?\n"
                + "             ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaxRssi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE device\n"
                + "                SET maxRssi = ? \n"
                + "                WHERE address = ?\n"
                + "             ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlgorithmSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE device\n"
                + "                SET algorithmSettings = ?\n"
                + "                WHERE address = ?\n"
                + "             ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRssiMeanAndVariance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE device\n"
                + "                SET rssiMean = ?, rssiVariance=? \n"
                + "                WHERE address = ?\n"
                + "             ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DeviceDbEntity deviceDbEntity) {
    // Refuses to run this blocking call from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDbEntity.insert(deviceDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction is also where Room checks for written tables and notifies observers
      // such as the Flowable from getAll.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceDbEntity deviceDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE and returns the number of affected rows, which is dropped here; an
      // address with no stored row deletes nothing and raises no error.
      __deletionAdapterOfDeviceDbEntity.handle(deviceDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String address) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the try block; the outer finally gives it back
    // whether or not the delete succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored, so deleting a missing address is silent.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Without this release the shared statement would stay marked as in use, and every later
      // call would compile a new statement instead of reusing it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateMinRssi(final String address, final int rssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMinRssi.acquire();
    int _argIndex = 1;
    // For example, updateMinRssi(address, -90) binds -90 to slot 1 and the address to slot 2,
    // which runs SET minRssi = -90 for that row only.
    _stmt.bindLong(_argIndex, rssi);
    _argIndex = 2;
    _stmt.bindString(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        // An unknown address updates no rows and raises no error; the caller cannot tell the
        // difference because the count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Given back in the outer finally for the same reason as in delete(String): otherwise the
      // shared statement stays in use.
      __preparedStmtOfUpdateMinRssi.release(_stmt);
    }
  }

  @Override
  public void updateMaxRssi(final String address, final int rssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxRssi.acquire();
    int _argIndex = 1;
    // Mirrors updateMinRssi, but writes the maxRssi column; nothing here checks that maxRssi stays
    // above minRssi.
    _stmt.bindLong(_argIndex, rssi);
    _argIndex = 2;
    _stmt.bindString(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The release stays in the outer finally, so a failed update still frees the shared
      // statement.
      __preparedStmtOfUpdateMaxRssi.release(_stmt);
    }
  }

  @Override
  public void updateAlgorithmSettings(final String address,
      final AlgorithmSettings algorithmSettings) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlgorithmSettings.acquire();
    int _argIndex = 1;
    // Converted exactly as in the insert binding, so a value written here reads back the same way
    // as one stored by insert.
    final String _tmp = __algorithmSettingsConverter.toString(algorithmSettings);
    if (_tmp == null) {
      // A null from the converter clears the column to SQL NULL instead of leaving the old
      // settings in place.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindString(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        // Replaces only the algorithmSettings column; the other fields of the row keep their
        // stored values.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAlgorithmSettings.release(_stmt);
    }
  }

  @Override
  public void updateRssiMeanAndVariance(final String address, final double rssiMean,
      final double rssiVariance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRssiMeanAndVariance.acquire();
    int _argIndex = 1;
    // For example, updateRssiMeanAndVariance(address, -62.5, 4.0) binds slot 1 to -62.5, slot 2 to
    // 4.0 and slot 3 to the address.
    _stmt.bindDouble(_argIndex, rssiMean);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, rssiVariance);
    _argIndex = 3;
    _stmt.bindString(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        // Because the statement and its transaction cover both columns, a failure leaves both
        // statistics at their old values.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateRssiMeanAndVariance.release(_stmt);
    }
  }

  @Override
  public Flowable<List<DeviceDbEntity>> getAll() {
    final String _sql = "SELECT * FROM device";
    // A pooled query object with zero arguments. The callable below holds it, and it goes back to
    // the pool only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom emits the list when subscribed and re-runs the callable each time the invalidation
    // tracker reports a write to the device table; it queries on the database's query executor.
    // The false argument means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"device"}, new Callable<List<DeviceDbEntity>>() {
      @Override
      public List<DeviceDbEntity> call() throws Exception {
        // The false argument means the cursor is not copied into memory first; the finally block
        // closes it even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, not once per row; a missing
          // column throws IllegalArgumentException before any row is read.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreashold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreashold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          // Sizing the list from getCount avoids regrowth. An empty table yields an empty list,
          // which is still emitted.
          final List<DeviceDbEntity> _result = new ArrayList<DeviceDbEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceDbEntity _item;
            _item = new DeviceDbEntity();
            // Text columns are checked for NULL before reading, so a NULL column gives a null
            // field.
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _item.version = null;
            } else {
              _item.version = _cursor.getString(_cursorIndexOfVersion);
            }
            // The counter column is read with getShort.
            _item.setCounter(_cursor.getShort(_cursorIndexOfCounter));
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            // Any nonzero integer counts as true; for example, a stored 1 or 2 gives true and 0
            // gives false.
            _tmpActivated = _tmp != 0;
            _item.setActivated(_tmpActivated);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _item.location = null;
            } else {
              _item.location = _cursor.getString(_cursorIndexOfLocation);
            }
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _item.setShow(_tmpShow);
            // The numeric columns are read with no NULL check, unlike the text columns above.
            _item.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _item.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _item.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            _item.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _item.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _item.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            _item.setTouchDisabled(_tmpTouchDisabled);
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            _item.setProximityDisabled(_tmpProximityDisabled);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            // A NULL column reaches the converter as null, and whatever it returns is stored on
            // the entity unchanged.
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
            // Rows are appended in cursor order; this query has no ORDER BY, so the list order is
            // whatever SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage-collected, which happens only
        // after the Flowable no longer references it.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DeviceDbEntity>> getAllWithLocation() {
    // The inner join keeps only devices whose location equals a value in the location table, so a
    // NULL location never matches. A device appears once for each matching location row, and only
    // rows with show = 1 are returned, sorted by name.
    final String _sql = "SELECT device.* FROM device INNER JOIN location ON device.location = location.location WHERE device.show = 1 ORDER BY device.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so a write to location alone also re-runs this query and can add or
    // drop devices from the result.
    return RxRoom.createFlowable(__db, false, new String[]{"device","location"}, new Callable<List<DeviceDbEntity>>() {
      @Override
      public List<DeviceDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // device.* yields plain column names, so these lookups and the row mapping below match
          // getAll column for column.
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreashold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreashold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          // With no matching rows, the result is an empty list rather than a missing emission.
          final List<DeviceDbEntity> _result = new ArrayList<DeviceDbEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceDbEntity _item;
            _item = new DeviceDbEntity();
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _item.version = null;
            } else {
              _item.version = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.setCounter(_cursor.getShort(_cursorIndexOfCounter));
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            // Booleans again use the nonzero-is-true rule, so the show filter in the SQL and this
            // flag agree for stored values of 1.
            _item.setActivated(_tmpActivated);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _item.location = null;
            } else {
              _item.location = _cursor.getString(_cursorIndexOfLocation);
            }
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _item.setShow(_tmpShow);
            _item.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _item.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _item.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            _item.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _item.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _item.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            _item.setTouchDisabled(_tmpTouchDisabled);
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            _item.setProximityDisabled(_tmpProximityDisabled);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            // Settings text passes through the shared converter, as in getAll.
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is collected, as in getAll.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<DeviceDbEntity> getDevice(final String address) {
    final String _sql = "SELECT * FROM device WHERE address = ?";
    // One argument slot. The address is bound now, when getDevice is called, not when the Maybe is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    // Maybe.fromCallable runs the query again on each subscription, does not watch the table, and
    // completes empty rather than failing when the callable returns null.
    return Maybe.fromCallable(new Callable<DeviceDbEntity>() {
      @Override
      public DeviceDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreashold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreashold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final DeviceDbEntity _result;
          // Only the first row is read; moveToFirst returns false when no row has this address.
          if (_cursor.moveToFirst()) {
            _result = new DeviceDbEntity();
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _result.version = null;
            } else {
              _result.version = _cursor.getString(_cursorIndexOfVersion);
            }
            // Fields are filled exactly as in the list queries, so a device read here equals the
            // one getAll would emit for the same row.
            _result.setCounter(_cursor.getShort(_cursorIndexOfCounter));
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            _result.setActivated(_tmpActivated);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _result.location = null;
            } else {
              _result.location = _cursor.getString(_cursorIndexOfLocation);
            }
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _result.setShow(_tmpShow);
            _result.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _result.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _result.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            _result.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _result.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _result.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            _result.setTouchDisabled(_tmpTouchDisabled);
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            _result.setProximityDisabled(_tmpProximityDisabled);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
          } else {
            // No matching row gives null, which the Maybe turns into an empty completion.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query, with its bound address, is released only when the callable is
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<DeviceDbEntity> getDeviceFlowable(final String address) {
    final String _sql = "SELECT * FROM device WHERE address = ?";
    // The address is bound once here, so every re-run of this Flowable looks up the same device.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    // Unlike getDevice, this keeps watching the device table. A write to any device row re-runs
    // the query, so the same unchanged entity can be emitted again.
    return RxRoom.createFlowable(__db, false, new String[]{"device"}, new Callable<DeviceDbEntity>() {
      @Override
      public DeviceDbEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreashold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreashold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final DeviceDbEntity _result;
          // When no row matches, the callable returns null. RxRoom wraps the callable in a Maybe,
          // so that round emits nothing instead of failing the stream.
          if (_cursor.moveToFirst()) {
            _result = new DeviceDbEntity();
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _result.version = null;
            } else {
              _result.version = _cursor.getString(_cursorIndexOfVersion);
            }
            _result.setCounter(_cursor.getShort(_cursorIndexOfCounter));
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            _result.setActivated(_tmpActivated);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _result.location = null;
            } else {
              _result.location = _cursor.getString(_cursorIndexOfLocation);
            }
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _result.setShow(_tmpShow);
            _result.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _result.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _result.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            _result.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _result.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _result.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            _result.setTouchDisabled(_tmpTouchDisabled);
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            _result.setProximityDisabled(_tmpProximityDisabled);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            // Settings are converted with the same instance that writes them, so a value
            // round-trips through one converter.
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
          } else {
            // A null here makes that round silent; if the device is inserted later, the next table
            // change emits it.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once the callable is collected, which happens only after the
        // Flowable drops it.
        _statement.release();
      }
    });
  }

  // Reports no type converter classes to be supplied from outside; the converter used here is
  // built directly in __algorithmSettingsConverter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
