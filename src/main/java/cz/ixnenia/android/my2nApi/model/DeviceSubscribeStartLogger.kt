/*
 * Logs a debug line with the user's uid when a device subscription starts; the disposable itself
 * is not used.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class DeviceSubscribeStartLogger(
    private val user: My2nUser
) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        user.unifyLogger.logDebug("My2nUser", "subscribing to subscribeToDeviceNotifications() ${user.uid}")
    }
}
