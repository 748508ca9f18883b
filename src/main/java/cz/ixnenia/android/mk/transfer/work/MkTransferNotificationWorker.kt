/*
 * Runs a WorkManager job that works out the next step of the MK Transfer flow, publishes the
 * matching feature state, shows the matching notification and then enqueues itself again until the
 * flow ends. Each run first resets the overlay's last-seen state to resolving, then gets an action
 * from GetNotificationWorkerActionUseCase and branches on it. Every branch except EndFlow ends by
 * computing a delay and scheduling the next run. EndFlow hides the notifications, unregisters the
 * install receiver and cancels the worker. The schedule baseline passes between runs as an
 * epoch-millisecond input value, and each delay is corrected to keep runs on that baseline's
 * wall-clock slot.
 */
package cz.ixnenia.android.mk.transfer.work

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferFlowInProgressStartTransferAnimation
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.DataTransferReadyToStart
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferAppNeedsToBeInstalled
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferAppNeedsToBeUpdated
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.MkTransferProcessingCompleted
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState.ResolvingMkTransferFeatureState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.uc.kickoff.HasMkTransferProcedureStartedLocallyUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.CancelNotificationWorkerUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.DisplayStartTransferNotificationUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationDisplayIntervalUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DataTransferReadyButTryFlowAgainLater
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DisplayDataTransferNotification
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DisplayInstallTargetMkTransferAppNotification
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.DisplayUpdateTargetMkTransferAppNotification
import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction.EndFlow
import cz.ixnenia.android.mk.transfer.uc.notification.HideAllMkTransferNotificationsUseCase
import cz.ixnenia.android.mk.transfer.uc.receiver.UnregisterInstallBroadcastReceiverUseCase
import cz.ixnenia.android.mk.transfer.uc.view.SetOverlayLastSeenMkTransferFeatureStateUseCase

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

import javax.inject.Named

/**
 * Hilt-built RxWorker: WorkManager supplies the context and parameters through assisted injection,
 * and the dependency graph supplies the rest. The injected app name appears only in log text. The
 * Single returned by createWork decides the run's outcome, and a successful Result carries the
 * name of the action that was handled.
 */
