/*
 * Reads and writes device rows in the bt_device_entity table through Room, mapping each row to and
 * from BtDeviceEntity. Writes come in three shapes: whole-entity insert and delete through
 * adapters, blocking single-purpose updates keyed by address, and RxJava Completables keyed by id
 * or location that do nothing until subscribed. Every write opens its own transaction on the
 * shared RoomDatabase, and each reusable statement follows the same order: acquire, bind, execute
 * inside the transaction, release. Reads run a query, resolve column indices once per run, and
 * then build entities field by field, decoding 1/0 integers to booleans and the algorithmSettings
 * text through one shared converter.
 */
package com.nn.datastore.database.btDevice;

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

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one compiled-statement wrapper per write query for the whole life of the instance, all
 * tied to the single database passed to the constructor, so an instance serves exactly that
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BtDeviceDao_Impl implements BtDeviceDao {
  // Every transaction and query in this class goes through this database; each write method begins
  // and ends its own transaction on it.
  private final RoomDatabase __db;

  // A single converter instance serves both directions: toString when binding algorithmSettings in
  // insert and updateAlgorithmSettings, and toDeviceConfiguration when rebuilding entities in
  // every read method.
  private final AlgorithmSettingsConverter __algorithmSettingsConverter = new AlgorithmSettingsConverter();

  // Binds all eighteen columns of an entity for INSERT OR REPLACE; only insert uses it.
  private final EntityInsertionAdapter<BtDeviceEntity> __insertionAdapterOfBtDeviceEntity;

  // Matches rows by id alone, so no other field of the entity passed in affects which row is
  // deleted.
  private final EntityDeletionOrUpdateAdapter<BtDeviceEntity> __deletionAdapterOfBtDeviceEntity;

  // Each SharedSQLiteStatement below wraps one fixed SQL text; acquire hands out a compiled
  // statement that may be reused across calls, so every acquire is paired with a release in a
  // finally block, letting the next caller take it even after a failure.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMinRssi;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMaxRssi;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlgorithmSettings;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRssiMeanAndVariance;

  // Unlike the other update statements, this one matches on the location text column, not on
  // address or id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceForeignKeys;

  private final SharedSQLiteStatement __preparedStmtOfChangeDeviceName;

  private final SharedSQLiteStatement __preparedStmtOfChangeRssiThreshold;

  private final SharedSQLiteStatement __preparedStmtOfSetDynamicRssiThreshold;

  private final SharedSQLiteStatement __preparedStmtOfSetDeviceActivated;

  private final SharedSQLiteStatement __preparedStmtOfSetProximityDisabled;

  private final SharedSQLiteStatement __preparedStmtOfSetTouchDisabled;

  // Builds every adapter and statement wrapper up front; the SQL text is only compiled when a
  // statement is first acquired, so construction itself does no database work.
  public BtDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBtDeviceEntity = new EntityInsertionAdapter<BtDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder order fixes the bind indices in bind below: position 1 is locationId and
        // position 18 is id, so adding a column means updating the list and every index after it.
        // The id goes through nullif(?, 0): an entity whose id is still 0 is written with a NULL
        // id, any other id is written as given. OR REPLACE then removes any existing row that
        // conflicts on a unique key before writing the new one, instead of failing the insert.
        return "INSERT OR REPLACE INTO `bt_device_entity` (`locationId`,`location`,`address`,`name`,`version`,`counter`,`activated`,`show`,`minRssi`,`maxRssi`,`dynamicRssiThreshold`,`rssiThreshold`,`rssiMean`,`rssiVariance`,`touchDisabled`,`proximityDisabled`,`algorithmSettings`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BtDeviceEntity value) {
        // locationId is the only nullable numeric field; a null Long goes in as SQL NULL, because
        // passing it straight to bindLong would unbox null and throw NullPointerException.
        if (value.getLocationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocationId());
        }
        stmt.bindString(2, value.getLocation());
        stmt.bindString(3, value.getAddress());
        stmt.bindString(4, value.getName());
        stmt.bindString(5, value.getVersion());
        // counter is widened to long for binding; the read methods take it back with getShort.
        stmt.bindLong(6, value.getCounter());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; every read path maps any non-zero
        // value back to true.
        _tmp = value.getActivated() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShow() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        stmt.bindLong(9, value.getMinRssi());
        stmt.bindLong(10, value.getMaxRssi());
        final int _tmp_2;
        _tmp_2 = value.getDynamicRssiThreshold() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        stmt.bindLong(12, value.getRssiThreshold());
        // Mean and variance are the only double columns in the row; they are bound and read back
        // as doubles.
        stmt.bindDouble(13, value.getRssiMean());
        stmt.bindDouble(14, value.getRssiVariance());
        final int _tmp_3;
        _tmp_3 = value.getTouchDisabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getProximityDisabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final String _tmp_5;
        // The converter may return null, which is stored as SQL NULL; the read methods then hand
        // that null string back to toDeviceConfiguration.
        _tmp_5 = __algorithmSettingsConverter.toString(value.getAlgorithmSettings());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        // Bound last to match the trailing nullif(?, 0) placeholder, so an id of 0 here becomes
        // NULL in the row.
        stmt.bindLong(18, value.getId());
      }
    };
    // Used only by delete(BtDeviceEntity); handle binds the entity's id and runs this statement
    // once.
    this.__deletionAdapterOfBtDeviceEntity = new EntityDeletionOrUpdateAdapter<BtDeviceEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `bt_device_entity` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, BtDeviceEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Removes every row whose address equals the bound text, in contrast to the entity delete
    // above, which matches on id.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM bt_device_entity \n"
                + "            WHERE address = ?\n"
                + "        ";
        return _query;
      }
    };
    // minRssi and maxRssi each have their own statement, so updating one bound never touches the
    // other, and nothing here keeps minRssi at or below maxRssi.
    this.__preparedStmtOfUpdateMinRssi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE bt_device_entity\n"
                + "                SET minRssi = ? \n"
                + "                WHERE address = ?\n"
                + "         ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMaxRssi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE bt_device_entity\n"
                + "                SET maxRssi = ? \n"
                + "                WHERE address = ?\n"
                + "        ";
        return _query;
      }
    };
    // The whole serialized settings value is replaced; nothing is merged with what the row already
    // holds.
    this.__preparedStmtOfUpdateAlgorithmSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE bt_device_entity\n"
                + "                SET algorithmSettings = ?\n"
                + "                WHERE address = ?\n"
                + "        ";
        return _query;
      }
    };
    // Mean and variance change in one statement inside one transaction, so a reader never sees one
    // new value paired with the other old one.
    this.__preparedStmtOfUpdateRssiMeanAndVariance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "                UPDATE bt_device_entity\n"
                + "                SET rssiMean = ?, rssiVariance = ? \n"
                + "                WHERE address = ?\n"
                + "        ";
        return _query;
      }
    };
    // Because the match is on location text, one call can set locationId on many rows; for example
    // three devices whose location equals the bound text all receive the same locationId.
    this.__preparedStmtOfUpdateDeviceForeignKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET locationId = ?\n"
                + "            WHERE location = ?\n"
                + "        ";
        return _query;
      }
    };
    // This and every statement after it is keyed by id and used by a Completable method, while
    // each address-keyed statement above backs a blocking method.
    this.__preparedStmtOfChangeDeviceName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET name = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    // Writing a fixed threshold also clears dynamicRssiThreshold on the same row: after
    // changeRssiThreshold(5, -70), row 5 holds rssiThreshold -70 with dynamic mode off, and
    // turning dynamic mode back on needs a separate setDynamicRssiThreshold call.
    this.__preparedStmtOfChangeRssiThreshold = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET rssiThreshold = ?,\n"
                + "                dynamicRssiThreshold = 0\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    // Only the flag changes; rssiThreshold keeps whatever value was last written, so switching
    // dynamic mode off again leaves the earlier fixed value in place.
    this.__preparedStmtOfSetDynamicRssiThreshold = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET dynamicRssiThreshold = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    // This and the two statements after it share one shape: a single boolean column bound as 1 or
    // 0, matched on id.
    this.__preparedStmtOfSetDeviceActivated = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET activated = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfSetProximityDisabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET proximityDisabled = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfSetTouchDisabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE bt_device_entity\n"
                + "            SET touchDisabled = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  // Nothing is written until the Single is subscribed, and each subscription inserts again. The
  // emitted value is what insertAndReturnId reports for the written row; unlike the blocking
  // methods, no suspending-transaction check runs first.
  @Override
  public Single<Long> insert(final BtDeviceEntity deviceDbEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Commit pattern shared by every write: setTransactionSuccessful runs only after the
        // statement succeeds and endTransaction sits in finally, so an exception rolls the write
        // back and, here, reaches the Single's subscriber as an error.
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfBtDeviceEntity.insertAndReturnId(deviceDbEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs on the calling thread and blocks until the delete has committed; an entity whose id
  // matches no row deletes nothing and raises no error.
  @Override
  public void delete(final BtDeviceEntity deviceDbEntity) {
    // Room's check that rejects this blocking call when it is made inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBtDeviceEntity.handle(deviceDbEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String address) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the try, and released in the outer finally only
    // after endTransaction, so it goes back to the wrapper once it is no longer in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, address);
    try {
      __db.beginTransaction();
      try {
        // The affected row count is discarded, so the caller cannot tell whether any row matched.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Bind indices follow the placeholder order in the SQL, not the parameter order: rssi goes to
  // index 1 and address to index 2 even though address comes first in the signature.
  @Override
  public void updateMinRssi(final String address, final int rssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMinRssi.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfUpdateMinRssi.release(_stmt);
    }
  }

  // Same steps as updateMinRssi but for maxRssi; every row with this address is changed.
  @Override
  public void updateMaxRssi(final String address, final int rssi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMaxRssi.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfUpdateMaxRssi.release(_stmt);
    }
  }

  // The settings are serialized before the transaction begins; a null result from the converter
  // sets the column to NULL.
  @Override
  public void updateAlgorithmSettings(final String address,
      final AlgorithmSettings algorithmSettings) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlgorithmSettings.acquire();
    int _argIndex = 1;
    final String _tmp;
    _tmp = __algorithmSettingsConverter.toString(algorithmSettings);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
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
      __preparedStmtOfUpdateAlgorithmSettings.release(_stmt);
    }
  }

  // Three binds in SQL order: mean at 1, variance at 2, address at 3.
  @Override
  public void updateRssiMeanAndVariance(final String address, final double rssiMean,
      final double rssiVariance) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRssiMeanAndVariance.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, rssiMean);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, rssiVariance);
    _argIndex = 3;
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
      __preparedStmtOfUpdateRssiMeanAndVariance.release(_stmt);
    }
  }

  // Deferred until subscription, and each subscription repeats the update with the same location
  // and locationId. It completes normally even when no row's location matches.
  @Override
  public Completable updateDeviceForeignKeys(final String location, final long locationId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquiring inside call means each subscription takes its own statement from the wrapper
        // and hands it back in the finally below before completing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeviceForeignKeys.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, locationId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, location);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDeviceForeignKeys.release(_stmt);
        }
        // Completable.fromCallable ignores the returned value, so null here just marks success.
        return null;
      }
    });
  }

  // Renames the row with this id; an unknown id completes without error and changes nothing.
  @Override
  public Completable changeDeviceName(final long deviceId, final String deviceName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeDeviceName.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, deviceName);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfChangeDeviceName.release(_stmt);
        }
        return null;
      }
    });
  }

  // Only the threshold and the id are bound; resetting dynamicRssiThreshold needs no bind because
  // the 0 is a literal in the SQL.
  @Override
  public Completable changeRssiThreshold(final long deviceId, final int newThreshold) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeRssiThreshold.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newThreshold);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfChangeRssiThreshold.release(_stmt);
        }
        return null;
      }
    });
  }

  // true is written as 1 and false as 0; nothing else in the row changes.
  @Override
  public Completable setDynamicRssiThreshold(final long deviceId,
      final boolean dynamicRssiThresholdOn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDynamicRssiThreshold.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = dynamicRssiThresholdOn ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDynamicRssiThreshold.release(_stmt);
        }
        return null;
      }
    });
  }

  // Matched on id; any non-zero stored value reads back as activated.
  @Override
  public Completable setDeviceActivated(final long deviceId, final boolean isActivated) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetDeviceActivated.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isActivated ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetDeviceActivated.release(_stmt);
        }
        return null;
      }
    });
  }

  // Same pattern as setDeviceActivated, applied to proximityDisabled.
  @Override
  public Completable setProximityDisabled(final long deviceId, final boolean isProximityDisabled) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetProximityDisabled.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isProximityDisabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetProximityDisabled.release(_stmt);
        }
        return null;
      }
    });
  }

  // Same pattern as setDeviceActivated, applied to touchDisabled.
  @Override
  public Completable setTouchDisabled(final long deviceId, final boolean isTouchDisabled) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetTouchDisabled.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isTouchDisabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, deviceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetTouchDisabled.release(_stmt);
        }
        return null;
      }
    });
  }

  // Emits the whole table as a list, then again each time Room reports a change to
  // bt_device_entity; each emission is a new list from a fresh query, and an empty table emits an
  // empty list.
  @Override
  public Flowable<List<BtDeviceEntity>> getAll() {
    final String _sql = "\n"
            + "            SELECT * FROM bt_device_entity\n"
            + "        ";
    // Built once per getAll call and reused by every re-query of the Flowable, which is why it is
    // released in finalize below and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction; the array names the tables whose
    // changes trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[] {"bt_device_entity"}, new Callable<List<BtDeviceEntity>>() {
      @Override
      public List<BtDeviceEntity> call() throws Exception {
        // false asks for no copied cursor and null supplies no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once per run, not per row; a missing column makes
          // getColumnIndexOrThrow throw, and the error reaches the subscriber.
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Sized from the row count so the list does not grow while rows are added.
          final List<BtDeviceEntity> _result = new ArrayList<BtDeviceEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BtDeviceEntity _item;
            final Long _tmpLocationId;
            // isNull is checked first so a NULL locationId becomes a null Long rather than a
            // number.
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            final boolean _tmpActivated;
            final int _tmp;
            // Any non-zero integer decodes to true: a stored 1 or 2 both read as true, and only 0
            // reads as false.
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            final String _tmp_5;
            // A NULL settings column reaches toDeviceConfiguration as null, so that method decides
            // what the entity holds when no settings were stored.
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_5);
            // The constructor takes every column except id, so the row id only reaches the entity
            // through the setId call that follows.
            _item = new BtDeviceEntity(_tmpLocationId,_tmpLocation,_tmpAddress,_tmpName,_tmpVersion,_tmpCounter,_tmpActivated,_tmpShow,_tmpMinRssi,_tmpMaxRssi,_tmpDynamicRssiThreshold,_tmpRssiThreshold,_tmpRssiMean,_tmpRssiVariance,_tmpTouchDisabled,_tmpProximityDisabled,_tmpAlgorithmSettings);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          // The cursor is closed in finally whether mapping finishes or throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the garbage collector finalizes this callable, so the
      // release follows the callable's lifetime and not unsubscription or any single run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists only rows with show = 1 whose locationId matches an existing location_entity id, sorted
  // by name. The inner join drops devices with a NULL locationId or one that points at no
  // location: a shown device with locationId 3 appears only while location 3 exists.
  @Override
  public Flowable<List<BtDeviceEntity>> getAllWithLocation() {
    final String _sql = "\n"
            + "            SELECT bd.* \n"
            + "            FROM bt_device_entity bd\n"
            + "            INNER JOIN location_entity l ON bd.locationId = l.id \n"
            + "            WHERE bd.show = 1 ORDER BY bd.name\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches both tables, so adding or removing a location reruns the query and can add or drop
    // devices even when bt_device_entity itself is unchanged.
    return RxRoom.createFlowable(__db, false, new String[] {"bt_device_entity","location_entity"}, new Callable<List<BtDeviceEntity>>() {
      @Override
      public List<BtDeviceEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Selecting bd.* returns only device columns, so these name lookups, id included,
          // resolve to bt_device_entity columns and never to location_entity ones.
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<BtDeviceEntity> _result = new ArrayList<BtDeviceEntity>(_cursor.getCount());
          // Rows arrive already ordered by name, and adding them in turn keeps that order in the
          // list.
          while(_cursor.moveToNext()) {
            final BtDeviceEntity _item;
            final Long _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_5);
            // Decoding matches getAll column for column; a change to the entity's columns has to
            // be made in every read method here.
            _item = new BtDeviceEntity(_tmpLocationId,_tmpLocation,_tmpAddress,_tmpName,_tmpVersion,_tmpCounter,_tmpActivated,_tmpShow,_tmpMinRssi,_tmpMaxRssi,_tmpDynamicRssiThreshold,_tmpRssiThreshold,_tmpRssiMean,_tmpRssiVariance,_tmpTouchDisabled,_tmpProximityDisabled,_tmpAlgorithmSettings);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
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

  // The address is bound when getDevice is called, while the query runs again on each
  // subscription. Maybe.fromCallable turns a null result into completion without a value, so an
  // unknown address completes empty instead of failing.
  @Override
  public Maybe<BtDeviceEntity> getDevice(final String address) {
    final String _sql = "\n"
            + "            SELECT * FROM bt_device_entity \n"
            + "            WHERE address = ?\n"
            + "        ";
    // One argument slot, filled with the address just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    return Maybe.fromCallable(new Callable<BtDeviceEntity>() {
      @Override
      public BtDeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final BtDeviceEntity _result;
          // Only the first row is read; if several rows share the address the rest are ignored,
          // and with no ORDER BY nothing fixes which row comes first.
          if (_cursor.moveToFirst()) {
            final Long _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_5);
            _result = new BtDeviceEntity(_tmpLocationId,_tmpLocation,_tmpAddress,_tmpName,_tmpVersion,_tmpCounter,_tmpActivated,_tmpShow,_tmpMinRssi,_tmpMaxRssi,_tmpDynamicRssiThreshold,_tmpRssiThreshold,_tmpRssiMean,_tmpRssiVariance,_tmpTouchDisabled,_tmpProximityDisabled,_tmpAlgorithmSettings);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            // No matching row gives null, which the Maybe reports as empty completion.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same lifetime rule as the other read methods: the query is released only when this
      // callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the device with this address, then reruns after each change to bt_device_entity,
  // including changes to other rows, so the same values can be emitted again.
  @Override
  public Flowable<BtDeviceEntity> getDeviceFlowable(final String address) {
    final String _sql = "\n"
            + "            SELECT * FROM bt_device_entity \n"
            + "            WHERE address = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    // When no row matches, call returns null; RxRoom runs the callable through a Maybe, so that
    // run emits nothing instead of an error and the Flowable waits for the next change.
    return RxRoom.createFlowable(__db, false, new String[] {"bt_device_entity"}, new Callable<BtDeviceEntity>() {
      @Override
      public BtDeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
          final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfMinRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "minRssi");
          final int _cursorIndexOfMaxRssi = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRssi");
          final int _cursorIndexOfDynamicRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicRssiThreshold");
          final int _cursorIndexOfRssiThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiThreshold");
          final int _cursorIndexOfRssiMean = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiMean");
          final int _cursorIndexOfRssiVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "rssiVariance");
          final int _cursorIndexOfTouchDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "touchDisabled");
          final int _cursorIndexOfProximityDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "proximityDisabled");
          final int _cursorIndexOfAlgorithmSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "algorithmSettings");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final BtDeviceEntity _result;
          // As in getDevice, only the first matching row is mapped.
          if (_cursor.moveToFirst()) {
            final Long _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            final short _tmpCounter;
            _tmpCounter = _cursor.getShort(_cursorIndexOfCounter);
            final boolean _tmpActivated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActivated);
            _tmpActivated = _tmp != 0;
            final boolean _tmpShow;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShow);
            _tmpShow = _tmp_1 != 0;
            final int _tmpMinRssi;
            _tmpMinRssi = _cursor.getInt(_cursorIndexOfMinRssi);
            final int _tmpMaxRssi;
            _tmpMaxRssi = _cursor.getInt(_cursorIndexOfMaxRssi);
            final boolean _tmpDynamicRssiThreshold;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDynamicRssiThreshold);
            _tmpDynamicRssiThreshold = _tmp_2 != 0;
            final int _tmpRssiThreshold;
            _tmpRssiThreshold = _cursor.getInt(_cursorIndexOfRssiThreshold);
            final double _tmpRssiMean;
            _tmpRssiMean = _cursor.getDouble(_cursorIndexOfRssiMean);
            final double _tmpRssiVariance;
            _tmpRssiVariance = _cursor.getDouble(_cursorIndexOfRssiVariance);
            final boolean _tmpTouchDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTouchDisabled);
            _tmpTouchDisabled = _tmp_3 != 0;
            final boolean _tmpProximityDisabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfProximityDisabled);
            _tmpProximityDisabled = _tmp_4 != 0;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAlgorithmSettings)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfAlgorithmSettings);
            }
            final AlgorithmSettings _tmpAlgorithmSettings;
            _tmpAlgorithmSettings = __algorithmSettingsConverter.toDeviceConfiguration(_tmp_5);
            _result = new BtDeviceEntity(_tmpLocationId,_tmpLocation,_tmpAddress,_tmpName,_tmpVersion,_tmpCounter,_tmpActivated,_tmpShow,_tmpMinRssi,_tmpMaxRssi,_tmpDynamicRssiThreshold,_tmpRssiThreshold,_tmpRssiMean,_tmpRssiVariance,_tmpTouchDisabled,_tmpProximityDisabled,_tmpAlgorithmSettings);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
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
        // Ties the query's release to this callable being finalized, not to unsubscribing.
        _statement.release();
      }
    });
  }

  // Empty because no converter has to be supplied to Room from outside; the one this class uses is
  // created in its own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
