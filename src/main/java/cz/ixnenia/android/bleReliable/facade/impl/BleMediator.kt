/*
 * Acts as the SDK's entry point: it builds a Dagger component, injects its own dependencies, and
 * then forwards app calls to the injected managers, wrappers and subjects. The constructor has to
 * run injection before it copies the injected fields into the public vals. Pairing is routed by
 * protocol version. Opening a door looks up the device and its location, then checks one snapshot
 * of the latest device states. From that it either confirms a connection that is waiting for a
 * tap, reports an opening already in progress, or starts a new opening through the reliable
 * open-door manager.
 */
package cz.ixnenia.android.bleReliable.facade.impl

import android.content.Context

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.BleState
import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor
import cz.ixnenia.android.bleReliable.facade.IBleDebugMediator
import cz.ixnenia.android.bleReliable.facade.IBleErrorManager
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.IBleScanningManager
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.IBleStateManager
import cz.ixnenia.android.bleReliable.facade.dooropening.IDoorOpeningAggregator
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.MacRssiPair
import cz.ixnenia.android.bleReliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.nfc.INfcManager
import cz.ixnenia.android.bleReliable.facade.nfc.NfcNotificationObserver
import cz.ixnenia.android.bleReliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.bleReliable.facade.preferences.impl.ProximityModeManager
import cz.ixnenia.android.bleReliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.bleReliable.nfc.NfcNotificationCoordinator
import cz.ixnenia.android.bleReliable.old.IPairDeviceManager
import cz.ixnenia.android.bleReliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.bleReliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.bleReliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.bleReliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.bleReliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.dagger.BleSDKComponent
import cz.ixnenia.android.bleReliable.shared.dagger.BleSDKModule
import cz.ixnenia.android.bleReliable.shared.dagger.DaggerBleSDKComponent
import cz.ixnenia.android.bleReliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.IOpenDoorMediator
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.LatestDevicesStateWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.PinSubjectWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.SignalToOpenWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

/**
 * The repositories, settings and app-state monitor are not kept as fields. They are handed to the
 * BleSDKModule together with this mediator, so the Dagger graph owns them.
 */
class BleMediator(context: Context, bleSettings: IBleSettings, appStateMonitor: IAppStateMonitor, locationRepository: LocationRepository, btDeviceRepository: BtDeviceRepository, accessLogRepository: AccessLogRepository, siteRepository: SiteRepository) : IBleMediator, IOpenDoorMediator {
    private val TAG: String = javaClass.simpleName

    /**
     * Filled by bleSDKComponent.inject in init. Any access before that throws
     * UninitializedPropertyAccessException, but every method here runs only after construction.
     */
    @Inject
    override lateinit var deviceFacade: IDeviceFacade

    override val nfcManager: INfcManager
    override val bleErrorManager: IBleErrorManager

    override val accessLogFacade: IAccessLogFacade

    override val proximityPreferences: ProximityModeManager

    override val smartPairingManager: ISmartPairingManager

    override val movementAlgorithmPreferences: IMovementAlgorithmPreferences
    override val smartAlgorithmPreferences: ISmartAlgorithmPreferences

    override val bleDebugMediator: IBleDebugMediator

    override val bleScanningManager: IBleScanningManager
    override val doorOpeningAggregator: IDoorOpeningAggregator

    /**
     * The getter reads the injected handler on every access, so it only works once init has run.
     */
    override val disappearedDevices: Observable<String>
        get() = validityHandler.disappearedDevices

    /**
     * Every read asks the wrapper for its observable again rather than caching it.
     */
    override val rssiObservable: Observable<MacRssiPair>
        get() = rssiSubjectWrapper.getRssiObservable()

    init {
        // The module receives this mediator while it is still being built. Only the fields marked
        // @Inject are set by inject(this). The vals below stay unassigned until the lines that
        // follow.
        val bleSDKComponent: BleSDKComponent = DaggerBleSDKComponent.builder().bleSDKModule(BleSDKModule(context, bleSettings, appStateMonitor, this, locationRepository, btDeviceRepository, accessLogRepository, siteRepository)).build()
        bleSDKComponent.inject(this)

        // These assignments must come after inject(this), because reading an unset lateinit field
        // throws. Moving them above the inject call would break construction.
        nfcManager = _nfcManager
        // Unlike its siblings, the error manager is created here rather than injected. It wraps
        // android13ErrorHandler, which has to be injected first.
        bleErrorManager = BleErrorManager(android13ErrorHandler)
        accessLogFacade = _accessLogFacade
        // proximityPreferences and proximityModeManager refer to the same injected instance.
        proximityPreferences = proximityModeManager
        smartPairingManager = _smartPairingManager
        movementAlgorithmPreferences = _movementAlgorithmPreferences
        smartAlgorithmPreferences = _smartAlgorithmPreferences
        bleDebugMediator = _bleDebugMediator
        bleScanningManager = _bleScanningManager
        doorOpeningAggregator = _doorOpeningAggregator
    }

