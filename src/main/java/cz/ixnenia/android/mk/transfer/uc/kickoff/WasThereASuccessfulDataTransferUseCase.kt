package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Single

/**
 * Returns whether there was a successful data transfer.
 */
interface WasThereASuccessfulDataTransferUseCase {

    /**
     * @return `true` if there was a successful data transfer, `false` otherwise
     */
    operator fun invoke(): Single<Boolean>
}
