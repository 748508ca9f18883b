/*
 * Stores and reads user credentials and a session pointer in SQLite through Room. Each user_entity
 * row holds a user name, an API URL, and the encrypted password and token blobs with their salts
 * and initialization vectors; the session table holds a userUsername that joins to
 * user_entity.userName. Writes come back as deferred RxJava Completables, and each runs inside a
 * database transaction only when it is subscribed. Several statements find "the current user" with
 * a subquery that takes one userUsername from session, so a row inserted through insertNewSession
 * is what ties later password, token, removal and lookup calls to a user. Reads come both as a
 * blocking call and as Singles that fail with EmptyResultSetException when no row is found.
 */
package com.nn.datastore.database.legacy.my2n.dao;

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

import com.nn.datastore.database.legacy.my2n.model.SessionEntity;
import com.nn.datastore.database.legacy.my2n.model.UserEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
    // Database that every adapter and statement below is bound to; all transactions and queries go
    // through it.
    private final RoomDatabase __db;

    // Compiled once and rebound for each SessionEntity passed to insertNewSession.
    private final EntityInsertionAdapter<SessionEntity> __insertionAdapterOfSessionEntity;

    private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

    // Update adapter that matches rows by userName; its handle call returns the number of rows
    // changed, which updateUser ignores.
    private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

    // A shared statement lets one compiled SQL statement be reused across calls. Each caller must
    // acquire it, bind, execute and then release it, and releasing in a finally block returns it
    // even when execution throws.
    private final SharedSQLiteStatement __preparedStmtOfRemoveUserOfLastSession;

    private final SharedSQLiteStatement __preparedStmtOfChangePasswordOfLastUser;

    // Targets the token columns of the session's user, just as the statement above targets the
    // password columns.
    private final SharedSQLiteStatement __preparedStmtOfChangeTokenOfLastLoggedUser;

    public UserDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSessionEntity = new EntityInsertionAdapter<SessionEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a session row that conflicts on a primary key or unique
                // constraint replaces the stored row instead of failing the insert.
                return "INSERT OR REPLACE INTO `session` (`userUsername`,`id`) VALUES (?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final SessionEntity entity) {
                // Parameter positions follow the column list in createQuery: 1 is userUsername, 2
                // is id.
                statement.bindString(1, entity.getUserUsername());
                statement.bindLong(2, entity.getId());
            }
        };
        this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
            @Override
            protected String createQuery() {
                // Same replace-on-conflict behaviour as the session insert: saving a user that
                // collides with a stored key overwrites the stored credentials rather than raising
                // a constraint error.
                return "INSERT OR REPLACE INTO `user_entity` (`userName`,`apiUrl`,`passwordInitializationVector`,`passwordSalt`,`encryptedPassword`,`tokenInitializationVector`,`tokenSalt`,`encryptedToken`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
                // The eight bindings follow the order of the eight columns in createQuery;
                // reordering either side would write blobs into the wrong columns.
                statement.bindString(1, entity.getUserName());
                statement.bindString(2, entity.getApiUrl());
                statement.bindBlob(3, entity.getPasswordInitializationVector());
                statement.bindBlob(4, entity.getPasswordSalt());
                statement.bindBlob(5, entity.getEncryptedPassword());
                statement.bindBlob(6, entity.getTokenInitializationVector());
                statement.bindBlob(7, entity.getTokenSalt());
                statement.bindBlob(8, entity.getEncryptedToken());
            }
        };
        this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
            @Override
            protected String createQuery() {
                // OR ABORT undoes this statement if it breaks a constraint and throws, which skips
                // setTransactionSuccessful in updateUser so its transaction rolls back.
                return "UPDATE OR ABORT `user_entity` SET `userName` = ?,`apiUrl` = ?,`passwordInitializationVector` = ?,`passwordSalt` = ?,`encryptedPassword` = ?,`tokenInitializationVector` = ?,`tokenSalt` = ?,`encryptedToken` = ? WHERE `userName` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
                statement.bindString(1, entity.getUserName());
                statement.bindString(2, entity.getApiUrl());
                statement.bindBlob(3, entity.getPasswordInitializationVector());
                statement.bindBlob(4, entity.getPasswordSalt());
                statement.bindBlob(5, entity.getEncryptedPassword());
                statement.bindBlob(6, entity.getTokenInitializationVector());
                statement.bindBlob(7, entity.getTokenSalt());
                statement.bindBlob(8, entity.getEncryptedToken());
                // Position 9 is the WHERE key and is the entity's own userName, so the row is
                // found by the same name written at position 1. If no stored row has that name,
                // nothing changes and no error is raised.
                statement.bindString(9, entity.getUserName());
            }
        };
        this.__preparedStmtOfRemoveUserOfLastSession = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery picks one userUsername from session. With no session row it yields
                // NULL, userName = NULL matches nothing, and the delete removes zero rows without
                // error. With several session rows, LIMIT 1 without ORDER BY leaves the choice of
                // row to SQLite.
                final String _query = "DELETE FROM user_entity WHERE userName = (SELECT userUsername FROM session LIMIT 1)";
                return _query;
            }
        };
        this.__preparedStmtOfChangePasswordOfLastUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 3 are encryptedPassword, passwordSalt and
                // passwordInitializationVector, in that order, and changePasswordOfLastUser binds
                // its arguments to match. The same one-row session subquery as the delete decides
                // which user changes.
                final String _query = "\n"
                        + "            UPDATE user_entity \n"
                        + "            SET encryptedPassword = ?, passwordSalt = ?, passwordInitializationVector = ? \n"
                        + "            WHERE userName = (\n"
                        + "                SELECT userUsername FROM session\n"
                        + "                LIMIT 1\n"
                        + "            )\n"
                        + "        ";
                return _query;
            }
        };
        this.__preparedStmtOfChangeTokenOfLastLoggedUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the password update but for the token columns: parameter 1 is
                // encryptedToken, 2 is tokenSalt and 3 is tokenInitializationVector.
                final String _query = "\n"
                        + "            UPDATE user_entity\n"
                        + "            SET encryptedToken = ?, tokenSalt = ?, tokenInitializationVector = ?\n"
                        + "            WHERE userName = (\n"
                        + "                SELECT userUsername FROM session\n"
                        + "                LIMIT 1\n"
                        + "            )\n"
                        + "        ";
                return _query;
            }
        };
    }

    @Override
    public Completable insertNewSession(final SessionEntity session) {
        // Nothing touches the database until the Completable is subscribed, and each subscription
        // repeats the insert on whatever thread the subscription runs on.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction is marked successful only after the insert returns. An exception
                // skips that call, so endTransaction in the finally block rolls back instead of
                // committing.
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
        // Deferred and transactional in the same way as insertNewSession.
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
                    // handle runs the UPDATE keyed on user.getUserName(); an entity whose name is
                    // not stored changes no rows and the Completable still completes.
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
                // acquire hands out the shared compiled statement. The outer finally must always
                // release it, even when beginTransaction or the delete throws.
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
                // Arguments are bound before the transaction starts, in the order newPassword,
                // newSalt, newInitVector, which matches parameters 1 to 3 of the UPDATE.
                final SupportSQLiteStatement _stmt = __preparedStmtOfChangePasswordOfLastUser.acquire();
                int _argIndex = 1;
                _stmt.bindBlob(_argIndex, newPassword);
                _argIndex = 2;
                _stmt.bindBlob(_argIndex, newSalt);
                _argIndex = 3;
                _stmt.bindBlob(_argIndex, newInitVector);
                try {
                    __db.beginTransaction();
                    try {
                        // When session is empty the subquery gives NULL and no row is updated, yet
                        // the Completable still completes normally.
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
                // Same flow as changePasswordOfLastUser, with newToken, newSalt and newInitVector
                // written to the token columns.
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
        // EXISTS yields exactly one row holding 0 or 1. For example, a name that is stored gives 1
        // and the Single emits true, while any other name gives 0 and the Single emits false.
        final String _sql = "\n"
                + "            SELECT EXISTS(\n"
                + "                SELECT *\n"
                + "                FROM user_entity u\n"
                + "                WHERE u.userName = ?\n"
                + "            )\n"
                + "        ";
        // The query is acquired and bound once when the method is called, not on each
        // subscription. Resubscribing the same Single reruns the same bound query, and the query
        // returns to Room's pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, userName);
        return RxRoom.createSingle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Boolean _result;
                    // A missing row or a NULL column both leave the result null here. The check
                    // below turns that into EmptyResultSetException, because a Single cannot emit
                    // null.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        if (_tmp == null) {
                            _result = null;
                        } else {
                            _result = _tmp != 0;
                        }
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
                // Release is tied to garbage collection of the callable because the statement has
                // to stay usable for every subscription of the returned Single.
                _statement.release();
            }
        });
    }

    @Override
    public UserEntity getUserOfLastSession() {
        // The join returns both user and session columns. LIMIT 1 keeps one joined row, so when
        // session holds several rows, which user comes back is up to SQLite.
        final String _sql = "SELECT * FROM user_entity u INNER JOIN session s on u.userName = s.userUsername LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Runs on the calling thread and blocks it; Room checks here that the caller is not inside
        // a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the session columns added by the join cannot shift
            // positions; a missing column throws instead of reading the wrong one.
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
            final int _cursorIndexOfApiUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "apiUrl");
            final int _cursorIndexOfPasswordInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordInitializationVector");
            final int _cursorIndexOfPasswordSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "passwordSalt");
            final int _cursorIndexOfEncryptedPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedPassword");
            final int _cursorIndexOfTokenInitializationVector = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenInitializationVector");
            final int _cursorIndexOfTokenSalt = CursorUtil.getColumnIndexOrThrow(_cursor, "tokenSalt");
            final int _cursorIndexOfEncryptedToken = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedToken");
            final UserEntity _result;
            // With no matching row this method returns null instead of throwing, unlike
            // getUserOfLastSessionSingle.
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
                // Arguments follow the UserEntity constructor order: name and URL, then the
                // password IV, salt and encrypted password, then the token IV, salt and encrypted
                // token.
                _result = new UserEntity(_tmpUserName,_tmpApiUrl,_tmpPasswordInitializationVector,_tmpPasswordSalt,_tmpEncryptedPassword,_tmpTokenInitializationVector,_tmpTokenSalt,_tmpEncryptedToken);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is used only once, so it is released right after the cursor closes,
            // unlike the Single methods, which release it in finalize.
            _statement.release();
        }
    }

    @Override
    public Single<UserEntity> getUserOfLastSessionSingle() {
        final String _sql = "SELECT * FROM user_entity u INNER JOIN session s on u.userName = s.userUsername LIMIT 1";
        // Acquired once at call time, as in userExists, so every subscription reuses the same
        // query until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
                    // An empty join makes the Single fail with EmptyResultSetException instead of
                    // emitting. This happens when session has no row or names a user missing from
                    // user_entity.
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

    // An empty list tells Room that this DAO needs no type converters; its strings and byte arrays
    // map directly to SQLite text and blob columns.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
