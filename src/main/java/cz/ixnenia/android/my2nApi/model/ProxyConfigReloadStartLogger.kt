/*
 * Consumer<Disposable> that logs a debug line, when subscribed, saying the selected device's proxy
 * config is being reloaded; the disposable is unused.
 */
package cz.ixnenia.android.my2nApi.model

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class ProxyConfigReloadStartLogger(private val user: My2nUser) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        user.unifyLogger.logDebug(
            "My2nUser",
            "User has a selected device, reloading its proxy config..."
        )
    }
}
