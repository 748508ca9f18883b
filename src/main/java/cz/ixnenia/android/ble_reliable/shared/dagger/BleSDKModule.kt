/*
 * Builds the BLE SDK's object graph for Dagger. Each provider creates one implementation from two
 * sources: the values the module was constructed with, and objects that other providers in this
 * module return. @Singleton scoping means each binding is created once per component. Shared
 * instances such as NearByDevicesWrapper, RssiSubjectWrapper, DeviceDisposeBag and
 * IBleConnectionHolder are handed to many managers, so those managers see the same state. Dagger
 * works out construction order from the provider parameters: low-level handlers, storage, wrappers
 * and preferences come first, then the calculators and algorithm manager, then the plain and R
 * managers, and finally the scanning and smart pairing managers.
 */
package cz.ixnenia.android.ble_reliable.shared.dagger

import android.content.Context

import cz.ixnenia.android.ble_reliable.facade.IAppStateMonitor
import cz.ixnenia.android.ble_reliable.facade.IBleDebugMediator
import cz.ixnenia.android.ble_reliable.facade.IBleErrorManager
import cz.ixnenia.android.ble_reliable.facade.IBleScanningManager
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager
import cz.ixnenia.android.ble_reliable.facade.impl.BleDebugMediator
import cz.ixnenia.android.ble_reliable.facade.impl.BleErrorManager
import cz.ixnenia.android.ble_reliable.facade.impl.BleScanningManager
import cz.ixnenia.android.ble_reliable.facade.impl.BleStateManager
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.AccessLogPreferences
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.ProximityModeManager
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.SmartAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.ble_reliable.old.IBleConnectionManager
import cz.ixnenia.android.ble_reliable.old.IGetInfoManager
import cz.ixnenia.android.ble_reliable.old.IOpenDoorManager
import cz.ixnenia.android.ble_reliable.old.IPairDeviceManager
import cz.ixnenia.android.ble_reliable.old.impl.BleConnectionManager
import cz.ixnenia.android.ble_reliable.old.impl.GetInfoManager
import cz.ixnenia.android.ble_reliable.old.impl.OpenDoorManager
import cz.ixnenia.android.ble_reliable.old.impl.PairDeviceManager
import cz.ixnenia.android.ble_reliable.reliable.IBleConnectionManagerR
import cz.ixnenia.android.ble_reliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.ble_reliable.reliable.IGetInfoManagerR
import cz.ixnenia.android.ble_reliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.ble_reliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.ble_reliable.reliable.impl.BleConnectionManagerR
import cz.ixnenia.android.ble_reliable.reliable.impl.BleTimeoutedDeviceHolderR
import cz.ixnenia.android.ble_reliable.reliable.impl.GetInfoManagerR
import cz.ixnenia.android.ble_reliable.reliable.impl.OpenDoorManagerR
import cz.ixnenia.android.ble_reliable.reliable.impl.PairDeviceManagerR
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.reliable.preferences.MovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.reliable.preferences.RssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.ble_reliable.shared.IMotionSensorManager
import cz.ixnenia.android.ble_reliable.shared.IOpeningDataManager
import cz.ixnenia.android.ble_reliable.shared.impl.AccessLogManager
import cz.ixnenia.android.ble_reliable.shared.impl.Android13ErrorHandler
import cz.ixnenia.android.ble_reliable.shared.impl.BleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.impl.DeviceValidityHandler
import cz.ixnenia.android.ble_reliable.shared.impl.MotionSensorManager
import cz.ixnenia.android.ble_reliable.shared.impl.OpeningDataManager
import cz.ixnenia.android.ble_reliable.shared.repository.BleDatabase
import cz.ixnenia.android.ble_reliable.shared.repository.DeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.IOpenDoorMediator
import cz.ixnenia.android.ble_reliable.shared.repository.RepositoryProvider
import cz.ixnenia.android.ble_reliable.shared.repository.device.DeviceRepository
import cz.ixnenia.android.ble_reliable.shared.repository.device.LocationRepository
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IMovementCalculator
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.BleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.MovementCalculator
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.impl.RssiCalculator
import cz.ixnenia.android.ble_reliable.shared.smartpairing.ISmartPairingDeviceBuffer
import cz.ixnenia.android.ble_reliable.shared.smartpairing.QueueSmartPairingManager
import cz.ixnenia.android.ble_reliable.shared.smartpairing.SmartPairingDeviceBuffer
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.DiscoveredDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.LatestDevicesStateWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.MacDeviceConfigurationWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.PinSubjectWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.SignalToOpenWrapper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The four constructor values must be supplied by whoever creates the module. No provider here
 * returns them as bindings, so they are only reachable through the providers that pass them on.
 * For example, context goes to most implementations, bleSettings only to the R managers, the
 * connection managers and the scanning manager, appStateMonitor only to AccessLogManager, and
 * openDoorMediator only to ProximityModeManager.
 */
