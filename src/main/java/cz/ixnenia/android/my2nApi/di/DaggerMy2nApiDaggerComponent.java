/*
 * Builds and wires the object graph behind ProductionMy2nApi. A Builder collects five modules, and
 * build() checks that all of them are present before handing them to My2nApiDaggerComponentImpl.
 * That constructor fills one Provider field per dependency, in dependency order, without creating
 * any of the objects those providers supply. Most providers are wrapped in DoubleCheck, so each
 * creates its object on the first get() and returns that same object afterwards; a few are left
 * unwrapped and ask their module again on every get(). Data flows from the DataStoreModule
 * database through DAOs and local repositories, and from the network providers through My2nManager
 * and SipManager. Both paths feed use cases, aggregators, login flows and adapters, which inject()
 * finally sets on a ProductionMy2nApi instance.
 */
package cz.ixnenia.android.my2nApi.di;

import com.nn.datastore.database.LibDatabase;
import com.nn.datastore.database.accessLog.AccessLogDao;
import com.nn.datastore.database.accessLog.repository.AccessLogRepository;
import com.nn.datastore.database.btDevice.BtDeviceDao;
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository;
import com.nn.datastore.database.calllog.dao.CallLogDao;
import com.nn.datastore.database.calllog.dao.DtmfEventDao;
import com.nn.datastore.database.calllog.repository.CallLogRepository;
import com.nn.datastore.database.contact.dao.ContactDao;
import com.nn.datastore.database.contact.dao.DtmfCodeDao;
import com.nn.datastore.database.contact.repository.ContactRepository;
import com.nn.datastore.database.debug.dao.DebugSettingsDao;
import com.nn.datastore.database.debug.repository.DebugRepository;
import com.nn.datastore.database.di.DataStoreModule;
import com.nn.datastore.database.di.DataStoreModule_ProvideAccessLogDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideAccessLogRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideAnonymousDeviceUserDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideAnonymousDeviceUserRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideBtDeviceDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideBtDeviceRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideCallLogDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideCallLogRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideContactDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideContactRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideDebugRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideDebugSettingsDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideDeviceDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideDeviceRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideDtmfCodeDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideDtmfEventDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideGeneralUserRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLegacyCallLogDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLegacyContactDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLegacyDataMigrationManager$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLegacyDtmfEventDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLegacySnapshotDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLocationDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideLocationRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideMy2nUserDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideMy2nUserRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideNotificationRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideProxyDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideProxyRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideRoomTransactionManager$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideSdkDatabaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideSipUserDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideSipUserRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideSiteDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideSiteRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideSnapshotDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideUserDao$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.di.DataStoreModule_ProvideUserRepository$datastore_0_0_1_releaseFactory;
import com.nn.datastore.database.legacy.dao.SnapshotDao;
import com.nn.datastore.database.location.LocationDao;
import com.nn.datastore.database.location.repository.LocationRepository;
import com.nn.datastore.database.manager.RoomTransactionManager;
import com.nn.datastore.database.notification.repository.NotificationRepository;
import com.nn.datastore.database.sipDevice.dao.DeviceDao;
import com.nn.datastore.database.sipDevice.dao.ProxyDao;
import com.nn.datastore.database.sipDevice.legacy.LegacyDataMigrationManager;
import com.nn.datastore.database.sipDevice.repository.DeviceRepository;
import com.nn.datastore.database.sipDevice.repository.ProxyRepository;
import com.nn.datastore.database.site.dao.SiteDao;
import com.nn.datastore.database.site.repository.SiteRepository;
import com.nn.datastore.database.user.UserRepository;
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserDao;
import com.nn.datastore.database.user.anonymous.AnonymousDeviceUserRepository;
import com.nn.datastore.database.user.general.GeneralUserDao;
import com.nn.datastore.database.user.general.GeneralUserRepository;
import com.nn.datastore.database.user.my2n.My2nUserDao;
import com.nn.datastore.database.user.my2n.My2nUserRepository;
import com.nn.datastore.database.user.sip.SipUserDao;
import com.nn.datastore.database.user.sip.SipUserRepository;

import cz.ixnenia.android.my2nApi.CertificateManager;
import cz.ixnenia.android.my2nApi.ProductionMy2nApi;
import cz.ixnenia.android.my2nApi.ProductionMy2nApi_MembersInjector;
import cz.ixnenia.android.my2nApi.login.adapter.AnonymousDeviceUserLoginAdapter;
import cz.ixnenia.android.my2nApi.login.adapter.My2NUserLoginAdapter;
import cz.ixnenia.android.my2nApi.login.adapter.SipUserLoginAdapter;
import cz.ixnenia.android.my2nApi.login.flow.AnonymousDeviceUserLoginFlow;
import cz.ixnenia.android.my2nApi.login.flow.My2nUserLoginFlow;
import cz.ixnenia.android.my2nApi.login.flow.SipUserLoginFlow;
import cz.ixnenia.android.my2nApi.my2n.AnonymousDeviceUserUseCaseAggregator;
import cz.ixnenia.android.my2nApi.my2n.SipUserUseCaseAggregator;
import cz.ixnenia.android.my2nApi.my2n.UserFactory;
import cz.ixnenia.android.my2nApi.network.OpenApiProvider;
import cz.ixnenia.android.my2nApi.repository.OpenApiRepository;
import cz.ixnenia.android.my2nApi.uc.ActivateBluetoothUseCase;
import cz.ixnenia.android.my2nApi.uc.ClearCallLogUseCase;
import cz.ixnenia.android.my2nApi.uc.CompareSavedAndUpdatedBluetoothAccessStateUseCase;
import cz.ixnenia.android.my2nApi.uc.DeactivateBluetoothUseCase;
import cz.ixnenia.android.my2nApi.uc.DeleteCallLogEntriesUseCase;
import cz.ixnenia.android.my2nApi.uc.GetCallLogEntryByIdUseCase;
import cz.ixnenia.android.my2nApi.uc.GetDevicePhonebookInfoUseCase;
import cz.ixnenia.android.my2nApi.uc.GetMostRecentContactSnapshotUseCase;
import cz.ixnenia.android.my2nApi.uc.GetOnlineAccessListUseCase;
import cz.ixnenia.android.my2nApi.uc.GetSipUserPhonebookInfoUseCase;
import cz.ixnenia.android.my2nApi.uc.GetUserOnlineAccessByApiIdUseCase;
import cz.ixnenia.android.my2nApi.uc.HasMy2nUserAnyDevicesObservableUseCase;
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateAnonymousDeviceUserUseCase;
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateMy2nUserUseCase;
import cz.ixnenia.android.my2nApi.uc.InsertOrUpdateSipUserUseCase;
import cz.ixnenia.android.my2nApi.uc.IsUserSignedInUseCase;
import cz.ixnenia.android.my2nApi.uc.My2nUserSdkUseCaseAggregator;
import cz.ixnenia.android.my2nApi.uc.OnlineAccessAuthIdChangedUseCase;
import cz.ixnenia.android.my2nApi.uc.RemoveAllBluetoothAccessesOfUserUseCase;
import cz.ixnenia.android.my2nApi.uc.SaveCertificatesInfoUseCase;
import cz.ixnenia.android.my2nApi.uc.SaveNewBluetoothAccessStateUseCase;
import cz.ixnenia.android.my2nApi.uc.SelectDeviceOfMy2nUserUseCase;
import cz.ixnenia.android.my2nApi.uc.SetHasMy2nUserAnyDevicesUseCase;
import cz.ixnenia.android.my2nApi.uc.UpdateBluetoothSitesUseCase;
import cz.ixnenia.android.my2nApi.uc.UpdateMy2nUserDataUseCase;
import cz.ixnenia.android.my2nApi.uc.UpdatePhonebookUseCase;
import cz.ixnenia.android.my2nApi.uc.UpdateSelectedDeviceOfMy2nUserUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.AcknowledgeNotificationUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.DeleteNotificationAcknowledgementsUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.ClearSelectedDeviceOfMy2nUserUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfAnonymousDeviceUserObservableUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetDeviceOfSipUserObservableUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetMostCalledContactIdsUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.GetSelectedDeviceOfMy2nUserObservableUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDeviceCallLogUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.ObserveDevicePhonebookUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.SubscribeToDeviceNotificationsUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.UnsubscribeFromDeviceNotificationsUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.device.UpdateDeviceNotificationIdUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearMy2nUserNotificationSubscriptionIdInDbUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.user.ClearSipUserNotificationSubscriptionIdInDbUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.user.SubscribeToUserNotificationsUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.user.UnsubscribeFromUserNotificationsUseCase;
import cz.ixnenia.android.my2nApi.uc.notifications.user.UpdateMy2nUserNotificationIdUseCase;
import cz.ixnenia.android.my2nbase.api.ApiLogger;
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor;
import cz.ixnenia.android.my2nbase.di.My2nBaseModule;
import cz.ixnenia.android.my2nbase.di.My2nBaseModule_ProvideApiLoggerFactory;
import cz.ixnenia.android.usermy2n.My2nManager;
import cz.ixnenia.android.usermy2n.di.My2nUserModule;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideApiErrorInterceptor$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideAuthenticationApiProviderFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideAuthenticationRepository$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideDeviceApiProvider$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideDeviceNotificationApiProviderFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideDeviceRepository$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideGetCurrentMy2nUserTokenUseCase$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideGetLatestSitesBtStateUseCase$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideM2nUserModuleUseCaseAggregator$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideMy2nManager$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideNotificationRepository$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideTemporaryPasswordApi$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideUpdateTokenOfMy2nUserUseCase$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideUserApiProvider$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideUserAuthenticator$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.di.My2nUserModule_ProvideUserRepository$userMy2n_0_0_1_releaseFactory;
import cz.ixnenia.android.usermy2n.network.authentication.AuthenticationApiProvider;
import cz.ixnenia.android.usermy2n.network.device.DeviceApiProvider;
import cz.ixnenia.android.usermy2n.network.device.DeviceNotificationApiProvider;
import cz.ixnenia.android.usermy2n.network.user.UserApiProvider;
import cz.ixnenia.android.usermy2n.network.user.UserAuthenticator;
import cz.ixnenia.android.usermy2n.network.user.password.TemporaryPasswordApiProvider;
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository;
import cz.ixnenia.android.usermy2n.repository.device.DeviceApiRepository;
import cz.ixnenia.android.usermy2n.repository.notification.NotificationApiRepository;
import cz.ixnenia.android.usermy2n.repository.user.UserApiRepository;
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserCredentialsUseCase;
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenUseCase;
import cz.ixnenia.android.usermy2n.uc.GetLatestSitesBtStateUseCase;
import cz.ixnenia.android.usermy2n.uc.My2nUserModuleUseCaseAggregator;
import cz.ixnenia.android.usermy2n.uc.UpdateTokenOfMy2nUserUseCase;
import cz.ixnenia.android.usersip.network.SipManager;
import cz.ixnenia.android.usersip.network.di.SipUserModule;
import cz.ixnenia.android.usersip.network.di.SipUserModule_ProvideSipManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds no state of its own. The private constructor stops anyone from instantiating it, so
 * builder() is the only way in. Each Builder produces its own component, with its own set of
 * DoubleCheck caches.
 */
