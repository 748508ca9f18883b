/*
 * Contract whose Single emits true when the app disabled itself, otherwise false.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import io.reactivex.rxjava3.core.Single

interface ProactivelyDisableSelfIfPossibleUseCase {

    operator fun invoke(
        thereWasSuccessfulDataTransfer: Boolean,
        canPostDownloadMy2nAppNotification: Boolean,
    ): Single<Boolean>
}
