/*
 * Contract for resolving the worker's notification action as a Single that yields one action or
 * fails.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import cz.ixnenia.android.mk.transfer.uc.notification.GetNotificationWorkerActionUseCase.NotificationWorkerAction
import io.reactivex.rxjava3.core.Single

interface GetWorkerActionByTransferSupportUseCase {
    operator fun invoke(): Single<NotificationWorkerAction>
}
