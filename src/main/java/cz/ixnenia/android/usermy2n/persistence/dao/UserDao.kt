/*
 * Stores users and the single session row that marks the last logged-in user. The session-based
 * queries act on that user by reading the username from the session with id 1. SessionEntity
 * always has id 1 and insertNewSession replaces on conflict, so inserting a session switches the
 * current user. Password and token updates write the encrypted bytes together with their salt and
 * initialisation vector.
 */
package cz.ixnenia.android.usermy2n.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import cz.ixnenia.android.usermy2n.persistence.model.SessionEntity
import cz.ixnenia.android.usermy2n.persistence.model.UserEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface UserDao {

    /**
     * If the user's primary key already exists, insertUser fails with an error, so userExists can
     * be checked first.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertUser(user: UserEntity): Completable

    @Update(onConflict = OnConflictStrategy.ABORT)
    fun updateUser(user: UserEntity): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewSession(session: SessionEntity): Completable

    /**
     * COUNT(...) > 0 yields 1 or 0, which Room maps to true or false.
     */
    @Query(
        "SELECT COUNT(username) > 0 FROM ${UserEntity.TABLE_NAME} " +
            "WHERE username = :userName",
    )
    fun userExists(userName: String): Single<Boolean>

    @Transaction
    @Query(
        "SELECT * FROM ${UserEntity.TABLE_NAME} WHERE username = " +
            "(SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1)",
    )
    /**
     * This blocking call returns null when there is no session or no matching user. Room rejects
     * it on the main thread unless that is allowed.
     */
    fun getUserOfLastSession(): UserEntity?

    @Transaction
    @Query(
        "SELECT * FROM ${UserEntity.TABLE_NAME} WHERE username = " +
            "(SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1)",
    )
    /**
     * When no row matches, Room's Single signals an EmptyResultSetException error instead of
     * emitting a value.
     */
    fun getUserOfLastSessionSingle(): Single<UserEntity>

    /**
     * Deletes the session row itself, since the inner query selects that same row's username. The
     * user row stays.
     */
    @Query("DELETE FROM ${SessionEntity.TABLE_NAME} WHERE userUsername = " + "(SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1)")
    fun removeUserOfLastSession(): Completable

    @Query(
        "UPDATE ${UserEntity.TABLE_NAME} SET encryptedPassword = :newPassword, " +
            "passwordSalt = :newSalt, passwordInitVector = :newInitVector " +
            "WHERE username = (SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1)",
    )
    /**
     * When no session row exists, the subquery yields null and no user row is updated.
     */
    fun changePasswordOfLastUser(
        newPassword: ByteArray,
        newSalt: ByteArray,
        newInitVector: ByteArray,
    ): Completable

    @Query(
        "UPDATE ${UserEntity.TABLE_NAME} SET encryptedToken = :newToken, " +
            "tokenSalt = :newSalt, tokenInitVector = :newInitVector " +
            "WHERE username = (SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1)",
    )
    fun changeTokenOfLastLoggedUser(
        newToken: ByteArray,
        newSalt: ByteArray,
        newInitVector: ByteArray,
    ): Completable
}
