/*
 * Logs a SIP user in as one RxJava Single chain. It first gathers the phonebook, device and proxy
 * configuration, then subscribes to device notifications, then hands a deferred persistence step
 * to registerToProxyAndSaveCertificate. An error from any step fails the returned Single, and
 * later steps do not run. The persistence step stores the user with the collected data and the
 * subscription id, then updates the phonebook from the device's database id. A successful run
 * always yields the user paired with SipUserLoginState(true).
 */
package cz.ixnenia.android.my2nApi.login.flow

import cz.ixnenia.android.my2nApi.login.flow.model.SipDeviceData
import cz.ixnenia.android.my2nApi.login.flow.model.UserLoginResult
import cz.ixnenia.android.my2nApi.model.LoginStateUserPair
import cz.ixnenia.android.my2nApi.model.Proxy
import cz.ixnenia.android.my2nApi.model.SipUserLoginState
import cz.ixnenia.android.my2nApi.model.device.SipDeviceBasicInfo
import cz.ixnenia.android.my2nApi.my2n.SipUser
import cz.ixnenia.android.my2nApi.uc.GetSipUserPhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateSipUserUseCase
import cz.ixnenia.android.my2nApi.uc.RegisterNewDeviceToProxyUseCase
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nbase.credentials.NotifyCredentials
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.SipNumber
import cz.ixnenia.android.usersip.model.SipUserCredentials
import cz.ixnenia.android.usersip.network.SipManager
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider

/**
 * enableSips is passed to both the notification subscription and the proxy registration, so one
 * flag controls both. The registration use case comes through a Provider, and get() runs only once
 * the chain reaches that step.
 */
class SipUserLoginFlow (
    private val unifyLogger: UnifyLogger,
    private val subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
    private val getSipUserPhonebookInfoUseCase: GetSipUserPhonebookInfoUseCase,
    private val sipManager: SipManager,
    private val enableSips: Boolean,
    private val insertOrUpdateSipUserUseCase: InsertOrUpdateSipUserUseCase,
    private val updatePhonebookUseCase: UpdatePhonebookUseCase,
    private val registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>,
    private val saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase
) {
    companion object {
        private const val TAG = "SipUserLoginFlow"
    }

    /**
     * Fetches the device data, subscribes to device notifications, then persists the user
     * and registers it to the proxy.
     *
     * @return the logged-in user paired with its login state
     */
    fun login(credentials: SipUserCredentials): Single<LoginStateUserPair<SipUser>> {
        return getDeviceData(credentials)
            .flatMap { userData ->
                unifyLogger.logDebug(
                    TAG,
                    "HandleNotificationLogin for sip user registering - user ${credentials.username}"
                )

                // The id this subscription emits is carried in UserLoginResult and later stored
                // with the user. The user cannot be persisted until the subscription succeeds.
                subscribeToDeviceNotificationsUseCase.invoke(
                    NotifyCredentials.fromCredentials(credentials),
                    enableSips
                ).doOnSuccess {
                    // This runs only when the subscription succeeds. A failure skips this log and
                    // goes on to the caller as the Single's error.
                    unifyLogger.logDebug(
                        TAG,
                        "HandleNotificationLogin registering - user ${userData.sipDevice.name} completed"
                    )
                }.map { deviceNotificationSubscriptionId ->
                    UserLoginResult(

                        userData,
                        deviceNotificationSubscriptionId
                    )
                }.flatMap { userLoginResult ->
                    val persistUser: () -> Single<SipUser> = {
                        persistUser(
                            userLoginResult,
                            credentials.username,
                            credentials.password,
                            credentials.url
                        )
                    }

                    // persistUser is passed as a function, so calling it here starts no database
                    // write. Whether and when the user is stored depends on how
                    // registerToProxyAndSaveCertificate invokes it.
                    registerToProxyAndSaveCertificate(
                        persistUser,
                        enableSips,
                        registerNewDeviceToProxyUseCase.get(),
                        saveCertificatesInfoUseCase
                    )

                }.map { sipUser -> LoginStateUserPair(sipUser, SipUserLoginState(true)) }
            }
    }

    /**
     * Builds the three requests as Singles without subscribing to them. Subscription happens only
     * when the zip below is subscribed.
     */
    private fun getDeviceData(credentials: SipUserCredentials): Single<SipDeviceData> {
        val getPhonebook = getSipUserPhonebookInfoUseCase.invoke(credentials)

        val getDevice: Single<SipDeviceBasicInfo> = sipManager.getDevice(credentials)
            .map { apiDevice -> SipDeviceBasicInfo(apiDevice) }
        val getProxy: Single<Proxy> = sipManager.getProxyConfig(credentials)
            .map { proxyConfig -> Proxy(proxyConfig) }

        // zip emits one SipDeviceData only after all three sources succeed. If any of them fails,
        // the whole result fails, so a missing phonebook also blocks login even when the device
        // and proxy calls succeed.
        return Single.zip(
            getPhonebook,
            getDevice,
            getProxy
        ) { phoneBookInfo, device, proxyConfig ->
            SipDeviceData(phoneBookInfo, device, proxyConfig)
        }
    }

    /**
     * Stores the user in the database, then updates its phonebook.
     */
    private fun persistUser(
        userLoginResult: UserLoginResult,
        username: String,
        password: String,
        url: String
    ): Single<SipUser> {
        // The username goes through SipNumber before storage, and the final argument is passed as
        // null. After the insert, firstOrError takes the first device emitted by the stored user
        // to get its database id. If that observable completes empty, the login fails. The
        // phonebook update is a Completable, and andThen makes the same sipUser the result once
        // the update finishes.
        return insertOrUpdateSipUserUseCase.invoke(
            SipNumber(username).value,
            password,
            url,
            userLoginResult.sipDevice.apiId,
            userLoginResult.sipDevice.name,
            userLoginResult.deviceNotificationSubscriptionId,
            userLoginResult.proxyConfig.username,
            userLoginResult.proxyConfig.password,
            userLoginResult.proxyConfig.address,
            userLoginResult.proxyConfig.port,
            userLoginResult.proxyConfig.sipsPort,
            userLoginResult.proxyConfig.sipsEnabled,
            userLoginResult.proxyConfig.srtpEnabled,
            userLoginResult.phonebookInfo.apiPhonebook.response.name,
            null
        ).flatMap { sipUser ->
            sipUser.deviceObservable.firstOrError().flatMap { device ->
                updatePhonebookUseCase.invoke(
                    device.sipDeviceFromDatabase.databaseId,
                    userLoginResult.phonebookInfo.apiPhonebook,
                    userLoginResult.phonebookInfo.supportedDevices
                ).andThen(Single.just(sipUser))
            }
        }
    }
}
