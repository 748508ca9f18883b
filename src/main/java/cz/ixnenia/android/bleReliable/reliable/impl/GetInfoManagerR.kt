/*
 * Opens a short-lived BLE connection to read a device's info, save it, and then drop the link.
 * getInfo pushes GATT connection states into one PublishSubject that two subscriptions watch. One
 * waits for whichever comes first: CONNECTED, a disconnect, or a STOP_CONNECTING value emitted
 * after 7 seconds. The other waits for CONNECTED and then cleans up on the following disconnect.
 * GetInfoProcess's callback saves the device through IDeviceFacade and, during pairing, announces
 * it as ready for pairing.
 */
package cz.ixnenia.android.bleReliable.reliable.impl

import android.content.Context
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.reliable.IGetInfoManagerR
import cz.ixnenia.android.bleReliable.reliable.process.ConnectionState
import cz.ixnenia.android.bleReliable.reliable.process.GattCallback
import cz.ixnenia.android.bleReliable.reliable.process.GetInfoProcess
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.util.BleUtil
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class GetInfoManagerR(
    private val context: Context,
    private val deviceFacade: IDeviceFacade,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleConnectionHolder: IBleConnectionHolder,
    private val rssiSubjectWrapper: RssiSubjectWrapper,
    private val bleSettings: IBleSettings,
    private val deviceDisposeBag: DeviceDisposeBag,
) : IGetInfoManagerR {

    private val TAG = javaClass.simpleName

    /**
     * Returns at once; all work runs asynchronously. activated goes straight to saveDevice, and
     * isInPairing only decides whether the nearby-devices subject gets an update.
     */
    override fun getInfo(mac: String, deviceName: String, isInPairing: Boolean, activated: Boolean) {
        // first check if device is not already connected
        if (bleConnectionHolder.isConnectingOrConnected(mac)) {
            // No second GATT connection is opened for a MAC the holder already tracks.
            BleLogger.v(TAG, "Device is already connected, mac: $mac")
            return
        }

        // A PublishSubject does not replay past values. Both subscriptions below are therefore
        // attached before connectGatt, so no early state is lost.
        val connectionStateSubject = PublishSubject.create<ConnectionState>()
        // skipWhile drops states until CONNECTED arrives. The predicate form of takeUntil emits
        // the first disconnect state and then completes, so this observer acts on at most one
        // disconnect per connection.
        val afterConnectionDisposable = connectionStateSubject
            .skipWhile { connectionState -> connectionState != ConnectionState.CONNECTED }
            .takeUntil { connectionState ->
                connectionState == ConnectionState.DISCONNECTED_ERROR
                        || connectionState == ConnectionState.DISCONNECTED_OK
                        || connectionState == ConnectionState.DISCONNECTED_BY_REMOTE
            }
            .subscribe({ state ->
                when (state) {
                    // Only the disconnect states reach this branch with work to do. The CONNECTED
                    // value that ended skipWhile falls through to the else branch.
                    ConnectionState.DISCONNECTED_ERROR,
                    ConnectionState.DISCONNECTED_OK,
                    ConnectionState.DISCONNECTED_BY_REMOTE -> {
                        val numberOfConnected = bleConnectionHolder.numberOfConnectedDevices()
                        BleLogger.i(
                            TAG,
                            "GET INFO END: $state, mac: $mac, number of connected devices: $numberOfConnected"
                        )
                        // The holder is told to disconnect, then the device is marked
                        // disconnected, so later getInfo calls for this MAC are no longer rejected
                        // by the check at the top.
                        bleConnectionHolder.disconnect(mac)
                        bleConnectionHolder.deviceDisconnected(mac)
                    }
                    else -> return@subscribe
                }
            }, { error -> BleLogger.e(TAG, error) })

        // Races the subject against a timer, and firstOrError keeps only the first value. If
        // CONNECTED arrives after 2 s, it wins and the later timer value is ignored. If nothing
        // arrives within 7 s, STOP_CONNECTING wins.
        connectionStateSubject.mergeWith(
            Observable.just(ConnectionState.STOP_CONNECTING)
                .delay(
                    7L,
                    TimeUnit.SECONDS
                )
        )
            .firstOrError()
            .subscribe({ state ->
                when (state) {
                    ConnectionState.DISCONNECTED_ERROR,
                    ConnectionState.DISCONNECTED_OK,
                    ConnectionState.DISCONNECTED_BY_REMOTE -> {
                        val numberOfConnected = bleConnectionHolder.numberOfConnectedDevices()
                        BleLogger.i(
                            TAG,
                            "GET INFO END: $state, mac: $mac, number of connected devices: $numberOfConnected"
                        )
                        // Here the link dropped before CONNECTED, so the after-connection observer
                        // is still skipping. It is disposed so it does not outlive this attempt.
                        afterConnectionDisposable.dispose()
                        bleConnectionHolder.disconnect(mac)
                    }
                    // Seven seconds passed with no connection state from the GATT callback.
                    ConnectionState.STOP_CONNECTING -> {
                        val numberOfConnected = bleConnectionHolder.numberOfConnectedDevices()
                        // all steps were not complete on time
                        BleLogger.e(
                            TAG,
                            "GET INFO CONNECTION TIMEOUT: $state, mac: $mac, number of connected devices: $numberOfConnected"
                        )
                        afterConnectionDisposable.dispose()
                        bleConnectionHolder.disconnect(mac)
                    }
                    // The after-connection observer stays subscribed and handles the later
                    // disconnect. This observer has already finished after its single value.
                    ConnectionState.CONNECTED -> {
                        val numberOfConnected = bleConnectionHolder.numberOfConnectedDevices()
                        BleLogger.e(
                            TAG,
                            "GET INFO CONNECTED: $state, number of connected devices: $numberOfConnected"
                        )
                        bleConnectionHolder.connectionEstablished(mac)
                    }
                    else -> return@subscribe
                }
            }, { error ->
                afterConnectionDisposable.dispose()
                // A stream error is treated like a timeout: both observers are released and the
                // connection is closed.
                bleConnectionHolder.disconnect(mac)
                BleLogger.e(TAG, error)
            })


        // GetInfoProcess is handed the shared dispose bag and the MAC. It calls apply once it has
        // read the location, counter, name and version.
        val process = GetInfoProcess.createInstance(
            deviceDisposeBag,
            mac,
            deviceName,
            object : GetInfoProcess.Callback {
                override fun apply(
                    location: String,
                    keyId: ByteArray,
                    counter: Short,
                    name: String,
                    version: String
                ) {
                    BleLogger.v(TAG, "Saving device in DB, name: $name, mac: $mac")
                    // The save runs on the io scheduler. The nearby-device update happens only
                    // after the save succeeds.
                    deviceFacade.saveDevice(activated, mac, name, version, counter, true, location)
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            if (isInPairing) {
                                nearByDevicesWrapper.getNearbyDevicesSubject().onNext(
                                    DeviceWithState(
                                        mac,
                                        name,
                                        ProtocolVersion.V2_RELIABLE,
                                        State.READY_FOR_PAIRING
                                    )
                                )
                            }
                        }, { error ->
                            BleLogger.e(TAG, error)
                        })
                }
            })

        // GattCallback receives the process, the state subject and the RSSI subject, so it is the
        // source of the states observed above. The autoConnect flag comes from settings.
        val gatt = BleUtil.connectGatt(
            context,
            mac,
            GattCallback(
                process,
                connectionStateSubject,
                rssiSubjectWrapper.getRssiSubject(),
                deviceDisposeBag
            ),
            bleSettings.autoConnect
        )
        // The GATT handle is registered under this MAC with GET_INFO purpose. The disconnect calls
        // above address the connection by the same MAC.
        bleConnectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.GET_INFO)

    }
}
