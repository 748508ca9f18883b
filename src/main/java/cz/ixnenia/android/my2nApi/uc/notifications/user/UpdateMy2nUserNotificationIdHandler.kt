/*
 * Stores a My2n user's notification subscription id together with the app version code and version
 * name it belongs to. All four arguments go to the user repository in the same order.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import com.nn.datastore.database.user.UserRepository
import io.reactivex.rxjava3.core.Completable

class UpdateMy2nUserNotificationIdHandler(
    private val userRepository: UserRepository,
) : UpdateMy2nUserNotificationIdUseCase {
    override fun invoke(
        userId: Long,
        userNotificationSubscriptionId: Long,
        userNotificationLastAppVersionCode: Int,
        userNotificationLastAppVersionName: String
    ): Completable = userRepository.updateMy2nUserNotificationSubscriptionId(
        userId,
        userNotificationSubscriptionId,
        userNotificationLastAppVersionCode,
        userNotificationLastAppVersionName
    )
}
