/*
 * Builds the BLE SDK's object graph from one BleSDKModule and uses it to fill the dependencies of
 * a BleMediator. Builder.build requires a module and creates the component, whose constructor runs
 * initialize once. For each dependency, initialize wraps a module factory in DoubleCheck, giving
 * every dependency at most one instance per component, shared by all its consumers. Factories get
 * the providers of their own dependencies rather than ready objects, so nothing is created until
 * injectBleMediator calls get. Each get pulls in the transitive dependencies on demand.
 */
package cz.ixnenia.android.bleReliable.shared.dagger;

import cz.ixnenia.android.bleReliable.facade.IBleDebugMediator;
import cz.ixnenia.android.bleReliable.facade.IBleScanningManager;
import cz.ixnenia.android.bleReliable.facade.IBleStateManager;
import cz.ixnenia.android.bleReliable.facade.dooropening.IDoorOpeningAggregator;
import cz.ixnenia.android.bleReliable.facade.impl.BleMediator;
import cz.ixnenia.android.bleReliable.facade.impl.BleMediator_MembersInjector;
import cz.ixnenia.android.bleReliable.facade.nfc.INfcManager;
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences;
import cz.ixnenia.android.bleReliable.facade.preferences.impl.AccessLogPreferences;
import cz.ixnenia.android.bleReliable.facade.preferences.impl.ProximityModeManager;
import cz.ixnenia.android.bleReliable.facade.smartpairing.ISmartPairingManager;
import cz.ixnenia.android.bleReliable.old.IBleConnectionManager;
import cz.ixnenia.android.bleReliable.old.IGetInfoManager;
import cz.ixnenia.android.bleReliable.old.IPairDeviceManager;
import cz.ixnenia.android.bleReliable.reliable.IBleConnectionManagerR;
import cz.ixnenia.android.bleReliable.reliable.IBleTimeoutedDeviceHolderR;
import cz.ixnenia.android.bleReliable.reliable.IGetInfoManagerR;
import cz.ixnenia.android.bleReliable.reliable.IOpenDoorManagerR;
import cz.ixnenia.android.bleReliable.reliable.IPairDeviceManagerR;
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences;
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences;
import cz.ixnenia.android.bleReliable.shared.IAccessLogManager;
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler;
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder;
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler;
import cz.ixnenia.android.bleReliable.shared.IMotionSensorManager;
import cz.ixnenia.android.bleReliable.shared.IOpeningDataManager;
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacade;
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade;
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacadeInternal;
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager;
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementCalculator;
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator;
import cz.ixnenia.android.bleReliable.shared.smartpairing.ISmartPairingDeviceBuffer;
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag;
import cz.ixnenia.android.bleReliable.shared.wrapper.DiscoveredDevicesWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.LatestDevicesStateWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.MacDeviceConfigurationWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.PinSubjectWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.SignalToOpenWrapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Entry point holder: it cannot be instantiated, so the only way to a component is builder(), then
 * bleSDKModule, then build.
 */
public final class DaggerBleSDKComponent {
  private DaggerBleSDKComponent() {
  }

  /**
   * Returns a new Builder on each call. Components built from separate builders, or from separate
   * build calls, keep separate cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the provider for every dependency the component can supply. The cached instances belong
   * to this object, so two component instances never share them even when built from the same
   * module.
   */
  private static final class BleSDKComponentImpl implements BleSDKComponent {
    private final BleSDKComponentImpl bleSDKComponentImpl = this;

    /**
     * All provider fields are null until initialize assigns them in the constructor. Their
     * declaration order here differs from the order of assignment, which is the order that
     * matters.
     */
    private Provider<IBleStateManager> providesIBleStateManagerProvider;

    private Provider<ISmartAlgorithmPreferences> providesSmartAlgorithmPreferencesProvider;

    private Provider<INfcManager> providesNfcManagerProvider;

    private Provider<IDeviceValidityHandler> providesValidityHandlerProvider;

    private Provider<LatestDevicesStateWrapper> providesLatestDevicesStateWrapperProvider;

    /**
     * One cached RSSI wrapper feeds the validity handler, both RSSI-aware managers, the RSSI
     * calculator, proximity mode, scanning and the mediator, so RSSI updates published through it
     * reach all of them.
     */
    private Provider<RssiSubjectWrapper> providesRssiSubjectWrapperProvider;

    private Provider<PinSubjectWrapper> providesPinSubjectWrapperProvider;

    private Provider<SignalToOpenWrapper> providesSignalToOpenWrapperProvider;

