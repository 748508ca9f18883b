/*
 * Opens the SQLite file for the widget database and checks it on every open. createOpenHelper
 * wraps a delegate in a RoomOpenHelper: the delegate creates or drops the two widget tables, runs
 * registered callbacks, and compares the live schema with the expected one. The invalidation
 * tracker watches both tables, clearAllTables empties them in one transaction, and widgetDao hands
 * out one lazily built DAO.
 */
package cz.ixnenia.android.mobileKeyAndroid.repository;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao;
import cz.ixnenia.android.mobileKeyAndroid.repository.widget.dao.WidgetDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for AppDatabase (version 2): the home-screen widgets' doors, one table for the
 * single widgets (keyed by widget id) and one for the collection widgets (one row per door).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile lets widgetDao read it without the lock once it is set.
  private volatile WidgetDao _widgetDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 2 is compared with the file's stored version to choose between creating, migrating
    // and plain opening; the hash strings passed below are checked against the one stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // widget_id is the primary key, so each single widget has at most one door row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `single_widget_device` (`widget_id` INTEGER NOT NULL, `mac` TEXT NOT NULL, PRIMARY KEY(`widget_id`))");
        // Rows here carry their own auto-increment id, so one widget_id can repeat across many
        // rows, one per door.
        db.execSQL("CREATE TABLE IF NOT EXISTS `collection_widget_device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `widget_id` INTEGER NOT NULL, `mac` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash is written with INSERT OR REPLACE, so recreating the tables keeps a single row
        // for it; the identity check on open reads it back.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d3e365114c6fc8b53e2d52adde1ce23')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration: the widget tables are dropped first, then each
        // registered callback hears onDestructiveMigration with the same database.
        db.execSQL("DROP TABLE IF EXISTS `single_widget_device`");
        db.execSQL("DROP TABLE IF EXISTS `collection_widget_device`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables when the file is new, so callbacks see the empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database and its invalidation tracker are set before user callbacks run, so queries
        // made from onOpen callbacks already work and get tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step and removes Room's FTS sync triggers from the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each Column gives name, type, not-null and primary key position: widget_id is key
        // position 1, while mac has 0, meaning it is not in the key; there are no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsSingleWidgetDevice = new HashMap<String, TableInfo.Column>(2);
        _columnsSingleWidgetDevice.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSingleWidgetDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSingleWidgetDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSingleWidgetDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSingleWidgetDevice = new TableInfo("single_widget_device", _columnsSingleWidgetDevice, _foreignKeysSingleWidgetDevice, _indicesSingleWidgetDevice);
        // Reads the table as it exists in the file; any difference in columns, types, nullability
        // or key order fails the check.
        final TableInfo _existingSingleWidgetDevice = TableInfo.read(db, "single_widget_device");
        if (!_infoSingleWidgetDevice.equals(_existingSingleWidgetDevice)) {
          // A false result carries both descriptions, and the open fails with this text.
          return new RoomOpenHelper.ValidationResult(false, "single_widget_device(cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.SingleWidgetDeviceDbEntity).\n"
                  + " Expected:\n" + _infoSingleWidgetDevice + "\n"
                  + " Found:\n" + _existingSingleWidgetDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsCollectionWidgetDevice = new HashMap<String, TableInfo.Column>(3);
        // Here id alone is the key; widget_id and mac are required but not keyed, matching the
        // CREATE TABLE above.
        _columnsCollectionWidgetDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionWidgetDevice.put("widget_id", new TableInfo.Column("widget_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionWidgetDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionWidgetDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionWidgetDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionWidgetDevice = new TableInfo("collection_widget_device", _columnsCollectionWidgetDevice, _foreignKeysCollectionWidgetDevice, _indicesCollectionWidgetDevice);
        final TableInfo _existingCollectionWidgetDevice = TableInfo.read(db, "collection_widget_device");
        if (!_infoCollectionWidgetDevice.equals(_existingCollectionWidgetDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "collection_widget_device(cz.ixnenia.android.mobileKeyAndroid.repository.widget.dto.db.CollectionWidgetDeviceDbEntity).\n"
                  + " Expected:\n" + _infoCollectionWidgetDevice + "\n"
                  + " Found:\n" + _existingCollectionWidgetDevice);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2d3e365114c6fc8b53e2d52adde1ce23", "2d3e365114c6fc8b53e2d52adde1ce23");
    // The file name comes from the configuration, and the factory there builds the helper that
    // calls back into RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Changes to either named table notify their observers; with no FTS shadow tables or views,
    // both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "single_widget_device","collection_widget_device");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database allows main-thread queries, since the deletes
    // and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either throws, endTransaction rolls back and no
      // table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `single_widget_device`");
      _db.execSQL("DELETE FROM `collection_widget_device`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file;
      // VACUUM runs only outside any outer transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes WidgetDao_Impl reports, so Room can check that they were
    // supplied.
    _typeConvertersMap.put(WidgetDao.class, WidgetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both collections stay empty: this database declares no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public WidgetDao widgetDao() {
    // The fast path skips the lock once the DAO exists; inside the lock the null check repeats, so
    // two racing threads build only one instance.
    if (_widgetDao != null) {
      return _widgetDao;
    } else {
      synchronized(this) {
        if(_widgetDao == null) {
          _widgetDao = new WidgetDao_Impl(this);
        }
        return _widgetDao;
      }
    }
  }
}
