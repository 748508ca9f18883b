/*
 * Runs as a periodic WorkManager job with a one-hour interval. It reads the MK Transfer schedule
 * and, when a start time is known, enqueues the notification worker with the matching delay.
 * createWork turns the schedule info into a work Result whose output data names the info type and,
 * for a future schedule, its timestamp. When the schedule is due now, or before the next hourly
 * run, the worker cancels its own unique work after scheduling the notification. startWork
 * enqueues the periodic job under a unique name, and restartWork waits until no instance is
 * running, then cancels the job and enqueues it again.
 */
package cz.ixnenia.android.mk.transfer.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import cz.ixnenia.android.mk.transfer.service.core.analytics.MkTransferAnalyticsLogger
import cz.ixnenia.android.mk.transfer.uc.kickoff.CancelSchedulingWorkerUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo.ScheduleFuture
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo.ScheduleFutureUnknown
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo.ScheduleNow
import cz.ixnenia.android.mk.transfer.uc.kickoff.ScheduleNotificationWorkerUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * Periodically checks the MK Transfer schedule and schedules the notification worker accordingly.
 * Cancels itself once a further periodic check is no longer needed.
 */
@HiltWorker
internal class MkTransferSchedulingWorker @AssistedInject constructor(
        @Assisted private val context: Context,
        @Assisted workerParameters: WorkerParameters,
        private val logger: MkTransferLogger,
        private val asyncController: MkTransferAsyncController,
        private val transferFeatureStateNotifier: MkTransferFeatureStateNotifier,
        private val analyticsLogger: MkTransferAnalyticsLogger,
        private val getScheduleInfoUseCase: GetScheduleInfoUseCase,
        private val scheduleNotificationWorkerUseCase: ScheduleNotificationWorkerUseCase,
        private val cancelSchedulingWorkerUseCase: CancelSchedulingWorkerUseCase,
) : RxWorker(context, workerParameters) {

    /**
     * Every branch passes the same ScheduleInfo on, so the map step below can describe it. An
     * error from any use case fails the Single, and the map step is skipped.
     */
    override fun createWork(): Single<Result> = getScheduleInfoUseCase()
            .doOnSubscribe { logger.d(TAG, "Scheduling Worker started running a job...") }
            .flatMap {
                when (it) {
                    // Nothing is scheduled and the periodic job stays enqueued, so the next hourly
                    // run asks for the schedule again.
                    ScheduleFutureUnknown -> {
                        logger.d(TAG,
                                "Schedule info currently unknown. So MK Transfer flow will not be started " +
                                        "for the time being.")
                        Single.just(it)
                    }
                    is ScheduleFuture -> {
                        val scheduleTime = it.scheduleTime
                        // atZoneSimilarLocal keeps the wall-clock time and reinterprets it in the
                        // system zone. For example, 10:00+02:00 on a device in UTC becomes 10:00Z.
                        // The result timestamp written by map still uses the original offset.
                        val scheduleOffsetDateTime = scheduleTime.atZoneSimilarLocal(ZoneId.systemDefault())
                                .toOffsetDateTime() // keeps the local time, in the system default zone
                        // The delay is in milliseconds, measured against the controller's clock.
                        // For example, a start at 12:00 with now at 10:30 gives 5,400,000. The
                        // delay is negative if the time has already passed.
                        val scheduleDelayMs = scheduleOffsetDateTime.toInstant().toEpochMilli() -
                                OffsetDateTime.now(asyncController.clock).toInstant().toEpochMilli()
                        logger.d(TAG,
                                "Schedule info available. MK Transfer flow should start at $scheduleTime " +
                                "(in $scheduleDelayMs ms).")
                        analyticsLogger.logMkTransferScheduledForFuture()
                        // The banner handler maps this state to false, so the banner is hidden
                        // once a future start is known.
                        transferFeatureStateNotifier.notifyMkTransferFeatureState(MkTransferFeatureState.MkTransferProcessingScheduled)
                        // The order is: schedule the notification, then possibly cancel the
                        // periodic job, then emit the info. If scheduling fails, neither later
                        // step runs.
                        scheduleNotificationWorkerUseCase(scheduleDelayMs, scheduleTime)
                                .cancelSelfIfNextPeriodicCheckIsAfterTime(scheduleOffsetDateTime)
                                .andThen(Single.just(it))
                    }
                    is ScheduleNow -> {
                        val scheduleTime = it.scheduleTime
                        logger.d(TAG,
                                "Schedule info available. MK Transfer flow should start right now! Scheduling " +
                                        "Worker will cancel itself.")

                        // Since the time is 'now', the initial delay should be zero.
                        scheduleNotificationWorkerUseCase(0, scheduleTime)
                                .andThen(cancelSelf())
                                .andThen(Single.just(it))
                    }
                }
            }
            .map {
                // simpleName gives, for example, "ScheduleNow". Only ScheduleFuture also carries
                // an epoch-millisecond timestamp.
                val resultDataBuilder = Data.Builder().putString(RESULT_KEY_SCHEDULE_INFO_TYPE, it::class.simpleName)
                if (it is ScheduleFuture) {
                    resultDataBuilder.putLong(
                            RESULT_KEY_SCHEDULE_TIMESTAMP,
                            it.scheduleTime.toInstant().toEpochMilli())
                }
                return@map Result.success(resultDataBuilder.build())
            }
            .doOnSuccess { logger.d(TAG, "Scheduling Worker done running a job. Result: $it.") }
            .doOnDispose { logger.d(TAG, "Scheduling Worker job disposed.") }

    /**
     * The time check and its log run when this function is called inside flatMap, before the
     * notification is scheduled. For example, with now at 10:00, a start at 10:40 is before 11:00,
     * so the job cancels itself, while a start at 11:30 keeps it.
     */
    private fun Completable.cancelSelfIfNextPeriodicCheckIsAfterTime(
            scheduledTime: OffsetDateTime
    ): Completable {
        val schedulingWorkerCancellationCheck: Completable =
                if (scheduledTime.isBefore(
                                OffsetDateTime.now(asyncController.clock).plusHours(SCHEDULING_WORKER_START_INTERVAL_H))) {
                    logger.d(TAG,
                            "Scheduling worker will cancel itself because the next check would happen " +
                                    "after the MK Transfer flow had already started.")
                    cancelSelf()
                } else {
                    Completable.complete()
                }
        // andThen subscribes to the check only after the receiver completes.
        return andThen(schedulingWorkerCancellationCheck)
    }

    /**
     * The log runs on subscription, before cancellation has finished.
     */
    private fun cancelSelf(): Completable = cancelSchedulingWorkerUseCase()
            .doOnSubscribe { logger.d(TAG, "Scheduling Worker cancelled itself.") }

    companion object {
        private const val TAG = "MkTransferSchedulingWorker"
        const val SCHEDULING_WORKER_NAME = "MkTransferSchedulingWorker"
        const val SCHEDULING_WORKER_TAG = "scheduling_worker"
        /**
         * This one value is both the repeat interval in startWork and the look-ahead window in
         * cancelSelfIfNextPeriodicCheckIsAfterTime.
         */
        const val SCHEDULING_WORKER_START_INTERVAL_H = 1L
        const val RESULT_KEY_SCHEDULE_INFO_TYPE = "ScheduleInfoType"
        const val RESULT_KEY_SCHEDULE_TIMESTAMP = "ScheduleTimestamp"

        /**
         * With KEEP, an already enqueued unique job of this name is left untouched and the new
         * request is discarded.
         */
        fun startWork(context: Context) {
            val request = PeriodicWorkRequest
                    .Builder(MkTransferSchedulingWorker::class.java, SCHEDULING_WORKER_START_INTERVAL_H, TimeUnit.HOURS)
                    .addTag(SCHEDULING_WORKER_TAG)
                    .build()
            val workManager = WorkManager.getInstance(context)
            workManager.enqueueUniquePeriodicWork(
                    SCHEDULING_WORKER_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    request
            )
        }

        /**
         * Cancelling first lets startWork enqueue a fresh request, which KEEP would otherwise
         * ignore. An empty work list counts as nothing running, so the restart happens on the
         * first emission. While any instance stays RUNNING, the observer remains registered.
         * observeForever is a LiveData call that has to be made on the main thread.
         */
        fun restartWork(context: Context) {
            val workManager = WorkManager.getInstance(context)
            val workInfoList = workManager.getWorkInfosForUniqueWorkLiveData(SCHEDULING_WORKER_NAME)
            // The lambda cannot refer to itself, so it finds its own observer through this list to
            // unregister it.
            val observerList = mutableListOf<Observer<List<WorkInfo>>>()
            val observer = Observer<List<WorkInfo>> { workInfos ->
                val noWorkRunning = workInfos.none { it.state == WorkInfo.State.RUNNING }
                if (noWorkRunning) {
                    workManager.cancelUniqueWork(SCHEDULING_WORKER_NAME)
                    startWork(context)
                    // Removing the observer stops the newly enqueued work's state changes from
                    // triggering another restart.
                    for (observer in observerList) {
                        workInfoList.removeObserver(observer)
                    }
                }
            }
            observerList.add(observer)
            workInfoList.observeForever(observer)
        }
    }
}
