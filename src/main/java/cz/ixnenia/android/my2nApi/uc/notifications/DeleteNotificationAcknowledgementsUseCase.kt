/*
 * Contract for deleting stored notification acknowledgements by id, as a Completable.
 */
package cz.ixnenia.android.my2nApi.uc.notifications

import io.reactivex.rxjava3.core.Completable

interface DeleteNotificationAcknowledgementsUseCase {

    operator fun invoke(
        acknowledgementIds: List<Long>
    ): Completable

}
