/*
 * Immutable data class for one stored notification acknowledgement: push identity and timing,
 * device state such as connection, battery and do-not-disturb, and optional last-event timestamps.
 */
package com.nn.datastore.database.notification.dto

import cz.ixnenia.android.my2nbase.type.Percentage

data class NotificationAcknowledgementDbOutDto(
    val id: Long,

    val pushTime: String,

    val localTimestamp: Long,
    val pushUuid: String,

    val type: String,
    val connectionType: String,
    val batteryOptimized: Boolean,
    val batteryLevel: Percentage,
    val carrierName: String?,
    val wasDndActive: Boolean,

    val lastPushNotificationTimestamp: Long?,

    val lastIncomingCallPushNotificationTimestamp: Long?,

    val lastAppBackgroundedTimestamp: Long?,
)
