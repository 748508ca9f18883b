/*
 * Starts or resumes the MK transfer process as one RxJava Completable: it first registers the
 * install broadcast receiver, then reads a stored flag saying whether scheduling has already
 * begun. On a first run it starts the scheduling worker and only afterwards sets that flag. On
 * later runs it resolves the current feature state, pushes it to the notifier and logs it, and
 * unregisters the receiver once that state is completed. The injected use cases hold all the
 * state, so repeated calls branch on what earlier runs stored.
 */
package cz.ixnenia.android.mk.transfer

import android.content.Context

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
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
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetCurrentMkTransferFeatureStateUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasScheduledMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferScheduledUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.RegisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker.Companion.startWork

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Completable.concatArray
import io.reactivex.rxjava3.core.Completable.fromCallable

class ProdMkTransferProcessManager(
    private val logger: MkTransferLogger,
    private val transferFeatureStateNotifier: MkTransferFeatureStateNotifier,
    private val hasScheduledMkTransferUseCase: HasScheduledMkTransferUseCase,
    private val setMkTransferScheduledUseCase: SetMkTransferScheduledUseCase,
    private val getCurrentMkTransferFeatureStateUseCase: GetCurrentMkTransferFeatureStateUseCase,
    private val registerInstallBroadcastReceiverUseCase: RegisterInstallBroadcastReceiverUseCase,
    private val unregisterInstallBroadcastReceiverUseCase: UnregisterInstallBroadcastReceiverUseCase
) : MkTransferProcessManager {

    /**
     * Registration comes first, so the receiver is registered before either branch runs. Each
     * branch then yields a Completable that completes when its own work does. An error from a use
     * case, from the worker start or from unregistration fails the returned Completable.
     */
    override fun getStartCompletable(context: Context): Completable =
        registerInstallBroadcastReceiverUseCase()
            .andThen(hasScheduledMkTransferUseCase())
            .flatMapCompletable {
                // True means an earlier run already set the scheduled flag, so the worker is not
                // started again here; only the current state is read and reported.
                if (it) {
                    // Scheduling was already started
                    getCurrentMkTransferFeatureStateUseCase()
                        .doOnSuccess { transferFeatureState ->
                            transferFeatureStateNotifier.notifyMkTransferFeatureState(transferFeatureState)
                            // The notifier receives every resolved state before any logging or
                            // unregistration, including the states this when leaves without
                            // action.
                            when (transferFeatureState) {
                                ResolvingMkTransferFeatureState,
                                MkTransferProcessingReschedulingNeeded -> {
                                    /* No action needed */
                                }

                                MkTransferProcessingScheduled -> {
                                    logger.d(TAG, "MK Transfer processing: scheduled.")
                                }

                                MkTransferAppNeedsToBeInstalled,
                                is MkTransferAppNeedsToBeUpdated,
                                 DataTransferReadyToStart -> {
                                    logger.d(TAG, "MK Transfer processing: alerting ongoing.")
                                }

                                is DataTransferFlowInProgressStartTransferAnimation,
                                is DataTransferFlowInProgressAnimatingTransfer,
                                is DataTransferFlowInProgressAnimatedTransfer,
                                is DataTransferFlowInProgressRequestingPermissions,
                                DataTransferFlowInProgressDisplayingSuccess-> {
                                    logger.d(TAG, "MK Transfer processing: manual procedure ongoing.")
                                }

                                // Only the completed state unregisters the receiver that was
                                // registered at the start of this chain. blockingAwait holds the
                                // thread delivering the state until unregistration finishes. If it
                                // fails, the exception leaves doOnSuccess and errors the returned
                                // Completable.
                                MkTransferProcessingCompleted -> {
                                    logger.d(TAG, "MK Transfer processing: already completed.")
                                    // Unregister install broadcast
                                    unregisterInstallBroadcastReceiverUseCase.invoke().blockingAwait()
                                }
                            }
                        }
                        .ignoreElement()

                } else {
                    // Scheduling was never started, starting it now
                    logger.d(TAG, "MK Transfer processing started for the very first time.")
                    // concatArray subscribes in order, so the flag is set only after startWork
                    // returns without throwing. If startWork throws, the flag stays unset and the
                    // next call takes this branch again.
                    concatArray(
                        fromCallable { startWork(context) },
                        setMkTransferScheduledUseCase()
                    )
                }
            }
            .doOnSubscribe {
                // Runs when a subscriber subscribes to the returned Completable, so the message is
                // logged once per subscription rather than when the chain is built.
                logger.v(TAG, "Checking MK Transfer processing status...")
            }

    companion object {
        private const val TAG = "ProdMkTransferProcessManager"
    }
}
