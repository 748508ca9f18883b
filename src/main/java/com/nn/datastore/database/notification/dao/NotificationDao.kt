/*
 * Declares storage access for notification acknowledgements and one notification meta record, and
 * leaves the implementations to subclasses. Reads return an RxJava Single and writes return a
 * Completable, so results and failures arrive through those streams. The meta record keeps the
 * app-backgrounded time and the last notification and incoming-call notification times.
 */
package com.nn.datastore.database.notification.dao

import com.nn.datastore.database.notification.entity.NotificationAckEntity
import com.nn.datastore.database.notification.entity.NotificationMetaEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

abstract class NotificationDao {
    abstract fun getNotificationAcknowledgements(): Single<List<NotificationAckEntity>>

    abstract fun insertNotificationAck(notificationAckEntity: NotificationAckEntity): Completable

    abstract fun deleteNotificationAcknowledgements(acknowledgementIds: List<Long>): Completable

    abstract fun getNotificationMetaEntity(): Single<NotificationMetaEntity>

    abstract fun setAppBackgroundedTime(appBackgroundedTimestamp: Long): Completable

    abstract fun removeAppBackgroundedTime(): Completable

    abstract fun updateLastNotificationTime(timestampReceived: Long): Completable

    abstract fun updateLastIncomingCallNotificationTime(timestampReceived: Long): Completable
}
