/*
 * Clears the stored notification subscription id of an anonymous device user by passing the user's
 * database id to the user repository, and returns the repository's Completable unchanged.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import com.nn.datastore.database.user.UserRepository
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import io.reactivex.rxjava3.core.Completable

class ClearAnonymousDeviceUserNotificationSubscriptionIdInDbHandler(
    private val userRepository: UserRepository,
) : ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase {
    override operator fun invoke(anonymousDeviceUser: AnonymousDeviceUser): Completable = userRepository
        .clearAnonymousDeviceUserNotificationSubscriptionId(anonymousDeviceUser.databaseId)
}
