/*
 * Turns three remote config entries (feature start timestamp, minimum app version code and
 * notification interval) into a stream of config states, where -1 marks a value as unknown.
 * Construction registers -1 defaults, hooks an update listener and an update-event stream, and
 * starts a fetch-and-activate; every success path ends in propagateObtainedUpdate and every
 * failure path in propagateFailure. Both read the current values through the three getters, which
 * fall back to values given through useLocalConfigValuesWhileRemoteUnknown when a remote value is
 * negative. Each built state is pushed into a BehaviorSubject that observers read, after a
 * rescheduling notification is sent if known values changed.
 */
package cz.ixnenia.android.mk.transfer.config

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.config.ProdMkTransferServiceRemoteConfigListener.RemoteConfigValues.Companion.toRemoteConfigValues
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigUpdateListener
import cz.ixnenia.android.mk.transfer.config.wrapper.FirebaseRemoteConfigWrapper
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureState
import cz.ixnenia.android.mk.transfer.observer.MkTransferFeatureStateNotifier
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class ProdMkTransferServiceRemoteConfigListener(
    private val featureStartTimestampConfigKey: String,
    private val minVersionCodeRemoteConfigKey: String,
    private val notificationIntervalHoursConfigKey: String,
    private val logger: MkTransferLogger,
    private val asyncController: MkTransferAsyncController,
    private val firebaseRemoteConfigWrapper: FirebaseRemoteConfigWrapper,
    private val notifier: MkTransferFeatureStateNotifier,
) : MkTransferServiceRemoteConfigListener {

    /**
     * Flattens either state variant into one comparable triple, so change detection compares
     * values alone and ignores whether the state came from a success or a failure.
     */
    internal data class RemoteConfigValues(
        val featureStartTimestamp: Long,
        val minSupportedVersion: Long,
        val notifDisplayIntervalS: Long
    ) {

        /**
         * Only the exact -1 sentinel counts as unknown; any other value, including another
         * negative number supplied locally, counts as known.
         */
        fun areAllValuesKnown(): Boolean =
            (featureStartTimestamp != -1L && minSupportedVersion != -1L && notifDisplayIntervalS != -1L)

        companion object {

            // An observed update gives its live values and a failure gives the last-known values
            // it carries, so a failure that reports the same values as the prior success maps to
            // an equal triple.
            fun MkTransferServiceRemoteConfigState.toRemoteConfigValues(): RemoteConfigValues =
                when (this) {
                    is MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate -> RemoteConfigValues(
                        featureStartTimestamp = mkTransferActivateRelativeStartTimestamp,
                        minSupportedVersion = minMkTransferAppVersionCodeWithDataTransferSupport,
                        notifDisplayIntervalS = mkTransferNotificationDisplayIntervalS
                    )

                    is MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates -> RemoteConfigValues(
                        featureStartTimestamp = lastKnownMkTransferActivateRelativeStartTimestamp,
                        minSupportedVersion = lastKnownMinMkTransferAppVersionCodeWithDataTransferSupport,
                        notifDisplayIntervalS = lastKnownMkTransferNotificationDisplayIntervalS
                    )
                }

        }

    }

    /**
     * Defaults of -1 match the unknown sentinel used by the getters.
     */
    data class LocalConfigUpdateWhileRemoteUnknown(
        val localMkTransferStartTimestampMs: Long = -1L,
        val localMkTransferAppVersionCode: Long = -1L,
        val localMkTransferAppIntervalS: Long = -1L,
    )

    /**
     * Seeded with an all -1 update, so subscribers get a state at once and value is never null
     * here; because the seed is not fully known, the first real update never triggers
     * rescheduling.
     */
    private val latestObtainedRemoteConfigUpdates: BehaviorSubject<MkTransferServiceRemoteConfigState> =
        BehaviorSubject.createDefault(
            MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate(
                mkTransferActivateRelativeStartTimestamp = -1L,
                minMkTransferAppVersionCodeWithDataTransferSupport = -1L,
                mkTransferNotificationDisplayIntervalS = -1L,
            )
        )

    /**
     * Null until useLocalConfigValuesWhileRemoteUnknown is called; each call replaces all three
     * local values together.
     */
    private var localConfigUpdateWhileRemoteUnknown: LocalConfigUpdateWhileRemoteUnknown? = null

    private val configUpdateListener = object : FirebaseRemoteConfigUpdateListener {

        override fun onRemoteConfigUpdated() {
            // A real-time update is not visible to the getters until activated, so values are
            // propagated only from the activation success callback.
            firebaseRemoteConfigWrapper.activateRemoteConfigUpdate(
                onOperationSuccessful = {
                    logger.d(
                        TAG,
                        "After activate, firebase remote config is now as follows: { ${
                            "startTimestamp=${getRelStartTimestampMillis()}; " +
                                    "minSupportedVersion=${minSupportedVersion()}; " +
                                    "notifDisplayInterval=${getNotifDisplayIntervalS()}"
                        } }."
                    )
                    propagateObtainedUpdate()
                },
                onOperationNotSuccessful = { firebaseException ->
                    logger.e(
                        TAG,
                        "Failed to activate remote config update",
                        firebaseException
                    )
                    propagateFailure(firebaseException)
                }
            )
        }

        override fun onRemoteConfigUpdateError(firebaseException: Throwable)
        {
            logger.e(
                TAG,
                "Failed to update remote config",
                firebaseException
            )
            // The failure state still carries whatever values the getters return now, so observers
            // keep the last-known configuration.
            propagateFailure(firebaseException)
        }

    }

    init {
        // The -1 defaults make the getters return the unknown sentinel before any fetch completes;
        // the interval default is a Double because that key is read with
        // getRemoteConfigValueAsDouble.
        firebaseRemoteConfigWrapper.applyDefaultValuesForRemoteConfig(
            mapOf(
                featureStartTimestampConfigKey to -1L,
                minVersionCodeRemoteConfigKey to -1L,
                notificationIntervalHoursConfigKey to -1.0
            )
        )
        firebaseRemoteConfigWrapper.addRemoteConfigUpdateListener(configUpdateListener)
        // Each event re-propagates the current values; the subscription is added to the
        // controller's disposables, so disposing them ends it.
        firebaseRemoteConfigWrapper.observeRemoteConfigUpdatedEvents()
            .doOnSubscribe { logger.d(TAG, "Subscribed to observe remote config updates...") }
            .doOnDispose { logger.d(TAG, "Disposed of remote config updates...") }
            .subscribeOn(asyncController.scheduler)
            .subscribeBy(
                onNext = { propagateObtainedUpdate() }
            )
            .addTo(asyncController.disposables)

        // Initial fetch-and-activate on construction; its result reaches observers through the
        // same two propagation paths as later updates.
        firebaseRemoteConfigWrapper.fetchAndActivateRemoteConfigUpdate(
            onOperationSuccessful = {
                logger.d(
                    TAG,
                    "After fetch and activate, remote config is now as follows: { ${
                        "startTimestamp=${getRelStartTimestampMillis()}; " +
                                "minSupportedVersion=${minSupportedVersion()}; " +
                                "notifDisplayInterval=${getNotifDisplayIntervalS()}"
                    } }."
                )
                propagateObtainedUpdate()
            },
            onOperationNotSuccessful = { firebaseException ->
                logger.e(
                    TAG,
                    "Failed to fetch & activate remote config update.",
                    firebaseException
                )
                propagateFailure(firebaseException)
            }
        )
        logger.d(TAG, "Initialized MK Transfer remote config updates listener...")
    }

    /**
     * States equal to the one just emitted are dropped, since several paths can propagate the same
     * values one after another.
     */
    override fun observeDataTransferRemoteConfig(): Observable<MkTransferServiceRemoteConfigState> =
        latestObtainedRemoteConfigUpdates
            .distinctUntilChanged()
            .observeOn(asyncController.scheduler)
            .doOnSubscribe { logger.d(TAG, "Observing future remote config updates...") }

    override fun useLocalConfigValuesWhileRemoteUnknown(
        localMkTransferStartTimestampMs: Long,
        localMkTransferAppVersionCode: Long,
        localMkTransferAppIntervalS: Long
    ) {
        // A later call overwrites the previous local values; the immediate propagation lets
        // observers see them in place of any key whose remote value is negative.
        localConfigUpdateWhileRemoteUnknown = LocalConfigUpdateWhileRemoteUnknown(
            localMkTransferStartTimestampMs = localMkTransferStartTimestampMs,
            localMkTransferAppVersionCode = localMkTransferAppVersionCode,
            localMkTransferAppIntervalS = localMkTransferAppIntervalS
        )
        propagateObtainedUpdate()
    }

    private fun propagateFailure(throwable: Throwable) {
        logger.d(TAG, "Propagating remote config update failure...")
        val updateToPropagate =
            MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates(
                cause = throwable,
                lastKnownMkTransferActivateRelativeStartTimestamp = getRelStartTimestampMillis(),
                lastKnownMinMkTransferAppVersionCodeWithDataTransferSupport = minSupportedVersion(),
                lastKnownMkTransferNotificationDisplayIntervalS = getNotifDisplayIntervalS()
            )
        // This check must run before onNext, because it compares against the subject's current
        // value as the previous state.
        if (haveAnyKnownRemoteConfigValuesChanged(updateToPropagate)) {
            notifier.notifyMkTransferFeatureState(MkTransferFeatureState.MkTransferProcessingReschedulingNeeded)
        }
        latestObtainedRemoteConfigUpdates.onNext(updateToPropagate)
    }

    private fun propagateObtainedUpdate() {
        logger.d(TAG, "Propagating updated remote config...")
        val updateToPropagate =
            MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate(
                mkTransferActivateRelativeStartTimestamp = getRelStartTimestampMillis(),
                minMkTransferAppVersionCodeWithDataTransferSupport = minSupportedVersion(),
                mkTransferNotificationDisplayIntervalS = getNotifDisplayIntervalS()
            )
        // Same ordering rule as in propagateFailure: notify before the subject's value is
        // overwritten.
        if (haveAnyKnownRemoteConfigValuesChanged(updateToPropagate)) {
            notifier.notifyMkTransferFeatureState(MkTransferFeatureState.MkTransferProcessingReschedulingNeeded)
        }
        latestObtainedRemoteConfigUpdates.onNext(updateToPropagate)
    }

    /**
     * True only when both states have all three values known and at least one differs, e.g.
     * (1_200_000, 50, 7200) then (1_200_000, 51, 7200) gives true, while a previous state with
     * start -1 gives false.
     */
    private fun haveAnyKnownRemoteConfigValuesChanged(nextState: MkTransferServiceRemoteConfigState): Boolean {
        // The early return is a guard only; with the seeded subject a value is always present.
        val previousState = latestObtainedRemoteConfigUpdates.value ?: return false
        val previousRemoteConfigValues = previousState.toRemoteConfigValues()
        val nextStateRemoteConfigValues = nextState.toRemoteConfigValues()

        return previousRemoteConfigValues != nextStateRemoteConfigValues
                && previousRemoteConfigValues.areAllValuesKnown()
                && nextStateRemoteConfigValues.areAllValuesKnown()
    }

    private fun getRelStartTimestampMillis(): Long {
        val startTimeStampFromRemoteConfig =
            firebaseRemoteConfigWrapper.getRemoteConfigValueAsLong(featureStartTimestampConfigKey)

        // A local value, once set, is used for a key only while its remote value is unknown.
        // Later remote fetches with known values replace it in the getters.
        return if (startTimeStampFromRemoteConfig >= 0) {
                // The remote value is in seconds and is returned in milliseconds, e.g. 1200
                // becomes 1_200_000. Any negative remote value falls back to the local value or
                // the -1 "unknown" sentinel.
                startTimeStampFromRemoteConfig * 1000
            } else {
                // Falls back to the local start timestamp as given, with no
                // seconds-to-milliseconds conversion.
                localConfigUpdateWhileRemoteUnknown?.localMkTransferStartTimestampMs ?: -1L
            }
    }

    /**
     * A negative remote value is first mapped to -1 and then rejected by takeIf, so e.g. remote 42
     * returns 42 while remote -5 returns the local version code or -1.
     */
    private fun minSupportedVersion(): Long {
        val minSupportedVersionFromRemoteConfig =
            firebaseRemoteConfigWrapper.getRemoteConfigValueAsLong(minVersionCodeRemoteConfigKey)
                .let { if (it >= 0) it else -1L }

        return minSupportedVersionFromRemoteConfig.takeIf { it >= 0 }
            ?: localConfigUpdateWhileRemoteUnknown?.localMkTransferAppVersionCode ?: -1L
    }

    /**
     * The remote value is in hours while the local fallback is already in seconds.
     */
    private fun getNotifDisplayIntervalS(): Long {
        val notificationIntervalHoursFromRemoteConfig =
            firebaseRemoteConfigWrapper.getRemoteConfigValueAsDouble(notificationIntervalHoursConfigKey)

        // Hours become whole seconds by truncation, e.g. 1.5 becomes 5400 and 0.0001 becomes 0;
        // zero is a known value, not the sentinel.
        return if (notificationIntervalHoursFromRemoteConfig >= 0) {
                (notificationIntervalHoursFromRemoteConfig * SECONDS_IN_HOUR).toLong()
            } else {
                // Used only when the remote hours value is negative, including the -1.0 default.
                localConfigUpdateWhileRemoteUnknown?.localMkTransferAppIntervalS ?: -1L
            }
    }

    companion object {
        private const val TAG = "ProdMkTransferServiceRemoteConfigListener"
        /**
         * Used only to convert the notification interval from hours to seconds.
         */
        private const val SECONDS_IN_HOUR = 3600
    }
}
