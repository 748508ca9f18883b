/*
 * Subscribes to device notifications. It first obtains the current Firebase token, then passes the
 * token to My2nManager together with the credentials, the SIPS flag and the app name and version,
 * and returns the Long the manager emits.
 */
package cz.ixnenia.android.my2nApi.uc.notifications.device

import cz.ixnenia.android.my2nApi.convertErrors
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.firebase.FirebaseTokenManager
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.utils.AppInfo
import io.reactivex.rxjava3.core.Single

class SubscribeToDeviceNotificationsHandler(
    private val firebaseTokenManager: FirebaseTokenManager,
    private val my2nManager: My2nManager,
    private val appName: String,
    private val appVersion: String
) : SubscribeToDeviceNotificationsUseCase {
    override fun invoke(
        credentials: NotifyCredentials,
        sipsEnabled: Boolean
    ): Single<Long> {
        // The token Single must succeed before the subscription request is sent; if it fails, no
        // request is made. Errors from either step go through convertErrors.
        return firebaseTokenManager.currentFirebaseToken.flatMap { firebaseToken ->
            my2nManager.subscribeDeviceNotifications(
                credentials,
                firebaseToken,
                sipsEnabled,
                AppInfo(
                    appName,
                    appVersion
                )
            )
        }.convertErrors()
    }
}