public final class DaggerMy2nApiDaggerComponent {
  private DaggerMy2nApiDaggerComponent() {
  }

  /**
   * Returns a new, independent Builder on every call. Two components built from two builders keep
   * separate caches, so they share objects only if the modules themselves return shared instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the five module instances the graph is built from. A setter may be called again
   * before build() to replace a module; the last value passed wins.
   */
  public static final class Builder {
    /**
     * Each of the five module fields stays null until its setter runs, and build() treats any
     * field still null as a missing requirement.
     */
    private My2nApiDaggerModule my2nApiDaggerModule;

    private My2nUserModule my2nUserModule;

    private My2nBaseModule my2nBaseModule;

    private DataStoreModule dataStoreModule;

    private SipUserModule sipUserModule;

    private Builder() {
    }

    /**
     * Returns this so the calls chain, for example
     * builder().my2nApiDaggerModule(a).my2nUserModule(b) and so on up to build(). A null argument
     * throws NullPointerException here, at the call that passed it, rather than later inside
     * build().
     */
    public Builder my2nApiDaggerModule(My2nApiDaggerModule my2nApiDaggerModule) {
      this.my2nApiDaggerModule = Preconditions.checkNotNull(my2nApiDaggerModule);
      return this;
    }

    /**
     * My2nUserModule supplies the network side of the graph: the API providers, the network
     * repositories, the token and credential use cases, and My2nManager. Null is rejected
     * immediately, as in every setter.
     */
    public Builder my2nUserModule(My2nUserModule my2nUserModule) {
      this.my2nUserModule = Preconditions.checkNotNull(my2nUserModule);
      return this;
    }

    /**
     * Within this graph, My2nBaseModule supplies only the shared ApiLogger, but it is still a hard
     * requirement of build().
     */
    public Builder my2nBaseModule(My2nBaseModule my2nBaseModule) {
      this.my2nBaseModule = Preconditions.checkNotNull(my2nBaseModule);
      return this;
    }

    /**
     * DataStoreModule supplies the database, every DAO, the local repositories, the transaction
     * manager and the legacy migration manager.
     */
    public Builder dataStoreModule(DataStoreModule dataStoreModule) {
      this.dataStoreModule = Preconditions.checkNotNull(dataStoreModule);
      return this;
    }

    /**
     * Within this graph, SipUserModule supplies only SipManager, which needs nothing but the
     * shared logger.
     */
    public Builder sipUserModule(SipUserModule sipUserModule) {
      this.sipUserModule = Preconditions.checkNotNull(sipUserModule);
      return this;
    }

    /**
     * Checks the modules in a fixed order and throws at the first one still unset. With only the
     * SIP module missing, for example, the first four checks pass and the fifth throws, naming
     * SipUserModule. No module has a default, so all five setters must be called. On success the
     * modules go to the implementation, whose constructor only wires providers and creates none of
     * the objects they supply.
     */
    public My2nApiDaggerComponent build() {
      Preconditions.checkBuilderRequirement(my2nApiDaggerModule, My2nApiDaggerModule.class);
      Preconditions.checkBuilderRequirement(my2nUserModule, My2nUserModule.class);
      Preconditions.checkBuilderRequirement(my2nBaseModule, My2nBaseModule.class);
      Preconditions.checkBuilderRequirement(dataStoreModule, DataStoreModule.class);
      Preconditions.checkBuilderRequirement(sipUserModule, SipUserModule.class);
      return new My2nApiDaggerComponentImpl(my2nApiDaggerModule, my2nUserModule, my2nBaseModule, dataStoreModule, sipUserModule);
    }
  }

  /**
   * The only implementation of My2nApiDaggerComponent in this file. It keeps a Provider field for
   * each object in the graph. initialize and initialize2 assign these fields during construction,
   * and nothing here reassigns them, so inject can be called any number of times once the
   * constructor returns.
   */
  private static final class My2nApiDaggerComponentImpl implements My2nApiDaggerComponent {
    /**
     * Only this module outlives construction, because userFactory() calls its user-factory method
     * directly on every inject. The other four modules are used only while initialize and
     * initialize2 build their factories.
     */
    private final My2nApiDaggerModule my2nApiDaggerModule;

    private final My2nApiDaggerComponentImpl my2nApiDaggerComponentImpl = this;

    /**
     * Built from the shared database. It is passed to the SIP user, My2N user, anonymous user,
     * device, contact, local notification and proxy repositories. It is not passed to the general
     * user repository, the site repository or the call log repository.
     */
    private Provider<RoomTransactionManager> provideRoomTransactionManager$datastore_0_0_1_releaseProvider;

    /**
     * Root of the data-store side of the graph. Twenty DAO providers read it, and so do the
     * transaction manager and the local notification repository. Because it is wrapped in
     * DoubleCheck, all of them receive the same database object, created on the first get() of
     * whichever consumer is reached first.
     */
    private Provider<LibDatabase> provideSdkDatabaseProvider;

    /**
     * Holds GeneralUserDao even though the field says UserDao. The general, SIP, My2N and
     * anonymous user repositories and the local device repository all take it, so they all share
     * one DAO.
     */
    private Provider<GeneralUserDao> provideUserDao$datastore_0_0_1_releaseProvider;

    /**
     * Its only consumer in this graph is the combined local UserRepository.
     */
    private Provider<GeneralUserRepository> provideGeneralUserRepository$datastore_0_0_1_releaseProvider;

    private Provider<SipUserDao> provideSipUserDao$datastore_0_0_1_releaseProvider;

    private Provider<DeviceDao> provideDeviceDao$datastore_0_0_1_releaseProvider;

    private Provider<ProxyDao> provideProxyDao$datastore_0_0_1_releaseProvider;

    /**
     * Built from four DAOs (general user, SIP user, device and proxy) plus the transaction
     * manager.
     */
    private Provider<SipUserRepository> provideSipUserRepository$datastore_0_0_1_releaseProvider;

    private Provider<My2nUserDao> provideMy2nUserDao$datastore_0_0_1_releaseProvider;

    /**
     * Built from the general user DAO, the My2N user DAO and the transaction manager. Besides
     * feeding the combined UserRepository, it is read directly by SetHasMy2nUserAnyDevicesUseCase
     * and HasMy2nUserAnyDevicesObservableUseCase.
     */
    private Provider<My2nUserRepository> provideMy2nUserRepository$datastore_0_0_1_releaseProvider;

    private Provider<AnonymousDeviceUserDao> provideAnonymousDeviceUserDao$datastore_0_0_1_releaseProvider;

