/*
 * Room data access for the my2n_users table, exposed through RxJava types. Rows are found in three
 * ways: by login email, by userId, or by exact match on the stored encrypted token (init vector,
 * salt and token bytes). Reads that may find nothing return Maybe, and writes return Completable,
 * apart from the insert, which emits the new row id. getCurrentMy2nUserToken takes no key at all;
 * it joins users to my2n_users and returns the first pair it finds. The hasAnyDevices read is an
 * Observable, so it keeps emitting as the table changes.
 */
package com.nn.datastore.database.user.my2n

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.nn.datastore.database.user.entity.My2nUserEntity
import com.nn.datastore.database.user.entity.relation.UserShallowRelation
import com.nn.datastore.database.user.my2n.model.EncryptedTokenWithEmail
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
abstract class My2nUserDao {
    /**
     * The Maybe completes empty when no row has this email.
     */
    @Transaction
    @Query("SELECT * FROM my2n_users WHERE loginEmail = :loginEmail")
    abstract fun getMy2nUserByLoginEmail(loginEmail: String): Maybe<UserShallowRelation>

    /**
     * EXISTS always yields 0 or 1, so the Single always emits a value, and it emits false on an
     * empty table instead of failing.
     */
    @Transaction
    @Query("SELECT EXISTS (SELECT 1 FROM my2n_users WHERE my2n_users.loginEmail = :loginEmail LIMIT 1)")
    abstract fun containsMy2nUser(loginEmail: String): Single<Boolean>

    /**
     * Takes the first joined users/my2n_users row, with no filter or ordering. It is empty when no
     * users row has a matching my2n_users row. The aliases map the columns onto the
     * EncryptedTokenWithEmail fields.
     */
    @Query("""
        SELECT
            users.id AS userId,
            tokenInitVector AS tokenKeyInitVector,
            tokenSalt AS tokenKeySalt,
            token AS encryptedDecryptionPasswordToken
        FROM users
        INNER JOIN my2n_users my2n
            ON my2n.userId = users.id
        LIMIT 1
    """)
    abstract fun getCurrentMy2nUserToken(): Maybe<EncryptedTokenWithEmail>

    /**
     * With ABORT, a constraint conflict fails the Single with an exception and leaves the existing
     * row in place. On success it emits the rowId of the inserted row.
     */
    @Transaction
    @Insert(entity = My2nUserEntity::class, onConflict = OnConflictStrategy.ABORT)
    abstract fun insertMy2nUser(my2nUserEntity: My2nUserEntity): Single<Long>

    /**
     * Rows are selected by byte-for-byte equality of all three encrypted token columns, not by id
     * or email, so loginEmail itself can be rewritten here. If no row matches, the Completable
     * still completes and nothing changes.
     */
    @Transaction
    @Query(
        """
        UPDATE my2n_users
        SET
            loginEmail = :loginEmail,
            userNotificationSubscriptionId = :userNotificationSubscriptionId,
            userNotificationSubscriptionLastAppVersionCode = :userNotificationLastAppVersionCode,
            userNotificationSubscriptionLastAppVersionName = :userNotificationLastAppVersionName,
            hasAnyDevices = :hasAnyDevices
        WHERE my2n_users.tokenInitVector = :tokenInitVector
            AND my2n_users.tokenSalt = :tokenSalt
            AND my2n_users.token = :encryptedToken
    """
    )
    abstract fun updateMy2nUser(
        loginEmail: String,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
        tokenInitVector: ByteArray,
        tokenSalt: ByteArray,
        encryptedToken: ByteArray,
        hasAnyDevices: Boolean,
    ): Completable

    @Transaction
    @Query("""
        UPDATE my2n_users
        SET userNotificationSubscriptionId = :userNotificationSubscriptionId,
            userNotificationSubscriptionLastAppVersionCode = :userNotificationSubscriptionLastAppVersionCode,
            userNotificationSubscriptionLastAppVersionName = :userNotificationSubscriptionLastAppVersionName
        WHERE my2n_users.userId = :userId
    """)
    abstract fun updateMy2nUserUserNotificationSubscriptionId(
        userId: Long,
        userNotificationSubscriptionId: Long,
        userNotificationSubscriptionLastAppVersionCode: Int,
        userNotificationSubscriptionLastAppVersionName: String,
    ): Completable

    /**
     * Clears the columns by writing -1, 0 and an empty name rather than NULL. After a clear,
     * getMy2nUserNotificationsLastAppVersionCode therefore emits 0 instead of completing empty.
     */
    @Transaction
    @Query("""
        UPDATE my2n_users
        SET userNotificationSubscriptionId = -1,
            userNotificationSubscriptionLastAppVersionCode = 0,
            userNotificationSubscriptionLastAppVersionName = ''
        WHERE my2n_users.userId = :userId
    """)
    abstract fun clearMy2nUserUserNotificationSubscriptionId(
        userId: Long,
    ): Completable

    /**
     * Sets the device subscription columns, which are separate from the user subscription columns
     * above. Nothing in this DAO resets them.
     */
    @Transaction
    @Query("""
        UPDATE my2n_users
        SET deviceNotificationSubscriptionId = :deviceNotificationSubscriptionId,
            deviceNotificationSubscriptionLastAppVersionCode = :deviceNotificationSubscriptionLastAppVersionCode,
            deviceNotificationSubscriptionLastAppVersionName = :deviceNotificationSubscriptionLastAppVersionName
        WHERE my2n_users.userId = :userId
    """)
    abstract fun updateMy2nUserDeviceNotificationSubscriptionId(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationSubscriptionLastAppVersionCode: Int,
        deviceNotificationSubscriptionLastAppVersionName: String,
    ): Completable

    /**
     * Empty when no row has this userId.
     */
    @Transaction
    @Query("""
        SELECT userNotificationSubscriptionLastAppVersionCode
        FROM my2n_users
        WHERE my2n_users.userId = :userId
        LIMIT 1
    """)
    abstract fun getMy2nUserNotificationsLastAppVersionCode(userId: Long): Maybe<Int>

    /**
     * Keyed by loginEmail, while updateMy2nUser is keyed by the token bytes. After this call,
     * updateMy2nUser only matches the row if it is given the new init vector, salt and token.
     */
    @Transaction
    @Query("""
        UPDATE my2n_users
        SET
            tokenInitVector = :tokenInitVector,
            tokenSalt = :tokenSalt,
            token = :encryptedToken
        WHERE loginEmail = :loginEmail
    """)
    abstract fun updateMy2nUserToken(
        loginEmail: String,
        tokenInitVector: ByteArray,
        tokenSalt: ByteArray,
        encryptedToken: ByteArray,
    ): Completable

    @Transaction
    @Query("""
        UPDATE my2n_users
        SET hasAnyDevices = :hasAnyDevices
        WHERE userId = :userId
    """)
    abstract fun updateMy2nUserUserHasAnyDevices(
        userId: Long,
        hasAnyDevices: Boolean,
    ): Completable

    /**
     * Emits again on each change to my2n_users. It emits nothing while no row exists for userId.
     */
    @Transaction
    @Query("""
        SELECT hasAnyDevices
        FROM my2n_users
        WHERE userId = :userId
        LIMIT 1
    """)
    abstract fun getMy2nUserUserHasAnyDevicesObservable(userId: Long): Observable<Boolean>
}
