/*
 * Logs a debug line with the user's uid when the user unsubscription starts; the disposable is
 * ignored.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class UserUnsubscribeStartLogger(private val user: My2nUser) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        user.unifyLogger.logDebug("My2nUser",
            "unsubscribeFromUserNotifications subscribe, ${user.uid}")
    }
}
