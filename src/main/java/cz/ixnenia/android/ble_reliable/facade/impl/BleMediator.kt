/*
 * Acts as the SDK's central facade: the constructor builds a Dagger component that fills every
 * injected field, then republishes several of those collaborators through the interface
 * properties. Public calls are mostly routed by a device's protocol version, with V1 going to the
 * plain managers and V2_RELIABLE to the R-suffixed managers. Door opening reads the device, its
 * location and the latest device-state snapshot, then chooses between confirming on a tap-ready
 * connection, reporting an opening already in progress, or starting a new one. PIN entry and tap
 * confirmation work by pushing values into shared subjects that other injected components observe.
 */
package cz.ixnenia.android.ble_reliable.facade.impl

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.BleState
import cz.ixnenia.android.ble_reliable.facade.IAppStateMonitor
import cz.ixnenia.android.ble_reliable.facade.IBleDebugMediator
import cz.ixnenia.android.ble_reliable.facade.IBleErrorManager
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.IBleScanningManager
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import cz.ixnenia.android.ble_reliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.ISmartAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.facade.preferences.impl.ProximityModeManager
import cz.ixnenia.android.ble_reliable.facade.smartpairing.ISmartPairingManager
import cz.ixnenia.android.ble_reliable.old.IOpenDoorManager
import cz.ixnenia.android.ble_reliable.old.IPairDeviceManager
import cz.ixnenia.android.ble_reliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.ble_reliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.ble_reliable.reliable.preferences.IMovementAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.reliable.preferences.IRssiAlgorithmPreferences
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IAndroid13ErrorHandler
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.dagger.BleSDKModule
import cz.ixnenia.android.ble_reliable.shared.dagger.DaggerBleSDKComponent
import cz.ixnenia.android.ble_reliable.shared.repository.IAccessLogFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IOpenDoorMediator
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.LatestDevicesStateWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.PinSubjectWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.SignalToOpenWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * The instance passes itself into BleSDKModule while its own init block is still running, so
 * anything that receives it during component construction sees the interface vals below still
 * unassigned.
 */
