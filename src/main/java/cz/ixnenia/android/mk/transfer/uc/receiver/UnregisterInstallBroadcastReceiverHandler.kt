/*
 * Unregisters the shared receiver instance when the returned Completable is subscribed.
 */
package cz.ixnenia.android.mk.transfer.uc.receiver

import android.content.Context
import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver
import io.reactivex.rxjava3.core.Completable

internal class UnregisterInstallBroadcastReceiverHandler(
    private val context: Context,
    private val appInstallBroadcastReceiver: MkTransferAppInstallBroadcastReceiver,
): UnregisterInstallBroadcastReceiverUseCase {
    override fun invoke(): Completable = Completable.fromCallable {
        // Throws IllegalArgumentException if this receiver is not registered, which the
        // Completable emits as an error.
        context.unregisterReceiver(appInstallBroadcastReceiver)
    }
}
