/*
 * Implements My2nManager by handing each call to one of four API repositories or two use cases,
 * and keeps no state beyond those injected collaborators. Most methods return the repository's Rx
 * stream unchanged. The two subscribe methods convert the returned subscription id to Long.
 * getAllCurrentUserDevices and getDeviceInfo first obtain the current user's token and then chain
 * the repository request on it. The other token-based calls expect the caller to supply the token.
 */
package cz.ixnenia.android.usermy2n

import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.type.CachedResponse
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import cz.ixnenia.android.usermy2n.model.SiteWithBtInfo
import cz.ixnenia.android.usermy2n.network.user.model.bt.BluetoothAccessResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.My2nDeviceResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.PhonebookResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.ProxyConfigResponse
import cz.ixnenia.android.usermy2n.network.user.model.device.SipDeviceResponse
import cz.ixnenia.android.usermy2n.network.user.model.user.CurrentUserResponse
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository
import cz.ixnenia.android.usermy2n.repository.device.DeviceApiRepository
import cz.ixnenia.android.usermy2n.repository.notification.NotificationApiRepository
import cz.ixnenia.android.usermy2n.repository.user.UserApiRepository
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenUseCase
import cz.ixnenia.android.usermy2n.uc.GetLatestSitesBtStateUseCase
import cz.ixnenia.android.usermy2n.utils.AppInfo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

import javax.inject.Inject

