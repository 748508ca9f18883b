/*
 * Recovers from a failed user unsubscription. It logs the error with the user's uid and emits a
 * normal login state instead of an error, so the stream continues.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class UserUnsubscribeErrorHandler(private val user: My2nUser) :
    Function<Throwable, SingleSource<out My2nUserLoginState>> {
    override fun apply(t: Throwable) =
        t.let {
            user.unifyLogger.logError("My2nUser",
                "unsubscribeFromUserNotifications() fail, ${user.uid}", it)
            // The state reports user notifications as still subscribed and device notifications as
            // unsubscribed, and carries the cause in its exception field.
            Single.just(
                My2nUserLoginState(
                    subscribedToUserNotifications = true,
                    subscribedToDeviceNotifications = false,
                    hasAnyDevices = user.hasAnyDevices,
                    exception = it
                )
            )
        }
}
