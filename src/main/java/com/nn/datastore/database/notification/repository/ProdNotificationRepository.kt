/*
 * Records push notification acknowledgements through NotificationDao and keeps the
 * last-notification timestamps next to them. Inserting an acknowledgement first reads the stored
 * metadata, copies its earlier timestamps into the new row, then writes the row and the new
 * timestamp together. Pending acknowledgements are read back as DTOs and deleted by id once sent.
 * The other methods call the DAO directly.
 */
package com.nn.datastore.database.notification.repository

import com.nn.datastore.database.manager.RoomTransactionManager
import com.nn.datastore.database.notification.dao.NotificationDao
import com.nn.datastore.database.notification.dto.NotificationAcknowledgementDbOutDto
import com.nn.datastore.database.notification.entity.NotificationAckEntity
import com.nn.datastore.database.util.chunkQueryCompletable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ProdNotificationRepository(
        private val notificationDao: NotificationDao,
        private val roomTransactionManager: RoomTransactionManager): NotificationRepository {

    override fun insertNotificationAck(pushTime: String,
                                       pushUuid: String,
                                       type: String,
                                       connectionType: String,
                                       batteryOptimized: Boolean,
                                       batteryLevel: Int,
                                       wasDndActive: Boolean,
                                       carrierName: String?,
                                       localTimestamp: Long): Completable {

        // The block waits on the chain with blockingAwait, so the metadata read and both writes
        // finish before runTransaction's block returns, and a DAO error is thrown out of the
        // block.
        return roomTransactionManager.runTransaction {

            // Metadata is read before the update below, so the row keeps the timestamps as they
            // were before this notification. mergeArray runs the insert and the update with no
            // fixed order between them.
            notificationDao.getNotificationMetaEntity()
                    .flatMapCompletable { meta ->

                        Completable.mergeArray(
                                notificationDao.insertNotificationAck(
                                        NotificationAckEntity(pushTime,
                                                localTimestamp,
                                                pushUuid,
                                                type,
                                                connectionType,
                                                batteryOptimized,
                                                batteryLevel,
                                                wasDndActive,
                                                carrierName,
                                                meta.lastNotificationPushTimestamp,
                                                meta.lastIncomingCallPushNotificationTimestamp,
                                                meta.lastAppBackgroundedTimestamp)),
                                getNotificationMetaUpdate(localTimestamp, type))
                    }
                    .blockingAwait()

        }
    }

    /**
     * Picks which timestamp the notification overwrites. Type "INCOMING_CALL" with localTimestamp
     * 1000 sets the incoming-call time to 1000, and any other type sets the general notification
     * time.
     */
    private fun getNotificationMetaUpdate(pushTimestamp: Long, type: String): Completable {

        return when (type) {
            INCOMING_CALL_TYPE -> {
                notificationDao.updateLastIncomingCallNotificationTime(pushTimestamp)
            }
            else -> {
                notificationDao.updateLastNotificationTime(pushTimestamp)
            }
        }
    }

    override fun setAppBackgroundedTime(appBackgroundedTimestamp: Long): Completable {
        return notificationDao.setAppBackgroundedTime(appBackgroundedTimestamp)
    }

    override fun removeAppBackgroundedTime(): Completable {
        return notificationDao.removeAppBackgroundedTime()
    }

    /**
     * Converts each stored entity with toDto. When nothing is stored, the result is a Single of an
     * empty list rather than an error.
     */
    override fun getUnsubmittedNotificationAcknowledgements(): Single<List<NotificationAcknowledgementDbOutDto>> {
        return notificationDao.getNotificationAcknowledgements()
                .flattenAsObservable{ it }
                .map { it.toDto() }
                .toList()
    }

    /**
     * The id list and the DAO delete method go to chunkQueryCompletable, which does the delete
     * instead of one direct DAO call.
     */
    override fun deleteNotificationAcknowledgements(acknowledgementIds: List<Long>): Completable {
        return chunkQueryCompletable(notificationDao::deleteNotificationAcknowledgements, acknowledgementIds)
    }

    companion object {
        private const val INCOMING_CALL_TYPE = "INCOMING_CALL"
    }
}
