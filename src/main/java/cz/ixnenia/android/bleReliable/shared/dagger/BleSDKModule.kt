/*
 * Builds the Dagger object graph for the BLE SDK from eight objects supplied by the host: the
 * context, settings, app-state monitor, door-open mediator and four repositories. Every provider
 * is scoped @Singleton, so a component using this module creates each object at most once and
 * hands that same instance to every consumer. The wrapper objects and the dispose bag therefore
 * act as shared state between the scanning, connection, pairing and algorithm classes that receive
 * them. Dagger fills provider parameters from the other providers here, so objects are built in
 * dependency order, not file order. Wrappers, preferences and facades come first, then calculators
 * and per-device managers, then the connection managers and the scanning manager, and finally the
 * smart-pairing and door-opening objects on top. Two parallel families are wired, the classes
 * suffixed R and their unsuffixed counterparts, and the scanning manager and the smart-pairing
 * manager each receive one object from both families.
 */
package cz.ixnenia.android.bleReliable.shared.dagger

import android.content.Context

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository

import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor
import cz.ixnenia.android.bleReliable.facade.IBleDebugMediator
import cz.ixnenia.android.bleReliable.facade.IBleErrorManager
import cz.ixnenia.android.bleReliable.facade.IBleScanningManager
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.IBleStateManager
import cz.ixnenia.android.bleReliable.facade.dooropening.DoorOpeningAggregator
import cz.ixnenia.android.bleReliable.facade.dooropening.IDoorOpeningAggregator
import cz.ixnenia.android.bleReliable.facade.impl.BleDebugMediator
import cz.ixnenia.android.bleReliable.facade.impl.BleErrorManager
import cz.ixnenia.android.bleReliable.facade.impl.BleScanningManager
import cz.ixnenia.android.bleReliable.facade.impl.BleStateManager
import cz.ixnenia.android.bleReliable.facade.nfc.INfcManager
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.facade.preferences.impl.AccessLogPreferences
import cz.ixnenia.android.bleReliable.facade.preferences.impl.ProximityModeManager
import cz.ixnenia.android.bleReliable.facade.preferences.impl.SmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.bleReliable.nfc.NfcManagerImpl
import cz.ixnenia.android.bleReliable.old.IBleConnectionManager
import cz.ixnenia.android.bleReliable.old.IGetInfoManager
import cz.ixnenia.android.bleReliable.old.IPairDeviceManager
import cz.ixnenia.android.bleReliable.old.impl.BleConnectionManager
import cz.ixnenia.android.bleReliable.old.impl.GetInfoManager
import cz.ixnenia.android.bleReliable.old.impl.PairDeviceManager
import cz.ixnenia.android.bleReliable.reliable.IBleConnectionManagerR
import cz.ixnenia.android.bleReliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.bleReliable.reliable.IGetInfoManagerR
import cz.ixnenia.android.bleReliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.bleReliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.bleReliable.reliable.impl.BleConnectionManagerR
import cz.ixnenia.android.bleReliable.reliable.impl.BleTimeoutedDeviceHolderR
import cz.ixnenia.android.bleReliable.reliable.impl.GetInfoManagerR
import cz.ixnenia.android.bleReliable.reliable.impl.OpenDoorManagerR
import cz.ixnenia.android.bleReliable.reliable.impl.PairDeviceManagerR
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.MovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.RssiAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.IAccessLogManager
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.bleReliable.shared.IMotionSensorManager
import cz.ixnenia.android.bleReliable.shared.IOpeningDataManager
import cz.ixnenia.android.bleReliable.shared.impl.AccessLogManager
import cz.ixnenia.android.bleReliable.shared.impl.Android13ErrorHandler
import cz.ixnenia.android.bleReliable.shared.impl.BleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.impl.DeviceValidityHandler
import cz.ixnenia.android.bleReliable.shared.impl.MotionSensorManager
import cz.ixnenia.android.bleReliable.shared.impl.OpeningDataManager
import cz.ixnenia.android.bleReliable.shared.repository.AccessLogFacade
import cz.ixnenia.android.bleReliable.shared.repository.AccessLogFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.DeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.DeviceFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.IOpenDoorMediator
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IMovementCalculator
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl.BleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl.MovementCalculator
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.impl.RssiCalculator
import cz.ixnenia.android.bleReliable.shared.smartpairing.ISmartPairingDeviceBuffer
import cz.ixnenia.android.bleReliable.shared.smartpairing.QueueSmartPairingManager
import cz.ixnenia.android.bleReliable.shared.smartpairing.SmartPairingDeviceBuffer
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.DiscoveredDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.LatestDevicesStateWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.MacDeviceConfigurationWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.PinSubjectWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.SignalToOpenWrapper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The module has constructor arguments, so Dagger cannot create it and the caller must pass an
 * instance to the component builder. The constructor values are not exposed as bindings by this
 * module; they reach classes only where a provider here passes them in directly.
 */
