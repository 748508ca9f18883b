/*
 * Contract answering once whether any transferable data exists.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import io.reactivex.rxjava3.core.Single

interface IsThereTransferableDataUseCase {
    operator fun invoke(): Single<Boolean>
}
