/*
 * Builds the callbacks that UpdateDeviceOpenDoorProcess calls while talking to a BLE device, and
 * wires them to the device repository, the app mediator and the access log. The info callback
 * saves the reported device. When the app wants doors opened for that name and the location is
 * stored, it hands the location's keys back to the process; otherwise it answers null. The
 * notification callback turns each device message into a state that goes both to the access log
 * and to nearByDevices. The pin wrapper asks the app for a pin and waits for the answer matching
 * the mac, and the pub key callback stores a new key for a location.
 */
package cz.ixnenia.android.ble.util

import android.content.Context
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.DeviceConfiguration
import cz.ixnenia.android.ble.DeviceWithState
import cz.ixnenia.android.ble.IAccessLogManager
import cz.ixnenia.android.ble.IBleMediator
import cz.ixnenia.android.ble.State
import cz.ixnenia.android.ble.constant.Constants.PIN_TIMEOUT
import cz.ixnenia.android.ble.process.UpdateDeviceOpenDoorProcess
import cz.ixnenia.android.ble.repository.IDeviceFacade
import cz.ixnenia.android.ble.repository.device.dto.Device
import cz.ixnenia.android.ble.repository.device.dto.Location
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

object UpdateDeviceOpenDoorFactory {

    /**
     * For an object, javaClass.simpleName gives the object's own class name, which every callback
     * below uses as its log tag.
     */
    val TAG: String = javaClass.simpleName

    /**
     * activated, pairingActive and the two signal values are captured when the callback is
     * created, not read from the device reply, so they reflect the scan that started the process.
     */
    fun createGetInfoCallback(activated: Boolean,
                                      mac: String,
                                      deviceFacade: IDeviceFacade,
                                      appInterface: IBleMediator,
                                      pairingActive: Boolean,
                                      rssiPercentage: Float,
                                      rssi: Int,
                                      accessLogManager: IAccessLogManager
    ): UpdateDeviceOpenDoorProcess.GetInfoCallback {
        return object : UpdateDeviceOpenDoorProcess.GetInfoCallback {
            override fun callback(location: String,
                                  keyId: ByteArray,
                                  counter: Short,
                                  name: String,
                                  version: String,
                                  obtainLocationCallback: UpdateDeviceOpenDoorProcess.ObtainLocationCallback) {
                BleLogger.v(TAG, "Saving device $mac, $name")
                // The saved record combines the fields the device reported with the captured
                // activated flag and mac; only the show flag depends on which branch runs below.
                val device = Device()
                device.version = version
                device.location = location
                device.counter = counter
                device.name = name
                device.activated = activated
                device.address = mac
                if (appInterface.shouldOpenDoors(name)) {
                    // Three handlers answer obtainLocationCallback: one for a stored location, one
                    // for an error and one for completion without a value. No scheduler is set, so
                    // they run on whatever thread getLocation emits on.
                    deviceFacade.getLocation(location)
                            .subscribe(
                                    object : Consumer<Location> {
                                        override fun accept(location: Location) {
                                            BleLogger.v(TAG, "App knows devices location, opening doors: $mac, $name")
                                            // The access log record for this mac is opened in
                                            // TOUCH_MODE before the process receives the keys.
                                            accessLogManager.initAccessLog(mac, name, DateTime.now(), DeviceConfiguration.TOUCH_MODE)
                                            // The repository Location is copied field by field
                                            // into the process's own Location type; here the
                                            // lambda parameter location shadows the outer location
                                            // string.
                                            obtainLocationCallback.callback(UpdateDeviceOpenDoorProcess.Location().apply {
                                                this.location = location.location
                                                this.keyId = location.keyId
                                                this.pubKey = location.pubKey
                                                this.authId = location.authId
                                            })

                                            // USB driver devices are never shown
                                            if (!device.name.contains("Helios IP USB Driver")) {
                                                device.show = true
                                            }
                                            // The save happens only after the process has been
                                            // given the keys.
                                            deviceFacade.saveDevice(device)
                                        }
                                    },
                                    Consumer<Throwable> {
                                        // On an error the process gets null, and the device is not
                                        // saved in this branch.
                                        BleLogger.e(TAG, it)
                                        obtainLocationCallback.callback(null)
                                    },
                                    Action {
                                        // Completing without a value means no location is stored.
                                        // The device is saved hidden, and during pairing it is
                                        // also published as ready for pairing, with the captured
                                        // signal strength.
                                        obtainLocationCallback.callback(null)
                                        device.show = false
                                        deviceFacade.saveDevice(device)
                                        if (pairingActive) {
                                            appInterface.nearByDevices
                                                    .onNext(DeviceWithState().apply {
                                                        this.mac = mac
                                                        this.deviceName = name
                                                        this.readyForPairing = true
                                                        this.deviceConfiguration = DeviceConfiguration.TOUCH_MODE
                                                        this.rssiPercentage = rssiPercentage
                                                        this.rssi = rssi
                                                    })
                                        }
                                        BleLogger.v(TAG, "App does not know location, will not open door: $mac, $name")
                                    }
                            )
                } else {
                    // When the app does not want doors opened for this name, the device is saved
                    // hidden and the process gets null right away.
                    device.show = false
                    deviceFacade.saveDevice(device)
                    obtainLocationCallback.callback(null)
                }
            }
        }
    }