@Module
internal class BleSDKModule(
    private val context: Context,
    private val bleSettings: IBleSettings,
    private val appStateMonitor: IAppStateMonitor,
    private val openDoorMediator: IOpenDoorMediator,
    private val locationRepository: LocationRepository,
    private val btDeviceRepository: BtDeviceRepository,
    private val accessLogRepository: AccessLogRepository,
    private val siteRepository: SiteRepository,
) {

    // region shared

    @Singleton
    @Provides
    fun providesIAndroid13ErrorHandler(): IAndroid13ErrorHandler {
        // Has no dependencies, yet the single instance is passed to the error manager, connection
        // holder, validity handler and scanning manager, so any state it keeps is seen by all
        // four.
        return Android13ErrorHandler()
    }

    /**
     * Built from the context alone; the one instance is shared by LatestDevicesStateWrapper and
     * BleScanningManager.
     */
    @Singleton
    @Provides
    fun providesIBleStateManager(): IBleStateManager {
        return BleStateManager(context)
    }

    /**
     * The error manager takes the Android 13 handler from Dagger instead of creating its own,
     * which keeps it on the same instance that the connection and scanning code use.
     */
    @Singleton
    @Provides
    fun providesIBleErrorManager(android13ErrorHandler: IAndroid13ErrorHandler): IBleErrorManager {
        return BleErrorManager(android13ErrorHandler)
    }

    /**
     * The same bag goes to the connection holder, both get-info managers, both pair managers and
     * OpenDoorManagerR, so all of them hold one shared bag.
     */
    @Singleton
    @Provides
    fun providesDeviceDisposeBag(): DeviceDisposeBag {
        return DeviceDisposeBag()
    }

    @Singleton
    @Provides
    fun providesNfcManager(): INfcManager {
        // Needs no dependencies, and no provider in this module takes INfcManager as a parameter;
        // the binding is here for classes that inject it through the component.
        return NfcManagerImpl()
    }

    /**
     * Combines three repositories, including siteRepository, which no other provider here uses. It
     * is the most widely injected facade in this module.
     */
    @Singleton
    @Provides
    fun providesIDeviceFacade(): IDeviceFacade {
        return DeviceFacade(
            btDeviceRepository,
            locationRepository,
            siteRepository
        )
    }

    /**
     * Asking for the connection holder first forces the dispose bag, device facade and Android 13
     * handler singletons to exist. Every later consumer then reuses this holder.
     */
    @Singleton
    @Provides
    fun providesIBleConnectionHolder(
        disposeBag: DeviceDisposeBag,
        deviceFacade: IDeviceFacade,
        android13ErrorHandler: IAndroid13ErrorHandler
    ): IBleConnectionHolder {
        return BleConnectionHolder(
            context,
            disposeBag,
            deviceFacade,
            android13ErrorHandler
        )
    }

    @Singleton
    @Provides
    fun providesNearByDevicesWrapper(): NearByDevicesWrapper {
        // Has no dependencies but is the most widely shared object here. It goes to the
        // latest-state wrapper, the validity handler, the get-info, pair and open-door managers,
        // both connection managers, smart pairing and the door-opening aggregator.
        return NearByDevicesWrapper()
    }

    @Singleton
    @Provides
    fun providesLatestDevicesStateWrapper(
        bleStateManager: IBleStateManager,
        nearByDevicesWrapper: NearByDevicesWrapper
    ): LatestDevicesStateWrapper {
        // Combines the state manager and the nearby-devices wrapper. Its consumers are
        // BleDebugMediator and DoorOpeningAggregator.
        return LatestDevicesStateWrapper(bleStateManager, nearByDevicesWrapper)
    }

    @Singleton
    @Provides
    fun providesMacDeviceConfigurationWrapper(): MacDeviceConfigurationWrapper {
        // Only OpenDoorManagerR and BleConnectionManagerR receive this wrapper, so it is shared
        // between exactly those two.
        return MacDeviceConfigurationWrapper()
    }

    @Singleton
    @Provides
    fun providesRssiSubjectWrapper(): RssiSubjectWrapper {
        // Goes to the validity handler, ProximityModeManager, GetInfoManagerR, PairDeviceManagerR,
        // RssiCalculator, OpenDoorManagerR and the scanning manager. None of the unsuffixed
        // managers receive it. For example, if both OpenDoorManagerR and the scanning manager are
        // injected, this provider still runs only once.
        return RssiSubjectWrapper()
    }

    @Singleton
    @Provides
    fun providesDiscoveredDevicesWrapper(): DiscoveredDevicesWrapper {
        // Shared by BleScanningManager and BleTimeoutedDeviceHolderR, so both work on one
        // instance.
        return DiscoveredDevicesWrapper()
    }

    @Singleton
    @Provides
    fun providesValidityHandler(
        bleConnectionHolder: IBleConnectionHolder,
        nearByDevicesWrapper: NearByDevicesWrapper,
        rssiSubjectWrapper: RssiSubjectWrapper,
        android13ErrorHandler: IAndroid13ErrorHandler,
    ): IDeviceValidityHandler {
        // Receives the connection holder, nearby-devices wrapper, RSSI wrapper and Android 13
        // handler. The scanning manager and the door-opening aggregator then share this one
        // handler.
        return DeviceValidityHandler(
            bleConnectionHolder,
            nearByDevicesWrapper,
            rssiSubjectWrapper,
            android13ErrorHandler
        )
    }

    @Singleton
    @Provides
    fun providesBleTimeoutedDeviceHolderR(
        discoveredDevicesWrapper: DiscoveredDevicesWrapper,
    ): IBleTimeoutedDeviceHolderR {
        // Wraps the discovered-devices wrapper. PairDeviceManagerR, OpenDoorManagerR and
        // BleConnectionManagerR all receive this same holder.
        return BleTimeoutedDeviceHolderR(discoveredDevicesWrapper)
    }

    // endregion

    // region old & reliable

    @Singleton
    @Provides
    fun providesPinSubjectWrapper(): PinSubjectWrapper {
        // In this module, only OpenDoorManagerR takes this wrapper as a parameter.
        return PinSubjectWrapper()
    }

    @Singleton
    @Provides
    fun providesSignalToOpenWrapper(): SignalToOpenWrapper {
        // Like the PIN wrapper, it is injected only into OpenDoorManagerR here.
        return SignalToOpenWrapper()
    }

    // endregion

    // region shared

    @Singleton
    @Provides
    fun providesAccessLogPreferences(): AccessLogPreferences {
        // Provided as the concrete class, not an interface. The same instance reaches both
        // AccessLogFacade and AccessLogManager.
        return AccessLogPreferences(context)
    }

    @Singleton
    @Provides
    fun providesAccessLogFacade(
        accessLogManager: IAccessLogManager,
        accessLogPreferences: AccessLogPreferences
    ): IAccessLogFacade {
        // Depends on IAccessLogManager, so creating the facade first builds the access-log manager
        // together with its device facade, opening-data manager and preferences. No provider here
        // consumes IAccessLogFacade.
        return AccessLogFacade(
            accessLogRepository = accessLogRepository,
            accessLogManager = accessLogManager,
            accessLogPreferences = accessLogPreferences
        )
    }

    @Singleton
    @Provides
    fun providesDeviceFacadeInternal(): IDeviceFacadeInternal {
        // Receives the device and location repositories but not siteRepository, unlike
        // DeviceFacade. Its consumers are the algorithm manager, OpenDoorManagerR and
        // BleConnectionManagerR.
        return DeviceFacadeInternal(
            btDeviceRepository,
            locationRepository
        )
    }

    @Singleton
    @Provides
    fun providesMotionSensorManager(): IMotionSensorManager {
        // Built from the context; MovementCalculator is its only consumer in this module.
        return MotionSensorManager(context)
    }

    @Singleton
    @Provides
    fun providesRssiAlgorithmPreferences(): IRssiAlgorithmPreferences {
        // Shared by RssiCalculator and BleAlgorithmManager, so both read the same preferences
        // object.
        return RssiAlgorithmPreferences(context)
    }

    @Singleton
    @Provides
    fun providesMovementAlgorithmPreferences(): IMovementAlgorithmPreferences {
        // Only MovementCalculator receives this preferences object.
        return MovementAlgorithmPreferences(context)
    }

    @Singleton
    @Provides
    fun providesSmartAlgorithmPreferences(): ISmartAlgorithmPreferences {
        // Like the RSSI preferences, this single instance goes to both RssiCalculator and
        // BleAlgorithmManager.
        return SmartAlgorithmPreferences(context)
    }

    @Singleton
    @Provides
    fun providesProximityModeManager(
        deviceFacade: IDeviceFacade,
        rssiSubjectWrapper: RssiSubjectWrapper,
    ): ProximityModeManager {
        // This is the only provider that passes on the module's openDoorMediator. It pairs the
        // mediator with the device facade and the shared RSSI wrapper.
        return ProximityModeManager(context, openDoorMediator, deviceFacade, rssiSubjectWrapper)
    }

    // endregion

    // region reliable

    @Singleton
    @Provides
    fun providesGetInfoManagerR(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        rssiSubjectWrapper: RssiSubjectWrapper,
        disposeBag: DeviceDisposeBag,
    ): IGetInfoManagerR {
        // Differs from the unsuffixed GetInfoManager by also receiving the shared RSSI wrapper and
        // the module's bleSettings.
        return GetInfoManagerR(
            context,
            deviceFacade,
            nearByDevicesWrapper,
            bleConnectionHolder,
            rssiSubjectWrapper,
            bleSettings,
            disposeBag
        )
    }

    // endregion

    // region old

    @Singleton
    @Provides
    fun providesGetInfoManager(
        deviceFacade: IDeviceFacade,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        disposeBag: DeviceDisposeBag,
    ): IGetInfoManager {
        // Positional arguments follow the constructor's parameter order, so reordering either side
        // changes which object lands in which parameter.
        return GetInfoManager(
            context,
            deviceFacade,
            nearByDevicesWrapper,
            bleConnectionHolder,
            disposeBag
        )
    }

    // endregion

    // region reliable

    @Singleton
    @Provides
    fun providesPairDeviceManagerR(
        deviceFacade: IDeviceFacade,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        rssiSubjectWrapper: RssiSubjectWrapper,
        disposeBag: DeviceDisposeBag,
        bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR,
    ): IPairDeviceManagerR {
        // Compared with PairDeviceManager, it also takes the RSSI wrapper, bleSettings and the
        // timeouted-device holder. The holder it receives is the same one OpenDoorManagerR and
        // BleConnectionManagerR use.
        return PairDeviceManagerR(
            context,
            deviceFacade,
            nearByDevicesWrapper,
            bleConnectionHolder,
            rssiSubjectWrapper,
            bleSettings,
            disposeBag,
            bleTimeoutedDeviceHolderR
        )
    }

    // endregion

    // region old

    @Singleton
    @Provides
    fun providesPairDeviceManager(
        deviceFacade: IDeviceFacade,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        disposeBag: DeviceDisposeBag,
    ): IPairDeviceManager {
        // Gets the same dependency set as GetInfoManager, passed in the same positional order.
        return PairDeviceManager(
            context,
            deviceFacade,
            nearByDevicesWrapper,
            bleConnectionHolder,
            disposeBag
        )
    }

    // endregion

    // region shared

    @Singleton
    @Provides
    fun providesMovementCalculator(
        motionSensorManager: IMotionSensorManager,
        movementAlgorithmPreferences: IMovementAlgorithmPreferences,
    ): IMovementCalculator {
        // Combines the motion sensor manager with the movement preferences; BleAlgorithmManager is
        // its only consumer here.
        return MovementCalculator(motionSensorManager, movementAlgorithmPreferences)
    }

    @Singleton
    @Provides
    fun providesRssiCalculator(
        rssiSubjectWrapper: RssiSubjectWrapper,
        rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
        smartAlgorithmPreferences: ISmartAlgorithmPreferences,
    ): IRssiCalculator {
        // Reads the shared RSSI wrapper together with both the RSSI and the smart-algorithm
        // preferences, so it sees the same signal values as the scanning and open-door code.
        return RssiCalculator(rssiSubjectWrapper, rssiAlgorithmPreferences, smartAlgorithmPreferences)
    }

    @Singleton
    @Provides
    fun providesOpeningDataManager(): IOpeningDataManager {
        // Has no dependencies. Its one instance is shared by BleDebugMediator and
        // AccessLogManager.
        return OpeningDataManager()
    }

    @Singleton
    @Provides
    fun providesBleAlgorithmManager(
        rssiCalculator: IRssiCalculator,
        movementCalculator: IMovementCalculator,
        rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        smartAlgorithmPreferences: ISmartAlgorithmPreferences,
    ): IBleAlgorithmManager {
        // Sits on top of both calculators, both preference objects and both device facades. It is
        // consumed by the debug mediator, OpenDoorManagerR, BleConnectionManagerR and the scanning
        // manager, so all four work with the same algorithm state.
        return BleAlgorithmManager(
            rssiCalculator,
            movementCalculator,
            rssiAlgorithmPreferences,
            deviceFacade,
            deviceFacadeInternal,
            smartAlgorithmPreferences
        )
    }

    @Singleton
    @Provides
    fun providesBleDebugMediator(
        latestStateDevicesWrapper: LatestDevicesStateWrapper,
        bleAlgorithmManager: IBleAlgorithmManager,
        openingDataManager: IOpeningDataManager,
    ): IBleDebugMediator {
        // Creating the debug mediator pulls in the latest-state wrapper, the full algorithm chain
        // and the opening-data manager.
        return BleDebugMediator(
            latestStateDevicesWrapper,
            bleAlgorithmManager,
            openingDataManager
        )
    }

    @Singleton
    @Provides
    fun providesAccessLogManager(
        deviceFacade: IDeviceFacade,
        openingDataManager: IOpeningDataManager,
        accessLogPreferences: AccessLogPreferences,
    ): IAccessLogManager {
        // AccessLogFacadeInternal is built inline rather than provided, so it is not a binding and
        // exists only inside this manager. appStateMonitor is used by this provider alone.
        return AccessLogManager(
            accessLogFacadeInternal = AccessLogFacadeInternal(accessLogRepository, btDeviceRepository),
            deviceFacade = deviceFacade,
            openingDataManager = openingDataManager,
            accessLogPreferences = accessLogPreferences,
            appStateMonitor = appStateMonitor
        )
    }

    // endregion

    // region reliable

    @Singleton
    @Provides
    fun providesOpenDoorManagerR(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        pinSubjectWrapper: PinSubjectWrapper,
        signalToOpenWrapper: SignalToOpenWrapper,
        rssiSubjectWrapper: RssiSubjectWrapper,
        bleAlgorithmManager: IBleAlgorithmManager,
        bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR,
        accessLogManager: IAccessLogManager,
        disposeBag: DeviceDisposeBag,
        macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper,
    ): IOpenDoorManagerR {
        // Takes the widest set of dependencies in the module, passed by name so that order does
        // not matter. Creating it transitively builds the algorithm manager, access-log manager,
        // timeouted holder and every shared wrapper it uses.
        return OpenDoorManagerR(
            deviceFacade = deviceFacade,
            deviceFacadeInternal = deviceFacadeInternal,
            nearByDevicesWrapper = nearByDevicesWrapper,
            connectionHolder = bleConnectionHolder,
            pinSubjectWrapper = pinSubjectWrapper,
            signalToOpenWrapper = signalToOpenWrapper,
            rssiSubjectWrapper = rssiSubjectWrapper,
            context = context,
            bleAlgorithmManager = bleAlgorithmManager,
            bleTimeoutedDeviceHolderR = bleTimeoutedDeviceHolderR,
            accessLogManager = accessLogManager,
            bleSettings = bleSettings,
            disposeBag = disposeBag,
            macDeviceConfigurationWrapper = macDeviceConfigurationWrapper
        )
    }

    @Singleton
    @Provides
    fun providesBleConnectionManagerR(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        getInfoManagerR: IGetInfoManagerR,
        openDoorManagerR: IOpenDoorManagerR,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR,
        bleConnectionHolder: IBleConnectionHolder,
        accessLogManager: IAccessLogManager,
        bleAlgorithmManager: IBleAlgorithmManager,
        macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper,
    ): IBleConnectionManagerR {
        // Depends on GetInfoManagerR and OpenDoorManagerR, so both exist before this manager. It
        // does not receive any pair manager.
        return BleConnectionManagerR(
            deviceFacade = deviceFacade,
            deviceFacadeInternal = deviceFacadeInternal,
            getInfoManagerR = getInfoManagerR,
            openDoorManagerR = openDoorManagerR,
            bleSettings = bleSettings,
            nearByDevicesWrapper = nearByDevicesWrapper,
            bleTimeoutedDeviceHolderR = bleTimeoutedDeviceHolderR,
            bleConnectionHolder = bleConnectionHolder,
            accessLogManager = accessLogManager,
            bleAlgorithmManager = bleAlgorithmManager,
            macDeviceConfigurationWrapper = macDeviceConfigurationWrapper
        )
    }

    // endregion

    // region old

    @Singleton
    @Provides
    fun providesBleConnectionManager(
        deviceFacade: IDeviceFacade,
        getInfoManager: IGetInfoManager,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
    ): IBleConnectionManager {
        // Uses positional arguments in the constructor's order and receives only the unsuffixed
        // GetInfoManager, not any R-suffixed manager.
        return BleConnectionManager(
            deviceFacade,
            getInfoManager,
            bleSettings,
            nearByDevicesWrapper,
            bleConnectionHolder
        )
    }

    // endregion

    // region reliable

    @Singleton
    @Provides
    fun providesBleScanningManager(
        bleStateManager: IBleStateManager,
        bleConnectionManagerR: IBleConnectionManagerR,
        bleConnectionManager: IBleConnectionManager,
        bleConnectionHolder: IBleConnectionHolder,
        rssiSubjectWrapper: RssiSubjectWrapper,
        bleAlgorithmManager: IBleAlgorithmManager,
        discoveredDevicesWrapper: DiscoveredDevicesWrapper,
        validityHandler: IDeviceValidityHandler,
        android13ErrorHandler: IAndroid13ErrorHandler,
    ): IBleScanningManager {
        // Receives both BleConnectionManagerR and BleConnectionManager, so requesting the scanning
        // manager builds both connection stacks and everything beneath them.
        return BleScanningManager(
            context = context,
            bleStateManager = bleStateManager,
            bleSettings = bleSettings,
            bleConnectionManagerR = bleConnectionManagerR,
            bleConnectionManager = bleConnectionManager,
            rssiSubjectWrapper = rssiSubjectWrapper,
            bleConnectionHolder = bleConnectionHolder,
            bleAlgorithmManager = bleAlgorithmManager,
            discoveredDevicesWrapper = discoveredDevicesWrapper,
            validityHandler = validityHandler,
            android13ErrorHandler = android13ErrorHandler,
        )
    }

    // endregion

    // region only reliable

    @Singleton
    @Provides
    fun providesSmartPairingDeviceBuffer(): ISmartPairingDeviceBuffer {
        // Has no dependencies; QueueSmartPairingManager is its only consumer here.
        return SmartPairingDeviceBuffer()
    }

    @Singleton
    @Provides
    fun providesSmartPairingManager(
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleScanningManager: IBleScanningManager,
        smartPairingDeviceBuffer: ISmartPairingDeviceBuffer,
        pairDeviceManagerR: IPairDeviceManagerR,
        pairDeviceManager: IPairDeviceManager
    ): ISmartPairingManager {
        // Depends on the scanning manager, so its creation transitively builds nearly the whole
        // graph. It also receives both PairDeviceManagerR and PairDeviceManager.
        return QueueSmartPairingManager(
            nearByDevicesWrapper,
            bleScanningManager,
            smartPairingDeviceBuffer,
            pairDeviceManagerR,
            pairDeviceManager
        )
    }

    // endregion

    // region reliable + old

    @Singleton
    @Provides
    fun providesDoorOpeningAggregator(
        nearByDevicesWrapper: NearByDevicesWrapper,
        latestDevicesStateWrapper: LatestDevicesStateWrapper,
        validityHandler: IDeviceValidityHandler,
        bleConnectionHolder: IBleConnectionHolder
    ): IDoorOpeningAggregator {
        // Uses only the nearby-devices wrapper, the latest-state wrapper, the validity handler and
        // the connection holder, all of them instances already shared with the scanning and
        // connection code.
        return DoorOpeningAggregator(
            nearByDevicesWrapper,
            latestDevicesStateWrapper,
            validityHandler,
            bleConnectionHolder
        )
    }

    // endregion
}
