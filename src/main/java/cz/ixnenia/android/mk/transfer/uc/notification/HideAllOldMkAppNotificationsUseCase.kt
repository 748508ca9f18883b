/*
 * Contract for cancelling the notifications left by the old app.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

interface HideAllOldMkAppNotificationsUseCase {
    operator fun invoke()
}
