/*
 * Contract for cancelling the scheduled notification work, completing with no value.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import io.reactivex.rxjava3.core.Completable

interface CancelNotificationWorkerUseCase {
    operator fun invoke(): Completable
}
