/*
 * Implements DeviceDao against a Room database for the `device` table, with one query joining
 * `location`. Writes use prepared statements. Each write acquires its statement, binds its values,
 * runs inside its own transaction and then releases the statement. Reads map each cursor row field
 * by field into a new DeviceDbEntity. Booleans are stored as 1/0 integers, and AlgorithmSettings
 * is stored as nullable text through one shared AlgorithmSettingsConverter. The Flowable queries
 * re-run whenever Room reports a change to the tables they name, while the Maybe query runs once
 * per subscription.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dao;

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

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings;
import cz.ixnenia.android.bleReliable.shared.repository.converter.AlgorithmSettingsConverter;
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.db.DeviceDbEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database that every statement, query and transaction in this class runs against. It is passed
  // to each adapter and statement so they compile on this same connection source, and it is also
  // used for change tracking by the Flowable queries.
  private final RoomDatabase __db;

  // Full-row writer used by insert(). Because the SQL is INSERT OR REPLACE, a row that collides
  // with an existing row on a unique or primary key constraint is removed and replaced, so insert
  // also works as an overwrite of every column.
  private final EntityInsertionAdapter<DeviceDbEntity> __insertionAdapterOfDeviceDbEntity;

  // Deletes a row matching the entity's address. No other field of the entity takes part in the
  // match.
  private final EntityDeletionOrUpdateAdapter<DeviceDbEntity> __deletionAdapterOfDeviceDbEntity;

  // Delete by a raw address string, for callers that have no entity at hand. It has the same WHERE
  // clause as the entity deletion adapter.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Changes only minRssi on the row with the given address and leaves every other column
  // untouched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMinRssi;

  // Changes only maxRssi on the row with the given address.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxRssi;

  // Replaces only the algorithmSettings text. The value passes through the converter first,
  // exactly as in a full insert.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlgorithmSettings;

  // Writes rssiMean and rssiVariance in one statement, so both change together for the matching
  // row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRssiMeanAndVariance;

  // One converter instance serves both directions. Writes use toString and reads use
  // toDeviceConfiguration, so what a read returns is whatever toDeviceConfiguration makes of the
  // text that toString stored.
  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  // Only defines query text and binding logic, and runs no SQL. A SharedSQLiteStatement compiles
  // its createQuery text when it is first acquired.
  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDbEntity = new EntityInsertionAdapter<DeviceDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind positions used below. For example, `show` is the 7th
        // column and is filled by bindLong(7, ...). Adding a column needs a change to this list,
        // to the placeholder count and to bind, all kept in step.
        return "INSERT OR REPLACE INTO `device` (`address`,`name`,`version`,`counter`,`activated`,`location`,`show`,`minRssi`,`maxRssi`,`dynamicRssiThreshold`,`rssiThreashold`,`rssiMean`,`rssiVariance`,`touchDisabled`,`proximityDisabled`,`algorithmSettings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceDbEntity value) {
        stmt.bindString(1, value.address);
        stmt.bindString(2, value.name);
        stmt.bindString(3, value.version);
        // Bound as a long. The read paths pull counter back with getShort, matching the setter's
        // short type.
        stmt.bindLong(4, value.getCounter());
        final int _tmp;
        // Booleans go in as 1 or 0. The read paths treat any non-zero value as true.
        _tmp = value.getActivated() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindString(6, value.location);
        final int _tmp_1;
        _tmp_1 = value.getShow() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getMinRssi());
        stmt.bindLong(9, value.getMaxRssi());
        final int _tmp_2;
        _tmp_2 = value.getDynamicRssiThreshold() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getRssiThreashold());
        // Mean and variance are stored as REAL through bindDouble and read back with getDouble, so
        // no rounding happens in this class.
        stmt.bindDouble(12, value.getRssiMean());
        stmt.bindDouble(13, value.getRssiVariance());
        final int _tmp_3;
        _tmp_3 = value.getTouchDisabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getProximityDisabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final String _tmp_5;
        // The converter's text may be null. In that case the column gets SQL NULL, and a later
        // read hands null back to toDeviceConfiguration.
        _tmp_5 = __algorithmSettingsConverter.toString(value.getAlgorithmSettings());
        if (_tmp_5 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_5);
        }
      }
    };
    this.__deletionAdapterOfDeviceDbEntity = new EntityDeletionOrUpdateAdapter<DeviceDbEntity>(__db) {
      @Override
      protected String createQuery() {
        // Uses the quoted table and column names of the entity adapter. The number of rows
        // affected is returned by handle but ignored by delete().
        return "DELETE FROM `device` WHERE `address` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceDbEntity value) {
        // Only the address is bound. Two entities with the same address but different other fields
        // delete the same row.
        stmt.bindString(1, value.address);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same effect as the entity deletion adapter, but taking the address directly.
        final String _query = "DELETE FROM device WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMinRssi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The leading newlines and indentation in this text are whitespace that SQLite ignores.
        // The first placeholder is the new value and the second is the address.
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
    // Room's guard that throws if this blocking call is made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back on failure. When called inside an outer transaction,
    // this one joins it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceDbEntity.insert(deviceDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeviceDbEntity deviceDbEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the count of deleted rows, which is dropped here. Deleting a device that is
      // not stored is a silent no-op.
      __deletionAdapterOfDeviceDbEntity.handle(deviceDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String address) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free, and a fresh one otherwise.
    // The release in the outer finally returns it so the next caller can reuse the cached one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, address);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded. An address with no row updates zero rows and raises
        // no error.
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
  public void updateMinRssi(final String address, final int rssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMinRssi.acquire();
    _stmt.bindLong(1, rssi);
    _stmt.bindString(2, address);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMinRssi.release(_stmt);
    }
  }

  @Override
  public void updateMaxRssi(final String address, final int rssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxRssi.acquire();
    _stmt.bindLong(1, rssi);
    _stmt.bindString(2, address);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateMaxRssi.release(_stmt);
    }
  }

  @Override
  public void updateAlgorithmSettings(final String address,
      final AlgorithmSettings algorithmSettings) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlgorithmSettings.acquire();
    final String _tmp;
    // A null from the converter becomes SQL NULL rather than the string "null". The next read then
    // passes null back into toDeviceConfiguration.
    _tmp = __algorithmSettingsConverter.toString(algorithmSettings);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    _stmt.bindString(2, address);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAlgorithmSettings.release(_stmt);
    }
  }

  // Both statistics are bound before the transaction starts and are written by the single
  // statement, so no reader sees the new mean paired with the old variance for a row.
  @Override
  public void updateRssiMeanAndVariance(final String address, final double rssiMean,
      final double rssiVariance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRssiMeanAndVariance.acquire();
    _stmt.bindDouble(1, rssiMean);
    _stmt.bindDouble(2, rssiVariance);
    _stmt.bindString(3, address);
    try {
      __db.beginTransaction();
      try {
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
    // There is no ORDER BY clause, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM device";
    // Pooled query object with zero arguments. It is held for the lifetime of the callable below
    // and released in its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is false and the only watched table is `device`. The Flowable emits the
    // current list, then re-runs call() and emits a fresh list after each change Room's
    // invalidation tracker reports for that table.
    return RxRoom.createFlowable(__db, false, new String[]{"device"}, new Callable<List<DeviceDbEntity>>() {
      @Override
      public List<DeviceDbEntity> call() throws Exception {
        // Runs the query with no cursor copy and no cancellation signal. The cursor must therefore
        // be read fully before it is closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than assumed.
          // getColumnIndexOrThrow fails the run if a column such as algorithmSettings is absent
          // from the result.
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
          // Pre-sizes the list to the row count. An empty table yields an empty list, not null.
          final List<DeviceDbEntity> _result = new ArrayList<DeviceDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceDbEntity _item;
            _item = new DeviceDbEntity();
            final String _tmpAddress;
            // Text columns are checked for NULL before reading, so a NULL address, name or version
            // becomes a Java null field.
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.address = _tmpAddress;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.version = _tmpVersion;
            final short _tmpCounter;
            // Read as a short to match setCounter.
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            _item.setCounter(_tmpCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            // Any non-zero integer counts as true. For example, a stored 2 reads as true and 0 as
            // false.
            _tmpActivated = _tmp != 0;
            _item.setActivated(_tmpActivated);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.location = _tmpLocation;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _item.setShow(_tmpShow);
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            _item.setMinRssi(_tmpMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            _item.setMaxRssi(_tmpMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _item.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            final int _tmpRssiThreashold;
            _tmpRssiThreashold = _cursor.getInt(_cursorIndexOfRssiThreashold);
            _item.setRssiThreashold(_tmpRssiThreashold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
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
            // The settings column may be NULL. The converter receives null in that case and
            // decides what the entity holds.
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping a row throws, so a failed run does not leak it.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage collected. That lets every
      // re-run of the Flowable reuse the same query object.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DeviceDbEntity>> getAllWithLocation() {
    // The inner join keeps only devices whose location text equals a row in `location`, and the
    // WHERE clause keeps only rows with show = 1. A device with a NULL location never matches,
    // because NULL = x is never true. A device appears once for each matching location row.
    // Results are sorted by device name.
    final String _sql = "SELECT device.* FROM device INNER JOIN location ON device.location = location.location WHERE device.show = 1 ORDER BY device.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched, so a change to either `device` or `location` re-runs the join and
    // emits a new list.
    return RxRoom.createFlowable(__db, false, new String[]{"device","location"}, new Callable<List<DeviceDbEntity>>() {
      @Override
      public List<DeviceDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT device.* returns unqualified column names, so the same name lookups as in
          // getAll find them.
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
          // An empty join result gives an empty list. The row mapping below is identical to
          // getAll.
          final List<DeviceDbEntity> _result = new ArrayList<DeviceDbEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DeviceDbEntity _item;
            _item = new DeviceDbEntity();
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.address = _tmpAddress;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.name = _tmpName;
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _item.version = _tmpVersion;
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            _item.setCounter(_tmpCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            _item.setActivated(_tmpActivated);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.location = _tmpLocation;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _item.setShow(_tmpShow);
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            _item.setMinRssi(_tmpMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            _item.setMaxRssi(_tmpMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _item.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            final int _tmpRssiThreashold;
            _tmpRssiThreashold = _cursor.getInt(_cursorIndexOfRssiThreashold);
            _item.setRssiThreashold(_tmpRssiThreashold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _item.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _item.setRssiVariance(_tmpRssiVariance);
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
            // Same null handling for settings as getAll. A NULL column reaches
            // toDeviceConfiguration as null.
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
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<DeviceDbEntity> getDevice(final String address) {
    // The address is bound here, when the Maybe is built, so every subscription to it queries that
    // same address.
    final String _sql = "SELECT * FROM device WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    // Not tied to change tracking: each subscription runs the query once on the subscribing
    // thread. Returning null from call() makes the RxJava 3 Maybe complete empty instead of
    // failing.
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
          // moveToFirst is false when no row has this address, which leads to the null result and
          // an empty Maybe. Only the first row is mapped.
          if(_cursor.moveToFirst()) {
            _result = new DeviceDbEntity();
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.address = _tmpAddress;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.name = _tmpName;
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result.version = _tmpVersion;
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            _result.setCounter(_tmpCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            _result.setActivated(_tmpActivated);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            _result.location = _tmpLocation;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _result.setShow(_tmpShow);
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            _result.setMinRssi(_tmpMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            _result.setMaxRssi(_tmpMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _result.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            final int _tmpRssiThreashold;
            _tmpRssiThreashold = _cursor.getInt(_cursorIndexOfRssiThreashold);
            _result.setRssiThreashold(_tmpRssiThreashold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _result.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _result.setRssiVariance(_tmpRssiVariance);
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
            // Settings are converted the same way as in the list queries.
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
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
        // Releases the pooled query once the callable is collected. The Maybe can be subscribed
        // again until then.
        _statement.release();
      }
    });
  }

  // Watches `device` and re-reads this one row after every change Room reports for the table. The
  // Flowable is built through RxRoom, whose Maybe step drops a null result, so an address with no
  // row produces no emission until the row exists.
  @Override
  public Flowable<DeviceDbEntity> getDeviceFlowable(final String address) {
    final String _sql = "SELECT * FROM device WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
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
          // With no matching row the result is null, which RxRoom's Maybe step turns into no
          // emission rather than an error.
          if(_cursor.moveToFirst()) {
            _result = new DeviceDbEntity();
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.address = _tmpAddress;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.name = _tmpName;
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            _result.version = _tmpVersion;
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            _result.setCounter(_tmpCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            _result.setActivated(_tmpActivated);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            _result.location = _tmpLocation;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            _result.setShow(_tmpShow);
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            _result.setMinRssi(_tmpMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            _result.setMaxRssi(_tmpMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            _result.setDynamicRssiThreshold(_tmpDynamicRssiThreshold);
            final int _tmpRssiThreashold;
            _tmpRssiThreashold = _cursor.getInt(_cursorIndexOfRssiThreashold);
            _result.setRssiThreashold(_tmpRssiThreashold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            _result.setRssiMean(_tmpRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            _result.setRssiVariance(_tmpRssiVariance);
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
            // Same conversion as the other reads, so a NULL column reaches the converter as null.
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_5));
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
        // The pooled query lives as long as the Flowable keeps this callable, so each re-query
        // reuses the same bound address.
        _statement.release();
      }
    });
  }

  // Returns an empty list because no type converter has to be supplied from outside. The only
  // converter used is created directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
