package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Completable

/**
 * Sets that we can consider the process of migration completed.
 */
interface SetMkTransferCompletedUseCase {

    /**
     * Takes no argument, so it can only mark completed, never unmark.
     */
    operator fun invoke(): Completable
}