internal class BleMediator(
    context: Context,
    bleSettings: IBleSettings,
    appStateMonitor: IAppStateMonitor
) : IBleMediator, IOpenDoorMediator {

    @Inject
    lateinit var openDoorManager: IOpenDoorManager

    @Inject
    lateinit var openDoorManagerR: IOpenDoorManagerR

    @Inject
    lateinit var pairDeviceManager: IPairDeviceManager

    @Inject
    lateinit var pairDeviceManagerR: IPairDeviceManagerR

    @Inject
    lateinit var _movementAlgorithmPreferences: IMovementAlgorithmPreferences

    @Inject
    lateinit var _smartAlgorithmPreferences: ISmartAlgorithmPreferences

    @Inject
    lateinit var android13ErrorHandler: IAndroid13ErrorHandler

    @Inject
    lateinit var disposeBag: DeviceDisposeBag

    @Inject
    lateinit var latestDevicesStateWrapper: LatestDevicesStateWrapper

    @Inject
    lateinit var signalToOpenWrapper: SignalToOpenWrapper

    @Inject
    lateinit var pinSubjectWrapper: PinSubjectWrapper

    @Inject
    lateinit var rssiSubjectWrapper: RssiSubjectWrapper

    /**
     * This injected field also implements the deviceFacade property of the implemented interfaces,
     * so callers and openDoor use the same instance.
     */
    @Inject
    override lateinit var deviceFacade: IDeviceFacade

    @Inject
    lateinit var _accessLogFacade: IAccessLogFacade

    @Inject
    lateinit var _smartPairingManager: ISmartPairingManager

    @Inject
    lateinit var _bleDebugMediator: IBleDebugMediator

    @Inject
    lateinit var _bleScanningManager: IBleScanningManager

    @Inject
    override lateinit var rssiAlgorithmPreferences: IRssiAlgorithmPreferences

    @Inject
    lateinit var bleConnectionHolder: IBleConnectionHolder

    @Inject
    lateinit var accessLogManager: IAccessLogManager

    @Inject
    lateinit var nearByDevicesWrapper: NearByDevicesWrapper

    @Inject
    lateinit var validityHandler: IDeviceValidityHandler

    @Inject
    lateinit var bleStateManager: IBleStateManager

    @Inject
    lateinit var proximityModeManager: ProximityModeManager

    private val TAG = javaClass.simpleName

    /**
     * These interface vals are assigned once in init from the underscore-prefixed injected fields,
     * so they can only be set after injection has run.
     */
    override val bleErrorManager: IBleErrorManager

    override val accessLogFacade: IAccessLogFacade

    override val proximityPreferences: ProximityModeManager

    override val smartPairingManager: ISmartPairingManager

    override val movementAlgorithmPreferences: IMovementAlgorithmPreferences

    override val smartAlgorithmPreferences: ISmartAlgorithmPreferences

    override val bleDebugMediator: IBleDebugMediator

    override val bleScanningManager: IBleScanningManager

    init {
        // Injection has to come first because each assignment below reads a lateinit field that
        // only exists after inject(this) returns.
        DaggerBleSDKComponent.builder()
            .bleSDKModule(BleSDKModule(context, bleSettings, appStateMonitor, this))
            .build()
            .inject(this)

        // The error manager is built here rather than injected, and wraps the already-injected
        // Android 13 error handler.
        bleErrorManager = BleErrorManager(android13ErrorHandler)
        accessLogFacade = _accessLogFacade
        proximityPreferences = proximityModeManager
        smartPairingManager = _smartPairingManager
        movementAlgorithmPreferences = _movementAlgorithmPreferences
        smartAlgorithmPreferences = _smartAlgorithmPreferences
        bleDebugMediator = _bleDebugMediator
        bleScanningManager = _bleScanningManager
    }

    /**
     * The getter reads the wrapper on every access, so callers get whatever observable the wrapper
     * currently holds.
     */
    override val rssiObservable: Observable<MacRssiPair>
        get() = rssiSubjectWrapper.rssiObservable

    /**
     * Pushes the (mac, pin) pair onto the shared PIN subject, so any subscriber can match the
     * entered PIN to the device by its MAC.
     */
    override fun enterPin(macAddress: String, pin: String) {
        pinSubjectWrapper.pinSubject.onNext(Pair(macAddress, pin))
    }

    /**
     * Uses the same subject as enterPin but sends a null PIN for the MAC instead of a value.
     */
    override fun cancelPinEntering(macAddress: String) {
        pinSubjectWrapper.pinSubject.onNext(Pair(macAddress, null))
    }

    /**
     * Each access builds a fresh observable chain, so separate subscribers do not share this
     * prefix.
     */
    override val nearByDevices: Observable<DeviceWithState>
        get() {
            val fromNearbyDevicesWrapper = nearByDevicesWrapper.getNearbyDevicesObservable()
            // take(1) uses only the first state list and flattens it into single devices. For
            // example, the snapshot [A connected, B idle] yields only A, because B fails the
            // connecting-or-connected check.
            val latestDevicesState: Observable<List<DeviceWithState>> =
                latestDevicesStateWrapper.observeLatestDevicesState()
            // Devices already connecting or connected are emitted first
            val bleServiceRestart: Observable<DeviceWithState> = latestDevicesState.take(1)
                .flatMapIterable { states -> states }
                .filter { state -> bleConnectionHolder.isConnectingOrConnected(state.mac) }
            // startWith subscribes to the replayed snapshot devices before the live nearby stream,
            // so devices that already have a connection are reported ahead of newly scanned ones.
            return fromNearbyDevicesWrapper.startWith(bleServiceRestart)
        }

    override val disappearedDevices: Observable<String>
        get() = validityHandler.disappearedDevices

    override fun bluetoothStateObservable(): Observable<BleState> = bleStateManager.bleStateObservable

    /**
     * Only logs and dispatches by protocol version; nothing is returned here, and the stop
     * completable is passed through unchanged to the chosen manager.
     */
    override fun pairDevice(pin: String, deviceWithState: DeviceWithState, stopPairingCompletable: Completable) {
        BleLogger.d(TAG, "pairDevice: mac: ${deviceWithState.mac}")
        when (deviceWithState.protocolVersion) {
            ProtocolVersion.V1 -> pairDeviceManager.pairDevice(pin, deviceWithState, stopPairingCompletable)
            ProtocolVersion.V2_RELIABLE -> pairDeviceManagerR.pairDevice(pin, deviceWithState, stopPairingCompletable)
        }
    }

    /**
     * The two-argument overload always records the opening as OpeningType.TAP.
     */
    override fun openDoor(macAddress: String, stopOpeningCompletable: Completable): Single<StartOpeningResult> {
        BleLogger.i(TAG, "openDoor: $macAddress")
        return openDoor(macAddress, stopOpeningCompletable, OpeningType.TAP)
    }

    override fun openDoor(
        macAddress: String,
        stopOpeningCompletable: Completable,
        openingType: OpeningType
    ): Single<StartOpeningResult> {
        BleLogger.i(TAG, "openDoor: mac: $macAddress, $openingType")
        // Maybe.toSingle fails with NoSuchElementException when the MAC has no stored device or
        // the device's location cannot be found, so the result errors before any state check. The
        // whole chain is subscribed on the io scheduler.
        return deviceFacade.getDevice(macAddress).toSingle()
            .flatMap { device ->
                deviceFacade.getLocation(device.location).toSingle()
                    .flatMap { location: Location ->
                        latestDevicesStateWrapper.observeLatestDevicesState().firstOrError()
                            .flatMap { allDevicesState ->
                                val deviceWithState = allDevicesState
                                    .filter { state -> bleConnectionHolder.isConnectingOrConnected(state.mac) }
                                    .firstOrNull { state -> state.mac == macAddress }
                                BleLogger.i(
                                    TAG,
                                    "openDoor, deviceWithState: ${deviceWithState?.state}, mac: $macAddress"
                                )
                                // The order of the cases matters. A tap-ready connected entry is
                                // confirmed first. Any other connecting or connected state,
                                // including a MAC missing from the snapshot that the holder still
                                // reports, becomes ALREADY_OPENING without touching the access
                                // log. Everything else starts a new opening.
                                when {
                                    deviceWithState != null && deviceWithState.state == State.CONNECTED_TAP_READY -> {
                                        BleLogger.i(TAG, "openDoor - confirm opening, mac: $macAddress")
                                        confirmOpening(deviceWithState, openingType)
                                        // STARTED_OPENING is returned as soon as the signal has
                                        // been emitted; it does not wait for the door to open.
                                        Single.just(StartOpeningResult.STARTED_OPENING)
                                    }
                                    bleConnectionHolder.isConnectingOrConnected(macAddress) -> {
                                        BleLogger.i(TAG, "openDoor - already opening, mac: $macAddress")
                                        Single.just(StartOpeningResult.ALREADY_OPENING)
                                    }
                                    else -> {
                                        BleLogger.i(
                                            TAG,
                                            "Opening doors by tap, name: ${device.name}, mac: ${device.address}"
                                        )
                                        // The access-log start is recorded before either manager
                                        // is called, so the log entry exists even if the manager's
                                        // opening later fails.
                                        accessLogManager.openingStart(macAddress, openingType, device.name)
                                        when (device.protocolVersion) {
                                            ProtocolVersion.V1 -> {
                                                // The V1 manager receives the stop completable
                                                // before the location, which is a different argument
                                                // order from the reliable call below.
                                                openDoorManager.openDoor(
                                                    device.address,
                                                    device.name,
                                                    stopOpeningCompletable,
                                                    location
                                                )
                                                // As with confirmation, the result only says the
                                                // opening was handed to the manager; its outcome is
                                                // not observed here.
                                                Single.just(
                                                    StartOpeningResult.STARTED_OPENING
                                                )
                                            }
                                            ProtocolVersion.V2_RELIABLE -> {
                                                // The reliable manager receives the location before
                                                // the stop completable, plus the device's
                                                // touchDisabled flag; the literal true and null are
                                                // passed as they stand.
                                                openDoorManagerR.openDoor(
                                                    device.address,
                                                    device.name,
                                                    location,
                                                    true,
                                                    stopOpeningCompletable,
                                                    null,
                                                    device.touchDisabled
                                                )
                                                Single.just(
                                                    StartOpeningResult.STARTED_OPENING
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                    }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Used only for a device already connected and tap-ready: no new connection is opened, and the
     * opening is driven by the signal subject.
     */
    private fun confirmOpening(deviceWithState: DeviceWithState, openingType: OpeningType) {
        BleLogger.i(
            TAG,
            "Opening doors by tap when connected, name: ${deviceWithState.deviceName}, mac: ${deviceWithState.mac}"
        )
        // The access log is written with the name from the state entry rather than from the stored
        // device record.
        accessLogManager.openingStart(
            deviceWithState.mac,
            openingType,
            deviceWithState.deviceName
        )
        // Emitting after the log call means any subscriber reacting to this MAC runs after the
        // opening has been recorded.
        signalToOpenWrapper.signalToOpenSubject.onNext(deviceWithState.mac)
    }
}
