/*
 * Reacts to an app install change by re-checking data transfer support, then app installation
 * state, and finally restarting the scheduling worker with the held context.
 */
package cz.ixnenia.android.mk.transfer.uc.receiver

import android.content.Context
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferAppInstallationResolver
import cz.ixnenia.android.mk.transfer.service.resolver.MkTransferRcAwareServiceSupportResolver
import cz.ixnenia.android.mk.transfer.work.MkTransferSchedulingWorker

internal class MkTransferAppInstallStateChangedHandler(
    private val context: Context,
    private val rcAwareServiceSupportResolver: MkTransferRcAwareServiceSupportResolver,
    private val appInstallationResolver: MkTransferAppInstallationResolver
) : MkTransferAppInstallStateChangedUseCase {
    override fun invoke() {
        rcAwareServiceSupportResolver.reevaluateDataTransferSupport()
        appInstallationResolver.reevaluateAppInstallationState()
        // Called only after both re-evaluate calls have returned, so the restart always comes
        // last.
        MkTransferSchedulingWorker.restartWork(context)
    }
}
