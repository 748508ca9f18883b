/*
 * Stores, changes and reads rows of the site_entity table through the RoomDatabase passed to the
 * constructor, and returns each operation as an RxJava type that does nothing until subscribed.
 * The constructor builds one insertion adapter and five reusable statements. Each write method
 * acquires its statement, binds its arguments, runs it in its own transaction and then releases
 * it. Reads bind their query up front and map each cursor row back into a SiteEntity, setting the
 * id separately after construction. loadAllForUser keeps watching the table and emits the user's
 * list again after changes, while both getSite overloads run once and complete empty when no row
 * matches.
 */
package com.nn.datastore.database.site.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.site.SiteEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SiteDao_Impl implements SiteDao {
  /**
   * The single database that the adapter, all statements and all queries run against; the write
   * methods begin and end their transactions on it directly.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole SiteEntity with one statement and is reused by every insertSite call.
   */
  private final EntityInsertionAdapter<SiteEntity> __insertionAdapterOfSiteEntity;

  /**
   * Each of these five statements is compiled from its createQuery text and reused across calls. A
   * method takes it with acquire, gives it back with release in a finally block, and rebinds every
   * placeholder before each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSite;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAuthIdHash;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAccess;

  private final SharedSQLiteStatement __preparedStmtOfRenameSite;

  public SiteDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSiteEntity = new EntityInsertionAdapter<SiteEntity>(__db) {
      @Override
      protected String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique key is replaced instead of
        // failing the insert. nullif(?, 0) turns an id of 0 into NULL, so a new entity is not
        // stored under key 0, while an id of 7 is written as 7. The column order here fixes the
        // bind indexes 1 to 9 used below.
        return "INSERT OR REPLACE INTO `site_entity` (`my2nUserId`,`siteId`,`siteName`,`companyId`,`companyName`,`locationId`,`authIdHash`,`enabled`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final SiteEntity value) {
        stmt.bindLong(1, value.getMy2nUserId());
        stmt.bindLong(2, value.getSiteId());
        stmt.bindString(3, value.getSiteName());
        stmt.bindLong(4, value.getCompanyId());
        stmt.bindString(5, value.getCompanyName());
        if (value.getLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getLocationId());
        }
        if (value.getAuthIdHash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthIdHash());
        }
        // SQLite has no boolean type, so enabled is stored as 1 for true and 0 for false; the
        // readers below treat any nonzero value as true.
        final int _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // Bound last because it matches the nullif(?, 0) placeholder at position 9.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteSite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Selects by the table's own id column, not by siteId; the parentheses around the
        // placeholder have no effect.
        final String _query = "DELETE FROM site_entity WHERE id = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only locationId and authIdHash, and does so on every row matching all three of
        // siteId, companyId and my2nUserId. The placeholders run locationId, authIdHash, siteId,
        // companyId, my2nUserId, which update binds as 1 to 5.
        final String _query = "\n"
                + "            UPDATE\n"
                + "            site_entity\n"
                + "            SET locationId = ?,\n"
                + "            authIdHash = ?\n"
                + "            WHERE siteId = ? AND companyId = ? AND my2nUserId = ?            \n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAuthIdHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the statement above, this one has no companyId in its WHERE clause, so every row
        // for this siteId and user gets the new hash whatever its company.
        final String _query = "\n"
                + "            UPDATE\n"
                + "            site_entity\n"
                + "            SET authIdHash = ?\n"
                + "            WHERE siteId = ? AND my2nUserId = ?            \n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets both fields to NULL on the row with this id. The row keeps its name, ids and
        // enabled flag, so getSite by id still finds it afterwards.
        final String _query = "\n"
                + "            UPDATE\n"
                + "            site_entity\n"
                + "            SET locationId = null,\n"
                + "            authIdHash = null\n"
                + "            WHERE id = ?           \n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfRenameSite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only siteName, on the row selected by table id.
        final String _query = "\n"
                + "            UPDATE\n"
                + "            site_entity\n"
                + "            SET siteName = ?\n"
                + "            WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Single<Long> insertSite(final SiteEntity siteEntity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful must run before endTransaction in the finally block, or
        // endTransaction rolls the insert back; that rollback is what happens when
        // insertAndReturnId throws.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfSiteEntity.insertAndReturnId(siteEntity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteSite(final long siteDbId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSite.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, siteDbId);
        // The outer finally releases the statement even when execution or the transaction fails,
        // so the next caller can acquire it again.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteSite.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable update(final long my2nUserId, final long siteId, final long companyId,
      final long locationId, final String authIdHash) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        // Index 1 is locationId even though the method takes my2nUserId first; binding in
        // parameter order would write ids into the wrong columns.
        _stmt.bindLong(_argIndex, locationId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, authIdHash);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, siteId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, companyId);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, my2nUserId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateAuthIdHash(final long my2nUserId, final long siteId,
      final String authIdHash) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAuthIdHash.acquire();
        int _argIndex = 1;
        if (authIdHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, authIdHash);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, siteId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, my2nUserId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateAuthIdHash.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable removeAccess(final long siteDbId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, bind, transaction and release order as deleteSite; only the SQL differs,
        // and it keeps the row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAccess.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, siteDbId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRemoveAccess.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable renameSite(final long siteDbId, final String siteName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRenameSite.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, siteName);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, siteDbId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfRenameSite.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<SiteEntity>> loadAllForUser(final long userId) {
    final String _sql = "\n"
            + "            SELECT * \n"
            + "            FROM site_entity\n"
            + "            WHERE my2nUserId = ?\n"
            + "        ";
    // The query and its userId are bound once here, outside the callable, so every re-run reads
    // the same user.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // RxRoom.createObservable watches site_entity. The callable runs on subscription and runs
    // again after each change reported for that table, emitting a fresh list each time; the false
    // argument means the read is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"site_entity"}, new Callable<List<SiteEntity>>() {
      @Override
      public List<SiteEntity> call() throws Exception {
        // The cursor is closed in the finally block even when a column lookup below throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, not position, so SELECT * maps correctly whatever the
          // table's column order; a column that is missing throws.
          final int _cursorIndexOfMy2nUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "my2nUserId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfAuthIdHash = CursorUtil.getColumnIndexOrThrow(_cursor, "authIdHash");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The list is sized from the row count, so a user with no sites gets an empty list
          // rather than null.
          final List<SiteEntity> _result = new ArrayList<SiteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SiteEntity _item;
            final long _tmpMy2nUserId;
            _tmpMy2nUserId = _cursor.getLong(_cursorIndexOfMy2nUserId);
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final Long _tmpLocationId;
            // Checking isNull first keeps SQL NULL as a null Long instead of turning it into a
            // number.
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpAuthIdHash;
            if (_cursor.isNull(_cursorIndexOfAuthIdHash)) {
              _tmpAuthIdHash = null;
            } else {
              _tmpAuthIdHash = _cursor.getString(_cursorIndexOfAuthIdHash);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any nonzero stored value reads as true: 1 or 2 gives true, 0 gives false.
            _tmpEnabled = _tmp != 0;
            // The constructor takes eight values and not the id, so the id is read separately and
            // applied with setId.
            _item = new SiteEntity(_tmpMy2nUserId,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpLocationId,_tmpAuthIdHash,_tmpEnabled);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<SiteEntity> getSite(final long siteDbId) {
    final String _sql = "\n"
            + "            SELECT * \n"
            + "            FROM site_entity\n"
            + "            WHERE id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, siteDbId);
    return Maybe.fromCallable(new Callable<SiteEntity>() {
      @Override
      public SiteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMy2nUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "my2nUserId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfAuthIdHash = CursorUtil.getColumnIndexOrThrow(_cursor, "authIdHash");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final SiteEntity _result;
          // Only the first row is mapped; moveToFirst returns false when nothing matched.
          if(_cursor.moveToFirst()) {
            final long _tmpMy2nUserId;
            _tmpMy2nUserId = _cursor.getLong(_cursorIndexOfMy2nUserId);
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final Long _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpAuthIdHash;
            if (_cursor.isNull(_cursorIndexOfAuthIdHash)) {
              _tmpAuthIdHash = null;
            } else {
              _tmpAuthIdHash = _cursor.getString(_cursorIndexOfAuthIdHash);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _result = new SiteEntity(_tmpMy2nUserId,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpLocationId,_tmpAuthIdHash,_tmpEnabled);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            // Returning null here makes the Maybe complete without a value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalize rather than after call, so resubscribing to the same Maybe can
        // still run the bound query.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<SiteEntity> getSite(final long userId, final long siteId) {
    final String _sql = "\n"
            + "            SELECT * \n"
            + "            FROM site_entity\n"
            + "            WHERE my2nUserId = ? AND siteId = ?\n"
            + "        ";
    // Two placeholders: userId is bound to 1 and siteId to 2, following the order of the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, siteId);
    return Maybe.fromCallable(new Callable<SiteEntity>() {
      @Override
      public SiteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMy2nUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "my2nUserId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndexOrThrow(_cursor, "companyId");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfAuthIdHash = CursorUtil.getColumnIndexOrThrow(_cursor, "authIdHash");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final SiteEntity _result;
          if(_cursor.moveToFirst()) {
            final long _tmpMy2nUserId;
            _tmpMy2nUserId = _cursor.getLong(_cursorIndexOfMy2nUserId);
            final long _tmpSiteId;
            _tmpSiteId = _cursor.getLong(_cursorIndexOfSiteId);
            final String _tmpSiteName;
            _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
            final long _tmpCompanyId;
            _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
            final String _tmpCompanyName;
            _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            final Long _tmpLocationId;
            if (_cursor.isNull(_cursorIndexOfLocationId)) {
              _tmpLocationId = null;
            } else {
              _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
            }
            final String _tmpAuthIdHash;
            if (_cursor.isNull(_cursorIndexOfAuthIdHash)) {
              _tmpAuthIdHash = null;
            } else {
              _tmpAuthIdHash = _cursor.getString(_cursorIndexOfAuthIdHash);
            }
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpEnabled = _tmp != 0;
            _result = new SiteEntity(_tmpMy2nUserId,_tmpSiteId,_tmpSiteName,_tmpCompanyId,_tmpCompanyName,_tmpLocationId,_tmpAuthIdHash,_tmpEnabled);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every column maps directly to a long, a String, a nullable Long or an int-backed boolean, so
   * no type converters are needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
