/*
 * Reads identifying data from a BLE device over a one-off GATT connection and stores it. A call
 * does nothing more when the connection holder already reports the MAC as connecting or connected.
 * Otherwise it builds a save callback and a disconnect subject, then connects through a
 * GattCallback that drives a GetInfoProcess. It registers the resulting handle under the GET_INFO
 * purpose. When the process delivers its data, the device is saved and, if pairing was active at
 * discovery, announced as ready for pairing, while the first disconnect state releases the MAC in
 * the holder.
 */
package cz.ixnenia.android.bleReliable.old.impl

import android.content.Context
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.old.IGetInfoManager
import cz.ixnenia.android.bleReliable.old.process.ConnectionState
import cz.ixnenia.android.bleReliable.old.process.GattCallback
import cz.ixnenia.android.bleReliable.old.process.GetInfoProcess
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.util.BleUtil
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class GetInfoManager(
    private val context: Context,
    private val deviceFacade: IDeviceFacade,
    internal val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleConnectionHolder: IBleConnectionHolder,
    private val disposeBag: DeviceDisposeBag
) : IGetInfoManager {

    internal val TAG = javaClass.simpleName

    override fun getInfo(mac: String, name: String, pairingActive: Boolean, activated: Boolean) {
        if (!bleConnectionHolder.isConnectingOrConnected(mac)) {

            // Invoked with the values the info process read. The pairingActive and activated flags
            // are the ones captured when getInfo was called; they are not reread at save time.
            val callback = object : GetInfoProcess.Callback {
                override fun apply(
                    location: String,
                    keyId: ByteArray,
                    counter: Short,
                    deviceName: String,
                    version: String
                ) {

                    BleLogger.v(TAG, "Saving device in DB, name: $deviceName, mac: $mac")
                    deviceFacade.saveDevice(
                        activated,
                        mac,
                        deviceName,
                        version,
                        counter,
                        false,
                        location
                    )
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // The nearby announcement follows only a successful save. A failed
                            // save is logged and nothing is emitted.
                            if (pairingActive) {
                                nearByDevicesWrapper.getNearbyDevicesSubject().onNext(
                                    DeviceWithState(
                                        mac,
                                        deviceName,
                                        ProtocolVersion.V1,
                                        State.READY_FOR_PAIRING
                                    )
                                )
                            }
                        }, {
                            BleLogger.e(TAG, it)
                        })
                }
            }

            // Created and subscribed before connectGatt because a PublishSubject does not replay,
            // so a state emitted during connection setup would otherwise be lost.
            val disconnectedSubject = PublishSubject.create<ConnectionState>()
            disconnectedSubject
                .takeUntil {
                    it == ConnectionState.DISCONNECTED_ERROR ||
                            it == ConnectionState.DISCONNECTED_OK
                }.subscribe({
                    BleLogger.e(TAG, "CONNECTION STATE: $it")
                    if (it == ConnectionState.DISCONNECTED_OK ||
                        it == ConnectionState.DISCONNECTED_ERROR
                    ) {
                        BleLogger.i(TAG, "GET INFO END: $it, mac: $mac")
                        bleConnectionHolder.deviceDisconnected(mac)
                    }
                }, {
                    BleLogger.e(TAG, it)
                }, {
                    BleLogger.e(TAG, "GET INFO END")
                })

            val gatt = BleUtil.connectGatt(
                context,
                mac,
                GattCallback(
                    GetInfoProcess.createInstance(
                        disposeBag,
                        mac,
                        name,
                        callback
                    ), disconnectedSubject, disposeBag
                ), false
            )
            // Registration needs the gatt handle, so it has to follow connectGatt. The subject
            // handler calls deviceDisconnected for the same MAC when the connection ends.
            bleConnectionHolder.addConnection(
                mac,
                gatt,
                IBleConnectionHolder.ConnectionPurpose.GET_INFO
            )

        } else {
            // A repeat request for a MAC that is already connecting or connected is dropped, with
            // no retry.
            BleLogger.v(TAG, "Device is already connected, mac: $mac")
        }
    }
}