    /**
     * Takes the same inputs as the SIP user repository, except that the anonymous device user DAO
     * replaces the SIP user DAO.
     */
    private Provider<AnonymousDeviceUserRepository> provideAnonymousDeviceUserRepository$datastore_0_0_1_releaseProvider;

    /**
     * The credential, token and token-update providers here and below all read the local
     * UserRepository. They are bundled into My2nUserModuleUseCaseAggregator, which the network
     * authentication repository uses, so authentication reads and updates what the database
     * stores.
     */
    private Provider<GetCurrentMy2nUserCredentialsUseCase> provideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseProvider;

    private Provider<GetCurrentMy2nUserTokenUseCase> provideGetCurrentMy2nUserTokenUseCase$userMy2n_0_0_1_releaseProvider;

    /**
     * Local-database UserRepository that combines the general, SIP, My2N and anonymous
     * repositories. Do not confuse it with provideUserRepository$userMy2n_0_0_1_releaseProvider,
     * which holds the network-side UserApiRepository.
     */
    private Provider<UserRepository> provideUserRepository$datastore_0_0_1_releaseProvider;

    private Provider<UpdateTokenOfMy2nUserUseCase> provideUpdateTokenOfMy2nUserUseCase$userMy2n_0_0_1_releaseProvider;

    private Provider<My2nUserModuleUseCaseAggregator> provideM2nUserModuleUseCaseAggregator$userMy2n_0_0_1_releaseProvider;

    /**
     * One shared interceptor, given to the authentication, user, device notification and device
     * API providers. It is not given to the temporary password API, SipManager, CertificateManager
     * or the OpenApi provider.
     */
    private Provider<ApiErrorInterceptor> provideApiErrorInterceptor$userMy2n_0_0_1_releaseProvider;

    /**
     * One shared logger for every network-facing object built here: the authentication, user,
     * temporary password, device notification, device and OpenApi providers, plus SipManager and
     * CertificateManager.
     */
    private Provider<ApiLogger> provideApiLoggerProvider;

    /**
     * Takes only the interceptor and the logger, so it does not depend on the stored user data
     * that the authentication repository later combines it with.
     */
    private Provider<AuthenticationApiProvider> provideAuthenticationApiProvider;

    /**
     * Wraps the authentication repository and is then passed to the user API provider, which also
     * takes that same repository directly; both see one cached instance.
     */
    private Provider<UserAuthenticator> provideUserAuthenticator$userMy2n_0_0_1_releaseProvider;

    private Provider<AuthenticationApiRepository> provideAuthenticationRepository$userMy2n_0_0_1_releaseProvider;

    private Provider<UserApiProvider> provideUserApiProvider$userMy2n_0_0_1_releaseProvider;

    private Provider<TemporaryPasswordApiProvider> provideTemporaryPasswordApi$userMy2n_0_0_1_releaseProvider;

    /**
     * Network-side UserApiRepository, built from the user API provider and the temporary password
     * API. My2nManager and GetLatestSitesBtStateUseCase read it.
     */
    private Provider<UserApiRepository> provideUserRepository$userMy2n_0_0_1_releaseProvider;

    private Provider<DeviceNotificationApiProvider> provideDeviceNotificationApiProvider;

    /**
     * Network-side NotificationApiRepository, built from the device notification API provider and
     * the user API provider. It is distinct from the local NotificationRepository further down,
     * which is backed by the database.
     */
    private Provider<NotificationApiRepository> provideNotificationRepository$userMy2n_0_0_1_releaseProvider;

    private Provider<DeviceApiProvider> provideDeviceApiProvider$userMy2n_0_0_1_releaseProvider;

    /**
     * Network-side DeviceApiRepository, built from the device API provider only. The local
     * DeviceRepository field is a separate object from a different module.
     */
    private Provider<DeviceApiRepository> provideDeviceRepository$userMy2n_0_0_1_releaseProvider;

    private Provider<GetLatestSitesBtStateUseCase> provideGetLatestSitesBtStateUseCase$userMy2n_0_0_1_releaseProvider;

    /**
     * Central network object. In this graph it is read by the four notification subscribe and
     * unsubscribe use cases, GetDevicePhonebookInfoUseCase, the Bluetooth update, activate and
     * deactivate use cases, AcknowledgeNotificationUseCase, the My2N and anonymous login flows,
     * and the user factory. It is also injected directly into ProductionMy2nApi.
     */
    private Provider<My2nManager> provideMy2nManager$userMy2n_0_0_1_releaseProvider;

    /**
     * Built from the logger alone. It is read by GetSipUserPhonebookInfoUseCase, the SIP login
     * flow and the user factory.
     */
    private Provider<SipManager> provideSipManagerProvider;

    /**
     * Within this graph, only the user factory consumes it.
     */
    private Provider<CertificateManager> provideCertificateManager$my2nApi_0_0_1_releaseProvider;

    private Provider<SubscribeToUserNotificationsUseCase> provideSubscribeToUserNotificationsUseCaseProvider;

    private Provider<SubscribeToDeviceNotificationsUseCase> provideSubscribeToDeviceNotificationsUseCaseProvider;

    private Provider<UnsubscribeFromUserNotificationsUseCase> provideUnsubscribeFromUserNotificationsUseCaseProvider;

    /**
     * Despite the Handler in its name, this field holds UnsubscribeFromDeviceNotificationsUseCase.
     * That use case is shared by the SIP and anonymous aggregators and by the user factory.
     */
    private Provider<UnsubscribeFromDeviceNotificationsUseCase> provideUnsubscribeFromDeviceNotificationsHandlerProvider;

    private Provider<OpenApiProvider> provideOpenApiProvider;

    /**
     * One OpenApiRepository serves both phonebook info use cases, the one reached through
     * My2nManager and the one reached through SipManager.
     */
    private Provider<OpenApiRepository> provideOpenApiRepositoryProvider;

    private Provider<GetDevicePhonebookInfoUseCase> provideGetDevicePhonebookInfoUseCaseProvider;

    private Provider<ContactDao> provideContactDao$datastore_0_0_1_releaseProvider;

    private Provider<DtmfCodeDao> provideDtmfCodeDao$datastore_0_0_1_releaseProvider;

    /**
     * The legacy and current DAO packages both define CallLogDao, SnapshotDao, DtmfEventDao and
     * ContactDao, so one type of each pair is written fully qualified. Here the legacy call log
     * DAO is qualified, while the imported CallLogDao refers to the current one.
     */
    private Provider<com.nn.datastore.database.legacy.dao.CallLogDao> provideLegacyCallLogDao$datastore_0_0_1_releaseProvider;

    /**
     * The imported SnapshotDao is the legacy one, so this field is legacy. The current snapshot
     * DAO is the fully qualified field below.
     */
    private Provider<SnapshotDao> provideLegacySnapshotDao$datastore_0_0_1_releaseProvider;

    private Provider<com.nn.datastore.database.legacy.dao.DtmfEventDao> provideLegacyDtmfEventDao$datastore_0_0_1_releaseProvider;

    private Provider<com.nn.datastore.database.legacy.dao.ContactDao> provideLegacyContactDao$datastore_0_0_1_releaseProvider;

    /**
     * Current call log DAO. Its consumers are the call log repository, the debug repository and
     * the migration manager.
     */
    private Provider<CallLogDao> provideCallLogDao$datastore_0_0_1_releaseProvider;

    /**
     * Current snapshot DAO, written out in full because the simple name SnapshotDao is taken by
     * the legacy import.
     */
    private Provider<com.nn.datastore.database.calllog.dao.SnapshotDao> provideSnapshotDao$datastore_0_0_1_releaseProvider;

    private Provider<DtmfEventDao> provideDtmfEventDao$datastore_0_0_1_releaseProvider;

    /**
     * Receives all four legacy DAOs plus the four current ones, the sources and targets it moves
     * data between. Its only consumer here is the local DeviceRepository.
     */
    private Provider<LegacyDataMigrationManager> provideLegacyDataMigrationManager$datastore_0_0_1_releaseProvider;

    /**
     * Local DeviceRepository, distinct from the network DeviceApiRepository. Many use cases read
     * it: phonebook observe and update, certificate save, device selection, the three device
     * observables and the SIP user login path. It is also injected directly.
     */
    private Provider<DeviceRepository> provideDeviceRepository$datastore_0_0_1_releaseProvider;

    private Provider<ObserveDevicePhonebookUseCase> provideObserveDevicePhonebookUseCaseProvider;

    /**
     * Built from the current call log, DTMF event and snapshot DAOs. It is shared by the call log
     * observe and most-called use cases and by the four call log editing and query use cases.
     */
    private Provider<CallLogRepository> provideCallLogRepository$datastore_0_0_1_releaseProvider;

    private Provider<ObserveDeviceCallLogUseCase> provideObserveDeviceCallLogUseCaseProvider;

    private Provider<UpdateDeviceNotificationIdUseCase> provideUpdateDeviceNotificationIdUseCaseProvider;

