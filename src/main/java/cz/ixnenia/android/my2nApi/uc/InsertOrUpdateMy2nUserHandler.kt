/*
 * Inserts or updates a user keyed by username. If the repository already holds that username the
 * record is updated, otherwise it is inserted. The result is converted to My2nUser using the debug
 * settings current at conversion. The app version code and name from construction are written on
 * every save.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.user.UserRepository
import cz.ixnenia.android.my2nApi.converter.toUser
import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.my2n.UserFactory
import io.reactivex.rxjava3.core.Single

class InsertOrUpdateMy2nUserHandler constructor(
    private val userRepository: UserRepository,
    private val debugRepository: DebugRepository,
    private val userFactory: UserFactory,
    private val appVersionCode: Int,
    private val appVersionName: String,
) : InsertOrUpdateMy2nUserUseCase {

    override fun invoke(
        username: String,
        password: String,
        url: String,
        userNotificationSubscriptionId: Long,
        token: String,
        hasAnyDevices: Boolean
    ): Single<My2nUser> =
    userRepository
        .containsMy2nUser(username).flatMap {
            // Only the insert path receives url, so the URL is written on first save and not
            // passed on later updates. The final cast errors the Single with ClassCastException if
            // toUser returns another type.
            if (it) userRepository.updateMy2nUser(
                username,
                password,
                userNotificationSubscriptionId,
                appVersionCode,
                appVersionName,
                token,
                hasAnyDevices
            )
            else userRepository.insertMy2nUser(
                username,
                password,
                url,
                userNotificationSubscriptionId,
                appVersionCode,
                appVersionName,
                token,
                hasAnyDevices
            )
        }.map { userDto -> userDto.toUser(userFactory, debugRepository.getDebugSettings()) as My2nUser }
}
