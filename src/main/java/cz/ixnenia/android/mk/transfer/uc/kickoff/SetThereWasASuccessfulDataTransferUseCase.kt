/*
 * Contract for recording whether a data transfer succeeded, as a deferred Completable.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Completable

interface SetThereWasASuccessfulDataTransferUseCase {
    operator fun invoke(thereWasSuccessfulDataTransfer: Boolean): Completable
}