    private Provider<ClearSipUserNotificationSubscriptionIdInDbUseCase> provideClearSipUserNotificationSubscriptionIdInDbUseCaseProvider;

    private Provider<GetSipUserPhonebookInfoUseCase> provideGetSipUserPhonebookInfoUseCaseProvider;

    private Provider<GetMostCalledContactIdsUseCase> provideGetMostCalledContactIdsUseCaseProvider;

    /**
     * Bundles eight device-level use cases for SIP users. Four of them (observe phonebook, observe
     * call log, update device notification id, most called contacts) are the same cached objects
     * used by the My2N and anonymous aggregators.
     */
    private Provider<SipUserUseCaseAggregator> provideSipUserUseCaseAggregatorProvider;

    private Provider<SaveCertificatesInfoUseCase> provideSaveCertificatesInfoUseCaseProvider;

    private Provider<SetHasMy2nUserAnyDevicesUseCase> provideSetHasMy2nUserAnyDevicesUseCaseProvider;

    /**
     * Built from the contact DAO and the transaction manager. It is read by UpdatePhonebookUseCase
     * and injected directly.
     */
    private Provider<ContactRepository> provideContactRepository$datastore_0_0_1_releaseProvider;

    private Provider<UpdatePhonebookUseCase> provideUpdatePhonebookUseCaseProvider;

    private Provider<SelectDeviceOfMy2nUserUseCase> provideSelectDeviceOfMy2nUserUseCaseProvider;

    private Provider<UpdateMy2nUserDataUseCase> provideUpdateMy2nUserDataUseCaseProvider;

    private Provider<SiteDao> provideSiteDao$datastore_0_0_1_releaseProvider;

    private Provider<SiteRepository> provideSiteRepository$datastore_0_0_1_releaseProvider;

    /**
     * Not wrapped in DoubleCheck, so every get() calls the module method again. Its module method
     * takes no inputs from the graph.
     */
    private Provider<CompareSavedAndUpdatedBluetoothAccessStateUseCase> provideCompareSavedAndUpdatedBluetoothAccessStateUseCaseProvider;

    private Provider<LocationDao> provideLocationDao$datastore_0_0_1_releaseProvider;

    private Provider<BtDeviceDao> provideBtDeviceDao$datastore_0_0_1_releaseProvider;

    private Provider<LocationRepository> provideLocationRepository$datastore_0_0_1_releaseProvider;

    /**
     * Also unwrapped, so each get() asks the module again. It is built from the site and location
     * repositories.
     */
    private Provider<SaveNewBluetoothAccessStateUseCase> provideSaveNewBluetoothAccessStateUseCaseProvider;

    private Provider<UpdateBluetoothSitesUseCase> provideUpdateBluetoothSitesUseCaseProvider;

    private Provider<ActivateBluetoothUseCase> provideActivateBluetoothUseCaseProvider;

    private Provider<GetOnlineAccessListUseCase> provideGetOnlineAccessListUseCaseProvider;

    private Provider<DeactivateBluetoothUseCase> provideDeactivateBluetoothUseCaseProvider;

    private Provider<UpdateSelectedDeviceOfMy2nUserUseCase> provideUpdateSelectedDeviceOfMy2nUserUseCaseProvider;

    private Provider<ClearSelectedDeviceOfMy2nUserUseCase> provideClearSelectedDeviceOfMy2nUserUseCaseProvider;

    /**
     * The field name says ClearUser, but it holds
     * ClearMy2nUserNotificationSubscriptionIdInDbUseCase.
     */
    private Provider<ClearMy2nUserNotificationSubscriptionIdInDbUseCase> provideClearUserNotificationSubscriptionIdInDbUseCaseProvider;

    /**
     * The field name says UpdateUser, but it holds UpdateMy2nUserNotificationIdUseCase.
     */
    private Provider<UpdateMy2nUserNotificationIdUseCase> provideUpdateUserNotificationIdUseCaseProvider;

    private Provider<OnlineAccessAuthIdChangedUseCase> provideOnlineAccessAuthIdChangedUseCaseProvider;

    private Provider<RemoveAllBluetoothAccessesOfUserUseCase> provideRemoveAllBluetoothAccessesOfUserUseCaseProvider;

    /**
     * Holds GetUserOnlineAccessByApiIdUseCase, built from the site repository alone.
     */
    private Provider<GetUserOnlineAccessByApiIdUseCase> provideGetOnlineAccessByApiIdUseCaseProvider;

    /**
     * Holds My2nUserSdkUseCaseAggregator, the largest bundle in the graph, with eighteen use
     * cases.
     */
    private Provider<My2nUserSdkUseCaseAggregator> provideMy2nUserUseCaseAggregatorProvider;

    private Provider<ClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCase> provideClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCaseProvider;

    private Provider<AnonymousDeviceUserUseCaseAggregator> provideAnonymousUserUseCaseAggregatorProvider;

    /**
     * Backs DebugRepository only.
     */
    private Provider<DebugSettingsDao> provideDebugSettingsDao$datastore_0_0_1_releaseProvider;

    private Provider<DebugRepository> provideDebugRepository$datastore_0_0_1_releaseProvider;

    private Provider<GetDeviceOfSipUserObservableUseCase> provideGetDeviceOfSipUserObservableUseCaseProvider;

    private Provider<GetDeviceOfAnonymousDeviceUserObservableUseCase> provideGetDeviceOfAnonymousDeviceUserObservableUseCaseProvider;

    private Provider<GetSelectedDeviceOfMy2nUserObservableUseCase> provideGetSelectedDeviceOfMy2nUserObservableUseCaseProvider;

    private Provider<HasMy2nUserAnyDevicesObservableUseCase> provideHasMy2nUserAnyDevicesObservableUseCaseProvider;

    private Provider<NotificationRepository> provideNotificationRepository$datastore_0_0_1_releaseProvider;

    private Provider<DeleteNotificationAcknowledgementsUseCase> provideDeleteNotificationAcknowledgementsUseCaseProvider;

    /**
     * Despite the Confirm in its name, this field holds AcknowledgeNotificationUseCase, and
     * ProductionMy2nApi receives it as that type.
     */
    private Provider<AcknowledgeNotificationUseCase> provideConfirmNotificationUseCaseProvider;

    private Provider<DeleteCallLogEntriesUseCase> provideDeleteCallLogEntriesUseCaseProvider;

    private Provider<ClearCallLogUseCase> provideClearCallLogUseCaseProvider;

    private Provider<GetCallLogEntryByIdUseCase> provideGetCallLogEntryByIdUseCaseProvider;

    /**
     * Despite its name, this field holds GetMostRecentContactSnapshotUseCase, built from the call
     * log repository.
     */
    private Provider<GetMostRecentContactSnapshotUseCase> provideGetCallLogForContactUseCaseProvider;

    private Provider<ProxyRepository> provideProxyRepository$datastore_0_0_1_releaseProvider;

    private Provider<BtDeviceRepository> provideBtDeviceRepository$datastore_0_0_1_releaseProvider;

    private Provider<AccessLogDao> provideAccessLogDao$datastore_0_0_1_releaseProvider;

    private Provider<AccessLogRepository> provideAccessLogRepository$datastore_0_0_1_releaseProvider;

    /**
     * Left unwrapped, so every get() runs the module's user-factory method again. Three
     * InsertOrUpdate use cases take this provider, and userFactory() bypasses it with its own
     * direct call.
     */
    private Provider<UserFactory> provideUserFactoryProvider;

    private Provider<InsertOrUpdateSipUserUseCase> provideInsertOrUpdateSipUserUseCaseProvider;

    private Provider<SipUserLoginFlow> provideSipUserLoginFlowProvider;

    /**
     * One cached sign-in check backed by the local UserRepository, shared by all three login
     * adapters.
     */
    private Provider<IsUserSignedInUseCase> provideIsUserSignedInUseCaseProvider;

    private Provider<SipUserLoginAdapter> provideSipUserLoginAdapterProvider;

    private Provider<InsertOrUpdateMy2nUserUseCase> provideInsertOrUpdateMy2nUserUseCaseProvider;

    private Provider<My2nUserLoginFlow> provideMy2nUserLoginFlowProvider;

    private Provider<My2NUserLoginAdapter> provideMy2nUserLoginAdapterProvider;

    private Provider<InsertOrUpdateAnonymousDeviceUserUseCase> provideInsertOrUpdateAnonymousDeviceUserUseCaseProvider;

    private Provider<AnonymousDeviceUserLoginFlow> provideAnonymousDeviceUserLoginFlowProvider;

    private Provider<AnonymousDeviceUserLoginAdapter> provideAnonymousDeviceUserLoginAdapterProvider;

