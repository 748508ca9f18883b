/*
 * Registers the receiver for package added and removed broadcasts inside a Completable, so
 * registration happens only when the Completable is subscribed, once per subscription.
 */
package cz.ixnenia.android.mk.transfer.uc.receiver

import android.content.Context
import android.content.Intent.ACTION_PACKAGE_ADDED
import android.content.Intent.ACTION_PACKAGE_REMOVED
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import cz.ixnenia.android.mk.transfer.service.resolver.receiver.MkTransferAppInstallBroadcastReceiver
import io.reactivex.rxjava3.core.Completable

internal class RegisterInstallBroadcastReceiverHandler(
    private val context: Context,
    private val appInstallBroadcastReceiver: MkTransferAppInstallBroadcastReceiver,
) : RegisterInstallBroadcastReceiverUseCase {
    override fun invoke(): Completable = Completable.fromCallable {
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_PACKAGE_ADDED)
            addAction(ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a package: URI as their data, so a filter without this
            // scheme would match none of them.
            addDataScheme("package")
        }
        ContextCompat.registerReceiver(
            context,
            appInstallBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }
}
