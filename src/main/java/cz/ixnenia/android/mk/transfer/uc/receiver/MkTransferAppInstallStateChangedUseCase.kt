package cz.ixnenia.android.mk.transfer.uc.receiver

/**
 * Refreshes transfer state after an app install change; takes no arguments.
 */
internal interface MkTransferAppInstallStateChangedUseCase {
    operator fun invoke()
}
