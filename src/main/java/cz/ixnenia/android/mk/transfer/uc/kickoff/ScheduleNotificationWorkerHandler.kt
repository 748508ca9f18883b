package cz.ixnenia.android.mk.transfer.uc.kickoff

import android.content.Context
import androidx.work.WorkManager
import cz.ixnenia.android.mk.transfer.work.MkTransferNotificationWorker
import io.reactivex.rxjava3.core.Completable
import java.time.OffsetDateTime

/**
 * Schedules the notification for the migration process by inserting new work
 * request to the queue. The notification lets the user know about the mk
 * migration process.
 */
class ScheduleNotificationWorkerHandler(private val context: Context) : ScheduleNotificationWorkerUseCase {
    override operator fun invoke(startDelayMs: Long, scheduleTimestamp: OffsetDateTime): Completable {

        // Nothing is scheduled until subscription; each subscription schedules again, and an
        // exception thrown while scheduling surfaces as the Completable's error.
        return Completable.fromCallable {
            val workManager = WorkManager.getInstance(context)
            MkTransferNotificationWorker.scheduleWork(workManager, startDelayMs, scheduleTimestamp)
        }
    }
}
