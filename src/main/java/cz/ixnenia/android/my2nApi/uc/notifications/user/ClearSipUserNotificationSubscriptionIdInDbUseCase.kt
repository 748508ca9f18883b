/*
 * Contract for clearing a SipUser's stored notification subscription id, with the outcome
 * signalled through a Completable.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import cz.ixnenia.android.my2nApi.my2n.SipUser
import io.reactivex.rxjava3.core.Completable

interface ClearSipUserNotificationSubscriptionIdInDbUseCase {
    operator fun invoke(sipUser: SipUser): Completable
}
