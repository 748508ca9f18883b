/*
 * Starts and supervises one Bluetooth LE door-opening session per device address. openDoor builds
 * an OpenDoorProcess wired to callbacks and to shared streams filtered to the mac, opens a GATT
 * connection whose GattCallback pushes ConnectionState values into a PublishSubject, and registers
 * that connection with the connection holder. Two subscriptions on the subject split the work: one
 * handles the connected phase, from the first CONNECTED to the first disconnect. The other handles
 * the connecting phase: retries, deadline or failure before CONNECTED. Messages from the process
 * become State values published to the nearby-devices subject and recorded through the access log
 * manager, with openingFinished for final outcomes and openingContinues for prompts.
 */
package cz.ixnenia.android.ble_reliable.reliable.impl

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.ble_reliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.ble_reliable.reliable.process.ConnectionState
import cz.ixnenia.android.ble_reliable.reliable.process.GattCallback
import cz.ixnenia.android.ble_reliable.reliable.process.OpenDoorProcess
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.Optional
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.OpeningType
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.MacDeviceConfigurationWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.PinSubjectWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.SignalToOpenWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

/**
 * Implements IOpenDoorManagerR with the V2 reliable flow. Its fields hold only collaborators and a
 * log tag, so all per-session state lives in the locals and closures created by one openDoor call.
 */
