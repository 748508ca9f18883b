/*
 * Contract for posting the start-transfer prompt synchronously, with no result.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

interface DisplayStartTransferNotificationUseCase {
    operator fun invoke()
}
