/*
 * Room data-access interface for user rows and the session row, where most queries find "the last
 * user" through a subquery that reads userUsername from the session table. A session must be
 * stored with insertNewSession before the session-based reads, updates and deletes can match a
 * user. Since SessionEntity's id defaults to 1, that table holds the last logged user.
 */
package com.nn.datastore.database.legacy.my2n.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.nn.datastore.database.legacy.my2n.model.SessionEntity
import com.nn.datastore.database.legacy.my2n.model.UserEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * This interface was copied from the userMy2n module in order to be able to create tests for migrations
 * from the old database (LibDatabase v10 and My2nUserDatabase v2)
 *
 */
@Deprecated("This interface was copied from the userMy2n module in order to be able to create tests for migrations\n" +
        "  from the old database (LibDatabase v10 and My2nUserDatabase v2)")
interface UserDao {
    /**
     * EXISTS yields 0 or 1, which Room maps to false or true, so an unknown name gives false
     * rather than an error.
     */
    @Query("SELECT EXISTS(SELECT * FROM user_entity WHERE userName = :userName)")
    fun userExists(userName: String): Single<Boolean>

    /**
     * userName is the primary key of UserEntity, so inserting an existing name replaces that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: UserEntity): Completable

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateUser(user: UserEntity): Completable

    /**
     * With no session row the subquery yields NULL, which matches no user, and Room then signals
     * an error on the Single instead of emitting a value.
     */
    @Query("SELECT * FROM user_entity WHERE userName = (" +
            "SELECT userUsername FROM session)")
    fun getUserOfLastSessionSingle(): Single<UserEntity>

    @Query("SELECT * FROM user_entity WHERE userName = (" +
            "SELECT userUsername FROM session)")
    /**
     * Same query as above, but it runs on the caller's thread instead of through a Single.
     */
    fun getUserOfLastSession(): UserEntity

    @Query("DELETE FROM user_entity WHERE userName = (" +
            "SELECT userUsername FROM session)")
    /**
     * Only the user row is deleted; the session row stays, so later session-based reads find no
     * user.
     */
    fun removeUserOfLastSession(): Completable

    /**
     * Room binds parameters by name, so newSalt and newInitVector reach tokenSalt and
     * tokenInitializationVector despite the different parameter order.
     */
    @Query("UPDATE user_entity SET encryptedToken = :newToken, " +
            "tokenInitializationVector = :newInitVector, tokenSalt = :newSalt WHERE userName = (" +
            "SELECT userUsername FROM session)")
    fun changeTokenOfLastLoggedUser(
        newToken: ByteArray,
        newSalt: ByteArray,
        newInitVector: ByteArray
    ): Completable

    @Query("UPDATE user_entity SET encryptedPassword = :newPassword, " +
            "passwordInitializationVector = :newInitVector, passwordSalt = :newSalt WHERE userName = (" +
            "SELECT userUsername FROM session)")
    /**
     * The same name binding applies here; all three password columns change together so the
     * ciphertext stays paired with its salt and vector.
     */
    fun changePasswordOfLastUser(
        newPassword: ByteArray,
        newSalt: ByteArray,
        newInitVector: ByteArray
    ): Completable

    /**
     * Each new session gets the default id 1, so REPLACE overwrites the previous session instead
     * of adding a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewSession(session: SessionEntity): Completable
}