    /**
     * Stores the API module first because userFactory() needs it later. initialize must run before
     * initialize2, because initialize2 passes providers that initialize assigns: My2nManager, the
     * My2N insert/update use case, the Bluetooth sites update, the debug repository and the user
     * factory. Reversed, those factories would capture fields that are still null.
     */
    private My2nApiDaggerComponentImpl(My2nApiDaggerModule my2nApiDaggerModuleParam,
        My2nUserModule my2nUserModuleParam, My2nBaseModule my2nBaseModuleParam,
        DataStoreModule dataStoreModuleParam, SipUserModule sipUserModuleParam) {
      this.my2nApiDaggerModule = my2nApiDaggerModuleParam;
      initialize(my2nApiDaggerModuleParam, my2nUserModuleParam, my2nBaseModuleParam, dataStoreModuleParam, sipUserModuleParam);
      initialize2(my2nApiDaggerModuleParam, my2nUserModuleParam, my2nBaseModuleParam, dataStoreModuleParam, sipUserModuleParam);

    }

    /**
     * Calls the module's user-factory method directly instead of going through
     * provideUserFactoryProvider. It passes the current object from fifteen providers, all of them
     * DoubleCheck-wrapped, so the arguments are the component-wide cached instances. The method
     * runs again on every call, so each inject gets its own module call. Calling these fifteen
     * get()s also forces their whole dependency chains into existence.
     */
    private UserFactory userFactory() {
      return My2nApiDaggerModule_ProvideUserFactoryFactory.provideUserFactory(my2nApiDaggerModule, provideMy2nManager$userMy2n_0_0_1_releaseProvider.get(), provideSipManagerProvider.get(), provideCertificateManager$my2nApi_0_0_1_releaseProvider.get(), provideSubscribeToUserNotificationsUseCaseProvider.get(), provideSubscribeToDeviceNotificationsUseCaseProvider.get(), provideUnsubscribeFromUserNotificationsUseCaseProvider.get(), provideUnsubscribeFromDeviceNotificationsHandlerProvider.get(), provideGetDevicePhonebookInfoUseCaseProvider.get(), provideSipUserUseCaseAggregatorProvider.get(), provideMy2nUserUseCaseAggregatorProvider.get(), provideAnonymousUserUseCaseAggregatorProvider.get(), provideGetDeviceOfSipUserObservableUseCaseProvider.get(), provideGetDeviceOfAnonymousDeviceUserObservableUseCaseProvider.get(), provideGetSelectedDeviceOfMy2nUserObservableUseCaseProvider.get(), provideHasMy2nUserAnyDevicesObservableUseCaseProvider.get());
    }

