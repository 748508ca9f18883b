/*
 * Contract reporting whether the MK transfer process has completed.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Single

interface HasCompletedMkTransferUseCase {
    operator fun invoke(): Single<Boolean>
}
