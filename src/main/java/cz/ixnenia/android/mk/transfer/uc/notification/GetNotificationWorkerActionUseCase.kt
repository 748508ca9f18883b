/*
 * Declares the contract for choosing the notification worker's next step and the closed set of
 * actions it may return. Two variants carry data, a boolean and a version code, while the other
 * three are singleton objects.
 */
package cz.ixnenia.android.mk.transfer.uc.notification

import io.reactivex.rxjava3.core.Single

interface GetNotificationWorkerActionUseCase {
    /**
     * Being sealed lets when expressions over these actions, such as the one in the handler, be
     * exhaustive without an else branch.
     */
    sealed class NotificationWorkerAction {
        data class DataTransferReadyButTryFlowAgainLater(val startManualDataTransferImmediately: Boolean) : NotificationWorkerAction()
        object DisplayDataTransferNotification : NotificationWorkerAction()
        object DisplayInstallTargetMkTransferAppNotification : NotificationWorkerAction()
        data class DisplayUpdateTargetMkTransferAppNotification(val mkTransferAppVersionCode: Long) : NotificationWorkerAction()
        object EndFlow : NotificationWorkerAction()
    }

    /**
     * As an operator, it lets callers write useCase() instead of useCase.invoke().
     */
    operator fun invoke(): Single<NotificationWorkerAction>
}
