/*
 * Answers two IPC requests from the My2N app: a status query that decides whether a data transfer
 * is needed or already consented to, and the transfer itself, which streams data emissions. Both
 * are RxJava chains of injected use cases, so nothing runs until the caller subscribes, and the
 * start, error and end of each call are logged. The status query follows a fixed decision order:
 * an earlier completed transfer, then a self-disable attempt, then consent granted through the
 * My2N app, then consent granted locally, and finally the notification setting. The transfer
 * streams each data kind in turn and only then hides notifications and tries to disable the app.
 */
package cz.ixnenia.android.mk.transfer.service

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.service.core.data.MkDataTransferStatus
import cz.ixnenia.android.mk.transfer.service.core.data.emission.MkDataEmission
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasCompletedMkTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.IsUserConsentGrantedAtTimestampStillValidUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.SetMkTransferProcedureStartedRemotelyUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.AreNotificationsEnabledUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.AreThereNoLocationsAndNoNfcDataToTransferUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableAccessHistoryUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableDevicesUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableLocationsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.GetTransferableSettingsUseCase
import cz.ixnenia.android.mk.transfer.uc.service.ProactivelyDisableSelfIfPossibleUseCase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.time.OffsetDateTime

/**
 * Keeps no mutable state of its own; each public call builds a new chain from the injected use
 * cases.
 */
