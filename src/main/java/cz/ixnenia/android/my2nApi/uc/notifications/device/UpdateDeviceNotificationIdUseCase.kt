/*
 * Contract for saving a user's device notification subscription id together with an app version
 * code and name.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import io.reactivex.rxjava3.core.Completable

interface UpdateDeviceNotificationIdUseCase {
    operator fun invoke(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
    ): Completable
}
