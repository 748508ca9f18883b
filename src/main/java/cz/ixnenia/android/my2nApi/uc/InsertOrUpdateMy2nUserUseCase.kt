/*
 * Declares saving a user's credentials, URL, notification subscription, token and device flag,
 * returning the stored user.
 */
package cz.ixnenia.android.my2nApi.uc

import cz.ixnenia.android.my2nApi.model.My2nUser
import io.reactivex.rxjava3.core.Single

interface InsertOrUpdateMy2nUserUseCase {
    operator fun invoke(
        username: String,
        password: String,
        url: String,
        userNotificationSubscriptionId: Long,
        token: String,
        hasAnyDevices: Boolean,
    ): Single<My2nUser>
}