@Module
internal class BleSDKModule(
    private val context: Context,
    private val bleSettings: IBleSettings,
    private val appStateMonitor: IAppStateMonitor,
    private val openDoorMediator: IOpenDoorMediator
) {

    /**
     * One Android13ErrorHandler instance is shared by four consumers: the error manager, the
     * connection holder, the validity handler and the scanning manager.
     */
    @Provides
    @Singleton
    fun providesIAndroid13ErrorHandler(): IAndroid13ErrorHandler {
        return Android13ErrorHandler()
    }

    /**
     * Needs only the context. The single instance feeds both LatestDevicesStateWrapper and
     * BleScanningManager, so both observe the same state manager.
     */
    @Provides
    @Singleton
    fun providesIBleStateManager(): IBleStateManager {
        return BleStateManager(context)
    }

    /**
     * The error manager receives the same Android13ErrorHandler instance that the other handlers
     * get, rather than a fresh one.
     */
    @Provides
    @Singleton
    fun providesIBleErrorManager(
        android13ErrorHandler: IAndroid13ErrorHandler
    ): IBleErrorManager {
        return BleErrorManager(android13ErrorHandler)
    }

    /**
     * A single DeviceDisposeBag is injected into the connection holder and into every GetInfo,
     * PairDevice and OpenDoor manager, both plain and R. Anything one of them puts in the bag is
     * therefore held in that one shared object.
     */
    @Provides
    @Singleton
    fun providesDeviceDisposeBag(): DeviceDisposeBag {
        return DeviceDisposeBag()
    }

    /**
     * The database is opened through RepositoryProvider.createDatabase with the module's context.
     * Singleton scoping keeps it to one BleDatabase instance for every consumer of this binding.
     */
    @Provides
    @Singleton
    fun providesBleDatabase(): BleDatabase {
        return RepositoryProvider.createDatabase(context)
    }

    /**
     * IDeviceFacade is assembled by hand from the injected database, so it is not a Dagger-built
     * object.
     */
    @Provides
    @Singleton
    fun providesIDeviceFacade(
        database: BleDatabase
    ): IDeviceFacade {
        val deviceDao = database.deviceDao()
        val locationDao = database.locationDao()
        // Both repositories wrap DAOs taken from the same BleDatabase instance, so device and
        // location data come from one store.
        val deviceRepository = DeviceRepository(deviceDao)
        val locationRepository = LocationRepository(locationDao)
        return DeviceFacade(deviceRepository, locationRepository)
    }

    /**
     * Combines the module's context with the shared dispose bag, device facade and Android 13
     * error handler. The resulting holder is injected into the validity handler, all GetInfo,
     * PairDevice, OpenDoor and connection managers, and the scanning manager.
     */
    @Provides
    @Singleton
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

    /**
     * Has no dependencies, but this one NearByDevicesWrapper is passed to the state wrapper,
     * validity handler, info, pair, open and connection managers and the smart pairing manager.
     * All of them share whatever it holds.
     */
    @Provides
    @Singleton
    fun providesNearByDevicesWrapper(): NearByDevicesWrapper {
        return NearByDevicesWrapper()
    }

    /**
     * Built from the shared state manager and nearby-devices wrapper. Its only consumer here is
     * BleDebugMediator.
     */
    @Provides
    @Singleton
    fun providesLatestDevicesStateWrapper(
        bleStateManager: IBleStateManager,
        nearByDevicesWrapper: NearByDevicesWrapper
    ): LatestDevicesStateWrapper {
        return LatestDevicesStateWrapper(
            bleStateManager,
            nearByDevicesWrapper
        )
    }

    /**
     * Shared between OpenDoorManagerR and BleConnectionManagerR, so both read and write the same
     * configuration instance.
     */
    @Provides
    @Singleton
    fun providesMacDeviceConfigurationWrapper(): MacDeviceConfigurationWrapper {
        return MacDeviceConfigurationWrapper()
    }

    /**
     * This single RssiSubjectWrapper reaches many consumers: the validity handler,
     * ProximityModeManager, GetInfoManagerR, PairDeviceManagerR, RssiCalculator, OpenDoorManagerR
     * and BleScanningManager.
     */
    @Provides
    @Singleton
    fun providesRssiSubjectWrapper(): RssiSubjectWrapper {
        return RssiSubjectWrapper()
    }

    /**
     * One instance is shared by BleTimeoutedDeviceHolderR and BleScanningManager, linking the
     * device timeout holder to the scanner's discovered devices.
     */
    @Provides
    @Singleton
    fun providesDiscoveredDevicesWrapper(): DiscoveredDevicesWrapper {
        return DiscoveredDevicesWrapper()
    }

    /**
     * Dagger keys this binding on the IDeviceValidityHandler return type, not on the method name.
     * The handler combines the shared connection holder, nearby devices, RSSI wrapper and Android
     * 13 handler.
     */
    @Provides
    @Singleton
    fun providesValidityHandler(
        bleConnectionHolder: IBleConnectionHolder,
        nearByDevicesWrapper: NearByDevicesWrapper,
        rssiSubjectWrapper: RssiSubjectWrapper,
        android13ErrorHandler: IAndroid13ErrorHandler
    ): IDeviceValidityHandler {
        return DeviceValidityHandler(
            bleConnectionHolder,
            nearByDevicesWrapper,
            rssiSubjectWrapper,
            android13ErrorHandler
        )
    }

    /**
     * The holder gets the same DiscoveredDevicesWrapper the scanning manager uses. Its single
     * instance is injected into the R pair, open and connection managers.
     */
    @Provides
    @Singleton
    fun providesBleTimeoutedDeviceHolderR(
        discoveredDevicesWrapper: DiscoveredDevicesWrapper
    ): IBleTimeoutedDeviceHolderR {
        return BleTimeoutedDeviceHolderR(discoveredDevicesWrapper)
    }

    /**
     * Shared by OpenDoorManager and OpenDoorManagerR.
     */
    @Provides
    @Singleton
    fun providesPinSubjectWrapper(): PinSubjectWrapper {
        return PinSubjectWrapper()
    }

    /**
     * Only OpenDoorManagerR consumes this wrapper.
     */
    @Provides
    @Singleton
    fun providesSignalToOpenWrapper(): SignalToOpenWrapper {
        return SignalToOpenWrapper()
    }

    /**
     * Bound as the concrete class rather than an interface, so consumers must request
     * AccessLogPreferences itself. The access log facade and AccessLogManager receive this same
     * instance.
     */
    @Provides
    @Singleton
    fun providesAccessLogPreferences(): AccessLogPreferences {
        return AccessLogPreferences(context)
    }

    /**
     * Built through RepositoryProvider from the context and the shared preferences instance, not
     * from the injected BleDatabase.
     */
    @Provides
    @Singleton
    fun providesAccessLogFacade(
        accessLogPreferences: AccessLogPreferences
    ): IAccessLogFacade {
        return RepositoryProvider.provideAccessLogFacade(context, accessLogPreferences)
    }

    /**
     * Also obtained from RepositoryProvider with only the context, independently of the
     * BleDatabase binding above.
     */
    @Provides
    @Singleton
    fun providesDeviceFacadeInternal(): IDeviceFacadeInternal {
        return RepositoryProvider.provideDeviceFacadeInternal(context)
    }

    /**
     * Needs only the context. Its single instance is the motion source for MovementCalculator.
     */
    @Provides
    @Singleton
    fun providesMotionSensorManager(): IMotionSensorManager {
        return MotionSensorManager(context)
    }

    /**
     * RssiCalculator and BleAlgorithmManager both receive this same preferences object.
     */
    @Provides
    @Singleton
    fun providesRssiAlgorithmPreferences(): IRssiAlgorithmPreferences {
        return RssiAlgorithmPreferences(context)
    }

    /**
     * Read by MovementCalculator.
     */
    @Provides
    @Singleton
    fun providesMovementAlgorithmPreferences(): IMovementAlgorithmPreferences {
        return MovementAlgorithmPreferences(context)
    }

    /**
     * Shared by RssiCalculator and BleAlgorithmManager.
     */
    @Provides
    @Singleton
    fun providesSmartAlgorithmPreferences(): ISmartAlgorithmPreferences {
        return SmartAlgorithmPreferences(context)
    }

    /**
     * Bound as the concrete class. This is the only provider that uses the module's
     * openDoorMediator, which it combines with the shared device facade and RSSI wrapper.
     */
    @Provides
    @Singleton
    fun providesProximityModeManager(
        deviceFacade: IDeviceFacade,
        rssiSubjectWrapper: RssiSubjectWrapper
    ): ProximityModeManager {
        return ProximityModeManager(
            context,
            openDoorMediator,
            deviceFacade,
            rssiSubjectWrapper
        )
    }

    /**
     * GetInfoManager for the old package. Unlike GetInfoManagerR, it takes neither the RSSI
     * wrapper nor bleSettings.
     */
    @Provides
    @Singleton
    fun providesGetInfoManager(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        disposeBag: DeviceDisposeBag
    ): IGetInfoManager {
        return GetInfoManager(
            context,
            deviceFacade,
            deviceFacadeInternal,
            nearByDevicesWrapper,
            bleConnectionHolder,
            disposeBag
        )
    }

    /**
     * The R variant adds the RSSI wrapper and bleSettings to the old manager's dependencies. Its
     * instance is injected into BleConnectionManagerR.
     */
    @Provides
    @Singleton
    fun providesGetInfoManagerR(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        rssiSubjectWrapper: RssiSubjectWrapper,
        disposeBag: DeviceDisposeBag
    ): IGetInfoManagerR {
        return GetInfoManagerR(
            context,
            deviceFacade,
            deviceFacadeInternal,
            nearByDevicesWrapper,
            bleConnectionHolder,
            rssiSubjectWrapper,
            bleSettings,
            disposeBag
        )
    }

    /**
     * Extends the GetInfoManagerR dependency set with the timeouted-device holder. The single
     * instance is what QueueSmartPairingManager pairs through.
     */
    @Provides
    @Singleton
    fun providesPairDeviceManagerR(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        rssiSubjectWrapper: RssiSubjectWrapper,
        disposeBag: DeviceDisposeBag,
        bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR
    ): IPairDeviceManagerR {
        return PairDeviceManagerR(
            context,
            deviceFacade,
            deviceFacadeInternal,
            nearByDevicesWrapper,
            bleConnectionHolder,
            rssiSubjectWrapper,
            bleSettings,
            disposeBag,
            bleTimeoutedDeviceHolderR
        )
    }

    /**
     * Old-package pairing manager without RSSI, settings or timeout holder. No provider in this
     * module consumes it.
     */
    @Provides
    @Singleton
    fun providesPairDeviceManager(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        disposeBag: DeviceDisposeBag
    ): IPairDeviceManager {
        return PairDeviceManager(
            context,
            deviceFacade,
            deviceFacadeInternal,
            nearByDevicesWrapper,
            bleConnectionHolder,
            disposeBag
        )
    }

    /**
     * Combines motion sensor readings with movement preferences. The result feeds
     * BleAlgorithmManager.
     */
    @Provides
    @Singleton
    fun providesMovementCalculator(
        motionSensorManager: IMotionSensorManager,
        movementAlgorithmPreferences: IMovementAlgorithmPreferences
    ): IMovementCalculator {
        return MovementCalculator(
            motionSensorManager,
            movementAlgorithmPreferences
        )
    }

    /**
     * Combines the shared RSSI wrapper with both RSSI and smart algorithm preferences. The result
     * feeds BleAlgorithmManager.
     */
    @Provides
    @Singleton
    fun providesRssiCalculator(
        rssiSubjectWrapper: RssiSubjectWrapper,
        rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
        smartAlgorithmPreferences: ISmartAlgorithmPreferences
    ): IRssiCalculator {
        return RssiCalculator(
            rssiSubjectWrapper,
            rssiAlgorithmPreferences,
            smartAlgorithmPreferences
        )
    }

    /**
     * One OpeningDataManager is shared by BleDebugMediator and AccessLogManager.
     */
    @Provides
    @Singleton
    fun providesOpeningDataManager(): IOpeningDataManager {
        return OpeningDataManager()
    }

    /**
     * Gathers both calculators, two preference sets and both device facades. The single instance
     * is used by the debug mediator, OpenDoorManagerR, BleConnectionManagerR and
     * BleScanningManager.
     */
    @Provides
    @Singleton
    fun providesBleAlgorithmManager(
        rssiCalculator: IRssiCalculator,
        movementCalculator: IMovementCalculator,
        rssiAlgorithmPreferences: IRssiAlgorithmPreferences,
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        smartAlgorithmPreferences: ISmartAlgorithmPreferences
    ): IBleAlgorithmManager {
        return BleAlgorithmManager(
            rssiCalculator,
            movementCalculator,
            rssiAlgorithmPreferences,
            deviceFacade,
            deviceFacadeInternal,
            smartAlgorithmPreferences
        )
    }

    /**
     * Exposes latest device state, algorithm state and opening data through one mediator.
     */
    @Provides
    @Singleton
    fun providesBleDebugMediator(
        latestStateDevicesWrapper: LatestDevicesStateWrapper,
        bleAlgorithmManager: IBleAlgorithmManager,
        openingDataManager: IOpeningDataManager
    ): IBleDebugMediator {
        return BleDebugMediator(
            latestStateDevicesWrapper,
            bleAlgorithmManager,
            openingDataManager
        )
    }

    /**
     * The internal access-log facade is requested directly from RepositoryProvider when this
     * provider runs, not injected. Singleton scoping means that happens once per component.
     * appStateMonitor comes from the module constructor.
     */
    @Provides
    @Singleton
    fun providesAccessLogManager(
        deviceFacade: IDeviceFacade,
        openingDataManager: IOpeningDataManager,
        accessLogPreferences: AccessLogPreferences
    ): IAccessLogManager {
        // Arguments are positional, so their order must follow AccessLogManager's constructor, not
        // the parameter order of this method.
        return AccessLogManager(
            RepositoryProvider.provideAccessLogFacadeInternal(context),
            deviceFacade,
            openingDataManager,
            accessLogPreferences,
            appStateMonitor
        )
    }

    /**
     * This provider has the widest dependency set of any here. Everything except context and
     * bleSettings comes from other providers in this module.
     */
    @Provides
    @Singleton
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
        macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper
    ): IOpenDoorManagerR {
        // The constructor takes context in the middle and bleSettings near the end, so arguments
        // must keep this exact order rather than the parameter order above.
        return OpenDoorManagerR(
            deviceFacade,
            deviceFacadeInternal,
            nearByDevicesWrapper,
            bleConnectionHolder,
            pinSubjectWrapper,
            signalToOpenWrapper,
            rssiSubjectWrapper,
            context,
            bleAlgorithmManager,
            bleTimeoutedDeviceHolderR,
            accessLogManager,
            bleSettings,
            disposeBag,
            macDeviceConfigurationWrapper
        )
    }

    /**
     * Old-package open-door manager. It shares the PIN wrapper, access log manager and dispose bag
     * with the R variant but has no algorithm, signal or timeout dependencies.
     */
    @Provides
    @Singleton
    fun providesOpenDoorManager(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        pinSubjectWrapper: PinSubjectWrapper,
        accessLogManager: IAccessLogManager,
        disposeBag: DeviceDisposeBag
    ): IOpenDoorManager {
        // As in the R variant, context sits after pinSubjectWrapper in the constructor call.
        return OpenDoorManager(
            deviceFacade,
            deviceFacadeInternal,
            nearByDevicesWrapper,
            bleConnectionHolder,
            pinSubjectWrapper,
            context,
            accessLogManager,
            disposeBag
        )
    }

    /**
     * Connects the R info and open managers with the timeout holder, algorithm manager and MAC
     * configuration wrapper. The scanning manager receives this instance.
     */
    @Provides
    @Singleton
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
        macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper
    ): IBleConnectionManagerR {
        // bleSettings goes fifth, between the open manager and the nearby-devices wrapper, because
        // the call is positional.
        return BleConnectionManagerR(
            deviceFacade,
            deviceFacadeInternal,
            getInfoManagerR,
            openDoorManagerR,
            bleSettings,
            nearByDevicesWrapper,
            bleTimeoutedDeviceHolderR,
            bleConnectionHolder,
            accessLogManager,
            bleAlgorithmManager,
            macDeviceConfigurationWrapper
        )
    }

    /**
     * Old-package connection manager built on the old GetInfo and OpenDoor managers.
     */
    @Provides
    @Singleton
    fun providesBleConnectionManager(
        deviceFacade: IDeviceFacade,
        deviceFacadeInternal: IDeviceFacadeInternal,
        getInfoManager: IGetInfoManager,
        openDoorManager: IOpenDoorManager,
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleConnectionHolder: IBleConnectionHolder,
        accessLogManager: IAccessLogManager
    ): IBleConnectionManager {
        // deviceFacadeInternal is passed last here, although it is the second parameter of this
        // method. Reordering must follow BleConnectionManager's constructor.
        return BleConnectionManager(
            deviceFacade,
            getInfoManager,
            openDoorManager,
            bleSettings,
            nearByDevicesWrapper,
            bleConnectionHolder,
            accessLogManager,
            deviceFacadeInternal
        )
    }

    /**
     * The scanning manager receives both connection managers, plain and R, plus the shared RSSI
     * wrapper, discovered-devices wrapper, validity handler and algorithm manager.
     */
    @Provides
    @Singleton
    fun providesBleScanningManager(
        bleStateManager: IBleStateManager,
        bleConnectionManager: IBleConnectionManager,
        bleConnectionManagerR: IBleConnectionManagerR,
        bleConnectionHolder: IBleConnectionHolder,
        rssiSubjectWrapper: RssiSubjectWrapper,
        bleAlgorithmManager: IBleAlgorithmManager,
        discoveredDevicesWrapper: DiscoveredDevicesWrapper,
        validityHandler: IDeviceValidityHandler,
        android13ErrorHandler: IAndroid13ErrorHandler
    ): IBleScanningManager {
        // bleConnectionManagerR is passed before bleConnectionManager, the reverse of the
        // parameter order above. Swapping them would still compile only if their types matched the
        // slots, which the distinct interfaces prevent.
        return BleScanningManager(
            context,
            bleStateManager,
            bleSettings,
            bleConnectionManagerR,
            bleConnectionManager,
            rssiSubjectWrapper,
            bleConnectionHolder,
            bleAlgorithmManager,
            discoveredDevicesWrapper,
            validityHandler,
            android13ErrorHandler
        )
    }

    /**
     * Has no dependencies. Its single instance is the buffer QueueSmartPairingManager works from.
     */
    @Provides
    @Singleton
    fun providesSmartPairingDeviceBuffer(): ISmartPairingDeviceBuffer {
        return SmartPairingDeviceBuffer()
    }

    /**
     * The interface is bound to QueueSmartPairingManager, which is built on the shared
     * nearby-devices wrapper, the scanning manager, the buffer and PairDeviceManagerR. Because it
     * depends on the scanning manager, it is the last layer of the graph.
     */
    @Provides
    @Singleton
    fun providesSmartPairingManager(
        nearByDevicesWrapper: NearByDevicesWrapper,
        bleScanningManager: IBleScanningManager,
        smartPairingDeviceBuffer: ISmartPairingDeviceBuffer,
        pairDeviceManagerR: IPairDeviceManagerR
    ): ISmartPairingManager {
        return QueueSmartPairingManager(
            nearByDevicesWrapper,
            bleScanningManager,
            smartPairingDeviceBuffer,
            pairDeviceManagerR
        )
    }

}
