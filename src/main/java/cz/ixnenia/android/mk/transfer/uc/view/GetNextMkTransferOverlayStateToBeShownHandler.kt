/*
 * Picks the next MK Transfer feature state the overlay should show. It follows the live state
 * stream up to and including a terminal state, and switchMap gives each state a fresh inner
 * stream, so a newer state cancels work pending for an older one. Install, update and
 * ready-to-start states pass only if their class name differs from the name stored through the
 * set-last-seen use case; in-progress states always pass. The first state that passes is the
 * result.
 */
package cz.ixnenia.android.mk.transfer.uc.view

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

internal class GetNextMkTransferOverlayStateToBeShownHandler(
    private val logger: MkTransferLogger,
    private val observeMkTransferFeatureStateUseCase: ObserveMkTransferFeatureStateUseCase,
    private val getOverlayLastSeenMkTransferFeatureStateUseCase: GetOverlayLastSeenMkTransferFeatureStateUseCase
) : GetNextMkTransferOverlayStateToBeShownUseCase {

    /**
     * If the stream ends after a terminal state with nothing passed, the Maybe completes empty
     * unless the last state mapped to Observable.never(), which keeps switchMap from completing.
     */
    override fun invoke(): Maybe<MkTransferFeatureState> = observeMkTransferFeatureStateUseCase()
        .takeUntil { it.isTerminal }
        .filterIfOverlayHasBeenSeenUsingThisStateAlready()
        .firstElement()

    /**
     * Matching uses only the class name, so parameters are ignored: while
     * MkTransferAppNeedsToBeUpdated is stored as seen, any instance of it is dropped and the chain
     * waits for the next state.
     */
    private fun Observable<MkTransferFeatureState>.filterIfOverlayHasBeenSeenUsingThisStateAlready() =
        switchMap { transferFeatureState ->
            when (transferFeatureState) {

                // Keep waiting if state hasn't been determined yet
                MkTransferFeatureState.ResolvingMkTransferFeatureState,
                MkTransferFeatureState.MkTransferProcessingReschedulingNeeded -> Observable.never()

                // No overlay is emitted for these states
                MkTransferFeatureState.MkTransferProcessingScheduled,
                MkTransferFeatureState.MkTransferProcessingCompleted -> Observable.empty()

                // For the following states show MK Transfer overlay view unless it was last seen using this state (its class name)
                MkTransferFeatureState.MkTransferAppNeedsToBeInstalled,
                is MkTransferFeatureState.MkTransferAppNeedsToBeUpdated,
                MkTransferFeatureState.DataTransferReadyToStart -> getOverlayLastSeenMkTransferFeatureStateUseCase()
                    .defaultIfEmpty("")
                    .filter { lastSeenState -> lastSeenState != transferFeatureState::class.java.name }
                    .map { transferFeatureState }
                    .toObservable()

                // For the following states keep re-showing MK Transfer overlay view
                is MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation,
                is MkTransferFeatureState.DataTransferFlowInProgressAnimatingTransfer,
                is MkTransferFeatureState.DataTransferFlowInProgressAnimatedTransfer,
                is MkTransferFeatureState.DataTransferFlowInProgressRequestingPermissions,
                MkTransferFeatureState.DataTransferFlowInProgressDisplayingSuccess -> {
                    logger.v(TAG, "Will keep showing MK Transfer overlay for feature in state '${transferFeatureState::class.java.name}'.")

                    Observable.just(transferFeatureState)
                }
            }
        }

    companion object {

        private const val TAG = "GetNextMkTransferOverlayStateToBeShownHandler"
    }
}
