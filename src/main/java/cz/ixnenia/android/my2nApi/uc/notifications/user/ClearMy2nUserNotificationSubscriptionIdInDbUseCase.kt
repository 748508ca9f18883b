/*
 * Contract for clearing a My2nUser's stored notification subscription id, with the outcome
 * signalled through a Completable.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import cz.ixnenia.android.my2nApi.model.My2nUser
import io.reactivex.rxjava3.core.Completable

interface ClearMy2nUserNotificationSubscriptionIdInDbUseCase {
    operator fun invoke(user: My2nUser): Completable
}
