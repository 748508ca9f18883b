/*
 * Pairs a BLE device over a GATT connection and reports its progress as DeviceWithState values on
 * the nearby-devices subject. pairDevice marks the device PAIRING, builds a PairDeviceProcess with
 * a registration callback and a message callback, and opens a GATT connection whose GattCallback
 * pushes ConnectionState values into a PublishSubject. Two subscriptions watch that subject. One
 * waits for CONNECTED and then releases the holder entry when the link drops. The other retries on
 * DISCONNECTED_ERROR, or aborts when the stop completable finishes, until CONNECTED arrives. Both
 * subscriptions are attached before connectGatt is called, because a PublishSubject does not
 * replay states that were emitted earlier.
 */
package cz.ixnenia.android.ble_reliable.old.impl

import android.content.Context

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.old.IPairDeviceManager
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState
import cz.ixnenia.android.ble_reliable.old.process.GattCallback
import cz.ixnenia.android.ble_reliable.old.process.PairDeviceProcess
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.concurrent.TimeUnit

/**
 * Holds no per-pairing state in fields. Every pairing attempt keeps its subject, process and
 * subscriptions as locals captured by the lambdas.
 */
internal class PairDeviceManager(
    private val context: Context,
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleConnectionHolder: IBleConnectionHolder,
    private val disposeBag: DeviceDisposeBag
) :
    IPairDeviceManager {

    /**
     * Log tag, taken from the runtime class name.
     */
    val TAG = javaClass.simpleName

    /**
     * @param stopReconnectingCompletable - completable whose completion aborts the pairing if the connection has not been established yet
     */
    override fun pairDevice(
        pin: String,
        deviceWithState: DeviceWithState,
        stopReconnectingCompletable: Completable
    ) {
        val mac = deviceWithState.mac
        // If the holder already tracks a connection for this MAC, the only action is a verbose
        // log. No state is emitted and no subscription is created.
        if (!bleConnectionHolder.isConnectingOrConnected(mac)) {
            val nearbyDevicesSubject = nearByDevicesWrapper.nearbyDevicesSubject
            // PAIRING is emitted before any connection attempt, so observers see it before any
            // later result state.
            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING))

            val pairDeviceBusinessCallback = pairDeviceCallback(deviceWithState, nearbyDevicesSubject)
            val notificationCallback = notificationCallback(deviceWithState, nearbyDevicesSubject)

            // One process instance is shared by the first connection and by every retry. Pairing
            // progress and the PIN therefore persist across reconnects.
            val pairDeviceProcess = PairDeviceProcess.createInstance(
                disposeBag,
                deviceWithState.mac,
                deviceWithState.deviceName,
                pin,
                pairDeviceBusinessCallback,
                notificationCallback
            )

            // Receives every ConnectionState from each GattCallback created below, including those
            // of retried connections.
            val subject: Subject<ConnectionState> = PublishSubject.create()
            // Emits STOP_CONNECTING once the given completable completes. If the completable
            // errors, the error reaches the second subscription's error handler, which
            // disconnects.
            val stopReconnectingObservable =
                stopReconnectingCompletable.andThen(Observable.just(ConnectionState.STOP_CONNECTING))
            // Watches the session after connection. skipWhile drops everything before the first
            // CONNECTED. The predicate form of takeUntil passes the matching item through and then
            // completes. For example, DISCONNECTED_ERROR, CONNECTED, DISCONNECTED_OK drops the
            // first item, ignores CONNECTED and acts on DISCONNECTED_OK.
            val finalDisconnectSubjectDisposable = subject
                .skipWhile { connectionState: ConnectionState -> connectionState != ConnectionState.CONNECTED }
                .takeUntil { connectionState: ConnectionState -> connectionState == ConnectionState.DISCONNECTED_ERROR || connectionState == ConnectionState.DISCONNECTED_OK }
                .subscribe({ connectionState: ConnectionState ->
                    if (connectionState == ConnectionState.DISCONNECTED_ERROR
                        || connectionState == ConnectionState.DISCONNECTED_OK
                    ) {
                        // The link was established and has ended, so the holder entry for this MAC
                        // is released.
                        bleConnectionHolder.deviceDisconnected(mac)
                        BleLogger.i(
                            TAG,
                            "PAIRING END: $connectionState, name: ${deviceWithState.deviceName}, mac: $mac"
                        )
                    }
                },
                    { throwable: Throwable ->
                        BleLogger.e(
                            TAG,
                            throwable
                        )
                    },
                    { })

            // Watches the phase before connection. Each takeUntil forwards its terminating item,
            // CONNECTED or STOP_CONNECTING, and then ends the stream. After CONNECTED no further
            // retries happen, and later disconnects are handled only by the subscription above.
            // Every item, including retry triggers, is delivered 100 ms late. A DISCONNECTED_OK
            // arriving in this phase gets no reaction.
            subject
                .mergeWith(stopReconnectingObservable)
                .takeUntil { connectionState: ConnectionState -> connectionState == ConnectionState.CONNECTED }
                .takeUntil { connectionState: ConnectionState -> connectionState == ConnectionState.STOP_CONNECTING }
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribe(
                    { connectionState: ConnectionState ->
                        if (connectionState == ConnectionState.STOP_CONNECTING) {
                            // No connection was made, so the post-connection watcher is still
                            // waiting for CONNECTED. Disposing it stops a late state from being
                            // treated as the end of a session.
                            finalDisconnectSubjectDisposable.dispose()
                            BleLogger.e(
                                TAG,
                                "CONNECTION WAS NOT ESTABLISHED IN TIME, name: ${deviceWithState.deviceName}, mac: ${deviceWithState.mac}"
                            )
                            // Drops the pending GATT attempt before PAIRING_ERROR is reported.
                            bleConnectionHolder.disconnect(mac)
                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                        } else if (connectionState == ConnectionState.DISCONNECTED_ERROR) {
                            // retry
                            val gatt = BleUtil.connectGatt(
                                context,
                                mac,
                                GattCallback(
                                    pairDeviceProcess,
                                    subject,
                                    disposeBag
                                ) { version: ProtocolVersion ->
                                    deviceFacadeInternal.updateDeviceProtocolVersion(
                                        mac,
                                        version
                                    )
                                },
                                false
                            )
                            // The retried connection is registered under the same MAC. Its
                            // GattCallback feeds the same subject, so both watchers keep following
                            // it.
                            bleConnectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
                        }
                    },
                    { throwable: Throwable ->
                        bleConnectionHolder.disconnect(mac)
                        // Any error in this stream drops the connection for this MAC and is
                        // logged. No state is emitted to the nearby-devices subject here.
                        BleLogger.e(TAG, throwable)
                    }
                )

            // The first connection attempt. It uses the same kind of GattCallback as the retry
            // path, which also stores the reported protocol version for this MAC.
            val gatt = BleUtil.connectGatt(
                context,
                mac,
                GattCallback(
                    pairDeviceProcess,
                    subject,
                    disposeBag
                ) { version: ProtocolVersion ->
                    deviceFacadeInternal.updateDeviceProtocolVersion(
                        mac,
                        version
                    )
                },
                false
            )
            // Registers the attempt with the PAIR_DOOR purpose. The isConnectingOrConnected guard
            // above checks this registration.
            bleConnectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
        } else {
            // Already connecting or connected, so the call is a no-op apart from this log.
            BleLogger.v(
                TAG,
                "Device is already connected, name: ${deviceWithState.deviceName}, mac: $mac"
            )
        }
    }

    /**
     * Maps process messages to pairing failure states for this device. Any message not matched
     * below is ignored and emits nothing.
     */
    private fun notificationCallback(
        deviceWithState: DeviceWithState,
        nearbyDevicesSubject: Subject<DeviceWithState>
    ): PairDeviceProcess.NotificationCallback {
        return object : PairDeviceProcess.NotificationCallback {
            override fun callback(message: PairDeviceProcess.Message) {
                when (message) {
                    PairDeviceProcess.Message.MAC_BLOCKED -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_MAC_BLOCKED))
                    }
                    PairDeviceProcess.Message.EXPIRED_PIN -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_EXPIRED_PIN))
                    }
                    PairDeviceProcess.Message.INVALID_PIN -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_INVALID_PIN))
                    }
                    PairDeviceProcess.Message.ERROR -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                    }
                    PairDeviceProcess.Message.INVALID_KEYID -> {
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_INVALID_KEYID))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Builds the callback that the process invokes with the data received during pairing. It turns
     * that data into a persisted Device and Location.
     */
    private fun pairDeviceCallback(
        deviceWithState: DeviceWithState,
        nearbyDevicesSubject: Subject<DeviceWithState>
    ): PairDeviceProcess.PairDeviceCallback {
        return object : PairDeviceProcess.PairDeviceCallback {
            override fun registerDevice(
                location: String,
                deviceKeyId: ByteArray,
                locationKeyId: ByteArray,
                pubKey: ByteArray,
                authId: ByteArray,
                counter: Short,
                name: String,
                version: String
            ) {
                // The Device is created already activated, addressed by the MAC from the scan
                // result rather than any value sent by the device. It stores the name, version and
                // counter the device reported.
                val device = Device()
                device.activated = true
                device.address = deviceWithState.mac
                device.name = name
                device.version = version
                device.counter = counter
                device.location = location
                // A device whose reported name contains this fixed substring is stored with show
                // set to false. Every other device is shown.
                device.show = !name.contains("Helios IP USB Driver")
                // The Location holds the key material received during pairing. It shares the
                // location string with the Device, which links the two records.
                val locationObject = Location()
                locationObject.authId = authId
                locationObject.keyId = locationKeyId
                locationObject.pubKey = pubKey
                locationObject.location = location



                // The device and the location are saved concurrently on the io scheduler.
                // PAIRING_SUCCESSFUL is emitted only after both saves complete. If either save
                // fails, the error is logged and PAIRING_ERROR is emitted.
                deviceFacade.saveDevice(device)
                    .mergeWith(deviceFacade.saveLocation(locationObject))
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Success is reported only from this path. Message callbacks emit failure
                        // states only.
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_SUCCESSFUL))
                    }
                    ) { throwable: Throwable ->
                        BleLogger.e(
                            TAG,
                            throwable
                        )
                        // A failure from either save emits PAIRING_ERROR. The GATT connection is
                        // not touched here.
                        nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                    }


            }
        }
    }

}
