/*
 * Contract for cancelling a notification subscription by id at a url. It declares
 * MalformedURLException so that Java callers can catch it.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import io.reactivex.rxjava3.core.Completable
import java.net.MalformedURLException

interface UnsubscribeFromUserNotificationsUseCase {
    @Throws(MalformedURLException::class)
    operator fun invoke(subscriptionId: Long, url: String): Completable
}
