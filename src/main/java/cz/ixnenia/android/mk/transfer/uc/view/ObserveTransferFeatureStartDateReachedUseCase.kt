/*
 * Emits false for the scheduled MK Transfer state, true for other determined states.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import io.reactivex.rxjava3.core.Observable

interface ObserveTransferFeatureStartDateReachedUseCase {

    operator fun invoke(): Observable<Boolean>
}
