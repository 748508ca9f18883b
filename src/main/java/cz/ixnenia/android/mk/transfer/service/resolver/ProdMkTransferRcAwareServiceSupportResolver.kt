/*
 * Turns remote config updates and the installed state of the MK Transfer app into a single support
 * state. In init, the remote config stream is combined with an internal re-evaluation subject, and
 * every combined emission runs resolveDataTransferSupport on the async controller's scheduler.
 * That method reads the installed version code through PackageManagerWrapper, compares it with the
 * minimum version code from the config, and pushes the result into a BehaviorSubject. Callers read
 * that subject through observeResolvedDataTransferSupport and can force a fresh resolution against
 * the last config with reevaluateDataTransferSupport.
 */
package cz.ixnenia.android.mk.transfer.service.resolver

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigListener
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState.FailedWhileObservingRemoteConfigUpdates
import cz.ixnenia.android.mk.transfer.config.MkTransferServiceRemoteConfigState.ObservedRemoteConfigUpdate
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferAppNotInstalled
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceNotSupported
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupportUnknown.MkTransferServiceSupportUnknownReason
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.MkTransferServiceSupported
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportedState.ResolvingMkTransferServiceSupport
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class ProdMkTransferRcAwareServiceSupportResolver(
    private val mkTransferAppName: String,
    private val mkTransferAppPackageName: String,
    private val logger: MkTransferLogger,
    private val packageManagerWrapper: PackageManagerWrapper,
    private val asyncController: MkTransferAsyncController,
    remoteConfigListener: MkTransferServiceRemoteConfigListener
) : MkTransferRcAwareServiceSupportResolver {

    /**
     * Seeded with Unit so that combineLatest already holds a value from this side and emits as
     * soon as the remote config produces its first value; each later onNext repeats the resolution
     * with the latest config.
     */
    private val mkTransferServiceSupportReevaluationRequests: BehaviorSubject<Unit> =
        BehaviorSubject.createDefault(Unit)

    /**
     * Starts at ResolvingMkTransferServiceSupport so that a subscriber gets a value before the
     * first resolution finishes.
     */
    private val latestResolvedMkTransferRcAwareServiceSupportedState: BehaviorSubject<MkTransferRcAwareServiceSupportedState> =
        BehaviorSubject.createDefault(ResolvingMkTransferServiceSupport)

    init {
        // combineLatest emits only after both sources have emitted, and then on every emission of
        // either; the combiner drops the Unit and passes on the config. The subscription's
        // lifetime is tied to asyncController.disposables, not to this object.
        Observable.combineLatest(
            remoteConfigListener.observeDataTransferRemoteConfig(),
            mkTransferServiceSupportReevaluationRequests,
            { dataTransferRemoteConfig, _ -> dataTransferRemoteConfig }
        )
            .subscribeOn(asyncController.scheduler)
            .subscribeBy { dataTransferRemoteConfig ->
                resolveDataTransferSupport(dataTransferRemoteConfig)
            }
            .addTo(asyncController.disposables)
    }

    /**
     * The subject replays the latest state to new subscribers, and distinctUntilChanged drops a
     * state equal to the previous one, so a re-evaluation that changes nothing emits nothing.
     */
    override fun observeResolvedDataTransferSupport(): Observable<MkTransferRcAwareServiceSupportedState> {
        return latestResolvedMkTransferRcAwareServiceSupportedState
            .distinctUntilChanged()
            .observeOn(asyncController.scheduler)
    }

    /**
     * Before the remote config stream has emitted, combineLatest only keeps this as its latest
     * value, and one resolution runs once the config arrives.
     */
    override fun reevaluateDataTransferSupport() {
        mkTransferServiceSupportReevaluationRequests.onNext(Unit)
    }

    /**
     * Reads the installed version code on every call, so installs, removals and updates since the
     * last run are picked up; a null metadata result counts as not installed, which takes
     * precedence over any config state.
     */
    private fun resolveDataTransferSupport(remoteConfig: MkTransferServiceRemoteConfigState) {
        val maxSupportedMkTransferAppVersionCode: Long? = packageManagerWrapper
            .getInstalledAppMetadata(mkTransferAppPackageName)
            ?.versionCode

        logger.d(
            TAG,
            "Resolving the current MK Transfer support based on the received remote config and " +
                "detected $mkTransferAppName installation metadata."
        )

        val resolvedDataTransferSupportState: MkTransferRcAwareServiceSupportedState =
            if (maxSupportedMkTransferAppVersionCode == null) {
                logger.d(
                    TAG,
                    "The $mkTransferAppName is not installed in the user's device."
                )

                MkTransferAppNotInstalled
            } else {
                // Both config states feed the same comparison; a failed observation uses the last
                // known minimum, so a value fetched earlier still applies after an error.
                when (remoteConfig) {
                    is FailedWhileObservingRemoteConfigUpdates -> {
                        resolveSupportStateBasedOnRemoteConfig(
                            remoteConfig = remoteConfig,
                            minSupportedMkTransferAppVersionCode = remoteConfig
                                .lastKnownMinMkTransferAppVersionCodeWithDataTransferSupport,
                            mkTransferAppPackageVersionCode = maxSupportedMkTransferAppVersionCode
                        )
                    }
                    is ObservedRemoteConfigUpdate -> {
                        resolveSupportStateBasedOnRemoteConfig(
                            remoteConfig = remoteConfig,
                            minSupportedMkTransferAppVersionCode = remoteConfig
                                .minMkTransferAppVersionCodeWithDataTransferSupport,
                            mkTransferAppPackageVersionCode = maxSupportedMkTransferAppVersionCode
                        )
                    }
                }
            }

        latestResolvedMkTransferRcAwareServiceSupportedState
            .onNext(resolvedDataTransferSupportState)
    }

    /**
     * Maps the installed version code and a minimum version code to a state. The sentinel minimum
     * yields Unknown, with the reason picked by config type. Otherwise the comparison is
     * inclusive: installed 120 with minimum 100 or 120 gives Supported, and with minimum 150 gives
     * NotSupported.
     */
    private fun resolveSupportStateBasedOnRemoteConfig(
        remoteConfig: MkTransferServiceRemoteConfigState,
        minSupportedMkTransferAppVersionCode: Long,
        mkTransferAppPackageVersionCode: Long
    ): MkTransferRcAwareServiceSupportedState {
        logger.d(
            TAG,
            "The $mkTransferAppName is installed in the user's device, with version code: " +
                "$mkTransferAppPackageVersionCode."
        )

        // The sentinel must be checked before the numeric comparison, since it is also a Long and
        // would otherwise be compared as a real minimum.
        return if (minSupportedMkTransferAppVersionCode == MkTransferServiceRemoteConfigListener.UNKNOWN_MIN_MK_TRANSFER_APP_VERSION_CODE_WITH_MK_TRANSFER_SERVICE_SUPPORT) {
            logger.d(
                TAG,
                "But the minimum version code that has MK Transfer support is still unknown, so " +
                    "it is not possible to determine if the $mkTransferAppName with version " +
                    "code $mkTransferAppPackageVersionCode is outdated or actually up-to-date."
            )

            // An ObservedRemoteConfigUpdate still carrying the sentinel means no real config value
            // has arrived yet, while a failure keeps its cause.
            val reason: MkTransferServiceSupportUnknownReason = when (remoteConfig) {
                is FailedWhileObservingRemoteConfigUpdates -> {
                    MkTransferServiceSupportUnknownReason.FailedToObtainRemoteConfig(
                        cause = remoteConfig.cause
                    )
                }
                is ObservedRemoteConfigUpdate -> {
                    MkTransferServiceSupportUnknownReason.RemoteConfigNotObtainedYet
                }
            }

            MkTransferServiceSupportUnknown(
                mkTransferAppVersionCode = mkTransferAppPackageVersionCode,
                reason = reason
            )
        } else {
            if (mkTransferAppPackageVersionCode >= minSupportedMkTransferAppVersionCode) {
                logger.d(
                    TAG,
                    "And since it has a version code higher or equal to " +
                        "$minSupportedMkTransferAppVersionCode, it is considered up-to-date!"
                )

                MkTransferServiceSupported(
                    mkTransferAppVersionCode = mkTransferAppPackageVersionCode
                )
            } else {
                logger.d(
                    TAG,
                    "But because it has a version code lower than " +
                        "$minSupportedMkTransferAppVersionCode, it is considered outdated."
                )

                MkTransferServiceNotSupported(
                    mkTransferAppVersionCode = mkTransferAppPackageVersionCode
                )
            }
        }
    }

    companion object {
        private const val TAG = "ProdMkTransferServiceSupportResolver"
    }
}
