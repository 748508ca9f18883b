/*
 * Reports, as a Single, whether the transfer channel may show notifications, by passing the
 * channel ID to areMkTransferNotificationsAllowed on the system NotificationManager.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import android.app.NotificationManager
import android.content.Context

import io.reactivex.rxjava3.core.Single

internal class AreNotificationsEnabledHandler(
    private val context: Context
) : AreNotificationsEnabledUseCase {
    /**
     * fromCallable defers the lookup until subscription, so each subscriber gets a current answer.
     */
    override fun invoke(): Single<Boolean> = Single.fromCallable {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.areMkTransferNotificationsAllowed("MK_TRANSFER_CHANNEL_ID")
    }
}
