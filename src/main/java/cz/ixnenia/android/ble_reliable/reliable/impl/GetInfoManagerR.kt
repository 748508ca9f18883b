package cz.ixnenia.android.ble_reliable.reliable.impl

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.reliable.IGetInfoManagerR
import cz.ixnenia.android.ble_reliable.reliable.process.ConnectionState
import cz.ixnenia.android.ble_reliable.reliable.process.GattCallback
import cz.ixnenia.android.ble_reliable.reliable.process.GetInfoProcess
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Connects to one device over GATT to read its info, saves that info as a Device, and tracks the
 * connection's lifetime through a PublishSubject of ConnectionState that two subscribers watch:
 * one for the first state, with a 7 second timeout, and one for the disconnect that follows a
 * successful connection.
 */
class GetInfoManagerR(

    private val context: Context,
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    internal val bleConnectionHolder: IBleConnectionHolder,
    private val rssiSubjectWrapper: RssiSubjectWrapper,
    private val bleSettings: IBleSettings,
    private val deviceDisposeBag: DeviceDisposeBag
) : IGetInfoManagerR {
    /**
     * Logging tag taken from the runtime class's simple name, so a subclass would log under its
     * own name.
     */
    internal val TAG = this.javaClass.simpleName

    /**
     * Returns at once; the work runs through GATT callbacks and Rx subscriptions, so a result
     * shows up only as a saved device and, when pairing, a nearby-device event.
     */
    override fun getInfo(mac: String, deviceName: String, isInPairing: Boolean, activated: Boolean) {
        // A second call for a MAC the holder already reports as connecting or connected does
        // nothing but log (the else branch), so no second GATT connection is opened for it.
        if (!bleConnectionHolder.isConnectingOrConnected(mac)) {
            // Called by GetInfoProcess with the values read from the device; the Short counter is
            // widened to Long for storage, and activated and mac come from this call's arguments,
            // not from the device.
            val onGetInfo = object : GetInfoProcess.Callback() {
                override fun apply(location: String, keyId: ByteArray, counter: Short, name: String, version: String) {
                    val device = Device()
                    device.version = version
                    device.location = location
                    device.counter = counter.toLong()
                    device.name = name
                    device.activated = activated
                    device.address = mac
                    // A device whose name contains this driver name is saved but marked as not to
                    // be shown.
                    device.show = !name.contains("Helios IP USB Driver")

                    BleLogger.v(TAG, "Saving device in DB, name: $name, mac: $mac")

                    // The save runs on the io scheduler; a failure is only logged, and the pairing
                    // event below is never sent for that device.
                    deviceFacade
                        .saveDevice(device)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // The READY_FOR_PAIRING event is sent only after the save completes,
                            // so a listener that reacts to it can already find the device stored.
                            if (isInPairing) {
                                nearByDevicesWrapper.nearbyDevicesSubject
                                    .onNext(
                                        DeviceWithState(
                                            mac,
                                            name,
                                            ProtocolVersion.V2_RELIABLE,
                                            State.READY_FOR_PAIRING
                                        )
                                    )
                            }
                        }, { e ->
                            BleLogger.e(TAG, e)
                        })
                        .let { }
                }
            }

            // Fed by GattCallback. Both subscribers are attached before connectGatt is called,
            // because a PublishSubject does not replay, so any state emitted earlier would be
            // lost.
            val connectionSubject = PublishSubject.create<ConnectionState>()

            // Once connected, release the connection as soon as the device disconnects
            val afterConnectionDisposable = connectionSubject
                .skipWhile { it != ConnectionState.CONNECTED }
                .takeUntil {
                    // takeUntil still passes the matching disconnect state before completing, so
                    // the when below sees it. Example: CONNECTED, then DISCONNECTED_BY_REMOTE: the
                    // first goes to the empty else, and the second releases the connection and
                    // ends the subscription.
                    it == ConnectionState.DISCONNECTED_ERROR ||
                            it == ConnectionState.DISCONNECTED_OK ||
                            it == ConnectionState.DISCONNECTED_BY_REMOTE
                }.subscribe({ state ->
                    when (state) {
                        ConnectionState.DISCONNECTED_OK -> {
                            BleLogger.i(
                                TAG,
                                "GET INFO END: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            // After a successful connection, both disconnect and
                            // deviceDisconnected are called. The first-state paths below call only
                            // disconnect.
                            bleConnectionHolder.disconnect(mac)
                            bleConnectionHolder.deviceDisconnected(mac)
                        }
                        ConnectionState.DISCONNECTED_ERROR -> {
                            BleLogger.i(
                                TAG,
                                "GET INFO END: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            bleConnectionHolder.disconnect(mac)
                            bleConnectionHolder.deviceDisconnected(mac)
                        }
                        ConnectionState.DISCONNECTED_BY_REMOTE -> {
                            BleLogger.i(
                                TAG,
                                "GET INFO END: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            bleConnectionHolder.disconnect(mac)
                            bleConnectionHolder.deviceDisconnected(mac)
                        }
                        else -> {
                        }
                    }
                }, { e ->
                    BleLogger.e(TAG, e)
                })

            // The first state decides; without one within 7 seconds the attempt times out
            connectionSubject
                .mergeWith(Observable.just(ConnectionState.STOP_CONNECTING).delay(7, TimeUnit.SECONDS))
                .firstOrError()
                .subscribe({ state ->
                    when (state) {
                        // Only the first of these states is handled: a disconnect that arrives
                        // before CONNECTED, the delayed STOP_CONNECTING, or CONNECTED itself.
                        // After that first item, firstOrError stops listening to both the subject
                        // and the timer.
                        ConnectionState.DISCONNECTED_OK -> {
                            BleLogger.i(
                                TAG,
                                "GET INFO END: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            // The connection never reached CONNECTED, so the after-connection
                            // watcher would never fire and is disposed here.
                            afterConnectionDisposable.dispose()
                            bleConnectionHolder.disconnect(mac)
                        }
                        ConnectionState.DISCONNECTED_ERROR -> {
                            BleLogger.i(
                                TAG,
                                "GET INFO END: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            afterConnectionDisposable.dispose()
                            bleConnectionHolder.disconnect(mac)
                        }
                        // Reached when the subject emits nothing within 7 seconds of this
                        // subscription; the GATT connection is then released through the holder.
                        ConnectionState.STOP_CONNECTING -> {
                            BleLogger.e(
                                TAG,
                                "GET INFO CONNECTION TIMEOUT: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            afterConnectionDisposable.dispose()
                            bleConnectionHolder.disconnect(mac)
                        }
                        ConnectionState.DISCONNECTED_BY_REMOTE -> {
                            BleLogger.i(
                                TAG,
                                "GET INFO END: $state, mac: $mac, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            afterConnectionDisposable.dispose()
                            bleConnectionHolder.disconnect(mac)
                        }
                        // Once connected, the 7 second timer no longer applies, and the later
                        // disconnect is left to the after-connection watcher, which is not
                        // disposed here.
                        ConnectionState.CONNECTED -> {
                            BleLogger.e(
                                TAG,
                                "GET INFO CONNECTED: $state, number of connected devices: ${bleConnectionHolder.numberOfConnectedDevices()}"
                            )
                            // Tells the holder that the connection registered below as GET_INFO is
                            // now established.
                            bleConnectionHolder.connectionEstablished(mac)
                        }
                    }
                }, { e ->
                    afterConnectionDisposable.dispose()
                    // An error from the subject ends both watchers, so the connection is released
                    // here as well.
                    bleConnectionHolder.disconnect(mac)
                    BleLogger.e(TAG, e)
                })

            // The process receives onGetInfo and is handed to GattCallback, which drives it over
            // the open connection.
            val process = GetInfoProcess.createInstance(
                deviceDisposeBag,
                mac,
                deviceName,
                onGetInfo
            )

            // autoConnect comes from settings, and RSSI readings from this connection go to the
            // shared rssiSubject.
            val gatt = BleUtil.connectGatt(
                context,
                mac,
                GattCallback(
                    process,
                    connectionSubject,
                    rssiSubjectWrapper.rssiSubject,
                    deviceDisposeBag,
                    {
                        // Passes a protocol version reported through GattCallback to the stored
                        // device for this MAC; the returned Completable is given back to the
                        // callback.
                        changeProtocol(mac, it)
                    }
                ),
                bleSettings.autoConnect
            )

            // Registered under the same MAC that the subscribers above use for
            // connectionEstablished and disconnect.
            bleConnectionHolder.addConnection(
                mac,
                gatt,
                IBleConnectionHolder.ConnectionPurpose.GET_INFO
            )
        } else {
            // Reached for repeat calls while a connection for this MAC is in progress or open.
            BleLogger.v(TAG, "Device is already connected, mac: $mac")
        }
    }

    /**
     * Returns the update without subscribing to it; the update runs on whatever schedulers the
     * facade and the caller set.
     */
    private fun changeProtocol(mac: String, version: ProtocolVersion): Completable {
        return deviceFacadeInternal.updateDeviceProtocolVersion(mac, version)
    }
}
