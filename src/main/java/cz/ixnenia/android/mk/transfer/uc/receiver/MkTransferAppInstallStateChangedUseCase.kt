/*
 * Declares a no-argument, no-result operator invoked as a plain function call.
 */
package cz.ixnenia.android.mk.transfer.uc.receiver

interface MkTransferAppInstallStateChangedUseCase {
    operator fun invoke()
}