    /**
     * Assignment order follows the dependencies, not the order in which the fields are declared.
     * Each create() captures the Provider objects currently held in the fields it names, so a
     * field must be assigned before any line that passes it. DoubleCheck.provider wraps a factory
     * so that the first get() builds the object under a lock and later calls return the cached
     * one.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final My2nApiDaggerModule my2nApiDaggerModuleParam,
        final My2nUserModule my2nUserModuleParam, final My2nBaseModule my2nBaseModuleParam,
        final DataStoreModule dataStoreModuleParam, final SipUserModule sipUserModuleParam) {
      // The interceptor and the logger come first because four API providers and SipManager,
      // CertificateManager and the OpenApi provider read them.
      this.provideApiErrorInterceptor$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideApiErrorInterceptor$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam));
      this.provideApiLoggerProvider = DoubleCheck.provider(My2nBaseModule_ProvideApiLoggerFactory.create(my2nBaseModuleParam));
      this.provideAuthenticationApiProvider = DoubleCheck.provider(My2nUserModule_ProvideAuthenticationApiProviderFactory.create(my2nUserModuleParam, provideApiErrorInterceptor$userMy2n_0_0_1_releaseProvider, provideApiLoggerProvider));
      // The database factory takes nothing from the graph but the module, so the module must hold
      // whatever it needs to open the database.
      this.provideSdkDatabaseProvider = DoubleCheck.provider(DataStoreModule_ProvideSdkDatabaseFactory.create(dataStoreModuleParam));
      this.provideUserDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideUserDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideSipUserDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideSipUserDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideDeviceDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideDeviceDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideProxyDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideProxyDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      // Declared first among the fields but assigned here, after the four DAOs. It only has to
      // precede the SIP user repository on the next line, which is its first consumer.
      this.provideRoomTransactionManager$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideRoomTransactionManager$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideSipUserRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideSipUserRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideUserDao$datastore_0_0_1_releaseProvider, provideSipUserDao$datastore_0_0_1_releaseProvider, provideDeviceDao$datastore_0_0_1_releaseProvider, provideProxyDao$datastore_0_0_1_releaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      this.provideMy2nUserDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideMy2nUserDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideMy2nUserRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideMy2nUserRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideUserDao$datastore_0_0_1_releaseProvider, provideMy2nUserDao$datastore_0_0_1_releaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      this.provideAnonymousDeviceUserDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideAnonymousDeviceUserDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideAnonymousDeviceUserRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideAnonymousDeviceUserRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideUserDao$datastore_0_0_1_releaseProvider, provideAnonymousDeviceUserDao$datastore_0_0_1_releaseProvider, provideDeviceDao$datastore_0_0_1_releaseProvider, provideProxyDao$datastore_0_0_1_releaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      this.provideGeneralUserRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideGeneralUserRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideUserDao$datastore_0_0_1_releaseProvider));
      // Everything that reads or writes stored users goes through this combined repository: the
      // credential and token use cases, the notification id use cases, the sign-in check, the
      // three InsertOrUpdate use cases and ProductionMy2nApi.
      this.provideUserRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideUserRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideGeneralUserRepository$datastore_0_0_1_releaseProvider, provideSipUserRepository$datastore_0_0_1_releaseProvider, provideMy2nUserRepository$datastore_0_0_1_releaseProvider, provideAnonymousDeviceUserRepository$datastore_0_0_1_releaseProvider));
      this.provideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      this.provideGetCurrentMy2nUserTokenUseCase$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideGetCurrentMy2nUserTokenUseCase$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      this.provideUpdateTokenOfMy2nUserUseCase$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideUpdateTokenOfMy2nUserUseCase$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      // Bundles the credential, token and token-update use cases. The authentication repository
      // and My2nManager each take the same cached bundle.
      this.provideM2nUserModuleUseCaseAggregator$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideM2nUserModuleUseCaseAggregator$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideGetCurrentMy2nUserCredentialsUseCase$userMy2n_0_0_1_releaseProvider, provideGetCurrentMy2nUserTokenUseCase$userMy2n_0_0_1_releaseProvider, provideUpdateTokenOfMy2nUserUseCase$userMy2n_0_0_1_releaseProvider));
      // Joins the network authentication API with the stored-credential use cases. It is read by
      // the user authenticator, the user API provider and My2nManager.
      this.provideAuthenticationRepository$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideAuthenticationRepository$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideAuthenticationApiProvider, provideM2nUserModuleUseCaseAggregator$userMy2n_0_0_1_releaseProvider));
      this.provideUserAuthenticator$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideUserAuthenticator$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideAuthenticationRepository$userMy2n_0_0_1_releaseProvider));
      // Receives the authentication repository twice: once directly, and once wrapped inside the
      // authenticator from the line above. Both refer to one cached instance.
      this.provideUserApiProvider$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideUserApiProvider$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideAuthenticationRepository$userMy2n_0_0_1_releaseProvider, provideApiErrorInterceptor$userMy2n_0_0_1_releaseProvider, provideUserAuthenticator$userMy2n_0_0_1_releaseProvider, provideApiLoggerProvider));
      this.provideTemporaryPasswordApi$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideTemporaryPasswordApi$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideApiLoggerProvider));
      // Combines the authenticated user API with the temporary password API. The latter was built
      // from the logger alone, without the interceptor or the authenticator.
      this.provideUserRepository$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideUserRepository$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideUserApiProvider$userMy2n_0_0_1_releaseProvider, provideTemporaryPasswordApi$userMy2n_0_0_1_releaseProvider));
      this.provideDeviceNotificationApiProvider = DoubleCheck.provider(My2nUserModule_ProvideDeviceNotificationApiProviderFactory.create(my2nUserModuleParam, provideApiErrorInterceptor$userMy2n_0_0_1_releaseProvider, provideApiLoggerProvider));
      this.provideNotificationRepository$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideNotificationRepository$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideDeviceNotificationApiProvider, provideUserApiProvider$userMy2n_0_0_1_releaseProvider));
      this.provideDeviceApiProvider$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideDeviceApiProvider$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideApiErrorInterceptor$userMy2n_0_0_1_releaseProvider, provideApiLoggerProvider));
      this.provideDeviceRepository$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideDeviceRepository$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideDeviceApiProvider$userMy2n_0_0_1_releaseProvider));
      // Reads the network-side UserApiRepository, not the local one, so the Bluetooth state it
      // returns comes from the API layer.
      this.provideGetLatestSitesBtStateUseCase$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideGetLatestSitesBtStateUseCase$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideUserRepository$userMy2n_0_0_1_releaseProvider));
      // Pulls together the authentication, user, notification and device repositories from the
      // network side, plus the token aggregator and the Bluetooth state use case. Its first get()
      // builds all of these, and the auth chain in turn opens the database through the
      // stored-credential use cases.
      this.provideMy2nManager$userMy2n_0_0_1_releaseProvider = DoubleCheck.provider(My2nUserModule_ProvideMy2nManager$userMy2n_0_0_1_releaseFactory.create(my2nUserModuleParam, provideAuthenticationRepository$userMy2n_0_0_1_releaseProvider, provideUserRepository$userMy2n_0_0_1_releaseProvider, provideNotificationRepository$userMy2n_0_0_1_releaseProvider, provideDeviceRepository$userMy2n_0_0_1_releaseProvider, provideM2nUserModuleUseCaseAggregator$userMy2n_0_0_1_releaseProvider, provideGetLatestSitesBtStateUseCase$userMy2n_0_0_1_releaseProvider));
      this.provideSipManagerProvider = DoubleCheck.provider(SipUserModule_ProvideSipManagerFactory.create(sipUserModuleParam, provideApiLoggerProvider));
      this.provideCertificateManager$my2nApi_0_0_1_releaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideCertificateManager$my2nApi_0_0_1_releaseFactory.create(my2nApiDaggerModuleParam, provideApiLoggerProvider));
      // The four notification subscribe and unsubscribe use cases each take My2nManager alone.
      this.provideSubscribeToUserNotificationsUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSubscribeToUserNotificationsUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider));
      this.provideSubscribeToDeviceNotificationsUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSubscribeToDeviceNotificationsUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider));
      this.provideUnsubscribeFromUserNotificationsUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUnsubscribeFromUserNotificationsUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider));
      this.provideUnsubscribeFromDeviceNotificationsHandlerProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUnsubscribeFromDeviceNotificationsHandlerFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider));
      this.provideOpenApiProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideOpenApiProviderFactory.create(my2nApiDaggerModuleParam, provideApiLoggerProvider));
      this.provideOpenApiRepositoryProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideOpenApiRepositoryFactory.create(my2nApiDaggerModuleParam, provideOpenApiProvider));
      // The phonebook info use case for the My2N and anonymous paths: My2nManager plus the OpenApi
      // repository. The SIP path uses a separate use case built on SipManager instead.
      this.provideGetDevicePhonebookInfoUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetDevicePhonebookInfoUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideOpenApiRepositoryProvider));
      this.provideContactDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideContactDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideDtmfCodeDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideDtmfCodeDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideLegacyCallLogDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLegacyCallLogDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideLegacySnapshotDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLegacySnapshotDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideLegacyDtmfEventDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLegacyDtmfEventDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideLegacyContactDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLegacyContactDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideCallLogDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideCallLogDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideSnapshotDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideSnapshotDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideDtmfEventDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideDtmfEventDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      // Takes eight DAOs, the legacy call log, snapshot, DTMF event and contact DAOs followed by
      // their current counterparts. All of them were assigned on the lines above, as required.
      this.provideLegacyDataMigrationManager$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLegacyDataMigrationManager$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideLegacyCallLogDao$datastore_0_0_1_releaseProvider, provideLegacySnapshotDao$datastore_0_0_1_releaseProvider, provideLegacyDtmfEventDao$datastore_0_0_1_releaseProvider, provideLegacyContactDao$datastore_0_0_1_releaseProvider, provideCallLogDao$datastore_0_0_1_releaseProvider, provideContactDao$datastore_0_0_1_releaseProvider, provideSnapshotDao$datastore_0_0_1_releaseProvider, provideDtmfEventDao$datastore_0_0_1_releaseProvider));
      // The first get() here builds the device, user, contact and DTMF code DAOs, the migration
      // manager (which pulls its eight DAOs) and the transaction manager. All of them come from
      // the one cached database.
      this.provideDeviceRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideDeviceRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideDeviceDao$datastore_0_0_1_releaseProvider, provideUserDao$datastore_0_0_1_releaseProvider, provideContactDao$datastore_0_0_1_releaseProvider, provideDtmfCodeDao$datastore_0_0_1_releaseProvider, provideLegacyDataMigrationManager$datastore_0_0_1_releaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      this.provideObserveDevicePhonebookUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideObserveDevicePhonebookUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider));
      this.provideCallLogRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideCallLogRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideCallLogDao$datastore_0_0_1_releaseProvider, provideDtmfEventDao$datastore_0_0_1_releaseProvider, provideSnapshotDao$datastore_0_0_1_releaseProvider));
      this.provideObserveDeviceCallLogUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideObserveDeviceCallLogUseCaseFactory.create(my2nApiDaggerModuleParam, provideCallLogRepository$datastore_0_0_1_releaseProvider));
      // Updating device notification ids and clearing the SIP user's subscription id both act on
      // the combined local UserRepository.
      this.provideUpdateDeviceNotificationIdUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUpdateDeviceNotificationIdUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      this.provideClearSipUserNotificationSubscriptionIdInDbUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideClearSipUserNotificationSubscriptionIdInDbUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      // The SIP counterpart of the device phonebook info use case: it uses SipManager where the
      // other uses My2nManager, and shares the same OpenApi repository.
      this.provideGetSipUserPhonebookInfoUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetSipUserPhonebookInfoUseCaseFactory.create(my2nApiDaggerModuleParam, provideSipManagerProvider, provideOpenApiRepositoryProvider));
      this.provideGetMostCalledContactIdsUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetMostCalledContactIdsUseCaseFactory.create(my2nApiDaggerModuleParam, provideCallLogRepository$datastore_0_0_1_releaseProvider));
      // The SIP bundle. It takes the observe, notification and subscription use cases, the SIP
      // phonebook info use case and the most-called contacts use case, eight in all.
      this.provideSipUserUseCaseAggregatorProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSipUserUseCaseAggregatorFactory.create(my2nApiDaggerModuleParam, provideObserveDevicePhonebookUseCaseProvider, provideObserveDeviceCallLogUseCaseProvider, provideUpdateDeviceNotificationIdUseCaseProvider, provideClearSipUserNotificationSubscriptionIdInDbUseCaseProvider, provideSubscribeToDeviceNotificationsUseCaseProvider, provideUnsubscribeFromDeviceNotificationsHandlerProvider, provideGetSipUserPhonebookInfoUseCaseProvider, provideGetMostCalledContactIdsUseCaseProvider));
      this.provideSaveCertificatesInfoUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSaveCertificatesInfoUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider));
      this.provideSetHasMy2nUserAnyDevicesUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSetHasMy2nUserAnyDevicesUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nUserRepository$datastore_0_0_1_releaseProvider));
      this.provideContactRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideContactRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideContactDao$datastore_0_0_1_releaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      // Writes phonebooks through both the device and contact repositories. It is used by the My2N
      // data update, by the SIP and anonymous login flows, and by ProductionMy2nApi directly.
      this.provideUpdatePhonebookUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUpdatePhonebookUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider, provideContactRepository$datastore_0_0_1_releaseProvider));
      this.provideSelectDeviceOfMy2nUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSelectDeviceOfMy2nUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider));
      // Composes two cached use cases, the phonebook update and the device selection, rather than
      // talking to repositories itself.
      this.provideUpdateMy2nUserDataUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUpdateMy2nUserDataUseCaseFactory.create(my2nApiDaggerModuleParam, provideUpdatePhonebookUseCaseProvider, provideSelectDeviceOfMy2nUserUseCaseProvider));
      this.provideSiteDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideSiteDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideSiteRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideSiteRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSiteDao$datastore_0_0_1_releaseProvider));
      // Not wrapped, unlike most lines here, so every get() returns whatever the module method
      // produces on that call. Its only consumer is the cached Bluetooth sites update use case,
      // which pulls it when that use case is built.
      this.provideCompareSavedAndUpdatedBluetoothAccessStateUseCaseProvider = My2nApiDaggerModule_ProvideCompareSavedAndUpdatedBluetoothAccessStateUseCaseFactory.create(my2nApiDaggerModuleParam);
      this.provideLocationDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLocationDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideBtDeviceDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideBtDeviceDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      // Combines the location DAO with the Bluetooth device DAO. The Bluetooth activate,
      // deactivate, save and auth-id change use cases read it, and it is injected directly.
      this.provideLocationRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideLocationRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideLocationDao$datastore_0_0_1_releaseProvider, provideBtDeviceDao$datastore_0_0_1_releaseProvider));
      // Also unwrapped. Like the compare use case, it is consumed here only by the Bluetooth sites
      // update use case.
      this.provideSaveNewBluetoothAccessStateUseCaseProvider = My2nApiDaggerModule_ProvideSaveNewBluetoothAccessStateUseCaseFactory.create(my2nApiDaggerModuleParam, provideSiteRepository$datastore_0_0_1_releaseProvider, provideLocationRepository$datastore_0_0_1_releaseProvider);
      // Reads the site repository and My2nManager, and takes the two unwrapped helper providers.
      // It is shared by the My2N aggregator and the My2N login flow.
      this.provideUpdateBluetoothSitesUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUpdateBluetoothSitesUseCaseFactory.create(my2nApiDaggerModuleParam, provideSiteRepository$datastore_0_0_1_releaseProvider, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideCompareSavedAndUpdatedBluetoothAccessStateUseCaseProvider, provideSaveNewBluetoothAccessStateUseCaseProvider));
      // The activate use case here and the deactivate use case below take identical inputs:
      // My2nManager, the site repository and the location repository.
      this.provideActivateBluetoothUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideActivateBluetoothUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideSiteRepository$datastore_0_0_1_releaseProvider, provideLocationRepository$datastore_0_0_1_releaseProvider));
      this.provideGetOnlineAccessListUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetOnlineAccessListUseCaseFactory.create(my2nApiDaggerModuleParam, provideSiteRepository$datastore_0_0_1_releaseProvider));
      this.provideDeactivateBluetoothUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideDeactivateBluetoothUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideSiteRepository$datastore_0_0_1_releaseProvider, provideLocationRepository$datastore_0_0_1_releaseProvider));
      this.provideUpdateSelectedDeviceOfMy2nUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUpdateSelectedDeviceOfMy2nUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider));
      this.provideClearSelectedDeviceOfMy2nUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideClearSelectedDeviceOfMy2nUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider));
      this.provideClearUserNotificationSubscriptionIdInDbUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideClearUserNotificationSubscriptionIdInDbUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      this.provideUpdateUserNotificationIdUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideUpdateUserNotificationIdUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      this.provideOnlineAccessAuthIdChangedUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideOnlineAccessAuthIdChangedUseCaseFactory.create(my2nApiDaggerModuleParam, provideSiteRepository$datastore_0_0_1_releaseProvider, provideLocationRepository$datastore_0_0_1_releaseProvider));
      // Reuses the cached deactivate use case rather than talking to My2nManager itself, so
      // removing all accesses goes through the same deactivation path.
      this.provideRemoveAllBluetoothAccessesOfUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideRemoveAllBluetoothAccessesOfUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideSiteRepository$datastore_0_0_1_releaseProvider, provideDeactivateBluetoothUseCaseProvider));
      this.provideGetOnlineAccessByApiIdUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetOnlineAccessByApiIdUseCaseFactory.create(my2nApiDaggerModuleParam, provideSiteRepository$datastore_0_0_1_releaseProvider));
      // Eighteen use cases, all assigned above. The observe call log, observe phonebook, update
      // device notification id and most-called contacts entries are the same cached objects that
      // the SIP and anonymous bundles hold.
      this.provideMy2nUserUseCaseAggregatorProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideMy2nUserUseCaseAggregatorFactory.create(my2nApiDaggerModuleParam, provideSaveCertificatesInfoUseCaseProvider, provideSetHasMy2nUserAnyDevicesUseCaseProvider, provideUpdateMy2nUserDataUseCaseProvider, provideUpdateBluetoothSitesUseCaseProvider, provideActivateBluetoothUseCaseProvider, provideGetOnlineAccessListUseCaseProvider, provideDeactivateBluetoothUseCaseProvider, provideUpdateSelectedDeviceOfMy2nUserUseCaseProvider, provideClearSelectedDeviceOfMy2nUserUseCaseProvider, provideClearUserNotificationSubscriptionIdInDbUseCaseProvider, provideUpdateDeviceNotificationIdUseCaseProvider, provideUpdateUserNotificationIdUseCaseProvider, provideObserveDeviceCallLogUseCaseProvider, provideObserveDevicePhonebookUseCaseProvider, provideOnlineAccessAuthIdChangedUseCaseProvider, provideRemoveAllBluetoothAccessesOfUserUseCaseProvider, provideGetOnlineAccessByApiIdUseCaseProvider, provideGetMostCalledContactIdsUseCaseProvider));
      this.provideClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      // The same shape as the SIP bundle, with two exceptions: it clears the anonymous user's
      // subscription id, and it takes the My2nManager-based phonebook info use case instead of the
      // SIP one.
      this.provideAnonymousUserUseCaseAggregatorProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideAnonymousUserUseCaseAggregatorFactory.create(my2nApiDaggerModuleParam, provideObserveDevicePhonebookUseCaseProvider, provideObserveDeviceCallLogUseCaseProvider, provideUpdateDeviceNotificationIdUseCaseProvider, provideClearAnonymousDeviceUserNotificationSubscriptionIdInDbUseCaseProvider, provideSubscribeToDeviceNotificationsUseCaseProvider, provideUnsubscribeFromDeviceNotificationsHandlerProvider, provideGetDevicePhonebookInfoUseCaseProvider, provideGetMostCalledContactIdsUseCaseProvider));
      this.provideDebugSettingsDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideDebugSettingsDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      // Built from the debug settings DAO plus the contact, call log and DTMF event DAOs. It is
      // read by the three device observables and the three InsertOrUpdate use cases, and injected
      // directly.
      this.provideDebugRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideDebugRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideDebugSettingsDao$datastore_0_0_1_releaseProvider, provideContactDao$datastore_0_0_1_releaseProvider, provideCallLogDao$datastore_0_0_1_releaseProvider, provideDtmfEventDao$datastore_0_0_1_releaseProvider));
      // The SIP, anonymous and selected-My2N device observables here and on the next two lines
      // each combine the local DeviceRepository with DebugRepository.
      this.provideGetDeviceOfSipUserObservableUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetDeviceOfSipUserObservableUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider, provideDebugRepository$datastore_0_0_1_releaseProvider));
      this.provideGetDeviceOfAnonymousDeviceUserObservableUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetDeviceOfAnonymousDeviceUserObservableUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider, provideDebugRepository$datastore_0_0_1_releaseProvider));
      this.provideGetSelectedDeviceOfMy2nUserObservableUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetSelectedDeviceOfMy2nUserObservableUseCaseFactory.create(my2nApiDaggerModuleParam, provideDeviceRepository$datastore_0_0_1_releaseProvider, provideDebugRepository$datastore_0_0_1_releaseProvider));
      this.provideHasMy2nUserAnyDevicesObservableUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideHasMy2nUserAnyDevicesObservableUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nUserRepository$datastore_0_0_1_releaseProvider));
      // Unlike the other repositories, it takes the database itself plus the transaction manager,
      // with no DAO in between.
      this.provideNotificationRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideNotificationRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      this.provideDeleteNotificationAcknowledgementsUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideDeleteNotificationAcknowledgementsUseCaseFactory.create(my2nApiDaggerModuleParam, provideNotificationRepository$datastore_0_0_1_releaseProvider));
      // Pairs My2nManager with the local acknowledgement deletion use case built on the line
      // above.
      this.provideConfirmNotificationUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideConfirmNotificationUseCaseFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideDeleteNotificationAcknowledgementsUseCaseProvider));
      // The delete entries, clear, get-by-id and most-recent-snapshot use cases on this line and
      // the next three all share the one cached CallLogRepository.
      this.provideDeleteCallLogEntriesUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideDeleteCallLogEntriesUseCaseFactory.create(my2nApiDaggerModuleParam, provideCallLogRepository$datastore_0_0_1_releaseProvider));
      this.provideClearCallLogUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideClearCallLogUseCaseFactory.create(my2nApiDaggerModuleParam, provideCallLogRepository$datastore_0_0_1_releaseProvider));
      this.provideGetCallLogEntryByIdUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetCallLogEntryByIdUseCaseFactory.create(my2nApiDaggerModuleParam, provideCallLogRepository$datastore_0_0_1_releaseProvider));
      this.provideGetCallLogForContactUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideGetCallLogForContactUseCaseFactory.create(my2nApiDaggerModuleParam, provideCallLogRepository$datastore_0_0_1_releaseProvider));
      // Built from the proxy DAO and the transaction manager. Its only consumer in this graph is
      // ProductionMy2nApi.
      this.provideProxyRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideProxyRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideProxyDao$datastore_0_0_1_releaseProvider, provideRoomTransactionManager$datastore_0_0_1_releaseProvider));
      // Left unwrapped, so each InsertOrUpdate use case that pulls it while being built triggers
      // its own module call. It takes the same fifteen providers, in the same order, that
      // userFactory() reads.
      this.provideUserFactoryProvider = My2nApiDaggerModule_ProvideUserFactoryFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideSipManagerProvider, provideCertificateManager$my2nApi_0_0_1_releaseProvider, provideSubscribeToUserNotificationsUseCaseProvider, provideSubscribeToDeviceNotificationsUseCaseProvider, provideUnsubscribeFromUserNotificationsUseCaseProvider, provideUnsubscribeFromDeviceNotificationsHandlerProvider, provideGetDevicePhonebookInfoUseCaseProvider, provideSipUserUseCaseAggregatorProvider, provideMy2nUserUseCaseAggregatorProvider, provideAnonymousUserUseCaseAggregatorProvider, provideGetDeviceOfSipUserObservableUseCaseProvider, provideGetDeviceOfAnonymousDeviceUserObservableUseCaseProvider, provideGetSelectedDeviceOfMy2nUserObservableUseCaseProvider, provideHasMy2nUserAnyDevicesObservableUseCaseProvider);
      // The SIP, My2N and anonymous InsertOrUpdate use cases each take the local UserRepository,
      // the DebugRepository and this user factory provider.
      this.provideInsertOrUpdateSipUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideInsertOrUpdateSipUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider, provideDebugRepository$datastore_0_0_1_releaseProvider, provideUserFactoryProvider));
      // The SIP login path: subscribe to device notifications, fetch phonebook info through
      // SipManager, update the phonebook, save certificates and store the user. These are six
      // cached use cases and managers, with SipManager among them.
      this.provideSipUserLoginFlowProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSipUserLoginFlowFactory.create(my2nApiDaggerModuleParam, provideSubscribeToDeviceNotificationsUseCaseProvider, provideGetSipUserPhonebookInfoUseCaseProvider, provideSipManagerProvider, provideUpdatePhonebookUseCaseProvider, provideSaveCertificatesInfoUseCaseProvider, provideInsertOrUpdateSipUserUseCaseProvider));
      this.provideIsUserSignedInUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideIsUserSignedInUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider));
      // Each of the three adapters pairs its login flow with the shared sign-in check.
      this.provideSipUserLoginAdapterProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideSipUserLoginAdapterFactory.create(my2nApiDaggerModuleParam, provideSipUserLoginFlowProvider, provideIsUserSignedInUseCaseProvider));
      // The last assignment of initialize. initialize2 reads this provider, which is one reason
      // the two must run in order.
      this.provideInsertOrUpdateMy2nUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideInsertOrUpdateMy2nUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider, provideDebugRepository$datastore_0_0_1_releaseProvider, provideUserFactoryProvider));
    }

    /**
     * Continues the same dependency-ordered wiring. Every provider passed here was assigned either
     * in initialize or earlier in this method.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final My2nApiDaggerModule my2nApiDaggerModuleParam,
        final My2nUserModule my2nUserModuleParam, final My2nBaseModule my2nBaseModuleParam,
        final DataStoreModule dataStoreModuleParam, final SipUserModule sipUserModuleParam) {
      // The My2N login path: My2nManager, storing the user, updating Bluetooth sites and
      // subscribing to user notifications. Unlike the SIP and anonymous paths, it takes no
      // phonebook or certificate use case.
      this.provideMy2nUserLoginFlowProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideMy2nUserLoginFlowFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideInsertOrUpdateMy2nUserUseCaseProvider, provideUpdateBluetoothSitesUseCaseProvider, provideSubscribeToUserNotificationsUseCaseProvider));
      this.provideMy2nUserLoginAdapterProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideMy2nUserLoginAdapterFactory.create(my2nApiDaggerModuleParam, provideMy2nUserLoginFlowProvider, provideIsUserSignedInUseCaseProvider));
      this.provideInsertOrUpdateAnonymousDeviceUserUseCaseProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideInsertOrUpdateAnonymousDeviceUserUseCaseFactory.create(my2nApiDaggerModuleParam, provideUserRepository$datastore_0_0_1_releaseProvider, provideDebugRepository$datastore_0_0_1_releaseProvider, provideUserFactoryProvider));
      // The anonymous login path mirrors the SIP one. It uses My2nManager and the
      // My2nManager-based phonebook info use case where the SIP path uses SipManager.
      this.provideAnonymousDeviceUserLoginFlowProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideAnonymousDeviceUserLoginFlowFactory.create(my2nApiDaggerModuleParam, provideMy2nManager$userMy2n_0_0_1_releaseProvider, provideGetDevicePhonebookInfoUseCaseProvider, provideSubscribeToDeviceNotificationsUseCaseProvider, provideInsertOrUpdateAnonymousDeviceUserUseCaseProvider, provideUpdatePhonebookUseCaseProvider, provideSaveCertificatesInfoUseCaseProvider));
      this.provideAnonymousDeviceUserLoginAdapterProvider = DoubleCheck.provider(My2nApiDaggerModule_ProvideAnonymousDeviceUserLoginAdapterFactory.create(my2nApiDaggerModuleParam, provideAnonymousDeviceUserLoginFlowProvider, provideIsUserSignedInUseCaseProvider));
      // The Bluetooth device repository on this line and the access log DAO and repository after
      // it have no consumer in the graph other than ProductionMy2nApi.
      this.provideBtDeviceRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideBtDeviceRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideBtDeviceDao$datastore_0_0_1_releaseProvider));
      this.provideAccessLogDao$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideAccessLogDao$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideSdkDatabaseProvider));
      this.provideAccessLogRepository$datastore_0_0_1_releaseProvider = DoubleCheck.provider(DataStoreModule_ProvideAccessLogRepository$datastore_0_0_1_releaseFactory.create(dataStoreModuleParam, provideAccessLogDao$datastore_0_0_1_releaseProvider));
    }

    /**
     * Can be called on several ProductionMy2nApi instances. They all receive the same cached
     * repositories, managers and adapters, while each call gets its own userFactory() result. The
     * returned instance is not needed here.
     */
    @Override
    public void inject(ProductionMy2nApi my2nModule) {
      injectProductionMy2nApi(my2nModule);
    }

