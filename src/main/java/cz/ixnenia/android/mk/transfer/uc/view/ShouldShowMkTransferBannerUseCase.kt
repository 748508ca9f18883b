/*
 * Contract for a stream of whether the MK Transfer banner is visible.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import io.reactivex.rxjava3.core.Observable

interface ShouldShowMkTransferBannerUseCase {
    operator fun invoke(): Observable<Boolean>
}
