/*
 * Contract for cancelling the scheduling work, deferred until subscription.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Completable

interface CancelSchedulingWorkerUseCase {
    operator fun invoke(): Completable
}
