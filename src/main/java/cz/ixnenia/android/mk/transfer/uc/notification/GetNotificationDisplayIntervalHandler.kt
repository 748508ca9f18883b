/*
 * Resolves how often the transfer notification should be shown by taking the first state from a
 * remote-config stream. Each state, whether a fresh update or a failure that carries the last
 * known value, is logged and mapped to a NotificationDisplayInterval, and firstOrError then ends
 * the subscription. A sentinel value selects a six-hour default; any other number is used as
 * seconds.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger

import io.reactivex.rxjava3.core.Single

import java.util.concurrent.TimeUnit

internal class GetNotificationDisplayIntervalHandler(
    private val logger: MkTransferLogger,
    private val remoteConfigListener: MkTransferServiceRemoteConfigListener
) : GetNotificationDisplayIntervalUseCase {
    /**
     * Each inner Single is Single.just and emits at once, so switchMapSingle does not drop a
     * result in practice. firstOrError signals NoSuchElementException if the stream completes
     * before any state arrives.
     */
    override fun invoke(): Single<GetNotificationDisplayIntervalUseCase.NotificationDisplayInterval> =
        remoteConfigListener.observeDataTransferRemoteConfig()
            .switchMapSingle { state ->
                when (state) {
                    is MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates -> {
                        // The failure state still holds a usable interval, so an observation
                        // failure never surfaces as an error downstream.
                        val lastKnownMkTransferNotificationDisplayIntervalS =
                            state.lastKnownMkTransferNotificationDisplayIntervalS
                        logger.d(
                            TAG,
                            "Failed to observe remote config updates. Using last known notification display interval: $lastKnownMkTransferNotificationDisplayIntervalS s."
                        )
                        resolveDisplayIntervalBasedOnRemoteConfig(
                            lastKnownMkTransferNotificationDisplayIntervalS
                        )
                    }

                    is MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate -> {
                        val mkTransferNotificationDisplayIntervalS =
                            state.mkTransferNotificationDisplayIntervalS
                        logger.d(
                            TAG,
                            "Observed remote config update. Notification display interval: $mkTransferNotificationDisplayIntervalS s."
                        )
                        resolveDisplayIntervalBasedOnRemoteConfig(
                            mkTransferNotificationDisplayIntervalS
                        )
                    }
                }
            }
            .firstOrError()

    /**
     * For example, 3600 becomes (3600, SECONDS) and the sentinel becomes (6, HOURS). Other values,
     * including zero, pass through unchanged as seconds, so callers must honour timeUnit.
     */
    private fun resolveDisplayIntervalBasedOnRemoteConfig(
        notificationDisplayInterval: Long
    ): Single<GetNotificationDisplayIntervalUseCase.NotificationDisplayInterval> {
        // A remote config value of -1 is treated as undefined, so the default interval is used.
        return if (MkTransferServiceRemoteConfigListener.UNKNOWN_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL == notificationDisplayInterval) {
            Single.just(
                GetNotificationDisplayIntervalUseCase.NotificationDisplayInterval(
                    interval = DEFAULT_NOTIFICATION_DISPLAY_INTERVAL_H,
                    timeUnit = TimeUnit.HOURS
                )
            )
        } else {
            Single.just(
                GetNotificationDisplayIntervalUseCase.NotificationDisplayInterval(
                    interval = notificationDisplayInterval,
                    timeUnit = TimeUnit.SECONDS
                )
            )
        }
    }

    companion object {
        private const val TAG = "GetMkTransferNotificationDisplayIntervalHandler"

        /**
         * Here this applies only when the remote value equals the sentinel. It is in hours, unlike
         * remote values, which are in seconds.
         */
        const val DEFAULT_NOTIFICATION_DISPLAY_INTERVAL_H = 6L
    }
}