internal class MkTransferServiceController(
    private val logger: MkTransferLogger,
    private val analyticsLogger: MkTransferAnalyticsLogger,
    private val hasCompletedMkTransferUseCase: HasCompletedMkTransferUseCase,
    private val proactivelyDisableSelfIfPossibleUseCase: ProactivelyDisableSelfIfPossibleUseCase,
    private val areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase,
    private val getTransferableLocationsUseCase: GetTransferableLocationsUseCase,
    private val getTransferableDevicesUseCase: GetTransferableDevicesUseCase,
    private val getTransferableSettingsUseCase: GetTransferableSettingsUseCase,
    private val getTransferableAccessHistoryUseCase: GetTransferableAccessHistoryUseCase,
    private val hasMkTransferProcedureStartedLocallyUseCase: HasMkTransferProcedureStartedLocallyUseCase,
    private val isUserConsentGrantedAtTimestampStillValidUseCase: IsUserConsentGrantedAtTimestampStillValidUseCase,
    private val setMkTransferProcedureStartedRemotelyUseCase: SetMkTransferProcedureStartedRemotelyUseCase,
    private val hideAllMkTransferNotificationsUseCase: HideAllMkTransferNotificationsUseCase,
    private val areThereNoLocationsAndNoNfcDataToTransferUseCase: AreThereNoLocationsAndNoNfcDataToTransferUseCase
) : MkTransferServiceControllerApi {

    companion object {
        /**
         * Tag passed to every logger call in this class.
         */
        private const val TAG = "MkTransferServiceController"
    }

    /**
     * Handles the `isUserConsentForDataTransferRequired` IPC call of the My2N app.
     *
     * - [MkDataTransferStatus.NO_DATA_TRANSFER_NEEDED]
     *   Returned when a MK Transfer has been completed before and there is no transferable data left,
     *   or when the MK app has just disabled itself.
     *
     * - [MkDataTransferStatus.DATA_TRANSFER_STARTED_BY_USER]
     *   Returned when a completed MK Transfer left some transferable data, or when a still valid user consent
     *   has been granted through either the My2N app or the MK app.
     *
     * - [MkDataTransferStatus.READY_FOR_TRANSFER_USER_NOTIFIED] / [MkDataTransferStatus.READY_FOR_TRANSFER_USER_NOT_NOTIFIED]
     *   Returned when no valid user consent exists, depending on whether Notifications are enabled for the MK app.
     */
    override fun getDataTransferStatus(userConsentAlreadyGrantedAtTimestamp: OffsetDateTime?): Single<MkDataTransferStatus> {
        // The completed-transfer flag picks one of two sub-chains; the logging hooks around them
        // only observe and never change the emitted status or error.
        return hasCompletedMkTransferUseCase.invoke()
            .doOnSubscribe {
                // The consent timestamp is logged as epoch milliseconds, or as null when the My2N
                // app sent none.
                logger.d(TAG, "Started processing of IPC call: 'isUserConsentForDataTransferRequired(${userConsentAlreadyGrantedAtTimestamp?.toInstant()?.toEpochMilli()}, ...)'.")
            }
            .flatMap {
                // True means an earlier transfer finished, so the consent parameter is ignored
                // entirely on this path.
                if (it) {
                    // A MK Transfer operation has been previously completed
                    logger.v(TAG, "A MK Transfer operation has been previously completed.")
                    returnTransferInBackgroundSignalOnlyIfThereIsData()
                } else {
                    // A MK Transfer operation has not yet been completed
                    logger.v(TAG, "No MK Transfer operation has been previously completed.")
                    // The self-disable attempt in this branch runs before any consent check, so a
                    // successful disable wins even over a valid consent.
                    disableItselfOrReturnTransferWithUserConsentSignal(userConsentAlreadyGrantedAtTimestamp)
                }
            }
            .doOnError { error ->
                logger.e(TAG, "Failed to successfully process IPC call: 'isUserConsentForDataTransferRequired(${userConsentAlreadyGrantedAtTimestamp?.toInstant()?.toEpochMilli()}, ...)'.", error)
            }
            .doOnSuccess {
                // Runs only when one of the statuses was emitted; an error from any use case skips
                // it and reaches the caller after the error log above.
                logger.d(TAG, "Completed processing of IPC call: 'isUserConsentForDataTransferRequired(${userConsentAlreadyGrantedAtTimestamp?.toInstant()?.toEpochMilli()}, ...)'.")
            }
    }

    private fun returnTransferInBackgroundSignalOnlyIfThereIsData(): Single<MkDataTransferStatus> {
        // Example: an earlier transfer completed but locations or NFC data remain, so this use
        // case emits false and the My2N app is told to run the manual procedure again.
        return areThereNoLocationsAndNoNfcDataToTransferUseCase.invoke()
            .flatMap {
                if (it) {
                    logger.v(TAG, "There is no transferable data available.")
                    // This path returns NO_DATA_TRANSFER_NEEDED without attempting a self-disable,
                    // unlike the not-completed path.
                    Single.just(MkDataTransferStatus.NO_DATA_TRANSFER_NEEDED)
                } else {
                    logger.v(TAG, "There is some transferable data available, so returning a signal that the My2N app should proceed straight to the manual MK Transfer procedure to obtain this transferable data one more time.")
                    Single.just(MkDataTransferStatus.DATA_TRANSFER_STARTED_BY_USER)
                }
            }
    }

    private fun disableItselfOrReturnTransferWithUserConsentSignal(userConsentGrantedThroughMy2nAppAtTimestamp: OffsetDateTime?): Single<MkDataTransferStatus> {
        // Both flags are false, so a disable here is not treated as following a successful
        // transfer and asks for no download notification; a true result means the app has just
        // disabled itself.
        return proactivelyDisableSelfIfPossibleUseCase.invoke(thereWasSuccessfulDataTransfer = false, canPostDownloadMy2nAppNotification = false)
            .flatMap {
                if (it) {
                    // The MK app has just disabled itself.
                    logger.v(TAG, "The MK app has just disabled itself.")
                    // The analytics event is logged only on this branch, before the status is
                    // emitted.
                    analyticsLogger.logMkTransferNotRequiredSinceMkHasNoLocations()
                    Single.just(MkDataTransferStatus.NO_DATA_TRANSFER_NEEDED)
                } else if (userConsentGrantedThroughMy2nAppAtTimestamp != null && isUserConsentGrantedAtTimestampStillValidUseCase.invoke(userConsentGrantedThroughMy2nAppAtTimestamp)) {
                    logger.d(TAG, "The My2N app has obtained user consent to perform a MK Transfer operation and this consent is still valid. Hence it will signal the My2N app that it should proceed straight to the manual MK Transfer procedure.")
                    // A null timestamp skips the validity check by short-circuit. The remote start
                    // is recorded with the My2N timestamp first, the status is emitted only after
                    // that Completable finishes, and its error fails the whole call.
                    setMkTransferProcedureStartedRemotelyUseCase
                        .invoke(userConsentGrantedThroughMy2nAppAtTimestamp)
                        .andThen(Single.just(MkDataTransferStatus.DATA_TRANSFER_STARTED_BY_USER))
                } else {
                    // Reached when there is no My2N timestamp or it is no longer valid. The local
                    // start timestamp arrives as a Maybe; an empty Maybe and a stale timestamp
                    // both fall through to switchIfEmpty, whose fallback Single is built here but
                    // subscribed only in those cases.
                    hasMkTransferProcedureStartedLocallyUseCase.invoke()
                        .flatMap { userConsentGrantedThroughMkAtTimestamp ->
                            if (isUserConsentGrantedAtTimestampStillValidUseCase.invoke(userConsentGrantedThroughMkAtTimestamp)) {
                                logger.d(TAG, "The MK app has obtained user consent to perform a MK Transfer operation and this consent is still valid. Hence it will signal the My2N app that it should proceed straight to the manual MK Transfer procedure.")
                                Maybe.just(MkDataTransferStatus.DATA_TRANSFER_STARTED_BY_USER)
                            } else {
                                // Empty rather than an error, so an expired local consent is
                                // treated like no consent at all.
                                Maybe.empty()
                            }
                        }
                        .switchIfEmpty(returnUserConsentSignalByNotificationsPermission())
                }
            }
    }

    private fun returnUserConsentSignalByNotificationsPermission(): Single<MkDataTransferStatus> {
        // Final fallback of the decision chain: enabled notifications give
        // READY_FOR_TRANSFER_USER_NOTIFIED, disabled ones give
        // READY_FOR_TRANSFER_USER_NOT_NOTIFIED.
        return areNotificationsEnabledUseCase.invoke()
            .flatMap {
                logger.v(TAG, "No user consent has been granted to neither MK app  nor the My2N app. Hence, checking if the Notifications permission is enabled locally to determine which signal to send back to the My2N app.")
                if (it) {
                    logger.d(TAG, "Notifications are enabled for the MK app. Signaling the My2N app that it doesn't need to post a system notification warning the user about the MK Transfer feature to avoid spamming.")
                    Single.just(MkDataTransferStatus.READY_FOR_TRANSFER_USER_NOTIFIED)
                } else {
                    logger.d(TAG, "Notifications are disabled for the MK app. Signaling the My2N app that it should try to post a system notification warning the user about the MK Transfer feature to raise awareness.")
                    Single.just(MkDataTransferStatus.READY_FOR_TRANSFER_USER_NOT_NOTIFIED)
                }
            }
    }

    /**
     * Handles the `performDataTransfer` IPC call of the My2N app.
     *
     * Emits the transferable locations, devices, access history and settings, then hides all MK Transfer
     * notifications and lets the MK app disable itself if possible.
     */
    override fun performDataTransfer(): Observable<MkDataEmission> {
        // The emptiness check chooses between a stream that emits nothing and only completes after
        // cleanup, and a stream of data emissions; in both branches the returned Observable
        // completes only after the disable attempt's Single succeeds.
        return areThereNoLocationsAndNoNfcDataToTransferUseCase.invoke()
            .flatMapObservable {
                if (it) {
                    // No locations and no NFC data to transfer -> Disable self
                    Completable.fromCallable {
                        hideAllMkTransferNotificationsUseCase.invoke()
                    }
                        .andThen(proactivelyDisableSelfIfPossibleUseCase.invoke(thereWasSuccessfulDataTransfer = false, canPostDownloadMy2nAppNotification = false).ignoreElement().toObservable())
                } else {
                    // Transfer locations, devices, access history and settings, then disable self
                    val observables = arrayOf(
                        getTransferableLocationsUseCase.invoke(),
                        getTransferableDevicesUseCase.invoke(),
                        getTransferableAccessHistoryUseCase.invoke().onErrorComplete(),
                        getTransferableSettingsUseCase.invoke(),
                        Completable.fromCallable {
                            // The data branch passes thereWasSuccessfulDataTransfer = true.
                            // The empty branch passes false because nothing was transferred.
                            hideAllMkTransferNotificationsUseCase.invoke()
                        }
                            .andThen(proactivelyDisableSelfIfPossibleUseCase.invoke(thereWasSuccessfulDataTransfer = true, canPostDownloadMy2nAppNotification = false).ignoreElement())
                            .andThen(Completable.fromCallable {
                                // Logged last, only after the disable attempt succeeded, so a
                                // failed disable leaves the completion unrecorded.
                                analyticsLogger.logMkTransferCompletedByUser()
                            })
                            .toObservable()
                    )
                    // concatArray subscribes each source only after the previous one completes, so
                    // emissions arrive as locations, devices, access history, settings, and
                    // notifications are hidden only after all data was sent. An error from
                    // locations, devices, settings or the cleanup ends the stream and skips later
                    // sources, while onErrorComplete turns an access history error into completion
                    // so the transfer continues.
                    Observable.concatArray(
                        *observables
                    )
                }
            }
            .doOnSubscribe {
                // Logged when the caller subscribes, before the emptiness check runs.
                logger.d(TAG,"Started processing of IPC call: 'performDataTransfer(...)'.")
            }
            .doOnError { throwable ->
                logger.e(TAG,"Failed to successfully process IPC call: 'performDataTransfer(...).", throwable)
            }
            .doOnComplete {
                // Reached only when every concatenated source, or the empty branch's cleanup,
                // completed without error.
                logger.d(TAG,"Completed processing of IPC call: 'performDataTransfer(...)'.")
            }
    }

}