internal class OpenDoorManagerR (
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val connectionHolder: IBleConnectionHolder,
    private val pinSubjectWrapper: PinSubjectWrapper,
    private val signalToOpenWrapper: SignalToOpenWrapper,
    private val rssiSubjectWrapper: RssiSubjectWrapper,
    private val context: Context,
    private val bleAlgorithmManager: IBleAlgorithmManager,
    private val bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR,
    private val accessLogManager: IAccessLogManager,
    private val bleSettings: IBleSettings,
    private val disposeBag: DeviceDisposeBag,
    private val macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper
) :
    IOpenDoorManagerR {

    /**
     * Runtime simple class name, used as the tag by every log call here, including those inside
     * the callbacks.
     */
    private val TAG = javaClass.simpleName

    /**
     * Synchronized on this instance, so the already-connected check and the addConnection
     * registration at the end run for one call at a time. A second call blocks until the first has
     * registered its connection.
     */
    @Synchronized
    override fun openDoor(
        mac: String,
        deviceName: String,
        location: Location?,
        openImmediately: Boolean,
        stopReconnectingCompletable: Completable?,
        touchCounter: Short?,
        touchDisabled: Boolean
    ) {

        // Returns without emitting any state when the holder already reports this mac as
        // connecting or connected, so a repeated request does not open a second GATT connection
        // for the device.
        if (connectionHolder.isConnectingOrConnected(mac)) {
            BleLogger.v(TAG, "Device is already connected, name: $deviceName, mac: $mac")
            return
        }

        // Every session started here is tagged V2_RELIABLE. A different protocol version is
        // handled later through changeProtocol.
        val version = ProtocolVersion.V2_RELIABLE

        // Template for every UI emission of this session: OPENING when the door should open at
        // once, CONNECTING otherwise. It is published unchanged at the end of openDoor, and each
        // later state is derived from it with cloneWithNewState, so mac, name and version stay
        // those set here.
        val deviceWithState = DeviceWithState(
            mac,
            deviceName,
            version,
            if (openImmediately) State.OPENING else State.CONNECTING
        )

        // Only one of location and getInfoCallback is non-null. With a stored Location the process
        // gets its key data directly; without one it must resolve the location through
        // getInfoCallback. The PIN, signal-to-open and device-configuration streams are filtered
        // to this mac, so events for other devices never reach this process. The signal is mapped
        // to Unit because only its arrival matters.
        val openDoorProcess = OpenDoorProcess.createInstance(
            disposeBag,
            mac,
            deviceName,
            location?.let { OpenDoorProcess.Location(it.location, it.keyId, it.pubKey, it.authId) },
            if (location != null) null else getInfoCallback(mac),
            updatePubKeyCallback(),
            pinSubjectWrapper.pinObservable.filter { it.first == mac }.map { Optional(it.second) },
            notificationCallback(
                deviceWithState,
                touchCounter,
                nearByDevicesWrapper.nearbyDevicesSubject,
                openImmediately
            ),
            createOpeningDataCallback(mac),
            signalToOpenWrapper.signalToOpenObservable.filter { it == mac }.map { },
            bleAlgorithmManager,
            openImmediately,
            bleSettings.appId,
            bleSettings.appVersion,
            macDeviceConfigurationWrapper.macDeviceConfigurationObservable.filter { it.mac == mac }
                .map { OpenDoorProcess.DeviceConfiguration(it.touchActive, it.tapActive) },
            deviceFacade.getDeviceObservable(mac)
                .map { OpenDoorProcess.DeviceUserSettings(it.touchDisabled) }
        )

        // Carries ConnectionState values from every GattCallback created for this session,
        // reconnect attempts included, so both subscriptions below see one combined stream. A
        // PublishSubject replays nothing, which is why both subscriptions are made before the
        // first connectGatt call.
        val connectionStates = PublishSubject.create<ConnectionState>()

        // When given, this completable acts as the connect deadline: on completion it injects
        // STOP_CONNECTING into the connecting-phase stream. With null there is no deadline, and a
        // failed attempt is not retried.
        val stopReconnectingObservable = stopReconnectingCompletable?.andThen(Observable.just(ConnectionState.STOP_CONNECTING))

        // Connected-phase subscription. skipWhile drops everything before the first CONNECTED, and
        // takeUntil with a predicate passes the first disconnect state and then completes.
        // Example: DISCONNECTED_ERROR, CONNECTED, DISCONNECTED_OK reaches the handler as
        // CONNECTED, DISCONNECTED_OK; the earlier failure is left to the connecting-phase
        // subscription.
        val subscription = connectionStates.skipWhile { it != ConnectionState.CONNECTED }
            .takeUntil {
                it == ConnectionState.DISCONNECTED_ERROR ||
                        it == ConnectionState.DISCONNECTED_OK ||
                        it == ConnectionState.DISCONNECTED_BY_REMOTE
            }
            .subscribe(
                {
                    when {
                        // On connection the holder is told the link is up before the access log
                        // manager is notified.
                        it == ConnectionState.CONNECTED -> {
                            connectionHolder.connectionEstablished(mac)
                            accessLogManager.deviceConnected(mac)
                        }
                        // Any of the three disconnect states ends the connected phase. All three
                        // get the same handling, and only the remote case adds a timeout.
                        it == ConnectionState.DISCONNECTED_ERROR ||
                                it == ConnectionState.DISCONNECTED_OK ||
                                it == ConnectionState.DISCONNECTED_BY_REMOTE -> {
                            accessLogManager.deviceDisconnected(mac)
                            // Only a disconnect started by the remote side calls timeoutDevice,
                            // and only when a touch counter was supplied. The other disconnect
                            // states skip it.
                            if (it == ConnectionState.DISCONNECTED_BY_REMOTE) {
                                touchCounter?.let { counter -> bleTimeoutedDeviceHolderR.timeoutDevice(mac, counter) }
                            }
                            BleLogger.i(TAG, "OPENING END: $it, name: $deviceName, mac: $mac")
                            // Tells the holder the device is gone. The completion handler below
                            // still calls disconnect, because takeUntil completes right after
                            // passing this state.
                            connectionHolder.deviceDisconnected(mac)
                        }
                        else -> {
                        }
                    }
                },
                { BleLogger.e(TAG, it) },
                {
                    // Runs on normal completion, that is after the first disconnect state. It does
                    // not run when the connecting phase disposes this subscription; those paths
                    // call disconnect themselves.
                    connectionHolder.disconnect(mac)
                }
            )

        val nearbyDevicesSubject = nearByDevicesWrapper.nearbyDevicesSubject

        // Connecting-phase subscription. It sees GATT states plus STOP_CONNECTING and ends right
        // after passing CONNECTED or STOP_CONNECTING, so retries and the deadline apply only
        // before the first successful connection. Once CONNECTED passes, the merged deadline is
        // disposed with the chain, and later disconnects are handled only by the connected-phase
        // subscription. Each item reaches the handler 100 ms later on the computation scheduler
        // instead of the emitting thread.
        connectionStates.run {
            (stopReconnectingObservable?.let { mergeWith(stopReconnectingObservable) } ?: this)
                .takeUntil { it == ConnectionState.CONNECTED }
                .takeUntil { it == ConnectionState.STOP_CONNECTING }
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribe(
                    {
                        BleLogger.i(TAG, "NEW STATE: state: $it, name: $deviceName, mac: $mac")
                        when {
                            // The deadline passed before any CONNECTED: the link is dropped and
                            // the UI sees CONNECTION_TIMEOUT. With openImmediately a failed access
                            // log is also saved, the disconnect is logged and ERROR follows.
                            it == ConnectionState.STOP_CONNECTING -> {
                                BleLogger.e(
                                    TAG,
                                    "CONNECTION WAS NOT ESTABLISHED IN TIME, name: $deviceName, mac: $mac, number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
                                )
                                connectionHolder.disconnect(mac)
                                nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.CONNECTION_TIMEOUT))
                                if (openImmediately) {
                                    accessLogManager.saveAccessLog(
                                        mac,
                                        State.CONNECTION_TIMEOUT,
                                        false
                                    )
                                    accessLogManager.deviceDisconnected(mac)
                                    nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.ERROR))
                                }
                                // Disposing the connected-phase subscription means a CONNECTED
                                // arriving after the timeout is ignored and its completion handler
                                // never runs.
                                subscription.dispose()
                            }
                            it == ConnectionState.DISCONNECTED_ERROR ||
                                    it == ConnectionState.DISCONNECTED_BY_REMOTE ||
                                    it == ConnectionState.DISCONNECTED_OK -> {

                                // A non-null deadline means failures are retried. A fresh GATT
                                // connection is opened with a new GattCallback feeding the same
                                // connectionStates, so its states flow through both subscriptions
                                // again until CONNECTED or STOP_CONNECTING ends this phase.
                                if (stopReconnectingCompletable != null) {
                                    BleLogger.i(
                                        TAG,
                                        "RECONNECTING TO OPEN, name: $deviceName, mac: $mac, number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
                                    )
                                    val device = BleUtil.connectGatt(
                                        context,
                                        mac,
                                        GattCallback(
                                            openDoorProcess,
                                            connectionStates,
                                            rssiSubjectWrapper.rssiSubject,
                                            disposeBag
                                        ) processProtocol@{ protocolVersion ->
                                            changeProtocol(
                                                deviceWithState,
                                                nearbyDevicesSubject,
                                                mac,
                                                protocolVersion
                                            )
                                        },
                                        bleSettings.autoConnect
                                    )
                                    // The new device handle is registered for the same mac,
                                    // purpose and location as the first attempt.
                                    connectionHolder.addConnection(
                                        mac,
                                        device,
                                        IBleConnectionHolder.ConnectionPurpose.OPEN_DOOR,
                                        location?.location
                                    )
                                } else {
                                    // Without a deadline the first failure is final: disconnect,
                                    // drop the connected-phase subscription and save the opening
                                    // as failed with ERROR.
                                    connectionHolder.disconnect(mac)
                                    BleLogger.e(
                                        TAG,
                                        "CONNECTION WAS NOT ESTABLISHED, name: $deviceName, mac: $mac, number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
                                    )
                                    subscription.dispose()
                                    openingFinished(
                                        deviceWithState,
                                        State.ERROR,
                                        false,
                                        nearbyDevicesSubject
                                    )
                                }
                            }
                            else -> {
                            }
                        }
                    },
                    {
                        // An error in the stream tears the session down without publishing a UI
                        // state or saving an access log.
                        BleLogger.e(TAG, it)
                        subscription.dispose()
                        connectionHolder.disconnect(mac)
                    }
                )
        }


        // First attempt, made only after both subscriptions exist so its earliest states are not
        // lost. The labelled lambda lets GattCallback end the session through changeProtocol,
        // passing a protocol version.
        val device = BleUtil.connectGatt(
            context,
            mac,
            GattCallback(
                openDoorProcess,
                connectionStates,
                rssiSubjectWrapper.rssiSubject,
                disposeBag
            ) processProtocol@{ protocolVersion ->
                changeProtocol(deviceWithState, nearbyDevicesSubject, mac, protocolVersion)
            },
            bleSettings.autoConnect
        )
        BleLogger.e(
            TAG,
            "FIRST ATTEMPT TO OPEN: $mac, number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
        )
        // Registered with purpose OPEN_DOOR and the optional location name, the same values each
        // reconnect attempt uses.
        connectionHolder.addConnection(
            mac,
            device,
            IBleConnectionHolder.ConnectionPurpose.OPEN_DOOR,
            location?.location
        )
        // The initial OPENING or CONNECTING state is published last, after the connection is
        // registered.
        nearbyDevicesSubject.onNext(deviceWithState)
    }

    /**
     * Reached through GattCallback's protocol lambda. The current opening is closed at once as a
     * failed ERROR, and the caller receives the Completable from updateDeviceProtocolVersion for
     * this mac and version.
     */
    private fun changeProtocol(
        deviceWithState: DeviceWithState,
        nearbyDevicesSubject: Subject<DeviceWithState>,
        mac: String,
        protocolVersion: ProtocolVersion
    ): Completable {
        openingFinished(deviceWithState, State.ERROR, false, nearbyDevicesSubject)
        return deviceFacadeInternal.updateDeviceProtocolVersion(mac, protocolVersion)
    }

    /**
     * Forwards the metrics collected by the process to the access log under this mac, unchanged:
     * RSSI and motion samples, movement, step count, time to hit, algorithm settings and RSSI
     * statistics.
     */
    private fun createOpeningDataCallback(mac: String): OpenDoorProcess.OpeningDataCallback {
        return object : OpenDoorProcess.OpeningDataCallback {
            override fun callback(
                rssiRecords: List<IRssiCalculator.RssiRecord>,
                movementData: List<MotionSensorRecord>,
                movement: Double,
                numberOfSteps: Int,
                timeToHit: Double,
                algorithmSettings: AlgorithmSettings,
                useNewRssiAlgorithm: Boolean,
                rssiMean: Double,
                rssiVariance: Double,
                rssiThreshold: Double
            ) {
                accessLogManager.addOpeningData(
                    mac,
                    rssiRecords,
                    movementData,
                    movement,
                    numberOfSteps,
                    timeToHit,
                    algorithmSettings,
                    useNewRssiAlgorithm,
                    rssiMean,
                    rssiVariance,
                    rssiThreshold
                )
            }
        }
    }

    /**
     * Maps each process message to UI and access-log effects. Final outcomes go through
     * openingFinished, and DOOR_OPENED is the only one saved as a success. PIN, card and finger
     * prompts go through openingContinues. Readiness states and IDLE are only published, and
     * DEVICE_TOUCHED only starts an access log entry. Messages not listed fall to the empty else
     * branch.
     */
    private fun notificationCallback(
        deviceWithState: DeviceWithState,
        touchCounter: Short?,
        nearbyDevicesSubject: Subject<DeviceWithState>,
        openImmediately: Boolean
    ): OpenDoorProcess.NotificationCallback {
        return object : OpenDoorProcess.NotificationCallback {
            override fun callback(message: OpenDoorProcess.Message) {
                when (message) {
                    OpenDoorProcess.Message.DOOR_OPENED -> openingFinished(
                        deviceWithState,
                        State.DOOR_OPENED,
                        true,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.ALGORITHM_PREVENTED_NOT_APPROACHING -> openingFinished(
                        deviceWithState,
                        State.ALGORITHM_PREVENTED_NOT_APPROACHING,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.ALGORITHM_PREVENTED_NOT_MOVING -> openingFinished(
                        deviceWithState,
                        State.ALGORITHM_PREVENTED_NOT_MOVING,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_AUTHID -> openingFinished(
                        deviceWithState,
                        State.INVALID_AUTHID,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_PIN -> openingFinished(
                        deviceWithState,
                        State.INVALID_PIN,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.AUTH_TIMEOUT -> openingFinished(
                        deviceWithState,
                        State.AUTH_TIMEOUT,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_KEYID -> {
                        // A wrong key id puts the device on a STRONG timeout before the failure is
                        // saved, provided a touch counter is known.
                        touchCounter?.let { bleTimeoutedDeviceHolderR.timeoutDevice(deviceWithState.mac, it, IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG) }
                        openingFinished(
                            deviceWithState,
                            State.INVALID_KEY_ID,
                            false,
                            nearbyDevicesSubject
                        )
                    }
                    OpenDoorProcess.Message.ERROR -> openingFinished(
                        deviceWithState,
                        State.ERROR,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.MAC_BLOCKED -> openingFinished(
                        deviceWithState,
                        State.MAC_BLOCKED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.CANCELLED -> openingFinished(
                        deviceWithState,
                        State.CANCELLED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_CARD -> openingFinished(
                        deviceWithState,
                        State.INVALID_CARD,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_FINGER -> openingFinished(
                        deviceWithState,
                        State.INVALID_FINGER,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INTERRUPTED -> openingFinished(
                        deviceWithState,
                        State.INTERRUPTED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_VALID_FROM_TO -> openingFinished(
                        deviceWithState,
                        State.INVALID_VALID_FROM_TO,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.AP_ACCESS_NOT_ENABLED -> openingFinished(
                        deviceWithState,
                        State.AP_ACCESS_NOT_ENABLED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_TIME_PROFILE -> openingFinished(
                        deviceWithState,
                        State.INVALID_TIME_PROFILE,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.LFA_ACCESS_LIMITED -> openingFinished(
                        deviceWithState,
                        State.LFA_ACCESS_LIMITED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.DOOR_LOCKED -> openingFinished(
                        deviceWithState,
                        State.DOOR_LOCKED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.APB_BROKEN -> openingFinished(
                        deviceWithState,
                        State.APB_BROKEN,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.CONNECTED_TAP_READY -> {
                        // Readiness states are published without writing anything to the access
                        // log.
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.CONNECTED_TAP_READY))
                    }
                    OpenDoorProcess.Message.CONNECTED_TOUCH_READY -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.CONNECTED_TOUCH_READY))
                    }
                    OpenDoorProcess.Message.USE_PIN -> openingContinues(
                        deviceWithState,
                        State.USE_PIN,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.USE_CARD -> openingContinues(
                        deviceWithState,
                        State.USE_CARD,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.USE_FINGER -> openingContinues(
                        deviceWithState,
                        State.USE_FINGER,
                        nearbyDevicesSubject
                    )
                    // A touch starts an access log entry of type TOUCH with the device name; no UI
                    // state is published for it.
                    OpenDoorProcess.Message.DEVICE_TOUCHED -> accessLogManager.openingStart(
                        deviceWithState.mac,
                        OpeningType.TOUCH,
                        deviceWithState.deviceName
                    )
                    // Unlike INVALID_AUTHID, this message publishes the INVALID_AUTHID state
                    // without calling saveAccessLog. A STRONG timeout is still applied when a
                    // touch counter is known.
                    OpenDoorProcess.Message.INVALID_AUTHID_INFO -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.INVALID_AUTHID))
                        touchCounter?.let { bleTimeoutedDeviceHolderR.timeoutDevice(deviceWithState.mac, it, IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG) }
                    }
                    OpenDoorProcess.Message.AUTH_SOMEONE_ELSE -> openingFinished(
                        deviceWithState,
                        State.AUTH_SOMEONE_ELSE,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_SEQUENCE -> openingFinished(
                        deviceWithState,
                        State.INVALID_SEQUENCE,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.TOUCH_DISABLED -> openingFinished(
                        deviceWithState,
                        State.TOUCH_DISABLED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.TAP_DISABLED -> openingFinished(
                        deviceWithState,
                        State.TAP_DISABLED,
                        false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.IDLE -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.IDLE))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Adds an intermediate access log event and publishes the state. Used for prompts that wait
     * for more input from the user.
     */
    private fun openingContinues(
        deviceWithState: DeviceWithState,
        state: State,
        nearbyDevicesSubject: Subject<DeviceWithState>
    ) {
        accessLogManager.addAccessLogEvent(deviceWithState.mac, state)
        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(state))
    }

    /**
     * Saves the access log with the given success flag first, then publishes the state. Used for
     * final process messages, for a failure before connection when there is no deadline, and from
     * changeProtocol.
     */
    private fun openingFinished(
        deviceWithState: DeviceWithState,
        state: State,
        success: Boolean,
        nearbyDevicesSubject: Subject<DeviceWithState>
    ) {
        accessLogManager.saveAccessLog(deviceWithState.mac, state, success)
        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(state))
    }

    /**
     * Used only when openDoor has no stored location. From the info the process supplies, a Device
     * is built, marked activated and shown, and saved. The location is then looked up for the mac
     * so the process can continue with key data.
     */
    private fun getInfoCallback(mac: String): OpenDoorProcess.GetInfoCallback {
        return object : OpenDoorProcess.GetInfoCallback {
            override fun callback(
                locationId: String,
                keyId: ByteArray,
                counter: Short,
                name: String,
                version: String,
                locationSubject: SingleSubject<OpenDoorProcess.Location>
            ) {
                val d = Device()
                d.activated = true
                d.address = mac
                d.name = name
                d.version = version
                d.counter = counter
                d.show = true
                d.location = locationId
                // toSingle turns the save's completion into a Single so flatMapMaybe can chain the
                // lookup. All three outcomes reach locationSubject: a found location succeeds, a
                // failure is passed on, and an empty result becomes a NoSuchElementException. Each
                // case therefore gives the process either a Location or an error.
                deviceFacade.saveDevice(d).toSingle { }
                    .flatMapMaybe { deviceFacade.getLocationForDevice(mac) }
                    .subscribe({
                        locationSubject.onSuccess(
                            OpenDoorProcess.Location(
                                it.location,
                                it.keyId,
                                it.pubKey,
                                it.authId
                            )
                        )
                    }, {
                        locationSubject.onError(it)
                    }, {
                        locationSubject.onError(NoSuchElementException("Location is unknown"))
                    })
            }
        }
    }

    /**
     * Stores a new key id and public key for a location on the io scheduler. The result is only
     * logged, so the process is not told whether storing failed.
     */
    private fun updatePubKeyCallback(): OpenDoorProcess.UpdatePubKeyCallback {
        return object : OpenDoorProcess.UpdatePubKeyCallback {
            override fun callback(
                location: String,
                keyId: ByteArray,
                pubKey: ByteArray
            ) {
                deviceFacadeInternal.updateLocationKey(location, keyId, pubKey)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { BleLogger.d(TAG, "KEY_ID updated") },
                        { BleLogger.e(TAG, it) }
                    )
            }
        }
    }
}
