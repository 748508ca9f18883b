/*
 * Removes this module's notifications by cancelling each known notification ID through the system
 * NotificationManager, including a fixed ID that the code's comment attributes to the old app.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import android.app.NotificationManager
import android.content.Context

internal class HideAllMkTransferNotificationsHandler(private val context: Context) :
    HideAllMkTransferNotificationsUseCase {

    override operator fun invoke() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .run {
                // Cancelling an ID that has no visible notification does nothing, so each call is
                // made unconditionally.
                cancel(DisplayInstallOrUpdateMy2nAppNotificationHandler.NOTIFICATION_ID_INSTALL_OR_UPDATE_MY2N)
                cancel(DisplayStartTransferNotificationHandler.NOTIFICATION_ID_START_MK_TRANSFER)
                cancel(DisplayUseMy2nAppNotificationHandler.NOTIFICATION_ID_USE_MY2N)

                // cancel the old MK Transfer app's notification singleton
                val oldMkTransferAppNotificationId = 999
                cancel(oldMkTransferAppNotificationId)
            }
    }
}
