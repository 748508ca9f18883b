/*
 * Describes when the MK transfer flow should start: at a future time, right now, or at a time not
 * yet known, emitted once through a Single.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import io.reactivex.rxjava3.core.Single
import java.time.OffsetDateTime

interface GetScheduleInfoUseCase {

    sealed class ScheduleInfo {
        data class ScheduleFuture(
            val scheduleTime: OffsetDateTime
        ) : ScheduleInfo()

        data class ScheduleNow(
            val scheduleTime: OffsetDateTime
        ) : ScheduleInfo()

        data object ScheduleFutureUnknown : ScheduleInfo()
    }

    operator fun invoke(): Single<ScheduleInfo>
}