class ProductionMy2nManager @Inject constructor(
    private val authRepository: AuthenticationApiRepository,
    private val userApiRepository: UserApiRepository,
    private val notificationApiRepository: NotificationApiRepository,
    private val deviceApiRepository: DeviceApiRepository,
    private val getCurrentMy2nUserTokenUseCase: GetCurrentMy2nUserTokenUseCase,
    private val getLatestSitesBtStateUseCase: GetLatestSitesBtStateUseCase
) : My2nManager {

    /**
     * Passes the credentials straight to the authentication repository; the emitted String is the
     * auth token that token-taking calls such as getDevices expect.
     */
    @Throws(MalformedURLException::class)
    override fun authenticate(loginCredentials: LoginCredentials): Single<String> {
        return authRepository.authenticate(loginCredentials)
    }

    /**
     * The caller supplies the token here, so unlike getAllCurrentUserDevices no token lookup runs
     * before the repository request.
     */
    @Throws(MalformedURLException::class)
    override fun getDevices(
        token: String,
        apiUrl: String
    ): Single<List<My2nDeviceResponse>> {
        return userApiRepository.getAllDevices(token, apiUrl)
    }

    /**
     * Forwards the device credentials unchanged; the returned SipDeviceResponse is whatever the
     * device repository emits.
     */
    @Throws(MalformedURLException::class)
    override fun getDevice(credentials: My2nDeviceCredentials): Single<SipDeviceResponse> {
        return deviceApiRepository.getDevice(credentials)
    }

    /**
     * The CachedResponse wrapper from getDevicePhonebook is returned without unwrapping, so
     * callers deal with the cache wrapper themselves.
     */
    @Throws(MalformedURLException::class)
    override fun getContacts(credentials: My2nDeviceCredentials): Single<CachedResponse<PhonebookResponse>> {
        return deviceApiRepository.getDevicePhonebook(credentials)
    }

    /**
     * Proxy configuration is served by the repository's getSiteConfig, so changes to this request
     * belong in that method.
     */
    @Throws(MalformedURLException::class)
    override fun getProxyConfig(credentials: My2nDeviceCredentials): Single<ProxyConfigResponse> {
        return deviceApiRepository.getSiteConfig(credentials)
    }

    /**
     * The repository's subscription response is reduced to its id, converted with toLong(); that
     * Long is the value unsubscribeDeviceNotifications later expects.
     */
    @Throws(MalformedURLException::class)
    override fun subscribeDeviceNotifications(
        credentials: NotifyCredentials,
        firebaseToken: String,
        sips: Boolean,
        appInfo: AppInfo
    ): Single<Long> =
        notificationApiRepository.subscribeToDeviceNotifications(credentials, firebaseToken, sips, appInfo)
            .map { it.id.toLong() }

    /**
     * ignore403Error is forwarded as is, so how a 403 response is treated is decided inside the
     * notification repository.
     */
    @Throws(MalformedURLException::class)
    override fun unsubscribeDeviceNotifications(
        credentials: NotifyCredentials,
        subscriptionId: Long,
        ignore403Error: Boolean
    ): Completable = notificationApiRepository.unsubscribeFromDeviceNotifications(credentials, subscriptionId, ignore403Error)

    /**
     * Named arguments keep the many same-typed String parameters from being matched by position.
     * pushId is sent as the repository's pushId (the request's uuid).
     */
    @Throws(MalformedURLException::class)
    override fun acknowledgeDeviceNotification(
        credentials: NotifyCredentials,
        pushId: String,
        type: String,
        optimized: Boolean,
        internetConnectivity: String,
        batteryLevel: Int,
        wasDndActive: Boolean,
        ackDelay: String,
        sinceAppForegroundS: String?,
        sinceLastNotification: String?,
        sinceLastIncomingCallNotification: String?,
        carrierName: String?,
    ): Completable = notificationApiRepository.acknowledgeDeviceNotification(
        credentials = credentials, pushId = pushId, type = type, optimized = optimized,
        internetConnectivity = internetConnectivity, batteryLevel = batteryLevel, wasDndActive = wasDndActive, ackDelay = ackDelay,
        sinceAppForegroundS = sinceAppForegroundS, sinceLastNotification = sinceLastNotification,
        sinceLastIncomingCallNotification = sinceLastIncomingCallNotification, carrierName = carrierName
    )

    /**
     * The null default for authToken comes from the interface declaration and applies to this
     * override too; a null token is passed on to the repository unchanged.
     */
    @Throws(MalformedURLException::class)
    override fun subscribeUserNotifications(
        url: String, firebaseToken: String, appInfo: AppInfo, projectId: String, authToken: String?
    ): Single<Long> =
        notificationApiRepository.subscribeToUserNotifications(url, firebaseToken, appInfo, projectId, authToken)
            .map { it.id.toLong() }

    /**
     * subscriptionId is expected to be the Long emitted by subscribeUserNotifications.
     */
    @Throws(MalformedURLException::class)
    override fun unsubscribeUserNotifications(
        url: String,
        subscriptionId: Long
    ): Completable = notificationApiRepository.unsubscribeFromUserNotifications(url, subscriptionId)

    /**
     * Delegates to the user repository with only the API URL and email; no token is involved.
     */
    @Throws(MalformedURLException::class)
    override fun requestPasswordReset(apiUrl: String, email: String): Completable {
        return userApiRepository.requestPasswordReset(apiUrl, email)
    }

    /**
     * Takes a reset token rather than the access token used by changePassword; both values go
     * straight to the user repository.
     */
    @Throws(MalformedURLException::class)
    override fun changeForgottenPassword(
        apiUrl: String,
        resetPasswordToken: String,
        newPassword: String,
    ): Completable {
        return userApiRepository.changeForgottenPassword(apiUrl, resetPasswordToken, newPassword)
    }

    /**
     * Takes an explicit access token, unlike getCurrentUserInfo, which passes only the API URL.
     */
    @Throws(MalformedURLException::class)
    override fun changePassword(
        apiUrl: String,
        accessToken: String,
        newPassword: String,
    ): Completable {
        return userApiRepository.changePassword(apiUrl, accessToken, newPassword)
    }

    /**
     * The token is fetched only when the result is subscribed. Its value feeds the device request
     * through flatMapSingle. toSingle() turns the chain back into a Single: an error from the
     * token step skips the request, and no token at all surfaces as NoSuchElementException rather
     * than an empty result.
     */
    override fun getAllCurrentUserDevices(apiUrl: String): Single<List<My2nDeviceResponse>> {
        return getCurrentMy2nUserTokenUseCase().flatMapSingle {
            userApiRepository.getAllDevices(it, apiUrl)
        }.toSingle()
    }

    /**
     * Uses the same token-then-request chain as getAllCurrentUserDevices, adding the device id to
     * the repository call.
     */
    override fun getDeviceInfo(apiUrl: String, id: Long): Single<My2nDeviceResponse> {
        return getCurrentMy2nUserTokenUseCase().flatMapSingle {
            userApiRepository.getDeviceInfo(it, apiUrl, id)
        }.toSingle()
    }

    /**
     * No token parameter exists here; the repository receives only apiUrl.
     */
    @Throws(MalformedURLException::class)
    override fun getCurrentUserInfo(apiUrl: String): Single<CurrentUserResponse> {
        return userApiRepository.getCurrentUserInfo(apiUrl)
    }

    /**
     * Returns the use case's Single as is, so the way sites are combined with Bluetooth state is
     * defined in GetLatestSitesBtStateUseCase.
     */
    @Throws(MalformedURLException::class)
    override fun getLatestSitesBtState(apiUrl: String): Single<List<SiteWithBtInfo>> {
        return getLatestSitesBtStateUseCase(apiUrl)
    }

    /**
     * Activation is served by the repository's recreateBluetoothAccess, so every activation goes
     * through that recreate request.
     */
    @Throws(MalformedURLException::class)
    override fun activateBluetoothAccess(apiUrl: String, siteId: Long, companyId: Long): Single<BluetoothAccessResponse> {
        return userApiRepository.recreateBluetoothAccess(apiUrl, siteId, companyId)
    }

    /**
     * Deactivation calls deleteBluetoothAccess with the same site and company ids that activation
     * takes.
     */
    @Throws(MalformedURLException::class)
    override fun deactivateBluetoothAccess(apiUrl: String, siteId: Long, companyId: Long): Completable {
        return userApiRepository.deleteBluetoothAccess(apiUrl, siteId, companyId)
    }
}
