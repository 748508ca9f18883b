/*
 * Stores one Room row per notification acknowledgement, holding device state such as connection,
 * battery, do-not-disturb and carrier, plus earlier push and backgrounding times. Rows are read
 * back through toDto.
 */
package com.nn.datastore.database.notification.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nn.datastore.database.notification.dto.NotificationAcknowledgementDbOutDto
import cz.ixnenia.android.my2nbase.type.Percentage

@Entity(tableName = NotificationAckEntity.TABLE_NAME)
data class NotificationAckEntity(
    val pushTime: String,
    val localTimestamp: Long,
    val pushUuid: String,
    val type: String,
    val connectionType: String,
    val batteryOptimized: Boolean,
    val batteryLevel: Int,
    val wasDndActive: Boolean,
    val carrierName: String?,
    val lastNotificationPushTime: Long?,
    val lastIncomingCallNotificationPushTime: Long?,
    val lastAppBackgroundedTimestamp: Long?
) {
    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it. The
     * value 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val TABLE_NAME: String = "notification_ack"
    }

    /**
     * Wraps batteryLevel in Percentage. Passes carrierName before wasDndActive, unlike the
     * constructor order.
     */
    fun toDto(): NotificationAcknowledgementDbOutDto =
        NotificationAcknowledgementDbOutDto(
            id,
            pushTime,
            localTimestamp,
            pushUuid,
            type,
            connectionType,
            batteryOptimized,
            Percentage(batteryLevel),
            carrierName,
            wasDndActive,
            lastNotificationPushTime,
            lastIncomingCallNotificationPushTime,
            lastAppBackgroundedTimestamp
        )
}