@HiltWorker
class MkTransferNotificationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParameters: WorkerParameters,
    @Named("TargetMkTransferAppName") private val mkTransferAppName: String,
    private val logger: MkTransferLogger,
    private val asyncController: MkTransferAsyncController,
    private val transferFeatureStateNotifier: MkTransferFeatureStateNotifier,
    private val analyticsLogger: MkTransferAnalyticsLogger,
    private val getNotificationWorkerActionUseCase: GetNotificationWorkerActionUseCase,
    private val displayInstallOrUpdateTargetMkTransferAppNotificationUseCase: DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase,
    private val displayStartTransferNotificationUseCase: DisplayStartTransferNotificationUseCase,
    private val getNotificationDisplayIntervalUseCase: GetNotificationDisplayIntervalUseCase,
    private val scheduleNotificationWorkerUseCase: ScheduleNotificationWorkerUseCase,
    private val hideAllMkTransferNotificationsUseCase: HideAllMkTransferNotificationsUseCase,
    private val cancelNotificationWorkerUseCase: CancelNotificationWorkerUseCase,
    private val unregisterInstallBroadcastReceiverUseCase: UnregisterInstallBroadcastReceiverUseCase,
    private val setOverlayLastSeenMkTransferFeatureStateUseCase: SetOverlayLastSeenMkTransferFeatureStateUseCase,
    private val hasMkTransferProcedureStartedLocallyUseCase: HasMkTransferProcedureStartedLocallyUseCase,
) : RxWorker(context, workerParameters) {
    // Names and keys shared by the enqueuing side and the running worker; the input key must be
    // the same in scheduleWork and computeNextScheduleDelayMs.
    companion object {
        /**
         * Unique work name, so enqueueing under it again replaces pending work instead of adding a
         * second chain; TAG below reuses it for logs.
         */
        const val NOTIFICATION_WORKER_NAME: String = "MkTransferNotificationWorker"

        private const val TAG: String = NOTIFICATION_WORKER_NAME

        const val NOTIFICATION_WORKER_TAG: String = "notification_worker"
        /**
         * Holds the baseline slot as UTC epoch milliseconds. When it is absent,
         * computeNextScheduleDelayMs derives a default.
         */
        const val INPUT_KEY_NOTIFICATION_SCHEDULE_TIMESTAMP: String = "NotificationScheduleTime"
        /**
         * Written on success with the simple class name of the handled action, for example
         * DisplayDataTransferNotification or EndFlow.
         */
        const val RESULT_KEY_NOTIFICATION_WORKER_ACTION_TYPE: String = "NotificationWorkerActionType"

        /**
         * Builds and enqueues one delayed run. scheduleTimestamp is the baseline slot carried to
         * that run, not the time it runs; startDelayMs alone sets when it runs.
         */
        fun scheduleWork(workManager: WorkManager, startDelayMs: Long, scheduleTimestamp: OffsetDateTime) {
            val notificationWorkerBuilder =
                OneTimeWorkRequest.Builder(MkTransferNotificationWorker::class.java)
                    .addTag(NOTIFICATION_WORKER_TAG)

            // With a zero or negative delay the request gets no initial delay, so it can run at
            // once.
            if (startDelayMs > 0) {
                notificationWorkerBuilder.setInitialDelay(startDelayMs, TimeUnit.MILLISECONDS)
            }

            // Converting to an Instant drops the offset, so only the absolute moment is stored.
            val workerInputData = Data.Builder()
                .putLong(INPUT_KEY_NOTIFICATION_SCHEDULE_TIMESTAMP, scheduleTimestamp.toInstant().toEpochMilli())
                .build()
            notificationWorkerBuilder.setInputData(workerInputData)

            // REPLACE cancels and deletes any unfinished work under this name, so only the newest
            // request for the name is kept.
            workManager.enqueueUniqueWork(
                NOTIFICATION_WORKER_NAME,
                ExistingWorkPolicy.REPLACE,
                notificationWorkerBuilder.build(),
            )
        }
    }

    // Per run the order is: reset the overlay state, resolve the action, act on it, then map to a
    // success Result. An error raised before onErrorResumeNext reaches that handler. This includes
    // a failed reschedule inside a branch, which the handler then tries once more. The error is
    // then emitted again, so that run ends without a success Result.
    override fun createWork(): Single<Result> {
        // The action is resolved only after the reset completes, so the stored overlay state reads
        // as resolving while the action is worked out.
        return resetBannerLastSeenMkTransferFeatureState()
            .andThen(getNotificationWorkerActionUseCase())
            .doOnSubscribe {
                logger.d(TAG, "Notification Worker started running a job...")
            }
            .flatMap { notificationWorkerAction ->
                when (notificationWorkerAction) {
                    // Logging, analytics and the state notification run at once inside flatMap,
                    // before the display Completable is subscribed. The notification is shown
                    // before the next run is scheduled, and the action is emitted again for the
                    // Result.
                    DisplayDataTransferNotification -> {
                        logger.d(
                            TAG,
                            "Next notification worker action is to display 'Start data transfer' notification to the user! Notification Worker will thus reschedule itself.",
                        )

                        analyticsLogger.logMkTransferAvailableNow()

                        transferFeatureStateNotifier.notifyMkTransferFeatureState(DataTransferReadyToStart)

                        displayStartTransferNotification()
                            .andThen(scheduleNextWork())
                            .andThen(Single.just(notificationWorkerAction))
                    }

                    // Same sequence as the previous branch, but with the install state. The
                    // install and update branches share one notification use case.
                    DisplayInstallTargetMkTransferAppNotification -> {
                        logger.d(
                            TAG,
                            "Next notification worker action is to display 'Install or update $mkTransferAppName' notification to the user! Notification Worker will thus reschedule itself.",
                        )

                        transferFeatureStateNotifier.notifyMkTransferFeatureState(MkTransferAppNeedsToBeInstalled)

                        displayInstallOrUpdateMkNotification()
                            .andThen(scheduleNextWork())
                            .andThen(Single.just(notificationWorkerAction))
                    }

                    is DisplayUpdateTargetMkTransferAppNotification -> {
                        logger.d(
                            TAG,
                            "Next notification worker action is to display 'Install or update $mkTransferAppName' notification to the user! Notification Worker will thus reschedule itself.",
                        )

                        // The update state carries the version code taken from the action.
                        transferFeatureStateNotifier.notifyMkTransferFeatureState(
                            MkTransferAppNeedsToBeUpdated(
                                notificationWorkerAction.mkTransferAppVersionCode,
                            ),
                        )

                        displayInstallOrUpdateMkNotification()
                            .andThen(scheduleNextWork())
                            .andThen(Single.just(notificationWorkerAction))
                    }

                    is DataTransferReadyButTryFlowAgainLater -> {
                        logger.d(
                            TAG,
                            "Next notification worker action is to just have the Notification Worker reschedule itself.",
                        )

                        // No notification is shown in this branch. If immediate manual transfer is
                        // requested, any value emitted by the Maybe gives the animation state with
                        // true, and only an empty Maybe gives false. Otherwise the ready-to-start
                        // state is published. In both paths the analytics and notifier calls wait
                        // for subscription, unlike the other branches.
                        val currentMkTransferFeatureCompletable = if (notificationWorkerAction.startManualDataTransferImmediately) {
                            hasMkTransferProcedureStartedLocallyUseCase().map {
                                DataTransferFlowInProgressStartTransferAnimation(true)
                            }.switchIfEmpty(
                                Single.just(
                                    DataTransferFlowInProgressStartTransferAnimation(false),
                                ),
                            ).map { flowInProgressAnimatingTransferState ->
                                analyticsLogger.logMkTransferAvailableNow()

                                transferFeatureStateNotifier.notifyMkTransferFeatureState(
                                    flowInProgressAnimatingTransferState,
                                )
                            }.ignoreElement()
                        } else {
                            Completable.fromCallable {
                                analyticsLogger.logMkTransferAvailableNow()

                                transferFeatureStateNotifier.notifyMkTransferFeatureState(DataTransferReadyToStart)
                            }
                        }

                        // The next run is scheduled only after the state has been published.
                        currentMkTransferFeatureCompletable
                            .andThen(scheduleNextWork())
                            .andThen(Single.just(notificationWorkerAction))
                    }

                    // Terminal branch: it publishes completion and, unlike every other branch,
                    // does not schedule another run.
                    EndFlow -> {
                        logger.d(
                            TAG,
                            "Next notification worker action is to end MK Transfer flow.",
                        )

                        transferFeatureStateNotifier.notifyMkTransferFeatureState(
                            MkTransferProcessingCompleted,
                        )

                        // The flow has ended: hide all the notifications, unregister the install
                        // broadcast receiver and cancel the Notification Worker.
                        hideAllMkTransferNotifications()
                            .andThen(unregisterInstallBroadcastReceiver())
                            .andThen(cancelSelf())
                            .andThen(Single.just(notificationWorkerAction))
                    }
                }
            }
            // We want to handle any failure here and prevent it from impacting rescheduling future Notification Worker jobs.
            .onErrorResumeNext { error ->
                logger.e(
                    TAG,
                    "Notification Worker received failure while resolving the next notification worker action!",
                    error,
                )

                // If this reschedule also fails, its error replaces the original one, because
                // Single.error is only reached after the Completable completes.
                scheduleNextWork()
                    .andThen(Single.error(error))
            }
            .map { actionResult ->
                val resultBuilder = Data.Builder().putString(
                    RESULT_KEY_NOTIFICATION_WORKER_ACTION_TYPE,
                    actionResult::class.simpleName,
                ).build()

                // Success is returned for every action that was handled, EndFlow included.
                Result.success(resultBuilder)
            }
            .doOnSuccess { result ->
                logger.d(TAG, "Notification Worker done running a job. Result: $result.")
            }
            .doOnDispose {
                // Runs when WorkManager stops the work and disposes the subscription before the
                // chain finishes.
                logger.d(TAG, "Notification Worker job disposed.")
            }
    }

    /** A clock field's difference taken to the nearest baseline slot: 59 min of 60 is -1 min. */
    private fun nearestDiff(diff: Int, period: Int) = Math.floorMod(diff + period / 2, period) - period / 2

    // Stores ResolvingMkTransferFeatureState as the overlay's last-seen feature state; createWork
    // runs this before resolving the action.
    private fun resetBannerLastSeenMkTransferFeatureState(): Completable {
        return setOverlayLastSeenMkTransferFeatureStateUseCase(
            ResolvingMkTransferFeatureState,
        )
    }

    // Returns the delay to the next run and the baseline to pass on. Each clock field of the
    // current local time is compared with the same field of the baseline read in UTC. Only fields
    // finer than the interval count: hours above 24 h, minutes above 60 min, seconds above 60 s.
    // Example: with a 2 h interval, baseline 10:00:00 and now 10:05:30, the bias is 330,000 ms, so
    // the delay is 6,870,000 ms and the next run lands at 12:00:00.
    fun computeNextScheduleDelayMs(schedulingDelayMs: Long): Pair<Long, OffsetDateTime> {
        // Local time in the zone of the controller's clock; its fields are the ones compared
        // against the baseline.
        val currentTimestamp = OffsetDateTime.now(asyncController.clock)
        val currentTimestampUTC = currentTimestamp.atZoneSameInstant(ZoneOffset.UTC)
        // The default baseline is built so its UTC fields equal the local fields. At 10:30 local
        // with offset +02:00, UTC reads 08:30, and adding 2 h gives a baseline that reads 10:30 in
        // UTC. A run without input therefore gets zero bias.
        val baseScheduleTimestampUTC = Instant.ofEpochMilli(
            inputData.getLong(
                INPUT_KEY_NOTIFICATION_SCHEDULE_TIMESTAMP,
                currentTimestampUTC.plusHours(
                    currentTimestamp.hour.toLong() - currentTimestampUTC.hour,
                ).plusMinutes(
                    currentTimestamp.minute.toLong() - currentTimestampUTC.minute,
                ).plusSeconds(
                    currentTimestamp.second.toLong() - currentTimestampUTC.second,
                ).toInstant().toEpochMilli(),
            ),
        ).atOffset(ZoneOffset.UTC)

        logger.v(
            TAG,
            "At $currentTimestamp, Notification Worker will compute next scheduling considering an interval of $schedulingDelayMs ms and baseline schedule timestamp of $baseScheduleTimestampUTC (UTC).",
        )

        // Bias in milliseconds: positive when this run is late against the baseline, negative when
        // early.
        var schedulingDelayBias = 0L
        val schedulingBiasDescriptionBuilder = StringBuilder()

        if (schedulingDelayMs > TimeUnit.HOURS.toMillis(24)) {
            // Wrapped into -12..11 h, so 23 against 0 counts as one hour early (-1 h) rather than
            // 23 h late.
            val hourDiffUTC = nearestDiff(currentTimestamp.hour - baseScheduleTimestampUTC.hour, 24)
            val hourDiffUTCMs = TimeUnit.HOURS.toMillis(hourDiffUTC.toLong())

            schedulingDelayBias += hourDiffUTCMs

            schedulingBiasDescriptionBuilder.append(String.format(" %02d h", hourDiffUTC))
        }

        if (schedulingDelayMs > TimeUnit.MINUTES.toMillis(60)) {
            // Differences can be negative. Running early at 09:59:50 against a 10:00:00 baseline
            // gives -1 min + 50 s = -10,000 ms of bias, which lengthens the delay instead.
            // Wrapped to the nearest baseline minute only when the hours are not aligned as well.
            val minuteDiffUTC = (currentTimestamp.minute - baseScheduleTimestampUTC.minute).let {
                // When hours are counted, minutes stay raw (-59..59) so the two add up exactly:
                // 09:59 against 10:00 gives -1 h + 59 min = -1 min.
                if (schedulingDelayMs > TimeUnit.HOURS.toMillis(24)) it else nearestDiff(it, 60)
            }
            val minuteDiffUTCMs = TimeUnit.MINUTES.toMillis(minuteDiffUTC.toLong())

            schedulingDelayBias += minuteDiffUTCMs

            schedulingBiasDescriptionBuilder.append(String.format(" %02d min", minuteDiffUTC))
        }

        if (schedulingDelayMs > TimeUnit.SECONDS.toMillis(60)) {
            // Same rule one level down: seconds stay raw when minutes are counted. For intervals
            // over 60 s up to 60 min they are wrapped into -30..29 s.
            val secondDiffUTC = (currentTimestamp.second - baseScheduleTimestampUTC.second).let {
                if (schedulingDelayMs > TimeUnit.MINUTES.toMillis(60)) it else nearestDiff(it, 60)
            }
            val secondDiffUTCMs = TimeUnit.SECONDS.toMillis(secondDiffUTC.toLong())

            schedulingDelayBias += secondDiffUTCMs

            schedulingBiasDescriptionBuilder.append(String.format(" %02d s", secondDiffUTC))
        }

        // Gives a log suffix such as " (or -1 min 50 s)". It stays empty when the interval is 60 s
        // or less, because then no field is compared.
        if (schedulingBiasDescriptionBuilder.isNotEmpty()) {
            schedulingBiasDescriptionBuilder.insert(0, " (or")
            schedulingBiasDescriptionBuilder.append(")")
        }

        logger.v(
            TAG,
            "Relevant difference: $schedulingDelayBias ms$schedulingBiasDescriptionBuilder.",
        )

        var adjustedSchedulingDelayMs = schedulingDelayMs

        if (schedulingDelayBias != 0L) {
            val scheduleString =
                String.format(
                    "%02d:%02d:%02d",
                    baseScheduleTimestampUTC.hour,
                    baseScheduleTimestampUTC.minute,
                    baseScheduleTimestampUTC.second,
                )

            logger.v(
                TAG,
                "Given a scheduling interval of $schedulingDelayMs ms, there's a need to apply ${-schedulingDelayBias} ms onto it to ensure the next Notification Worker job runs in sync with the original desired schedule at $scheduleString.",
            )

            // A late run shortens the next delay and an early run lengthens it.
            adjustedSchedulingDelayMs -= schedulingDelayBias
        }

        // Adds whole intervals until the delay is positive, so the next run still falls on a
        // baseline slot.
        while (adjustedSchedulingDelayMs <= 0) {
            adjustedSchedulingDelayMs += schedulingDelayMs

            logger.v(
                TAG,
                "Offsetting scheduling interval by an additional $schedulingDelayMs ms.",
            )
        }

        logger.d(
            TAG,
            "Notification Worker rescheduled itself to run again in $adjustedSchedulingDelayMs ms.",
        )

        // The baseline is returned as it was read, not the new run time, so passing it on keeps
        // the same slot across runs.
        return Pair(adjustedSchedulingDelayMs, baseScheduleTimestampUTC)
    }

    // fromCallable waits for subscription before calling the use case, and turns a throw into an
    // error signal that onErrorResumeNext handles.
    private fun displayInstallOrUpdateMkNotification(): Completable {
        return Completable.fromCallable {
            displayInstallOrUpdateTargetMkTransferAppNotificationUseCase()
        }
    }

    // Also wrapped in fromCallable, so the notification appears only when the branch's chain
    // reaches it.
    private fun displayStartTransferNotification(): Completable {
        return Completable.fromCallable {
            displayStartTransferNotificationUseCase()
        }
    }

    // Reads the configured interval and converts it to milliseconds with its TimeUnit. The
    // corrected delay is computed when the interval arrives, so the clock is read at that point,
    // not when the chain is built. The delay and baseline then go to the scheduling use case.
    private fun scheduleNextWork(): Completable {
        return getNotificationDisplayIntervalUseCase().map { displayInterval ->
            displayInterval.timeUnit.toMillis(displayInterval.interval)
        }.flatMapCompletable { notificationSchedulingDelayMs ->
            val (schedulingDelayMs, notificationSchedulingTimestamp) = computeNextScheduleDelayMs(
                notificationSchedulingDelayMs,
            )

            scheduleNotificationWorkerUseCase(schedulingDelayMs, notificationSchedulingTimestamp)
        }
    }

    // Wrapped in fromCallable, so hiding happens only after the completion state has been
    // published.
    private fun hideAllMkTransferNotifications(): Completable {
        return Completable.fromCallable {
            hideAllMkTransferNotificationsUseCase()
        }
    }

    private fun unregisterInstallBroadcastReceiver(): Completable {
        return unregisterInstallBroadcastReceiverUseCase()
    }

    // The log line is written on subscription, before the cancel Completable finishes.
    private fun cancelSelf(): Completable {
        return cancelNotificationWorkerUseCase()
            .doOnSubscribe {
                logger.d(TAG, "Notification Worker cancelled itself.")
            }
    }
}
