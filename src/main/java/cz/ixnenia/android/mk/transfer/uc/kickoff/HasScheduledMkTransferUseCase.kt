package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Single

/**
 * Returns whether the migration process has been scheduled or not.
 */
interface HasScheduledMkTransferUseCase {

    /**
     * @return `true` if the process has been scheduled, `false` otherwise
     */
    operator fun invoke(): Single<Boolean>
}