    @Inject
    lateinit var pinSubjectWrapper: PinSubjectWrapper

    @Inject
    lateinit var nearByDevicesWrapper: NearByDevicesWrapper

    @Inject
    lateinit var disposeBag: DeviceDisposeBag

    @Inject
    lateinit var android13ErrorHandler: IAndroid13ErrorHandler

    @Inject
    lateinit var pairDeviceManager: IPairDeviceManager

    @Inject
    lateinit var pairDeviceManagerR: IPairDeviceManagerR

    /**
     * Unlike the other public managers, this override is injected directly instead of being copied
     * from an underscore field in init.
     */
    @Inject
    override lateinit var rssiAlgorithmPreferences: IRssiAlgorithmPreferences

    @Inject
    lateinit var bleConnectionHolder: IBleConnectionHolder

    @Inject
    lateinit var validityHandler: IDeviceValidityHandler

    @Inject
    lateinit var latestDevicesStateWrapper: LatestDevicesStateWrapper

    @Inject
    lateinit var bleStateManager: IBleStateManager

    @Inject
    lateinit var rssiSubjectWrapper: RssiSubjectWrapper

    @Inject
    lateinit var openDoorManagerR: IOpenDoorManagerR

    @Inject
    lateinit var proximityModeManager: ProximityModeManager

    @Inject
    lateinit var signalToOpenWrapper: SignalToOpenWrapper

    @Inject
    lateinit var _nfcManager: INfcManager

    @Inject
    lateinit var _movementAlgorithmPreferences: IMovementAlgorithmPreferences

    @Inject
    lateinit var _smartAlgorithmPreferences: ISmartAlgorithmPreferences

    @Inject
    lateinit var _bleDebugMediator: IBleDebugMediator

    @Inject
    lateinit var _bleScanningManager: IBleScanningManager

    @Inject
    lateinit var _doorOpeningAggregator: IDoorOpeningAggregator

    @Inject
    lateinit var _smartPairingManager: ISmartPairingManager

    @Inject
    lateinit var _accessLogFacade: IAccessLogFacade

    /**
     * Registers with the process-wide NfcNotificationCoordinator singleton, not with anything
     * owned by this mediator.
     */
    internal fun registerNfcObserver(nfcNotificationObserver: NfcNotificationObserver) {
        NfcNotificationCoordinator.getInstance().registerObserver(nfcNotificationObserver)
    }

    /**
     * Asks the state manager to re-read the Bluetooth state. Subscribers of
     * bluetoothStateObservable receive any change.
     */
    override fun activityResumed() {
        bleStateManager.updateBleState()
    }

    /**
     * Emits the (mac, pin) pair on the shared pin subject. A null pin carries the same meaning as
     * cancelPinEntering.
     */
    override fun enterPin(macAddress: String, pin: String?) {
        pinSubjectWrapper.getPinSubject().onNext(Pair(macAddress, pin))
    }

    /**
     * Cancelling is signalled by emitting the mac with a null pin on the same subject that
     * enterPin uses.
     */
    override fun cancelPinEntering(macAddress: String) {
        pinSubjectWrapper.getPinSubject().onNext(Pair(macAddress, null))
    }

    /**
     * Each read builds a new stream. It first replays one snapshot of the latest device states,
     * flattened to single devices and limited to those already connecting or connected. After that
     * it emits live nearby devices. For example, if the snapshot holds A (connected) and B (idle),
     * only A is emitted before the live stream starts.
     */
    override val nearByDevices: Observable<DeviceWithState>
        get() = nearByDevicesWrapper.getNearbyDevicesObservable()
                .startWith(latestDevicesStateWrapper.observeLatestDevicesState()
                        .take(1).flatMapIterable { it }
                        .filter { bleConnectionHolder.isConnectingOrConnected(it.mac) })

    override fun bluetoothStateObservable(): Observable<BleState> {
        return bleStateManager.bleStateObservable
    }

    /**
     * Records the opening start in the access log, then emits the mac on the signal-to-open
     * subject. openDoor calls this only when the device is in CONNECTED_TAP_READY.
     */
    fun confirmOpening(deviceWithState: DeviceWithState, openingType: OpeningType) {
        BleLogger.i(TAG, "Opening doors by tap when connected, name: " + deviceWithState.deviceName + ", mac: " + deviceWithState.mac)
        accessLogFacade.openingStart(deviceWithState.mac, openingType, deviceWithState.deviceName)
        signalToOpenWrapper.getSignalToOpenSubject().onNext(deviceWithState.mac)
    }

