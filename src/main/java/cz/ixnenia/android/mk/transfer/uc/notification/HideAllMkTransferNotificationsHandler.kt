package cz.ixnenia.android.mk.transfer.uc.notification

import android.app.NotificationManager
import android.content.Context

internal class HideAllMkTransferNotificationsHandler(private val context: Context) :
    HideAllMkTransferNotificationsUseCase {

    /**
     * Cancelling an ID with no posted notification has no effect, so every known ID is cancelled
     * unconditionally.
     */
    override operator fun invoke() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .run {
                cancel(29302)
                cancel(29303)
                cancel(29304)

                // cancel the old MK Transfer app's notification singleton
                val oldMkTransferAppNotificationId = 999
                cancel(oldMkTransferAppNotificationId)
            }
    }
}
