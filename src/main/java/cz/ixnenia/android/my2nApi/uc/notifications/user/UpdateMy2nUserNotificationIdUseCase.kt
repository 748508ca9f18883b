/*
 * Contract for saving a user's notification subscription id along with the app version code and
 * name, completing through a Completable.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import io.reactivex.rxjava3.core.Completable

interface UpdateMy2nUserNotificationIdUseCase {
    operator fun invoke(
        userId: Long,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String,
    ): Completable
}
