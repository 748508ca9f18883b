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
import cz.ixnenia.android.usermy2n.utils.AppInfo

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.net.MalformedURLException

/**
 * Common interface of My2n manager
 */
interface My2nManager {

    /**
     * Authenticate user by username and password
     *
     * @param loginCredentials - username, password, apiUrl
     * @return auth token
     */
    @Throws(MalformedURLException::class)
    fun authenticate(loginCredentials: LoginCredentials): Single<String>

    /**
     * All devices for current user
     *
     * @param token of current user
     * @param apiUrl of current user
     * @return list of devices
     */
    @Throws(MalformedURLException::class)
    fun getDevices(token: String, apiUrl: String): Single<List<My2nDeviceResponse>>

    /**
     * Device details
     *
     * @param credentials - device credentials
     * @return device details
     */
    @Throws(MalformedURLException::class)
    fun getDevice(credentials: My2nDeviceCredentials): Single<SipDeviceResponse>

    /**
     * Device contacts
     *
     * @param credentials - device credentials
     * @return device phonebook
     */
    @Throws(MalformedURLException::class)
    fun getContacts(credentials: My2nDeviceCredentials): Single<CachedResponse<PhonebookResponse>>

    /**
     * Device proxy configuration
     *
     * @param credentials - device credentials
     * @return proxy configuration
     */
    @Throws(MalformedURLException::class)
    fun getProxyConfig(credentials: My2nDeviceCredentials): Single<ProxyConfigResponse>

    /**
     * Register push ID for device
     *
     * @param credentials - device credentials
     * @return subscription ID
     */
    @Throws(MalformedURLException::class)
    fun subscribeDeviceNotifications(
        credentials: NotifyCredentials, firebaseToken: String, sips: Boolean, appInfo: AppInfo
    ): Single<Long>

    /**
     * Unregister push ID from device
     *
     * @param credentials - device credentials
     * @param subscriptionId - ID of the subscription
     */
    @Throws(MalformedURLException::class)
    fun unsubscribeDeviceNotifications(
        credentials: NotifyCredentials, subscriptionId: Long, ignore403Error: Boolean
    ): Completable

    /**
     * Confirm notification
     *
     * @param credentials - device credentials
     */
    @Throws(MalformedURLException::class)
    fun acknowledgeDeviceNotification(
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
    ): Completable

    /**
     * Register push ID for user
     *
     * @return subscription ID
     */
    @Throws(MalformedURLException::class)
    fun subscribeUserNotifications(
        url: String,
        firebaseToken: String,
        appInfo: AppInfo,
        projectId: String,
        authToken: String? = null
    ): Single<Long>

    /**
     * Unregister push ID from user
     *
     * @param subscriptionId - ID of the subscription
     */
    @Throws(MalformedURLException::class)
    fun unsubscribeUserNotifications(
        url: String, subscriptionId: Long
    ): Completable

    /**
     * Request password reset
     *
     * @param apiUrl
     * @param email of current user
     */
    @Throws(MalformedURLException::class)
    fun requestPasswordReset(
        apiUrl: String,
        email: String,
    ): Completable

    /**
     * Change (reset) forgotten password
     *
     * @param apiUrl
     * @param resetPasswordToken
     * @param newPassword
     */
    @Throws(MalformedURLException::class)
    fun changeForgottenPassword(
        apiUrl: String,
        resetPasswordToken: String,
        newPassword: String,
    ): Completable

    /**
     * Change password
     *
     * @param apiUrl
     * @param accessToken
     * @param newPassword
     */
    @Throws(MalformedURLException::class)
    fun changePassword(
        apiUrl: String,
        accessToken: String,
        newPassword: String,
    ): Completable

    /**
     * Get devices
     */
    fun getAllCurrentUserDevices(apiUrl: String): Single<List<My2nDeviceResponse>>

    /**
     * Get device info
     */
    fun getDeviceInfo(apiUrl: String, id: Long): Single<My2nDeviceResponse>

    /**
     * Get user info
     */
    @Throws(MalformedURLException::class)
    fun getCurrentUserInfo(apiUrl: String): Single<CurrentUserResponse>

    @Throws(MalformedURLException::class)
    fun getLatestSitesBtState(apiUrl: String): Single<List<SiteWithBtInfo>>

    /**
     * Sites are addressed by both siteId and companyId. The production implementation maps this to
     * recreateBluetoothAccess rather than to a separate create call.
     */
    @Throws(MalformedURLException::class)
    fun activateBluetoothAccess(apiUrl: String, siteId: Long, companyId: Long): Single<BluetoothAccessResponse>

    /**
     * Counterpart of activateBluetoothAccess. It takes the same siteId and companyId pair and
     * reports only completion or failure.
     */
    @Throws(MalformedURLException::class)
    fun deactivateBluetoothAccess(apiUrl: String, siteId: Long, companyId: Long): Completable
}
