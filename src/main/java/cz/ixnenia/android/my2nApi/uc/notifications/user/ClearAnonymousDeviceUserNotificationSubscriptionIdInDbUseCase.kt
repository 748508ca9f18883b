/*
 * Contract for clearing an anonymous device user's stored notification subscription id, with
 * completion or failure reported through a Completable.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import io.reactivex.rxjava3.core.Completable

interface ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase {
    operator fun invoke(anonymousDeviceUser: AnonymousDeviceUser): Completable
}
