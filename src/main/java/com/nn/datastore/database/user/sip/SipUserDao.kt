/*
 * Room DAO for the sip_user table that returns RxJava types, so each statement runs when its
 * stream is subscribed. An insert emits the new row id, updates target one row by id, and lookups
 * check existence by sip_number or read a single column.
 */
package com.nn.datastore.database.user.sip

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.nn.datastore.database.user.entity.SipUserEntity

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
internal abstract class SipUserDao {

    /**
     * With ABORT, a conflicting row makes the Single fail with a constraint error instead of
     * replacing the stored user.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insertSipUser(sipUserEntity: SipUserEntity): Single<Long>

    /**
     * Only the three notification columns change; when no row has the id, nothing is written and
     * the Completable still completes.
     */
    @Query("""UPDATE sip_user
            SET device_notification_subscription_id = :deviceNotificationSubscriptionId,
                device_notification_last_app_version_code = :deviceNotificationSubscriptionLastAppVersionCode,
                device_notification_last_app_version_name = :deviceNotificationSubscriptionLastAppVersionName
            WHERE id = :userId""")
    abstract fun updateSipUser(
            userId: Long,
            deviceNotificationSubscriptionId: Long,
            deviceNotificationSubscriptionLastAppVersionCode: Int,
            deviceNotificationSubscriptionLastAppVersionName: String): Completable

    /**
     * Only the subscription id is nulled; the last app version code and name stay as they were.
     */
    @Query("UPDATE sip_user SET device_notification_subscription_id = null WHERE id = :userId")
    abstract fun clearSipUserDeviceNotificationSubscriptionId(userId: Long): Completable

    @Query("SELECT EXISTS(SELECT 1 FROM sip_user WHERE  sip_number = :sipNumber)")
    abstract fun containsSipUser(sipNumber: String): Single<Boolean>

    /**
     * The Maybe completes without a value when no row has this id.
     */
    @Query("SELECT device_notification_last_app_version_code FROM sip_user WHERE id = :userId")
    abstract fun getSipUserDeviceNotificationLastAppVersionCode(userId: Long): Maybe<Int>
}