    /**
     * mac is fixed when the callback is created, while the name comes with each notification.
     */
    fun createNotificationCallback(mac: String,
                                           appInterface: IBleMediator,
                                           accessLogManager: IAccessLogManager): UpdateDeviceOpenDoorProcess.NotificationCallback {
        return object : UpdateDeviceOpenDoorProcess.NotificationCallback {
            override fun callback(name: String, message: UpdateDeviceOpenDoorProcess.Message) {
                // The state is built from the message's toString text, and the same state object
                // is written to the log and published.
                val state = State.createDeviceMessage(message.toString())
                val deviceWithState = DeviceWithState()
                deviceWithState.deviceName = name
                deviceWithState.state = state
                deviceWithState.deviceConfiguration = DeviceConfiguration.TOUCH_MODE
                deviceWithState.mac = mac
                accessLogManager.addAccessLogEvent(mac, DateTime.now(), state)
                appInterface.nearByDevices.onNext(deviceWithState)
            }
        }
    }

    /**
     * Only one waiting subscription exists per call of the returned callback; each call sends a
     * fresh pin request.
     */
    fun createPinCallbackWrapper(mac: String,
                                 context: Context,
                                 appInterface: IBleMediator): UpdateDeviceOpenDoorProcess.ObtainPinCallbackWrapper {
        return object : UpdateDeviceOpenDoorProcess.ObtainPinCallbackWrapper {
            override fun callback(name: String, obtainPinCallback: UpdateDeviceOpenDoorProcess.ObtainPinCallback) {
                BleLogger.v(TAG, "Requesting pin for device $mac, $name")
                appInterface.sendPinRequest(name, mac, context)
                // Only the first answer whose first element equals this mac is taken. A null pin
                // cancels the process. The subscription is disposed after PIN_TIMEOUT seconds, and
                // if no answer has arrived by then, neither providePin nor cancel is ever called.
                val disposable = appInterface.pinPublishSubject
                        .filter({ it.first == mac })
                        .take(1)
                        .subscribe({
                            val pin = it.second
                            if (pin != null) {
                                obtainPinCallback.providePin(pin)
                            } else {
                                obtainPinCallback.cancel()
                            }
                        },
                                { BleLogger.e(TAG, it) })
                // Stop waiting for the pin after 60 seconds
                Single.fromCallable { disposable.dispose() }
                        .subscribeOn(Schedulers.io())
                        .delaySubscription(PIN_TIMEOUT, TimeUnit.SECONDS)
                        .subscribe({}, { BleLogger.e(TAG, it) })
            }
        }
    }

    /**
     * The returned callback only passes the new key on to the repository for storage.
     */
    fun createGetPubKeyCallback(deviceFacade: IDeviceFacade): UpdateDeviceOpenDoorProcess.UpdatePubKeyCallback {
        return object : UpdateDeviceOpenDoorProcess.UpdatePubKeyCallback {
            override fun callback(location: String, keyId: ByteArray, pubKey: ByteArray) {
                BleLogger.v(TAG, "Updating pub key for location $location")
                // The returned value, if any, is not observed here, so a failed update is not
                // reported back to the process.
                deviceFacade.updateLocationKey(location, keyId, pubKey)
            }
        }
    }


}