    private Provider<DeviceDisposeBag> providesDeviceDisposeBagProvider;

    private Provider<ProximityModeManager> providesProximityModeManagerProvider;

    private Provider<IDeviceFacadeInternal> providesDeviceFacadeInternalProvider;

    private Provider<IBleTimeoutedDeviceHolderR> providesBleTimeoutedDeviceHolderRProvider;

    private Provider<IOpenDoorManagerR> providesOpenDoorManagerRProvider;

    private Provider<AccessLogPreferences> providesAccessLogPreferencesProvider;

    private Provider<IAccessLogManager> providesAccessLogManagerProvider;

    private Provider<IGetInfoManagerR> providesGetInfoManagerRProvider;

    private Provider<IGetInfoManager> providesGetInfoManagerProvider;

    private Provider<IBleConnectionManagerR> providesBleConnectionManagerRProvider;

    private Provider<IBleConnectionManager> providesBleConnectionManagerProvider;

    private Provider<IAccessLogFacade> providesAccessLogFacadeProvider;

    private Provider<IRssiCalculator> providesRssiCalculatorProvider;

    private Provider<IMovementCalculator> providesMovementCalculatorProvider;

    private Provider<MacDeviceConfigurationWrapper> providesMacDeviceConfigurationWrapperProvider;

    private Provider<IBleAlgorithmManager> providesBleAlgorithmManagerProvider;

    private Provider<IBleDebugMediator> providesBleDebugMediatorProvider;

    private Provider<IBleScanningManager> providesBleScanningManagerProvider;

    private Provider<DiscoveredDevicesWrapper> providesDiscoveredDevicesWrapperProvider;

    private Provider<IDoorOpeningAggregator> providesDoorOpeningAggregatorProvider;

    private Provider<IAndroid13ErrorHandler> providesIAndroid13ErrorHandlerProvider;

    /**
     * The connection holder is handed to ten other factories and to the mediator, so they all
     * observe one shared connection state.
     */
    private Provider<IBleConnectionHolder> providesIBleConnectionHolderProvider;

    private Provider<IDeviceFacade> providesIDeviceFacadeProvider;

    private Provider<IMotionSensorManager> providesMotionSensorManagerProvider;

    private Provider<IMovementAlgorithmPreferences> providesMovementAlgorithmPreferencesProvider;

    /**
     * The nearby-devices wrapper has ten factory consumers plus the mediator, ranging from state
     * tracking to pairing and door opening.
     */
    private Provider<NearByDevicesWrapper> providesNearByDevicesWrapperProvider;

    private Provider<IOpeningDataManager> providesOpeningDataManagerProvider;

    private Provider<IPairDeviceManager> providesPairDeviceManagerProvider;

    private Provider<IPairDeviceManagerR> providesPairDeviceManagerRProvider;

    private Provider<IRssiAlgorithmPreferences> providesRssiAlgorithmPreferencesProvider;

    private Provider<ISmartPairingDeviceBuffer> providesSmartPairingDeviceBufferProvider;

    private Provider<ISmartPairingManager> providesSmartPairingManagerProvider;

    /**
     * Only reachable through Builder.build, which has already rejected a missing module, so
     * initialize always receives a non-null module.
     */
    private BleSDKComponentImpl(BleSDKModule bleSDKModuleParam) {
      initialize(bleSDKModuleParam);
    }

