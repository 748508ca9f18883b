/*
 * Logs a debug line when the user data update is subscribed to; DeviceSubscriptionUpdater attaches
 * it with doOnSubscribe.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class UserDataUpdateStartLogger(private val user: My2nUser) : Consumer<Disposable> {
    override fun accept(t: Disposable) =
        user.unifyLogger.logDebug("My2nUser", "Updating my2n user data")
}
