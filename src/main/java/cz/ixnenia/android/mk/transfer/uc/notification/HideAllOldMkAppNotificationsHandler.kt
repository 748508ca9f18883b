/*
 * Cancels the notification IDs listed below through the system NotificationManager to clear
 * notifications left by the old app; it shares the fixed ID that
 * HideAllMkTransferNotificationsHandler also cancels.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import android.app.NotificationManager
import android.content.Context

internal class HideAllOldMkAppNotificationsHandler(private val context: Context) :
    HideAllOldMkAppNotificationsUseCase {

    override operator fun invoke() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .run {
                val oldMkTransferAppNotificationId = 999
                cancel(oldMkTransferAppNotificationId)

                // cancel older versions of old MK Transfer app's notification IDs
                cancel(69)
                cancel(79)
                cancel(89)
            }
    }
}
