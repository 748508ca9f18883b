/*
 * Opens a door over Bluetooth LE for one device address by building an OpenDoorProcess, connecting
 * GATT with a GattCallback, and watching the ConnectionState values that callback pushes into a
 * per-call PublishSubject. One subscription follows an established connection until it
 * disconnects, reporting both ends to the access log and the connection holder. A second
 * subscription handles the time before connecting: cancellation through the caller's Completable,
 * reconnecting after errors, and teardown on failure. Messages from the process come back through
 * a notification callback, are mapped to State values, logged, and published to the nearby-devices
 * subject. Device and location records are read and written through the two device facades.
 */
package cz.ixnenia.android.ble_reliable.old.impl

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.facade.dto.State.APB_BROKEN
import cz.ixnenia.android.ble_reliable.facade.dto.State.AP_ACCESS_NOT_ENABLED
import cz.ixnenia.android.ble_reliable.facade.dto.State.AUTH_TIMEOUT
import cz.ixnenia.android.ble_reliable.facade.dto.State.CANCELLED
import cz.ixnenia.android.ble_reliable.facade.dto.State.CONNECTION_TIMEOUT
import cz.ixnenia.android.ble_reliable.facade.dto.State.DOOR_LOCKED
import cz.ixnenia.android.ble_reliable.facade.dto.State.DOOR_OPENED
import cz.ixnenia.android.ble_reliable.facade.dto.State.ERROR
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_AUTHID
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_CARD
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_FINGER
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_KEY_ID
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_PIN
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_TIME_PROFILE
import cz.ixnenia.android.ble_reliable.facade.dto.State.INVALID_VALID_FROM_TO
import cz.ixnenia.android.ble_reliable.facade.dto.State.LFA_ACCESS_LIMITED
import cz.ixnenia.android.ble_reliable.facade.dto.State.MAC_BLOCKED
import cz.ixnenia.android.ble_reliable.facade.dto.State.OPENING
import cz.ixnenia.android.ble_reliable.facade.dto.State.USE_CARD
import cz.ixnenia.android.ble_reliable.facade.dto.State.USE_FINGER
import cz.ixnenia.android.ble_reliable.facade.dto.State.USE_PIN
import cz.ixnenia.android.ble_reliable.old.IOpenDoorManager
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState.CONNECTED
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState.DISCONNECTED_ERROR
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState.DISCONNECTED_OK
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState.STOP_CONNECTING
import cz.ixnenia.android.ble_reliable.old.process.GattCallback
import cz.ixnenia.android.ble_reliable.old.process.OpenDoorProcess
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.Optional
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.PinSubjectWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

/**
 * Each openDoor call builds its own subjects, process and subscriptions. Apart from TAG, all state
 * that outlives a call sits in the injected collaborators, mainly connectionHolder,
 * accessLogManager and disposeBag.
 */
