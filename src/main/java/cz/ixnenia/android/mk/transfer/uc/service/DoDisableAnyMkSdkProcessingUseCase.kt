/*
 * Declares a no-argument operator call that returns a Completable.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import io.reactivex.rxjava3.core.Completable

interface DoDisableAnyMkSdkProcessingUseCase {
    operator fun invoke(): Completable
}
