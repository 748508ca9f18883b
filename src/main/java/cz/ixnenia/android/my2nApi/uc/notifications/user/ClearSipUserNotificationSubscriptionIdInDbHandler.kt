/*
 * Clears the stored notification subscription id of a SipUser by passing its database id to the
 * user repository and returning that Completable unchanged.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import com.nn.datastore.database.user.UserRepository
import cz.ixnenia.android.my2nApi.my2n.SipUser
import io.reactivex.rxjava3.core.Completable

class ClearSipUserNotificationSubscriptionIdInDbHandler(
    private val userRepository: UserRepository,
) : ClearSipUserNotificationSubscriptionIdInDbUseCase {
    override operator fun invoke(sipUser: SipUser): Completable = userRepository
        .clearSipUserNotificationSubscriptionId(sipUser.databaseId)
}
