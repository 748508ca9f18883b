/*
 * Provides the notification channel ID and a check on whether that channel may show notifications.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import android.app.NotificationManager

/** ID of our notification channel */
internal const val MK_TRANSFER_CHANNEL_ID = "MK_TRANSFER_CHANNEL_ID"

/**
 * True only if the channel exists, app notifications are enabled and its importance is not none; a
 * missing channel gives false.
 */
internal fun NotificationManager.areMkTransferNotificationsAllowed(notificationChannelId: String): Boolean =
    this.getNotificationChannel(notificationChannelId)?.let { mkTransferNotificationChannel ->
        this.areNotificationsEnabled() && mkTransferNotificationChannel.importance != NotificationManager.IMPORTANCE_NONE
    } ?: false
