/*
 * Registers a user for notifications in two steps. It first reads the current Firebase token, then
 * hands that token to My2nManager along with the credentials' url, the app name and version, and
 * the Firebase project id. The Single emits the Long that the manager returns.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.user

import cz.ixnenia.android.my2nbase.firebase.FirebaseTokenManager
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials
import cz.ixnenia.android.usermy2n.utils.AppInfo
import io.reactivex.rxjava3.core.Single

class SubscribeToUserNotificationsHandler(
    private val firebaseTokenManager: FirebaseTokenManager,
    private val my2nManager: My2nManager,
    private val appName: String,
    private val appVersion: String,
) : SubscribeToUserNotificationsUseCase {
    override operator fun invoke(credentials: My2nUserCredentials, authToken: String?): Single<Long> =
        firebaseTokenManager.currentFirebaseToken.flatMap {
            my2nManager.subscribeUserNotifications(
                credentials.url,
                it,
                AppInfo(appName, appVersion),
                firebaseTokenManager.projectId,
                authToken
            )
        }
}
