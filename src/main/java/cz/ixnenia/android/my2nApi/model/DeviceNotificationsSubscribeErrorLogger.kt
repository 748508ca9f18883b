/*
 * Logs at error level that subscribing to device notifications failed, with the user's uid and the
 * throwable; it only logs, and neither rethrows nor replaces the error.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.functions.Consumer

internal class DeviceNotificationsSubscribeErrorLogger(
    private val user: My2nUser
) : Consumer<Throwable> {
    override fun accept(t: Throwable) =
        t.let {
            user.unifyLogger.logError(
                "My2nUser",
                "Failed to subscribe to device notifications for user ${user.uid}.",
                t
            )
        }
}
