/*
 * Clears the stored notification subscription id of a My2nUser by passing its database id to the
 * user repository and returning that Completable unchanged.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import com.nn.datastore.database.user.UserRepository
import cz.ixnenia.android.my2nApi.model.My2nUser
import io.reactivex.rxjava3.core.Completable

class ClearMy2nUserNotificationSubscriptionIdInDbHandler(
    private val userRepository: UserRepository,
) : ClearMy2nUserNotificationSubscriptionIdInDbUseCase {
    override operator fun invoke(user: My2nUser): Completable = userRepository
        .clearMy2nUserUserNotificationSubscriptionId(user.databaseId)
}
