/*
 * Listens for package added and removed broadcasts and calls the install-state use case when the
 * affected package matches the MK Transfer package name. Installs and updates are recognised by
 * looking up the packages for the broadcast's UID. Removals, whose UID has no packages left after
 * an uninstall, fall back to the package name in the intent data. The removal half of an update is
 * skipped, so one update triggers the use case once, on the added broadcast.
 */
package cz.ixnenia.android.mk.transfer.service.resolver.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.uc.receiver.MkTransferAppInstallStateChangedUseCase

class MkTransferAppInstallBroadcastReceiver(
    private val mkTransferAppName: String,
    private val mkTransferAppPackageName: String,
    private val logger: MkTransferLogger,
    private val mkTransferAppInstallStateChangedUseCase: MkTransferAppInstallStateChangedUseCase
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED -> {
                // -1 is the default when the broadcast carries no UID, and such broadcasts are
                // ignored.
                val broadcastUid: Int = intent.getIntExtra(Intent.EXTRA_UID, -1)

                if (broadcastUid == -1) {
                    return
                }

                val packages: Array<String> = context.packageManager
                    .getPackagesForUid(broadcastUid)
                    ?: emptyArray()

                if (packages.isNotEmpty()) {
                    for (packageName in packages.toList()) {
                        // This is a substring match, so any package name containing the configured
                        // one also counts; the first match ends the method.
                        if (packageName.contains(mkTransferAppPackageName)) {
                            // During an update the system sends ACTION_PACKAGE_REMOVED with
                            // EXTRA_REPLACING set before ACTION_PACKAGE_ADDED, and ignoring that
                            // removal avoids a second call for the same update.
                            if (isIntentSignalingAFutureUpdate(intent = intent)) {
                                return
                            }

                            if (isIntentAnUpdate(intent = intent)) {
                                logger.v(
                                    TAG,
                                    "Received broadcast that $mkTransferAppName with package " +
                                        "'$packageName' was updated."
                                )
                            } else {
                                logger.v(
                                    TAG,
                                    "Received broadcast that $mkTransferAppName with package " +
                                        "'$packageName' was installed."
                                )
                            }

                            mkTransferAppInstallStateChangedUseCase()
                            return
                        }
                    }
                } else {
                    // Package broadcasts carry a data URI of the form package:<name>, so its
                    // scheme-specific part is the package name.
                    val maybeSchemeSpecificPart: String? = intent.data?.schemeSpecificPart

                    if (maybeSchemeSpecificPart == null ||
                        !maybeSchemeSpecificPart.contains(mkTransferAppPackageName)
                    ) {
                        return
                    }

                    logger.v(
                        TAG,
                        "Received broadcast that $mkTransferAppName with package " +
                            "'$maybeSchemeSpecificPart' was removed."
                    )

                    mkTransferAppInstallStateChangedUseCase()
                }
            }
        }
    }

    private fun isIntentSignalingAFutureUpdate(intent: Intent) =
        intent.action == Intent.ACTION_PACKAGE_REMOVED &&
            intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)

    private fun isIntentAnUpdate(intent: Intent) =
        intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)

    companion object {
        private const val TAG = "MkTransferAppInstallBroadcastReceiver"
    }
}
