/*
 * Stores and reads location rows in the location_entity table through Room and SQLite. Each row
 * holds an id, a location string, a display name and three encrypted values (keyId, pubKey,
 * authId), and each encrypted value is split into initialization vector, salt and ciphertext blob
 * columns. The constructor builds one insertion adapter and five reusable write statements against
 * the shared RoomDatabase; write methods acquire a statement, bind arguments in placeholder order,
 * run it inside a transaction and release it in finally. Read methods bind a RoomSQLiteQuery when
 * they are called and rebuild LocationEntity objects from the cursor each time the returned RxJava
 * source runs. insert and renameLocation wait until subscription, while delete and the two key
 * updates run at once on the calling thread.
 */
package com.nn.datastore.database.location;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.ixnenia.android.my2nbase.util.encryption.EncryptionDataDb;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements LocationDao on top of one RoomDatabase. Every field is final and set in the
 * constructor, so an instance holds only statement caches and no row data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  // Shared by every method. It is the target for the transactions and for the table-change
  // tracking that drives the Flowable and Observable queries.
  private final RoomDatabase __db;

  // Turns a LocationEntity into the twelve bound values of the INSERT OR REPLACE statement; only
  // insert uses it.
  private final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

  // Each SharedSQLiteStatement caches one compiled statement that acquire hands out and release
  // hands back. If a second caller acquires while the first still holds it, Room builds a separate
  // statement for that caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLocation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Rewrites only the keyId and pubKey columns of rows matched by location string, so the authId
  // columns keep their stored values.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocationKey;

  // Rewrites all nine encrypted-value columns of the row matched by its id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAccessKeys;

  // Changes only locationName, matching rows by location string.
  private final SharedSQLiteStatement __preparedStmtOfRenameLocation;

  // Only wires up the adapter and statements. No SQL is compiled or run here, because each
  // createQuery is called later, when its statement is first acquired.
  public LocationDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores NULL when getId() is 0, which leaves key assignment to the database
        // instead of writing id 0. For example, an entity with id 0 is inserted as a new row,
        // while an entity with id 7 replaces any existing row that conflicts with it on a unique
        // key.
        return "INSERT OR REPLACE INTO `location_entity` (`id`,`location`,`locationName`,`keyId_initializationVector`,`keyId_salt`,`keyId_encryptedString`,`pubKey_initializationVector`,`pubKey_salt`,`pubKey_encryptedString`,`authId_initializationVector`,`authId_salt`,`authId_encryptedString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        // Indexes 1 to 12 follow the column list in createQuery, so moving a column there requires
        // moving its bind here.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getLocation());
        stmt.bindString(3, value.getLocationName());
        // Each EncryptionDataDb fills three consecutive slots in the order initialization vector,
        // salt, ciphertext: keyId uses 4 to 6, pubKey 7 to 9 and authId 10 to 12. The getters are
        // dereferenced directly, so the entity must carry all three encrypted values or binding
        // throws NullPointerException.
        final EncryptionDataDb _tmpKeyId_initializationVector = value.getEncryptedKeyId();
        stmt.bindBlob(4, _tmpKeyId_initializationVector.getInitializationVector());
        stmt.bindBlob(5, _tmpKeyId_initializationVector.getSalt());
        stmt.bindBlob(6, _tmpKeyId_initializationVector.getEncryptedString());
        final EncryptionDataDb _tmpPubKey_initializationVector = value.getEncryptedPubKey();
        stmt.bindBlob(7, _tmpPubKey_initializationVector.getInitializationVector());
        stmt.bindBlob(8, _tmpPubKey_initializationVector.getSalt());
        stmt.bindBlob(9, _tmpPubKey_initializationVector.getEncryptedString());
        final EncryptionDataDb _tmpAuthId_initializationVector = value.getEncryptedAuthId();
        stmt.bindBlob(10, _tmpAuthId_initializationVector.getInitializationVector());
        stmt.bindBlob(11, _tmpAuthId_initializationVector.getSalt());
        stmt.bindBlob(12, _tmpAuthId_initializationVector.getEncryptedString());
      }
    };
    this.__preparedStmtOfDeleteByLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM location_entity \n"
                + "            WHERE location = (?)\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM location_entity \n"
                + "            WHERE id = (?)\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocationKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE location_entity \n"
                + "            SET keyId_initializationVector = ?,\n"
                + "                keyId_salt = ?,\n"
                + "                keyId_encryptedString = ?,\n"
                + "                pubKey_initializationVector = ?,\n"
                + "                pubKey_salt = ?,\n"
                + "                pubKey_encryptedString = ?\n"
                + "            WHERE location = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAccessKeys = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE location_entity \n"
                + "            SET keyId_initializationVector = ?,\n"
                + "                keyId_salt = ?,\n"
                + "                keyId_encryptedString = ?,\n"
                + "                pubKey_initializationVector = ?,\n"
                + "                pubKey_salt = ?,\n"
                + "                pubKey_encryptedString = ?,\n"
                + "                authId_initializationVector = ?,\n"
                + "                authId_salt = ?,\n"
                + "                authId_encryptedString = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfRenameLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            UPDATE location_entity \n"
                + "            SET locationName = ?\n"
                + "            WHERE location = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  // Nothing touches the database until the Single is subscribed. Each subscription runs one insert
  // in its own transaction and emits the rowid returned by insertAndReturnId.
  @Override
  public Single<Long> insert(final LocationEntity locationDbEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // For an entity with id 0, this is the key the database assigned to the new row.
          final long _result = __insertionAdapterOfLocationEntity.insertAndReturnId(locationDbEntity);
          // Marking success before endTransaction makes the insert commit. If insertAndReturnId
          // throws, finally ends the transaction without this mark, so the insert rolls back and
          // the Single signals the error.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs synchronously on the calling thread and removes every row whose location equals the
  // argument. Having no matching row is not an error, and nothing is reported back.
  @Override
  public void delete(final String location) {
    // Throws if the current thread is inside a suspending transaction, which blocking DAO calls
    // like this one must not join.
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the try. The outer finally returns the statement to its cache
    // even when the delete or the transaction throws, so the cache is never left holding a locked
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLocation.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, location);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, and this method discards it.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByLocation.release(_stmt);
    }
  }

  // Follows the same steps as delete(String) but matches the id column. An id with no row changes
  // nothing.
  @Override
  public void delete(final long locationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, locationId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Replaces the keyId and pubKey triples of every row with the given location in one transaction.
  // locationName and authId stay unchanged.
  @Override
  public void updateLocationKey(final String location, final byte[] keyId_initializationVector,
      final byte[] keyId_salt, final byte[] keyId_encryptedString,
      final byte[] pubKey_initializationVector, final byte[] pubKey_salt,
      final byte[] pubKey_encryptedString) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocationKey.acquire();
    int _argIndex = 1;
    // Slots 1 to 6 follow the SET list, keyId first and then pubKey. The location for WHERE is
    // bound last at slot 7, even though it is the first parameter.
    _stmt.bindBlob(_argIndex, keyId_initializationVector);
    _argIndex = 2;
    _stmt.bindBlob(_argIndex, keyId_salt);
    _argIndex = 3;
    _stmt.bindBlob(_argIndex, keyId_encryptedString);
    _argIndex = 4;
    _stmt.bindBlob(_argIndex, pubKey_initializationVector);
    _argIndex = 5;
    _stmt.bindBlob(_argIndex, pubKey_salt);
    _argIndex = 6;
    _stmt.bindBlob(_argIndex, pubKey_encryptedString);
    _argIndex = 7;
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
      __preparedStmtOfUpdateLocationKey.release(_stmt);
    }
  }

  // Replaces all three encrypted triples of the row with this id. When no row has that id, zero
  // rows are updated and no error is raised.
  @Override
  public void updateAccessKeys(final long id, final byte[] authId_initializationVector,
      final byte[] authId_salt, final byte[] authId_encryptedString,
      final byte[] keyId_initializationVector, final byte[] keyId_salt,
      final byte[] keyId_encryptedString, final byte[] pubKey_initializationVector,
      final byte[] pubKey_salt, final byte[] pubKey_encryptedString) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAccessKeys.acquire();
    int _argIndex = 1;
    // Bind order follows the SQL, not the parameter list. authId comes first as an argument but
    // goes into slots 7 to 9, after keyId (1 to 3) and pubKey (4 to 6), and id goes to slot 10.
    // Reordering either side without the other would write key material into the wrong columns.
    _stmt.bindBlob(_argIndex, keyId_initializationVector);
    _argIndex = 2;
    _stmt.bindBlob(_argIndex, keyId_salt);
    _argIndex = 3;
    _stmt.bindBlob(_argIndex, keyId_encryptedString);
    _argIndex = 4;
    _stmt.bindBlob(_argIndex, pubKey_initializationVector);
    _argIndex = 5;
    _stmt.bindBlob(_argIndex, pubKey_salt);
    _argIndex = 6;
    _stmt.bindBlob(_argIndex, pubKey_encryptedString);
    _argIndex = 7;
    _stmt.bindBlob(_argIndex, authId_initializationVector);
    _argIndex = 8;
    _stmt.bindBlob(_argIndex, authId_salt);
    _argIndex = 9;
    _stmt.bindBlob(_argIndex, authId_encryptedString);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAccessKeys.release(_stmt);
    }
  }

  // Waits for subscription like insert. Each subscription sets locationName to newName on every
  // row with the given location and completes with no value, including when no row matched.
  @Override
  public Completable renameLocation(final String location, final String newName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquire and bind happen inside call, so each subscription binds the statement fresh and
        // releases it in the outer finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameLocation.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, newName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, location);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The null return only satisfies the Callable<Void> signature;
            // Completable.fromCallable ignores the value and completes.
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameLocation.release(_stmt);
        }
      }
    });
  }

  // Emits the whole table as a list once on subscription, and again whenever Room reports a change
  // to location_entity. An empty table emits an empty list.
  @Override
  public Flowable<List<LocationEntity>> getAll() {
    final String _sql = "\n"
            + "            SELECT * \n"
            + "            FROM location_entity\n"
            + "        ";
    // Zero placeholders. This query is acquired once per getAll call and reused by every re-query
    // of the Flowable, and it goes back to Room's pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs each re-query outside a transaction. The table array lists what Room
    // watches to trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"location_entity"}, new Callable<List<LocationEntity>>() {
      @Override
      public List<LocationEntity> call() throws Exception {
        // The cursor is closed in finally, so an exception while reading a row does not leave it
        // open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so SELECT * still maps correctly
          // whatever the table's column order is. A missing column throws instead of silently
          // reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfKeyIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_initializationVector");
          final int _cursorIndexOfKeyIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_salt");
          final int _cursorIndexOfKeyIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_encryptedString");
          final int _cursorIndexOfPubKeyInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_initializationVector");
          final int _cursorIndexOfPubKeySalt = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_salt");
          final int _cursorIndexOfPubKeyEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_encryptedString");
          final int _cursorIndexOfAuthIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_initializationVector");
          final int _cursorIndexOfAuthIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_salt");
          final int _cursorIndexOfAuthIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_encryptedString");
          // Pre-sizes the list to the row count, so it does not grow while rows are added.
          final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            // Each encrypted value is rebuilt from its three blob columns in the same
            // initialization vector, salt, ciphertext order that the insertion adapter wrote them.
            final EncryptionDataDb _tmpEncryptedKeyId;
            {
              final byte[] _tmpInitializationVector;
              _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfKeyIdInitializationVector);
              final byte[] _tmpSalt;
              _tmpSalt = _cursor.getBlob(_cursorIndexOfKeyIdSalt);
              final byte[] _tmpEncryptedString;
              _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfKeyIdEncryptedString);
              _tmpEncryptedKeyId = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
            }
            final EncryptionDataDb _tmpEncryptedPubKey;
            {
              final byte[] _tmpInitializationVector_1;
              _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfPubKeyInitializationVector);
              final byte[] _tmpSalt_1;
              _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfPubKeySalt);
              final byte[] _tmpEncryptedString_1;
              _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfPubKeyEncryptedString);
              _tmpEncryptedPubKey = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
            }
            final EncryptionDataDb _tmpEncryptedAuthId;
            {
              final byte[] _tmpInitializationVector_2;
              _tmpInitializationVector_2 = _cursor.getBlob(_cursorIndexOfAuthIdInitializationVector);
              final byte[] _tmpSalt_2;
              _tmpSalt_2 = _cursor.getBlob(_cursorIndexOfAuthIdSalt);
              final byte[] _tmpEncryptedString_2;
              _tmpEncryptedString_2 = _cursor.getBlob(_cursorIndexOfAuthIdEncryptedString);
              _tmpEncryptedAuthId = new EncryptionDataDb(_tmpInitializationVector_2,_tmpSalt_2,_tmpEncryptedString_2);
            }
            // The constructor arguments are, in order, id, location, name, keyId, pubKey and
            // authId, matching the three triples read above.
            _item = new LocationEntity(_tmpId,_tmpLocation,_tmpLocationName,_tmpEncryptedKeyId,_tmpEncryptedPubKey,_tmpEncryptedAuthId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when this callable is garbage collected. Until then the bound
      // query stays out of Room's pool so that later re-queries can reuse it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists the locations that no site row points at. The LEFT OUTER JOIN keeps every location, and
  // WHERE s.id IS NULL keeps only those whose join found no site. For example, with locations 1
  // and 2 and one site whose locationId is 1, only location 2 is emitted.
  @Override
  public Observable<List<LocationEntity>> getAllOfflineLocations() {
    final String _sql = "\n"
            + "            SELECT l.* \n"
            + "            FROM location_entity l\n"
            + "            LEFT OUTER JOIN site_entity s ON l.id = s.locationId\n"
            + "            WHERE s.id IS NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Both tables are watched because adding or deleting a site changes this result without
    // touching location_entity, and that change must still trigger a new emission.
    return RxRoom.createObservable(__db, false, new String[]{"location_entity","site_entity"}, new Callable<List<LocationEntity>>() {
      @Override
      public List<LocationEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // l.* returns only the location columns, so the same column names as in getAll resolve
          // here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfKeyIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_initializationVector");
          final int _cursorIndexOfKeyIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_salt");
          final int _cursorIndexOfKeyIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_encryptedString");
          final int _cursorIndexOfPubKeyInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_initializationVector");
          final int _cursorIndexOfPubKeySalt = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_salt");
          final int _cursorIndexOfPubKeyEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_encryptedString");
          final int _cursorIndexOfAuthIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_initializationVector");
          final int _cursorIndexOfAuthIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_salt");
          final int _cursorIndexOfAuthIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_encryptedString");
          // An emission with no offline locations is an empty list, not an error.
          final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LocationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            final EncryptionDataDb _tmpEncryptedKeyId;
            {
              final byte[] _tmpInitializationVector;
              _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfKeyIdInitializationVector);
              final byte[] _tmpSalt;
              _tmpSalt = _cursor.getBlob(_cursorIndexOfKeyIdSalt);
              final byte[] _tmpEncryptedString;
              _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfKeyIdEncryptedString);
              _tmpEncryptedKeyId = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
            }
            final EncryptionDataDb _tmpEncryptedPubKey;
            {
              final byte[] _tmpInitializationVector_1;
              _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfPubKeyInitializationVector);
              final byte[] _tmpSalt_1;
              _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfPubKeySalt);
              final byte[] _tmpEncryptedString_1;
              _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfPubKeyEncryptedString);
              _tmpEncryptedPubKey = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
            }
            final EncryptionDataDb _tmpEncryptedAuthId;
            {
              final byte[] _tmpInitializationVector_2;
              _tmpInitializationVector_2 = _cursor.getBlob(_cursorIndexOfAuthIdInitializationVector);
              final byte[] _tmpSalt_2;
              _tmpSalt_2 = _cursor.getBlob(_cursorIndexOfAuthIdSalt);
              final byte[] _tmpEncryptedString_2;
              _tmpEncryptedString_2 = _cursor.getBlob(_cursorIndexOfAuthIdEncryptedString);
              _tmpEncryptedAuthId = new EncryptionDataDb(_tmpInitializationVector_2,_tmpSalt_2,_tmpEncryptedString_2);
            }
            _item = new LocationEntity(_tmpId,_tmpLocation,_tmpLocationName,_tmpEncryptedKeyId,_tmpEncryptedPubKey,_tmpEncryptedAuthId);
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

  // Returns the row for a location string. When no row matches, the Maybe completes empty, because
  // Maybe.fromCallable treats a null result as empty. This is a one-shot read with no table
  // watching.
  @Override
  public Maybe<LocationEntity> get(final String location) {
    final String _sql = "\n"
            + "            SELECT * FROM location_entity \n"
            + "            WHERE location = ?\n"
            + "        ";
    // One placeholder. The location is bound here, when get is called, and every subscription
    // re-runs the query with that same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, location);
    return Maybe.fromCallable(new Callable<LocationEntity>() {
      @Override
      public LocationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfKeyIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_initializationVector");
          final int _cursorIndexOfKeyIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_salt");
          final int _cursorIndexOfKeyIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_encryptedString");
          final int _cursorIndexOfPubKeyInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_initializationVector");
          final int _cursorIndexOfPubKeySalt = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_salt");
          final int _cursorIndexOfPubKeyEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_encryptedString");
          final int _cursorIndexOfAuthIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_initializationVector");
          final int _cursorIndexOfAuthIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_salt");
          final int _cursorIndexOfAuthIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_encryptedString");
          final LocationEntity _result;
          // Only the first row is read. If several rows share the location, the others are
          // ignored, and which row comes first is not fixed because the SQL has no ORDER BY.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            final EncryptionDataDb _tmpEncryptedKeyId;
            {
              final byte[] _tmpInitializationVector;
              _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfKeyIdInitializationVector);
              final byte[] _tmpSalt;
              _tmpSalt = _cursor.getBlob(_cursorIndexOfKeyIdSalt);
              final byte[] _tmpEncryptedString;
              _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfKeyIdEncryptedString);
              _tmpEncryptedKeyId = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
            }
            final EncryptionDataDb _tmpEncryptedPubKey;
            {
              final byte[] _tmpInitializationVector_1;
              _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfPubKeyInitializationVector);
              final byte[] _tmpSalt_1;
              _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfPubKeySalt);
              final byte[] _tmpEncryptedString_1;
              _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfPubKeyEncryptedString);
              _tmpEncryptedPubKey = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
            }
            final EncryptionDataDb _tmpEncryptedAuthId;
            {
              final byte[] _tmpInitializationVector_2;
              _tmpInitializationVector_2 = _cursor.getBlob(_cursorIndexOfAuthIdInitializationVector);
              final byte[] _tmpSalt_2;
              _tmpSalt_2 = _cursor.getBlob(_cursorIndexOfAuthIdSalt);
              final byte[] _tmpEncryptedString_2;
              _tmpEncryptedString_2 = _cursor.getBlob(_cursorIndexOfAuthIdEncryptedString);
              _tmpEncryptedAuthId = new EncryptionDataDb(_tmpInitializationVector_2,_tmpSalt_2,_tmpEncryptedString_2);
            }
            _result = new LocationEntity(_tmpId,_tmpLocation,_tmpLocationName,_tmpEncryptedKeyId,_tmpEncryptedPubKey,_tmpEncryptedAuthId);
          } else {
            // A null here makes the Maybe complete without a value rather than fail.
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

  // Finds the location linked, through bt_device_entity.locationId, to the device row whose
  // address matches. An unknown address, or a device whose locationId matches no location, gives
  // an empty Maybe. Like get, this read is not watched for later changes.
  @Override
  public Maybe<LocationEntity> getForDevice(final String address) {
    final String _sql = "\n"
            + "            SELECT l.* \n"
            + "            FROM location_entity l\n"
            + "            INNER JOIN bt_device_entity d ON l.id = d.locationId \n"
            + "            WHERE d.address = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, address);
    return Maybe.fromCallable(new Callable<LocationEntity>() {
      @Override
      public LocationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfKeyIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_initializationVector");
          final int _cursorIndexOfKeyIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_salt");
          final int _cursorIndexOfKeyIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId_encryptedString");
          final int _cursorIndexOfPubKeyInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_initializationVector");
          final int _cursorIndexOfPubKeySalt = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_salt");
          final int _cursorIndexOfPubKeyEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "pubKey_encryptedString");
          final int _cursorIndexOfAuthIdInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_initializationVector");
          final int _cursorIndexOfAuthIdSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_salt");
          final int _cursorIndexOfAuthIdEncryptedString = CursorUtil.getColumnIndexOrThrow(_cursor, "authId_encryptedString");
          final LocationEntity _result;
          // If several device rows share the address, only the first joined row becomes an entity.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            final EncryptionDataDb _tmpEncryptedKeyId;
            {
              final byte[] _tmpInitializationVector;
              _tmpInitializationVector = _cursor.getBlob(_cursorIndexOfKeyIdInitializationVector);
              final byte[] _tmpSalt;
              _tmpSalt = _cursor.getBlob(_cursorIndexOfKeyIdSalt);
              final byte[] _tmpEncryptedString;
              _tmpEncryptedString = _cursor.getBlob(_cursorIndexOfKeyIdEncryptedString);
              _tmpEncryptedKeyId = new EncryptionDataDb(_tmpInitializationVector,_tmpSalt,_tmpEncryptedString);
            }
            final EncryptionDataDb _tmpEncryptedPubKey;
            {
              final byte[] _tmpInitializationVector_1;
              _tmpInitializationVector_1 = _cursor.getBlob(_cursorIndexOfPubKeyInitializationVector);
              final byte[] _tmpSalt_1;
              _tmpSalt_1 = _cursor.getBlob(_cursorIndexOfPubKeySalt);
              final byte[] _tmpEncryptedString_1;
              _tmpEncryptedString_1 = _cursor.getBlob(_cursorIndexOfPubKeyEncryptedString);
              _tmpEncryptedPubKey = new EncryptionDataDb(_tmpInitializationVector_1,_tmpSalt_1,_tmpEncryptedString_1);
            }
            final EncryptionDataDb _tmpEncryptedAuthId;
            {
              final byte[] _tmpInitializationVector_2;
              _tmpInitializationVector_2 = _cursor.getBlob(_cursorIndexOfAuthIdInitializationVector);
              final byte[] _tmpSalt_2;
              _tmpSalt_2 = _cursor.getBlob(_cursorIndexOfAuthIdSalt);
              final byte[] _tmpEncryptedString_2;
              _tmpEncryptedString_2 = _cursor.getBlob(_cursorIndexOfAuthIdEncryptedString);
              _tmpEncryptedAuthId = new EncryptionDataDb(_tmpInitializationVector_2,_tmpSalt_2,_tmpEncryptedString_2);
            }
            _result = new LocationEntity(_tmpId,_tmpLocation,_tmpLocationName,_tmpEncryptedKeyId,_tmpEncryptedPubKey,_tmpEncryptedAuthId);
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

  // A missing location is an error here, unlike in get: the Single fails with
  // EmptyResultSetException instead of completing empty.
  @Override
  public Single<Long> getLocationIdByLocation(final String location) {
    final String _sql = "\n"
            + "            SELECT l.id\n"
            + "            FROM location_entity l\n"
            + "            WHERE l.location = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, location);
    // createSingle runs the callable once per subscription against the query bound above.
    return RxRoom.createSingle(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // Column 0 is l.id, the only selected column. A NULL there is treated the same as
            // having no row.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // For example, a location string that was never inserted leaves _result null, and the
          // Single fails with the SQL text in the message. A matching row with id 5 makes the
          // Single emit 5.
          if(_result == null) {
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

  // The empty list reports that this DAO needs no type converters; every value above is bound or
  // read directly as a long, string or byte array.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
