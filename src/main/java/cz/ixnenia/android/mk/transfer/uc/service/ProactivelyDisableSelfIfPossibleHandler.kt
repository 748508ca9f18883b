/*
 * Decides whether the MK app should stop its SDK processing and, if so, carries out the shutdown
 * steps as one reactive chain. A successful transfer flag leads straight to disabling. Otherwise
 * the decision depends on no locations and no NFC data remaining, and on the current date not
 * being before a fixed cutoff. A small local outcome object carries the decision into a second
 * stage. That stage runs the disable, persistence, overlay, notifier and notification steps
 * strictly in sequence and emits true, or emits false without running any of them.
 */
package cz.ixnenia.android.mk.transfer.uc.service

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferCompletedUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetThereWasASuccessfulDataTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayUseMy2nAppNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllOldMkAppNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Delegates every persistent or platform action to injected use cases and keeps no mutable state
 * of its own.
 */
class ProactivelyDisableSelfIfPossibleHandler(
    private val logger: MkTransferLogger,
    private val notifier: MkTransferFeatureStateNotifier,

    private val areThereNoLocationsAndNoNfcDataToTransferUseCase: AreThereNoLocationsAndNoNfcDataToTransferUseCase,
    private val setMkTransferCompletedUseCase: SetMkTransferCompletedUseCase,
    private val setOverlayLastSeenMkTransferFeatureStateUseCase: SetOverlayLastSeenMkTransferFeatureStateUseCase,
    private val setThereWasASuccessfulDataTransferUseCase: SetThereWasASuccessfulDataTransferUseCase,

    private val doDisableAnyMkSdkProcessingUseCase: DoDisableAnyMkSdkProcessingUseCase,
    private val displayUseMy2nAppNotificationUseCase: DisplayUseMy2nAppNotificationUseCase,
    private val hideAllOldMkAppNotificationsUseCase: HideAllOldMkAppNotificationsUseCase,
) : ProactivelyDisableSelfIfPossibleUseCase {

    companion object {
        private const val TAG = "MkTransferProactivelyDisableSelfIfPossibleHandler"
    }

    override fun invoke(
        thereWasSuccessfulDataTransfer: Boolean,
        canPostDownloadMy2nAppNotification: Boolean,
    ): Single<Boolean> {
        // Carries the transfer flag alongside the decision, because the second stage needs it to
        // persist the right value and to choose whether to show the download notification.
        data class ProactiveDisablingCheckOutcome(
            val dataTransferSuccessful: Boolean,
            val shouldDisableItself: Boolean,
        )

        // Wrapping the flag in a Single lets both branches return a Single, so flatMap can merge
        // them.
        return Single.just(thereWasSuccessfulDataTransfer)
            .flatMap { successfulTransfer ->
                if (successfulTransfer) {
                    logger.i(
                        TAG,
                        "MK app will disable itself because there was a successful MK Transfer procedure to the My2N app."
                    )

                    Single.just(
                        ProactiveDisablingCheckOutcome(
                            dataTransferSuccessful = true,
                            shouldDisableItself = true,
                        )
                    )
                } else {
                    // Only this branch queries stored data; a successful transfer never triggers
                    // the check.
                    areThereNoLocationsAndNoNfcDataToTransferUseCase()
                        .map { areThereNoLocationsAndNoNfcData ->
                            // Without a successful transfer, self-disabling only applies from this date on
                            val backingReleaseDateString = "12-01-2025"
                            // The pattern reads day, month and year; a string that does not match
                            // would throw inside map and surface as an error of the returned
                            // Single.
                            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
                            val backingReleaseDate = LocalDate.parse(backingReleaseDateString, formatter)
                            // The current date is read when the map runs, so each subscription
                            // re-evaluates the cutoff.
                            val beforeBackingReleaseDate = LocalDate.now().isBefore(backingReleaseDate)

                            logger.i(
                                TAG,

                                "MK app did not perform a successful MK Transfer procedure to the My2N app. It will disable itself if there are no locations and no NFC data to transfer: $areThereNoLocationsAndNoNfcData."
                            )

                            // Example: no data left and today equals the cutoff gives isBefore
                            // false, so shouldDisableItself is true; the cutoff day itself already
                            // allows disabling.
                            val shouldDisableItself = areThereNoLocationsAndNoNfcData && !beforeBackingReleaseDate

                            ProactiveDisablingCheckOutcome(
                                dataTransferSuccessful = false,
                                shouldDisableItself,
                            )
                        }
                }
            }
            .flatMap { proactiveDisablingQueryOutcome ->
                val dataTransferSuccessful = proactiveDisablingQueryOutcome.dataTransferSuccessful
                val shouldDisableItself = proactiveDisablingQueryOutcome.shouldDisableItself

                if (shouldDisableItself) {
                    // Processing is disabled first, then state is persisted, then observers are
                    // told; an error in any step skips the rest, and the Single errors instead of
                    // emitting true.
                    doDisableAnyMkSdkProcessingUseCase()
                        .andThen(setThereWasASuccessfulDataTransferUseCase(dataTransferSuccessful))
                        .andThen(setMkTransferCompletedUseCase())
                        .andThen(
                            setOverlayLastSeenMkTransferFeatureStateUseCase(
                                MkTransferFeatureState.MkTransferProcessingCompleted
                            )
                        )
                        .andThen(
                            Completable.fromCallable {
                                // fromCallable defers the notification until the chain reaches
                                // this step, after the persisted state is written.
                                notifier.notifyMkTransferFeatureState(MkTransferFeatureState.MkTransferProcessingCompleted)
                            }
                        )
                        .andThen(
                            if (!dataTransferSuccessful && canPostDownloadMy2nAppNotification) {
                                Completable.fromCallable {
                                    displayUseMy2nAppNotificationUseCase()
                                }
                            } else {
                                Completable.complete()
                            }
                        )
                        .andThen(
                            Completable.fromCallable {
                                // Runs whichever notification branch was taken, so older MK
                                // notifications are always cleared as the last side effect.
                                hideAllOldMkAppNotificationsUseCase()
                            }
                        )
                        .andThen(Single.just(true))
                } else {
                    // False means no disabling step ran and nothing was persisted.
                    Single.just(false)
                }
            }
    }
}
