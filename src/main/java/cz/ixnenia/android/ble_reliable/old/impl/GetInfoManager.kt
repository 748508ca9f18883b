/*
 * Opens a short-lived GATT connection to a nearby device to read its details, stores them as a
 * Device record and, when pairing is active, announces the device as ready for pairing. getInfo
 * builds a GetInfoProcess whose callback does the saving. It wires a GattCallback that pushes
 * connection states into a per-call subject and hands protocol-version changes to changeProtocol.
 * It then registers the returned gatt with the connection holder under the GET_INFO purpose. When
 * the subject reports either disconnected state, the holder is told the device has gone.
 */
package cz.ixnenia.android.ble_reliable.old.impl

import android.content.Context
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.old.IGetInfoManager
import cz.ixnenia.android.ble_reliable.old.process.ConnectionState
import cz.ixnenia.android.ble_reliable.old.process.GattCallback
import cz.ixnenia.android.ble_reliable.old.process.GetInfoProcess
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class GetInfoManager(
    private val context: Context,
    private val deviceFacade: IDeviceFacade,
    private val deviceFacadeInternal: IDeviceFacadeInternal,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleConnectionHolder: IBleConnectionHolder,
    private val disposeBag: DeviceDisposeBag
) : IGetInfoManager {

    private val TAG = javaClass.simpleName

    override fun getInfo(mac: String, name: String, pairingActive: Boolean, activated: Boolean) {
        // Guards against a second connection to the same mac; a repeated call while connecting or
        // connected only logs and returns.
        if (!bleConnectionHolder.isConnectingOrConnected(mac)) {

            val callback: GetInfoProcess.Callback = object : GetInfoProcess.Callback {
                override fun apply(
                    location: String,
                    keyId: ByteArray,
                    counter: Short,
                    name: String,
                    version: String
                ) {
                    // The record combines the fields delivered by the process with the caller's
                    // mac and activated flag.
                    val device = Device()
                    device.version = version
                    device.location = location
                    device.counter = counter
                    device.name = name
                    device.activated = activated
                    device.address = mac
                    // Any name containing this driver string gets show set to false; every other
                    // name is shown.
                    device.show = !name.contains("Helios IP USB Driver")
                    BleLogger.v(TAG, "Saving device in DB, name: $name, mac: $mac")
                    // The save runs on the io scheduler and the nearby event is emitted only after
                    // it completes, so listeners are told after the device is stored; a failed
                    // save is only logged and no event is sent. The emitted state always carries
                    // protocol version V1.
                    deviceFacade.saveDevice(device)
                        .subscribeOn(Schedulers.io())
                        .subscribe(Action {
                            if (pairingActive)
                                nearByDevicesWrapper.nearbyDevicesSubject.onNext(
                                    DeviceWithState(
                                        mac,
                                        name,
                                        cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion.V1,
                                        State.READY_FOR_PAIRING
                                    )
                                )
                        }) { e -> BleLogger.e(TAG, e) }
                }
            }

            // A fresh subject per call; it is subscribed before connectGatt runs because a
            // PublishSubject does not replay states emitted before subscription.
            val connectionStatePublishSubject = PublishSubject.create<ConnectionState>()
            // Stop listening once the device has disconnected
            connectionStatePublishSubject.takeUntil { it == ConnectionState.DISCONNECTED_ERROR || it == ConnectionState.DISCONNECTED_OK }
                .subscribe({ state ->
                    BleLogger.e(TAG, "CONNECTION STATE: $state")
                    // takeUntil passes the terminating disconnect state downstream before
                    // completing, so this branch runs exactly once, followed by the completion
                    // log.
                    if (state == ConnectionState.DISCONNECTED_OK || state == ConnectionState.DISCONNECTED_ERROR) {
                        BleLogger.i(TAG, "GET INFO END: $state, mac: $mac")
                        bleConnectionHolder.deviceDisconnected(
                            mac
                        )
                    }
                }, { e -> BleLogger.e(TAG, e) },
                    { BleLogger.e(TAG, "GET INFO END") })
            val process = GetInfoProcess.createInstance(disposeBag, mac, name, callback)
            val gatt = BleUtil.connectGatt(
                context,
                mac,
                GattCallback(
                    process,
                    connectionStatePublishSubject,
                    disposeBag
                ) { protocolVersion ->
                    changeProtocol(
                        mac,
                        protocolVersion
                    )
                },
                false
            )
            // Registration happens only after connectGatt returns; the check in getInfo relies on
            // this entry to reject duplicate calls for the mac.
            bleConnectionHolder.addConnection(
                mac,
                gatt,
                IBleConnectionHolder.ConnectionPurpose.GET_INFO
            )
        } else {
            BleLogger.v(TAG, "Device is already connected, mac: $mac")
        }
    }

    /**
     * Returns the facade's Completable as is; this method does not subscribe to it.
     */
    private fun changeProtocol(mac: String, protocolVersion: ProtocolVersion): Completable {
        return deviceFacadeInternal.updateDeviceProtocolVersion(mac, protocolVersion)
    }
}
