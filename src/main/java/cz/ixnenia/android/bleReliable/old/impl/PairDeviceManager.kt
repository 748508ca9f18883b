/*
 * Pairs one BLE device by connecting over GATT, running a PairDeviceProcess over that connection,
 * and reporting progress as DeviceWithState values on the nearby-devices subject. Each pairDevice
 * call builds its own ConnectionState subject, and the GattCallback instances feed it. Two
 * subscriptions share that subject: one releases the connection in the holder once an established
 * session ends, and the other reconnects after error disconnects until the link connects or the
 * stop completable finishes. The process reports back through two callbacks: one maps protocol
 * messages to error states, and one saves a location and then a device before reporting success.
 */
package cz.ixnenia.android.bleReliable.old.impl

import android.content.Context
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.old.IPairDeviceManager
import cz.ixnenia.android.bleReliable.old.process.ConnectionState
import cz.ixnenia.android.bleReliable.old.process.GattCallback
import cz.ixnenia.android.bleReliable.old.process.PairDeviceProcess
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.bleReliable.shared.util.BleUtil
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Keeps no per-pairing state; everything for a single pairing lives in locals and closures inside
 * pairDevice, so concurrent pairings of different MACs only share the injected collaborators and
 * the dispose bag.
 */
class PairDeviceManager(
        private val context: Context,
        private val deviceFacade: IDeviceFacade,
        private val nearByDevicesWrapper: NearByDevicesWrapper,
        private val bleConnectionHolder: IBleConnectionHolder,
        private val disposeBag: DeviceDisposeBag
) : IPairDeviceManager {

    val TAG = javaClass.simpleName

    /**
     * Returns nothing; the outcome is seen only as emissions on the nearby-devices subject.
     * defaultLocationName is subscribed only when the process calls registerDevice.
     */
    override fun pairDevice(pin: String, deviceWithState: DeviceWithState,
                            stopReconnectingCompletable: Completable, defaultLocationName: Single<String>) {

        // A MAC the holder already tracks is skipped without emitting any state, so a repeated
        // call cannot open a second GATT to the same device.
        if (bleConnectionHolder.isConnectingOrConnected(deviceWithState.mac)) {
            BleLogger.v(TAG, "Device is already connected, name: ${deviceWithState.deviceName}, mac: " +
                    "${deviceWithState.mac}")
            return
        }

        val nearbyDevicesSubject = nearByDevicesWrapper.getNearbyDevicesSubject()
        // PAIRING is emitted before any connection work so observers see progress at once; every
        // later state is cloned from the original deviceWithState, not from this value.
        val initialState = deviceWithState.cloneWithNewState(State.PAIRING)
        nearbyDevicesSubject.onNext(initialState)

        val pairDeviceCallback = pairDeviceCallback(deviceWithState, nearbyDevicesSubject, defaultLocationName)
        val notificationCallback = notificationCallback(deviceWithState, nearbyDevicesSubject)

        val pairDeviceProcess =
                PairDeviceProcess.createInstance(
                        disposeBag,
                        deviceWithState.mac,
                        deviceWithState.deviceName,
                        pin,
                        pairDeviceCallback,
                        notificationCallback
                )

        // Both the first and any reconnect GattCallback push into this one subject, so the two
        // subscriptions below see every attempt.
        val connectionStateSubject = PublishSubject.create<ConnectionState>()

        // Emits STOP_CONNECTING only once the completable completes; if it never completes,
        // reconnecting continues until CONNECTED arrives.
        val stopConnecting = stopReconnectingCompletable
                .andThen(Observable.just(ConnectionState.STOP_CONNECTING))

        // skipWhile drops everything before the first CONNECTED, so only an established session
        // releases the holder entry. takeUntil passes the ending disconnect downstream before
        // completing. Example: DISCONNECTED_ERROR, CONNECTED, DISCONNECTED_OK gives nothing for
        // the first, no action for CONNECTED, and deviceDisconnected for the third.
        val disposableConnectionLogging = connectionStateSubject
                .skipWhile { it != ConnectionState.CONNECTED }
                .takeUntil { it == ConnectionState.DISCONNECTED_ERROR || it == ConnectionState.DISCONNECTED_OK }
                .subscribe({ state ->
                    if (state == ConnectionState.DISCONNECTED_ERROR || state == ConnectionState.DISCONNECTED_OK) {
                        bleConnectionHolder.deviceDisconnected(deviceWithState.mac)

                        BleLogger.i(TAG, "PAIRING END: $state, name: ${deviceWithState.deviceName}, " +
                                "mac: ${deviceWithState.mac}")
                    }
                }, { throwable -> BleLogger.e(TAG, throwable) }, { })

        // watches the first connection attempt until it connects or is stopped
        connectionStateSubject
                .mergeWith(stopConnecting)
                .takeUntil { it == ConnectionState.CONNECTED }
                .takeUntil { it == ConnectionState.STOP_CONNECTING }
                .delay(100, TimeUnit.MILLISECONDS)
                .subscribe({ state ->
                    when (state) {
                        // Reached only if CONNECTED had not already ended the stream. The logging
                        // subscription is disposed first, so it no longer reacts to later states
                        // from this pairing.
                        ConnectionState.STOP_CONNECTING -> {

                            disposableConnectionLogging.dispose()

                            BleLogger.e(TAG, "CONNECTION WAS NOT ESTABLISHED IN TIME, " +
                                    "name: ${deviceWithState.deviceName}, mac: ${deviceWithState.mac}")

                            // Drops the pending connection attempt and its holder entry before
                            // reporting failure.
                            bleConnectionHolder.disconnect(deviceWithState.mac)

                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                        }
                        // reconnect after an error disconnection before the connection was established
                        ConnectionState.DISCONNECTED_ERROR -> {
                            // Each error disconnect opens a fresh GATT with a new GattCallback
                            // sharing the same process and subject. There is no attempt limit
                            // other than the stop completable, and the delay above makes each
                            // retry start at least 100 ms after the disconnect was reported.
                            val gatt = BleUtil.connectGatt(context, deviceWithState.mac,
                                    GattCallback(pairDeviceProcess,
                                            connectionStateSubject, disposeBag), false)
                            bleConnectionHolder.addConnection(
                                    deviceWithState.mac,
                                    gatt,
                                    IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
                        }
                        else -> {
                        }
                    }
                }, { throwable ->
                    bleConnectionHolder.disconnect(deviceWithState.mac)

                    // This error path only disconnects and logs; no pairing state is emitted here.
                    BleLogger.e(TAG, throwable)
                })

        // The first connection is started only after both subscriptions exist, because a
        // PublishSubject does not replay, and an early state from the callback would otherwise be
        // lost.
        val gatt = BleUtil.connectGatt(context, deviceWithState.mac,
                GattCallback(pairDeviceProcess, connectionStateSubject, disposeBag), false)
        bleConnectionHolder.addConnection(
                deviceWithState.mac,
                gatt,
                IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
    }

    /**
     * Translates process messages into device states pushed to the nearby-devices subject.
     * Messages not listed, for example a success message if one exists, emit nothing, because
     * success is reported by the registration callback instead.
     */
    private fun notificationCallback(deviceWithState: DeviceWithState, nearbyDevicesSubject: Subject<DeviceWithState>): PairDeviceProcess.NotificationCallback {
        return object : PairDeviceProcess.NotificationCallback {
            override fun callback(message: PairDeviceProcess.Message) {
                when (message) {
                    PairDeviceProcess.Message.MAC_BLOCKED -> {
                        nearbyDevicesSubject.onNext(
                                deviceWithState.cloneWithNewState(State.PAIRING_MAC_BLOCKED))
                    }
                    PairDeviceProcess.Message.EXPIRED_PIN -> {
                        nearbyDevicesSubject.onNext(
                                deviceWithState.cloneWithNewState(State.PAIRING_EXPIRED_PIN))
                    }
                    PairDeviceProcess.Message.INVALID_PIN -> {
                        nearbyDevicesSubject.onNext(
                                deviceWithState.cloneWithNewState(State.PAIRING_INVALID_PIN))
                    }
                    PairDeviceProcess.Message.ERROR -> {
                        nearbyDevicesSubject.onNext(
                                deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                    }
                    PairDeviceProcess.Message.INVALID_KEYID -> {
                        nearbyDevicesSubject.onNext(
                                deviceWithState.cloneWithNewState(State.PAIRING_INVALID_KEYID))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Builds the callback the process calls once the device has handed over its pairing data.
     * Persisting that data is what completes the pairing.
     */
    private fun pairDeviceCallback(deviceWithState: DeviceWithState,
                                   nearbyDevicesSubject: Subject<DeviceWithState>,
                                   defaultLocationName: Single<String>): PairDeviceProcess.PairDeviceCallback {
        return object : PairDeviceProcess.PairDeviceCallback {
            /**
             * The chain resolves the default location name, builds a Location from the received
             * identifiers, saves it, and then saves the device with the returned location id. It
             * is subscribed on the io scheduler, so the resulting state emissions come from that
             * thread.
             */
            override fun registerDevice(
                    location: String,
                    deviceKeyId: ByteArray,
                    locationKeyId: ByteArray,
                    pubKey: ByteArray,
                    authId: ByteArray,
                    counter: Short,
                    name: String,
                    version: String) {

                defaultLocationName
                        .map { locationName ->
                            val myLocation = Location(id = null, name = locationName)
                            // The same location string is stored as the Location's locationId and
                            // passed to saveDevice as location, which ties the two saved records
                            // together alongside locationId.
                            myLocation.locationId = location
                            myLocation.authId = authId
                            myLocation.keyId = locationKeyId
                            myLocation.pubKey = pubKey

                            return@map myLocation
                        }
                        .flatMap { myLocation ->
                            deviceFacade
                                    .saveLocation(myLocation)
                                    .flatMap { locationId -> deviceFacade
                                            .saveDevice(
                                                    locationId = locationId,
                                                    location = location,
                                                    activated = true,
                                                    macAddress = deviceWithState.mac,
                                                    name = name,
                                                    version = version,
                                                    counter = counter,
                                                    show = true
                                            )
                                    }
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // PAIRING_SUCCESSFUL is emitted only after both saves succeed. A
                            // failure in either save is logged and emits PAIRING_ERROR.
                            val newDeviceState = deviceWithState.cloneWithNewState(State.PAIRING_SUCCESSFUL)
                            nearbyDevicesSubject.onNext(newDeviceState)
                        }, { throwable ->
                            BleLogger.e(TAG, throwable)
                            // The same clone-from-original rule applies here, so this error state
                            // carries the device data as it was when pairDevice was called.
                            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
                        })
            }
        }
    }
}
