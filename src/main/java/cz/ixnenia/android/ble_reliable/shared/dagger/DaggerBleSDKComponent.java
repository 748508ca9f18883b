/*
 * Builds the BLE SDK's object graph from one BleSDKModule and fills a BleMediator with the objects
 * it needs. The Builder collects the module, and build() checks that it is present before creating
 * the component. The component's constructor wires one DoubleCheck-wrapped provider per
 * dependency, so each module factory method runs on the first get() and later calls return the
 * cached instance for the life of that component. The providers are assigned in dependency order,
 * and inject() then pulls every provider and hands each object to the mediator through its members
 * injector.
 */
package cz.ixnenia.android.ble_reliable.shared.dagger;

import cz.ixnenia.android.ble_reliable.facade.IBleDebugMediator;
import cz.ixnenia.android.ble_reliable.facade.IBleScanningManager;
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager;
import cz.ixnenia.android.ble_reliable.facade.impl.BleMediator;
import cz.ixnenia.android.ble_reliable.facade.impl.BleMediator_MembersInjector;
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences;
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.AccessLogPreferences;
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.ProximityModeManager;
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ISmartPairingManager;
import cz.ixnenia.android.ble_reliable.old.IBleConnectionManager;
import cz.ixnenia.android.ble_reliable.old.IGetInfoManager;
import cz.ixnenia.android.ble_reliable.old.IOpenDoorManager;
import cz.ixnenia.android.ble_reliable.old.IPairDeviceManager;
import cz.ixnenia.android.ble_reliable.reliable.IBleConnectionManagerR;
import cz.ixnenia.android.ble_reliable.reliable.IBleTimeoutedDeviceHolderR;
import cz.ixnenia.android.ble_reliable.reliable.IGetInfoManagerR;
import cz.ixnenia.android.ble_reliable.reliable.IOpenDoorManagerR;
import cz.ixnenia.android.ble_reliable.reliable.IPairDeviceManagerR;
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences;
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences;
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager;
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler;
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder;
import cz.ixnenia.android.ble_reliable.shared.IDeviceValidityHandler;
import cz.ixnenia.android.ble_reliable.shared.IMotionSensorManager;
import cz.ixnenia.android.ble_reliable.shared.IOpeningDataManager;
import cz.ixnenia.android.ble_reliable.shared.repository.BleDatabase;
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacade;
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade;
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal;
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager;
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IMovementCalculator;
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator;
import cz.ixnenia.android.ble_reliable.shared.smartpairing.ISmartPairingDeviceBuffer;
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag;
import cz.ixnenia.android.ble_reliable.shared.wrapper.DiscoveredDevicesWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.LatestDevicesStateWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.MacDeviceConfigurationWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.PinSubjectWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.SignalToOpenWrapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerBleSDKComponent {
  // The constructor is private, so the only way in is builder(); this class only holds the Builder
  // and the component implementation.
  private DaggerBleSDKComponent() {
  }

  // Each call returns a fresh Builder, and each component built from it has its own provider
  // caches. Objects are therefore shared only among mediators injected by the same component.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * This stays null until bleSDKModule() is called; build() refuses to proceed while it is still
     * null.
     */
    private BleSDKModule bleSDKModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException on a null module. A second call
     * replaces the earlier module, and returning this allows chained calls.
     */
    public Builder bleSDKModule(BleSDKModule bleSDKModule) {
      this.bleSDKModule = Preconditions.checkNotNull(bleSDKModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException if bleSDKModule() was never called.
     * The module is the only input, and every binding below is produced by one of its factories.
     */
    public BleSDKComponent build() {
      Preconditions.checkBuilderRequirement(bleSDKModule, BleSDKModule.class);
      return new BleSDKComponentImpl(bleSDKModule);
    }
  }

  // Holds one provider field per binding, and every field is assigned exactly once in
  // initialize(). The fields are not final because they are set in a helper method rather than
  // directly in the constructor.
  private static final class BleSDKComponentImpl implements BleSDKComponent {
    private final BleSDKComponentImpl bleSDKComponentImpl = this;

    /**
     * Field declaration order does not matter. Only the assignment order in initialize() must
     * respect dependencies.
     */
    private Provider<IAndroid13ErrorHandler> providesIAndroid13ErrorHandlerProvider;

    private Provider<IBleStateManager> providesIBleStateManagerProvider;

    private Provider<DeviceDisposeBag> providesDeviceDisposeBagProvider;

    private Provider<BleDatabase> providesBleDatabaseProvider;

    private Provider<IDeviceFacade> providesIDeviceFacadeProvider;

    private Provider<IBleConnectionHolder> providesIBleConnectionHolderProvider;

    private Provider<NearByDevicesWrapper> providesNearByDevicesWrapperProvider;

    private Provider<LatestDevicesStateWrapper> providesLatestDevicesStateWrapperProvider;

    private Provider<RssiSubjectWrapper> providesRssiSubjectWrapperProvider;

    private Provider<PinSubjectWrapper> providesPinSubjectWrapperProvider;

    private Provider<SignalToOpenWrapper> providesSignalToOpenWrapperProvider;

    private Provider<IDeviceValidityHandler> providesValidityHandlerProvider;

    private Provider<IOpeningDataManager> providesOpeningDataManagerProvider;

    private Provider<AccessLogPreferences> providesAccessLogPreferencesProvider;

    private Provider<IAccessLogManager> providesAccessLogManagerProvider;

    private Provider<IDeviceFacadeInternal> providesDeviceFacadeInternalProvider;

    private Provider<IPairDeviceManager> providesPairDeviceManagerProvider;

    private Provider<DiscoveredDevicesWrapper> providesDiscoveredDevicesWrapperProvider;

    private Provider<IBleTimeoutedDeviceHolderR> providesBleTimeoutedDeviceHolderRProvider;

    private Provider<IPairDeviceManagerR> providesPairDeviceManagerRProvider;

    private Provider<IOpenDoorManager> providesOpenDoorManagerProvider;

    private Provider<ISmartAlgorithmPreferences> providesSmartAlgorithmPreferencesProvider;

    private Provider<IRssiCalculator> providesRssiCalculatorProvider;

    private Provider<IMotionSensorManager> providesMotionSensorManagerProvider;

    private Provider<IMovementCalculator> providesMovementCalculatorProvider;

    private Provider<IBleAlgorithmManager> providesBleAlgorithmManagerProvider;

    private Provider<MacDeviceConfigurationWrapper> providesMacDeviceConfigurationWrapperProvider;

    private Provider<IOpenDoorManagerR> providesOpenDoorManagerRProvider;

    private Provider<IMovementAlgorithmPreferences> providesMovementAlgorithmPreferencesProvider;

    private Provider<IRssiAlgorithmPreferences> providesRssiAlgorithmPreferencesProvider;

    private Provider<ProximityModeManager> providesProximityModeManagerProvider;

    private Provider<IGetInfoManager> providesGetInfoManagerProvider;

    private Provider<IBleConnectionManager> providesBleConnectionManagerProvider;

    private Provider<IGetInfoManagerR> providesGetInfoManagerRProvider;

    private Provider<IBleConnectionManagerR> providesBleConnectionManagerRProvider;

    private Provider<IAccessLogFacade> providesAccessLogFacadeProvider;

    private Provider<IBleScanningManager> providesBleScanningManagerProvider;

    private Provider<ISmartPairingDeviceBuffer> providesSmartPairingDeviceBufferProvider;

    private Provider<ISmartPairingManager> providesSmartPairingManagerProvider;

    private Provider<IBleDebugMediator> providesBleDebugMediatorProvider;

    /**
     * All providers are assigned before build() returns the component, so inject() may be called
     * right after build(). No object is created yet at this point, because the DoubleCheck
     * providers are lazy.
     */
    private BleSDKComponentImpl(BleSDKModule bleSDKModuleParam) {

      initialize(bleSDKModuleParam);

    }

    /**
     * Each factory receives provider references, not objects, so a provider must be assigned
     * before any later line passes it. Moving a line above one of its inputs would hand that
     * factory a null field. For example, the device facade at 180 needs the database provider from
     * 178.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BleSDKModule bleSDKModuleParam) {
      // Factories that take only the module have no dependencies. The DoubleCheck wrapper turns
      // each one into a lazily created, cached single instance.
      this.providesIAndroid13ErrorHandlerProvider = DoubleCheck.provider(BleSDKModule_ProvidesIAndroid13ErrorHandlerFactory.create(bleSDKModuleParam));

      this.providesIBleStateManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesIBleStateManagerFactory.create(bleSDKModuleParam));

      this.providesDeviceDisposeBagProvider = DoubleCheck.provider(BleSDKModule_ProvidesDeviceDisposeBagFactory.create(bleSDKModuleParam));

      this.providesBleDatabaseProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleDatabaseFactory.create(bleSDKModuleParam));

      // The facade receives the database provider, so the database is built only when the facade
      // is first requested, and then only once.
      this.providesIDeviceFacadeProvider = DoubleCheck.provider(BleSDKModule_ProvidesIDeviceFacadeFactory.create(bleSDKModuleParam, providesBleDatabaseProvider));

      // The connection holder takes the dispose bag, the device facade and the Android 13 error
      // handler. All three were assigned above, which is why this line comes after 180.
      this.providesIBleConnectionHolderProvider = DoubleCheck.provider(BleSDKModule_ProvidesIBleConnectionHolderFactory.create(bleSDKModuleParam, providesDeviceDisposeBagProvider, providesIDeviceFacadeProvider, providesIAndroid13ErrorHandlerProvider));

      this.providesNearByDevicesWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesNearByDevicesWrapperFactory.create(bleSDKModuleParam));

      // This wrapper combines the state manager from 174 and the nearby-devices wrapper from 184,
      // so it must follow both.
      this.providesLatestDevicesStateWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesLatestDevicesStateWrapperFactory.create(bleSDKModuleParam, providesIBleStateManagerProvider, providesNearByDevicesWrapperProvider));

      this.providesRssiSubjectWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesRssiSubjectWrapperFactory.create(bleSDKModuleParam));

      this.providesPinSubjectWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesPinSubjectWrapperFactory.create(bleSDKModuleParam));

      this.providesSignalToOpenWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesSignalToOpenWrapperFactory.create(bleSDKModuleParam));

      // The validity handler shares the cached connection holder, nearby wrapper, RSSI wrapper and
      // error handler with every other consumer of those providers.
      this.providesValidityHandlerProvider = DoubleCheck.provider(BleSDKModule_ProvidesValidityHandlerFactory.create(bleSDKModuleParam, providesIBleConnectionHolderProvider, providesNearByDevicesWrapperProvider, providesRssiSubjectWrapperProvider, providesIAndroid13ErrorHandlerProvider));

      this.providesOpeningDataManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesOpeningDataManagerFactory.create(bleSDKModuleParam));

      this.providesAccessLogPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesAccessLogPreferencesFactory.create(bleSDKModuleParam));

      // The access log manager needs the device facade, the opening data manager and the access
      // log preferences. That makes it one of the later bindings, and the open-door managers at
      // 212 and 230 depend on it in turn.
      this.providesAccessLogManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesAccessLogManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesOpeningDataManagerProvider, providesAccessLogPreferencesProvider));

      // The internal device facade is its own binding, built from the module alone. It uses
      // neither the IDeviceFacade provider nor the database provider.
      this.providesDeviceFacadeInternalProvider = DoubleCheck.provider(BleSDKModule_ProvidesDeviceFacadeInternalFactory.create(bleSDKModuleParam));

      // This pairing manager and the R variant at 210 share the facade, internal facade, nearby
      // wrapper, connection holder and dispose bag. The R variant also takes the RSSI wrapper and
      // the timeout holder.
      this.providesPairDeviceManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesPairDeviceManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesDeviceDisposeBagProvider));

      this.providesDiscoveredDevicesWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesDiscoveredDevicesWrapperFactory.create(bleSDKModuleParam));

      // The timeout holder wraps the discovered-devices wrapper from 206, and several R managers
      // below reuse this one holder.
      this.providesBleTimeoutedDeviceHolderRProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleTimeoutedDeviceHolderRFactory.create(bleSDKModuleParam, providesDiscoveredDevicesWrapperProvider));

      this.providesPairDeviceManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesPairDeviceManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesRssiSubjectWrapperProvider, providesDeviceDisposeBagProvider, providesBleTimeoutedDeviceHolderRProvider));

      // This open-door manager is later passed into the connection manager at 238, so it must be
      // assigned first.
      this.providesOpenDoorManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesOpenDoorManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesPinSubjectWrapperProvider, providesAccessLogManagerProvider, providesDeviceDisposeBagProvider));

      // Both preference providers here are assigned before the RSSI calculator at 218, which takes
      // the RSSI wrapper and both of them.
      this.providesRssiAlgorithmPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesRssiAlgorithmPreferencesFactory.create(bleSDKModuleParam));

      this.providesSmartAlgorithmPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesSmartAlgorithmPreferencesFactory.create(bleSDKModuleParam));

      this.providesRssiCalculatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesRssiCalculatorFactory.create(bleSDKModuleParam, providesRssiSubjectWrapperProvider, providesRssiAlgorithmPreferencesProvider, providesSmartAlgorithmPreferencesProvider));

      this.providesMotionSensorManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesMotionSensorManagerFactory.create(bleSDKModuleParam));

      this.providesMovementAlgorithmPreferencesProvider = DoubleCheck.provider(BleSDKModule_ProvidesMovementAlgorithmPreferencesFactory.create(bleSDKModuleParam));

      // The movement calculator combines the motion sensor manager from 220 and the movement
      // preferences from 222.
      this.providesMovementCalculatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesMovementCalculatorFactory.create(bleSDKModuleParam, providesMotionSensorManagerProvider, providesMovementAlgorithmPreferencesProvider));

      // The algorithm manager needs both calculators and both preference sets. It must therefore
      // follow 214 through 224, and it is then shared by the open-door manager, the R connection
      // manager, the scanning manager and the debug mediator.
      this.providesBleAlgorithmManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleAlgorithmManagerFactory.create(bleSDKModuleParam, providesRssiCalculatorProvider, providesMovementCalculatorProvider, providesRssiAlgorithmPreferencesProvider, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesSmartAlgorithmPreferencesProvider));

      this.providesMacDeviceConfigurationWrapperProvider = DoubleCheck.provider(BleSDKModule_ProvidesMacDeviceConfigurationWrapperFactory.create(bleSDKModuleParam));

      // Of all the bindings, this R open-door manager takes the most providers, twelve besides the
      // module. It reuses the algorithm manager, the timeout holder, the access log manager and
      // the MAC configuration wrapper assigned above.
      this.providesOpenDoorManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesOpenDoorManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesPinSubjectWrapperProvider, providesSignalToOpenWrapperProvider, providesRssiSubjectWrapperProvider, providesBleAlgorithmManagerProvider, providesBleTimeoutedDeviceHolderRProvider, providesAccessLogManagerProvider, providesDeviceDisposeBagProvider, providesMacDeviceConfigurationWrapperProvider));

      // The access log facade shares the preferences object already held by the access log manager
      // from 200.
      this.providesAccessLogFacadeProvider = DoubleCheck.provider(BleSDKModule_ProvidesAccessLogFacadeFactory.create(bleSDKModuleParam, providesAccessLogPreferencesProvider));

      this.providesProximityModeManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesProximityModeManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesRssiSubjectWrapperProvider));

      this.providesGetInfoManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesGetInfoManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesDeviceDisposeBagProvider));

      // The connection manager composes the get-info manager from 236 and the open-door manager
      // from 212. Both must already be assigned.
      this.providesBleConnectionManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleConnectionManagerFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesGetInfoManagerProvider, providesOpenDoorManagerProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesAccessLogManagerProvider));

      this.providesGetInfoManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesGetInfoManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesNearByDevicesWrapperProvider, providesIBleConnectionHolderProvider, providesRssiSubjectWrapperProvider, providesDeviceDisposeBagProvider));

      // This mirrors 238 for the R types. It takes the get-info manager from 240 and the open-door
      // manager from 230, and adds the timeout holder, the algorithm manager and the MAC
      // configuration wrapper.
      this.providesBleConnectionManagerRProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleConnectionManagerRFactory.create(bleSDKModuleParam, providesIDeviceFacadeProvider, providesDeviceFacadeInternalProvider, providesGetInfoManagerRProvider, providesOpenDoorManagerRProvider, providesNearByDevicesWrapperProvider, providesBleTimeoutedDeviceHolderRProvider, providesIBleConnectionHolderProvider, providesAccessLogManagerProvider, providesBleAlgorithmManagerProvider, providesMacDeviceConfigurationWrapperProvider));

      // The scanning manager receives both connection managers, the plain one from 238 and the R
      // one from 242. It is therefore placed after both, along with the validity handler and the
      // discovered-devices wrapper.
      this.providesBleScanningManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleScanningManagerFactory.create(bleSDKModuleParam, providesIBleStateManagerProvider, providesBleConnectionManagerProvider, providesBleConnectionManagerRProvider, providesIBleConnectionHolderProvider, providesRssiSubjectWrapperProvider, providesBleAlgorithmManagerProvider, providesDiscoveredDevicesWrapperProvider, providesValidityHandlerProvider, providesIAndroid13ErrorHandlerProvider));

      this.providesSmartPairingDeviceBufferProvider = DoubleCheck.provider(BleSDKModule_ProvidesSmartPairingDeviceBufferFactory.create(bleSDKModuleParam));

      // Smart pairing depends on the scanning manager from 244 and the R pairing manager from 210,
      // which makes it one of the last bindings in the chain.
      this.providesSmartPairingManagerProvider = DoubleCheck.provider(BleSDKModule_ProvidesSmartPairingManagerFactory.create(bleSDKModuleParam, providesNearByDevicesWrapperProvider, providesBleScanningManagerProvider, providesSmartPairingDeviceBufferProvider, providesPairDeviceManagerRProvider));

      // The debug mediator reads from the latest-state wrapper, the algorithm manager and the
      // opening data manager, all cached instances shared with the rest of the graph.
      this.providesBleDebugMediatorProvider = DoubleCheck.provider(BleSDKModule_ProvidesBleDebugMediatorFactory.create(bleSDKModuleParam, providesLatestDevicesStateWrapperProvider, providesBleAlgorithmManagerProvider, providesOpeningDataManagerProvider));
    }

    /**
     * This is the public entry point, and it fills an existing mediator in place. The mediator
     * returned by the helper is not used here.
     */
    @Override
    public void inject(BleMediator bleMediator) {
      injectBleMediator(bleMediator);
    }

    /**
     * Each get() creates its object on first use, along with whatever that factory requires, and
     * returns the cached one afterwards. For example, the device facade obtained at 262 is the
     * same one already passed into the connection holder wired at 182. Injecting two mediators
     * through one component therefore gives both the same instances.
     */
    private BleMediator injectBleMediator(BleMediator instance) {
      BleMediator_MembersInjector.injectAndroid13ErrorHandler(instance, providesIAndroid13ErrorHandlerProvider.get());
      BleMediator_MembersInjector.injectBleStateManager(instance, providesIBleStateManagerProvider.get());
      BleMediator_MembersInjector.injectDisposeBag(instance, providesDeviceDisposeBagProvider.get());
      BleMediator_MembersInjector.injectDeviceFacade(instance, providesIDeviceFacadeProvider.get());
      BleMediator_MembersInjector.injectBleConnectionHolder(instance, providesIBleConnectionHolderProvider.get());
      BleMediator_MembersInjector.injectNearByDevicesWrapper(instance, providesNearByDevicesWrapperProvider.get());
      BleMediator_MembersInjector.injectLatestDevicesStateWrapper(instance, providesLatestDevicesStateWrapperProvider.get());
      // The mediator gets the same RSSI wrapper that the validity handler, the calculators and the
      // R managers receive, so values it observes there are shared with them.
      BleMediator_MembersInjector.injectRssiSubjectWrapper(instance, providesRssiSubjectWrapperProvider.get());
      BleMediator_MembersInjector.injectPinSubjectWrapper(instance, providesPinSubjectWrapperProvider.get());
      BleMediator_MembersInjector.injectSignalToOpenWrapper(instance, providesSignalToOpenWrapperProvider.get());
      BleMediator_MembersInjector.injectValidityHandler(instance, providesValidityHandlerProvider.get());
      BleMediator_MembersInjector.injectAccessLogManager(instance, providesAccessLogManagerProvider.get());
      BleMediator_MembersInjector.injectPairDeviceManager(instance, providesPairDeviceManagerProvider.get());
      // Both pairing managers, the plain and the R one, are handed over. The same pattern holds
      // for the open-door managers at 273 and 274.
      BleMediator_MembersInjector.injectPairDeviceManagerR(instance, providesPairDeviceManagerRProvider.get());
      BleMediator_MembersInjector.injectOpenDoorManager(instance, providesOpenDoorManagerProvider.get());
      BleMediator_MembersInjector.injectOpenDoorManagerR(instance, providesOpenDoorManagerRProvider.get());
      BleMediator_MembersInjector.inject_accessLogFacade(instance, providesAccessLogFacadeProvider.get());
      BleMediator_MembersInjector.injectProximityModeManager(instance, providesProximityModeManagerProvider.get());
      BleMediator_MembersInjector.inject_smartPairingManager(instance, providesSmartPairingManagerProvider.get());
      // The mediator receives the same preference objects the calculators and the algorithm
      // manager were built with, so it shares them with those components.
      BleMediator_MembersInjector.injectRssiAlgorithmPreferences(instance, providesRssiAlgorithmPreferencesProvider.get());
      BleMediator_MembersInjector.inject_movementAlgorithmPreferences(instance, providesMovementAlgorithmPreferencesProvider.get());
      BleMediator_MembersInjector.inject_smartAlgorithmPreferences(instance, providesSmartAlgorithmPreferencesProvider.get());
      BleMediator_MembersInjector.inject_bleDebugMediator(instance, providesBleDebugMediatorProvider.get());
      // The scanning manager is requested last. Its get() is where its provider is first called if
      // it has not run before.
      BleMediator_MembersInjector.inject_bleScanningManager(instance, providesBleScanningManagerProvider.get());
      // Returning the instance allows chaining, but inject() ignores it.
      return instance;
    }
  }
}
