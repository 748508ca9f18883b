/*
 * Turns the start timestamp from remote config into a single ScheduleInfo. Each config emission is
 * mapped to an inner Single, and switchMapSingle drops the previous inner Single when a newer
 * emission arrives, so firstOrError yields the first inner result. A failed observation falls back
 * to the last known timestamp. The timestamp's wall-clock reading in UTC is moved to the device
 * zone and compared with the controller's clock to choose future or now.
 */
package cz.ixnenia.android.mk.transfer.uc.kickoff

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo.ScheduleFuture
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo.ScheduleFutureUnknown
import cz.ixnenia.android.mk.transfer.uc.kickoff.GetScheduleInfoUseCase.ScheduleInfo.ScheduleNow
import io.reactivex.rxjava3.core.Single
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset

internal class GetScheduledInfoHandler(
    private val logger: MkTransferLogger,
    private val asyncController: MkTransferAsyncController,
    private val remoteConfigListener: MkTransferServiceRemoteConfigListener,
) : GetScheduleInfoUseCase {

    companion object {
        private const val TAG = "GetMkTransferScheduledInfoHandler"
    }

    override fun invoke(): Single<ScheduleInfo> = remoteConfigListener.observeDataTransferRemoteConfig()
        .switchMapSingle { remoteConfigObservation ->
            when (remoteConfigObservation) {
                is MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates -> {
                    // On failure the last known value is used, so a start time seen earlier can
                    // still be scheduled.
                    val lastKnownMkTransferActivateRelativeStartTimestamp =
                        remoteConfigObservation.lastKnownMkTransferActivateRelativeStartTimestamp
                    resolveScheduleInfoBasedOnRemoteConfig(
                        relativeStartTimeMs = lastKnownMkTransferActivateRelativeStartTimestamp,
                        failedWhileObservingRemoteConfigUpdates = true
                    )
                }

                is MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate -> {
                    val mkTransferActivateRelativeStartTimestamp =
                        remoteConfigObservation.mkTransferActivateRelativeStartTimestamp
                    resolveScheduleInfoBasedOnRemoteConfig(
                        relativeStartTimeMs = mkTransferActivateRelativeStartTimestamp,
                        failedWhileObservingRemoteConfigUpdates = false
                    )
                }
            }
        }
        .firstOrError()

    private fun resolveScheduleInfoBasedOnRemoteConfig(
        relativeStartTimeMs: Long,
        failedWhileObservingRemoteConfigUpdates: Boolean,
    ): Single<ScheduleInfo> = if (MkTransferServiceRemoteConfigListener.UNKNOWN_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP == relativeStartTimeMs) {
        if (failedWhileObservingRemoteConfigUpdates) {
            logger.d(
                TAG,
                "Failed while observing remote config, which has no previously defined MK Transfer start timestamp, " +
                        "so the next scheduling info is currently unknown... Waiting for next Scheduling Worker job."
            )
            // Emitting here ends the wait, so the caller gets a result even though the config
            // stream has failed.
            Single.just(ScheduleFutureUnknown)
        } else {
            logger.d(
                TAG,
                "Observed remote config has no defined MK Transfer start timestamp, " +
                        "so the next scheduling info is currently unknown... Waiting for a future remote config update."
            )
            // Never emits, so the result waits for the next config emission, which switchMapSingle
            // maps in place of this one; if none comes, the Single stays pending.
            Single.never()
        }
    } else {
        val scheduledOffsetDateTime = OffsetDateTime.ofInstant(
            Instant.ofEpochMilli(relativeStartTimeMs),
            ZoneOffset.UTC
        )

        // Keeps the local date-time and swaps the zone: a value reading 09:00 in UTC becomes 09:00
        // in a UTC+2 device zone, which is 07:00 UTC.
        val scheduledZonedDateTime = scheduledOffsetDateTime.atZoneSimilarLocal(ZoneId.systemDefault())
        // Reading the time from the controller's clock lets the time source be supplied from
        // outside.
        val nowDateTime = OffsetDateTime.now(asyncController.clock)

        logger.d(
            TAG,
            "Observed remote config has defined MK Transfer start timestamp: " +
                    "$scheduledZonedDateTime relative to the user's device time zone. " +
                    "Now is $nowDateTime."
        )

        // The comparison is strict, so a start time exactly equal to now gives ScheduleNow.
        if (nowDateTime.isBefore(scheduledZonedDateTime.toOffsetDateTime())) {
            logger.d(
                TAG,
                "Thus, the next scheduling info is to schedule the start of the MK Transfer flow only in the future, " +
                        "at this timestamp: $scheduledZonedDateTime."
            )
            // Both results carry the UTC-read time, not the device-zone time used in the
            // comparison.
            Single.just(ScheduleFuture(scheduledOffsetDateTime))
        } else {
            logger.d(
                TAG,
                "Thus, the next scheduling info is to schedule the start of the MK Transfer flow right now, " +
                        "given it is past timestamp $scheduledZonedDateTime!"
            )
            Single.just(ScheduleNow(scheduledOffsetDateTime))
        }
    }
}
