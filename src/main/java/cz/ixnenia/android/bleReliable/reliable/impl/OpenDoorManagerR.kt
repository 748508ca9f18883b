/*
 * Runs one door-opening Bluetooth LE session per MAC: it builds an OpenDoorProcess wired to this
 * manager's callbacks, opens a GATT connection whose GattCallback feeds connection states into a
 * shared subject, and reacts to those states. One subscription covers the time after a connection
 * is established, and logs connect and disconnect. A second covers the time before it, and retries
 * or gives up on each disconnect until CONNECTED or a STOP_CONNECTING event ends it. Messages from
 * the process become State values pushed to the nearby-devices subject. Final outcomes are also
 * saved to the access log, and prompts are added to it as events.
 */
package cz.ixnenia.android.bleReliable.reliable.impl

import android.content.Context

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.bleReliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.bleReliable.reliable.process.ConnectionState
import cz.ixnenia.android.bleReliable.reliable.process.GattCallback
import cz.ixnenia.android.bleReliable.reliable.process.OpenDoorProcess
import cz.ixnenia.android.bleReliable.shared.IAccessLogManager
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.Optional
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import cz.ixnenia.android.bleReliable.shared.util.BleUtil
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.MacDeviceConfigurationWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.PinSubjectWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.SignalToOpenWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

/**
 * Every collaborator comes from the constructor, and each openDoor call keeps its own per-session
 * state in local values and the closures it builds.
 */
