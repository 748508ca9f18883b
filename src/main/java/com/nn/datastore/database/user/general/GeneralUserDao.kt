/*
 * Declares Room access to user rows in entity_user: it inserts users, reads the row flagged as
 * current, looks up users by id or SIP number, deletes rows and overwrites the stored encrypted
 * password fields. Reads return RxJava types. A missing row completes an empty Maybe, and the
 * Flowable queries emit again whenever entity_user changes. Several queries key on the
 * is_current_user flag. In the password updates, the type column separates account kinds.
 */
package com.nn.datastore.database.user.general

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.nn.datastore.database.user.entity.UserEntity
import com.nn.datastore.database.user.entity.UserType
import com.nn.datastore.database.user.entity.relation.BasicUserData
import com.nn.datastore.database.user.entity.relation.UserShallowRelation
import com.nn.datastore.database.user.model.DeviceUserIdPair
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
abstract class GeneralUserDao {

    /**
     * Room's Single emits the row id of the inserted entity.
     */
    @Insert
    abstract fun insertGeneralUser(userEntity: UserEntity): Single<Long>

    /**
     * Completes empty when no row is flagged as current.
     */
    @Query("select type from entity_user where is_current_user = 1")
    abstract fun getCurrentUserType(): Maybe<UserType>

    /**
     * EXISTS yields 0 or 1, which Room maps to false or true, so this emits a value even when the
     * table is empty.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM entity_user WHERE is_current_user = 1)")
    abstract fun isUserSignedIn(): Single<Boolean>

    /**
     * The transaction keeps the relation's extra queries consistent with the main row, which is
     * matched on the id column.
     */
    @Transaction
    @Query("SELECT * FROM entity_user WHERE id=:userId")
    abstract fun getUserById(userId: Long): Maybe<UserShallowRelation>

    @Transaction
    @Query(
        "SELECT sip_number AS sipNumber, domain, encrypted_display_name AS encryptedDisplayName, encrypted_password AS encryptedPassword, password_init_vector AS passwordInitVector, password_salt AS passwordSalt, u.id AS userId, device.id as deviceId " +
                "FROM entity_user AS u " +
                "INNER JOIN entity_device AS device ON device.user_id = u.id " +
                "WHERE sip_number= :sipNumber"
    )
    /**
     * The inner join drops users that have no device. If several devices match, only the first row
     * is mapped to the pair.
     */
    abstract fun getDeviceIdsBySip(sipNumber: String): Maybe<DeviceUserIdPair>

    /**
     * Matches the user_id column rather than id. The Single emits the number of deleted rows.
     */
    @Query("DELETE FROM entity_user WHERE user_id == :id")
    abstract fun deleteUser(id: Long): Single<Int>

    /**
     * Completes empty when no user is current. If several rows are flagged, Room maps only the
     * first.
     */
    @Query("SELECT id, user_id FROM entity_user WHERE is_current_user = 1")
    abstract fun getBasicUserMaybe(): Maybe<BasicUserData>

    @Query("SELECT id, user_id FROM entity_user WHERE is_current_user = 1")
    abstract fun getCurrentBasicUserFlowable(): Flowable<List<BasicUserData>>

    @Query("SELECT id, user_id FROM entity_user")
    abstract fun getBasicUserFlowable(): Flowable<List<BasicUserData>>

    @Query(
        """
        UPDATE entity_user 
        SET encrypted_password = :encryptedPassword, 
            password_init_vector = :passwordInitVector, 
            password_salt = :passwordSalt 
        WHERE is_current_user = 1 AND type = 1 AND id IN (
            SELECT user_id FROM entity_general_my2n WHERE login_email = :loginEmail
        )
    """
    )
    /**
     * Changes only the current type 1 user whose id appears as user_id in an entity_general_my2n
     * row with this login email. When no row matches, it still completes.
     */
    abstract fun updateGeneralMy2nUserPassword(
        loginEmail: String,
        passwordInitVector: ByteArray,
        passwordSalt: ByteArray,
        encryptedPassword: ByteArray
    ): Completable

    @Query(
        """
        UPDATE entity_user 
        SET encrypted_password = :encryptedPassword, 
            password_init_vector = :passwordInitVector, 
            password_salt = :passwordSalt 
        WHERE is_current_user = 1 AND user_id = :userId AND type = 2
    """
    )
    abstract fun updateGeneralAnonymousDeviceUserPassword(
        userId: Long,
        passwordInitVector: ByteArray,
        passwordSalt: ByteArray,
        encryptedPassword: ByteArray
    ): Completable

    @Query(
        """
        UPDATE entity_user 
        SET encrypted_password = :encryptedPassword, 
            password_init_vector = :passwordInitVector, 
            password_salt = :passwordSalt
        WHERE user_id = :userId AND type = 2
    """
    )
    /**
     * Unlike the anonymous device update, this does not require is_current_user, so any type 2 row
     * with this user_id is changed.
     */
    abstract fun updateGeneralSipUserPassword(
        userId: Long,
        passwordInitVector: ByteArray,
        passwordSalt: ByteArray,
        encryptedPassword: ByteArray
    ): Completable

    /**
     * Keeps every current user row plus the row with the given id, and deletes all others.
     */
    @Query("DELETE FROM entity_user WHERE is_current_user = 0 and id != :userNotToDeleteId")
    abstract fun clearOtherUserData(userNotToDeleteId: Long): Completable
}
