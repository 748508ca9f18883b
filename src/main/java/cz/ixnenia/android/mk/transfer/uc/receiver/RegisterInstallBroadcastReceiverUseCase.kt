/*
 * Declares a registration call returning a Completable that signals completion or error.
 */
package cz.ixnenia.android.mk.transfer.uc.receiver

import io.reactivex.rxjava3.core.Completable

interface RegisterInstallBroadcastReceiverUseCase {
    operator fun invoke(): Completable
}
