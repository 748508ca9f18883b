/*
 * Decides the notification worker's next action as an RxJava Single. If the transfer has already
 * completed, it ends the flow at once. Otherwise it hides the transfer notifications, then tries
 * to disable the app proactively. Success ends the flow and records an analytics event. Failure
 * defers to the transfer-support use case. Its result is then mapped to the final action, with
 * logging and, for the install and update cases, analytics.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Implements the use case purely by chaining the injected use cases and logger; it keeps no
 * mutable fields of its own.
 */
internal class GetNotificationWorkerActionHandler constructor(
    private val logger: MkTransferLogger,
    private val analyticsLogger: MkTransferAnalyticsLogger,
    private val hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase,
    private val proactivelyDisableSelfIfPossibleUseCase: ProactivelyDisableSelfIfPossibleUseCase,
    private val getWorkerActionByTransferSupportUseCase: GetWorkerActionByTransferSupportUseCase,
    private val hideAllMkTransferNotificationsUseCase: HideAllMkTransferNotificationsUseCase
) : GetNotificationWorkerActionUseCase {

    companion object {
        private const val TAG = "GetNotificationWorkerActionHandler"
    }

    /**
     * Each subscription emits one action, except when the support check yields
     * DataTransferReadyButTryFlowAgainLater, in which case the returned Single never terminates.
     */
    override fun invoke(): Single<NotificationWorkerAction> = hasCompletedMkTransferUseCase().flatMap { hasCompletedMkTransfer ->
        when {
            // A completed transfer short-circuits everything else: no notifications are hidden, no
            // disable attempt is made, and the support check is never consulted.
            hasCompletedMkTransfer -> Single.just(run {

                logger.d(
                    tag = TAG, text = "MK Transfer has already been completed, so the next notification worker action should be to end the " +
                            "MK Transfer flow."
                )

                // End the MK Transfer flow right away.

                NotificationWorkerAction.EndFlow
            })
            else -> Completable.fromCallable(hideAllMkTransferNotificationsUseCase::invoke).andThen(
                proactivelyDisableSelfIfPossibleUseCase(thereWasSuccessfulDataTransfer = false, canPostDownloadMy2nAppNotification = true)
            ).flatMap { selfDisabledProactively ->
                when {
                    // andThen subscribes to the disable Single only after the hide Completable
                    // completes, so notifications are always hidden before the disable result is
                    // known; an error in hiding skips the disable attempt and propagates.
                    selfDisabledProactively -> run {

                        logger.d(
                            tag = TAG, text = "The MK app just disabled itself proactively, so the next notification worker action should " +
                                    "be to end the MK Transfer flow."
                        )

                        // The MK app has just disabled itself since it has no locations to offer to the target MK app.

                        analyticsLogger.logMkTransferNotRequiredSinceMkHasNoLocations()

                        // End the MK Transfer flow right away.

                        Single.just(NotificationWorkerAction.EndFlow)
                    }
                    else -> run {

                        logger.d(
                            tag = TAG, text = "The MK app could not proactively disable itself, so the next notification worker action indeed " +
                                    "depends on the current My2N app's MK Transfer support."
                        )

                        // Reached only when the disable attempt reported false, so the app is
                        // still enabled and the target app's support decides the outcome.
                        getWorkerActionBasedOnTransferSupportInMy2NApp()
                    }
                }
            }
        }
    }

    /**
     * The startManualDataTransferImmediately flag of the retry variant is not read here. Every
     * other branch logs before emitting.
     */
    private fun getWorkerActionBasedOnTransferSupportInMy2NApp(): Single<NotificationWorkerAction> = getWorkerActionByTransferSupportUseCase().flatMap { action ->
        when (action) {
            is NotificationWorkerAction.DataTransferReadyButTryFlowAgainLater -> run {

                // Never emit, so that this flow does not finish.

                Single.never()
            }
            // EndFlow from the support check is handled like the install case, so this method
            // never emits EndFlow itself; EndFlow can only come from the two early branches of
            // invoke.
            NotificationWorkerAction.DisplayInstallTargetMkTransferAppNotification, NotificationWorkerAction.EndFlow -> run {

                logger.d(
                    tag = TAG, text = "The My2N app currently lacks MK Transfer support since is not installed, so the next notification " +
                            "worker action should be to display a 'Install or update the My2N app' notification."
                )

                analyticsLogger.logMkTransferNeedsTargetMkAppInstall()
                Single.just(NotificationWorkerAction.DisplayInstallTargetMkTransferAppNotification)
            }
            is NotificationWorkerAction.DisplayUpdateTargetMkTransferAppNotification -> run {

                logger.d(
                    tag = TAG, text = "The My2N app currently lacks MK Transfer support since is outdated, so the next notification worker " +
                            "action should be to display a 'Install or update the My2N app' notification."
                )

                analyticsLogger.logMkTransferNeedsTargetMkAppUpdate()
                // The received instance is re-emitted so its mkTransferAppVersionCode reaches the
                // caller unchanged.
                Single.just(action)
            }
            NotificationWorkerAction.DisplayDataTransferNotification -> run {

                logger.d(
                    tag = TAG, text = "The My2N app has MK Transfer support since is installed and up-to-date, so the next notification worker action " +
                            "should be to display a 'Start data transfer' notification."
                )

                Single.just(NotificationWorkerAction.DisplayDataTransferNotification)
            }
        }
    }
}
