/*
 * Contract for posting the install-or-update prompt synchronously, with no result.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

interface DisplayInstallOrUpdateTargetMkTransferAppNotificationUseCase {
    operator fun invoke()
}
