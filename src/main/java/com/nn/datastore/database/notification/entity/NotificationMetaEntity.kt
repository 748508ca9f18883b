package com.nn.datastore.database.notification.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Not a data class, so equality is by reference. The constructor never sets id; it starts at the
 * fixed value.
 */
@Entity(tableName = NotificationMetaEntity.TABLE_NAME)
class NotificationMetaEntity(
    val lastNotificationPushTimestamp: Long?,
    val lastIncomingCallPushNotificationTimestamp: Long?,
    val lastAppBackgroundedTimestamp: Long?
) {

    /**
     * Should always have `id` field with value [SINGLE_ROW_ID] so that
     * only one row can serve as object representation.
     */
    @PrimaryKey
    var id: Long = SINGLE_ROW_ID

    companion object {
        const val TABLE_NAME: String = "notification_meta"

        private const val SINGLE_ROW_ID: Long = 1
    }
}
