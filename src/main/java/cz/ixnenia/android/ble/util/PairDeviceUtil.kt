/*
 * Runs BLE pairing for one nearby device and reports each step by pushing a clone of its
 * DeviceWithState, with a new state, to a PublishSubject. pairDevice first publishes PAIRING, then
 * uses a PublishSubject of DisconnectCallback as a retry loop: each emitted callback opens a new
 * GATT connection running a new PairDeviceProcess. When that connection ends without success, the
 * callback emits a fresh callback, which starts another attempt; on success it completes the
 * subject. The process reports back through two callbacks: one maps failure messages to pairing
 * states, the other saves the Device and Location through the facade and publishes
 * PAIRING_SUCCESSFUL. A stop Completable can end the loop early, which disconnects and publishes
 * PAIRING_ERROR.
 */
package cz.ixnenia.android.ble.util

import android.content.Context
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.DeviceWithState
import cz.ixnenia.android.ble.IBleMediator
import cz.ixnenia.android.ble.State
import cz.ixnenia.android.ble.process.DisconnectCallback
import cz.ixnenia.android.ble.process.GattCallback
import cz.ixnenia.android.ble.process.PairDeviceProcess
import cz.ixnenia.android.ble.process.PairDeviceProcess.Message.*
import cz.ixnenia.android.ble.repository.IDeviceFacade
import cz.ixnenia.android.ble.repository.device.dto.Device
import cz.ixnenia.android.ble.repository.device.dto.Location
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject

object PairDeviceUtil {

    private val TAG: String = this.javaClass.simpleName

    fun createNotificationCallback(deviceWithState: DeviceWithState, nearByDevices: PublishSubject<DeviceWithState>): PairDeviceProcess.NotificationCallback {
        return object : PairDeviceProcess.NotificationCallback {
            override fun callback(message: PairDeviceProcess.Message) {
                // The state is set on the clone() result, not on deviceWithState, which every
                // other callback here also clones from.
                val d = deviceWithState.clone()
                // The when is used as an expression, so it has to cover every Message value; a new
                // message needs a mapping here.
                d.state = when (message) {
                    INVALID_KEYID -> State.PAIRING_INVALID_KEYID
                    INVALID_PIN -> State.PAIRING_INVALID_PIN
                    EXPIRED_PIN -> State.PAIRING_EXPIRED_PIN
                    MAC_BLOCKED -> State.PAIRING_MAC_BLOCKED
                    ERROR -> State.PAIRING_ERROR
                }
                nearByDevices.onNext(d)
            }
        }
    }

    fun createPairDeviceCallback(deviceWithState: DeviceWithState, deviceFacade: IDeviceFacade, nearByDevices: PublishSubject<DeviceWithState>): PairDeviceProcess.PairDeviceCallback {
        return object : PairDeviceProcess.PairDeviceCallback {
            /**
             * Builds a Device and a Location that share the same location string, saves both, then
             * publishes PAIRING_SUCCESSFUL with readyForPairing cleared.
             */
            override fun registerDevice(location: String, deviceKeyId: ByteArray, locationKeyId: ByteArray,
                                        pubKey: ByteArray, authId: ByteArray, counter: Short, name: String, version: String) {
                val dto = Device()
                dto.activated = true
                dto.address = deviceWithState.mac
                dto.name = name
                dto.version = version
                dto.counter = counter
                dto.location = location
                // the Helios IP USB driver is not shown
                dto.show = !name.contains("Helios IP USB Driver")

                val loc = Location()
                loc.authId = authId
                loc.keyId = locationKeyId
                loc.pubKey = pubKey;
                loc.location = location
                deviceFacade.saveDevice(dto)
                deviceFacade.saveLocation(loc)
                val d = deviceWithState.clone()
                d.readyForPairing = false
                d.state = State.PAIRING_SUCCESSFUL
                nearByDevices.onNext(d)
            }
        }
    }

    /**
     * Publishes PAIRING with readyForPairing cleared before any connection exists, so the device
     * is marked busy while the first attempt starts.
     */
    fun pairDevice(context: Context, pin: String, deviceWithState: DeviceWithState, bleMediator: IBleMediator, stopPairingCompletable: Completable) {
        val d = deviceWithState.clone()

        d.state = State.PAIRING
        d.readyForPairing = false
        bleMediator.nearByDevices.onNext(d)

        // Each DisconnectCallback emitted here starts one connection attempt; completing the
        // subject ends the loop.
        val pairingCallback = PublishSubject.create<DisconnectCallback>()
        val mac = deviceWithState.mac
        val name = deviceWithState.deviceName

        pairingCallback
                .takeUntil(stopPairingCompletable.doOnComplete {
                    bleMediator.bleConnectionHolder.disconnect(mac)
                    bleMediator.bleConnectionHolder.remove(mac)
                    val devNewState = deviceWithState.clone()
                    devNewState.state = State.PAIRING_ERROR
                    bleMediator.nearByDevices.onNext(devNewState)
                }.toObservable())
                .subscribe({
                    BleLogger.i(TAG, "Pairing $name.")
                    val gattCallback = BleUtil.connectGatt(context, mac, GattCallback(createPairDeviceProcess(pin, deviceWithState, bleMediator), it))
                    bleMediator.bleConnectionHolder.addConnection(mac, gattCallback)
                }, {
                    BleLogger.e(TAG, it)
                }, {
                    // Reached when the loop completes, for example after a successful attempt, and
                    // reports the mac as disconnected.
                    bleMediator.disconnectedDevices.onNext(mac)
                })

        // Must come after subscribe: a PublishSubject does not replay, so an earlier onNext would
        // be lost and no attempt would start.
        pairingCallback.onNext(disconnectCallback(pairingCallback, name, mac, bleMediator))
    }

    /**
     * Every attempt removes its connection entry. A failure emits a new callback, so the retries
     * have no count limit. For example, two failures followed by a success make three connections
     * and then one completion.
     */
    fun disconnectCallback(reconnect: PublishSubject<DisconnectCallback>, name: String,
                           mac: String, bleMediator: IBleMediator): DisconnectCallback {
        return object : DisconnectCallback {
            override fun callback(success: Boolean, communicationError: Boolean) {
                bleMediator.processCommunicationError(communicationError)
                bleMediator.bleConnectionHolder.remove(mac)
                if (!success) {
                    BleLogger.w(TAG, "Unsuccessful pairing $name.")
                    reconnect.onNext(disconnectCallback(reconnect, name, mac, bleMediator))
                } else {
                    reconnect.onComplete()
                }
            }
        }
    }

    /**
     * Called once per attempt, so each retry starts from a new PairDeviceProcess with the same
     * pin.
     */
    private fun createPairDeviceProcess(pin: String, deviceWithState: DeviceWithState, bleMediator: IBleMediator): PairDeviceProcess {
        return PairDeviceProcess(pin, createPairDeviceCallback(deviceWithState, bleMediator.deviceFacade, bleMediator.nearByDevices)
                , createNotificationCallback(deviceWithState, bleMediator.nearByDevices))
    }
}
