/*
 * Implements My2nApi by building a Dagger component from the constructor arguments and letting it
 * fill every @Inject property through member injection. The constructor parameters are not kept as
 * properties. They flow only into the module constructors in buildComponent, which the init block
 * calls once before calling the component's inject(this). After that, the use cases, repositories,
 * user factory and login adapters are handed to callers as the interface's properties. The
 * internal My2nManager backs the three password methods, which forward their arguments and return
 * its Completable. Each instance builds its own component, so scoped bindings are not shared
 * between two instances.
 */
package cz.ixnenia.android.my2nApi

import android.content.Context

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.calllog.repository.CallLogRepository
import com.nn.datastore.database.contact.repository.ContactRepository
import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.di.DataStoreModule
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.notification.repository.NotificationRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import com.nn.datastore.database.sipDevice.repository.ProxyRepository
import com.nn.datastore.database.site.repository.SiteRepository
import com.nn.datastore.database.user.UserRepository

import cz.ixnenia.android.my2nApi.di.DaggerMy2nApiDaggerComponent
import cz.ixnenia.android.my2nApi.di.My2nApiDaggerComponent
import cz.ixnenia.android.my2nApi.di.My2nApiDaggerModule
import cz.ixnenia.android.my2nApi.interfaces.My2nApi
import cz.ixnenia.android.my2nApi.login.adapter.AnonymousDeviceUserLoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.AnonymousDeviceUserLoginParams
import cz.ixnenia.android.my2nApi.login.adapter.LoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.My2NUserLoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.My2nUserLoginParams
import cz.ixnenia.android.my2nApi.login.adapter.SipUserLoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.SipUserLoginParams
import cz.ixnenia.android.my2nApi.model.AnonymousDeviceUser
import cz.ixnenia.android.my2nApi.model.My2nUser
import cz.ixnenia.android.my2nApi.my2n.SipUser
import cz.ixnenia.android.my2nApi.my2n.UserFactory
import cz.ixnenia.android.my2nApi.uc.ClearCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.DeleteCallLogEntriesUseCase
import cz.ixnenia.android.my2nApi.uc.GetCallLogEntryByIdUseCase
import cz.ixnenia.android.my2nApi.uc.GetMostRecentContactSnapshotUseCase
import cz.ixnenia.android.my2nApi.uc.RegisterNewDeviceToProxyUseCase
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase
import cz.ixnenia.android.my2nApi.uc.UnregisterFromProxyUseCase
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.AcknowledgeNotificationUseCase
import cz.ixnenia.android.my2nbase.di.My2nBaseModule
import cz.ixnenia.android.my2nbase.event.Event
import cz.ixnenia.android.my2nbase.firebase.FirebaseTokenManager
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.di.My2nUserModule
import cz.ixnenia.android.usersip.network.di.SipUserModule

import io.reactivex.rxjava3.core.Completable

import java.net.MalformedURLException

import javax.inject.Inject
import javax.inject.Provider

/**
 * This class is serving as the implementation of the My2nApi interface.
 *
 * Its dependencies (use cases, repositories and login adapters) are injected
 * by a Dagger component built in the constructor.
 */
