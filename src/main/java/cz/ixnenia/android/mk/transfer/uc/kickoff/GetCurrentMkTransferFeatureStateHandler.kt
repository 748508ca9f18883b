/*
 * Resolves the current MK Transfer feature state by chaining reactive lookups. It reads the
 * schedule info first, then either the completion flag or the notification worker action. For most
 * actions it also reads the overlay's last seen state and the permission screen items. The public
 * invoke picks a branch from the schedule info. Three of the notification actions go through a
 * shared resume helper, which prefers a saved in-progress manual transfer over the state the
 * branch proposes. The helper compares the overlay's stored state against Java class names, and a
 * local-start flag is derived from whether a use case emits anything at all. The handler holds no
 * mutable state of its own.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressAnimatedTransfer
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressAnimatingTransfer
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressRequestingPermissions
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferReadyToStart
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DataTransferReadyButTryFlowAgainLater
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DisplayUpdateTargetMkTransferAppNotification
import cz.ixnenia.android.mk.transfer.uc.view.GetOverlayLastSeenMkTransferFeatureStateUseCase
import io.reactivex.rxjava3.core.Single

/**
 * The default implementation of [GetCurrentMkTransferFeatureStateUseCase].
 * @param logger the logger implementation to use
 * @param getScheduleInfoUseCase implementation used to obtain schedule info
 * @param hasCompletedMkTransferUseCase implementation used to check if the entire MK Transfer flow
 * has completed
 * @param getNotificationWorkerActionUseCase implementation used to obtain the notification
 * worker action.
 * @param getOverlayLastSeenMkTransferFeatureStateUseCase implementation used to obtain overlay's
 * last seen show state so as to be able to properly resume ongoing MK Transfer flow.
 * @param getPermissionScreenItemsForMkTransferUseCase implementation used to retrieve permission
 * screen items.
 * @param hasMkTransferProcedureStartedLocallyUseCase implementation used to check if the MK
 * Transfer procedure has started in the local (Target) app.
 */
