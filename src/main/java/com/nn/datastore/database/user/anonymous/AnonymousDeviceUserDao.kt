/*
 * Room DAO for the anonymous_device_users table. Each method returns an RxJava type, so its SQL
 * runs only when that result is subscribed to. Rows are looked up by sipNumber for the existence
 * check, and by _id for the notification-subscription columns, which can be updated, cleared or
 * read.
 */
package com.nn.datastore.database.user.anonymous

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nn.datastore.database.user.entity.AnonymousDeviceUserEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
abstract class AnonymousDeviceUserDao {
    /**
     * COUNT(*) > 0 always yields one row, so this emits false rather than nothing when no user
     * matches.
     */
    @Query("SELECT COUNT(*) > 0 FROM anonymous_device_users WHERE sipNumber = :sipNumber")
    abstract fun containsAnonymousDeviceUser(sipNumber: String): Single<Boolean>

    @Query(
        """
		UPDATE anonymous_device_users SET
			devicenotifications_last_appversion_code = :deviceNotificationSubscriptionLastAppVersionCode,
			devicenotifications_last_appversion_name = :deviceNotificationSubscriptionLastAppVersionName,
			devicenotifications_id = :deviceNotificationSubscriptionId
		WHERE _id = :userId"""
    )
    /**
     * Only the three notification columns are written, and every other column keeps its value. An
     * unknown userId updates zero rows and still completes.
     */
    abstract fun updateAnonymousDeviceUser(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationSubscriptionLastAppVersionCode: Int,
        deviceNotificationSubscriptionLastAppVersionName: String
    ): Completable

    /**
     * REPLACE removes any row that conflicts on a unique key before inserting, and the Single
     * emits the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAnonymousDeviceUser(anonymousDeviceUserEntity: AnonymousDeviceUserEntity): Single<Long>

    @Query("UPDATE anonymous_device_users SET devicenotifications_id = null WHERE _id = :userId")
    abstract fun clearAnonymousDeviceUserDeviceNotificationSubscriptionId(userId: Long): Completable

    /**
     * Maybe lets the caller tell a missing user, which completes empty, from a stored code.
     */
    @Query("SELECT devicenotifications_last_appversion_code FROM anonymous_device_users WHERE _id = :userId")
    abstract fun getAnonymousDeviceUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int>
}
