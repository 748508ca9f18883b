/*
 * Deletes stored notification acknowledgements by handing the id list unchanged to
 * NotificationRepository and returning its Completable.
 */
package cz.ixnenia.android.my2nApi.uc.notifications

import com.nn.datastore.database.notification.repository.NotificationRepository

import io.reactivex.rxjava3.core.Completable

internal class DeleteNotificationAcknowledgementsHandler(
    private val notificationRepository: NotificationRepository
) : DeleteNotificationAcknowledgementsUseCase {

    /**
     * AcknowledgeNotificationHandler calls this use case with a one-element list.
     */
    override fun invoke(acknowledgementIds: List<Long>): Completable {
        return notificationRepository.deleteNotificationAcknowledgements(acknowledgementIds)
    }

}
