/*
 * Posts the no-locations notification on the shared transfer channel, with its own title and text,
 * and cancels the two transfer-ad notifications so it stands alone. It follows the same channel
 * setup, PendingIntent and auto-cancel steps as its siblings, but inverts the tap extras and logs
 * NO_LOCATIONS instead of TRANSFER_AD when the channel is allowed.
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
 * Notification for the case when no locations were found.
 * It displays a notification suggesting the user to use the My2N app.
 */
internal class DisplayUseMy2nAppNotificationHandler(
    private val context: Context,
    private val analyticsLogger: MkTransferAnalyticsLogger
) : DisplayUseMy2nAppNotificationUseCase {

    override fun invoke() {
        val notificationManager: NotificationManager =
            with(context) { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

        val channelName = context.getString(R.string.transfer_notification_channel_name_android)

        val channel = NotificationChannel(
            "MK_TRANSFER_CHANNEL_ID",
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )

        // The channel description is set only when creating the channel; a repeated create for
        // this ID keeps the user's importance setting.
        if (!notificationManager.notificationChannels.contains(channel)) {
            channel.description =
                context.getString(R.string.transfer_notification_channel_description_android)

            notificationManager.createNotificationChannel(channel)
        }

        val mainActivityIntent =
            Intent(context, MainActivity::class.java).also {
                // These are the reverse of the transfer-ad handlers' extras (no-locations true,
                // transfer-ad false), so a tap tells MainActivity which case was shown.
                it.putExtra(
                    "tappedMkTransferNotificationNoLocations",
                    true
                )
                it.putExtra(
                    "tappedMkTransferNotificationTransferAd",
                    false
                )
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        // This shares request code 0 with the siblings, so FLAG_UPDATE_CURRENT replaces the
        // extras. For example, after start-transfer posts and this handler then runs, the shared
        // PendingIntent carries no-locations true, and the start-transfer notification has already
        // been cancelled.
        val pendingMainActivityIntent = PendingIntent.getActivity(
            context,
            0,
            mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        // These unsupported-app strings are the only content that differs from the transfer
        // prompts.
        val notificationText =
            context.getString(R.string.transfer_notification_unsupported_app_text)

        val builder =
            Notification.Builder(context, "MK_TRANSFER_CHANNEL_ID")
                .setSmallIcon(cz.ixnenia.android.mobileKeyAndroid.R.drawable.ic_lock)
                .setContentTitle(
                    context.getString(
                        R.string.transfer_notification_unsupported_app_title_android
                    )
                )
                .setContentText(notificationText)
                .setStyle(Notification.BigTextStyle().bigText(notificationText))
                .setContentIntent(pendingMainActivityIntent)
                .setAutoCancel(true)

        // This notification is posted first, then 29302 and 29303 are cancelled, leaving 29304 as
        // the only transfer notification.
        notificationManager.notify(NOTIFICATION_ID_USE_MY2N, builder.build())
        notificationManager.cancel(DisplayInstallOrUpdateMy2nAppNotificationHandler.NOTIFICATION_ID_INSTALL_OR_UPDATE_MY2N)
        notificationManager.cancel(DisplayStartTransferNotificationHandler.NOTIFICATION_ID_START_MK_TRANSFER)

        // The NO_LOCATIONS type separates this case in analytics from both transfer-ad prompts.
        if (notificationManager.areMkTransferNotificationsAllowed("MK_TRANSFER_CHANNEL_ID")) {
            analyticsLogger.logNotificationShown(TransferNotificationType.NO_LOCATIONS)
        }
    }

    companion object {
        /**
         * The two other handlers cancel this ID, so it must stay unique among the three.
         */
        const val NOTIFICATION_ID_USE_MY2N = 29304
    }
}
