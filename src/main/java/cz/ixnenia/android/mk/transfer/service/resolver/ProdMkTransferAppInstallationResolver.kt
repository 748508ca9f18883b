/*
 * Detects whether the configured app package is installed and publishes the result as a
 * MkTransferAppInstallationState. A synchronous package-metadata read at construction seeds the
 * state subject, so the latest state is always available. Reevaluation requests flow through a
 * separate subject into the init subscription, which re-reads metadata on the async controller's
 * scheduler and pushes each result. Observers get deduplicated states, and each new subscription
 * queues another request.
 */
package cz.ixnenia.android.mk.transfer.service.resolver

import cz.ixnenia.android.mk.transfer.async.MkTransferAsyncController
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.resolver.wrapper.PackageManagerWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class ProdMkTransferAppInstallationResolver(
    private val mkTransferAppName: String,
    private val mkTransferAppPackageName: String,
    private val logger: MkTransferLogger,
    private val packageManagerWrapper: PackageManagerWrapper,
    private val asyncController: MkTransferAsyncController,
) : MkTransferAppInstallationResolver {

    /**
     * Subject used to coordinate a *request* of the MK Transfer App installation reevaluation,
     * this is not an indication *check* about the MK Transfer App installation state.
     *
     * Any future invocation to [reevaluateAppInstallationState] will trigger a process in
     * concordance.
     */
    private val mkTransferAppInstallationReevaluationRequests = BehaviorSubject.createDefault(Unit)

    /**
     * Evaluated on the constructing thread, so building this class performs a package-manager
     * query before any scheduler is involved.
     */
    private val latestResolvedMkTransferAppInstallationState =
        BehaviorSubject.createDefault(readAppInstallationState())

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below both subjects
     * or it would subscribe to an uninitialized field.
     */
    init {
        // The default Unit in the request subject makes this subscription resolve once
        // immediately; serialize guards against reevaluation calls arriving concurrently from
        // several threads.
        mkTransferAppInstallationReevaluationRequests
            .serialize()
            .observeOn(asyncController.scheduler)
            .subscribeBy(
                onNext = {
                    resolveAppInstallationState()
                }
            ).addTo(asyncController.disposables)
    }

    override fun observeResolvedAppInstallationState():
            Observable<MkTransferAppInstallationState> {
        // A new subscriber first receives the cached state, then possibly a fresher one; equality
        // of the data types means Installed(42) followed by Installed(42) reaches it only once.
        return latestResolvedMkTransferAppInstallationState
            // Skips re-emitting an unchanged installation state to subscribers.
            .distinctUntilChanged()
            .observeOn(asyncController.scheduler)
            .doOnSubscribe {
                // Every new subscriber triggers a fresh resolve of the installation state.
                reevaluateAppInstallationState()
            }
    }

    override fun reevaluateAppInstallationState() {
        mkTransferAppInstallationReevaluationRequests.onNext(Unit)
    }

    /**
     * Publishes even when unchanged; suppressing duplicates is left to the distinctUntilChanged in
     * the observing chain.
     */
    private fun resolveAppInstallationState() {
        val nextInstallationState = readAppInstallationState()
        latestResolvedMkTransferAppInstallationState.onNext(nextInstallationState)
    }

    /**
     * Reads the current MK Transfer App installation state from the installed package metadata.
     */
    private fun readAppInstallationState(): MkTransferAppInstallationState {
        val mkTransferAppMetadataFromDevice = packageManagerWrapper.getInstalledAppMetadata(
            appPackageName = mkTransferAppPackageName,
        )
        logger.d(
            tag = TAG,
            text = "Resolving the current MK Transfer support based on the detected" +
                    " $mkTransferAppName installation metadata."
        )
        // A null metadata result is the only signal for "not installed"; any non-null result
        // counts as installed.
        return if (mkTransferAppMetadataFromDevice != null) {
            val mkTransferAppVersionCode = mkTransferAppMetadataFromDevice.versionCode
            logger.d(
                tag = TAG,
                text = "The $mkTransferAppName is installed in the user's device, with" +
                        " version code: $mkTransferAppVersionCode. It may or may not" +
                        " have support for the MK Transfer feature."
            )
            MkTransferAppInstallationState.MkTransferAppInstalledAndServiceMayBeAvailable(mkTransferAppVersionCode)
        } else {
            logger.d(
                tag = TAG,
                text = "The $mkTransferAppName is not installed in the user's device."
            )
            MkTransferAppInstallationState.MkTransferAppNotInstalled
        }
    }

    companion object {

        private const val TAG = "ProdMkTransferAppInstallationResolver"
    }
}
