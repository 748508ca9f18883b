package cz.ixnenia.android.mk.transfer.config

import io.reactivex.rxjava3.core.Observable

/**
 * Local values cover the time before remote config is known. After that, the stream reports remote
 * updates, or failures that carry the last known values.
 */
interface MkTransferServiceRemoteConfigListener {

    /**
     *  Provides local config values to be used while no valid remote ones are known.
     */
    fun useLocalConfigValuesWhileRemoteUnknown(
        localMkTransferStartTimestampMs: Long,
        localMkTransferAppVersionCode: Long,
        localMkTransferAppIntervalS: Long,
    )

    /**
     * A stream of MkTransfer feature info as RemoteConfig is kept updated
     * during its usage, introduced state contains actual tracked config state:
     *
     *   - [MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate]
     *     describing state of actually tracked remote config.
     *
     *   - [MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates]
     *     holding the encountered exception so it can be analyzed but
     *     at the same time holding last known valid remote config state.
     */
    fun observeDataTransferRemoteConfig(): Observable<MkTransferServiceRemoteConfigState>

    /**
     * -1 marks a value as unknown, so a real value of -1 cannot be told apart from unknown.
     */
    companion object {
        const val UNKNOWN_MIN_MK_TRANSFER_APP_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT = -1L
        const val UNKNOWN_MK_TRANSFER_FEATURE_ACTIVATE_RELATIVE_START_TIMESTAMP = -1L
        const val UNKNOWN_MK_TRANSFER_FEATURE_NOTIFICATION_DISPLAY_INTERVAL = -1L
    }
}
