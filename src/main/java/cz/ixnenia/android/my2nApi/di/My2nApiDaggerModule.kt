/*
 * Wires the SDK's object graph for Dagger: each @Provides method turns dependencies resolved from
 * the graph, plus fixed settings held by the module instance, into one concrete implementation
 * bound to its interface type. Requests flow upward through layers. The three login adapters need
 * login flows, the flows need insert-or-update user handlers, those need a UserFactory, and the
 * factory needs the three per-user-kind aggregators, which bundle single-purpose handlers built
 * over repositories and managers. Most bindings are @Singleton, so one handler instance is shared
 * by every consumer in the component. Dagger calls these methods on demand in dependency order,
 * not in declaration order.
 */
package cz.ixnenia.android.my2nApi.di

import android.content.Context

import com.nn.datastore.database.calllog.repository.CallLogRepository
import com.nn.datastore.database.contact.repository.ContactRepository
import com.nn.datastore.database.debug.repository.DebugRepository
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.notification.repository.NotificationRepository
import com.nn.datastore.database.sipDevice.repository.DeviceRepository
import com.nn.datastore.database.site.repository.SiteRepository
import com.nn.datastore.database.user.UserRepository
import com.nn.datastore.database.user.my2n.My2nUserRepository

import cz.ixnenia.android.my2nApi.CertificateManager
import cz.ixnenia.android.my2nApi.CertificateManagerInternal
import cz.ixnenia.android.my2nApi.login.adapter.AnonymousDeviceUserLoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.My2NUserLoginAdapter
import cz.ixnenia.android.my2nApi.login.adapter.SipUserLoginAdapter
import cz.ixnenia.android.my2nApi.login.flow.AnonymousDeviceUserLoginFlow
import cz.ixnenia.android.my2nApi.login.flow.My2nUserLoginFlow
import cz.ixnenia.android.my2nApi.login.flow.SipUserLoginFlow
import cz.ixnenia.android.my2nApi.my2n.AnonymousDeviceUserUseCaseAggregator
import cz.ixnenia.android.my2nApi.my2n.ProdAnonymousDeviceUserUseCaseAggregator
import cz.ixnenia.android.my2nApi.my2n.ProdSipUserUseCaseAggregator
import cz.ixnenia.android.my2nApi.my2n.ProductionUserFactory
import cz.ixnenia.android.my2nApi.my2n.SipUserUseCaseAggregator
import cz.ixnenia.android.my2nApi.my2n.UserFactory
import cz.ixnenia.android.my2nApi.network.OpenApiProvider
import cz.ixnenia.android.my2nApi.repository.OpenApiRepository
import cz.ixnenia.android.my2nApi.repository.ProdOpenApiRepository
import cz.ixnenia.android.my2nApi.uc.ActivateBluetoothHandler
import cz.ixnenia.android.my2nApi.uc.ActivateBluetoothUseCase
import cz.ixnenia.android.my2nApi.uc.ClearCallLogHandler
import cz.ixnenia.android.my2nApi.uc.ClearCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.CompareSavedAndUpdatedBluetoothAccessStateHandler
import cz.ixnenia.android.my2nApi.uc.CompareSavedAndUpdatedBluetoothAccessStateUseCase
import cz.ixnenia.android.my2nApi.uc.DeactivateBluetoothHandler
import cz.ixnenia.android.my2nApi.uc.DeactivateBluetoothUseCase
import cz.ixnenia.android.my2nApi.uc.DeleteCallLogEntriesHandler
import cz.ixnenia.android.my2nApi.uc.DeleteCallLogEntriesUseCase
import cz.ixnenia.android.my2nApi.uc.GetCallLogEntryByIdHandler
import cz.ixnenia.android.my2nApi.uc.GetCallLogEntryByIdUseCase
import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoHandler
import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.GetMostRecentContactSnapshotHandler
import cz.ixnenia.android.my2nApi.uc.GetMostRecentContactSnapshotUseCase
import cz.ixnenia.android.my2nApi.uc.GetOnlineAccessListHandler
import cz.ixnenia.android.my2nApi.uc.GetOnlineAccessListUseCase
import cz.ixnenia.android.my2nApi.uc.GetSipUserPhonebookInfoHandler
import cz.ixnenia.android.my2nApi.uc.GetSipUserPhonebookInfoUseCase
import cz.ixnenia.android.my2nApi.uc.GetUserOnlineAccessByApiIdHandler
import cz.ixnenia.android.my2nApi.uc.GetUserOnlineAccessByApiIdUseCase
import cz.ixnenia.android.my2nApi.uc.HasMy2nUserAnyDevicesObservableHandler
import cz.ixnenia.android.my2nApi.uc.HasMy2nUserAnyDevicesObservableUseCase
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateAnonymousDeviceUserHandler
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateAnonymousDeviceUserUseCase
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateMy2nUserHandler
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateSipUserHandler
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateSipUserUseCase
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInHandler
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInUseCase
import cz.ixnenia.android.my2nApi.uc.My2nUserSdkUseCaseAggregator
import cz.ixnenia.android.my2nApi.uc.OnlineAccessAuthIdChangedHandler
import cz.ixnenia.android.my2nApi.uc.OnlineAccessAuthIdChangedUseCase
import cz.ixnenia.android.my2nApi.uc.ProdMy2nUserUseCaseAggregator
import cz.ixnenia.android.my2nApi.uc.RegisterNewDeviceToProxyUseCase
import cz.ixnenia.android.my2nApi.uc.RemoveAllBluetoothAccessesOfUserHandler
import cz.ixnenia.android.my2nApi.uc.RemoveAllBluetoothAccessesOfUserUseCase
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoHandler
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase
import cz.ixnenia.android.my2nApi.uc.SaveNewBluetoothAccessStateHandler
import cz.ixnenia.android.my2nApi.uc.SaveNewBluetoothAccessStateUseCase
import cz.ixnenia.android.my2nApi.uc.SelectDeviceOfMy2nUserHandler
import cz.ixnenia.android.my2nApi.uc.SelectDeviceOfMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.SetHasMy2nUserAnyDevicesHandler
import cz.ixnenia.android.my2nApi.uc.SetHasMy2nUserAnyDevicesUseCase
import cz.ixnenia.android.my2nApi.uc.UnregisterFromProxyUseCase
import cz.ixnenia.android.my2nApi.uc.UpdateBluetoothSitesHandler
import cz.ixnenia.android.my2nApi.uc.UpdateBluetoothSitesUseCase
import cz.ixnenia.android.my2nApi.uc.UpdateMy2nUserDataHandler
import cz.ixnenia.android.my2nApi.uc.UpdateMy2nUserDataUseCase
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookHandler
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.UpdateSelectedDeviceOfMy2nUserHandler
import cz.ixnenia.android.my2nApi.uc.UpdateSelectedDeviceOfMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.AcknowledgeNotificationHandler
import cz.ixnenia.android.my2nApi.uc.notifications.AcknowledgeNotificationUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.DeleteNotificationAcknowledgementsHandler
import cz.ixnenia.android.my2nApi.uc.notifications.DeleteNotificationAcknowledgementsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ClearSelectedDeviceOfMy2nUserHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.ClearSelectedDeviceOfMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfAnonymousDeviceUserObservableHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfAnonymousDeviceUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfSipUserObservableHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfSipUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetMostCalledContactIdsHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetMostCalledContactIdsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserObservableHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserObservableUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDeviceCallLogHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDeviceCallLogUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDevicePhonebookHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDevicePhonebookUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.device.UpdateDeviceNotificationIdHandler
import cz.ixnenia.android.my2nApi.uc.notifications.device.UpdateDeviceNotificationIdUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearAnonymousDeviceUserNotificationSubscriptionIdInDbHandler
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearMy2nUserNotificationSubscriptionIdInDbHandler
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearMy2nUserNotificationSubscriptionIdInDbUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearSipUserNotificationSubscriptionIdInDbHandler
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearSipUserNotificationSubscriptionIdInDbUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.SubscribeToUserNotificationsHandler
import cz.ixnenia.android.my2nApi.uc.notifications.user.SubscribeToUserNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.UnsubscribeFromUserNotificationsHandler
import cz.ixnenia.android.my2nApi.uc.notifications.user.UnsubscribeFromUserNotificationsUseCase
import cz.ixnenia.android.my2nApi.uc.notifications.user.UpdateMy2nUserNotificationIdHandler
import cz.ixnenia.android.my2nApi.uc.notifications.user.UpdateMy2nUserNotificationIdUseCase
import cz.ixnenia.android.my2nbase.api.ApiLogger
import cz.ixnenia.android.my2nbase.di.My2nBaseModule
import cz.ixnenia.android.my2nbase.firebase.FirebaseTokenManager
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.usermy2n.My2nManager
import cz.ixnenia.android.usermy2n.di.My2nUserModule
import cz.ixnenia.android.usersip.network.SipManager
import cz.ixnenia.android.usersip.network.di.SipUserModule

