/*
 * Supplies the stream of MK Transfer feature states that both state-driven handlers subscribe to.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState

import io.reactivex.rxjava3.core.Observable

interface ObserveMkTransferFeatureStateUseCase {

    operator fun invoke(): Observable<MkTransferFeatureState>
}
