package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Completable
import java.time.OffsetDateTime

/**
 * Schedules mk transfer notification work. The work is scheduled after
 * `startDelayMs` milliseconds.
 */
interface ScheduleNotificationWorkerUseCase {
    /**
     * scheduleTimestamp is passed through to the worker alongside the delay.
     */
    operator fun invoke(startDelayMs: Long, scheduleTimestamp: OffsetDateTime): Completable
}
