/*
 * Logs an anonymous device user in and yields the stored user marked as logged in. The phonebook
 * info, device info and proxy config for the credentials are fetched together. Then the flow
 * subscribes to device notifications and pairs the returned subscription id with that data in a
 * UserLoginResult. Next, registerToProxyAndSaveCertificate gets a deferred persistUser call.
 * persistUser writes the user and updates the phonebook of its first device before emitting it. A
 * failure at any step fails the single returned by login.
 */
package cz.ixnenia.android.my2nApi.login.flow

import cz.ixnenia.android.my2nApi.login.flow.model.SipDeviceData
import cz.ixnenia.android.my2nApi.login.flow.model.UserLoginResult
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUserLoginState
import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.device.SipDeviceBasicInfo
import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateAnonymousDeviceUserUseCase
import cz.ixnenia.android.my2nApi.uc.RegisterNewDeviceToProxyUseCase
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.SipNumber
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.model.My2nDeviceCredentials
import io.reactivex.rxjava3.core.Single
import java.net.MalformedURLException
import javax.inject.Provider
import kotlin.Throws

/**
 * enableSips is passed both to the notification subscription and to proxy registration.
 * registerNewDeviceToProxyUseCase is a Provider, so it is resolved only when a login reaches the
 * registration step.
 */
class AnonymousDeviceUserLoginFlow(
        private val unifyLogger: UnifyLogger,
        private val my2nManager: My2nManager,
        private val getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase,
        private val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
        private val insertOrUpdateAnonymousDeviceUserUseCase: InsertOrUpdateAnonymousDeviceUserUseCase,
        private val updatePhonebookUseCase: UpdatePhonebookUseCase,
        private val registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>,
        private val saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase,
        private val enableSips: Boolean
        ) {

    /**
     * getDeviceData runs eagerly here, outside any Rx operator. A MalformedURLException raised
     * while its requests are built therefore comes out of login itself rather than through the
     * returned Single.
     */
    @Throws(MalformedURLException::class)
    fun login(deviceCredentials: My2nDeviceCredentials): Single<LoginStateUserPair<AnonymousDeviceUser>> {
        return getDeviceData(deviceCredentials)
                .flatMap {
                    unifyLogger.logDebug(TAG, "Acquired device data")
                    // Inside this block, it is the SipDeviceData from getDeviceData. In the
                    // flatMap below, it is shadowed by the UserLoginResult.
                    subscribeToDeviceNotificationsUseCase(NotifyCredentials.fromCredentials(deviceCredentials), enableSips)
                            .doOnSuccess { unifyLogger.logDebug(TAG, "Subscribed to device notifications") }
                            .map { deviceNotificationSubscriptionId ->
                                UserLoginResult(it, deviceNotificationSubscriptionId)
                            }.flatMap {
                                // persistUser is wrapped in a lambda, so nothing is written until
                                // registerToProxyAndSaveCertificate invokes it. The provider's
                                // get() runs once for each login that reaches this point.
                                registerToProxyAndSaveCertificate({persistUser(it, deviceCredentials.username, deviceCredentials.password, deviceCredentials.url)},
                                        enableSips, registerNewDeviceToProxyUseCase.get(), saveCertificatesInfoUseCase)
                            }.map { user ->
                                LoginStateUserPair(user, AnonymousDeviceUserLoginState(true))
                            }
                }
    }

    @Throws(MalformedURLException::class)
    private fun getDeviceData(deviceCredentials: My2nDeviceCredentials): Single<SipDeviceData> {
        // Single.zip subscribes to all three sources and emits only when each has succeeded. If
        // any one fails, the whole zip fails and no partial SipDeviceData is produced.
        val phonebookSingle = getDevicePhonebookInfoUseCase(deviceCredentials)
        val deviceSingle = my2nManager.getDevice(deviceCredentials).map { SipDeviceBasicInfo(it) }
        val proxySingle = my2nManager.getProxyConfig(deviceCredentials).map { Proxy(it) }
        return Single.zip(phonebookSingle, deviceSingle, proxySingle) { phonebook,
                                                                        device,
                                                                        proxy ->
            SipDeviceData(phonebook, device, proxy)
        }
    }

    /**
     * The username, password and url here are the device credentials typed in for login. The proxy
     * credentials stored alongside them come from the fetched proxy config.
     */
    private fun persistUser(userLoginResult: UserLoginResult, username: String, password: String,
                            url: String): Single<AnonymousDeviceUser> {

        // The SIP number comes from the proxy username. The user is emitted only after the
        // phonebook of the first stored device has been updated.
        return insertOrUpdateAnonymousDeviceUserUseCase(username, password, url,
                SipNumber(userLoginResult.proxyConfig.username).value, userLoginResult.sipDevice.apiId,
                userLoginResult.sipDevice.name, userLoginResult.deviceNotificationSubscriptionId,
                userLoginResult.proxyConfig.username, userLoginResult.proxyConfig.password,
                userLoginResult.proxyConfig.address, userLoginResult.proxyConfig.port,
                userLoginResult.proxyConfig.sipsPort, userLoginResult.proxyConfig.sipsEnabled,
                userLoginResult.proxyConfig.srtpEnabled,
                userLoginResult.phonebookInfo.apiPhonebook.response.name, null)
                .flatMap { user ->
                    user.deviceObservable.firstOrError().flatMap { sipDeviceInfo ->
                        updatePhonebookUseCase(sipDeviceInfo.sipDeviceFromDatabase.databaseId,
                                userLoginResult.phonebookInfo.apiPhonebook, userLoginResult.phonebookInfo.supportedDevices)
                                .andThen(Single.just(user))
                    }
                }
    }

    companion object {

        private const val TAG = "AnonymousDeviceUserLoginFlow"
    }
}
