/*
 * Stores and reads user records and the login session in SQLite, turning each DAO call into an SQL
 * statement run through the shared RoomDatabase. Writes are wrapped in Completables that run only
 * when subscribed, each inside its own transaction. Reads return a Single or a plain value.
 * Several statements pick their user through the session table: they take the userName found in
 * the first session row, so a session row must be inserted with insertNewSession before those
 * statements can match a user. The user table's sensitive fields are stored as separate blobs
 * (encrypted value, salt and initialization vector) for the password and for the token.
 */
package cz.ixnenia.android.usermy2n.persistence.dao;

import android.database.Cursor;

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

import cz.ixnenia.android.usermy2n.persistence.model.SessionEntity;
import cz.ixnenia.android.usermy2n.persistence.model.UserEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Every query, transaction and prepared statement in this class runs against this one database,
  // so the session and user writes share its locking and transaction state.
  private final RoomDatabase __db;

  // Writes a session row with INSERT OR REPLACE, so a session whose key matches an existing row
  // overwrites that row instead of failing.
  private final EntityInsertionAdapter<SessionEntity> __insertionAdapterOfSessionEntity;

  // Inserts a user with INSERT OR REPLACE, so saving a user whose key already exists replaces
  // every stored blob of the old row.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // Rewrites all eight columns of the user row whose userName matches the entity's own name. A
  // name with no stored row changes nothing.
  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  // The shared statements are compiled once and handed out through acquire/release, so each call
  // must release the statement it acquired.
  private final SharedSQLiteStatement __preparedStmtOfRemoveUserOfLastSession;

  private final SharedSQLiteStatement __preparedStmtOfChangePasswordOfLastUser;

  private final SharedSQLiteStatement __preparedStmtOfChangeTokenOfLastLoggedUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSessionEntity = new EntityInsertionAdapter<SessionEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `session` (`userUsername`,`id`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, SessionEntity value) {
        // Slot order follows the column list in the query: the username goes to slot 1 and the id
        // to slot 2.
        stmt.bindString(1, value.getUserUsername());
        stmt.bindLong(2, value.getId());
      }
    };
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `user_entity` (`userName`,`apiUrl`,`passwordInitializationVector`,`passwordSalt`,`encryptedPassword`,`tokenInitializationVector`,`tokenSalt`,`encryptedToken`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // The eight slots follow the column order in the INSERT text, with the two strings first
        // and then the six blobs, password group before token group.
        stmt.bindString(1, value.getUserName());
        stmt.bindString(2, value.getApiUrl());
        stmt.bindBlob(3, value.getPasswordInitializationVector());
        stmt.bindBlob(4, value.getPasswordSalt());
        stmt.bindBlob(5, value.getEncryptedPassword());
        stmt.bindBlob(6, value.getTokenInitializationVector());
        stmt.bindBlob(7, value.getTokenSalt());
        stmt.bindBlob(8, value.getEncryptedToken());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `user_entity` SET `userName` = ?,`apiUrl` = ?,`passwordInitializationVector` = ?,`passwordSalt` = ?,`encryptedPassword` = ?,`tokenInitializationVector` = ?,`tokenSalt` = ?,`encryptedToken` = ? WHERE `userName` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindString(1, value.getUserName());
        stmt.bindString(2, value.getApiUrl());
        stmt.bindBlob(3, value.getPasswordInitializationVector());
        stmt.bindBlob(4, value.getPasswordSalt());
        stmt.bindBlob(5, value.getEncryptedPassword());
        stmt.bindBlob(6, value.getTokenInitializationVector());
        stmt.bindBlob(7, value.getTokenSalt());
        stmt.bindBlob(8, value.getEncryptedToken());
        // Slot 9 fills the WHERE clause with the same name bound to slot 1. The row is therefore
        // found by its current name, and the update cannot rename a user.
        stmt.bindString(9, value.getUserName());
      }
    };
    this.__preparedStmtOfRemoveUserOfLastSession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery returns one userUsername from session. If session is empty it yields NULL,
        // and userName = NULL matches no row, so the delete removes nothing and reports no error.
        final String _query = "DELETE FROM user_entity WHERE userName = (SELECT userUsername FROM session LIMIT 1)";
        return _query;
      }
    };
    this.__preparedStmtOfChangePasswordOfLastUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The three placeholders are, in order, encryptedPassword, passwordSalt and
        // passwordInitializationVector. changePasswordOfLastUser binds its arguments in that same
        // order.
        final String _query = "\n"
                + "            UPDATE user_entity \n"
                + "            SET encryptedPassword = ?, passwordSalt = ?, passwordInitializationVector = ? \n"
                + "            WHERE userName = (\n"
                + "                SELECT userUsername FROM session\n"
                + "                LIMIT 1\n"
                + "            )\n"
                + "            ";
        return _query;
      }
    };
    this.__preparedStmtOfChangeTokenOfLastLoggedUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the password update, but for the token columns: slot 1 is encryptedToken,
        // 2 is tokenSalt and 3 is tokenInitializationVector.
        final String _query = "\n"
                + "        UPDATE user_entity\n"
                + "        SET encryptedToken = ?, tokenSalt = ?, tokenInitializationVector = ?\n"
                + "        WHERE userName = (\n"
                + "            SELECT userUsername FROM session\n"
                + "            LIMIT 1\n"
                + "        )\n"
                + "    ";
        return _query;
      }
    };
  }

  @Override
  public Completable insertNewSession(final SessionEntity session) {
    // Nothing touches the database until the Completable is subscribed, and every subscription
    // runs the insert again. An exception skips setTransactionSuccessful, so endTransaction rolls
    // the insert back and the error reaches the subscriber.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSessionEntity.insert(session);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertUser(final UserEntity user) {
    // Same pattern as insertNewSession: deferred until subscription, with one transaction per run
    // and a rollback on failure.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserEntity.insert(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateUser(final UserEntity user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity. When no row has that userName the count is
          // zero and the Completable still completes normally.
          __updateAdapterOfUserEntity.handle(user);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable removeUserOfLastSession() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is released in the outer finally, so it goes back to the shared slot
        // whether the transaction commits or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUserOfLastSession.acquire();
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
          __preparedStmtOfRemoveUserOfLastSession.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable changePasswordOfLastUser(final byte[] newPassword, final byte[] newSalt,
      final byte[] newInitVector) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangePasswordOfLastUser.acquire();
        // The arguments are bound to the shared statement before the transaction starts. Each
        // subscription binds them again, so repeated runs write the same three blobs.
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, newPassword);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, newSalt);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, newInitVector);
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
          __preparedStmtOfChangePasswordOfLastUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable changeTokenOfLastLoggedUser(final byte[] newToken, final byte[] newSalt,
      final byte[] newInitVector) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Runs like changePasswordOfLastUser, but writes the token columns of the user named by
        // the first session row. It updates nothing if session is empty.
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeTokenOfLastLoggedUser.acquire();
        int _argIndex = 1;
        _stmt.bindBlob(_argIndex, newToken);
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, newSalt);
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, newInitVector);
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
          __preparedStmtOfChangeTokenOfLastLoggedUser.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Boolean> userExists(final String userName) {
    // EXISTS always yields exactly one row holding 0 or 1, so the empty-result branch below is not
    // reached for a well-formed table.
    final String _sql = "\n"
            + "        SELECT EXISTS(\n"
            + "            SELECT *\n"
            + "            FROM user_entity u\n"
            + "            WHERE u.userName = ?\n"
            + "        )\n"
            + "    ";
    // The query is acquired and bound once, when userExists is called. Every subscription to the
    // returned Single reuses it, and it is released only from the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userName);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // Worked case: a stored "anna" with userName "anna" gives 1, which becomes true, while
          // an unknown name gives 0, which becomes false. Only a NULL or missing row leads to the
          // exception.
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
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
            // RxRoom.createSingle delivers this exception to the subscriber as onError instead of
            // emitting a value.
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

  @Override
  public UserEntity getUserOfLastSession() {
    // The inner join keeps only users that have a session row, and LIMIT 1 keeps one of them. With
    // no session row, or no user matching it, the result is empty.
    final String _sql = "SELECT * FROM user_entity u INNER JOIN session s on u.userName = s.userUsername LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checks that the caller is not inside a suspending transaction, as Room requires before
    // running this blocking query on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name because the join also returns the session columns.
      // A missing user column throws here before any row is read.
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
      final int _cursorIndexOfPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordInitializationVector");
      final int _cursorIndexOfPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordSalt");
      final int _cursorIndexOfEncryptedPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPassword");
      final int _cursorIndexOfTokenInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenInitializationVector");
      final int _cursorIndexOfTokenSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenSalt");
      final int _cursorIndexOfEncryptedToken = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedToken");
      final UserEntity _result;
      // The first row is read directly, so the fields are taken from whichever single row the
      // query returned.
      if(_cursor.moveToFirst()) {
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpApiUrl;
        _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
        final byte[] _tmpPasswordInitializationVector;
        _tmpPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfPasswordInitializationVector);
        final byte[] _tmpPasswordSalt;
        _tmpPasswordSalt = _cursor.getBlob(_cursorIndexOfPasswordSalt);
        final byte[] _tmpEncryptedPassword;
        _tmpEncryptedPassword = _cursor.getBlob(_cursorIndexOfEncryptedPassword);
        final byte[] _tmpTokenInitializationVector;
        _tmpTokenInitializationVector = _cursor.getBlob(_cursorIndexOfTokenInitializationVector);
        final byte[] _tmpTokenSalt;
        _tmpTokenSalt = _cursor.getBlob(_cursorIndexOfTokenSalt);
        final byte[] _tmpEncryptedToken;
        _tmpEncryptedToken = _cursor.getBlob(_cursorIndexOfEncryptedToken);
        _result = new UserEntity(_tmpUserName,_tmpApiUrl,_tmpPasswordInitializationVector,_tmpPasswordSalt,_tmpEncryptedPassword,_tmpTokenInitializationVector,_tmpTokenSalt,_tmpEncryptedToken);
      } else {
        // The plain variant returns null on an empty result, while getUserOfLastSessionSingle
        // throws instead.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used once here, so it is released right away together with the cursor.
      _statement.release();
    }
  }

  @Override
  public Single<UserEntity> getUserOfLastSessionSingle() {
    final String _sql = "SELECT * FROM user_entity u INNER JOIN session s on u.userName = s.userUsername LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same query and row mapping as getUserOfLastSession, but deferred until subscription and
    // reusable across subscriptions through the one acquired statement.
    return RxRoom.createSingle(new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
          final int _cursorIndexOfPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordInitializationVector");
          final int _cursorIndexOfPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordSalt");
          final int _cursorIndexOfEncryptedPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPassword");
          final int _cursorIndexOfTokenInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenInitializationVector");
          final int _cursorIndexOfTokenSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenSalt");
          final int _cursorIndexOfEncryptedToken = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedToken");
          final UserEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpUserName;
            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpApiUrl;
            _tmpApiUrl = _cursor.getString(_cursorIndexOfApiUrl);
            final byte[] _tmpPasswordInitializationVector;
            _tmpPasswordInitializationVector = _cursor.getBlob(_cursorIndexOfPasswordInitializationVector);
            final byte[] _tmpPasswordSalt;
            _tmpPasswordSalt = _cursor.getBlob(_cursorIndexOfPasswordSalt);
            final byte[] _tmpEncryptedPassword;
            _tmpEncryptedPassword = _cursor.getBlob(_cursorIndexOfEncryptedPassword);
            final byte[] _tmpTokenInitializationVector;
            _tmpTokenInitializationVector = _cursor.getBlob(_cursorIndexOfTokenInitializationVector);
            final byte[] _tmpTokenSalt;
            _tmpTokenSalt = _cursor.getBlob(_cursorIndexOfTokenSalt);
            final byte[] _tmpEncryptedToken;
            _tmpEncryptedToken = _cursor.getBlob(_cursorIndexOfEncryptedToken);
            _result = new UserEntity(_tmpUserName,_tmpApiUrl,_tmpPasswordInitializationVector,_tmpPasswordSalt,_tmpEncryptedPassword,_tmpTokenInitializationVector,_tmpTokenSalt,_tmpEncryptedToken);
          } else {
            _result = null;
          }
          if (_result == null) {
            // An empty join becomes EmptyResultSetException, so subscribers see onError instead of
            // a null value.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is garbage collected, because later
        // subscriptions still need it.
        _statement.release();
      }
    });
  }

  // These entities map straight to strings, longs and blobs, so the list of type converters is
  // empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
