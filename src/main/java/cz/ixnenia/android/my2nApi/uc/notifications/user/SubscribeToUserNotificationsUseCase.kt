package cz.ixnenia.android.my2nApi.uc.notifications.user

import cz.ixnenia.android.usermy2n.model.My2nUserCredentials
import io.reactivex.rxjava3.core.Single

/**
 * Subscribes the device's Firebase token to the user's notifications and emits the subscription id. Without an
 * authToken the user API's interceptor supplies the stored token.
 */
interface SubscribeToUserNotificationsUseCase {
    operator fun invoke(credentials: My2nUserCredentials, authToken: String? = null): Single<Long>
}