class GetCurrentMkTransferFeatureStateHandler(
    private val logger: MkTransferLogger,
    private val getScheduleInfoUseCase: GetScheduleInfoUseCase,
    private val hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase,
    private val getNotificationWorkerActionUseCase: GetNotificationWorkerActionUseCase,
    private val getOverlayLastSeenMkTransferFeatureStateUseCase: GetOverlayLastSeenMkTransferFeatureStateUseCase,
    private val hasMkTransferProcedureStartedLocallyUseCase: HasMkTransferProcedureStartedLocallyUseCase,
    private val getPermissionScreenItemsForMkTransferUseCase: GetPermissionScreenItemsForMkTransferUseCase
) : GetCurrentMkTransferFeatureStateUseCase {

    /**
     * Always begins with a schedule info lookup. Every later lookup runs inside flatMap, so it
     * only happens once that info arrives. Any error from a nested use case ends the returned
     * Single with that error, because nothing here recovers from failures.
     */
    override operator fun invoke(): Single<MkTransferFeatureState> {
        return getScheduleInfoUseCase.invoke()
            .doOnSubscribe {
                // Runs when the returned Single is subscribed, so the message appears once per
                // subscription rather than once per invoke call.
                logger.d(
                    TAG,
                    "Resolving the current MK Transfer feature state based on latest schedule info..."
                )
            }
            .flatMap { scheduleInfo: ScheduleInfo ->
                logger.v(TAG, "Latest schedule info: $scheduleInfo.")
                // Three schedule cases decide how much work follows. Unknown needs no further
                // lookup, a future schedule needs only the completion flag, and a schedule for now
                // needs the notification action and possibly the overlay state.
                return@flatMap when (scheduleInfo) {
                    ScheduleInfo.ScheduleFutureUnknown -> {
                        logger.v(
                            TAG,
                            "Schedule info currently unknown, waiting for it to resolve the current MK Transfer feature state..."
                        )
                        // No other use case is consulted here, and the overlay's last seen state
                        // is ignored even if a manual transfer was underway.
                        Single.just(MkTransferFeatureState.ResolvingMkTransferFeatureState)
                    }
                    is ScheduleInfo.ScheduleFuture -> {
                        // For a future schedule, only the completion flag matters. For example,
                        // true yields MkTransferProcessingCompleted and false yields
                        // MkTransferProcessingScheduled. The notification action and overlay state
                        // are never read on this path.
                        hasCompletedMkTransferUseCase.invoke()
                            .flatMap { completed: Boolean ->
                                return@flatMap if (completed) {
                                    logger.d(
                                        TAG,
                                        "Resolved current MK Transfer feature state: completed."
                                    )
                                    Single.just(MkTransferFeatureState.MkTransferProcessingCompleted)
                                } else {
                                    logger.d(
                                        TAG,
                                        "Resolved current MK Transfer feature state: scheduled for execution at a future date."
                                    )
                                    Single.just(MkTransferFeatureState.MkTransferProcessingScheduled)
                                }
                            }
                    }
                    is ScheduleInfo.ScheduleNow -> {
                        // For a schedule of now, the notification worker action chooses the
                        // resulting state. Its lookup is logged on subscribe, just like the outer
                        // schedule lookup.
                        getNotificationWorkerActionUseCase.invoke()
                            .doOnSubscribe {
                                logger.d(
                                    TAG,
                                    "Resolving the current MK Transfer feature state based on the relevant notification worker action..."
                                )
                            }
                            .flatMap { notificationWorkerAction: NotificationWorkerAction ->
                                logger.v(
                                    TAG,
                                    "Relevant notification worker action: $notificationWorkerAction."
                                )
                                // The install and update actions return their states directly. The
                                // other three actions go through the resume helper, so a saved
                                // in-progress overlay state takes precedence over what the action
                                // alone would suggest.
                                when (notificationWorkerAction) {
                                    is DataTransferReadyButTryFlowAgainLater -> {
                                        // The fallback depends on
                                        // startManualDataTransferImmediately. When it is true, the
                                        // fallback is StartTransferAnimation carrying the
                                        // local-start flag. When it is false, the fallback is
                                        // DataTransferReadyToStart. The fallback Single is built
                                        // here, but it is only subscribed in the helper's else
                                        // branch, when the overlay has no matching in-progress
                                        // state.
                                        resumeManualTransferProgressIfNeededOrReturnState(
                                            stateToReturnIfNoManualTransferInProgress = if (notificationWorkerAction.startManualDataTransferImmediately) {
                                                hasProcedureStartedLocally().map { procedureStartedLocally ->
                                                    MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation(
                                                        procedureStartedLocally
                                                    )
                                                }
                                            } else {
                                                Single.just(MkTransferFeatureState.DataTransferReadyToStart)
                                            },
                                            onNoManualTransferInProgress = { manualTransferToStart ->
                                                if (manualTransferToStart is DataTransferFlowInProgressStartTransferAnimation) {
                                                    // Either fallback can arrive here, so the emitted
                                                    // state's type is checked to choose the matching log
                                                    // message.
                                                    logger.d(
                                                        TAG,
                                                        "Resolved current MK Transfer feature state: manual Data Transfer should start right now, user consent already given."
                                                    )
                                                } else {
                                                    logger.d(
                                                        TAG,
                                                        "Resolved current MK Transfer feature state: ready for Data Transfer to start after manual user consent."
                                                    )
                                                }
                                            },
                                            onManualTransferInProgress = { manualTransferInProgress ->
                                                logger.d(
                                                    TAG,
                                                    "Resolved current MK Transfer feature state: manual Data Transfer currently in progress " +
                                                        " (in state '$manualTransferInProgress')."
                                                )
                                            }
                                        )
                                    }
                                    // This behaves like the ready-but-try-later action with the
                                    // immediate-start flag off. The fallback is always
                                    // DataTransferReadyToStart, unless the overlay shows an
                                    // in-progress transfer.
                                    NotificationWorkerAction.DisplayDataTransferNotification -> {
                                        resumeManualTransferProgressIfNeededOrReturnState(
                                            stateToReturnIfNoManualTransferInProgress = Single.just(
                                                MkTransferFeatureState.DataTransferReadyToStart
                                            ),
                                            onNoManualTransferInProgress = {
                                                logger.d(
                                                    TAG,
                                                    "Resolved current MK Transfer feature state: ready for Data Transfer to start after manual user consent."
                                                )
                                            },
                                            onManualTransferInProgress = { manualTransferInProgress ->
                                                logger.d(
                                                    TAG,
                                                    "Resolved current MK Transfer feature state: manual Data Transfer currently in progress " +
                                                        " (in state '$manualTransferInProgress')."
                                                )
                                            }
                                        )
                                    }
                                    // Returns without consulting the overlay. A saved in-progress
                                    // manual transfer is not resumed when an app must be
                                    // installed.
                                    NotificationWorkerAction.DisplayInstallTargetMkTransferAppNotification -> {
                                        logger.d(
                                            TAG,
                                            "Resolved current MK Transfer feature state: can't start because one of the related apps needs install."
                                        )
                                        Single.just(MkTransferFeatureState.MkTransferAppNeedsToBeInstalled)
                                    }
                                    is DisplayUpdateTargetMkTransferAppNotification -> {
                                        // Like the install case, this skips the resume helper, so
                                        // overlay progress is not considered.
                                        logger.d(
                                            TAG,
                                            "Resolved current MK Transfer feature state: can't start because one of the related apps needs update."
                                        )
                                        // The version code from the action is passed into the
                                        // state unchanged.
                                        Single.just(MkTransferFeatureState.MkTransferAppNeedsToBeUpdated(notificationWorkerAction.mkTransferAppVersionCode))
                                    }
                                    // Even when the flow should end, an in-progress overlay state
                                    // is resumed first. MkTransferProcessingCompleted is only
                                    // returned when no such state is recognised.
                                    NotificationWorkerAction.EndFlow -> {
                                        resumeManualTransferProgressIfNeededOrReturnState(
                                            stateToReturnIfNoManualTransferInProgress = Single.just(
                                                MkTransferFeatureState.MkTransferProcessingCompleted
                                            ),
                                            onNoManualTransferInProgress = {
                                                logger.d(
                                                    TAG,
                                                    "Resolved current MK Transfer feature state: complete."
                                                )
                                            },
                                            onManualTransferInProgress = { manualTransferInProgress ->
                                                logger.d(
                                                    TAG,
                                                    "Resolved current MK Transfer feature state: manual Data Transfer currently in progress " +
                                                        " (in state '$manualTransferInProgress')."
                                                )
                                            }
                                        )
                                    }
                                }
                            }
                    }
                }
            }
    }

    /*
     * If manual transfer is in progress where user only saw overlay vs. full flow, any subsequent
     * relevant queries should be emitted as such to continue the manual transfer progress
     * from where the user left off.
     */
    private fun resumeManualTransferProgressIfNeededOrReturnState(
        stateToReturnIfNoManualTransferInProgress: Single<out MkTransferFeatureState>,
        onNoManualTransferInProgress: (returnedState: MkTransferFeatureState) -> Unit,
        onManualTransferInProgress: (advancedState: MkTransferFeatureState) -> Unit
    ): Single<MkTransferFeatureState> {
        // doOnSuccess comes before switchIfEmpty, so the log line only appears when the overlay
        // actually has a stored value. When it is empty, the name of DataTransferReadyToStart is
        // substituted. That name matches none of the in-progress branches below, so an empty
        // overlay always leads to the caller's fallback state.
        return getOverlayLastSeenMkTransferFeatureStateUseCase.invoke()
            .doOnSuccess { transferFeatureName: String ->
                logger.d(
                    TAG,
                    "Will attempt to resume manual transfer progress given overlay's last seen " +
                        "state is: $transferFeatureName."
                )
            }
            .switchIfEmpty(Single.just(DataTransferReadyToStart::class.java.name))
            .flatMap { transferFeatureName: String ->
                getPermissionScreenItemsForMkTransferUseCase.invoke()
                    .flatMap { permissions: MkPermissionInfo ->
                        val shouldDisplayPermissions = permissions.containsPermissions()
                        // Matches the stored string against fully qualified Java class names.
                        // Renaming or moving one of these state classes means a previously stored
                        // name no longer matches, and it falls through to else. The permission
                        // items are fetched for every name, including ones whose branch does not
                        // use them.
                        return@flatMap when (transferFeatureName) {
                            // An overlay last seen as either the start animation or the animating
                            // state is resumed as StartTransferAnimation. This means the animation
                            // step is entered again rather than continued mid-way.
                            DataTransferFlowInProgressStartTransferAnimation::class.java.name,
                            DataTransferFlowInProgressAnimatingTransfer::class.java.name -> {
                                // The local-start flag is looked up fresh on every resume rather
                                // than read from the stored state. The caller's in-progress
                                // callback receives the rebuilt state.
                                hasProcedureStartedLocally()
                                    .map { procedureStartedLocally ->
                                        DataTransferFlowInProgressStartTransferAnimation(
                                            procedureStartedLocally
                                        )
                                    }
                                    .doOnSuccess(onManualTransferInProgress)
                            }
                            // arePermissionsEnabled is the inverse of whether the permission info
                            // still contains permissions. For example, if containsPermissions
                            // returns true, the resumed state reports false. This state also
                            // carries the fresh local-start flag.
                            DataTransferFlowInProgressAnimatedTransfer::class.java.name -> {
                                hasProcedureStartedLocally()
                                    .map { procedureStartedLocally ->
                                        DataTransferFlowInProgressAnimatedTransfer(
                                            hasStartedLocally = procedureStartedLocally,
                                            arePermissionsEnabled = !shouldDisplayPermissions
                                        )
                                    }
                                    .doOnSuccess(onManualTransferInProgress)
                            }
                            // The freshly fetched permission info is embedded in the state, so the
                            // resumed permission screen reflects the current items rather than
                            // those seen earlier. No local-start lookup is made on this path.
                            DataTransferFlowInProgressRequestingPermissions::class.java.name -> {
                                Single.just(
                                    DataTransferFlowInProgressRequestingPermissions(permissions)
                                ).doOnSuccess(onManualTransferInProgress)
                            }
                            else -> {
                                // Any other name, including the substituted
                                // DataTransferReadyToStart, resolves to the caller's state. The
                                // caller's no-progress callback then sees that emitted state,
                                // which is why the ready-but-try-later branch can log according to
                                // its type.
                                stateToReturnIfNoManualTransferInProgress.doOnSuccess(
                                    onNoManualTransferInProgress
                                )
                            }
                        }
                    }
            }
    }

    /**
     * Only whether the use case emits matters. Any emitted value maps to true, an empty completion
     * maps to false, and the value itself is discarded. An error from the use case is passed
     * through rather than turned into false.
     */
    private fun hasProcedureStartedLocally(): Single<Boolean> {
        return hasMkTransferProcedureStartedLocallyUseCase.invoke()
            .map { true }
            .switchIfEmpty(Single.just(false))
    }

    /**
     * The companion object holds the tag used by every log call in this handler.
     */
    internal companion object {

        /**
         * A fixed string is used so log output stays the same even if the class is renamed.
         */
        private const val TAG = "GetCurrentMkTransferFeatureStateHandler"
    }

}
