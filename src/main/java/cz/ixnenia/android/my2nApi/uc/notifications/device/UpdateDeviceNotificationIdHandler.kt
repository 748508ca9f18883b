/*
 * Stores a new device notification subscription id, plus an app version code and name, for a user.
 * It first loads the user so it can tell which kind of user it is. The user's type then decides
 * which of three repository update methods runs, and each method gets the same four arguments
 * unchanged.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import com.nn.datastore.database.user.UserRepository
import com.nn.datastore.database.user.dto.AnonymousDeviceUserDto
import com.nn.datastore.database.user.dto.My2nUserDto
import com.nn.datastore.database.user.dto.SipUserDto
import io.reactivex.rxjava3.core.Completable

class UpdateDeviceNotificationIdHandler(
    private val userRepository: UserRepository
) : UpdateDeviceNotificationIdUseCase {
    override fun invoke(
        userId: Long,
        deviceNotificationSubscriptionId: Long,
        deviceNotificationLastAppVersionCode: Int,
        deviceNotificationLastAppVersionName: String,
    ): Completable {
        // The when has no else branch, and it compiles only because these three cases cover every
        // possible user DTO type, so adding a new user type means adding a branch here. If the
        // user lookup fails, its error ends the Completable and no update runs.
        return userRepository.getUserById(userId).flatMapCompletable { userDto ->
            when (userDto) {
                is SipUserDto -> userRepository.updateSipUserDeviceNotificationSubscriptionId(
                    userId,
                    deviceNotificationSubscriptionId,
                    deviceNotificationLastAppVersionCode,
                    deviceNotificationLastAppVersionName
                )

                is My2nUserDto -> userRepository.updateMy2nUserDeviceNotificationSubscriptionId(
                    userId,
                    deviceNotificationSubscriptionId,
                    deviceNotificationLastAppVersionCode,
                    deviceNotificationLastAppVersionName
                )

                is AnonymousDeviceUserDto ->
                    userRepository.updateAnonymousDeviceUserDeviceNotificationSubscriptionId(
                        userId,
                        deviceNotificationSubscriptionId,
                        deviceNotificationLastAppVersionCode,
                        deviceNotificationLastAppVersionName
                    )
            }
        }
    }
}
