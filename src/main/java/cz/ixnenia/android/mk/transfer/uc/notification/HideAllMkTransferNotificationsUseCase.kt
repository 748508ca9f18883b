/*
 * Contract for cancelling every notification this module may have shown.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

interface HideAllMkTransferNotificationsUseCase {
    operator fun invoke()
}