internal class ProductionMy2nApi(
    context: Context,
    defaultApiUrl: String,
    appName: String,
    appVersionName: String,
    appVersionCode: Int,
    logger: UnifyLogger,
    eventConsumer: (Event) -> Unit,
    enableSips: Boolean,
    enableSrtp: Boolean,
    firebaseTokenManager: FirebaseTokenManager,
    unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>,
    registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>
) : My2nApi {
    /**
     * This block must run before anything reads the lateinit properties. None of them has an
     * initializer, so nothing declared after this block overwrites what injection sets. Kotlin
     * runs initializers and init blocks in declaration order, so adding an initializer to an
     * injected property would replace the injected value.
     */
    init {
        buildComponent(
            context, defaultApiUrl, appName, appVersionName, appVersionCode, eventConsumer, logger,
            enableSips, enableSrtp, firebaseTokenManager, unregisterFromProxyUseCase,
            registerNewDeviceToProxyUseCase
        ).inject(this)
    }

    /**
     * Filled by Dagger member injection through inject(this); they implement the interface's vals. Reading any of
     * these before injection finishes throws UninitializedPropertyAccessException; callers only see the object
     * after that point.
     */
    @Inject override lateinit var saveCertificateInfoUseCase: SaveCertificatesInfoUseCase
    @Inject override lateinit var updatePhonebookUseCase: UpdatePhonebookUseCase
    @Inject override lateinit var confirmNotificationUseCase: AcknowledgeNotificationUseCase
    @Inject override lateinit var deleteCallLogEntriesUseCase: DeleteCallLogEntriesUseCase
    @Inject override lateinit var getCallLogEntryByIdUseCase: GetCallLogEntryByIdUseCase
    @Inject override lateinit var getMostRecentCallLogEntryWithSnapshotForContactUseCase: GetMostRecentContactSnapshotUseCase
    @Inject override lateinit var clearCallLogUseCase: ClearCallLogUseCase

    /**
     * The repositories are exposed as they are through the interface, with no caching or wrapping
     * here, so callers get whatever instances the component binds.
     */
    @Inject override lateinit var deviceRepository: DeviceRepository
    @Inject override lateinit var userRepository: UserRepository
    @Inject override lateinit var notificationRepository: NotificationRepository
    @Inject override lateinit var proxyRepository: ProxyRepository
    @Inject override lateinit var callLogRepository: CallLogRepository
    @Inject override lateinit var contactRepository: ContactRepository
    @Inject override lateinit var locationRepository: LocationRepository
    @Inject override lateinit var btDeviceRepository: BtDeviceRepository
    @Inject override lateinit var accessLogRepository: AccessLogRepository
    @Inject override lateinit var siteRepository: SiteRepository
    @Inject override lateinit var debugRepository: DebugRepository

    @Inject override lateinit var userFactory: UserFactory
    /**
     * This is not an override, so it is not part of My2nApi. Only the password methods below read
     * it.
     */
    @Inject internal lateinit var my2nManager: My2nManager

    /**
     * Their static types are the concrete adapter classes, each a LoginAdapter of the interface's types.
     */
    @Inject override lateinit var my2nUserLoginAdapter: My2NUserLoginAdapter
    @Inject override lateinit var sipUserLoginAdapter: SipUserLoginAdapter
    @Inject override lateinit var anonymousDeviceUserLoginAdapter: AnonymousDeviceUserLoginAdapter


    @Throws(MalformedURLException::class)
    override fun requestPasswordReset(
        apiUrl: String,
        email: String
    ): Completable = my2nManager.requestPasswordReset(apiUrl, email)

    /**
     * This follows the same forwarding pattern as requestPasswordReset. The reset token is passed
     * second and the new password third, in the same order this method receives them.
     */
    @Throws(MalformedURLException::class)
    override fun changeForgottenPassword(
        apiUrl: String,
        resetPasswordToken: String,
        newPassword: String
    ): Completable = my2nManager.changeForgottenPassword(apiUrl, resetPasswordToken, newPassword)

    /**
     * This differs from changeForgottenPassword only in taking an access token instead of a reset
     * token. The arguments keep their order when forwarded.
     */
    @Throws(MalformedURLException::class)
    override fun changePassword(
        apiUrl: String,
        accessToken: String,
        newPassword: String
    ): Completable = my2nManager.changePassword(apiUrl, accessToken, newPassword)

    /**
     * Creates a fresh component on every call and wires five modules. The logger goes to every
     * module except SipUserModule, eventConsumer goes only to My2nUserModule and SipUserModule,
     * and context goes to every module except My2nBaseModule. The parameter order here swaps
     * eventConsumer and logger relative to the constructor, and My2nApiDaggerModule takes logger
     * last, so any reordering must be checked against each signature. Dagger's build() throws if a
     * module that needs constructor arguments is never set.
     */
    private fun buildComponent(
        context: Context,
        defaultApiUrl: String,
        appName: String,
        appVersionName: String,
        appVersionCode: Int,
        eventConsumer: (Event) -> Unit,
        logger: UnifyLogger,
        enableSips: Boolean,
        enableSrtp: Boolean,
        firebaseTokenManager: FirebaseTokenManager,
        unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>,
        registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>
    ): My2nApiDaggerComponent =
        DaggerMy2nApiDaggerComponent.builder()
            .my2nApiDaggerModule(My2nApiDaggerModule(
                context,
                defaultApiUrl,
                appName,
                appVersionName,
                appVersionCode,
                enableSips,
                enableSrtp,
                firebaseTokenManager,
                unregisterFromProxyUseCase,
                registerNewDeviceToProxyUseCase,
                logger
            ))
            .my2nUserModule(My2nUserModule(context, eventConsumer, logger))
            .sipUserModule(SipUserModule(context, eventConsumer))
            .dataStoreModule(DataStoreModule(context, logger))
            .my2nBaseModule(My2nBaseModule(logger))
            .build()
}
