/*
 * Fills the dependency fields of a BleMediator from twenty-four javax.inject Provider objects,
 * implementing Dagger's MembersInjector contract for that class. The providers are passed once,
 * through the constructor or the static create factory, and kept in final fields. Each
 * injectMembers call asks every provider for a value with get() and writes it into the matching
 * BleMediator field through a static per-field setter. The static setters can also be called
 * directly to set one field without any providers.
 */
package cz.ixnenia.android.ble_reliable.facade.impl;

import cz.ixnenia.android.ble_reliable.facade.IBleDebugMediator;
import cz.ixnenia.android.ble_reliable.facade.IBleScanningManager;
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager;
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences;
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.ProximityModeManager;
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ISmartPairingManager;
import cz.ixnenia.android.ble_reliable.old.IOpenDoorManager;
import cz.ixnenia.android.ble_reliable.old.IPairDeviceManager;
import cz.ixnenia.android.ble_reliable.reliable.IOpenDoorManagerR;
import cz.ixnenia.android.ble_reliable.reliable.IPairDeviceManagerR;
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences;
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences;
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager;
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler;
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder;
import cz.ixnenia.android.ble_reliable.shared.IDeviceValidityHandler;
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacade;
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade;
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag;
import cz.ixnenia.android.ble_reliable.shared.wrapper.LatestDevicesStateWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.PinSubjectWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper;
import cz.ixnenia.android.ble_reliable.shared.wrapper.SignalToOpenWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Silences compiler and Kotlin-interop lint warnings about raw types, unchecked conversions and
 * casts for the whole class, so these warnings do not appear in builds.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class BleMediator_MembersInjector implements MembersInjector<BleMediator> {
  // Each provider field is read only inside injectMembers, and its get() runs once per injection.
  // Whether two injected mediators share one object therefore depends on how the provider behind
  // it is scoped, not on this class.
  private final Provider<IAndroid13ErrorHandler> android13ErrorHandlerProvider;

  private final Provider<IBleStateManager> bleStateManagerProvider;

  // Supplies the DeviceDisposeBag, a concrete class rather than an interface, so the mediator
  // receives exactly that type and no alternative implementation can be bound here.
  private final Provider<DeviceDisposeBag> disposeBagProvider;

  private final Provider<IDeviceFacade> deviceFacadeProvider;

  private final Provider<IBleConnectionHolder> bleConnectionHolderProvider;

  private final Provider<NearByDevicesWrapper> nearByDevicesWrapperProvider;

  private final Provider<LatestDevicesStateWrapper> latestDevicesStateWrapperProvider;

  private final Provider<RssiSubjectWrapper> rssiSubjectWrapperProvider;

  private final Provider<PinSubjectWrapper> pinSubjectWrapperProvider;

  private final Provider<SignalToOpenWrapper> signalToOpenWrapperProvider;

  private final Provider<IDeviceValidityHandler> validityHandlerProvider;

  private final Provider<IAccessLogManager> accessLogManagerProvider;

  // The plain pair and open-door managers and their R-suffixed counterparts are held as separate
  // providers, so every injection resolves and assigns both variants.
  private final Provider<IPairDeviceManager> pairDeviceManagerProvider;

  private final Provider<IPairDeviceManagerR> pairDeviceManagerRProvider;

  private final Provider<IOpenDoorManager> openDoorManagerProvider;

  private final Provider<IOpenDoorManagerR> openDoorManagerRProvider;

  // The leading underscore matches the target field name in BleMediator; the setter name is built
  // from it as well (inject_accessLogFacade), so renaming the field means renaming both.
  private final Provider<IAccessLogFacade> _accessLogFacadeProvider;

  // ProximityModeManager is requested as a concrete class from a preferences implementation
  // package, unlike most neighbours, which are interfaces.
  private final Provider<ProximityModeManager> proximityModeManagerProvider;

  private final Provider<ISmartPairingManager> _smartPairingManagerProvider;

  private final Provider<IRssiAlgorithmPreferences> rssiAlgorithmPreferencesProvider;

  private final Provider<IMovementAlgorithmPreferences> _movementAlgorithmPreferencesProvider;

  private final Provider<ISmartAlgorithmPreferences> _smartAlgorithmPreferencesProvider;

  private final Provider<IBleDebugMediator> _bleDebugMediatorProvider;

  private final Provider<IBleScanningManager> _bleScanningManagerProvider;

  // Stores the providers without checking them for null; a null provider goes unnoticed until
  // injectMembers calls get() on it and throws NullPointerException.
  public BleMediator_MembersInjector(Provider<IAndroid13ErrorHandler> android13ErrorHandlerProvider,
      Provider<IBleStateManager> bleStateManagerProvider,
      Provider<DeviceDisposeBag> disposeBagProvider, Provider<IDeviceFacade> deviceFacadeProvider,
      Provider<IBleConnectionHolder> bleConnectionHolderProvider,
      Provider<NearByDevicesWrapper> nearByDevicesWrapperProvider,
      Provider<LatestDevicesStateWrapper> latestDevicesStateWrapperProvider,
      Provider<RssiSubjectWrapper> rssiSubjectWrapperProvider,
      Provider<PinSubjectWrapper> pinSubjectWrapperProvider,
      Provider<SignalToOpenWrapper> signalToOpenWrapperProvider,
      Provider<IDeviceValidityHandler> validityHandlerProvider,
      Provider<IAccessLogManager> accessLogManagerProvider,
      Provider<IPairDeviceManager> pairDeviceManagerProvider,
      Provider<IPairDeviceManagerR> pairDeviceManagerRProvider,
      Provider<IOpenDoorManager> openDoorManagerProvider,
      Provider<IOpenDoorManagerR> openDoorManagerRProvider,
      Provider<IAccessLogFacade> _accessLogFacadeProvider,
      Provider<ProximityModeManager> proximityModeManagerProvider,
      Provider<ISmartPairingManager> _smartPairingManagerProvider,
      Provider<IRssiAlgorithmPreferences> rssiAlgorithmPreferencesProvider,
      Provider<IMovementAlgorithmPreferences> _movementAlgorithmPreferencesProvider,
      Provider<ISmartAlgorithmPreferences> _smartAlgorithmPreferencesProvider,
      Provider<IBleDebugMediator> _bleDebugMediatorProvider,
      Provider<IBleScanningManager> _bleScanningManagerProvider) {
    // Plain assignments with no calls, so their order has no effect; nothing is resolved until
    // injectMembers runs.
    this.android13ErrorHandlerProvider = android13ErrorHandlerProvider;
    this.bleStateManagerProvider = bleStateManagerProvider;
    this.disposeBagProvider = disposeBagProvider;
    this.deviceFacadeProvider = deviceFacadeProvider;
    this.bleConnectionHolderProvider = bleConnectionHolderProvider;
    this.nearByDevicesWrapperProvider = nearByDevicesWrapperProvider;
    this.latestDevicesStateWrapperProvider = latestDevicesStateWrapperProvider;
    this.rssiSubjectWrapperProvider = rssiSubjectWrapperProvider;
    this.pinSubjectWrapperProvider = pinSubjectWrapperProvider;
    this.signalToOpenWrapperProvider = signalToOpenWrapperProvider;
    this.validityHandlerProvider = validityHandlerProvider;
    this.accessLogManagerProvider = accessLogManagerProvider;
    this.pairDeviceManagerProvider = pairDeviceManagerProvider;
    this.pairDeviceManagerRProvider = pairDeviceManagerRProvider;
    this.openDoorManagerProvider = openDoorManagerProvider;
    this.openDoorManagerRProvider = openDoorManagerRProvider;
    this._accessLogFacadeProvider = _accessLogFacadeProvider;
    this.proximityModeManagerProvider = proximityModeManagerProvider;
    this._smartPairingManagerProvider = _smartPairingManagerProvider;
    this.rssiAlgorithmPreferencesProvider = rssiAlgorithmPreferencesProvider;
    this._movementAlgorithmPreferencesProvider = _movementAlgorithmPreferencesProvider;
    this._smartAlgorithmPreferencesProvider = _smartAlgorithmPreferencesProvider;
    this._bleDebugMediatorProvider = _bleDebugMediatorProvider;
    this._bleScanningManagerProvider = _bleScanningManagerProvider;
  }

  // Static factory that forwards its arguments unchanged to the constructor in the same order. All
  // twenty-four parameter types are distinct, so passing providers in the wrong order fails to
  // compile instead of wiring the wrong dependency.
  public static MembersInjector<BleMediator> create(
      Provider<IAndroid13ErrorHandler> android13ErrorHandlerProvider,
      Provider<IBleStateManager> bleStateManagerProvider,
      Provider<DeviceDisposeBag> disposeBagProvider, Provider<IDeviceFacade> deviceFacadeProvider,
      Provider<IBleConnectionHolder> bleConnectionHolderProvider,
      Provider<NearByDevicesWrapper> nearByDevicesWrapperProvider,
      Provider<LatestDevicesStateWrapper> latestDevicesStateWrapperProvider,
      Provider<RssiSubjectWrapper> rssiSubjectWrapperProvider,
      Provider<PinSubjectWrapper> pinSubjectWrapperProvider,
      Provider<SignalToOpenWrapper> signalToOpenWrapperProvider,
      Provider<IDeviceValidityHandler> validityHandlerProvider,
      Provider<IAccessLogManager> accessLogManagerProvider,
      Provider<IPairDeviceManager> pairDeviceManagerProvider,
      Provider<IPairDeviceManagerR> pairDeviceManagerRProvider,
      Provider<IOpenDoorManager> openDoorManagerProvider,
      Provider<IOpenDoorManagerR> openDoorManagerRProvider,
      Provider<IAccessLogFacade> _accessLogFacadeProvider,
      Provider<ProximityModeManager> proximityModeManagerProvider,
      Provider<ISmartPairingManager> _smartPairingManagerProvider,
      Provider<IRssiAlgorithmPreferences> rssiAlgorithmPreferencesProvider,
      Provider<IMovementAlgorithmPreferences> _movementAlgorithmPreferencesProvider,
      Provider<ISmartAlgorithmPreferences> _smartAlgorithmPreferencesProvider,
      Provider<IBleDebugMediator> _bleDebugMediatorProvider,
      Provider<IBleScanningManager> _bleScanningManagerProvider) {
    return new BleMediator_MembersInjector(android13ErrorHandlerProvider, bleStateManagerProvider, disposeBagProvider, deviceFacadeProvider, bleConnectionHolderProvider, nearByDevicesWrapperProvider, latestDevicesStateWrapperProvider, rssiSubjectWrapperProvider, pinSubjectWrapperProvider, signalToOpenWrapperProvider, validityHandlerProvider, accessLogManagerProvider, pairDeviceManagerProvider, pairDeviceManagerRProvider, openDoorManagerProvider, openDoorManagerRProvider, _accessLogFacadeProvider, proximityModeManagerProvider, _smartPairingManagerProvider, rssiAlgorithmPreferencesProvider, _movementAlgorithmPreferencesProvider, _smartAlgorithmPreferencesProvider, _bleDebugMediatorProvider, _bleScanningManagerProvider);
  }

  // Sets every dependency field of an already constructed BleMediator; the object's constructor
  // has run before this, so the constructor itself cannot use these fields.
  @Override
  public void injectMembers(BleMediator instance) {
    // Each argument is evaluated before its setter runs, so for a null instance this first get()
    // still executes and only then does the field write throw NullPointerException. If any get()
    // throws, the fields assigned on earlier lines keep their new values and the later ones stay
    // as they were, leaving the mediator partly injected.
    injectAndroid13ErrorHandler(instance, android13ErrorHandlerProvider.get());
    injectBleStateManager(instance, bleStateManagerProvider.get());
    injectDisposeBag(instance, disposeBagProvider.get());
    injectDeviceFacade(instance, deviceFacadeProvider.get());
    injectBleConnectionHolder(instance, bleConnectionHolderProvider.get());
    injectNearByDevicesWrapper(instance, nearByDevicesWrapperProvider.get());
    // Shared wrapper objects are handed to the mediator here; if their providers return common
    // instances, other holders of the same wrappers see the same state.
    injectLatestDevicesStateWrapper(instance, latestDevicesStateWrapperProvider.get());
    injectRssiSubjectWrapper(instance, rssiSubjectWrapperProvider.get());
    injectPinSubjectWrapper(instance, pinSubjectWrapperProvider.get());
    injectSignalToOpenWrapper(instance, signalToOpenWrapperProvider.get());
    injectValidityHandler(instance, validityHandlerProvider.get());
    injectAccessLogManager(instance, accessLogManagerProvider.get());
    injectPairDeviceManager(instance, pairDeviceManagerProvider.get());
    // Injects the R-suffixed pairing manager right after the plain one; the two are unrelated
    // assignments and the mediator holds both.
    injectPairDeviceManagerR(instance, pairDeviceManagerRProvider.get());
    injectOpenDoorManager(instance, openDoorManagerProvider.get());
    injectOpenDoorManagerR(instance, openDoorManagerRProvider.get());
    // Underscore-prefixed fields are injected in the same sequence as their provider fields are
    // declared, interleaved with the unprefixed ones rather than grouped.
    inject_accessLogFacade(instance, _accessLogFacadeProvider.get());
    injectProximityModeManager(instance, proximityModeManagerProvider.get());
    inject_smartPairingManager(instance, _smartPairingManagerProvider.get());
    // The RSSI preferences come from the reliable preferences package, while the smart preferences
    // two lines below come from the facade preferences package; both end up on the same mediator.
    injectRssiAlgorithmPreferences(instance, rssiAlgorithmPreferencesProvider.get());
    inject_movementAlgorithmPreferences(instance, _movementAlgorithmPreferencesProvider.get());
    inject_smartAlgorithmPreferences(instance, _smartAlgorithmPreferencesProvider.get());
    inject_bleDebugMediator(instance, _bleDebugMediatorProvider.get());
    // Last assignment; when this line returns, every one of the twenty-four fields has been
    // written once during this call.
    inject_bleScanningManager(instance, _bleScanningManagerProvider.get());
  }

  // Static setter that writes one field directly, so BleMediator's field must be reachable from
  // this package. It overwrites any existing value and accepts null, so calling it after
  // injectMembers replaces the injected handler.
  public static void injectAndroid13ErrorHandler(BleMediator instance,
      IAndroid13ErrorHandler android13ErrorHandler) {
    instance.android13ErrorHandler = android13ErrorHandler;
  }

  // Same direct write for the state manager; no check that the mediator is not already in use.
  public static void injectBleStateManager(BleMediator instance, IBleStateManager bleStateManager) {
    instance.bleStateManager = bleStateManager;
  }

  // Replaces the mediator's dispose bag reference; any bag previously assigned is simply dropped
  // by this setter, not disposed.
  public static void injectDisposeBag(BleMediator instance, DeviceDisposeBag disposeBag) {
    instance.disposeBag = disposeBag;
  }

  // Direct field write for the device facade, usable on its own without any provider.
  public static void injectDeviceFacade(BleMediator instance, IDeviceFacade deviceFacade) {
    instance.deviceFacade = deviceFacade;
  }

  public static void injectBleConnectionHolder(BleMediator instance,
      IBleConnectionHolder bleConnectionHolder) {
    instance.bleConnectionHolder = bleConnectionHolder;
  }

  // Assigns the nearby-devices wrapper; the argument is stored as given, with no copy made here.
  public static void injectNearByDevicesWrapper(BleMediator instance,
      NearByDevicesWrapper nearByDevicesWrapper) {
    instance.nearByDevicesWrapper = nearByDevicesWrapper;
  }

  public static void injectLatestDevicesStateWrapper(BleMediator instance,
      LatestDevicesStateWrapper latestDevicesStateWrapper) {
    instance.latestDevicesStateWrapper = latestDevicesStateWrapper;
  }

  // Stores the RSSI wrapper reference as passed.
  public static void injectRssiSubjectWrapper(BleMediator instance,
      RssiSubjectWrapper rssiSubjectWrapper) {
    instance.rssiSubjectWrapper = rssiSubjectWrapper;
  }

  public static void injectPinSubjectWrapper(BleMediator instance,
      PinSubjectWrapper pinSubjectWrapper) {
    instance.pinSubjectWrapper = pinSubjectWrapper;
  }

  public static void injectSignalToOpenWrapper(BleMediator instance,
      SignalToOpenWrapper signalToOpenWrapper) {
    instance.signalToOpenWrapper = signalToOpenWrapper;
  }

  // Parameter and target field are both named validityHandler, while the provider field adds the
  // Provider suffix; the three names must stay aligned with the line in injectMembers.
  public static void injectValidityHandler(BleMediator instance,
      IDeviceValidityHandler validityHandler) {
    instance.validityHandler = validityHandler;
  }

  public static void injectAccessLogManager(BleMediator instance,
      IAccessLogManager accessLogManager) {
    instance.accessLogManager = accessLogManager;
  }

  public static void injectPairDeviceManager(BleMediator instance,
      IPairDeviceManager pairDeviceManager) {
    instance.pairDeviceManager = pairDeviceManager;
  }

  // Sets only the R-suffixed pairing manager; the plain one is written by injectPairDeviceManager,
  // and either may be changed without touching the other.
  public static void injectPairDeviceManagerR(BleMediator instance,
      IPairDeviceManagerR pairDeviceManagerR) {
    instance.pairDeviceManagerR = pairDeviceManagerR;
  }

  public static void injectOpenDoorManager(BleMediator instance,
      IOpenDoorManager openDoorManager) {
    instance.openDoorManager = openDoorManager;
  }

  // Sets only the R-suffixed open-door manager, independent of injectOpenDoorManager.
  public static void injectOpenDoorManagerR(BleMediator instance,
      IOpenDoorManagerR openDoorManagerR) {
    instance.openDoorManagerR = openDoorManagerR;
  }

  // Writes the underscore-prefixed access log facade field; the name keeps the underscore from the
  // field.
  public static void inject_accessLogFacade(BleMediator instance,
      IAccessLogFacade _accessLogFacade) {
    instance._accessLogFacade = _accessLogFacade;
  }

  public static void injectProximityModeManager(BleMediator instance,
      ProximityModeManager proximityModeManager) {
    instance.proximityModeManager = proximityModeManager;
  }

  // Writes the smart pairing manager field; the argument may be any ISmartPairingManager
  // implementation.
  public static void inject_smartPairingManager(BleMediator instance,
      ISmartPairingManager _smartPairingManager) {
    instance._smartPairingManager = _smartPairingManager;
  }

  public static void injectRssiAlgorithmPreferences(BleMediator instance,
      IRssiAlgorithmPreferences rssiAlgorithmPreferences) {
    instance.rssiAlgorithmPreferences = rssiAlgorithmPreferences;
  }

  // Writes the movement algorithm preferences field, held beside the RSSI preferences from the
  // same package.
  public static void inject_movementAlgorithmPreferences(BleMediator instance,
      IMovementAlgorithmPreferences _movementAlgorithmPreferences) {
    instance._movementAlgorithmPreferences = _movementAlgorithmPreferences;
  }

  public static void inject_smartAlgorithmPreferences(BleMediator instance,
      ISmartAlgorithmPreferences _smartAlgorithmPreferences) {
    instance._smartAlgorithmPreferences = _smartAlgorithmPreferences;
  }

  // Writes the debug mediator field; replacing it after injection changes what the mediator uses
  // from then on.
  public static void inject_bleDebugMediator(BleMediator instance,
      IBleDebugMediator _bleDebugMediator) {
    instance._bleDebugMediator = _bleDebugMediator;
  }

  // Writes the scanning manager field; as with the other setters, the value is stored directly
  // with no copy or validation.
  public static void inject_bleScanningManager(BleMediator instance,
      IBleScanningManager _bleScanningManager) {
    instance._bleScanningManager = _bleScanningManager;
  }
}
