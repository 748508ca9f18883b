package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Completable

/**
 * Sets the process of migration to be scheduled.
 */
interface SetMkTransferScheduledUseCase {

    /**
     * Takes no argument, so it can only mark scheduled, never unmark.
     */
    operator fun invoke(): Completable
}