    /**
     * Sets twenty-three members through ProductionMy2nApi_MembersInjector, one after another.
     * Every value except the user factory comes from a cached provider, so later lines mostly
     * return objects that earlier lines already caused to be built.
     */
    private ProductionMy2nApi injectProductionMy2nApi(ProductionMy2nApi instance) {
      // Runs first and pulls fifteen providers, which builds My2nManager, SipManager, all three
      // aggregators and the device observables, together with the database and most of the DAOs
      // behind them.
      ProductionMy2nApi_MembersInjector.injectUserFactory(instance, userFactory());
      ProductionMy2nApi_MembersInjector.injectMy2nManager(instance, provideMy2nManager$userMy2n_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectAcknowledgeNotificationUseCase(instance, provideConfirmNotificationUseCaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectGetSaveCertificatesInfoUseCase(instance, provideSaveCertificatesInfoUseCaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectUpdatePhonebookUseCase(instance, provideUpdatePhonebookUseCaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectDeleteCallLogEntriesUseCase(instance, provideDeleteCallLogEntriesUseCaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectClearCallLogUseCase(instance, provideClearCallLogUseCaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectGetCallLogEntryByIdUseCase(instance, provideGetCallLogEntryByIdUseCaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectGetMostRecentContactSnapshotUseCase(instance, provideGetCallLogForContactUseCaseProvider.get());
      // The repositories injected from here on are the same cached objects that the use cases
      // above hold. Data written through ProductionMy2nApi's repository fields is therefore seen
      // by those use cases too.
      ProductionMy2nApi_MembersInjector.injectUserRepository(instance, provideUserRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectDeviceRepository(instance, provideDeviceRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectDebugRepository(instance, provideDebugRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectNotificationRepository(instance, provideNotificationRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectProxyRepository(instance, provideProxyRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectCallLogRepository(instance, provideCallLogRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectContactRepository(instance, provideContactRepository$datastore_0_0_1_releaseProvider.get());
      // The location repository here and the Bluetooth device, access log and site repositories on
      // the following lines complete the direct repository injections. The Bluetooth device and
      // access log repositories are first built at this point if nothing earlier requested them.
      ProductionMy2nApi_MembersInjector.injectLocationRepository(instance, provideLocationRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectBtDeviceRepository(instance, provideBtDeviceRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectAccessLogRepository(instance, provideAccessLogRepository$datastore_0_0_1_releaseProvider.get());
      ProductionMy2nApi_MembersInjector.injectSiteRepository(instance, provideSiteRepository$datastore_0_0_1_releaseProvider.get());
      // Building the first adapter pulls its login flow and that flow's InsertOrUpdate use case.
      // That use case in turn draws a user factory from the unwrapped provider, in a module call
      // separate from the one made for the user factory injected above.
      ProductionMy2nApi_MembersInjector.injectSipUserLoginAdapter(instance, provideSipUserLoginAdapterProvider.get());
      ProductionMy2nApi_MembersInjector.injectMy2nUserLoginAdapter(instance, provideMy2nUserLoginAdapterProvider.get());
      // Last member set. After this line every DoubleCheck provider reachable from
      // ProductionMy2nApi holds its object, and later injections reuse those cached objects.
      ProductionMy2nApi_MembersInjector.injectAnonymousDeviceUserLoginAdapter(instance, provideAnonymousDeviceUserLoginAdapterProvider.get());
      return instance;
    }
  }
}
