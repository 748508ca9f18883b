/*
 * Stores and reads device rows in the `device` table of a Room database, converting between
 * DeviceDbEntity objects and SQL columns. Writes use statements compiled once and reused: an
 * insert-or-replace adapter, a delete-by-address adapter and one shared statement per column
 * update. Each write runs in its own transaction, after a check that no suspending transaction is
 * open. Reads map cursor columns to entity fields by name, turn stored 1/0 integers into booleans,
 * and send the protocol version and algorithm settings text through the two converter fields in
 * both directions. The list Flowables and getDeviceFlowable re-run their query whenever an
 * observed table changes, while getDevice runs its query once per subscription.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dao;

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

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings;
import cz.ixnenia.android.ble_reliable.shared.repository.converter.AlgorithmSettingsConverter;
import cz.ixnenia.android.ble_reliable.shared.repository.converter.ProtocolVersionConverter;
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.DeviceDbEntity;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DeviceDao against one RoomDatabase. Every write method is synchronous and blocks its
 * caller. Every read returns an RxJava source that touches the database only when subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database that every statement here is compiled against and every transaction is opened on; all
  // methods share it.
  private final RoomDatabase __db;

  // Reusable insert-or-replace statement that binds all 17 entity columns; the insert method
  // drives it.
  private final EntityInsertionAdapter<DeviceDbEntity> __insertionAdapterOfDeviceDbEntity;

  // Converter instance owned by this DAO. Insert uses it to write the protocol version as text,
  // and every read mapping uses it to turn the stored text back.
  private final ProtocolVersionConverter __protocolVersionConverter = new ProtocolVersionConverter();

  // Converter shared by insert, updateAlgorithmSettings and every read mapping, so one place
  // decides the stored text format of the algorithm settings.
  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  // Used only for deletes in this class, and it matches rows by address alone.
  private final EntityDeletionOrUpdateAdapter<DeviceDbEntity> __deletionAdapterOfDeviceDbEntity;

  // Each SharedSQLiteStatement is compiled once and handed out by acquire, then returned by
  // release. Every acquire must reach its release, which the methods below do in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // The four UPDATE statements change columns of an existing row and never insert one; an address
  // with no row leaves the table unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMinRssi;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxRssi;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProtocolVersion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlgorithmSettings;

  // Sets both columns in one statement, so mean and variance always change together within a
  // single transaction.
  private final SharedSQLiteStatement __preparedStmtOfUpdateRssiMeanAndVariance;

  public DeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceDbEntity = new EntityInsertionAdapter<DeviceDbEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing key makes SQLite delete the
        // old row and write this one. Every column therefore takes the entity's value, with no
        // merging of old fields. The column order here fixes bind indices 1 to 17 below.
        return "INSERT OR REPLACE INTO `device` (`address`,`name`,`version`,`counter`,`activated`,`location`,`show`,`minRssi`,`maxRssi`,`dynamicRssiThreshold`,`rssiThreashold`,`rssiMean`,`rssiVariance`,`protocolVersion`,`touchDisabled`,`proximityDisabled`,`algorithmSettings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDbEntity value) {
        if (value.address == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.address);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.version == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.version);
        }
        // The counter is widened to a long for binding; see the matching read for how it comes
        // back.
        stmt.bindLong(4, value.getCounter());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so these two
        // values round-trip exactly.
        _tmp = value.getActivated() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.location == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.location);
        }
        final int _tmp_1;
        _tmp_1 = value.getShow() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        stmt.bindLong(8, value.getMinRssi());
        stmt.bindLong(9, value.getMaxRssi());
        final int _tmp_2;
        _tmp_2 = value.getDynamicRssiThreshold() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        stmt.bindLong(11, value.getRssiThreashold());
        stmt.bindDouble(12, value.getRssiMean());
        stmt.bindDouble(13, value.getRssiVariance());
        // When the converter yields null, the column holds SQL NULL. The readers then pass null
        // back to the converter's reverse method.
        final String _tmp_3 = __protocolVersionConverter.toString(value.getProtocolVersion());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.getTouchDisabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getProximityDisabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // Same null handling as the protocol version: a null from the converter stores SQL NULL in
        // column 17.
        final String _tmp_6 = __algorithmSettingsConverter.toString(value.getAlgorithmSettings());
        if (_tmp_6 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_6);
        }
      }
    };
    // Binds only the address, so deleting an entity removes whatever row holds that address,
    // whatever its other fields say.
    this.__deletionAdapterOfDeviceDbEntity = new EntityDeletionOrUpdateAdapter<DeviceDbEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `device` WHERE `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceDbEntity value) {
        if (value.address == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.address);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the entity deletion adapter, but bound from a bare address string, so no
        // entity object is needed.
        final String _query = "DELETE FROM device WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMinRssi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The extra newlines and indentation in this SQL text are ignored by SQLite and do not
        // change the statement.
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
    this.__preparedStmtOfUpdateProtocolVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE device\n"
                + "                SET protocolVersion = ? \n"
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

  // Returns an empty list: both converters are created here as fields, so nothing has to be
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final DeviceDbEntity deviceDbEntity) {
    // Rejects this blocking call while a suspending transaction is active, then wraps the insert
    // in its own transaction. If the adapter throws, setTransactionSuccessful is skipped and
    // endTransaction in the finally block rolls the insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the entity through bind above, executes it and
      // releases it.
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
      // handle returns the number of deleted rows, and that count is dropped here. Deleting an
      // entity with no matching row completes silently.
      __deletionAdapterOfDeviceDbEntity.handle(deviceDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String address) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts and released only after
    // endTransaction. This keeps the shared statement out of other calls while this one still uses
    // it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null address binds NULL, and `address = NULL` is never true in SQL, so delete(null)
    // removes nothing.
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so callers cannot tell whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so that the statement is returned even when the execute
      // or the commit throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateMinRssi(final String address, final int minRssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMinRssi.acquire();
    int _argIndex = 1;
    // Index 1 is the new value and index 2 the address, matching the placeholder order in the
    // UPDATE text.
    _stmt.bindLong(_argIndex, minRssi);
    _argIndex = 2;
    // As in delete, a null address matches no row, so the update changes nothing and does not
    // throw.
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMinRssi.release(_stmt);
    }
  }

  @Override
  public void updateMaxRssi(final String address, final int maxRssi) {
    // Same flow as updateMinRssi, against the maxRssi column.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxRssi.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, maxRssi);
    _argIndex = 2;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMaxRssi.release(_stmt);
    }
  }

  @Override
  public void updateProtocolVersion(final String address, final String protocolVersion) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProtocolVersion.acquire();
    int _argIndex = 1;
    // The protocol version is written as the caller's raw string, not through
    // __protocolVersionConverter as insert does. The caller must pass text in the form
    // toProtocolVersion accepts, because every read hands this column to that method.
    if (protocolVersion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, protocolVersion);
    }
    _argIndex = 2;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProtocolVersion.release(_stmt);
    }
  }

  @Override
  public void updateAlgorithmSettings(final String address,
      final AlgorithmSettings algorithmSettings) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlgorithmSettings.acquire();
    int _argIndex = 1;
    // Goes through the same converter as insert, so a row updated here reads back the same way as
    // an inserted one. A null from the converter stores SQL NULL.
    final String _tmp = __algorithmSettingsConverter.toString(algorithmSettings);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlgorithmSettings.release(_stmt);
    }
  }

  @Override
  public void updateRssiMeanAndVariance(final String address, final double rssiMean,
      final double rssiVariance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRssiMeanAndVariance.acquire();
    int _argIndex = 1;
    // Mean goes to index 1, variance to 2 and address to 3, in the order of `SET rssiMean = ?,
    // rssiVariance = ?` and then the WHERE clause.
    _stmt.bindDouble(_argIndex, rssiMean);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, rssiVariance);
    _argIndex = 3;
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRssiMeanAndVariance.release(_stmt);
    }
  }

  @Override
  public Flowable<List<DeviceDbEntity>> getAll() {
    // No ORDER BY, so this query does not define the row order within each emitted list.
    final String _sql = "SELECT * FROM device";
    // Takes a pooled query object with zero arguments. It is kept for the Flowable's lifetime
    // because the same query runs again after every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full list on subscribe and again each time a write invalidates the device table.
    // The false argument means the read is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"device"}, new Callable<List<DeviceDbEntity>>() {
      @Override
      public List<DeviceDbEntity> call() throws Exception {
        // The cursor is closed in the finally block even when mapping throws, so a failed run does
        // not leak it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws, so a
          // dropped or renamed column fails here instead of silently filling defaults.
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
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          // Sized to the row count up front. An empty table yields an empty list, never null.
          final List<DeviceDbEntity> _result = new ArrayList<DeviceDbEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceDbEntity _item;
            _item = new DeviceDbEntity();
            // Nullable string columns are copied straight into public fields, and NULL stays null.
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
            // The counter is read as a 16-bit short, so only values from -32768 to 32767 come back
            // unchanged. For example, a stored 40000 reads as 40000 - 65536 = -25536.
            _item.setCounter(_cursor.getShort(_cursorIndexOfCounter));
            // Any nonzero integer maps to true; a stored 2, for example, reads as true. This
            // matches the 1/0 that insert writes.
            _item.setActivated(_cursor.getInt(_cursorIndexOfActivated) != 0);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _item.location = null;
            } else {
              _item.location = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setShow(_cursor.getInt(_cursorIndexOfShow) != 0);
            _item.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _item.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            _item.setDynamicRssiThreshold(_cursor.getInt(_cursorIndexOfDynamicRssiThreshold) != 0);
            _item.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            // Mean and variance are stored as REAL-bound doubles, the same type
            // updateRssiMeanAndVariance binds.
            _item.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _item.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProtocolVersion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProtocolVersion);
            }
            // A NULL column reaches the converter as null; the converter decides which entity
            // value that becomes.
            _item.setProtocolVersion(__protocolVersionConverter.toProtocolVersion(_tmp));
            _item.setTouchDisabled(_cursor.getInt(_cursorIndexOfTouchDisabled) != 0);
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProximityDisabled) != 0;
            _item.setProximityDisabled(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            // toDeviceConfiguration reads back the text written by the converter's toString in
            // insert and updateAlgorithmSettings.
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_2));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected. The Flowable may
      // run call many times and needs the bound query on each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<DeviceDbEntity>> getAllWithLocation() {
    // The inner join keeps only devices whose location equals a row in the location table and
    // whose show flag is 1, sorted by name. A device with NULL location never matches. A location
    // value present in several location rows makes the device appear once per matching row.
    final String _sql = "SELECT device.* FROM device INNER JOIN location ON device.location = location.location WHERE device.show = 1 ORDER BY device.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes both tables, so adding or removing a location row re-emits even when no device row
    // changed.
    return RxRoom.createFlowable(__db, false, new String[]{"device","location"}, new Callable<List<DeviceDbEntity>>() {
      @Override
      public List<DeviceDbEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookup by bare column name works because the SELECT returns only device.* columns, so
          // no location column shares a name here.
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
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final List<DeviceDbEntity> _result = new ArrayList<DeviceDbEntity>(_cursor.getCount());
          // The row mapping is identical to getAll. A column change in the entity has to be made
          // the same way in every read method of this class.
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
            _item.setActivated(_cursor.getInt(_cursorIndexOfActivated) != 0);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _item.location = null;
            } else {
              _item.location = _cursor.getString(_cursorIndexOfLocation);
            }
            _item.setShow(_cursor.getInt(_cursorIndexOfShow) != 0);
            _item.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _item.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            _item.setDynamicRssiThreshold(_cursor.getInt(_cursorIndexOfDynamicRssiThreshold) != 0);
            _item.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _item.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _item.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProtocolVersion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProtocolVersion);
            }
            _item.setProtocolVersion(__protocolVersionConverter.toProtocolVersion(_tmp));
            _item.setTouchDisabled(_cursor.getInt(_cursorIndexOfTouchDisabled) != 0);
            final boolean _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfProximityDisabled) != 0;
            _item.setProximityDisabled(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            _item.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_2));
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
    // The address is bound when the query is built, so the returned Maybe is fixed to the address
    // passed to this call.
    final String _sql = "SELECT * FROM device WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds NULL and matches no row, so the Maybe completes empty.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // Maybe.fromCallable runs the query once per subscription on the subscribing thread, with no
    // table observation. A null return completes the Maybe without a value instead of signalling
    // an error.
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
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final DeviceDbEntity _result;
          // Only the first row is read; when there is none, the result is null, which becomes an
          // empty Maybe.
          if(_cursor.moveToFirst()) {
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
            _result.setActivated(_cursor.getInt(_cursorIndexOfActivated) != 0);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _result.location = null;
            } else {
              _result.location = _cursor.getString(_cursorIndexOfLocation);
            }
            _result.setShow(_cursor.getInt(_cursorIndexOfShow) != 0);
            _result.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _result.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            _result.setDynamicRssiThreshold(_cursor.getInt(_cursorIndexOfDynamicRssiThreshold) != 0);
            _result.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _result.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _result.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProtocolVersion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProtocolVersion);
            }
            _result.setProtocolVersion(__protocolVersionConverter.toProtocolVersion(_tmp));
            _result.setTouchDisabled(_cursor.getInt(_cursorIndexOfTouchDisabled) != 0);
            _result.setProximityDisabled(_cursor.getInt(_cursorIndexOfProximityDisabled) != 0);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_1));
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
        // Releases the pooled query when the callable is garbage-collected. Each subscription
        // reuses the same bound query, so it cannot be released after the first run.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<DeviceDbEntity> getDeviceFlowable(final String address) {
    // Same query and binding as getDevice, but the result is delivered as an observing Flowable.
    final String _sql = "SELECT * FROM device WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // RxRoom skips a null result, so while no row has this address the Flowable emits nothing. It
    // emits once the row appears, and again after every later write to the device table, including
    // writes to other devices' rows.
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
          final int _cursorIndexOfProtocolVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "protocolVersion");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final DeviceDbEntity _result;
          // The mapping matches getDevice; the two methods differ only in how the result is
          // delivered.
          if(_cursor.moveToFirst()) {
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
            _result.setActivated(_cursor.getInt(_cursorIndexOfActivated) != 0);
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _result.location = null;
            } else {
              _result.location = _cursor.getString(_cursorIndexOfLocation);
            }
            _result.setShow(_cursor.getInt(_cursorIndexOfShow) != 0);
            _result.setMinRssi(_cursor.getInt(_cursorIndexOfMinRssi));
            _result.setMaxRssi(_cursor.getInt(_cursorIndexOfMaxRssi));
            _result.setDynamicRssiThreshold(_cursor.getInt(_cursorIndexOfDynamicRssiThreshold) != 0);
            _result.setRssiThreashold(_cursor.getInt(_cursorIndexOfRssiThreashold));
            _result.setRssiMean(_cursor.getDouble(_cursorIndexOfRssiMean));
            _result.setRssiVariance(_cursor.getDouble(_cursorIndexOfRssiVariance));
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProtocolVersion)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProtocolVersion);
            }
            _result.setProtocolVersion(__protocolVersionConverter.toProtocolVersion(_tmp));
            _result.setTouchDisabled(_cursor.getInt(_cursorIndexOfTouchDisabled) != 0);
            _result.setProximityDisabled(_cursor.getInt(_cursorIndexOfProximityDisabled) != 0);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            _result.setAlgorithmSettings(__algorithmSettingsConverter.toDeviceConfiguration(_tmp_1));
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
        // Same release rule as the other Flowables: the bound query lives until this callable is
        // collected.
        _statement.release();
      }
    });
  }
}
