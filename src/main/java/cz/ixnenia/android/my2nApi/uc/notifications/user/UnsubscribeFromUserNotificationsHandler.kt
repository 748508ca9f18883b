/*
 * Cancels a notification subscription by asking My2nManager to unsubscribe the given id at the
 * given url. The resulting Completable is passed through convertErrors before it is returned.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import cz.ixnenia.android.my2nApi.convertErrors
import cz.ixnenia.android.usermy2n.My2nManager
import io.reactivex.rxjava3.core.Completable
import java.net.MalformedURLException

class UnsubscribeFromUserNotificationsHandler(
    private val my2nManager: My2nManager,
) : UnsubscribeFromUserNotificationsUseCase {
    @Throws(MalformedURLException::class)
    override fun invoke(subscriptionId: Long, url: String): Completable = my2nManager
        .unsubscribeUserNotifications(url, subscriptionId).convertErrors()
}