    /**
     * Dispatches by protocol version: V1 goes to the old pair manager and V2_RELIABLE to the
     * reliable one. Any other version does nothing and reports no error.
     */
    override fun pairDevice(pin: String, deviceWithState: DeviceWithState, stopPairingCompletable: Completable, locationName: Single<String>) {
        BleLogger.d(TAG, "pairDevice: mac: ${deviceWithState.mac}")

        when (deviceWithState.protocolVersion) {
            ProtocolVersion.V1 -> pairDeviceManager.pairDevice(pin, deviceWithState, stopPairingCompletable, locationName)
            ProtocolVersion.V2_RELIABLE -> pairDeviceManagerR.pairDevice(pin, deviceWithState, stopPairingCompletable, locationName)
            else -> {}
        }
    }

    /**
     * This overload defaults the opening type to TAP.
     */
    override fun openDoor(macAddress: String, stopOpeningCompletable: Completable): Single<StartOpeningResult> {
        BleLogger.i(TAG, "openDoor: $macAddress")
        return openDoor(macAddress, stopOpeningCompletable, OpeningType.TAP)
    }

    /**
     * The returned Single reports only how the opening began. It does not wait for the door to
     * open. The whole chain is subscribed on the io scheduler.
     */
    override fun openDoor(macAddress: String, stopOpeningCompletable: Completable, openingType: OpeningType): Single<StartOpeningResult> {
        BleLogger.i(TAG, "openDoor: mac: $macAddress, $openingType")

        // The device lookup and the location lookup are each converted to a Single. The location
        // is resolved from the device's location field before the state check.
        return deviceFacade.getDevice(macAddress)
                .toSingle()
                .flatMap { device: Device ->
                    deviceFacade.getLocation(device.location)
                            .toSingle()
                            .flatMap { location: Location ->
                                latestDevicesStateWrapper.observeLatestDevicesState()
                                        .firstOrError()
                                        .flatMap { latestDevicesWithState: List<DeviceWithState> ->
                                            val connectingDevicesWithState = latestDevicesWithState.filter { bleConnectionHolder.isConnectingOrConnected(it.mac) }

                                            // if connection is waiting for tap, confirm opening
                                            val latestDeviceWithState: DeviceWithState? = connectingDevicesWithState.find { deviceWithState: DeviceWithState -> deviceWithState.mac == macAddress }

                                            // latestDeviceWithState is non-null only when the mac
                                            // is in the snapshot and is also connecting or
                                            // connected. firstOrError takes one snapshot and does
                                            // not keep watching.
                                            BleLogger.i(TAG, "openDoor, deviceWithState: ${latestDeviceWithState?.state}, mac: $macAddress")

                                            // Case one: a connection that is waiting for a tap
                                            // only needs the open signal, so no new connection is
                                            // started.
                                            if (latestDeviceWithState != null && latestDeviceWithState.state === State.CONNECTED_TAP_READY) {
                                                BleLogger.i(TAG, "openDoor - confirm opening, mac: $macAddress")
                                                confirmOpening(latestDeviceWithState, openingType)
                                                Single.just(StartOpeningResult.STARTED_OPENING)
                                            } else if (bleConnectionHolder.isConnectingOrConnected(macAddress)) {
                                                BleLogger.i(TAG, "openDoor - already opening, mac: $macAddress")
                                                Single.just(StartOpeningResult.ALREADY_OPENING)
                                            } else {
                                                // Case three: no connection exists for this mac, so
                                                // a new opening is logged and started.
                                                BleLogger.i(TAG, "Opening doors by tap, name: " + device.name + ", mac: " + device.address)
                                                accessLogFacade.openingStart(macAddress, openingType, device.name)

                                                // The fourth argument is true and the sixth is null.
                                                // The stop completable lets the caller abort, and
                                                // touchDisabled is taken from the stored device.
                                                openDoorManagerR.openDoor(
                                                        device.address,
                                                        device.name,
                                                        location,
                                                        true,
                                                        stopOpeningCompletable,
                                                        null,
                                                        device.touchDisabled)

                                                // Returned straight after starting. The result of
                                                // openDoorManagerR.openDoor is not returned.
                                                Single.just(StartOpeningResult.STARTED_OPENING)
                                            }
                                        }
                            }
                }
                .subscribeOn(Schedulers.io())
    }
}
