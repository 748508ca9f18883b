/*
 * Pairs a BLE device with a PIN and reports its progress as new states of that device on the
 * nearby-devices subject. pairDevice publishes PAIRING, builds one PairDeviceProcess, and attaches
 * two subscriptions to a shared PublishSubject of connection states that GattCallback feeds. One
 * subscription follows the link after CONNECTED and releases it on disconnect. The other
 * reconnects after DISCONNECTED_ERROR until CONNECTED arrives or the stop signal fires. Both
 * subscriptions are set up before the first connectGatt, and registerDevice saves the device and
 * its location before publishing success or error.
 */
package cz.ixnenia.android.ble_reliable.reliable.impl

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.ble_reliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.ble_reliable.reliable.process.ConnectionState
import cz.ixnenia.android.ble_reliable.reliable.process.GattCallback
import cz.ixnenia.android.ble_reliable.reliable.process.PairDeviceProcess
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Holds no pairing state of its own. Each pairDevice call keeps its own subject, process and
 * subscriptions inside that call, and tracks connections per MAC through bleConnectionHolder.
 */
class PairDeviceManagerR (
    private val context: Context,
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    internal val bleConnectionHolder: IBleConnectionHolder,
    private val rssiSubjectWrapper: RssiSubjectWrapper,
    private val bleSettings: IBleSettings,
    private val disposeBag: DeviceDisposeBag,
    private val bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR
) : IPairDeviceManagerR {

    val TAG: String = this::class.java.simpleName

    /**
     * Returns as soon as the first GATT connection has been requested. The outcome arrives later
     * through the nearby-devices subject, as PAIRING_SUCCESSFUL, PAIRING_ERROR or one of the
     * PAIRING_* states from notificationCallback.
     */
    override fun pairDevice(pin: String, deviceWithState: DeviceWithState,
                            stopReconnectingCompletable: Completable) {

        val mac = deviceWithState.mac

        // If the holder already reports the MAC as connecting or connected, nothing is started and
        // only a verbose log is written.
        if (!bleConnectionHolder.isConnectingOrConnected(mac)) {

            val nearbyDevicesSubject = nearByDevicesWrapper.nearbyDevicesSubject

            // PAIRING is published before any connection attempt, so observers see it ahead of
            // every state the callbacks publish later.
            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING))

            // One process instance serves the first GattCallback and every reconnect callback, so
            // pairing progress is not rebuilt when the link drops with an error.
            val pairDeviceProcess = PairDeviceProcess.createInstance(
                disposeBag,
                deviceWithState.mac,
                deviceWithState.deviceName,
                pin,
                pairDeviceCallback(deviceWithState, nearbyDevicesSubject),
                notificationCallback(deviceWithState, nearbyDevicesSubject)
            )

            // A PublishSubject does not replay earlier states. Both subscriptions below must
            // therefore exist before connectGatt runs, or an early CONNECTED or error could be
            // lost.
            val pairConnectionState = PublishSubject.create<ConnectionState>()

            // Emits STOP_CONNECTING once the caller's completable completes. If that completable
            // fails, the error reaches the error handler of the reconnect chain below.
            val stopConnectingObservable = stopReconnectingCompletable.andThen(
                Observable.just(ConnectionState.STOP_CONNECTING))

            // Ignores states until the first CONNECTED. It then ends with the first disconnect
            // state, and the predicate form of takeUntil still delivers that terminal item. For
            // example, DISCONNECTED_ERROR, CONNECTED, DISCONNECTED_OK drops the first state, marks
            // the connection established on the second, and logs and marks it disconnected on the
            // third before completing.
            val disposable = pairConnectionState
                .skipWhile { connectionState -> connectionState != ConnectionState.CONNECTED }
                .takeUntil { connectionState ->
                    connectionState == ConnectionState.DISCONNECTED_ERROR
                            || connectionState == ConnectionState.DISCONNECTED_OK
                            || connectionState == ConnectionState.DISCONNECTED_BY_REMOTE
                }
                .subscribe({ connectionState: ConnectionState ->
                    when (connectionState) {
                        ConnectionState.CONNECTED -> {
                            bleConnectionHolder.connectionEstablished(mac)
                        }
                        ConnectionState.DISCONNECTED_ERROR,
                        ConnectionState.DISCONNECTED_OK,
                        ConnectionState.DISCONNECTED_BY_REMOTE -> {
                            BleLogger.i(
                                TAG,
                                "PAIRING END: $connectionState, name: ${deviceWithState.deviceName}, "
                                        + "mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            bleConnectionHolder.deviceDisconnected(mac)
                        }
                        else -> {}
                    }
                }, { throwable: Throwable ->
                    BleLogger.e(TAG, throwable)
                }, {
                    // Runs only when this chain completes, which follows a disconnect state. It
                    // does not run after dispose(), which is why both the stop path and the error
                    // path call disconnect themselves.
                    bleConnectionHolder.disconnect(mac)
                })


            // The reconnect chain lives until the first CONNECTED or STOP_CONNECTING, including
            // that item. Each item is handled 100 ms late on the computation scheduler. This
            // chain's Disposable is not kept, so only those two states or an error end it.
            pairConnectionState
                .mergeWith(stopConnectingObservable)
                .takeUntil { connectionState -> connectionState == ConnectionState.CONNECTED }
                .takeUntil { connectionState ->
                    connectionState == ConnectionState.STOP_CONNECTING
                }
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribe({ connectionState: ConnectionState ->
                    if (connectionState == ConnectionState.STOP_CONNECTING) {
                        // The stop signal arrived before any CONNECTED reached this chain, so
                        // pairing is abandoned.
                        BleLogger.e(
                            TAG,
                            "CONNECTION WAS NOT ESTABLISHED IN TIME, name: ${deviceWithState.deviceName}, "
                                    + "mac: ${deviceWithState.mac}, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                        )

                        // Disposing the first chain stops its handlers from running for this
                        // attempt, so disconnect is called directly on the next line.
                        disposable.dispose()
                        bleConnectionHolder.disconnect(mac)
                        // Stop is the only path in this file that publishes PAIRING_ERROR for a
                        // connection that was never made.
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                    } else if (connectionState == ConnectionState.DISCONNECTED_ERROR) {
                        BleLogger.i(
                            TAG,
                            "RECONNECTING TO PAIR, name: ${deviceWithState.deviceName}, "
                                    + "mac: ${deviceWithState.mac}, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                        )
                        // The new callback gets the same process and the same subject, so both
                        // subscriptions keep seeing the states of the new connection.
                        val newGatt = BleUtil.connectGatt(context, mac,
                            GattCallback(pairDeviceProcess, pairConnectionState,
                                rssiSubjectWrapper.rssiSubject, disposeBag) { changeProtocol(mac, it) },
                            bleSettings.autoConnect)
                        // Registers the new GATT under the same MAC with the PAIR_DOOR purpose, as
                        // the first attempt does.
                        bleConnectionHolder.addConnection(mac, newGatt, IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
                    }
                }, { throwable: Throwable ->
                    disposable.dispose()
                    // On a stream error the first chain is disposed and the link is released, but
                    // no PAIRING_ERROR is published.
                    bleConnectionHolder.disconnect(mac)
                    BleLogger.e(TAG, throwable)
                })


            // The first connection attempt, made only after both subscriptions are in place.
            val gatt = BleUtil.connectGatt(context, mac,
                GattCallback(pairDeviceProcess, pairConnectionState,
                    rssiSubjectWrapper.rssiSubject, disposeBag) { changeProtocol(mac, it) },
                bleSettings.autoConnect)
            bleConnectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)


        } else {
            // Reached when a connection for this MAC is already in progress or established.
            BleLogger.v(
                TAG, "Device is already connected, name: ${deviceWithState.deviceName}, "
                        + "mac: ${mac}"
            )
        }
    }

    /**
     * Maps pairing messages to device states: MAC_BLOCKED, EXPIRED_PIN, INVALID_PIN, ERROR and
     * INVALID_KEYID. Any other message publishes nothing.
     */
    private fun notificationCallback(
        deviceWithState: DeviceWithState,
        nearbyDevicesSubject: Subject<DeviceWithState>
    ): PairDeviceProcess.NotificationCallback {
        return object : PairDeviceProcess.NotificationCallback {
            override fun callback(message: PairDeviceProcess.Message) {
                when (message) {
                    PairDeviceProcess.Message.MAC_BLOCKED -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(
                            State.PAIRING_MAC_BLOCKED
                        )
                    )
                    PairDeviceProcess.Message.EXPIRED_PIN -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(
                            State.PAIRING_EXPIRED_PIN
                        )
                    )
                    PairDeviceProcess.Message.INVALID_PIN -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(
                            State.PAIRING_INVALID_PIN
                        )
                    )
                    PairDeviceProcess.Message.ERROR -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(
                            State.PAIRING_ERROR
                        )
                    )
                    PairDeviceProcess.Message.INVALID_KEYID -> nearbyDevicesSubject.onNext(
                        deviceWithState.cloneWithNewState(
                            State.PAIRING_INVALID_KEYID
                        )
                    )
                    else -> {}
                }
            }
        }
    }

    /**
     * Passed as a lambda to each GattCallback. It returns the facade's Completable, so the
     * callback decides when the stored protocol version is actually updated.
     */
    private fun changeProtocol(mac: String, version: ProtocolVersion): Completable
            = deviceFacadeInternal.updateDeviceProtocolVersion(mac, version)

    /**
     * Builds the callback the process uses once pairing data is available, to store it and report
     * the result.
     */
    private fun pairDeviceCallback(
        deviceWithState: DeviceWithState,
        nearbyDevicesSubject: Subject<DeviceWithState>
    ): PairDeviceProcess.PairDeviceCallback {
        return object : PairDeviceProcess.PairDeviceCallback {
            /**
             * The saves run on the IO scheduler. The timeout call below therefore runs right after
             * subscribing, usually before either save finishes, and the success or error state is
             * published later from an IO thread.
             */
            override fun registerDevice(
                location: String, deviceKeyId: ByteArray, locationKeyId: ByteArray,
                pubKey: ByteArray, authId: ByteArray, counter: Short, name: String,
                version: String
            ) {
                // The device record is marked activated and keyed by the scanned MAC, not by a
                // value sent by the device.
                val device = Device().apply {
                    activated = true
                    address = deviceWithState.mac
                    this.name = name
                    this.version = version
                    this.counter = counter
                    this.location = location
                    // show is false whenever the reported name contains that exact substring; the
                    // match is case-sensitive.
                    this.show = !name.contains("Helios IP USB Driver")
                }

                // The location record holds the location key id, public key and auth id. The
                // device key id passed in is not stored in either entity.
                val locationEntity = Location().apply {
                    this.authId = authId
                    this.keyId = locationKeyId
                    this.pubKey = pubKey
                    this.location = location
                }

                // merge completes only when both the device and the location are saved, so
                // PAIRING_SUCCESSFUL is published only then. A failure of either is logged
                // and PAIRING_ERROR is published.
                deviceFacade.saveDevice(device)
                    .mergeWith(deviceFacade.saveLocation(locationEntity))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_SUCCESSFUL))
                        },
                        { throwable ->
                            BleLogger.e(TAG, throwable)
                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                        }
                    )

                // disallow reconnection immediately
                bleTimeoutedDeviceHolderR.timeoutDevice(
                    deviceWithState.mac,
                    0,
                    IBleTimeoutedDeviceHolderR.TimeoutGravity.QUICK
                )
            }
        }
    }
}
