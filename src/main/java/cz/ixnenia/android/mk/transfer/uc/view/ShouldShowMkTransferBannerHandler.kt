/*
 * Maps the stream of MK Transfer feature states to a stream of banner-visibility flags. Each state
 * becomes true, false or no value at all. Repeated flags are dropped, so subscribers see only
 * changes.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressAnimatedTransfer
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressAnimatingTransfer
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressDisplayingSuccess
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressRequestingPermissions
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferReadyToStart
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferAppNeedsToBeInstalled
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferAppNeedsToBeUpdated
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferProcessingCompleted
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferProcessingReschedulingNeeded
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferProcessingScheduled
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.ResolvingMkTransferFeatureState
import io.reactivex.rxjava3.core.Observable

/**
 * Emits whether the MK Transfer banner should be shown for the current MK Transfer Feature state.
 * States that are still being resolved or rescheduled emit nothing.
 */
internal class ShouldShowMkTransferBannerHandler constructor(
        private val observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase): ShouldShowMkTransferBannerUseCase {

    /**
     * switchMap drops the inner stream of the previous state whenever a new state arrives, and
     * distinctUntilChanged then drops equal flags. For example, the states
     * DataTransferReadyToStart, MkTransferAppNeedsToBeInstalled and MkTransferProcessingScheduled
     * yield only true, then false. Because the when is used as an expression, it must cover every
     * state, so a new state will not compile until it is placed in one of these branches.
     */
    override operator fun invoke(): Observable<Boolean> = observeMkTransferFeatureStateUseCase()
            .switchMap {
                return@switchMap when (it) {
                    // never() emits nothing, so the last flag stays in effect while the state is
                    // unresolved. Once one of these states is current, the resulting Observable
                    // does not complete, even if the state stream itself completes.
                    ResolvingMkTransferFeatureState, MkTransferProcessingReschedulingNeeded -> Observable.never()
                    // Once a transfer is scheduled, in progress or finished, the banner is hidden.
                    MkTransferProcessingScheduled,
                    is DataTransferFlowInProgressStartTransferAnimation,
                    is DataTransferFlowInProgressAnimatingTransfer,
                    is DataTransferFlowInProgressAnimatedTransfer,
                    is DataTransferFlowInProgressRequestingPermissions,
                    DataTransferFlowInProgressDisplayingSuccess,
                    MkTransferProcessingCompleted,
                        -> Observable.just(false)
                    // The banner is shown only when the user still has to install or update the
                    // app, or can start the transfer.
                    MkTransferAppNeedsToBeInstalled, is MkTransferAppNeedsToBeUpdated, DataTransferReadyToStart
                    -> Observable.just(true)
                }
            }
            .distinctUntilChanged()
}
