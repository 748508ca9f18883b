/*
 * Turns the live MK Transfer feature states into a Boolean stream: resolving and rescheduling
 * states emit nothing, the scheduled state emits false and every other state emits true. The
 * stream ends after a terminal state.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState

import io.reactivex.rxjava3.core.Observable

internal class ObserveTransferFeatureStartDateReachedHandler(
    private val observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase
) : ObserveTransferFeatureStartDateReachedUseCase {

    override fun invoke(): Observable<Boolean> = observeMkTransferFeatureStateUseCase()
        .takeUntil { it.isTerminal }
        .switchMap {
            // Unlike the overlay handler, undetermined states map to empty instead of never, so
            // they hold nothing open. Repeated values are not filtered: the states Resolving,
            // Scheduled, DataTransferReadyToStart, DataTransferFlowInProgressDisplayingSuccess
            // emit false, true, true when no earlier one is terminal.
            when (it) {

                // Keep waiting if state hasn't been determined yet
                MkTransferFeatureState.ResolvingMkTransferFeatureState,
                MkTransferFeatureState.MkTransferProcessingReschedulingNeeded -> Observable.empty()

                // Emit false if transfer-feature is scheduled
                MkTransferFeatureState.MkTransferProcessingScheduled -> Observable.just(false)

                // Emit true from this point on
                MkTransferFeatureState.MkTransferAppNeedsToBeInstalled,
                is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated,
                MkTransferFeatureState.DataTransferReadyToStart,
                is MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation,
                is MkTransferFeatureState.DataTransferFlowInProgressAnimatingTransfer,
                is MkTransferFeatureState.DataTransferFlowInProgressAnimatedTransfer,
                is MkTransferFeatureState.DataTransferFlowInProgressRequestingPermissions,
                MkTransferFeatureState.DataTransferFlowInProgressDisplayingSuccess,
                MkTransferFeatureState.MkTransferProcessingCompleted -> Observable.just(true)
            }
        }
}