class OpenDoorManager(
        internal val deviceFacade: IDeviceFacade,
        private val deviceFacadeInternal: IDeviceFacadeInternal,
        private val nearByDevicesWrapper: NearByDevicesWrapper,
        private val connectionHolder: IBleConnectionHolder,
        private val pinSubjectWrapper: PinSubjectWrapper,
        private val context: Context,
        private val accessLogManager: IAccessLogManager,
        private val disposeBag: DeviceDisposeBag
) : IOpenDoorManager {

    private val TAG = OpenDoorManager::class.java.simpleName

    /**
     * The lock on this instance makes the isConnectingOrConnected check and the later
     * addConnection registration run as one step relative to other openDoor calls on the same
     * manager.
     */
    @Synchronized
    override fun openDoor(
            mac: String, name: String, stopOpeningCompletable: Completable?,
            location: Location?) {
        // If a connection for this address is already connecting or open, the call does nothing
        // beyond a verbose log line.
        if (!connectionHolder.isConnectingOrConnected(mac)) {
            // This starting value is never changed. Every later state is published as a clone
            // carrying the new State, so the address and name stay the same across all updates for
            // this attempt.
            val deviceWithState = DeviceWithState(mac, name, ProtocolVersion.V1, OPENING)
            val nearbyDevicesSubject = nearByDevicesWrapper.nearbyDevicesSubject

            // Passed to GattCallback as a function reference. It first reports ERROR without
            // saving data, then returns the protocol-version update as a Completable for the
            // caller to run.
            fun changeProtocol(protocolVersion: ProtocolVersion): Completable {
                openingFinished(deviceWithState, ERROR, false, nearbyDevicesSubject)
                return deviceFacadeInternal.updateDeviceProtocolVersion(mac, protocolVersion)
            }

            // With no known location, the process gets getInfoCallback so it can learn the
            // location from the device and store it. With a location, its fields are passed in
            // directly and the info callback is null.
            val openDoorProcess = if (location == null) {
                val getInfoCallback = getInfoCallback(mac)
                val updatePubKeyCallback = updatePubKeyCallback()
                // The shared PIN stream carries pairs of address and PIN. Only pairs for this
                // address reach the process, with each PIN wrapped in an Optional.
                val pinSubject = pinSubjectWrapper.pinObservable
                        .filter {
                            it.first == mac
                        }
                        .map {
                            Optional(it.second)
                        }
                OpenDoorProcess.createInstance(disposeBag, mac, name, null, getInfoCallback, updatePubKeyCallback, pinSubject, notificationCallback(deviceWithState, nearbyDevicesSubject))
            } else {
                val loc = OpenDoorProcess.Location(location.location, location.keyId, location.pubKey, location.authId)
                val updatePubKeyCallback = updatePubKeyCallback()
                val pinSubject = pinSubjectWrapper.pinObservable
                        .filter {
                            it.first == mac
                        }
                        .map {
                            Optional(it.second)
                        }
                OpenDoorProcess.createInstance(disposeBag, mac, name, loc, null, updatePubKeyCallback, pinSubject, notificationCallback(deviceWithState, nearbyDevicesSubject))
            }

            // Both GattCallback instances, the first one and any created by reconnecting, push
            // into this one subject. It is a PublishSubject, so states emitted before subscribing
            // would be lost. That is why both subscriptions are made before connectGatt at 175.
            val connectionStateSubject = PublishSubject.create<ConnectionState>()
            // When the caller's Completable completes, this emits a single STOP_CONNECTING. A null
            // Completable means there is no cancel or timeout path and no reconnecting after
            // errors.
            val cancelOpeningObservable = stopOpeningCompletable?.andThen(Observable.just(STOP_CONNECTING))

            // Follows the connection from the moment it is established until it is closed
            val disposable = connectionStateSubject
                    .skipWhile {
                        it != CONNECTED
                    }
                    .takeUntil(Predicate {
                        (it == DISCONNECTED_ERROR || it == DISCONNECTED_OK)
                    })
                    .subscribe({
                        if (it == CONNECTED) {
                            accessLogManager.deviceConnected(mac)
                            connectionHolder.connectionEstablished(mac)
                        }
                        if (it == DISCONNECTED_ERROR || it == DISCONNECTED_OK) {
                            accessLogManager.deviceDisconnected(mac)
                            connectionHolder.deviceDisconnected(mac)
                            BleLogger.i(TAG, "OPENING END: $it, name: $name, mac: $mac")
                        }
                    }, {
                        BleLogger.e(TAG, it)
                    }, {
                        connectionHolder.disconnect(mac)
                    })

            // Handles timeout and failures while the connection is not yet established
            (cancelOpeningObservable?.let { connectionStateSubject.mergeWith(it) } ?: connectionStateSubject)
                    .takeUntil(Predicate {
                        // The chain ends at the first CONNECTED, which is still delivered but
                        // matches no branch. After that, a late STOP_CONNECTING is ignored, so
                        // cancelling only acts before a connection exists.
                        it == CONNECTED
                    })
                    .takeUntil(Predicate {
                        it == STOP_CONNECTING
                    })
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribe({
                        BleLogger.i(TAG, "NEW STATE: state: " + it + ", name: " + name + ", mac: " + mac)
                        if (it == STOP_CONNECTING) {
                            BleLogger.e(TAG, "CONNECTION WAS NOT ESTABLISHED IN TIME, name: $name, mac: $mac")
                            // Disposing the first subscription keeps the abandoned attempt from
                            // later logging a connect or disconnect.
                            disposable.dispose()
                            connectionHolder.disconnect(mac)

                            // The timeout is shown to listeners and saved to the access log with
                            // trySaveData false. The device is also reported as disconnected to
                            // the access log.
                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(CONNECTION_TIMEOUT))

                            accessLogManager.saveAccessLog(mac, CONNECTION_TIMEOUT, false)
                            accessLogManager.deviceDisconnected(mac)
                        } else if (it == DISCONNECTED_ERROR) {
                            // Reconnecting only happens when the caller supplied a cancel
                            // Completable. Without one, a failure before connecting ends the
                            // attempt.
                            if (stopOpeningCompletable != null) {
                                BleLogger.i(TAG, "RECONNECTING TO OPEN, name: $name, mac: $mac")
                                // The new GattCallback reuses the same process, subject and
                                // changeProtocol, so its states feed both subscriptions. The new
                                // gatt is registered under the same address and purpose.
                                val gatt = BleUtil.connectGatt(context, mac, GattCallback(openDoorProcess, connectionStateSubject, disposeBag, ::changeProtocol), false)
                                connectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.OPEN_DOOR, location?.location)
                            } else {
                                BleLogger.e(TAG, "CONNECTION WAS NOT ESTABLISHED, name: $name, mac: $mac")
                                disposable.dispose()
                                connectionHolder.disconnect(mac)
                            }
                        }
                    }, {
                        // A stream error tears down the attempt the same way a failed connect
                        // without a cancel Completable does.
                        BleLogger.e(TAG, it)

                        disposable.dispose()
                        connectionHolder.disconnect(mac)
                    }, {
                        // Reached after CONNECTED or STOP_CONNECTING ends the chain, so this fires
                        // on normal success as well, even though it logs at error level.
                        BleLogger.e(TAG, "connectionStateSubject ended, name: $name, mac: $mac")
                    })

            val gatt = BleUtil.connectGatt(context, mac, GattCallback(openDoorProcess, connectionStateSubject, disposeBag, ::changeProtocol), false)
            BleLogger.e(TAG, "FIRST ATTEMPT TO OPEN: $mac")
            connectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.OPEN_DOOR, location?.location)

            // OPENING is published only after the first GATT connection has been started and
            // registered.
            nearbyDevicesSubject.onNext(deviceWithState)
        } else {
            BleLogger.v(TAG, "Device is already connected, name: $name, mac: $mac")
        }
    }

    /**
     * The device reports its location id, counter, name and version. These are saved as an
     * activated, shown Device. toSingle turns the save's completion into a value so the location
     * can then be looked up for this address. The result completes locationSubject: a found
     * location succeeds, a failure passes the error on, and an empty result fails with
     * NoSuchElementException.
     */
    private fun getInfoCallback(mac: String) = object : OpenDoorProcess.GetInfoCallback {
        override fun callback(locationId: String, keyId: ByteArray, counter: Short, name: String, version: String, locationSubject: SingleSubject<OpenDoorProcess.Location>) {
            deviceFacade.saveDevice(Device().apply {
                this.activated = true
                this.address = mac
                this.name = name
                this.version = version
                this.counter = counter
                this.show = true
                this.location = locationId
            })
                    .toSingle {}
                    .flatMapMaybe {
                        deviceFacade.getLocationForDevice(mac)
                    }
                    .subscribe(
                            {
                                locationSubject.onSuccess(OpenDoorProcess.Location(it.location, it.keyId, it.pubKey, it.authId))
                            }, {
                        locationSubject.onError(it)
                    }, {
                        locationSubject.onError(NoSuchElementException("Location is unknown"))
                    })
        }
    }

    /**
     * Passes the location's new key id and public key straight to
     * deviceFacadeInternal.updateLocationKey.
     */
    private fun updatePubKeyCallback() = object : OpenDoorProcess.UpdatePubKeyCallback {
        override fun callback(locationId: String, keyId: ByteArray, pubKey: ByteArray) {
            deviceFacadeInternal.updateLocationKey(locationId, keyId, pubKey)
        }
    }

    /**
     * Maps each process message to the matching State. DOOR_OPENED is the only outcome saved with
     * trySaveData true. USE_PIN, USE_CARD and USE_FINGER keep the attempt open through
     * openingContinues. Any message not listed is ignored.
     */
    private fun notificationCallback(deviceWithState: DeviceWithState, nearbyDevicesSubject: Subject<DeviceWithState>): OpenDoorProcess.NotificationCallback {
        return object : OpenDoorProcess.NotificationCallback {
            override fun callback(message: OpenDoorProcess.Message) {
                when (message) {
                    OpenDoorProcess.Message.DOOR_OPENED -> {
                        openingFinished(deviceWithState, DOOR_OPENED, true, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_AUTHID -> {
                        openingFinished(deviceWithState, INVALID_AUTHID, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_PIN -> {
                        openingFinished(deviceWithState, INVALID_PIN, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.AUTH_TIMEOUT -> {
                        openingFinished(deviceWithState, AUTH_TIMEOUT, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_KEYID -> {
                        openingFinished(deviceWithState, INVALID_KEY_ID, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.ERROR -> {
                        openingFinished(deviceWithState, ERROR, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.MAC_BLOCKED -> {
                        openingFinished(deviceWithState, MAC_BLOCKED, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.CANCELLED -> {
                        openingFinished(deviceWithState, CANCELLED, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_CARD -> {
                        openingFinished(deviceWithState, INVALID_CARD, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_FINGER -> {
                        openingFinished(deviceWithState, INVALID_FINGER, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_VALID_FROM_TO -> {
                        openingFinished(deviceWithState, INVALID_VALID_FROM_TO, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.AP_ACCESS_NOT_ENABLED -> {
                        openingFinished(deviceWithState, AP_ACCESS_NOT_ENABLED, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.INVALID_TIME_PROFILE -> {
                        openingFinished(deviceWithState, INVALID_TIME_PROFILE, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.LFA_ACCESS_LIMITED -> {
                        openingFinished(deviceWithState, LFA_ACCESS_LIMITED, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.DOOR_LOCKED -> {
                        openingFinished(deviceWithState, DOOR_LOCKED, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.APB_BROKEN -> {
                        openingFinished(deviceWithState, APB_BROKEN, false, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.USE_PIN -> {
                        openingContinues(deviceWithState, USE_PIN, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.USE_CARD -> {
                        openingContinues(deviceWithState, USE_CARD, nearbyDevicesSubject)
                    }
                    OpenDoorProcess.Message.USE_FINGER -> {
                        openingContinues(deviceWithState, USE_FINGER, nearbyDevicesSubject)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * For intermediate prompts: the state is added as an event to the access log for this address
     * rather than saved as a final entry, then published to listeners.
     */
    private fun openingContinues(deviceWithState: DeviceWithState, newState: State, nearbyDevicesSubject: Subject<DeviceWithState>) {
        accessLogManager.addAccessLogEvent(deviceWithState.mac, newState)
        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(newState))
    }

    /**
     * For final outcomes: the access log entry is saved with the given trySaveData flag, then the
     * new state is published to listeners.
     */
    private fun openingFinished(deviceWithState: DeviceWithState, newState: State, trySaveData: Boolean, nearbyDevicesSubject: Subject<DeviceWithState>) {
        accessLogManager.saveAccessLog(deviceWithState.mac, newState, trySaveData)
        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(newState))
    }
}
