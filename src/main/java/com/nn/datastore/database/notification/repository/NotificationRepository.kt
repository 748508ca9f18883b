package com.nn.datastore.database.notification.repository

import com.nn.datastore.database.notification.dto.NotificationAcknowledgementDbOutDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Holds notification acknowledgements until they are sent to the backend, along with the
 * timestamps that each new acknowledgement records as context.
 */
interface NotificationRepository {

    /**
     * Adds a notification acknowledgement to the database
     *
     * @param pushTime                   push time from notification payload
     * @param pushUuid                   push uuid from notification payload
     * @param type                       type of notification
     * @param connectionType             what kind of network connection was mobile user notified on
     * @param batteryOptimized           was the device optimized for battery when notified
     * @param batteryLevel               battery level at the time of notification
     * @param wasDndActive               was do not disturb enabled when notified
     * @param carrierName                what carrier of mobile data was the device's sim connected to, if any
     * @param localTimestamp             when was the notification received by the device
     * @return rxjava completable
     */
    fun insertNotificationAck(
        pushTime: String,
        pushUuid: String,
        type: String,
        connectionType: String,
        batteryOptimized: Boolean,
        batteryLevel: Int,
        wasDndActive: Boolean,
        carrierName: String?,
        localTimestamp: Long
    ): Completable

    /**
     * Acknowledgements inserted after this call record the given time as the last app-backgrounded
     * time.
     */
    fun setAppBackgroundedTime(appBackgroundedTimestamp: Long): Completable

    /**
     * Acknowledgements inserted after this call no longer carry the earlier backgrounded time.
     */
    fun removeAppBackgroundedTime(): Completable

    /**
     * Gets notification acknowledgements to submit to backend
     */
    fun getUnsubmittedNotificationAcknowledgements(): Single<List<NotificationAcknowledgementDbOutDto>>

    /**
     * Deletes any notification acknowledgements from the database that have been sent to backend
     */
    fun deleteNotificationAcknowledgements(acknowledgementIds: List<Long>): Completable
}
