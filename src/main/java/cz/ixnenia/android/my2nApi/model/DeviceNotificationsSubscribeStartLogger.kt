/*
 * Consumer<Disposable> run when a subscription starts, like the doOnSubscribe hooks elsewhere; it
 * logs a debug line with the user's uid and ignores the disposable.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class DeviceNotificationsSubscribeStartLogger(
    private val user: My2nUser
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        user.unifyLogger.logDebug(
            "My2nUser",
            "Subscribing to device notifications for user ${user.uid}..."
        )
    }
}
