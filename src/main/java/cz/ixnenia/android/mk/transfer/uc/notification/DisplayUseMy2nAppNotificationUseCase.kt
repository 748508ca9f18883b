/*
 * Contract for posting the no-locations notification synchronously, with no result.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

interface DisplayUseMy2nAppNotificationUseCase {
    operator fun invoke()
}