    /**
     * Assignment order is a rule here. A factory stores the provider value it is given at create
     * time, so a provider field must be assigned before any later line passes it in. Passing it
     * earlier would hand the factory null, which it would only hit on get. For example,
     * OpenDoorManagerR needs BleAlgorithmManager, which needs the RSSI calculator and the movement
     * calculator, so those are assigned first.
     */
    private void initialize(final BleSDKModule bleSDKModuleParam) {
      // The Android 13 error handler comes first because the connection holder, validity handler
      // and scanning manager all take it.
      this.providesIAndroid13ErrorHandlerProvider = DoubleCheck.provider(BleSDKModule_ProvidesIAndroid13ErrorHandlerFactory.create(bleSDKModuleParam));
      this.providesNfcManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesNfcManagerFactory.create(bleSDKModuleParam));
      this.providesIBleStateManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesIBleStateManagerFactory.create(bleSDKModuleParam));
      this.providesDeviceDisposeBagProvider = DoubleCheck.provider(BleSDKModule_ProvidesDeviceDisposeBagFactory.create(bleSDKModuleParam));
      this.providesIDeviceFacadeProvider = DoubleCheck.provider(BleSDKModule_ProvidesIDeviceFacadeFactory.create(bleSDKModuleParam));
      // Depends on the dispose bag, device facade and Android 13 handler, all assigned on the
      // lines just above.
      this.providesIBleConnectionHolderProvider = DoubleCheck.provider(BleSDKModule_ProvidesIBleConnectionHolderFactory.create(bleSDKModuleParam, providesDeviceDisposeBagProvider, providesIDeviceFacadeProvider, providesIAndroid13ErrorHandlerProvider));
      this.providesNearByDevicesWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesNearByDevicesWrapperFactory.create(bleSDKModuleParam));
      // Takes the state manager and the nearby-devices wrapper, which is why the wrapper is
      // assigned on the line before.
      this.providesLatestDevicesStateWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesLatestDevicesStateWrapperFactory.create(bleSDKModuleParam, providesIBleStateManagerProvider, providesNearByDevicesWrapperProvider));
      this.providesRssiSubjectWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesRssiSubjectWrapperFactory.create(bleSDKModuleParam));
      this.providesPinSubjectWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesPinSubjectWrapperFactory.create(bleSDKModuleParam));
      this.providesSignalToOpenWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesSignalToOpenWrapperFactory.create(bleSDKModuleParam));
      // The validity handler combines the connection holder, nearby devices, RSSI and the Android
      // 13 handler. Both the scanning manager and the door opening aggregator reuse this single
      // instance.
      this.providesValidityHandlerProvider = DoubleCheck.provider(BleSDKModule_ProvidesValidityHandlerFactory.create(bleSDKModuleParam, providesIBleConnectionHolderProvider, providesNearByDevicesWrapperProvider, providesRssiSubjectWrapperProvider, providesIAndroid13ErrorHandlerProvider));
      this.providesDiscoveredDevicesWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesDiscoveredDevicesWrapperFactory.create(bleSDKModuleParam));
      // The timeouted device holder reads from the discovered-devices wrapper assigned just
      // before. The same wrapper is later passed to scanning as well.
      this.providesBleTimeoutedDeviceHolderRProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleTimeoutedDeviceHolderRFactory.create(bleSDKModuleParam, providesDiscoveredDevicesWrapperProvider));
      // The reliable pairing manager gets the old manager's four inputs plus the RSSI wrapper and
      // timeouted holder. Both variants exist side by side and are injected together.
      this.providesPairDeviceManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesPairDeviceManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesRssiSubjectWrapperProvider, providesDeviceDisposeBagProvider, providesBleTimeoutedDeviceHolderRProvider));
      this.providesPairDeviceManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesPairDeviceManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesDeviceDisposeBagProvider));
      // The internal device facade comes from its own module factory and its own DoubleCheck, so
      // it is cached separately from the IDeviceFacade provider.
      this.providesDeviceFacadeInternalProvider = DoubleCheck.provider(BleSDKModule_ProvidesDeviceFacadeInternalFactory.create(bleSDKModuleParam));
      this.providesRssiAlgorithmPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesRssiAlgorithmPreferencesFactory.create(bleSDKModuleParam));
      this.providesSmartAlgorithmPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesSmartAlgorithmPreferencesFactory.create(bleSDKModuleParam));
      // The RSSI calculator reads the shared RSSI wrapper and is tuned by both the RSSI and smart
      // algorithm preference providers assigned just before.
      this.providesRssiCalculatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesRssiCalculatorFactory.create(bleSDKModuleParam, providesRssiSubjectWrapperProvider, providesRssiAlgorithmPreferencesProvider, providesSmartAlgorithmPreferencesProvider));
      this.providesMotionSensorManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesMotionSensorManagerFactory.create(bleSDKModuleParam));
      this.providesMovementAlgorithmPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesMovementAlgorithmPreferencesFactory.create(bleSDKModuleParam));
      this.providesMovementCalculatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesMovementCalculatorFactory.create(bleSDKModuleParam, providesMotionSensorManagerProvider, providesMovementAlgorithmPreferencesProvider));
      // The algorithm manager is built from the two calculators, two preference sets and both
      // device facade providers. That is why everything it uses is assigned on the preceding
      // lines.
      this.providesBleAlgorithmManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleAlgorithmManagerFactory.create(bleSDKModuleParam, providesRssiCalculatorProvider, providesMovementCalculatorProvider, providesRssiAlgorithmPreferencesProvider, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesSmartAlgorithmPreferencesProvider));
      this.providesOpeningDataManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesOpeningDataManagerFactory.create(bleSDKModuleParam));
      this.providesAccessLogPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesAccessLogPreferencesFactory.create(bleSDKModuleParam));
      // The access log manager needs the opening data manager and access log preferences, assigned
      // on the two lines above. Both the reliable door and connection managers receive it.
      this.providesAccessLogManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesAccessLogManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesOpeningDataManagerProvider, providesAccessLogPreferencesProvider));
      this.providesMacDeviceConfigurationWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesMacDeviceConfigurationWrapperFactory.create(bleSDKModuleParam));
      // The reliable door-opening manager takes twelve providers besides the module, the widest
      // set in the graph. It must come after the algorithm manager, the timeouted holder, the
      // access log manager and the MAC configuration wrapper.
      this.providesOpenDoorManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesOpenDoorManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesPinSubjectWrapperProvider, providesSignalToOpenWrapperProvider, providesRssiSubjectWrapperProvider, providesBleAlgorithmManagerProvider, providesBleTimeoutedDeviceHolderRProvider, providesAccessLogManagerProvider, providesDeviceDisposeBagProvider, providesMacDeviceConfigurationWrapperProvider));
      // The access log facade shares the same access log manager and preferences as the reliable
      // managers, so the logs it exposes come from the instance they write to.
      this.providesAccessLogFacadeProvider = DoubleCheck.provider(BleSDKModule_ProvidesAccessLogFacadeFactory.create(bleSDKModuleParam, providesAccessLogManagerProvider, providesAccessLogPreferencesProvider));
      this.providesProximityModeManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesProximityModeManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesRssiSubjectWrapperProvider));
      this.providesGetInfoManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesGetInfoManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesRssiSubjectWrapperProvider, providesDeviceDisposeBagProvider));
      // The reliable connection manager takes the reliable get-info and door-opening managers, so
      // it must follow both of their assignments.
      this.providesBleConnectionManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleConnectionManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesGetInfoManagerRProvider, providesOpenDoorManagerRProvider, providesNearByDevicesWrapperProvider, providesBleTimeoutedDeviceHolderRProvider, providesIBleConnectionHolderProvider, providesAccessLogManagerProvider, providesBleAlgorithmManagerProvider, providesMacDeviceConfigurationWrapperProvider));
      this.providesGetInfoManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesGetInfoManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesDeviceDisposeBagProvider));
      // The old connection manager uses the old get-info manager from the line above, keeping the
      // old and reliable chains independent of each other.
      this.providesBleConnectionManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleConnectionManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesGetInfoManagerProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider));
      // Scanning receives both the reliable and old connection managers. It must therefore follow
      // both assignments, and it must precede the smart pairing manager that depends on it.
      this.providesBleScanningManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleScanningManagerFactory.create(bleSDKModuleParam, providesIBleStateManagerProvider, providesBleConnectionManagerRProvider, providesBleConnectionManagerProvider, providesIBleConnectionHolderProvider, providesRssiSubjectWrapperProvider, providesBleAlgorithmManagerProvider, providesDiscoveredDevicesWrapperProvider, providesValidityHandlerProvider, providesIAndroid13ErrorHandlerProvider));
      this.providesSmartPairingDeviceBufferProvider = DoubleCheck.provider(BleSDKModule_ProvidesSmartPairingDeviceBufferFactory.create(bleSDKModuleParam));
      // Smart pairing combines scanning with both pairing managers and the device buffer assigned
      // on the line above.
      this.providesSmartPairingManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesSmartPairingManagerFactory.create(bleSDKModuleParam, providesNearByDevicesWrapperProvider, providesBleScanningManagerProvider, providesSmartPairingDeviceBufferProvider, providesPairDeviceManagerRProvider, providesPairDeviceManagerProvider));
      this.providesBleDebugMediatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleDebugMediatorFactory.create(bleSDKModuleParam, providesLatestDevicesStateWrapperProvider, providesBleAlgorithmManagerProvider, providesOpeningDataManagerProvider));
      // The aggregator shares the same validity handler, connection holder and device-state
      // wrappers that the mediator receives, so both see the same device state.
      this.providesDoorOpeningAggregatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesDoorOpeningAggregatorFactory.create(bleSDKModuleParam, providesNearByDevicesWrapperProvider, providesLatestDevicesStateWrapperProvider, providesValidityHandlerProvider, providesIBleConnectionHolderProvider));
    }

    /**
     * Fills every listed dependency of the given mediator. The mediator is changed in place, and
     * nothing is returned to the caller.
     */
    @Override
    public void inject(BleMediator bleMediator) {
      injectBleMediator(bleMediator);
    }

    /**
     * Each get either creates the instance, together with any dependencies not yet built, or
     * returns the cached one. DoubleCheck caches the first result under double-checked locking, so
     * concurrent get calls still yield one instance. Injecting a second mediator with the same
     * component hands it the very same objects.
     */
    private BleMediator injectBleMediator(BleMediator instance) {
      BleMediator_MembersInjector.injectAndroid13ErrorHandler(instance, providesIAndroid13ErrorHandlerProvider.get());
      BleMediator_MembersInjector.inject_nfcManager(instance, providesNfcManagerProvider.get());
      BleMediator_MembersInjector.injectBleStateManager(instance, providesIBleStateManagerProvider.get());
      BleMediator_MembersInjector.injectDisposeBag(instance, providesDeviceDisposeBagProvider.get());
      BleMediator_MembersInjector.injectDeviceFacade(instance, providesIDeviceFacadeProvider.get());
      // This get builds the connection holder. The dispose bag, device facade and Android 13
      // handler it needs are already cached by the earlier gets, so no new instances of them are
      // created.
      BleMediator_MembersInjector.injectBleConnectionHolder(instance, providesIBleConnectionHolderProvider.get());
      BleMediator_MembersInjector.injectNearByDevicesWrapper(instance, providesNearByDevicesWrapperProvider.get());
      BleMediator_MembersInjector.injectLatestDevicesStateWrapper(instance, providesLatestDevicesStateWrapperProvider.get());
      BleMediator_MembersInjector.injectRssiSubjectWrapper(instance, providesRssiSubjectWrapperProvider.get());
      BleMediator_MembersInjector.injectPinSubjectWrapper(instance, providesPinSubjectWrapperProvider.get());
      BleMediator_MembersInjector.injectSignalToOpenWrapper(instance, providesSignalToOpenWrapperProvider.get());
      BleMediator_MembersInjector.injectValidityHandler(instance, providesValidityHandlerProvider.get());
      BleMediator_MembersInjector.injectPairDeviceManagerR(instance, providesPairDeviceManagerRProvider.get());
      BleMediator_MembersInjector.injectPairDeviceManager(instance, providesPairDeviceManagerProvider.get());
      // The first get here can build a large part of the graph at once, including the algorithm
      // manager, both calculators, the access log manager and the timeouted holder, if no earlier
      // get created them.
      BleMediator_MembersInjector.injectOpenDoorManagerR(instance, providesOpenDoorManagerRProvider.get());
      BleMediator_MembersInjector.inject_accessLogFacade(instance, providesAccessLogFacadeProvider.get());
      BleMediator_MembersInjector.injectProximityModeManager(instance, providesProximityModeManagerProvider.get());
      BleMediator_MembersInjector.inject_smartPairingManager(instance, providesSmartPairingManagerProvider.get());
      BleMediator_MembersInjector.injectRssiAlgorithmPreferences(instance, providesRssiAlgorithmPreferencesProvider.get());
      BleMediator_MembersInjector.inject_movementAlgorithmPreferences(instance, providesMovementAlgorithmPreferencesProvider.get());
      BleMediator_MembersInjector.inject_smartAlgorithmPreferences(instance, providesSmartAlgorithmPreferencesProvider.get());
      BleMediator_MembersInjector.inject_bleDebugMediator(instance, providesBleDebugMediatorProvider.get());
      // Fetching the scanning manager may build both connection managers and both get-info
      // managers, because nothing injected earlier needs them.
      BleMediator_MembersInjector.inject_bleScanningManager(instance, providesBleScanningManagerProvider.get());
      BleMediator_MembersInjector.inject_doorOpeningAggregator(instance, providesDoorOpeningAggregatorProvider.get());
      // Returns the same mediator it received, now with all dependencies filled.
      return instance;
    }
  }

  /**
   * Collects the single required module before a component can be created.
   */
  public static final class Builder {
    private BleSDKModule bleSDKModule;

    private Builder() {
    }

    /**
     * Rejects null right away with NullPointerException through checkNotNull. Calling it again
     * replaces the module held so far.
     */
    public Builder bleSDKModule(BleSDKModule bleSDKModule) {
      this.bleSDKModule = Preconditions.checkNotNull(bleSDKModule);
      return this;
    }

    public BleSDKComponent build() {
      // Fails with IllegalStateException if bleSDKModule was never called, so the component is
      // never built without a module.
      Preconditions.checkBuilderRequirement(bleSDKModule, BleSDKModule.class);
      // A builder can build more than once. Each call makes a new component that uses the same
      // module object but gets fresh providers and fresh cached instances.
      return new BleSDKComponentImpl(bleSDKModule);
    }
  }
}