class OpenDoorManagerR(
    internal val deviceFacade: IDeviceFacade,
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
) : IOpenDoorManagerR {
    /**
     * Log tag used by every BleLogger call here, including those inside callbacks and
     * subscriptions.
     */
    internal val TAG = javaClass.simpleName

    /**
     * The lock on this manager covers the already-connected check at the start and the
     * addConnection call at the end, so two openDoor calls on this instance cannot interleave
     * between them.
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
        // A second request for a MAC the holder already tracks as connecting or connected returns
        // here. No process is created and no state is emitted.
        if (connectionHolder.isConnectingOrConnected(mac)) {
            BleLogger.v(TAG, "Device is already connected, name: $deviceName, mac: $mac")
            return
        }
        // An immediate opening starts as OPENING and any other as CONNECTING. Every later state
        // emission for this session is a cloneWithNewState copy of this object.
        val deviceWithState = DeviceWithState(
            mac, deviceName, ProtocolVersion.V2_RELIABLE,
            if (openImmediately) State.OPENING else State.CONNECTING
        )
        // When a location is given, it is converted to the process's own Location and
        // getInfoCallback is null. When it is absent, the process gets a callback to resolve it.
        // The PIN, signal-to-open, device-configuration and user-settings streams are narrowed to
        // this MAC before the process sees them.
        val process = OpenDoorProcess.createInstance(
            disposeBag,
            mac,
            deviceName,
            location?.let {
                // Copies the four location fields unchanged into the process's own Location type.
                OpenDoorProcess.Location(
                    it.locationId, it.keyId, it.pubKey,
                    it.authId
                )
            },
            if (location == null) getInfoCallback(mac) else null,
            updatePubKeyCallback(),
            pinSubjectWrapper.getPinObservable().filter { pair -> pair.first == mac }
                .map { pair -> Optional(pair.second) },
            notificationCallback(
                deviceWithState,
                touchCounter,
                nearByDevicesWrapper.getNearbyDevicesSubject(), openImmediately
            ),
            createOpeningDataCallback(mac),
            signalToOpenWrapper.getSignalToOpenObservable().filter { m -> m == mac }.map { },
            bleAlgorithmManager,
            openImmediately,
            appId = bleSettings.appId,
            appVersion = bleSettings.appVersion,
            deviceConfigurationObservable = macDeviceConfigurationWrapper
                .getMacDeviceConfigurationObservable()
                .filter { c -> c.mac == mac }
                .map { c ->
                    OpenDoorProcess.DeviceConfiguration(c.touchActive, c.tapActive)
                },
            deviceUserSettingsObservable = deviceFacade.getDeviceObservable(mac)
                .map { device -> OpenDoorProcess.DeviceUserSettings(device.touchDisabled) }
        )
        // The initial GattCallback and every reconnect GattCallback push into this one subject,
        // and both subscriptions below read it. Because a PublishSubject drops items sent before
        // anyone subscribes, both subscriptions are attached before connectGatt is first called.
        val connectionStateSubject = PublishSubject.create<ConnectionState>()
        // When the completable completes, this emits a single STOP_CONNECTING. It is null when no
        // completable was passed, and then there is neither a reconnect timeout nor any
        // reconnecting.
        val timeoutObservable = stopReconnectingCompletable?.andThen(
            Observable.just(
                ConnectionState.STOP_CONNECTING
            )
        )
        // Ignores every state until the first CONNECTED, then passes states through up to and
        // including the first disconnect state, and completes. Example: DISCONNECTED_ERROR,
        // CONNECTED, DISCONNECTED_OK drops the first, handles CONNECTED, handles DISCONNECTED_OK,
        // then calls onComplete.
        val disposable = connectionStateSubject
            .skipWhile { connectionState -> connectionState != ConnectionState.CONNECTED }
            .takeUntil { connectionState ->
                connectionState == ConnectionState.DISCONNECTED_ERROR ||
                        connectionState == ConnectionState.DISCONNECTED_OK ||
                        connectionState == ConnectionState.DISCONNECTED_BY_REMOTE
            }
            .subscribe({ connectionState: ConnectionState ->
                if (connectionState == ConnectionState.CONNECTED) {
                    // The holder is told the link is up, and the access log records the
                    // connection.
                    connectionHolder.connectionEstablished(mac)
                    accessLogManager.deviceConnected(mac)
                } else if (connectionState == ConnectionState.DISCONNECTED_ERROR ||
                    connectionState == ConnectionState.DISCONNECTED_OK ||
                    connectionState == ConnectionState.DISCONNECTED_BY_REMOTE
                ) {
                    accessLogManager.deviceDisconnected(mac)
                    // A disconnect by the remote side puts the device on timeout only when a touch
                    // counter was supplied. Other disconnect kinds never time it out here.
                    if (connectionState == ConnectionState.DISCONNECTED_BY_REMOTE && touchCounter != null) {
                        bleTimeoutedDeviceHolderR.timeoutDevice(mac, touchCounter)
                    }
                    BleLogger.i(
                        TAG,
                        "OPENING END: $connectionState, name: $deviceName, mac: $mac"
                    )
                    // Releases the holder's entry for this MAC after the access log and the
                    // optional timeout have been handled.
                    connectionHolder.deviceDisconnected(mac)
                }
            },
                { e: Throwable ->
                    BleLogger.e(TAG, e)
                },
                {
                    // Runs once this subscription completes after a disconnect state. It makes the
                    // holder drop the connection for this MAC.
                    connectionHolder.disconnect(mac)
                })
        // This pipeline only guards the phase before connecting. It ends on the first CONNECTED or
        // STOP_CONNECTING, and both of those are still delivered. After CONNECTED, a later
        // STOP_CONNECTING from the completable has no effect, and disconnects go only to the first
        // subscription. Each event is delayed 100 ms, so these handlers run on the Rx computation
        // scheduler, not on the thread that called openDoor.
        val nearbyDevicesSubject = nearByDevicesWrapper.getNearbyDevicesSubject()
        (timeoutObservable?.let { connectionStateSubject.mergeWith(it) }
            ?: connectionStateSubject).takeUntil { connectionState ->
            connectionState == ConnectionState.CONNECTED
        }.takeUntil { connectionState -> connectionState == ConnectionState.STOP_CONNECTING }
            .delay(100, TimeUnit.MILLISECONDS)
            .subscribe(
                { connectionState ->
                    BleLogger.i(
                        TAG,
                        "NEW STATE: state: $connectionState, name: $deviceName, mac: $mac"
                    )
                    // The completable finished before any connection was made. The attempt is
                    // dropped and CONNECTION_TIMEOUT is shown. Only an immediate opening also
                    // closes its access log entry as failed and then emits ERROR.
                    if (connectionState == ConnectionState.STOP_CONNECTING) {
                        BleLogger.e(
                            TAG,
                            "CONNECTION WAS NOT ESTABLISHED IN TIME, name: $deviceName, " +
                                    "mac: $mac, number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
                        )
                        connectionHolder.disconnect(mac)
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.CONNECTION_TIMEOUT))
                        if (openImmediately) {
                            accessLogManager.saveAccessLog(mac, State.CONNECTION_TIMEOUT, false)
                            accessLogManager.deviceDisconnected(mac)
                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.ERROR))
                        }
                        // Disposes the lifecycle subscription, which never saw CONNECTED, so its
                        // completion handler does not run.
                        disposable.dispose()
                    } else if (connectionState == ConnectionState.DISCONNECTED_ERROR ||
                        connectionState == ConnectionState.DISCONNECTED_BY_REMOTE ||
                        connectionState == ConnectionState.DISCONNECTED_OK
                    ) {
                        // With a completable present, every disconnect before CONNECTED triggers
                        // another attempt. The new GattCallback reuses the same process and state
                        // subject, so the pipelines above keep working across attempts.
                        if (stopReconnectingCompletable != null) {
                            BleLogger.i(
                                TAG, "RECONNECTING TO OPEN, name: $deviceName, mac: $mac" +
                                        ", number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
                            )
                            val gatt = BleUtil.connectGatt(
                                context,
                                mac,
                                GattCallback(
                                    process,
                                    connectionStateSubject,
                                    rssiSubjectWrapper.getRssiSubject(),
                                    disposeBag
                                ),
                                bleSettings.autoConnect
                            )
                            // Registers the new GATT under the same MAC, purpose and location id
                            // as the first attempt.
                            connectionHolder.addConnection(
                                mac, gatt,
                                IBleConnectionHolder.ConnectionPurpose.OPEN_DOOR,
                                location?.locationId
                            )
                        } else {
                            // Without a completable there is only one attempt. Any disconnect
                            // before CONNECTED drops the connection, stops the lifecycle
                            // subscription, and records the opening as failed with ERROR.
                            connectionHolder.disconnect(mac)
                            BleLogger.e(
                                TAG, "CONNECTION WAS NOT ESTABLISHED, name: $deviceName, mac: $mac" +
                                        ", number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
                            )
                            disposable.dispose()
                            openingFinished(deviceWithState, State.ERROR, false, nearbyDevicesSubject)
                        }
                    }
                },
                { e ->
                    BleLogger.e(TAG, e)
                    // On an error in the pre-connection pipeline, the lifecycle subscription is
                    // disposed and the connection is dropped. No state is emitted to the
                    // nearby-devices subject.
                    disposable.dispose()
                    connectionHolder.disconnect(mac)
                }
            )
        // The first attempt is made only after both subscriptions exist, so no state from this
        // GATT can be lost.
        val gatt = BleUtil.connectGatt(
            context,
            mac,
            GattCallback(process, connectionStateSubject, rssiSubjectWrapper.getRssiSubject(), disposeBag),
            bleSettings.autoConnect
        )
        // Logged at error level even though this is the normal start of an attempt.
        BleLogger.e(
            TAG, "FIRST ATTEMPT TO OPEN: $mac" +
                    ", number of connected devices: ${connectionHolder.numberOfConnectedDevices()}"
        )
        // Registering the connection under this MAC is what the already-connected check at the
        // start of openDoor consults.
        connectionHolder.addConnection(
            mac,
            gatt,
            IBleConnectionHolder.ConnectionPurpose.OPEN_DOOR,
            location?.locationId
        )
        // The initial OPENING or CONNECTING state is published after the connection is requested
        // and registered.
        nearbyDevicesSubject.onNext(deviceWithState)
    }

    /**
     * Builds a callback that forwards every measurement the process reports to the access log,
     * keyed by the MAC this session was opened for.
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
                    mac, rssiRecords, movementData, movement, numberOfSteps, timeToHit,
                    algorithmSettings, useNewRssiAlgorithm, rssiMean, rssiVariance, rssiThreshold
                )
            }
        }
    }

    /**
     * Maps each process message to its outcome. Terminal results go through openingFinished, and
     * only DOOR_OPENED counts as a success. USE_PIN, USE_CARD and USE_FINGER go through
     * openingContinues. Readiness and IDLE messages only emit a state. DEVICE_TOUCHED only starts
     * an access log entry. None of these branches disconnect.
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
                    // The only branch that saves the access log with success set to true.
                    OpenDoorProcess.Message.DOOR_OPENED -> openingFinished(
                        deviceWithState,
                        State.DOOR_OPENED, true, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_PIN -> openingFinished(
                        deviceWithState, State.INVALID_PIN,
                        false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_AUTHID -> openingFinished(
                        deviceWithState, State.INVALID_AUTHID,
                        false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.AUTH_TIMEOUT -> openingFinished(
                        deviceWithState, State.AUTH_TIMEOUT,
                        false, nearbyDevicesSubject
                    )
                    // An invalid key id also puts the device on a STRONG timeout, but only when a
                    // touch counter was supplied, and then ends the opening with INVALID_KEY_ID.
                    OpenDoorProcess.Message.INVALID_KEYID -> {
                        touchCounter?.let {
                            bleTimeoutedDeviceHolderR.timeoutDevice(
                                deviceWithState.mac, it,
                                IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG
                            )
                        }
                        openingFinished(deviceWithState, State.INVALID_KEY_ID, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.ERROR -> openingFinished(
                        deviceWithState, State.ERROR, false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.MAC_BLOCKED -> openingFinished(
                        deviceWithState, State.MAC_BLOCKED, false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.USE_PIN -> openingContinues(
                        deviceWithState, State.USE_PIN,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.CANCELLED -> openingFinished(
                        deviceWithState, State.CANCELLED, false,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.ALGORITHM_PREVENTED_NOT_APPROACHING -> openingFinished(
                        deviceWithState,
                        State.ALGORITHM_PREVENTED_NOT_APPROACHING, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_CARD -> openingFinished(
                        deviceWithState,
                        State.INVALID_CARD, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.ALGORITHM_PREVENTED_NOT_MOVING -> openingFinished(
                        deviceWithState,
                        State.ALGORITHM_PREVENTED_NOT_MOVING, false, nearbyDevicesSubject
                    )
                    // Readiness is shown to observers without touching the access log.
                    OpenDoorProcess.Message.CONNECTED_TAP_READY -> {
                        nearbyDevicesSubject.onNext(
                            deviceWithState.cloneWithNewState(
                                State.CONNECTED_TAP_READY
                            )
                        )
                    }
                    // Starts a TOUCH access log entry named after the device. No state is emitted
                    // for this message.
                    OpenDoorProcess.Message.DEVICE_TOUCHED -> {
                        accessLogManager.openingStart(
                            deviceWithState.mac, OpeningType.TOUCH,
                            deviceWithState.deviceName
                        )
                    }
                    OpenDoorProcess.Message.IDLE -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(State.IDLE)
                    )
                    OpenDoorProcess.Message.AP_ACCESS_NOT_ENABLED -> openingFinished(
                        deviceWithState,
                        State.AP_ACCESS_NOT_ENABLED, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_VALID_FROM_TO -> openingFinished(
                        deviceWithState,
                        State.INVALID_VALID_FROM_TO, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.USE_CARD -> openingContinues(
                        deviceWithState, State.USE_CARD,
                        nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.USE_FINGER -> openingContinues(
                        deviceWithState,
                        State.USE_FINGER, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_FINGER -> openingFinished(
                        deviceWithState,
                        State.INVALID_FINGER, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INTERRUPTED -> openingFinished(
                        deviceWithState,
                        State.INTERRUPTED, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.INVALID_TIME_PROFILE -> openingFinished(
                        deviceWithState,
                        State.INVALID_TIME_PROFILE, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.CONNECTED_TOUCH_READY -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(State.CONNECTED_TOUCH_READY)
                    )
                    OpenDoorProcess.Message.LFA_ACCESS_LIMITED -> openingFinished(
                        deviceWithState,
                        State.LFA_ACCESS_LIMITED, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.DOOR_LOCKED -> openingFinished(
                        deviceWithState,
                        State.DOOR_LOCKED, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.AUTH_SOMEONE_ELSE -> openingFinished(
                        deviceWithState,
                        State.AUTH_SOMEONE_ELSE, false, nearbyDevicesSubject
                    )
                    // An immediate opening treats this as a final INVALID_AUTHID and saves the
                    // access log. Otherwise INVALID_AUTHID is only emitted and nothing is saved.
                    // In both cases a supplied touch counter leads to a STRONG timeout.
                    OpenDoorProcess.Message.INVALID_AUTHID_INFO -> {
                        if (openImmediately) {
                            openingFinished(
                                deviceWithState,
                                State.INVALID_AUTHID, false, nearbyDevicesSubject
                            )
                        } else {
                            nearbyDevicesSubject.onNext(
                                deviceWithState.cloneWithNewState(State.INVALID_AUTHID)
                            )
                        }
                        touchCounter?.let {
                            bleTimeoutedDeviceHolderR.timeoutDevice(
                                deviceWithState.mac, it,
                                IBleTimeoutedDeviceHolderR.TimeoutGravity.STRONG
                            )
                        }
                    }
                    OpenDoorProcess.Message.INVALID_SEQUENCE -> openingFinished(
                        deviceWithState,
                        State.INVALID_SEQUENCE, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.TOUCH_DISABLED -> openingFinished(
                        deviceWithState,
                        State.TOUCH_DISABLED, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.TAP_DISABLED -> openingFinished(
                        deviceWithState,
                        State.TAP_DISABLED, false, nearbyDevicesSubject
                    )
                    OpenDoorProcess.Message.APB_BROKEN -> openingFinished(
                        deviceWithState,
                        State.APB_BROKEN, false, nearbyDevicesSubject
                    )
                }
            }
        }
    }

    /**
     * Used for prompts that keep the session open. It adds an event to the MAC's access log
     * instead of saving it, then emits the state.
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
     * Saves the access log with the given success flag first, then emits the final state. It does
     * not disconnect, because disconnects arrive through the connection state subject.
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
     * Supplied to the process only when openDoor got no location. The device record is saved with
     * the reported name, version, counter and location id. The stored location for the MAC is then
     * read back and delivered through locationSubject.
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
                // flatMapMaybe runs the location lookup only after the save succeeds. A failed
                // save reaches the error handler and fails locationSubject.
                deviceFacade.saveDevice(
                    true, mac, name, version, counter,
                    true, locationId
                )
                    .flatMapMaybe { deviceFacade.getLocationForDevice(mac) }
                    .subscribe(
                        { l ->
                            locationSubject.onSuccess(
                                OpenDoorProcess.Location(
                                    l.locationId, l.keyId,
                                    l.pubKey, l.authId
                                )
                            )
                        },
                        { t: Throwable ->
                            locationSubject.onError(t)
                        },
                        { locationSubject.onError(NoSuchElementException("Location is unknown")) }
                    )
            }
        }
    }

    /**
     * Stores a new key id and public key for a location reported by the process. The update is
     * subscribed on the IO scheduler, and its result is only logged.
     */
    private fun updatePubKeyCallback(): OpenDoorProcess.UpdatePubKeyCallback {
        return object : OpenDoorProcess.UpdatePubKeyCallback {
            override fun callback(location: String, keyId: ByteArray, pubKey: ByteArray) {
                deviceFacadeInternal.updateLocationKey(location, keyId, pubKey)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { BleLogger.d(TAG, "KEY_ID updated") },
                        { e -> BleLogger.e(TAG, e) }
                    )
            }
        }
    }
}
