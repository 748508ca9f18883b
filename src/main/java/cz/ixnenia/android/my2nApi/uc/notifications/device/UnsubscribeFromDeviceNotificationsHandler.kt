/*
 * Unsubscribes a notification subscription. It packs the separate user name, password and URL into
 * NotifyCredentials and hands them, with the subscription id and the 403 flag, to My2nManager.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.convertErrors
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.usermy2n.My2nManager
import io.reactivex.rxjava3.core.Completable
import java.net.MalformedURLException

class UnsubscribeFromDeviceNotificationsHandler(
    private val my2nManager: My2nManager
) : UnsubscribeFromDeviceNotificationsUseCase {
    @Throws(MalformedURLException::class)
    override fun invoke(
        subscriptionId: Long,
        notifyUserName: String,
        notifyPassword: String,
        notifyUrl: String,
        ignore403Error: Boolean
    ): Completable {
        // ignore403Error is forwarded unchanged, so how it is handled is decided inside the
        // manager. Errors from the manager pass through convertErrors.
        return my2nManager.unsubscribeDeviceNotifications(
            NotifyCredentials(
                notifyUserName,
                notifyPassword,
                notifyUrl
            ),
            subscriptionId,
            ignore403Error
        ).convertErrors()
    }
}
