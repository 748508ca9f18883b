/*
 * Represents each result of observing remote config: a fresh set of three values, or a failure
 * carrying its cause plus the last known values.
 */
package cz.ixnenia.android.mk.transfer.config

/**
 * Sealed, so exhaustive when expressions cover exactly these two cases.
 */
sealed interface MkTransferServiceRemoteConfigState {

    data class ObservedRemoteConfigUpdate(
        val mkTransferActivateRelativeStartTimestamp: Long,
        val minMkTransferAppVersionCodeWithDataTransferSupport: Long,
        val mkTransferNotificationDisplayIntervalS: Long
    ) : MkTransferServiceRemoteConfigState

    data class FailedWhileObservingRemoteConfigUpdates(
        val cause: Throwable,
        val lastKnownMkTransferActivateRelativeStartTimestamp: Long,
        val lastKnownMinMkTransferAppVersionCodeWithDataTransferSupport: Long,
        val lastKnownMkTransferNotificationDisplayIntervalS: Long
    ) : MkTransferServiceRemoteConfigState
}