import dagger.Module
import dagger.Provides

import javax.inject.Provider
import javax.inject.Singleton

/**
 * Types requested below but not built in this class, such as My2nManager, SipManager, ApiLogger
 * and the repositories, must be bound in one of these included modules or elsewhere in the same
 * component. An unbound type fails the Dagger build at compile time rather than at run time.
 */
@Module(includes = [
    My2nUserModule::class,
    SipUserModule::class,
    My2nBaseModule::class
])
/**
 * Because the constructor takes arguments, Dagger cannot create this module itself: the component
 * has to be handed a ready instance, and these values stay fixed for every object the component
 * builds. The two Provider parameters are passed on unresolved, so each receiving aggregator or
 * flow obtains the proxy use case only when it calls get(), not while the graph is being built.
 */
class My2nApiDaggerModule(
    private val context: Context,
    private val defaultApiUrl: String,
    private val appName: String,
    private val appVersionName: String,
    private val appVersionCode: Int,
    private val enableSips: Boolean,
    private val enableSrtp: Boolean,
    private val firebaseTokenManager: FirebaseTokenManager,
    private val unregisterFromProxyUseCase: Provider<UnregisterFromProxyUseCase>,
    private val registerNewDeviceToProxyUseCase: Provider<RegisterNewDeviceToProxyUseCase>,
    private val unifyLogger: UnifyLogger
) {

    /**
     * Builds the single CertificateManager for the component. ProductionUserFactory receives it
     * through provideUserFactory, so every factory instance shares this one object even though the
     * factory binding itself is unscoped.
     */
    @Provides
    @Singleton
    internal fun provideCertificateManager(apiLogger: ApiLogger): CertificateManager {
        return CertificateManagerInternal(apiLogger)
    }

    /**
     * Dagger binds by return type, so this method supplies AcknowledgeNotificationUseCase whatever
     * its name says. It needs the DeleteNotificationAcknowledgementsUseCase singleton from
     * provideDeleteNotificationAcknowledgementsUseCase, which Dagger therefore constructs first.
     */
    @Provides
    @Singleton
    fun provideConfirmNotificationUseCase(my2nManager: My2nManager, deleteNotificationAcknowledgementsUseCase: DeleteNotificationAcknowledgementsUseCase): AcknowledgeNotificationUseCase {
        return AcknowledgeNotificationHandler(my2nManager, deleteNotificationAcknowledgementsUseCase, unifyLogger)
    }

    /**
     * The user-level and device-level subscribe handlers take the same four inputs: the
     * FirebaseTokenManager from the constructor, the graph's My2nManager, appName and
     * appVersionName.
     */
    @Provides
    @Singleton
    fun provideSubscribeToUserNotificationsUseCase(my2nManager: My2nManager): SubscribeToUserNotificationsUseCase {
        // appName and appVersionName are both String, so swapping these two positional arguments
        // would still compile. Keep their order matching the handler's constructor, here and in
        // the device variant below.
        return SubscribeToUserNotificationsHandler(firebaseTokenManager, my2nManager, appName, appVersionName)
    }

    @Provides
    @Singleton
    fun provideUnsubscribeFromUserNotificationsUseCase(my2nManager: My2nManager): UnsubscribeFromUserNotificationsUseCase {
        return UnsubscribeFromUserNotificationsHandler(my2nManager)
    }

    /**
     * This singleton is shared by the UserFactory, the SIP and anonymous aggregators, and the SIP
     * and anonymous login flows, so any state it holds is seen by all of them.
     */
    @Provides
    @Singleton
    fun provideSubscribeToDeviceNotificationsUseCase(my2nManager: My2nManager): SubscribeToDeviceNotificationsUseCase {
        return SubscribeToDeviceNotificationsHandler(firebaseTokenManager, my2nManager, appName, appVersionName)
    }

    /**
     * The method name ends in Handler, but the binding is to the
     * UnsubscribeFromDeviceNotificationsUseCase interface. That interface is what the user factory
     * and both device-user aggregators request.
     */
    @Provides
    @Singleton
    fun provideUnsubscribeFromDeviceNotificationsHandler(my2nManager: My2nManager): UnsubscribeFromDeviceNotificationsUseCase {
        return UnsubscribeFromDeviceNotificationsHandler(my2nManager)
    }

    /**
     * One of three unscoped bindings in this class. Each injection point gets its own
     * ProductionUserFactory, so the three insert-or-update user handlers each hold a separate
     * factory. All the use cases and aggregators passed into those factories are still shared
     * singletons.
     */
    @Provides
    internal fun provideUserFactory(
        my2nManager: My2nManager,
        sipManager: SipManager,
        certificateManager: CertificateManager,
        subscribeToUserNotificationsUseCase: SubscribeToUserNotificationsUseCase,
        subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
        unsubscribeFromUserNotificationsUseCase: UnsubscribeFromUserNotificationsUseCase,
        unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
        getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase,
        sipUserUseCaseAggregator: SipUserUseCaseAggregator,
        my2nUserSdkUseCaseAggregator: My2nUserSdkUseCaseAggregator,
        anonymousDeviceUserUseCaseAggregator: AnonymousDeviceUserUseCaseAggregator,
        getDeviceOfSipUserObservableUseCase: GetDeviceOfSipUserObservableUseCase,
        getDeviceOfAnonymousDeviceUserObservableUseCase: GetDeviceOfAnonymousDeviceUserObservableUseCase,
        getSelectedDeviceOfMy2nUserObservableUseCase: GetSelectedDeviceOfMy2nUserObservableUseCase,
        hasMy2nUserAnyDevicesObservableUseCase: HasMy2nUserAnyDevicesObservableUseCase): UserFactory {
        // Arguments are positional and in a different order from the parameter list above.
        // enableSips and enableSrtp are both Boolean, so swapping the two flags would compile
        // silently; check any reorder against the factory's constructor.
        return ProductionUserFactory(
            appVersionName,
            appVersionCode,
            my2nManager,
            sipManager,
            certificateManager,
            enableSips,
            enableSrtp,
            unsubscribeFromDeviceNotificationsUseCase,
            subscribeToUserNotificationsUseCase,
            subscribeToDeviceNotificationsUseCase,
            unsubscribeFromUserNotificationsUseCase,
            getSelectedDeviceOfMy2nUserObservableUseCase,
            getDeviceOfSipUserObservableUseCase,
            getDeviceOfAnonymousDeviceUserObservableUseCase,
            hasMy2nUserAnyDevicesObservableUseCase,
            getDevicePhonebookInfoUseCase,
            sipUserUseCaseAggregator,
            anonymousDeviceUserUseCaseAggregator,
            my2nUserSdkUseCaseAggregator,
            unifyLogger
        )
    }

    /**
     * Built directly from the module's context and the graph's ApiLogger. As a singleton, it is
     * the one instance that ProdOpenApiRepository wraps.
     */
    @Provides
    @Singleton
    fun provideOpenApiProvider(apiLogger: ApiLogger): OpenApiProvider {
        return OpenApiProvider(context, apiLogger)
    }

    /**
     * Bound to the OpenApiRepository interface and shared by both phonebook-info use cases. Those
     * use cases reach OpenApiProvider only through this repository.
     */
    @Provides
    @Singleton
    fun provideOpenApiRepository(openApiProvider: OpenApiProvider): OpenApiRepository {
        return ProdOpenApiRepository(context, openApiProvider, unifyLogger)
    }

    /**
     * The SIP variant reads through SipManager, while provideGetDevicePhonebookInfoUseCase uses
     * My2nManager. Both go through the same OpenApiRepository singleton, and only the SIP one
     * receives unifyLogger.
     */
    @Provides
    @Singleton
    fun provideGetSipUserPhonebookInfoUseCase(sipManager: SipManager, openApiRepository: OpenApiRepository): GetSipUserPhonebookInfoUseCase {
        return GetSipUserPhonebookInfoHandler(sipManager, openApiRepository, unifyLogger)
    }

    @Provides
    @Singleton
    fun provideGetDevicePhonebookInfoUseCase(my2nManager: My2nManager, openApiRepository: OpenApiRepository): GetDevicePhonebookInfoUseCase {
        return GetDevicePhonebookInfoHandler(my2nManager, openApiRepository)
    }

    /**
     * Shared by all three aggregators, so the SIP, anonymous device and My2n user paths query
     * CallLogRepository through one handler instance.
     */
    @Provides
    @Singleton
    fun provideGetMostCalledContactIdsUseCase(callLogRepository: CallLogRepository): GetMostCalledContactIdsUseCase {
        return GetMostCalledContactIdsHandler(callLogRepository)
    }

    /**
     * Builds the aggregator for SIP users. It mirrors provideAnonymousUserUseCaseAggregator except
     * for two inputs: the subscription-clearing use case, and the phonebook-info source, which is
     * SIP here instead of device.
     */
    @Provides
    @Singleton
    internal fun provideSipUserUseCaseAggregator(
        observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase,
        observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase,
        updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase,
        clearSipUserNotificationSubscriptionIdInDbUseCase: ClearSipUserNotificationSubscriptionIdInDbUseCase,
        subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
        unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
        getSipUserPhonebookInfoUseCase: GetSipUserPhonebookInfoUseCase,
        getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase): SipUserUseCaseAggregator {
        // unregisterFromProxyUseCase is the constructor's Provider, not a graph binding. It is
        // handed over as a Provider and resolved later by the aggregator, as in the other two
        // aggregators.
        return ProdSipUserUseCaseAggregator(
            observeDevicePhonebookUseCase,
            observeDeviceCallLogUseCase,
            getMostCalledContactIdsUseCase,
            updateDeviceNotificationIdUseCase,
            clearSipUserNotificationSubscriptionIdInDbUseCase,
            unregisterFromProxyUseCase,
            subscribeToDeviceNotificationsUseCase,
            unsubscribeFromDeviceNotificationsUseCase,
            getSipUserPhonebookInfoUseCase
        )
    }

    /**
     * Aggregator for anonymous device users. Apart from its own clear-subscription use case, it
     * takes GetDevicePhonebookInfoUseCase, the same My2nManager-backed instance that the
     * UserFactory and the anonymous login flow receive.
     */
    @Provides
    @Singleton
    fun provideAnonymousUserUseCaseAggregator(
        observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase,
        observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase,
        updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase,
        clearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase: ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase,
        subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
        unsubscribeFromDeviceNotificationsUseCase: UnsubscribeFromDeviceNotificationsUseCase,
        getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase,
        getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase): AnonymousDeviceUserUseCaseAggregator {
        return ProdAnonymousDeviceUserUseCaseAggregator(
            observeDevicePhonebookUseCase,
            observeDeviceCallLogUseCase,
            getMostCalledContactIdsUseCase,
            updateDeviceNotificationIdUseCase,
            clearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase,
            unregisterFromProxyUseCase,
            subscribeToDeviceNotificationsUseCase,
            unsubscribeFromDeviceNotificationsUseCase,
            getDevicePhonebookInfoUseCase
        )
    }

    /**
     * Largest aggregator, for My2n users. It combines certificate, device-selection,
     * notification-id, call-log, phonebook and Bluetooth or online-access use cases, plus both
     * proxy Providers from the constructor.
     */
    @Provides
    @Singleton
    internal fun provideMy2nUserUseCaseAggregator(
        saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase,
        setHasMy2nUserAnyDevicesUseCase: SetHasMy2nUserAnyDevicesUseCase,
        updateMy2nUserDataUseCase: UpdateMy2nUserDataUseCase,
        updateBluetoothSitesUseCase: UpdateBluetoothSitesUseCase,
        activateBluetoothUseCase: ActivateBluetoothUseCase,
        getOnlineAccessListUseCase: GetOnlineAccessListUseCase,
        deactivateBluetoothUseCase: DeactivateBluetoothUseCase,
        updateSelectedDeviceOfMy2nUserUseCase: UpdateSelectedDeviceOfMy2nUserUseCase,
        clearSelectedDeviceOfMy2nUserUseCase: ClearSelectedDeviceOfMy2nUserUseCase,
        clearMy2nUserNotificationSubscriptionIdInDbUseCase: ClearMy2nUserNotificationSubscriptionIdInDbUseCase,
        updateDeviceNotificationIdUseCase: UpdateDeviceNotificationIdUseCase,
        updateMy2nUserNotificationIdUseCase: UpdateMy2nUserNotificationIdUseCase,
        observeDeviceCallLogUseCase: ObserveDeviceCallLogUseCase,
        observeDevicePhonebookUseCase: ObserveDevicePhonebookUseCase,
        onlineAccessAuthIdChangedUseCase: OnlineAccessAuthIdChangedUseCase,
        removeAllBluetoothAccessesOfUserUseCase: RemoveAllBluetoothAccessesOfUserUseCase,
        getUserOnlineAccessByApiIdUseCase: GetUserOnlineAccessByApiIdUseCase,
        getMostCalledContactIdsUseCase: GetMostCalledContactIdsUseCase): My2nUserSdkUseCaseAggregator {
        // All twenty arguments are positional. registerNewDeviceToProxyUseCase leads the list and
        // unregisterFromProxyUseCase is fourth, interleaved with graph bindings, so any reorder
        // must follow the aggregator's constructor exactly.
        return ProdMy2nUserUseCaseAggregator(
            registerNewDeviceToProxyUseCase,
            saveCertificatesInfoUseCase,
            setHasMy2nUserAnyDevicesUseCase,
            unregisterFromProxyUseCase,
            updateMy2nUserDataUseCase,
            updateSelectedDeviceOfMy2nUserUseCase,
            clearSelectedDeviceOfMy2nUserUseCase,
            clearMy2nUserNotificationSubscriptionIdInDbUseCase,
            updateDeviceNotificationIdUseCase,
            updateMy2nUserNotificationIdUseCase,
            observeDeviceCallLogUseCase,
            getMostCalledContactIdsUseCase,
            observeDevicePhonebookUseCase,
            updateBluetoothSitesUseCase,
            activateBluetoothUseCase,
            deactivateBluetoothUseCase,
            getOnlineAccessListUseCase,
            getUserOnlineAccessByApiIdUseCase,
            onlineAccessAuthIdChangedUseCase,
            removeAllBluetoothAccessesOfUserUseCase
        )
    }

    /**
     * Bound to UpdateMy2nUserNotificationIdUseCase despite the shorter method name. Within this
     * class, only the My2n aggregator receives it.
     */
    @Provides
    @Singleton
    fun provideUpdateUserNotificationIdUseCase(userRepository: UserRepository): UpdateMy2nUserNotificationIdUseCase {
        return UpdateMy2nUserNotificationIdHandler(userRepository)
    }

    /**
     * Returns the My2n-user clear-subscription handler. It sits beside the SIP and anonymous
     * variants further down, and all three are built over the same UserRepository.
     */
    @Provides
    @Singleton
    fun provideClearUserNotificationSubscriptionIdInDbUseCase(userRepository: UserRepository): ClearMy2nUserNotificationSubscriptionIdInDbUseCase {
        return ClearMy2nUserNotificationSubscriptionIdInDbHandler(userRepository)
    }

    /**
     * Clearing and updating the My2n user's selected device are separate singletons over the same
     * DeviceRepository. Within this class, both go only into the My2n aggregator.
     */
    @Provides
    @Singleton
    fun provideClearSelectedDeviceOfMy2nUserUseCase(deviceRepository: DeviceRepository): ClearSelectedDeviceOfMy2nUserUseCase {
        return ClearSelectedDeviceOfMy2nUserHandler(deviceRepository, unifyLogger)
    }

    @Provides
    @Singleton
    fun provideUpdateSelectedDeviceOfMy2nUserUseCase(deviceRepository: DeviceRepository): UpdateSelectedDeviceOfMy2nUserUseCase {
        return UpdateSelectedDeviceOfMy2nUserHandler(deviceRepository)
    }

    /**
     * Composes two other use cases rather than repositories, so Dagger builds those two first.
     * UpdatePhonebookUseCase is also shared with the SIP and anonymous login flows.
     */
    @Provides
    @Singleton
    fun provideUpdateMy2nUserDataUseCase(
        updatePhonebookUseCase: UpdatePhonebookUseCase,
        selectDeviceOfMy2nUserUseCase: SelectDeviceOfMy2nUserUseCase): UpdateMy2nUserDataUseCase {
        return UpdateMy2nUserDataHandler(updatePhonebookUseCase, selectDeviceOfMy2nUserUseCase, unifyLogger)
    }

    /**
     * Unscoped, like the comparison binding below, so each request creates a new handler. The only
     * request in this class comes from the singleton UpdateBluetoothSitesHandler, which therefore
     * keeps a single instance.
     */
    @Provides
    fun provideSaveNewBluetoothAccessStateUseCase(
        siteRepository: SiteRepository,
        locationRepository: LocationRepository): SaveNewBluetoothAccessStateUseCase {
        return SaveNewBluetoothAccessStateHandler(siteRepository, locationRepository)
    }

    /**
     * Takes no dependencies. Dagger calls this method whenever the type is needed.
     */
    @Provides
    fun provideCompareSavedAndUpdatedBluetoothAccessStateUseCase(): CompareSavedAndUpdatedBluetoothAccessStateUseCase {
        return CompareSavedAndUpdatedBluetoothAccessStateHandler()
    }

    /**
     * UpdateBluetoothSitesHandler combines the site store, My2nManager and the compare and save
     * use cases. It is also handed to the My2n login flow, so the login path and the My2n
     * aggregator share this one instance.
     */
    @Provides
    @Singleton
    fun provideUpdateBluetoothSitesUseCase(
        siteRepository: SiteRepository,
        my2nManager: My2nManager,
        compareSavedAndUpdatedBluetoothAccessStateUseCase: CompareSavedAndUpdatedBluetoothAccessStateUseCase,
        saveNewBluetoothAccessStateUseCase: SaveNewBluetoothAccessStateUseCase
    ): UpdateBluetoothSitesUseCase {
        return UpdateBluetoothSitesHandler(
            siteRepository,
            my2nManager,
            unifyLogger,
            compareSavedAndUpdatedBluetoothAccessStateUseCase,
            saveNewBluetoothAccessStateUseCase
        )
    }

    /**
     * Activation and deactivation take the same three inputs, the manager plus the site and
     * location repositories, and are separate singletons.
     */
    @Provides
    @Singleton
    fun provideActivateBluetoothUseCase(
        my2nManager: My2nManager,
        siteRepository: SiteRepository,
        locationRepository: LocationRepository): ActivateBluetoothUseCase {
        return ActivateBluetoothHandler(my2nManager, siteRepository, locationRepository)
    }

    /**
     * Depends on the DeactivateBluetoothUseCase singleton rather than on My2nManager directly. The
     * same deactivation handler therefore serves both this use case and the My2n aggregator.
     */
    @Provides
    @Singleton
    fun provideRemoveAllBluetoothAccessesOfUserUseCase(
        siteRepository: SiteRepository,
        deactivateBluetoothUseCase: DeactivateBluetoothUseCase): RemoveAllBluetoothAccessesOfUserUseCase {
        return RemoveAllBluetoothAccessesOfUserHandler(siteRepository, deactivateBluetoothUseCase)
    }

    /**
     * Both online-access lookups, this one and the by-API-id one below, read only SiteRepository.
     */
    @Provides
    @Singleton
    fun provideGetOnlineAccessListUseCase(siteRepository: SiteRepository): GetOnlineAccessListUseCase {
        return GetOnlineAccessListHandler(siteRepository)
    }

    @Provides
    @Singleton
    fun provideGetOnlineAccessByApiIdUseCase(siteRepository: SiteRepository): GetUserOnlineAccessByApiIdUseCase {
        return GetUserOnlineAccessByApiIdHandler(siteRepository)
    }

    /**
     * Auth-id changes touch both the site and location repositories, like the Bluetooth save,
     * activate and deactivate handlers.
     */
    @Provides
    @Singleton
    fun provideOnlineAccessAuthIdChangedUseCase(
        siteRepository: SiteRepository,
        locationRepository: LocationRepository): OnlineAccessAuthIdChangedUseCase {
        return OnlineAccessAuthIdChangedHandler(siteRepository, locationRepository)
    }

    @Provides
    @Singleton
    fun provideDeactivateBluetoothUseCase(
        my2nManager: My2nManager,
        siteRepository: SiteRepository,
        locationRepository: LocationRepository): DeactivateBluetoothUseCase {
        return DeactivateBluetoothHandler(my2nManager, siteRepository, locationRepository)
    }

    /**
     * Within this class, this is requested only by UpdateMy2nUserDataHandler.
     */
    @Provides
    @Singleton
    fun provideSelectDeviceOfMy2nUserUseCase(deviceRepository: DeviceRepository): SelectDeviceOfMy2nUserUseCase{
        return SelectDeviceOfMy2nUserHandler(deviceRepository)
    }

    /**
     * One of the most widely shared handlers. UpdateMy2nUserDataHandler and the SIP and anonymous
     * login flows all receive this same instance, which is built on both DeviceRepository and
     * ContactRepository.
     */
    @Provides
    @Singleton
    fun provideUpdatePhonebookUseCase(deviceRepository: DeviceRepository, contactRepository: ContactRepository): UpdatePhonebookUseCase {
        return UpdatePhonebookHandler(deviceRepository, contactRepository, unifyLogger)
    }

    /**
     * Shared by the My2n aggregator and the SIP and anonymous login flows, all over the same
     * DeviceRepository.
     */
    @Provides
    @Singleton
    fun provideSaveCertificatesInfoUseCase(deviceRepository: DeviceRepository): SaveCertificatesInfoUseCase {
        return SaveCertificatesInfoHandler(deviceRepository, unifyLogger)
    }

    /**
     * Built on My2nUserRepository. The observable counterpart from
     * provideHasMy2nUserAnyDevicesObservableUseCase is built on the same repository and is handed
     * to the UserFactory, while this handler goes to the My2n aggregator.
     */
    @Provides
    @Singleton
    fun provideSetHasMy2nUserAnyDevicesUseCase(my2nUserRepository: My2nUserRepository): SetHasMy2nUserAnyDevicesUseCase {
        return SetHasMy2nUserAnyDevicesHandler(my2nUserRepository)
    }

    /**
     * The phonebook and call-log observe handlers both go into all three aggregators.
     */
    @Provides
    @Singleton
    fun provideObserveDevicePhonebookUseCase(deviceRepository: DeviceRepository): ObserveDevicePhonebookUseCase {
        return ObserveDevicePhonebookHandler(deviceRepository)
    }

    @Provides
    @Singleton
    fun provideObserveDeviceCallLogUseCase(callLogRepository: CallLogRepository): ObserveDeviceCallLogUseCase {
        return ObserveDeviceCallLogHandler(callLogRepository)
    }

    /**
     * This handler is built on UserRepository, not DeviceRepository. It is shared by all three
     * aggregators.
     */
    @Provides
    @Singleton
    fun provideUpdateDeviceNotificationIdUseCase(userRepository: UserRepository): UpdateDeviceNotificationIdUseCase {
        return UpdateDeviceNotificationIdHandler(userRepository)
    }

    /**
     * Each user kind has its own clear-subscription handler, all built on UserRepository. This SIP
     * one goes to the SIP aggregator, and the anonymous one below goes to the anonymous
     * aggregator.
     */
    @Provides
    @Singleton
    fun provideClearSipUserNotificationSubscriptionIdInDbUseCase(userRepository: UserRepository): ClearSipUserNotificationSubscriptionIdInDbUseCase {
        return ClearSipUserNotificationSubscriptionIdInDbHandler(userRepository)
    }

    @Provides
    @Singleton
    fun provideClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase(userRepository: UserRepository): ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase {
        return ClearAnonymousDeviceUserNotificationSubscriptionIdInDbHandler(userRepository)
    }

    /**
     * Within this class, the only consumer is the acknowledge handler from
     * provideConfirmNotificationUseCase.
     */
    @Provides
    @Singleton
    fun provideDeleteNotificationAcknowledgementsUseCase(notificationRepository: NotificationRepository): DeleteNotificationAcknowledgementsUseCase {
        return DeleteNotificationAcknowledgementsHandler(notificationRepository)
    }

    /**
     * The call-log delete and clear handlers are separate singletons built on the same
     * CallLogRepository.
     */
    @Provides
    @Singleton
    fun provideDeleteCallLogEntriesUseCase(callLogRepository: CallLogRepository): DeleteCallLogEntriesUseCase{
        return DeleteCallLogEntriesHandler(callLogRepository)
    }

    @Provides
    @Singleton
    fun provideClearCallLogUseCase(callLogRepository: CallLogRepository): ClearCallLogUseCase{
        return ClearCallLogHandler(callLogRepository)
    }

    /**
     * The three device-observable handlers share one shape: device and debug repositories plus
     * unifyLogger. Each is injected into the UserFactory, one per user kind.
     */
    @Provides
    @Singleton
    fun provideGetDeviceOfSipUserObservableUseCase(deviceRepository: DeviceRepository, debugRepository: DebugRepository): GetDeviceOfSipUserObservableUseCase{
        return GetDeviceOfSipUserObservableHandler(deviceRepository, debugRepository, unifyLogger)
    }

    @Provides
    @Singleton
    fun provideGetDeviceOfAnonymousDeviceUserObservableUseCase(deviceRepository: DeviceRepository, debugRepository: DebugRepository): GetDeviceOfAnonymousDeviceUserObservableUseCase{
        return GetDeviceOfAnonymousDeviceUserObservableHandler(deviceRepository, debugRepository, unifyLogger)
    }

    @Provides
    @Singleton
    fun provideGetSelectedDeviceOfMy2nUserObservableUseCase(deviceRepository: DeviceRepository, debugRepository: DebugRepository): GetSelectedDeviceOfMy2nUserObservableUseCase{
        return GetSelectedDeviceOfMy2nUserObservableHandler(deviceRepository, debugRepository, unifyLogger)
    }

    /**
     * Non-observable counterpart of the observable handler above. It takes only DeviceRepository
     * and no logger.
     */
    @Provides
    @Singleton
    fun provideGetSelectedDeviceOfMy2nUserUseCase(deviceRepository: DeviceRepository): GetSelectedDeviceOfMy2nUserUseCase {
        return GetSelectedDeviceOfMy2nUserHandler(deviceRepository)
    }

    @Provides
    @Singleton
    fun provideGetCallLogEntryByIdUseCase(callLogRepository: CallLogRepository): GetCallLogEntryByIdUseCase{
        return GetCallLogEntryByIdHandler(callLogRepository)
    }

    /**
     * Bound to GetMostRecentContactSnapshotUseCase; Dagger ignores the method name, which speaks
     * of a call log for a contact.
     */
    @Provides
    @Singleton
    fun provideGetCallLogForContactUseCase(callLogRepository: CallLogRepository): GetMostRecentContactSnapshotUseCase {
        return GetMostRecentContactSnapshotHandler(callLogRepository)
    }

    @Provides
    @Singleton
    fun provideHasMy2nUserAnyDevicesObservableUseCase(my2nUserRepository: My2nUserRepository): HasMy2nUserAnyDevicesObservableUseCase {
        return HasMy2nUserAnyDevicesObservableHandler(my2nUserRepository)
    }

    /**
     * The three insert-or-update handlers take the same inputs: the user and debug repositories, a
     * UserFactory, and the version code and name. Because provideUserFactory is unscoped, each
     * handler gets its own factory instance.
     */
    @Provides
    @Singleton
    fun provideInsertOrUpdateMy2nUserUseCase(
        userRepository: UserRepository,
        debugRepository: DebugRepository,
        userFactory: UserFactory): InsertOrUpdateMy2nUserUseCase {
        // appVersionCode is an Int and appVersionName a String, so the compiler checks their order
        // in all three handlers.
        return InsertOrUpdateMy2nUserHandler(userRepository, debugRepository, userFactory, appVersionCode, appVersionName)
    }

    @Provides
    @Singleton
    fun provideInsertOrUpdateSipUserUseCase(
        userRepository: UserRepository,
        debugRepository: DebugRepository,
        userFactory: UserFactory): InsertOrUpdateSipUserUseCase {
        return InsertOrUpdateSipUserHandler(userRepository, debugRepository, userFactory, appVersionCode, appVersionName)
    }

    @Provides
    @Singleton
    fun provideInsertOrUpdateAnonymousDeviceUserUseCase(
        userRepository: UserRepository,
        debugRepository: DebugRepository,
        userFactory: UserFactory): InsertOrUpdateAnonymousDeviceUserUseCase {
        return InsertOrUpdateAnonymousDeviceUserHandler(userRepository, debugRepository, userFactory, appVersionCode, appVersionName)
    }

    /**
     * My2n login flow, built from My2nManager, the My2n insert-or-update handler, the Bluetooth
     * site updater and the user-level subscription. Unlike the other two flows, it gets no proxy
     * Provider and no SIPS flag.
     */
    @Provides
    @Singleton
    fun provideMy2nUserLoginFlow(
        my2nManager: My2nManager,
        insertOrUpdateMy2nUserUseCase: InsertOrUpdateMy2nUserUseCase,
        updateBluetoothSitesUseCase: UpdateBluetoothSitesUseCase,
        subscribeToUserNotificationsUseCase: SubscribeToUserNotificationsUseCase
    ): My2nUserLoginFlow {
        return My2nUserLoginFlow(
            unifyLogger,
            my2nManager,
            insertOrUpdateMy2nUserUseCase,
            updateBluetoothSitesUseCase,
            subscribeToUserNotificationsUseCase
        )
    }

    /**
     * SIP login flow. It needs the registration Provider, enableSips and certificate saving, and
     * reads phonebook info through SipManager rather than My2nManager.
     */
    @Provides
    @Singleton
    fun provideSipUserLoginFlow(
        subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
        getSipUserPhonebookInfoUseCase: GetSipUserPhonebookInfoUseCase,
        sipManager: SipManager,
        updatePhonebookUseCase: UpdatePhonebookUseCase,
        saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase,
        insertOrUpdateSipUserUseCase: InsertOrUpdateSipUserUseCase
    ): SipUserLoginFlow {
        // enableSips is the only Boolean and registerNewDeviceToProxyUseCase the only Provider
        // argument, so the compiler checks their positions.
        return SipUserLoginFlow(
            unifyLogger,
            subscribeToDeviceNotificationsUseCase,
            getSipUserPhonebookInfoUseCase,
            sipManager,
            enableSips,
            insertOrUpdateSipUserUseCase,
            updatePhonebookUseCase,
            registerNewDeviceToProxyUseCase,
            saveCertificatesInfoUseCase
        )
    }

    /**
     * The parameter named insertOrUpdateAnonymousDeviceUserHandler holds the
     * InsertOrUpdateAnonymousDeviceUserUseCase binding; Dagger matches parameters by type, not
     * name.
     */
    @Provides
    @Singleton
    fun provideAnonymousDeviceUserLoginFlow(
        my2nManager: My2nManager,
        getDevicePhonebookInfoUseCase: GetDevicePhonebookInfoUseCase,
        subscribeToDeviceNotificationsUseCase: SubscribeToDeviceNotificationsUseCase,
        insertOrUpdateAnonymousDeviceUserHandler: InsertOrUpdateAnonymousDeviceUserUseCase,
        updatePhonebookUseCase: UpdatePhonebookUseCase,
        saveCertificatesInfoUseCase: SaveCertificatesInfoUseCase
    ): AnonymousDeviceUserLoginFlow {
        // Same parts as the SIP flow, but with My2nManager and the device phonebook-info use case.
        // Here enableSips comes last, while the SIP flow takes it fifth.
        return AnonymousDeviceUserLoginFlow(
            unifyLogger,
            my2nManager,
            getDevicePhonebookInfoUseCase,
            subscribeToDeviceNotificationsUseCase,
            insertOrUpdateAnonymousDeviceUserHandler,
            updatePhonebookUseCase,
            registerNewDeviceToProxyUseCase,
            saveCertificatesInfoUseCase,
            enableSips
        )
    }

    /**
     * One sign-in check, built on UserRepository, shared by all three login adapters.
     */
    @Provides
    @Singleton
    fun provideIsUserSignedInUseCase(userRepository: UserRepository): IsUserSignedInUseCase {
        return IsUserSignedInHandler(userRepository)
    }

    /**
     * Each adapter pairs its login flow with the shared sign-in check, defaultApiUrl and
     * unifyLogger. Every user kind therefore starts from the same default API address given to the
     * module.
     */
    @Provides
    @Singleton
    fun provideSipUserLoginAdapter(sipUserLoginFlow: SipUserLoginFlow, isUserSignedInUseCase: IsUserSignedInUseCase): SipUserLoginAdapter {
        return SipUserLoginAdapter(sipUserLoginFlow, isUserSignedInUseCase, defaultApiUrl, unifyLogger)
    }

    @Provides
    @Singleton
    fun provideMy2nUserLoginAdapter(my2nUserLoginFlow: My2nUserLoginFlow, isUserSignedInUseCase: IsUserSignedInUseCase): My2NUserLoginAdapter {
        return My2NUserLoginAdapter(my2nUserLoginFlow, isUserSignedInUseCase, defaultApiUrl, unifyLogger)
    }

    @Provides
    @Singleton
    fun provideAnonymousDeviceUserLoginAdapter(anonymousDeviceUserLoginFlow: AnonymousDeviceUserLoginFlow, isUserSignedInUseCase: IsUserSignedInUseCase): AnonymousDeviceUserLoginAdapter {
        return AnonymousDeviceUserLoginAdapter(anonymousDeviceUserLoginFlow, isUserSignedInUseCase, defaultApiUrl, unifyLogger)
    }
}
