/*
 * Posts the start-transfer prompt on the shared transfer channel, creating the channel when it is
 * not listed, then cancels the install-or-update and use-My2N notifications so only this one
 * remains. Its channel, tap Intent, title, text and analytics type match those of
 * DisplayInstallOrUpdateMy2nAppNotificationHandler. Only the notification ID differs, and with it
 * the pair of siblings that gets cancelled. A tap opens MainActivity with the transfer-ad extra
 * set, and the notification is auto-cancelled.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import cz.ixnenia.android.mk.transfer.service.R
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.service.core.analytics.TransferNotificationType
import cz.ixnenia.android.mobileKeyAndroid.main.MainActivity

/**
 * Displays a notification prompting the user to start the transfer.
 */
internal class DisplayStartTransferNotificationHandler(
    private val context: Context,
    private val analyticsLogger: MkTransferAnalyticsLogger
) : DisplayStartTransferNotificationUseCase {

    override fun invoke() {
        val notificationManager: NotificationManager =
            with(context) { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

        val channelName = context.getString(R.string.transfer_notification_channel_name_android)

        val channel = NotificationChannel(
            "MK_TRANSFER_CHANNEL_ID",
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )

        // The description is applied only on first creation; a repeated create for the same ID
        // leaves the user's chosen importance unchanged.
        if (!notificationManager.notificationChannels.contains(channel)) {
            channel.description =
                context.getString(R.string.transfer_notification_channel_description_android)

            notificationManager.createNotificationChannel(channel)
        }

        val mainActivityIntent =
            Intent(context, MainActivity::class.java).also {
                // The transfer-ad extra is true and the no-locations extra false, which is the
                // same pair the install-or-update handler sends.
                it.putExtra(
                    "tappedMkTransferNotificationTransferAd",
                    true
                )
                it.putExtra(
                    "tappedMkTransferNotificationNoLocations",
                    false
                )

                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        // Request code 0 and an Intent that differs only in extras are shared with the sibling
        // handlers, so FLAG_UPDATE_CURRENT rewrites the single shared PendingIntent with these
        // extras.
        val pendingMainActivityIntent = PendingIntent.getActivity(
            context,
            0,
            mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val notificationText =
            context.getString(R.string.transfer_notification_text)

        val builder =
            Notification.Builder(context, "MK_TRANSFER_CHANNEL_ID")
                .setSmallIcon(cz.ixnenia.android.mobileKeyAndroid.R.drawable.ic_lock)
                .setContentTitle(
                    context.getString(
                        R.string.transfer_notification_title_android
                    )
                )
                .setContentText(notificationText)
                .setStyle(Notification.BigTextStyle().bigText(notificationText))
                .setContentIntent(pendingMainActivityIntent)
                .setAutoCancel(true)

        // Posting before cancelling means that, if another handler runs afterwards, its cancel
        // removes this ID just as this one removes theirs.
        notificationManager.notify(NOTIFICATION_ID_START_MK_TRANSFER, builder.build())
        notificationManager.cancel(DisplayInstallOrUpdateMy2nAppNotificationHandler.NOTIFICATION_ID_INSTALL_OR_UPDATE_MY2N)
        notificationManager.cancel(DisplayUseMy2nAppNotificationHandler.NOTIFICATION_ID_USE_MY2N)

        // Logged only when the channel is allowed, under the same TRANSFER_AD type as the
        // install-or-update prompt, so analytics cannot tell the two apart.
        if (notificationManager.areMkTransferNotificationsAllowed("MK_TRANSFER_CHANNEL_ID")) {
            analyticsLogger.logNotificationShown(TransferNotificationType.TRANSFER_AD)
        }
    }

    companion object {
        /**
         * The sibling handlers cancel this ID, so it must not collide with 29302 or 29304.
         */
        const val NOTIFICATION_ID_START_MK_TRANSFER = 29303
    }
}
