/*
 * Stores and reads Contact rows through Room, wrapping each operation in an RxJava Completable,
 * Single, Maybe or Flowable whose database work runs in a Callable once the returned source is
 * subscribed. Writes go through an insertion adapter, a deletion adapter and six reusable prepared
 * statements, all built once in the constructor on the shared RoomDatabase, and each write runs
 * inside its own transaction. Statement-based writes acquire their statement, bind arguments,
 * execute and release it in a finally block. Reads instead acquire a RoomSQLiteQuery and bind its
 * arguments when the DAO method is called, then map each cursor row to a Contact column by column,
 * releasing the query only when the Callable is finalized.
 */
package com.nn.datastore.database.legacy.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.nn.datastore.database.legacy.dto.Contact;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the legacy `Contact` table (version 28 columns), keyed by (`user_id`,
 * `sip_number`). The `dtmfs` and `callLogs` lists of a Contact are not filled here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // Single database that every adapter, shared statement, read query and transaction in the class
  // runs against; the anonymous Callables capture it.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a Contact that collides with a stored row on a unique key
  // overwrites that row instead of making the insert fail; the adapter binds each entity through
  // the bind method set up in the constructor.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // Deletes by the entity's user_id and sip_number alone; every other field of the passed Contact
  // is ignored, so a stale copy with a matching key still removes the stored row.
  private final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

  // Each SharedSQLiteStatement holds one compiled statement for reuse; callers must pair acquire
  // with release in a finally block, as every write method below does, so the compiled statement
  // can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySip;

  // Reused statement that empties the contact table; it has no placeholders to bind.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reused statement that rewrites sip_number in every row holding the old value, whatever its
  // user_id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateContactSip;

  // Reused statement for deleteByUserId; its SQL also clears rows whose user_id is NULL, whatever
  // user id is bound.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  // Reused statement for deleteAllExceptForUser; rows with a NULL user_id survive it, because a
  // SQL comparison with NULL is never true.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExceptForUser;

  // Reused statement that moves rows from one user_id value to another and reports how many rows
  // changed.
  private final SharedSQLiteStatement __preparedStmtOfChangeContactsUserName;

  // Only wires the adapters and shared statements to __db; no SQL runs here, and each query string
  // below is used when its statement is first needed.
  public ContactDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the thirteen placeholders must stay in step with the bind indexes
        // below; for example answerMode is the sixth column and is bound at index 6. REPLACE
        // resolves a uniqueness conflict by removing the clashing row and inserting the new one.
        return "INSERT OR REPLACE INTO `Contact` (`user_id`,`sip_number`,`active`,`name`,`type`,`answerMode`,`model_name`,`is_favourite`,`default_camera__dtmf`,`internal_camera_dtmf`,`external_camera_dtmf`,`switch_camera_dtmf`,`face_tracking`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Contact entity) {
        // user_id, sip_number, name, type and model_name are bound with bindString and no null
        // check, so any Contact passed in must carry non-null values for those five; Android's
        // SQLite binding rejects a null string.
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getSipNumber());
        // SQLite has no boolean type, so active is written as an integer: true becomes 1 and false
        // becomes 0. The readers turn it back with a nonzero test.
        final int _tmp3 = entity.getActive() ? 1 : 0;
        stmt.bindLong(3, _tmp3);
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getType());
        // Nullable text columns are bound with bindNull when the getter returns null, leaving the
        // column NULL rather than an empty string; the readers check isNull to bring back the same
        // null.
        if (entity.getAnswerMode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getAnswerMode());
        }
        stmt.bindString(7, entity.getModelName());
        // isFavourite has three states: null is stored as NULL, true as 1 and false as 0. The
        // Integer temporary keeps null apart from false, since unboxing a null Boolean would
        // throw.
        final Integer _tmp8 = entity.isFavourite() == null ? null : (entity.isFavourite() ? 1 : 0);
        if (_tmp8 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp8);
        }
        // The same null-or-text pattern covers the four camera columns and face_tracking, at
        // indexes 9 to 13.
        if (entity.getDefaultCameraDtmf() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getDefaultCameraDtmf());
        }
        if (entity.getInternalCameraDtmf() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getInternalCameraDtmf());
        }
        if (entity.getExternalCameraDtmf() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getExternalCameraDtmf());
        }
        if (entity.getSwitchCameraDtmf() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getSwitchCameraDtmf());
        }
        if (entity.getFaceTracking() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getFaceTracking());
        }
      }
    };
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `Contact` WHERE `user_id` = ? AND `sip_number` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt, @NonNull final Contact entity) {
        stmt.bindString(1, entity.getUserId());
        stmt.bindString(2, entity.getSipNumber());
      }
    };
    this.__preparedStmtOfDeleteBySip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // user_id is not in the WHERE clause, so this removes the sip number for every user at
        // once; if two users hold the same sip number, both lose that row.
        final String _query = "DELETE FROM contact WHERE sip_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM contact";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateContactSip = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new value fills placeholder 1 because it comes first in the SQL text, and the old
        // value fills placeholder 2; updateContactSip binds its parameters in that order, not in
        // its own parameter order.
        final String _query = "UPDATE contact SET sip_number = ? WHERE sip_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SQLite treats == as =. The extra "user_id is null" test removes user-less rows on every
        // call: calling with "u1" deletes the rows of u1 and all rows with a NULL user_id.
        final String _query = "DELETE FROM contact where user_id is null or user_id == ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExceptForUser = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With "u1" bound, rows of "u2" are deleted while rows of "u1" and rows with NULL user_id
        // remain, since NULL != 'u1' evaluates to NULL rather than true.
        final String _query = "DELETE FROM contact WHERE user_id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfChangeContactsUserName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new value goes in placeholder 1 and the old value in placeholder 2;
        // changeContactsUserName binds them in that order.
        final String _query = "UPDATE contact SET user_id = ? WHERE user_id = ?";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction. If any row throws, endTransaction runs without
  // setTransactionSuccessful and every row of the batch is rolled back. An empty list commits
  // nothing and still completes, and an error reaches the subscriber as onError.
  @Override
  public Completable insertAll(final List<Contact> contacts) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // setTransactionSuccessful must come after the insert and before endTransaction.
        // endTransaction sits in finally so the transaction is always closed, and it commits only
        // when the transaction was marked successful.
        __db.beginTransaction();
        try {
          __insertionAdapterOfContact.insert(contacts);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Reads every contact of every user, active or not, as one list; a table with no rows gives an
  // empty list, not an error. The query object is acquired here, when the method is called, while
  // the cursor work waits for subscription.
  @Override
  public Single<List<Contact>> getAll() {
    final String _sql = "SELECT * FROM contact";
    // Zero bind arguments because the SQL has no placeholders; acquire takes the argument count so
    // Room can hand back a pooled query of matching size.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    return RxRoom.createSingle(new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        // Opens the cursor without the copy option and without a cancellation signal; the query
        // runs again each time the Callable is invoked.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once, before the loop, so the column order of SELECT *
          // does not matter; a missing column throws and the Single fails.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "default_camera__dtmf");
          final int _cursorIndexOfInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_camera_dtmf");
          final int _cursorIndexOfExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "external_camera_dtmf");
          final int _cursorIndexOfSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_camera_dtmf");
          final int _cursorIndexOfFaceTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "face_tracking");
          // Presizing the list from the row count means adding the rows never has to grow it.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            final String _tmpUserId;
            // The key and required text columns are read with getString and no isNull check,
            // mirroring the unchecked binding on insert.
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final boolean _tmpActive;
            final int _tmp_active;
            // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and a stored 2
            // would also give true.
            _tmp_active = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_active != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAnswerMode;
            // Nullable text columns test isNull first, mirroring the bindNull on insert, so an
            // absent value comes back as null.
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final Boolean _tmpIsFavourite;
            final Integer _tmp_isFavourite;
            // NULL, 0 and 1 map to null, false and true respectively, keeping the three states
            // that the insert adapter writes.
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_isFavourite = null;
            } else {
              _tmp_isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_isFavourite == null ? null : _tmp_isFavourite != 0;
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            final String _tmpFaceTracking;
            if (_cursor.isNull(_cursorIndexOfFaceTracking)) {
              _tmpFaceTracking = null;
            } else {
              _tmpFaceTracking = _cursor.getString(_cursorIndexOfFaceTracking);
            }
            // Argument order must match the Contact constructor; swapping two String columns here
            // would still compile but would mix up the fields.
            _item = new Contact(_tmpUserId,_tmpSipNumber,_tmpActive,_tmpName,_tmpType,_tmpAnswerMode,_tmpModelName,_tmpIsFavourite,_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf,_tmpFaceTracking);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes in finally, whether the mapping succeeds or a column lookup throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this Callable is garbage collected, not after each
      // call, so it keeps its bound arguments and stays usable if the Single is subscribed again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the full contact list on subscription and again each time Room marks the Contact table
  // as changed by a write through this database, re-running the query each time. The false flag
  // means the query is not wrapped in a transaction; the row mapping is the same as in getAll.
  @Override
  public Flowable<List<Contact>> getAllFlowable() {
    final String _sql = "SELECT * FROM contact";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    // The table-name array says what to observe, so changes to other tables do not re-run this
    // query.
    return RxRoom.createFlowable(__db, false, new String[] {"Contact"}, new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "default_camera__dtmf");
          final int _cursorIndexOfInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_camera_dtmf");
          final int _cursorIndexOfExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "external_camera_dtmf");
          final int _cursorIndexOfSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_camera_dtmf");
          final int _cursorIndexOfFaceTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "face_tracking");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final boolean _tmpActive;
            final int _tmp_active;
            _tmp_active = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_active != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAnswerMode;
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final Boolean _tmpIsFavourite;
            final Integer _tmp_isFavourite;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_isFavourite = null;
            } else {
              _tmp_isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_isFavourite == null ? null : _tmp_isFavourite != 0;
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            final String _tmpFaceTracking;
            if (_cursor.isNull(_cursorIndexOfFaceTracking)) {
              _tmpFaceTracking = null;
            } else {
              _tmpFaceTracking = _cursor.getString(_cursorIndexOfFaceTracking);
            }
            _item = new Contact(_tmpUserId,_tmpSipNumber,_tmpActive,_tmpName,_tmpType,_tmpAnswerMode,_tmpModelName,_tmpIsFavourite,_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf,_tmpFaceTracking);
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

  // Returns contacts whose user_id begins with apiId. The bound value is joined to '%' inside
  // SQLite, so "ab" becomes the pattern "ab%" and matches "ab", "abc" and "ab-1". LIKE still
  // treats '%' and '_' inside apiId as wildcards, and SQLite compares ASCII letters
  // case-insensitively by default. There is no active filter, and no match gives an empty list.
  @Override
  public Single<List<Contact>> getByApiIdSuffix(final String apiId) {
    final String _sql = "SELECT * FROM contact WHERE user_id LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding happens when the method is called, so the returned Single is tied to this apiId and
    // re-subscribing runs the same pattern again.
    _statement.bindString(_argIndex, apiId);
    return RxRoom.createSingle(new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "default_camera__dtmf");
          final int _cursorIndexOfInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_camera_dtmf");
          final int _cursorIndexOfExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "external_camera_dtmf");
          final int _cursorIndexOfSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_camera_dtmf");
          final int _cursorIndexOfFaceTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "face_tracking");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final boolean _tmpActive;
            final int _tmp_active;
            _tmp_active = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_active != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAnswerMode;
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final Boolean _tmpIsFavourite;
            final Integer _tmp_isFavourite;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_isFavourite = null;
            } else {
              _tmp_isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_isFavourite == null ? null : _tmp_isFavourite != 0;
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            final String _tmpFaceTracking;
            if (_cursor.isNull(_cursorIndexOfFaceTracking)) {
              _tmpFaceTracking = null;
            } else {
              _tmpFaceTracking = _cursor.getString(_cursorIndexOfFaceTracking);
            }
            _item = new Contact(_tmpUserId,_tmpSipNumber,_tmpActive,_tmpName,_tmpType,_tmpAnswerMode,_tmpModelName,_tmpIsFavourite,_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf,_tmpFaceTracking);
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

  // Returns only rows with active = 1 for the exact user_id; inactive contacts and those of other
  // users are left out, and nothing matching gives an empty list. A row whose active value is 2
  // would read back as true but is not matched by this filter.
  @Override
  public Single<List<Contact>> getByUserId(final String userId) {
    final String _sql = "SELECT * FROM contact WHERE user_id = ? and active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    return RxRoom.createSingle(new Callable<List<Contact>>() {
      @Override
      @Nullable
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "default_camera__dtmf");
          final int _cursorIndexOfInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_camera_dtmf");
          final int _cursorIndexOfExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "external_camera_dtmf");
          final int _cursorIndexOfSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_camera_dtmf");
          final int _cursorIndexOfFaceTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "face_tracking");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item;
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final boolean _tmpActive;
            final int _tmp_active;
            _tmp_active = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_active != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAnswerMode;
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final Boolean _tmpIsFavourite;
            final Integer _tmp_isFavourite;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_isFavourite = null;
            } else {
              _tmp_isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_isFavourite == null ? null : _tmp_isFavourite != 0;
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            final String _tmpFaceTracking;
            if (_cursor.isNull(_cursorIndexOfFaceTracking)) {
              _tmpFaceTracking = null;
            } else {
              _tmpFaceTracking = _cursor.getString(_cursorIndexOfFaceTracking);
            }
            _item = new Contact(_tmpUserId,_tmpSipNumber,_tmpActive,_tmpName,_tmpType,_tmpAnswerMode,_tmpModelName,_tmpIsFavourite,_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf,_tmpFaceTracking);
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

  // Looks up one contact by user_id and sip_number together, active or not, and reads only the
  // first row. When no row matches, the Single fails with EmptyResultSetException, whose message
  // includes the SQL text, rather than emitting null.
  @Override
  public Single<Contact> getSingleContactByUserId(final String userId, final String contactSip) {
    final String _sql = "SELECT * FROM contact WHERE user_id = ? and sip_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userId);
    _argIndex = 2;
    _statement.bindString(_argIndex, contactSip);
    return RxRoom.createSingle(new Callable<Contact>() {
      @Override
      @Nullable
      public Contact call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "default_camera__dtmf");
          final int _cursorIndexOfInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_camera_dtmf");
          final int _cursorIndexOfExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "external_camera_dtmf");
          final int _cursorIndexOfSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_camera_dtmf");
          final int _cursorIndexOfFaceTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "face_tracking");
          final Contact _result;
          // moveToFirst both positions the cursor and reports whether any row came back; false
          // leads to the null result and the error below.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final boolean _tmpActive;
            final int _tmp_active;
            _tmp_active = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_active != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAnswerMode;
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final Boolean _tmpIsFavourite;
            final Integer _tmp_isFavourite;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_isFavourite = null;
            } else {
              _tmp_isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_isFavourite == null ? null : _tmp_isFavourite != 0;
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            final String _tmpFaceTracking;
            if (_cursor.isNull(_cursorIndexOfFaceTracking)) {
              _tmpFaceTracking = null;
            } else {
              _tmpFaceTracking = _cursor.getString(_cursorIndexOfFaceTracking);
            }
            _result = new Contact(_tmpUserId,_tmpSipNumber,_tmpActive,_tmpName,_tmpType,_tmpAnswerMode,_tmpModelName,_tmpIsFavourite,_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf,_tmpFaceTracking);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row is turned into an error that the
          // subscriber must handle.
          if (_result == null) {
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

  // Finds the active contact with this sip number across all users. If several users hold it,
  // ORDER BY rowid with LIMIT 1 picks the row with the smallest rowid. Because it uses
  // Maybe.fromCallable, a missing row completes the Maybe empty instead of failing.
  @Override
  public Maybe<Contact> getActiveSingleContact(final String contactSip) {
    final String _sql = "SELECT * FROM contact WHERE active = 1 and sip_number = ? ORDER BY rowid Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contactSip);
    // The query runs on each subscription; the pooled statement and its bound sip are released
    // only when this Callable is finalized.
    return Maybe.fromCallable(new Callable<Contact>() {
      @Override
      @Nullable
      public Contact call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfSipNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sip_number");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAnswerMode = CursorUtil.getColumnIndexOrThrow(_cursor, "answerMode");
          final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "model_name");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfDefaultCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "default_camera__dtmf");
          final int _cursorIndexOfInternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "internal_camera_dtmf");
          final int _cursorIndexOfExternalCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "external_camera_dtmf");
          final int _cursorIndexOfSwitchCameraDtmf = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_camera_dtmf");
          final int _cursorIndexOfFaceTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "face_tracking");
          final Contact _result;
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpSipNumber;
            _tmpSipNumber = _cursor.getString(_cursorIndexOfSipNumber);
            final boolean _tmpActive;
            final int _tmp_active;
            _tmp_active = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_active != 0;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpAnswerMode;
            if (_cursor.isNull(_cursorIndexOfAnswerMode)) {
              _tmpAnswerMode = null;
            } else {
              _tmpAnswerMode = _cursor.getString(_cursorIndexOfAnswerMode);
            }
            final String _tmpModelName;
            _tmpModelName = _cursor.getString(_cursorIndexOfModelName);
            final Boolean _tmpIsFavourite;
            final Integer _tmp_isFavourite;
            if (_cursor.isNull(_cursorIndexOfIsFavourite)) {
              _tmp_isFavourite = null;
            } else {
              _tmp_isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            }
            _tmpIsFavourite = _tmp_isFavourite == null ? null : _tmp_isFavourite != 0;
            final String _tmpDefaultCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfDefaultCameraDtmf)) {
              _tmpDefaultCameraDtmf = null;
            } else {
              _tmpDefaultCameraDtmf = _cursor.getString(_cursorIndexOfDefaultCameraDtmf);
            }
            final String _tmpInternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfInternalCameraDtmf)) {
              _tmpInternalCameraDtmf = null;
            } else {
              _tmpInternalCameraDtmf = _cursor.getString(_cursorIndexOfInternalCameraDtmf);
            }
            final String _tmpExternalCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfExternalCameraDtmf)) {
              _tmpExternalCameraDtmf = null;
            } else {
              _tmpExternalCameraDtmf = _cursor.getString(_cursorIndexOfExternalCameraDtmf);
            }
            final String _tmpSwitchCameraDtmf;
            if (_cursor.isNull(_cursorIndexOfSwitchCameraDtmf)) {
              _tmpSwitchCameraDtmf = null;
            } else {
              _tmpSwitchCameraDtmf = _cursor.getString(_cursorIndexOfSwitchCameraDtmf);
            }
            final String _tmpFaceTracking;
            if (_cursor.isNull(_cursorIndexOfFaceTracking)) {
              _tmpFaceTracking = null;
            } else {
              _tmpFaceTracking = _cursor.getString(_cursorIndexOfFaceTracking);
            }
            _result = new Contact(_tmpUserId,_tmpSipNumber,_tmpActive,_tmpName,_tmpType,_tmpAnswerMode,_tmpModelName,_tmpIsFavourite,_tmpDefaultCameraDtmf,_tmpInternalCameraDtmf,_tmpExternalCameraDtmf,_tmpSwitchCameraDtmf,_tmpFaceTracking);
          } else {
            _result = null;
          }
          // Returning null from the Callable makes Maybe.fromCallable complete without a value.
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

  // Deletes this one Contact by key inside its own transaction; if no row matches, nothing is
  // removed and the Completable still completes.
  @Override
  public Completable delete(final Contact contact) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfContact.handle(contact);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Removes every row with this sip number, across all users, inside one transaction.
  @Override
  public Completable deleteBySip(final String sip) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // The statement is acquired and bound before the transaction opens. The inner finally ends
        // the transaction first, and the outer finally then releases the statement, even if
        // beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySip.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, sip);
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
          __preparedStmtOfDeleteBySip.release(_stmt);
        }
      }
    });
  }

  // Empties the contact table for all users in one transaction; there is nothing to bind.
  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();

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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  // Replaces oldSip with newSip in every row that holds it, for all users, in one transaction.
  @Override
  public Completable updateContactSip(final String oldSip, final String newSip) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContactSip.acquire();
        int _argIndex = 1;
        // Binding follows SQL order, not method order: newSip fills the SET placeholder at index 1
        // and oldSip fills the WHERE placeholder at index 2. Calling with ("100", "200") turns
        // every sip_number "100" into "200".
        _stmt.bindString(_argIndex, newSip);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldSip);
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
          __preparedStmtOfUpdateContactSip.release(_stmt);
        }
      }
    });
  }

  // Deletes this user's contacts and also every contact with no user_id, in one transaction.
  @Override
  public Completable deleteByUserId(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfDeleteByUserId.release(_stmt);
        }
      }
    });
  }

  // Keeps only this user's contacts plus those with a NULL user_id, and deletes all others in one
  // transaction.
  @Override
  public Completable deleteAllExceptForUser(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExceptForUser.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, userId);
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
          __preparedStmtOfDeleteAllExceptForUser.release(_stmt);
        }
      }
    });
  }

  // Moves all contacts from oldUserName to newUserName and emits how many rows changed: three rows
  // under the old name give 3, and no match gives 0. It returns a Single rather than a Completable
  // because the count is the result.
  @Override
  public Single<Integer> changeContactsUserName(final String oldUserName, final String newUserName) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeContactsUserName.acquire();
        int _argIndex = 1;
        // As in updateContactSip, the new value is bound first to match the SET placeholder.
        _stmt.bindString(_argIndex, newUserName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, oldUserName);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the UPDATE changed. The count is
            // captured before the commit and emitted only if ending the transaction does not
            // throw.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfChangeContactsUserName.release(_stmt);
        }
      }
    });
  }

  // Emits true when at least one row has this user_id, active or not, and false otherwise. EXISTS
  // always yields one row holding 0 or 1, so two matching rows still give 1 and therefore true.
  @Override
  public Single<Boolean> containsUserData(final String userUid) {
    final String _sql = "SELECT EXISTS(SELECT 1 FROM contact WHERE user_id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userUid);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Column 0 is read as a nullable Integer and turned into a Boolean with a nonzero
            // test; a NULL there would lead to the EmptyResultSetException below.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if (_result == null) {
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

  /**
   * Contact needs no type converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
