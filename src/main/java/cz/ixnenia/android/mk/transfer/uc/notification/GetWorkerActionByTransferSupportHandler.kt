/*
 * Decides which notification action a worker should take by watching the resolver's stream of
 * support states until one is final, then turning that state into a single action. Subscribing
 * asks the resolver to re-evaluate support. takeUntil stops observation at the first final state,
 * switchMapSingle maps each state to a Single, and lastOrError returns the value from the final
 * one. Intermediate states (still resolving, or unknown because remote config has not arrived) map
 * to a Single that never emits, so they yield nothing and are replaced when the next state comes.
 * A remote config failure ends the result with an error instead of an action.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferAppNotInstalled
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceNotSupported
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupported
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown.MkTransferServiceSupportUnknownReason.FailedToObtainRemoteConfig
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown.MkTransferServiceSupportUnknownReason.RemoteConfigNotObtainedYet
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.ResolvingMkTransferServiceSupport
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DisplayDataTransferNotification
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DisplayUpdateTargetMkTransferAppNotification
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The app name is used only in log messages; the resolver supplies both the support states and the
 * re-evaluation trigger.
 */
internal class GetWorkerActionByTransferSupportHandler(
    private val mkTransferAppName: String,
    private val logger: MkTransferLogger,
    private val rcAwareServiceSupportResolver: MkTransferRcAwareServiceSupportResolver,
) :
    GetWorkerActionByTransferSupportUseCase {

    companion object {

        private const val TAG = "GetWorkerActionFromMkTransferSupportHandler"
    }

    /**
     * Example: the states arrive as Resolving, then Unknown with RemoteConfigNotObtainedYet, then
     * Supported. The first two map to never-emitting Singles, and each is discarded when the next
     * state switches in. Supported passes the takeUntil check, so upstream completes, its Single
     * emits DisplayDataTransferNotification, and lastOrError returns that action.
     */
    override operator fun invoke():
            Single<GetNotificationWorkerActionUseCase.NotificationWorkerAction> =
        observeResolvedDataTransferSupport()
            .doOnSubscribe { rcAwareServiceSupportResolver.reevaluateDataTransferSupport() }
            .switchMapSingle { notificationState ->
                when (notificationState) {
                    ResolvingMkTransferServiceSupport -> {
                        // still resolving... listen for further updates...
                        logger.d(TAG, "Still resolving MK Transfer support...")
                        // This Single never emits or completes, so this state contributes no
                        // action; switchMapSingle disposes it as soon as the next state arrives.
                        Single.never()
                    }
                    MkTransferAppNotInstalled -> {
                        // app not installed in the first place - end the flow
                        logger.d(
                            TAG,
                            "MK Transfer support: not available, since the $mkTransferAppName is not installed in the user's device.",
                        )
                        Single.just(NotificationWorkerAction.EndFlow)
                    }
                    is MkTransferServiceNotSupported -> {
                        // the user's MK Transfer app version is outdated - display the "Update MK Transfer app" notification
                        logger.d(
                            TAG,
                            "MK Transfer support: not available, since the $mkTransferAppName is outdated.",
                        )
                        Single.just(
                            DisplayUpdateTargetMkTransferAppNotification(
                                notificationState.mkTransferAppVersionCode,
                            ),
                        )
                    }
                    is MkTransferServiceSupportUnknown -> {
                        // Only the not-yet-obtained reason keeps waiting; a failed fetch counts as
                        // final in reachedFinalSupportedState, so it must produce a terminal
                        // result here.
                        when (val reason = notificationState.reason) {
                            RemoteConfigNotObtainedYet -> {
                                // still resolving... listen for further updates...
                                logger.d(
                                    TAG,
                                    "MK Transfer support: unknown, since remote config was not obtained yet...",
                                )
                                Single.never()
                            }
                            is FailedToObtainRemoteConfig -> {
                                // emit an error wrapping the remote config failure
                                val cause =
                                    IllegalStateException("Failed to obtain remote config.", reason.cause)
                                logger.e(
                                    TAG,
                                    "MK Transfer support: unknown, since there was a failure to obtain remote config in the first place...",
                                    cause,
                                )
                                // The error passes through switchMapSingle and lastOrError to the
                                // caller, and the resolver's cause is kept as the wrapped
                                // exception's cause.
                                Single.error(cause)
                            }
                        }
                    }
                    is MkTransferServiceSupported -> {
                        // the user's MK Transfer app version is up-to-date - display the data transfer notification
                        logger.d(
                            TAG,
                            "MK Transfer support: available, since the $mkTransferAppName is up-to-date.",
                        )
                        Single.just(DisplayDataTransferNotification)
                    }
                }
            }
            .lastOrError()

    /**
     * takeUntil emits the matching state before completing, so the final state still reaches
     * switchMapSingle; without it, lastOrError would wait for the resolver's stream to complete on
     * its own.
     */
    private fun observeResolvedDataTransferSupport(): Observable<MkTransferRcAwareServiceSupportedState> =
        rcAwareServiceSupportResolver.observeResolvedDataTransferSupport()
            // failure/success case - stop observing updates
            .takeUntil(::reachedFinalSupportedState)

    /**
     * True for the not installed, not supported, supported and failed-to-fetch states; these are
     * exactly the cases that return a non-never Single in invoke, so the two lists must change
     * together.
     */
    private fun reachedFinalSupportedState(supportedState: MkTransferRcAwareServiceSupportedState): Boolean =
        !supportedState.isStillResolving() && !supportedState.isStillUnknownBecauseNoRemoteConfigObtainedYet()

    private fun MkTransferRcAwareServiceSupportedState.isStillResolving(): Boolean =
        this == ResolvingMkTransferServiceSupport

    private fun MkTransferRcAwareServiceSupportedState.isStillUnknownBecauseNoRemoteConfigObtainedYet(): Boolean =
        this is MkTransferServiceSupportUnknown && this.reason is RemoteConfigNotObtainedYet
}
