/*
 * Contract for cancelling a device notification subscription by id using separate credential
 * parts. @Throws exposes MalformedURLException to Java callers as a checked exception.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import io.reactivex.rxjava3.core.Completable
import java.net.MalformedURLException

interface UnsubscribeFromDeviceNotificationsUseCase {
    @Throws(MalformedURLException::class)
    operator fun invoke(
        subscriptionId: Long,
        notifyUserName: String,
        notifyPassword: String,
        notifyUrl: String,
        ignore403Error: Boolean
    ): Completable
}
