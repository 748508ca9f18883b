/*
 * Declares an unregistration call returning a Completable that completes or errors.
 */
package cz.ixnenia.android.mk.transfer.uc.receiver

import io.reactivex.rxjava3.core.Completable

interface UnregisterInstallBroadcastReceiverUseCase {
    operator fun invoke(): Completable
}
