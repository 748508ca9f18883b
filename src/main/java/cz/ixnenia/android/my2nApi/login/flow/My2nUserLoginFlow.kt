/*
 * Logs a user in and returns the resulting login state together with the stored user, as a single
 * RxJava chain. Each step feeds the next: the authentication token is used to fetch devices and to
 * subscribe to notifications, and the subscription id goes into persisting the user. The persisted
 * user's database id is then used to refresh Bluetooth sites. A failure in any step up to
 * persistence fails the whole Single, while a Bluetooth failure is only logged. Small private
 * holder classes carry the intermediate values between the steps.
 */
package cz.ixnenia.android.my2nApi.login.flow

import cz.ixnenia.android.my2nApi.convertErrors
import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.model.My2nUserLoginState
import cz.ixnenia.android.my2nApi.model.device.My2nDevice
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.UpdateBluetoothSitesUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.SubscribeToUserNotificationsUseCase
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class My2nUserLoginFlow(
    private val unifyLogger: UnifyLogger,
    private val my2nManager: My2nManager,
    private val insertOrUpdateMy2nUserUseCase: InsertOrUpdateMy2nUserUseCase,
    private val updateBluetoothSitesUseCase: UpdateBluetoothSitesUseCase,
    private val subscribeToUserNotificationsUseCase: SubscribeToUserNotificationsUseCase,
) {



    /**
     * The chain runs only when the returned Single is subscribed, and it emits a single
     * LoginStateUserPair built from the stored user and the state that device preselection
     * resolves to.
     */
    fun login(
        credentials: My2nUserCredentials,
        preselectedDeviceId: Long?
    ): Single<LoginStateUserPair<My2nUser>> {
        return my2nManager.authenticate(credentials)
            .convertErrors()
            .doOnSubscribe {
                unifyLogger.logDebug(
                    TAG,
                    "Authenticating user... (preselected device: $preselectedDeviceId)"
                )
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "User authenticated successfully.")
            }
            .doOnError {
                unifyLogger.logError(TAG, "User failed to authenticate.", it)
            }
            .flatMap { token ->
                my2nManager.getDevices(token, credentials.url)
                    .convertErrors()
                    .map { devicesResponse ->
                        val devices = devicesResponse.map { My2nDevice(it, credentials.url) }
                        // The token is kept alongside the devices because the notification
                        // subscription step needs it, and each device is built with the
                        // credentials URL.
                        UserTokenWithDevices(token, devices)
                    }
            }
            .flatMap {
                // An empty device list is not an error: login continues and the user is stored
                // with hasAnyDevices set to false.
                if (it.devices.isEmpty()) {
                    unifyLogger.logDebug(TAG, "After authentication, user has no devices.")
                } else {
                    unifyLogger.logDebug(TAG, "After authentication, user has ${it.devices.size} devices.")
                }
                // The subscription id emitted here is bundled with the devices and token into
                // My2nUserLoginResult for the persistence step.
                subscribeToUserNotifications(credentials, it.token)
                    .map { id -> My2nUserLoginResult(it.devices, id, it.token) }
            }
            .flatMap { loginResult ->
                persistUserAfterUserNotificationSubscription(
                    loginResult.userNotificationSubscriptionId,
                    credentials.username,
                    credentials.password,
                    credentials.url,
                    loginResult.token,
                    loginResult.my2nDevices.isNotEmpty()
                ).map { My2nUserWithDevices(it, loginResult.my2nDevices) }
            }
            .flatMap { user ->
                // A failure to load Bluetooth access is logged but does not fail the login.
                loadBluetoothAccess(user.my2nUser.databaseId, user.my2nUser.credentials.url)
                    .doOnError {
                        unifyLogger.logError(
                            TAG,
                            "loadBluetoothAccess failed.",
                            it
                        )
                    }
                    .onErrorComplete()
                    .andThen(
                        user.handlePreSelection(preselectedDeviceId)
                            .map { LoginStateUserPair(user.my2nUser, it) }
                    )
            }
    }

    /**
     * Must run after persistence, since it takes the stored user's databaseId.
     */
    private fun loadBluetoothAccess(my2nUserId: Long, url: String): Completable {
        return updateBluetoothSitesUseCase(my2nUserId, url)
    }

    /**
     * Only adds logging around the use case; errors are rethrown unchanged and fail the login.
     */
    private fun subscribeToUserNotifications(credentials: My2nUserCredentials, token: String): Single<Long> =
        subscribeToUserNotificationsUseCase(credentials, token)
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Subscribing to user notifications. User: ${credentials.username}.")
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "Subscribed to user notifications. User: ${credentials.username}.")
            }
            .doOnError {
                unifyLogger.logError(TAG, "Failed to subscribe to user notifications. User: ${credentials.username}.", it)
            }

    /**
     * hasAnyDevices comes from whether the fetched device list was non-empty, and an error here
     * also fails the login.
     */
    private fun persistUserAfterUserNotificationSubscription(
        userNotificationSubscriptionId: Long,
        username: String,
        password: String,
        url: String,
        token: String,
        hasAnyDevices: Boolean
    ): Single<My2nUser> {
        return insertOrUpdateMy2nUserUseCase(
            username,
            password,
            url,
            userNotificationSubscriptionId,
            token,
            hasAnyDevices,
        )
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Subscribing to insertOrUpdateMy2nUserUseCase")
            }
            .doOnSuccess {
                unifyLogger.logDebug(TAG, "Success of insertOrUpdateMy2nUserUseCase")
            }
            .doOnError {
                unifyLogger.logError(TAG, "Error of insertOrUpdateMy2nUserUseCase", it)
            }
    }

    /**
     * The device list is private, so it is used only when delegating preselection to the user's
     * handleLoginPreSelection.
     */
    private data class My2nUserWithDevices(val my2nUser: My2nUser, private val devices: List<My2nDevice>) {
        fun handlePreSelection(preselectedDeviceId: Long?): Single<My2nUserLoginState> {
            return my2nUser.handleLoginPreSelection(preselectedDeviceId, devices)
        }
    }

    /**
     * Carries the token and the mapped devices from the device fetch into the notification step.
     */
    private data class UserTokenWithDevices(val token: String, val devices: List<My2nDevice>)

    companion object {
        /**
         * Used as the log tag for every log call in this class.
         */
        private const val TAG = "My2nUserLoginFlow"
    }
}
