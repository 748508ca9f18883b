/*
 * Builds My2n account users, SIP users and anonymous device users from stored credentials, wiring
 * each one with the managers, security flags and use cases injected into the factory. All three
 * create methods follow the same path: construct the new user, call disposeSubscriptions on
 * whichever user this factory produced last, then record the new user. The lastUser field is the
 * only state the three methods share, so creating a user of any kind retires the previous user
 * whatever its kind. Callers should treat only the most recently returned user as live.
 */
package cz.ixnenia.android.my2nApi.my2n

import cz.ixnenia.android.my2nApi.CertificateManager
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.model.User
import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.HasMy2nUserAnyDevicesObservableUseCase
import cz.ixnenia.android.my2nApi.uc.My2nUserSdkUseCaseAggregator
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfAnonymousDeviceUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfSipUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.SubscribeToUserNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.UnsubscribeFromUserNotificationsUseCase
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials
import cz.ixnenia.android.usersip.model.SipUserCredentials
import cz.ixnenia.android.usersip.network.SipManager

// Creates users and disposes the subscriptions of the previously created one
internal class ProductionUserFactory(
    private val appVersionName: String,
    private val appVersionCode: Int,
    private val my2nManager: My2nManager,
    private val sipManager: SipManager,
    private val certificateManager: CertificateManager,
    private val enableSips: Boolean,
    private val enableSrtp: Boolean,
    private val unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
    private val subscribeToUserNotificationsUseCase: SubscribeToUserNotificationsUseCase,
    private val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
    private val unsubscribeFromUserNotificationsUseCase: UnsubscribeFromUserNotificationsUseCase,
    private val getSelectedDeviceOfMy2nUserObservableUseCase: GetSelectedDeviceOfMy2nUserObservableUseCase,
    private val getDeviceOfSipUserObservableUseCase: GetDeviceOfSipUserObservableUseCase,
    private val getDeviceOfAnonymousDeviceUserObservableUseCase: GetDeviceOfAnonymousDeviceUserObservableUseCase,
    private val hasMy2nUserAnyDevicesObservableUseCase: HasMy2nUserAnyDevicesObservableUseCase,
    private val getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase,
    private val sipUserUseCaseAggregator: SipUserUseCaseAggregator,
    private val anonymousDeviceUserUseCaseAggregator: AnonymousDeviceUserUseCaseAggregator,
    private val my2nUserSdkUseCaseAggregator: My2nUserSdkUseCaseAggregator,
    private val unifyLogger: UnifyLogger,
) : UserFactory {

    /**
     * Holds the user returned by the latest create call on this factory instance, of any of the
     * three kinds; it is null until the first call, so that call has nothing to dispose.
     */
    private var lastUser: User? = null

    /**
     * Wraps the username, password and url in My2nUserCredentials and hands the new user every
     * user and device notification use case along with the shared flags. It then retires the
     * previous user.
     */
    override fun createMy2nUser(
        databaseId: Long,
        username: String,
        password: String,
        url: String,
        userNotificationSubscriptionId: Long
    ): My2nUser {
        // hasAnyDevices is obtained by invoking the use case once with this databaseId while the
        // user is built, so the user receives whatever that call returns for its own database row.
        val newUser = My2nUser(
            databaseId = databaseId,
            appVersionName = appVersionName,
            appVersionCode = appVersionCode,
            my2nManager = my2nManager,
            credentials = My2nUserCredentials(
                username = username,
                password = password,
                url = url
            ),
            userNotificationSubscriptionId = userNotificationSubscriptionId,
            hasAnyDevices = hasMy2nUserAnyDevicesObservableUseCase.invoke(databaseId),
            certificateManager = certificateManager,
            enableSips = enableSips,
            enableSrtp = enableSrtp,
            subscribeToDeviceNotificationsUseCase = subscribeToDeviceNotificationsUseCase,
            unsubscribeFromDeviceNotificationsUseCase = unsubscribeFromDeviceNotificationsUseCase,
            subscribeToUserNotificationsUseCase = subscribeToUserNotificationsUseCase,
            unsubscribeFromUserNotificationsUseCase = unsubscribeFromUserNotificationsUseCase,
            getDevicePhonebookInfoUseCase = getDevicePhonebookInfoUseCase,
            my2nUserSdkUseCaseAggregator = my2nUserSdkUseCaseAggregator,
            unifyLogger = unifyLogger,
            getSelectedDeviceOfMy2nUserObservableUseCase = getSelectedDeviceOfMy2nUserObservableUseCase
        )

        // The previous user is copied into a local val so the smart-cast null check and the
        // dispose call act on one stable reference to the mutable field.
        val oldUser = lastUser
        if (oldUser != null) {
            // Disposal runs after the new user is fully constructed, so if construction throws,
            // the previous user keeps its subscriptions and stays in lastUser.
            oldUser.disposeSubscriptions()
        }

        // Replacing the field only after disposal means each user is disposed at most once by this
        // factory, on the next create call; the new user is a fresh object and can never be the
        // one just disposed.
        lastUser = newUser

        return newUser
    }

    /**
     * Same sequence as createMy2nUser, but the credentials go to SipUserCredentials and the user
     * gets the SIP manager and the SIP use case aggregator instead of the My2n notification use
     * cases.
     */
    override fun createSipUser(
        databaseId: Long,
        username: String,
        password: String,
        url: String
    ): SipUser {
        // Only the SIP device lookup use case is passed directly; the SIP user gets no
        // device-presence observable and no notification subscription id.
        val newUser = SipUser(
            databaseId = databaseId,
            appVersionName = appVersionName,
            appVersionCode = appVersionCode,
            sipManager = sipManager,
            credentials = SipUserCredentials(
                username = username,
                password = password,
                url = url
            ),
            certificateManager = certificateManager,
            enableSips = enableSips,
            enableSrtp = enableSrtp,
            sipUserUseCaseAggregator = sipUserUseCaseAggregator,
            unifyLogger = unifyLogger,
            getDeviceOfSipUserObservableUseCase = getDeviceOfSipUserObservableUseCase
        )

        // Retires the previous user exactly as in createMy2nUser, even if that user was a My2n or
        // anonymous device user.
        val oldUser = lastUser
        if (oldUser != null) {
            oldUser.disposeSubscriptions()
        }

        lastUser = newUser

        return newUser
    }

    /**
     * Builds a user tied to a single device. It is wired to the My2n manager rather than the SIP
     * manager, and then retires the previous user.
     */
    override fun createAnonymousDeviceUser(
        databaseId: Long,
        username: String,
        password: String,
        url: String
    ): AnonymousDeviceUser {
        // The url goes into the rawUrl parameter of My2nDeviceCredentials, unlike the url
        // parameter used by the other two credential types.
        val newUser = AnonymousDeviceUser(
            databaseId = databaseId,
            appVersionName = appVersionName,
            appVersionCode = appVersionCode,
            credentials = My2nDeviceCredentials(
                username = username,
                password = password,
                rawUrl = url
            ),
            getDeviceOfAnonymousDeviceUserObservableUseCase = getDeviceOfAnonymousDeviceUserObservableUseCase,
            my2nManager = my2nManager,
            certificateManager = certificateManager,
            enableSips = enableSips,
            enableSrtp = enableSrtp,
            anonymousDeviceUserUseCaseAggregator = anonymousDeviceUserUseCaseAggregator,
            unifyLogger = unifyLogger
        )

        // Retires the previous user exactly as the other create methods do.
        val oldUser = lastUser
        if (oldUser != null) {
            oldUser.disposeSubscriptions()
        }

        // The anonymous device user becomes the one that the next create call of any kind will
        // dispose.
        lastUser = newUser

        return newUser
    }
}
