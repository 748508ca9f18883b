/*
 * Fills every dependency field of a BleMediator from a matching Provider, in the Dagger
 * members-injection style. The create factory or the constructor stores twenty-four providers, and
 * none of them is asked for a value at that point. A later injectMembers call asks each provider
 * for one object, in declaration order, and passes it to a static setter that writes it straight
 * into the instance's field. The static setters can also be called on their own to set a single
 * field without touching the rest. BleMediator sits in this same package and is not imported, so
 * the fields these setters write must be visible at package level.
 */
package cz.ixnenia.android.bleReliable.facade.impl;

import cz.ixnenia.android.bleReliable.facade.IBleDebugMediator;
import cz.ixnenia.android.bleReliable.facade.IBleScanningManager;
import cz.ixnenia.android.bleReliable.facade.IBleStateManager;
import cz.ixnenia.android.bleReliable.facade.dooropening.IDoorOpeningAggregator;
import cz.ixnenia.android.bleReliable.facade.nfc.INfcManager;
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences;
import cz.ixnenia.android.bleReliable.facade.preferences.impl.ProximityModeManager;
import cz.ixnenia.android.bleReliable.facade.smartpairing.ISmartPairingManager;
import cz.ixnenia.android.bleReliable.old.IPairDeviceManager;
import cz.ixnenia.android.bleReliable.reliable.IOpenDoorManagerR;
import cz.ixnenia.android.bleReliable.reliable.IPairDeviceManagerR;
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences;
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences;
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler;
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder;
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler;
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacade;
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade;
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag;
import cz.ixnenia.android.bleReliable.shared.wrapper.LatestDevicesStateWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.PinSubjectWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper;
import cz.ixnenia.android.bleReliable.shared.wrapper.SignalToOpenWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BleMediator_MembersInjector implements MembersInjector<BleMediator> {
  /**
   * Each provider field is final and is set only once, by the constructor. Nothing is resolved
   * until injectMembers calls get(), so every injection pass asks the provider again. Whether that
   * yields a new object or a shared one depends on the provider's binding.
   */
  private final Provider<IAndroid13ErrorHandler> android13ErrorHandlerProvider;

  /**
   * The leading underscore in this and the other underscore-prefixed names matches the BleMediator
   * field it fills, and the setter names repeat it, for example inject_nfcManager.
   */
  private final Provider<INfcManager> _nfcManagerProvider;

  private final Provider<IBleStateManager> bleStateManagerProvider;

  /**
   * Unlike most of the others, this provider and the two wrapper groups below it supply concrete
   * classes rather than interfaces. The bound type must therefore be exactly DeviceDisposeBag or a
   * subclass of it.
   */
  private final Provider<DeviceDisposeBag> disposeBagProvider;

  private final Provider<IDeviceFacade> deviceFacadeProvider;

  private final Provider<IBleConnectionHolder> bleConnectionHolderProvider;

  private final Provider<NearByDevicesWrapper> nearByDevicesWrapperProvider;

  private final Provider<LatestDevicesStateWrapper> latestDevicesStateWrapperProvider;

  private final Provider<RssiSubjectWrapper> rssiSubjectWrapperProvider;

  private final Provider<PinSubjectWrapper> pinSubjectWrapperProvider;

  private final Provider<SignalToOpenWrapper> signalToOpenWrapperProvider;

  private final Provider<IDeviceValidityHandler> validityHandlerProvider;

  private final Provider<IPairDeviceManagerR> pairDeviceManagerRProvider;

  private final Provider<IPairDeviceManager> pairDeviceManagerProvider;

  private final Provider<IOpenDoorManagerR> openDoorManagerRProvider;

  private final Provider<IAccessLogFacade> _accessLogFacadeProvider;

  /**
   * ProximityModeManager is also injected as a concrete class from the preferences.impl package,
   * not through an interface, so the mediator field is tied to that implementation type.
   */
  private final Provider<ProximityModeManager> proximityModeManagerProvider;

  private final Provider<ISmartPairingManager> _smartPairingManagerProvider;

  private final Provider<IRssiAlgorithmPreferences> rssiAlgorithmPreferencesProvider;

  private final Provider<IMovementAlgorithmPreferences> _movementAlgorithmPreferencesProvider;

  private final Provider<ISmartAlgorithmPreferences> _smartAlgorithmPreferencesProvider;

  private final Provider<IBleDebugMediator> _bleDebugMediatorProvider;

  private final Provider<IBleScanningManager> _bleScanningManagerProvider;

  private final Provider<IDoorOpeningAggregator> _doorOpeningAggregatorProvider;

  /**
   * Copies the twenty-four providers into fields without checking them. A null provider is
   * accepted here and only fails later, with a NullPointerException, when injectMembers calls
   * get() on it.
   */
  public BleMediator_MembersInjector(
      Provider<IAndroid13ErrorHandler> android13ErrorHandlerProvider,
      Provider<INfcManager> _nfcManagerProvider,
      Provider<IBleStateManager> bleStateManagerProvider,
      Provider<DeviceDisposeBag> disposeBagProvider,
      Provider<IDeviceFacade> deviceFacadeProvider,
      Provider<IBleConnectionHolder> bleConnectionHolderProvider,
      Provider<NearByDevicesWrapper> nearByDevicesWrapperProvider,
      Provider<LatestDevicesStateWrapper> latestDevicesStateWrapperProvider,
      Provider<RssiSubjectWrapper> rssiSubjectWrapperProvider,
      Provider<PinSubjectWrapper> pinSubjectWrapperProvider,
      Provider<SignalToOpenWrapper> signalToOpenWrapperProvider,
      Provider<IDeviceValidityHandler> validityHandlerProvider,
      Provider<IPairDeviceManagerR> pairDeviceManagerRProvider,
      Provider<IPairDeviceManager> pairDeviceManagerProvider,
      Provider<IOpenDoorManagerR> openDoorManagerRProvider,
      Provider<IAccessLogFacade> _accessLogFacadeProvider,
      Provider<ProximityModeManager> proximityModeManagerProvider,
      Provider<ISmartPairingManager> _smartPairingManagerProvider,
      Provider<IRssiAlgorithmPreferences> rssiAlgorithmPreferencesProvider,
      Provider<IMovementAlgorithmPreferences> _movementAlgorithmPreferencesProvider,
      Provider<ISmartAlgorithmPreferences> _smartAlgorithmPreferencesProvider,
      Provider<IBleDebugMediator> _bleDebugMediatorProvider,
      Provider<IBleScanningManager> _bleScanningManagerProvider,
      Provider<IDoorOpeningAggregator> _doorOpeningAggregatorProvider) {
    // The assignments follow the same order as the parameters and fields. Keeping that order makes
    // it easy to check by eye that each provider lands in its own field.
    this.android13ErrorHandlerProvider = android13ErrorHandlerProvider;
    this._nfcManagerProvider = _nfcManagerProvider;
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
    this.pairDeviceManagerRProvider = pairDeviceManagerRProvider;
    this.pairDeviceManagerProvider = pairDeviceManagerProvider;
    this.openDoorManagerRProvider = openDoorManagerRProvider;
    this._accessLogFacadeProvider = _accessLogFacadeProvider;
    this.proximityModeManagerProvider = proximityModeManagerProvider;
    this._smartPairingManagerProvider = _smartPairingManagerProvider;
    this.rssiAlgorithmPreferencesProvider = rssiAlgorithmPreferencesProvider;
    this._movementAlgorithmPreferencesProvider = _movementAlgorithmPreferencesProvider;
    this._smartAlgorithmPreferencesProvider = _smartAlgorithmPreferencesProvider;
    this._bleDebugMediatorProvider = _bleDebugMediatorProvider;
    this._bleScanningManagerProvider = _bleScanningManagerProvider;
    this._doorOpeningAggregatorProvider = _doorOpeningAggregatorProvider;
  }

  /**
   * Static factory that returns the injector typed as MembersInjector<BleMediator>, so callers
   * depend only on the interface. All twenty-four parameter types are distinct, so passing two
   * providers in swapped positions fails to compile instead of wiring the wrong object into a
   * field.
   */
  public static MembersInjector<BleMediator> create(
      Provider<IAndroid13ErrorHandler> android13ErrorHandlerProvider,
      Provider<INfcManager> _nfcManagerProvider,
      Provider<IBleStateManager> bleStateManagerProvider,
      Provider<DeviceDisposeBag> disposeBagProvider,
      Provider<IDeviceFacade> deviceFacadeProvider,
      Provider<IBleConnectionHolder> bleConnectionHolderProvider,
      Provider<NearByDevicesWrapper> nearByDevicesWrapperProvider,
      Provider<LatestDevicesStateWrapper> latestDevicesStateWrapperProvider,
      Provider<RssiSubjectWrapper> rssiSubjectWrapperProvider,
      Provider<PinSubjectWrapper> pinSubjectWrapperProvider,
      Provider<SignalToOpenWrapper> signalToOpenWrapperProvider,
      Provider<IDeviceValidityHandler> validityHandlerProvider,
      Provider<IPairDeviceManagerR> pairDeviceManagerRProvider,
      Provider<IPairDeviceManager> pairDeviceManagerProvider,
      Provider<IOpenDoorManagerR> openDoorManagerRProvider,
      Provider<IAccessLogFacade> _accessLogFacadeProvider,
      Provider<ProximityModeManager> proximityModeManagerProvider,
      Provider<ISmartPairingManager> _smartPairingManagerProvider,
      Provider<IRssiAlgorithmPreferences> rssiAlgorithmPreferencesProvider,
      Provider<IMovementAlgorithmPreferences> _movementAlgorithmPreferencesProvider,
      Provider<ISmartAlgorithmPreferences> _smartAlgorithmPreferencesProvider,
      Provider<IBleDebugMediator> _bleDebugMediatorProvider,
      Provider<IBleScanningManager> _bleScanningManagerProvider,
      Provider<IDoorOpeningAggregator> _doorOpeningAggregatorProvider) {
    // Forwards the arguments unchanged and in the same order. Adding a dependency means updating
    // the field list, the constructor, this call and injectMembers together.
    return new BleMediator_MembersInjector(
        android13ErrorHandlerProvider,
        _nfcManagerProvider,
        bleStateManagerProvider,
        disposeBagProvider,
        deviceFacadeProvider,
        bleConnectionHolderProvider,
        nearByDevicesWrapperProvider,
        latestDevicesStateWrapperProvider,
        rssiSubjectWrapperProvider,
        pinSubjectWrapperProvider,
        signalToOpenWrapperProvider,
        validityHandlerProvider,
        pairDeviceManagerRProvider,
        pairDeviceManagerProvider,
        openDoorManagerRProvider,
        _accessLogFacadeProvider,
        proximityModeManagerProvider,
        _smartPairingManagerProvider,
        rssiAlgorithmPreferencesProvider,
        _movementAlgorithmPreferencesProvider,
        _smartAlgorithmPreferencesProvider,
        _bleDebugMediatorProvider,
        _bleScanningManagerProvider,
        _doorOpeningAggregatorProvider);
  }

  /**
   * Resolves and writes every dependency on an already-constructed instance. The instance is
   * expected to come from outside, so its constructor has run before any of these fields are set.
   */
  @Override
  public void injectMembers(BleMediator instance) {
    // Calls get() on each provider exactly once, from top to bottom, and writes the result before
    // moving to the next. If one get() throws, the fields above it are already set and the fields
    // below it keep their previous values, often null on a fresh instance. Anything in BleMediator
    // that reads these fields must therefore run after this method returns normally.
    injectAndroid13ErrorHandler(instance, android13ErrorHandlerProvider.get());
    inject_nfcManager(instance, _nfcManagerProvider.get());
    injectBleStateManager(instance, bleStateManagerProvider.get());
    // The dispose bag is set in the same pass as the managers. No ordering between the two is
    // enforced here beyond this sequence of calls.
    injectDisposeBag(instance, disposeBagProvider.get());
    injectDeviceFacade(instance, deviceFacadeProvider.get());
    injectBleConnectionHolder(instance, bleConnectionHolderProvider.get());
    injectNearByDevicesWrapper(instance, nearByDevicesWrapperProvider.get());
    injectLatestDevicesStateWrapper(instance, latestDevicesStateWrapperProvider.get());
    injectRssiSubjectWrapper(instance, rssiSubjectWrapperProvider.get());
    injectPinSubjectWrapper(instance, pinSubjectWrapperProvider.get());
    injectSignalToOpenWrapper(instance, signalToOpenWrapperProvider.get());
    // The validity handler is written after the connection holder and the wrappers, but that order
    // only matters if a setter or provider has side effects. The setters in this class only assign
    // fields.
    injectValidityHandler(instance, validityHandlerProvider.get());
    injectPairDeviceManagerR(instance, pairDeviceManagerRProvider.get());
    injectPairDeviceManager(instance, pairDeviceManagerProvider.get());
    injectOpenDoorManagerR(instance, openDoorManagerRProvider.get());
    inject_accessLogFacade(instance, _accessLogFacadeProvider.get());
    // ProximityModeManager is resolved here as a concrete class, so a provider for its interface,
    // if one exists, would not satisfy this binding.
    injectProximityModeManager(instance, proximityModeManagerProvider.get());
    inject_smartPairingManager(instance, _smartPairingManagerProvider.get());
    injectRssiAlgorithmPreferences(instance, rssiAlgorithmPreferencesProvider.get());
    inject_movementAlgorithmPreferences(instance, _movementAlgorithmPreferencesProvider.get());
    inject_smartAlgorithmPreferences(instance, _smartAlgorithmPreferencesProvider.get());
    inject_bleDebugMediator(instance, _bleDebugMediatorProvider.get());
    inject_bleScanningManager(instance, _bleScanningManagerProvider.get());
    // Last write of the pass. Once it returns, all twenty-four fields hold whatever their
    // providers returned, including null if a provider returned null.
    inject_doorOpeningAggregator(instance, _doorOpeningAggregatorProvider.get());
  }

  /**
   * Each static setter below assigns the given value to one field with no null check or copy.
   * Calling it again replaces the earlier reference, and passing null clears the field.
   */
  public static void injectAndroid13ErrorHandler(BleMediator instance,
      IAndroid13ErrorHandler android13ErrorHandler) {
    instance.android13ErrorHandler = android13ErrorHandler;
  }

  /**
   * Writes the underscore-prefixed NFC manager field. The same direct-assignment rule holds, so
   * the caller owns the lifetime of the object passed in.
   */
  public static void inject_nfcManager(BleMediator instance, INfcManager _nfcManager) {
    instance._nfcManager = _nfcManager;
  }

  public static void injectBleStateManager(BleMediator instance, IBleStateManager bleStateManager) {
    instance.bleStateManager = bleStateManager;
  }

  /**
   * Replaces the mediator's dispose bag reference outright. Any bag it held before is simply
   * dropped from this field by the assignment, with nothing else done to it.
   */
  public static void injectDisposeBag(BleMediator instance, DeviceDisposeBag disposeBag) {
    instance.disposeBag = disposeBag;
  }

  public static void injectDeviceFacade(BleMediator instance, IDeviceFacade deviceFacade) {
    instance.deviceFacade = deviceFacade;
  }

  public static void injectBleConnectionHolder(BleMediator instance,
      IBleConnectionHolder bleConnectionHolder) {
    instance.bleConnectionHolder = bleConnectionHolder;
  }

  public static void injectNearByDevicesWrapper(BleMediator instance,
      NearByDevicesWrapper nearByDevicesWrapper) {
    instance.nearByDevicesWrapper = nearByDevicesWrapper;
  }

  public static void injectLatestDevicesStateWrapper(BleMediator instance,
      LatestDevicesStateWrapper latestDevicesStateWrapper) {
    instance.latestDevicesStateWrapper = latestDevicesStateWrapper;
  }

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

  public static void injectValidityHandler(BleMediator instance,
      IDeviceValidityHandler validityHandler) {
    instance.validityHandler = validityHandler;
  }

  /**
   * This setter and the next fill two separate fields, one typed IPairDeviceManagerR and one typed
   * IPairDeviceManager. They are distinct types, so neither setter can receive the other's object.
   */
  public static void injectPairDeviceManagerR(BleMediator instance,
      IPairDeviceManagerR pairDeviceManagerR) {
    instance.pairDeviceManagerR = pairDeviceManagerR;
  }

  public static void injectPairDeviceManager(BleMediator instance,
      IPairDeviceManager pairDeviceManager) {
    instance.pairDeviceManager = pairDeviceManager;
  }

  public static void injectOpenDoorManagerR(BleMediator instance,
      IOpenDoorManagerR openDoorManagerR) {
    instance.openDoorManagerR = openDoorManagerR;
  }

  /**
   * Sets the access log facade field, keeping the underscore in both the setter and the field
   * name.
   */
  public static void inject_accessLogFacade(BleMediator instance, IAccessLogFacade _accessLogFacade) {
    instance._accessLogFacade = _accessLogFacade;
  }

  public static void injectProximityModeManager(BleMediator instance,
      ProximityModeManager proximityModeManager) {
    instance.proximityModeManager = proximityModeManager;
  }

  public static void inject_smartPairingManager(BleMediator instance,
      ISmartPairingManager _smartPairingManager) {
    instance._smartPairingManager = _smartPairingManager;
  }

  /**
   * Sets the RSSI algorithm preferences, which sit in the reliable.preferences package. The smart
   * algorithm preferences below come from facade.preferences instead, so the two are separate
   * types set by separate calls.
   */
  public static void injectRssiAlgorithmPreferences(BleMediator instance,
      IRssiAlgorithmPreferences rssiAlgorithmPreferences) {
    instance.rssiAlgorithmPreferences = rssiAlgorithmPreferences;
  }

  /**
   * Sets the movement algorithm preferences field. Its value comes from the same
   * reliable.preferences package as the RSSI preferences.
   */
  public static void inject_movementAlgorithmPreferences(BleMediator instance,
      IMovementAlgorithmPreferences _movementAlgorithmPreferences) {
    instance._movementAlgorithmPreferences = _movementAlgorithmPreferences;
  }

  public static void inject_smartAlgorithmPreferences(BleMediator instance,
      ISmartAlgorithmPreferences _smartAlgorithmPreferences) {
    instance._smartAlgorithmPreferences = _smartAlgorithmPreferences;
  }

  /**
   * Sets the debug mediator, a second mediator type held as a field of BleMediator. Like the
   * others, it is a plain reference assignment.
   */
  public static void inject_bleDebugMediator(BleMediator instance,
      IBleDebugMediator _bleDebugMediator) {
    instance._bleDebugMediator = _bleDebugMediator;
  }

  /**
   * Sets the scanning manager field. A later call from outside this class can swap it after
   * injectMembers has run.
   */
  public static void inject_bleScanningManager(BleMediator instance,
      IBleScanningManager _bleScanningManager) {
    instance._bleScanningManager = _bleScanningManager;
  }

  /**
   * Final setter, paired with the last get() call in injectMembers. It writes the door opening
   * aggregator field directly, with no validation.
   */
  public static void inject_doorOpeningAggregator(BleMediator instance,
      IDoorOpeningAggregator _doorOpeningAggregator) {
    instance._doorOpeningAggregator = _doorOpeningAggregator;
  }
}
