/*
 * Logs a fixed error message when updating the user's data fails; DeviceSubscriptionUpdater
 * attaches it with doOnError.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.functions.Consumer

internal class UserDataUpdateErrorLogger(private val user: My2nUser) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        user.unifyLogger.logError("My2nUser", "Updating my2n user data error")
    }
}
