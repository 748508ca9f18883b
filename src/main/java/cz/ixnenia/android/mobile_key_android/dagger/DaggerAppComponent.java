/*
 * Builds and holds the application's dependency graph and hands its parts to activities, view
 * models, receivers, services and widgets. A caller gets a Builder and must supply AppModule,
 * BleModule and WidgetModule; NfcModule and RepositoryModule fall back to new instances. build()
 * then returns an AppComponentImpl, whose initialize step wires one DoubleCheck-cached Provider
 * per dependency and passes earlier providers into later factories, so the graph is assembled in
 * dependency order. Each public inject overload delegates to a private helper that reads those
 * providers and writes the values into the target through its MembersInjector. Because every
 * provider is cached, all targets injected from one component share the same instance of each
 * dependency.
 */
package cz.ixnenia.android.mobile_key_android.dagger;

import com.bridabex.android.appskeleton.fragment.BaseFragmentManager;

import cz.ixnenia.android.ble_reliable.facade.IBleMediator;
import cz.ixnenia.android.ble_reliable.facade.IBleSettings;
import cz.ixnenia.android.mobile_key_android.App;
import cz.ixnenia.android.mobile_key_android.App_MembersInjector;
import cz.ixnenia.android.mobile_key_android.NotificationBroadcastReceiver;
import cz.ixnenia.android.mobile_key_android.NotificationBroadcastReceiver_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.MainActivity;
import cz.ixnenia.android.mobile_key_android.main.MainActivityVM;
import cz.ixnenia.android.mobile_key_android.main.MainActivityVM_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.MainActivity_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevicesViewModel;
import cz.ixnenia.android.mobile_key_android.main.devices.PairedDevicesViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.devices.detail.DeviceDetailViewModel;
import cz.ixnenia.android.mobile_key_android.main.devices.detail.DeviceDetailViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.home.HomeViewModel;
import cz.ixnenia.android.mobile_key_android.main.home.HomeViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences;
import cz.ixnenia.android.mobile_key_android.main.settings.SettingsViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.SettingsViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.about.AboutViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.about.AboutViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.access_log.AccessLogsViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.access_log.AccessLogsViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.AdvancedSettingsViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.AdvancedSettingsViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity.OpeningSensitivityViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.advanced.sensitivity.OpeningSensitivityViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.battery.BatteryOptimizationViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.battery.BatteryOptimizationViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.license.LicenseViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.license.LicenseViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.license.eula.EulaViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.license.eula.EulaViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.modes.ModesViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.modes.ModesViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.permissions.PermissionsViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.permissions.PermissionsViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.settings.report.IssueReportViewModel;
import cz.ixnenia.android.mobile_key_android.main.settings.report.IssueReportViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.main.tutorial.TutorialViewModel;
import cz.ixnenia.android.mobile_key_android.main.tutorial.TutorialViewModel_MembersInjector;
import cz.ixnenia.android.mobile_key_android.nfc.NfcManager;
import cz.ixnenia.android.mobile_key_android.nfc.service.MyHostApduService;
import cz.ixnenia.android.mobile_key_android.nfc.service.MyHostApduService_MembersInjector;
import cz.ixnenia.android.mobile_key_android.receiver.BootCompletedBroadcastReceiver;
import cz.ixnenia.android.mobile_key_android.receiver.BootCompletedBroadcastReceiver_MembersInjector;
import cz.ixnenia.android.mobile_key_android.receiver.OnUpgradeReceiver;
import cz.ixnenia.android.mobile_key_android.receiver.OnUpgradeReceiver_MembersInjector;
import cz.ixnenia.android.mobile_key_android.repository.IReportFacade;
import cz.ixnenia.android.mobile_key_android.repository.report.IReportRepository;
import cz.ixnenia.android.mobile_key_android.repository.report.api.ReportApi;
import cz.ixnenia.android.mobile_key_android.repository.widget.IWidgetRepository;
import cz.ixnenia.android.mobile_key_android.repository.widget.dao.WidgetDao;
import cz.ixnenia.android.mobile_key_android.service.ForegroundService;
import cz.ixnenia.android.mobile_key_android.service.ForegroundService_MembersInjector;
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics;
import cz.ixnenia.android.mobile_key_android.shared.IOpeningDataStorage;
import cz.ixnenia.android.mobile_key_android.shared.dto.AppMediator;
import cz.ixnenia.android.mobile_key_android.shared.manager.IAppConfigurationManager;
import cz.ixnenia.android.mobile_key_android.shared.manager.IDeviceStatisticsLogger;
import cz.ixnenia.android.mobile_key_android.shared.manager.IDevicesAroundAnalyticsManager;
import cz.ixnenia.android.mobile_key_android.shared.manager.IFeaturesChecker;
import cz.ixnenia.android.mobile_key_android.shared.manager.IReportFormManager;
import cz.ixnenia.android.mobile_key_android.shared.realtimedb.IDebugDataSender;
import cz.ixnenia.android.mobile_key_android.widget.CollectionAppWidgetProvider;
import cz.ixnenia.android.mobile_key_android.widget.CollectionAppWidgetProvider_MembersInjector;
import cz.ixnenia.android.mobile_key_android.widget.CollectionWidgetConfigActivity;
import cz.ixnenia.android.mobile_key_android.widget.CollectionWidgetConfigActivity_MembersInjector;
import cz.ixnenia.android.mobile_key_android.widget.MyWidgetRemoteViewsFactory;
import cz.ixnenia.android.mobile_key_android.widget.MyWidgetRemoteViewsFactory_MembersInjector;
import cz.ixnenia.android.mobile_key_android.widget.SingleAppWidgetProvider;
import cz.ixnenia.android.mobile_key_android.widget.SingleAppWidgetProvider_MembersInjector;
import cz.ixnenia.android.mobile_key_android.widget.SingleWidgetConfigActivity;
import cz.ixnenia.android.mobile_key_android.widget.SingleWidgetConfigActivity_MembersInjector;
import cz.ixnenia.android.mobile_key_android.widget.WidgetManager;
import cz.ixnenia.android.mobile_key_android.widget.WidgetReceiver;
import cz.ixnenia.android.mobile_key_android.widget.WidgetReceiver_MembersInjector;
import cz.ixnenia.android.mobile_key_android.widget.WidgetStateHolder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes only the static builder() entry point. The private constructor keeps the class from
 * being instantiated, so the working component is always the nested AppComponentImpl.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh Builder on each call, so two builds produce two independent graphs with
   * separate cached instances. Typical wiring is
   * builder().appModule(a).bleModule(b).widgetModule(w).build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before the component is constructed. Each field stays null until its
   * setter runs, and build() decides which nulls are errors and which get defaults.
   */
  public static final class Builder {
    /**
     * Required: build() fails if this field, bleModule or widgetModule is still null.
     */
    private AppModule appModule;

    private BleModule bleModule;

    /**
     * Optional: if it is never set, build() substitutes a new NfcModule, and repositoryModule
     * below is likewise given a new RepositoryModule.
     */
    private NfcModule nfcModule;

    private RepositoryModule repositoryModule;

    private WidgetModule widgetModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right away, so passing null fails
     * here instead of later at build(). Returning this allows calls to be chained, and the other
     * four setters follow the same rule.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder bleModule(BleModule bleModule) {
      this.bleModule = Preconditions.checkNotNull(bleModule);
      return this;
    }

    public Builder nfcModule(NfcModule nfcModule) {
      this.nfcModule = Preconditions.checkNotNull(nfcModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder widgetModule(WidgetModule widgetModule) {
      this.widgetModule = Preconditions.checkNotNull(widgetModule);
      return this;
    }

    /**
     * Checks the three required modules in the order appModule, bleModule, widgetModule and throws
     * IllegalStateException naming the first class that is missing. Example:
     * builder().appModule(a).bleModule(b).build() passes the first two checks and fills in both
     * defaults, then fails on WidgetModule. Calling build() twice on one Builder gives two
     * components that share the module objects but not the cached providers.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(bleModule, BleModule.class);
      // The default is written back into the Builder's own field, so a later build() on the same
      // Builder reuses this NfcModule instead of making another.
      if (nfcModule == null) {
        this.nfcModule = new NfcModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      Preconditions.checkBuilderRequirement(widgetModule, WidgetModule.class);
      return new AppComponentImpl(appModule, bleModule, nfcModule, repositoryModule, widgetModule);
    }
  }

  /**
   * The concrete component keeps no module references of its own, only Provider fields. Each of
   * those fields captures its module inside the factory it wraps.
   */
  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Each Provider field here is assigned once in initialize and wrapped in DoubleCheck. The
     * first get() builds the value, and every later get(), from any target, returns that same
     * object; DoubleCheck's locking serializes concurrent first calls.
     */
    private Provider<IBleSettings> provideIBleSettingsProvider;

    private Provider<Preferences> providePreferencesProvider;

    /**
     * The dependency read most widely: most inject helpers take it, and five other providers are
     * wired with it in initialize.
     */
    private Provider<IBleMediator> provideIBleMediatorProvider;

    private Provider<BaseFragmentManager> provideFragmentManagerProvider;

    private Provider<IAnalytics> provideAnalyticsProvider;

    private Provider<IFeaturesChecker> provideFeaturesCheckerProvider;

    /**
     * Shared by both widget providers, both config activities, the remote views factory and
     * WidgetManager, so all of them see one repository instance.
     */
    private Provider<IWidgetRepository> provideWidgetRepositoryProvider;

    private Provider<WidgetDao> provideWidgetDaoProvider;

    private Provider<WidgetManager> provideWidgetManagerProvider;

    private Provider<AppMediator> provideAppMediatorProvider;

    private Provider<IDeviceStatisticsLogger> provideDeviceStatisticsLoggerProvider;

    private Provider<IOpeningDataStorage> provideOpeningDataStorageProvider;

    private Provider<IReportFormManager> provideReportFormManagerProvider;

    private Provider<NfcManager> provideNfcManagerProvider;

    private Provider<IDebugDataSender> provideDebugDataSenderProvider;

    private Provider<IDevicesAroundAnalyticsManager> provideDevicesAroundAnalyticsManagerProvider;

    private Provider<IReportFacade> provideReportFacadeProvider;

    private Provider<IReportRepository> provideReportRepositoryProvider;

    private Provider<ReportApi> provideReportApiProvider;

    private Provider<IAppConfigurationManager> provideAppConfigurationManagerProvider;

    /**
     * Supplies the WidgetStateHolder. WidgetReceiver and MyWidgetRemoteViewsFactory both read this
     * field, so they receive the same holder.
     */
    private Provider<WidgetStateHolder> providewidgetDevicesHolderProvider;

    /**
     * Every parameter is non-null here, because Builder.build() either checked or defaulted each
     * one before calling this constructor.
     */
    private AppComponentImpl(AppModule appModuleParam, BleModule bleModuleParam,
        NfcModule nfcModuleParam, RepositoryModule repositoryModuleParam,
        WidgetModule widgetModuleParam) {

      initialize(appModuleParam, bleModuleParam, nfcModuleParam, repositoryModuleParam, widgetModuleParam);

    }

    /**
     * Assignment order matters. A factory receives the Provider field's value at the moment
     * create() runs, so any provider passed as an argument must already be assigned above it.
     * Moving a line ahead of its dependency would hand that factory a null Provider.
     */
    private void initialize(final AppModule appModuleParam, final BleModule bleModuleParam,
        final NfcModule nfcModuleParam, final RepositoryModule repositoryModuleParam,
        final WidgetModule widgetModuleParam) {
      // Preferences goes first because IBleSettings on the next line takes its provider, and
      // IBleMediator then takes IBleSettings, giving the chain Preferences, settings, mediator.
      this.providePreferencesProvider = DoubleCheck.provider(AppModule_ProvidePreferencesFactory.create(appModuleParam));
      this.provideIBleSettingsProvider = DoubleCheck.provider(BleModule_ProvideIBleSettingsFactory.create(bleModuleParam, providePreferencesProvider));
      this.provideIBleMediatorProvider = DoubleCheck.provider(BleModule_ProvideIBleMediatorFactory.create(bleModuleParam, provideIBleSettingsProvider));
      // These three depend only on appModule, so their order among themselves is free. They must
      // still come before the analytics and features-checker consumers further down.
      this.provideFragmentManagerProvider = DoubleCheck.provider(AppModule_ProvideFragmentManagerFactory.create(appModuleParam));
      this.provideAnalyticsProvider = DoubleCheck.provider(AppModule_ProvideAnalyticsFactory.create(appModuleParam));
      this.provideFeaturesCheckerProvider = DoubleCheck.provider(AppModule_ProvideFeaturesCheckerFactory.create(appModuleParam));
      // Widget chain: the DAO feeds the repository, which feeds WidgetManager. Resolving
      // WidgetManager for the first time can therefore build all three.
      this.provideWidgetDaoProvider = DoubleCheck.provider(WidgetModule_ProvideWidgetDaoFactory.create(widgetModuleParam));
      this.provideWidgetRepositoryProvider = DoubleCheck.provider(WidgetModule_ProvideWidgetRepositoryFactory.create(widgetModuleParam, provideWidgetDaoProvider));
      this.provideWidgetManagerProvider = DoubleCheck.provider(WidgetModule_ProvideWidgetManagerFactory.create(widgetModuleParam, provideWidgetRepositoryProvider));
      this.provideAppMediatorProvider = DoubleCheck.provider(AppModule_ProvideAppMediatorFactory.create(appModuleParam));
      // Takes analytics and the BLE mediator, both assigned earlier. The devices-around manager
      // and the widget state holder below take the same pair in the opposite argument order, which
      // follows each factory's signature.
      this.provideDeviceStatisticsLoggerProvider = DoubleCheck.provider(AppModule_ProvideDeviceStatisticsLoggerFactory.create(appModuleParam, provideAnalyticsProvider, provideIBleMediatorProvider));
      // OpeningDataStorage has to exist before the report form manager on the next line, which
      // takes it together with the BLE mediator.
      this.provideOpeningDataStorageProvider = DoubleCheck.provider(AppModule_ProvideOpeningDataStorageFactory.create(appModuleParam));
      this.provideReportFormManagerProvider = DoubleCheck.provider(AppModule_ProvideReportFormManagerFactory.create(appModuleParam, provideIBleMediatorProvider, provideOpeningDataStorageProvider));
      // Depends only on nfcModule, which may be the default instance that build() created.
      this.provideNfcManagerProvider = DoubleCheck.provider(NfcModule_ProvideNfcManagerFactory.create(nfcModuleParam));
      // The debug data sender is wired with the cached analytics provider and does not build
      // analytics of its own.
      this.provideDebugDataSenderProvider = DoubleCheck.provider(AppModule_ProvideDebugDataSenderFactory.create(appModuleParam, provideAnalyticsProvider));
      this.provideDevicesAroundAnalyticsManagerProvider = DoubleCheck.provider(AppModule_ProvideDevicesAroundAnalyticsManagerFactory.create(appModuleParam, provideIBleMediatorProvider, provideAnalyticsProvider));
      // Report chain: the API feeds the repository, which feeds the facade. Only the facade is
      // handed to a target, so the first IssueReportViewModel injection can resolve all three.
      this.provideReportApiProvider = DoubleCheck.provider(RepositoryModule_ProvideReportApiFactory.create(repositoryModuleParam));
      this.provideReportRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProvideReportRepositoryFactory.create(repositoryModuleParam, provideReportApiProvider));
      this.provideReportFacadeProvider = DoubleCheck.provider(RepositoryModule_ProvideReportFacadeFactory.create(repositoryModuleParam, provideReportRepositoryProvider));
      // Depends only on appModule; in this class only IssueReportViewModel reads it.
      this.provideAppConfigurationManagerProvider = DoubleCheck.provider(AppModule_ProvideAppConfigurationManagerFactory.create(appModuleParam));
      // The last assignment, wired with the mediator and analytics providers that were assigned
      // earlier.
      this.providewidgetDevicesHolderProvider = DoubleCheck.provider(AppModule_ProvidewidgetDevicesHolderFactory.create(appModuleParam, provideIBleMediatorProvider, provideAnalyticsProvider));
    }

    /**
     * Java picks each public inject overload by the static type of its argument. The overload
     * forwards to a private helper and discards the instance the helper returns.
     */
    @Override
    public void inject(SettingsViewModel settingsViewModel) {
      injectSettingsViewModel(settingsViewModel);
    }

    @Override
    public void inject(DeviceDetailViewModel deviceDetailViewModel) {
      injectDeviceDetailViewModel(deviceDetailViewModel);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(MainActivityVM mainActivityVM) {
      injectMainActivityVM(mainActivityVM);
    }

    @Override
    public void inject(EulaViewModel eulaViewModel) {
      injectEulaViewModel(eulaViewModel);
    }

    @Override
    public void inject(ForegroundService foregroundService) {
      injectForegroundService(foregroundService);
    }

    @Override
    public void inject(BootCompletedBroadcastReceiver bootCompletedBroadcastReceiver) {
      injectBootCompletedBroadcastReceiver(bootCompletedBroadcastReceiver);
    }

    @Override
    public void inject(LicenseViewModel licenseViewModel) {
      injectLicenseViewModel(licenseViewModel);
    }

    @Override
    public void inject(AboutViewModel aboutViewModel) {
      injectAboutViewModel(aboutViewModel);
    }

    @Override
    public void inject(App app) {
      injectApp(app);
    }

    @Override
    public void inject(MyHostApduService myHostApduService) {
      injectMyHostApduService(myHostApduService);
    }

    @Override
    public void inject(HomeViewModel homeViewModel) {
      injectHomeViewModel(homeViewModel);
    }

    @Override
    public void inject(PairedDevicesViewModel pairedDevicesViewModel) {
      injectPairedDevicesViewModel(pairedDevicesViewModel);
    }

    @Override
    public void inject(TutorialViewModel tutorialViewModel) {
      injectTutorialViewModel(tutorialViewModel);
    }

    @Override
    public void inject(NotificationBroadcastReceiver notificationBroadcastReceiver) {
      injectNotificationBroadcastReceiver(notificationBroadcastReceiver);
    }

    @Override
    public void inject(IssueReportViewModel issueReportViewModel) {
      injectIssueReportViewModel(issueReportViewModel);
    }

    @Override
    public void inject(AccessLogsViewModel accessLogsViewModel) {
      injectAccessLogsViewModel(accessLogsViewModel);
    }

    @Override
    public void inject(MyWidgetRemoteViewsFactory myWidgetRemoteViewsFactory) {
      injectMyWidgetRemoteViewsFactory(myWidgetRemoteViewsFactory);
    }

    @Override
    public void inject(CollectionWidgetConfigActivity configActivity) {
      injectCollectionWidgetConfigActivity(configActivity);
    }

    @Override
    public void inject(WidgetReceiver myReceiver) {
      injectWidgetReceiver(myReceiver);
    }

    @Override
    public void inject(CollectionAppWidgetProvider collectionAppWidgetProvider) {
      injectCollectionAppWidgetProvider(collectionAppWidgetProvider);
    }

    @Override
    public void inject(SingleAppWidgetProvider singleAppWidgetProvider) {
      injectSingleAppWidgetProvider(singleAppWidgetProvider);
    }

    @Override
    public void inject(SingleWidgetConfigActivity singleWidgetConfigActivity) {
      injectSingleWidgetConfigActivity(singleWidgetConfigActivity);
    }

    @Override
    public void inject(BatteryOptimizationViewModel batteryOptimizationViewModel) {
      injectBatteryOptimizationViewModel(batteryOptimizationViewModel);
    }

    @Override
    public void inject(PermissionsViewModel permissionsViewModel) {
      injectPermissionsViewModel(permissionsViewModel);
    }

    @Override
    public void inject(OnUpgradeReceiver onUpgradeReceiver) {
      injectOnUpgradeReceiver(onUpgradeReceiver);
    }

    @Override
    public void inject(ModesViewModel modesViewModel) {
      injectModesViewModel(modesViewModel);
    }

    @Override
    public void inject(AdvancedSettingsViewModel advancedSettingsViewModel) {
      injectAdvancedSettingsViewModel(advancedSettingsViewModel);
    }

    @Override
    public void inject(OpeningSensitivityViewModel openingSensitivityViewModel) {
      injectOpeningSensitivityViewModel(openingSensitivityViewModel);
    }

    /**
     * Fills five members in the order written. Each get() creates its dependency on first use or
     * returns the cached one, so a SettingsViewModel injected after MainActivity receives the very
     * same Preferences, fragment manager and analytics objects.
     */
    private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
      SettingsViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      SettingsViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      SettingsViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      SettingsViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      SettingsViewModel_MembersInjector.injectFeaturesChecker(instance, provideFeaturesCheckerProvider.get());
      return instance;
    }

    /**
     * If no widget target has asked for them yet, resolving WidgetManager here can build the
     * widget DAO and repository as a side effect. That repository instance is then shared with
     * every later widget injection.
     */
    private DeviceDetailViewModel injectDeviceDetailViewModel(DeviceDetailViewModel instance) {
      DeviceDetailViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      DeviceDetailViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      DeviceDetailViewModel_MembersInjector.injectWidgetManager(instance, provideWidgetManagerProvider.get());
      DeviceDetailViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * The AppMediator set here is the same cached instance that App receives, so both hold one
     * mediator object.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      MainActivity_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      MainActivity_MembersInjector.injectAppMediator(instance, provideAppMediatorProvider.get());
      MainActivity_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Only the BLE mediator is set. If this is the first injection, this single get() can also
     * create IBleSettings and Preferences through the chain wired in initialize.
     */
    private MainActivityVM injectMainActivityVM(MainActivityVM instance) {
      MainActivityVM_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      return instance;
    }

    /**
     * Needs only the fragment manager; LicenseViewModel below follows the same single-member
     * pattern.
     */
    private EulaViewModel injectEulaViewModel(EulaViewModel instance) {
      EulaViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      return instance;
    }

    /**
     * The service gets the BLE mediator directly and gets a statistics logger wired with the same
     * cached mediator provider. Both are therefore tied to one mediator object.
     */
    private ForegroundService injectForegroundService(ForegroundService instance) {
      ForegroundService_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      ForegroundService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      ForegroundService_MembersInjector.injectDeviceStatisticsLogger(instance, provideDeviceStatisticsLoggerProvider.get());
      return instance;
    }

    /**
     * The receiver needs only Preferences; OnUpgradeReceiver and PermissionsViewModel further down
     * do the same.
     */
    private BootCompletedBroadcastReceiver injectBootCompletedBroadcastReceiver(
        BootCompletedBroadcastReceiver instance) {
      BootCompletedBroadcastReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    private LicenseViewModel injectLicenseViewModel(LicenseViewModel instance) {
      LicenseViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      return instance;
    }

    /**
     * The report form manager set here is the instance IssueReportViewModel also receives. It was
     * wired with the same OpeningDataStorage that is injected on the line before it.
     */
    private AboutViewModel injectAboutViewModel(AboutViewModel instance) {
      AboutViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      AboutViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      AboutViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      AboutViewModel_MembersInjector.injectOpeningDataStorage(instance, provideOpeningDataStorageProvider.get());
      AboutViewModel_MembersInjector.injectReportFormManager(instance, provideReportFormManagerProvider.get());
      return instance;
    }

    /**
     * The widest injection, with eight members. Example of the sharing: the mediator was handed
     * directly to the app and to the statistics-logger and devices-around factories, three uses of
     * one object. Analytics was likewise handed to four: the app, the debug sender, the statistics
     * logger and the devices-around manager.
     */
    private App injectApp(App instance) {
      App_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      App_MembersInjector.injectAppMediator(instance, provideAppMediatorProvider.get());
      App_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      App_MembersInjector.injectDebugDataSender(instance, provideDebugDataSenderProvider.get());
      App_MembersInjector.injectOpeningDataStorage(instance, provideOpeningDataStorageProvider.get());
      App_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      App_MembersInjector.injectDeviceStatisticsLogger(instance, provideDeviceStatisticsLoggerProvider.get());
      App_MembersInjector.injectDevicesAroundAnalyticsManager(instance, provideDevicesAroundAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * The APDU service shares its NfcManager with App, so both work on one manager object.
     */
    private MyHostApduService injectMyHostApduService(MyHostApduService instance) {
      MyHostApduService_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      MyHostApduService_MembersInjector.injectNfcManager(instance, provideNfcManagerProvider.get());
      return instance;
    }

    /**
     * HomeViewModel, PairedDevicesViewModel and SettingsViewModel all draw Preferences, the
     * mediator, the fragment manager and the features checker from the same providers. Any state
     * held in those objects is therefore common to these screens.
     */
    private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
      HomeViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      HomeViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      HomeViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      HomeViewModel_MembersInjector.injectFeaturesChecker(instance, provideFeaturesCheckerProvider.get());
      return instance;
    }

    private PairedDevicesViewModel injectPairedDevicesViewModel(PairedDevicesViewModel instance) {
      PairedDevicesViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      PairedDevicesViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      PairedDevicesViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      PairedDevicesViewModel_MembersInjector.injectFeaturesChecker(instance, provideFeaturesCheckerProvider.get());
      return instance;
    }

    /**
     * Sets the fragment manager, Preferences and analytics, all of them the cached instances.
     */
    private TutorialViewModel injectTutorialViewModel(TutorialViewModel instance) {
      TutorialViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      TutorialViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      TutorialViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Only the BLE mediator is needed here.
     */
    private NotificationBroadcastReceiver injectNotificationBroadcastReceiver(
        NotificationBroadcastReceiver instance) {
      NotificationBroadcastReceiver_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      return instance;
    }

    /**
     * Seven members. The first get() on the report facade can resolve ReportApi, the repository
     * and the facade in turn. The OpeningDataStorage and ReportFormManager are the same objects
     * AboutViewModel holds.
     */
    private IssueReportViewModel injectIssueReportViewModel(IssueReportViewModel instance) {
      IssueReportViewModel_MembersInjector.injectReportFacade(instance, provideReportFacadeProvider.get());
      IssueReportViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      IssueReportViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      IssueReportViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      IssueReportViewModel_MembersInjector.injectOpeningDataStorage(instance, provideOpeningDataStorageProvider.get());
      IssueReportViewModel_MembersInjector.injectAppConfigurationManager(instance, provideAppConfigurationManagerProvider.get());
      IssueReportViewModel_MembersInjector.injectReportFormManager(instance, provideReportFormManagerProvider.get());
      return instance;
    }

    /**
     * Receives the debug data sender that App also holds, along with the shared fragment manager,
     * analytics and mediator.
     */
    private AccessLogsViewModel injectAccessLogsViewModel(AccessLogsViewModel instance) {
      AccessLogsViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      AccessLogsViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      AccessLogsViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      AccessLogsViewModel_MembersInjector.injectDebugDataSender(instance, provideDebugDataSenderProvider.get());
      return instance;
    }

    /**
     * Receives the repository, the mediator and the WidgetStateHolder, all cached. The views this
     * factory builds therefore read the same state holder that WidgetReceiver is given.
     */
    private MyWidgetRemoteViewsFactory injectMyWidgetRemoteViewsFactory(
        MyWidgetRemoteViewsFactory instance) {
      MyWidgetRemoteViewsFactory_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      MyWidgetRemoteViewsFactory_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      MyWidgetRemoteViewsFactory_MembersInjector.injectWidgetStateHolder(instance, providewidgetDevicesHolderProvider.get());
      return instance;
    }

    /**
     * Both config activities get the same pair, mediator and repository, so a widget configured in
     * either one goes through one shared repository.
     */
    private CollectionWidgetConfigActivity injectCollectionWidgetConfigActivity(
        CollectionWidgetConfigActivity instance) {
      CollectionWidgetConfigActivity_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      CollectionWidgetConfigActivity_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      return instance;
    }

    /**
     * Gets the mediator, the shared WidgetStateHolder and analytics. It holds the same holder as
     * MyWidgetRemoteViewsFactory.
     */
    private WidgetReceiver injectWidgetReceiver(WidgetReceiver instance) {
      WidgetReceiver_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      WidgetReceiver_MembersInjector.injectWidgetStateHolder(instance, providewidgetDevicesHolderProvider.get());
      WidgetReceiver_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * The collection provider gets the repository and analytics but no BLE mediator.
     * SingleAppWidgetProvider below gets all three.
     */
    private CollectionAppWidgetProvider injectCollectionAppWidgetProvider(
        CollectionAppWidgetProvider instance) {
      CollectionAppWidgetProvider_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      CollectionAppWidgetProvider_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    private SingleAppWidgetProvider injectSingleAppWidgetProvider(SingleAppWidgetProvider instance) {
      SingleAppWidgetProvider_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      SingleAppWidgetProvider_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      SingleAppWidgetProvider_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    private SingleWidgetConfigActivity injectSingleWidgetConfigActivity(
        SingleWidgetConfigActivity instance) {
      SingleWidgetConfigActivity_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      SingleWidgetConfigActivity_MembersInjector.injectWidgetRepository(instance, provideWidgetRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the fragment manager and analytics only.
     */
    private BatteryOptimizationViewModel injectBatteryOptimizationViewModel(
        BatteryOptimizationViewModel instance) {
      BatteryOptimizationViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      BatteryOptimizationViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    private PermissionsViewModel injectPermissionsViewModel(PermissionsViewModel instance) {
      PermissionsViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    private OnUpgradeReceiver injectOnUpgradeReceiver(OnUpgradeReceiver instance) {
      OnUpgradeReceiver_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      return instance;
    }

    /**
     * Sets Preferences and the BLE mediator, the same instances the other settings screens
     * receive.
     */
    private ModesViewModel injectModesViewModel(ModesViewModel instance) {
      ModesViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      ModesViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      return instance;
    }

    /**
     * Four members, identical to SettingsViewModel's set apart from the features checker.
     */
    private AdvancedSettingsViewModel injectAdvancedSettingsViewModel(
        AdvancedSettingsViewModel instance) {
      AdvancedSettingsViewModel_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      AdvancedSettingsViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      AdvancedSettingsViewModel_MembersInjector.injectFragmentManager(instance, provideFragmentManagerProvider.get());
      AdvancedSettingsViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets the mediator and analytics. Like every helper here, it returns the instance it was
     * given, and the inject overload ignores that result.
     */
    private OpeningSensitivityViewModel injectOpeningSensitivityViewModel(
        OpeningSensitivityViewModel instance) {
      OpeningSensitivityViewModel_MembersInjector.injectBleMediator(instance, provideIBleMediatorProvider.get());
      OpeningSensitivityViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
      return instance;
    }
  }
}
