/*
 * Posts the install-or-update prompt on the shared transfer channel, creating that channel first
 * when it is not already listed. Tapping the notification opens MainActivity with extras marking
 * the transfer-ad case, and the notification then dismisses itself. After posting, it cancels the
 * start-transfer and use-My2N notifications, which makes the three handlers mutually exclusive:
 * whichever runs last leaves only its own ID on screen. An analytics event is logged only when the
 * channel check reports that notifications are allowed.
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
 * Displays a notification suggesting the user to install or update the My2N app.
 */
internal class DisplayInstallOrUpdateMy2nAppNotificationHandler(
    private val context: Context,
    private val analyticsLogger: MkTransferAnalyticsLogger,
) : DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase {
    override fun invoke() {
        val notificationManager: NotificationManager =
            with(context) { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

        val channelName = context.getString(R.string.transfer_notification_channel_name_android)

        val channel = NotificationChannel(
            "MK_TRANSFER_CHANNEL_ID",
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )

        // The description is filled in only when creating the channel; the system accepts a
        // repeated create for an existing ID without resetting the importance the user chose.
        if (!notificationManager.notificationChannels.contains(channel)) {
            channel.description =
                context.getString(R.string.transfer_notification_channel_description_android)
            notificationManager.createNotificationChannel(channel)
        }

        val mainActivityIntent =
            Intent(context, MainActivity::class.java).also {
                // The two extras form a complementary pair, true for transfer-ad and false for
                // no-locations; the use-My2N handler sets the inverse pair.
                it.putExtra(
                    "tappedMkTransferNotificationTransferAd",
                    true
                )
                it.putExtra(
                    "tappedMkTransferNotificationNoLocations",
                    false
                )

                // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so
                // a tap returns to it.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        // All three handlers use request code 0 and Intents that differ only in extras, so the
        // system treats them as one PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras
        // with this call's values. FLAG_MUTABLE states mutability explicitly, which newer Android
        // versions require.
        val pendingMainActivityIntent = PendingIntent.getActivity(
            context,
            0,
            mainActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        val notificationText =
            context.getString(R.string.transfer_notification_text)

        // The builder refers to the channel by ID, so the channel must exist before notify.
        // BigTextStyle lets long text expand, and auto-cancel removes the notification when
        // tapped.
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

        // The three IDs (29302, 29303 and 29304) are distinct, so notify replaces only this
        // handler's earlier notification before the siblings are cancelled.
        notificationManager.notify(NOTIFICATION_ID_INSTALL_OR_UPDATE_MY2N, builder.build())
        notificationManager.cancel(DisplayStartTransferNotificationHandler.NOTIFICATION_ID_START_MK_TRANSFER)
        notificationManager.cancel(DisplayUseMy2nAppNotificationHandler.NOTIFICATION_ID_USE_MY2N)

        // The check runs after notify, so analytics counts only the cases where the channel
        // permits display. TRANSFER_AD is the same type the start-transfer handler logs.
        if (notificationManager.areMkTransferNotificationsAllowed("MK_TRANSFER_CHANNEL_ID")) {
            analyticsLogger.logNotificationShown(TransferNotificationType.TRANSFER_AD)
        }
    }

    companion object {
        /**
         * The other two handlers use this ID to cancel this notification, so it must stay distinct
         * from their IDs.
         */
        const val NOTIFICATION_ID_INSTALL_OR_UPDATE_MY2N = 29302
    }
}
