/*
 * Reacts to each scanned BLE advertisement by looking up the device in the local store and
 * deciding whether to read its info, open the door, or only publish a nearby-device entry.
 * Discovery runs a lookup on the IO scheduler. An unknown device, or one whose advertised counter
 * differs from the stored one, goes to saveDeviceAndCheckOptions; a known one goes to
 * loadLocationAndCheckOptions, which may call openDoor. Both connecting paths start a GATT
 * connection through BleUtil, register it in bleConnectionHolder by MAC, and arm a 5-second timer
 * that the connect callback cancels. The disconnect callbacks drop the holder entry, save the
 * access log and publish the MAC on the mediator's disconnected-devices stream.
 */
package cz.ixnenia.android.ble

import android.content.Context
import cz.ixnenia.android.ble.process.AbstractProcess
import cz.ixnenia.android.ble.process.ConnectCallback
import cz.ixnenia.android.ble.process.DisconnectCallback
import cz.ixnenia.android.ble.process.GattCallback
import cz.ixnenia.android.ble.process.GetInfoProcess
import cz.ixnenia.android.ble.process.OpenDoorProcess
import cz.ixnenia.android.ble.process.UpdateDeviceOpenDoorProcess
import cz.ixnenia.android.ble.repository.IDeviceFacade
import cz.ixnenia.android.ble.repository.device.dto.Device
import cz.ixnenia.android.ble.repository.device.dto.Location
import cz.ixnenia.android.ble.util.BleUtil
import cz.ixnenia.android.ble.util.OpenDoorFactory
import cz.ixnenia.android.ble.util.TimeoutCallback
import cz.ixnenia.android.ble.util.UpdateDeviceOpenDoorFactory
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime

class BleConnectionManager(private val context: Context, private val bleMediator: IBleMediator,
                           private val bleConnectionHolder: BleConnectionHolder,
                           private val accessLogManager: IAccessLogManager) : IBleConnectionManager {
    val TAG: String = javaClass.simpleName

    /**
     * MACs that recently hit an open-door timeout; openDoor skips them. Entries are added and
     * removed from callbacks running on other threads, hence the synchronized wrapper. Each entry
     * is removed 10 seconds after it is added.
     */
    private var timeOutedDevices: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /**
     * The lock covers only starting the lookup. The handlers below run later on an IO thread after
     * the lock is released, which is why the connect step in saveDeviceAndCheckOptions takes its
     * own synchronized(this) block.
     */
    @Synchronized
    override fun deviceDiscovered(bleDevice: BleDevice) {
        BleLogger.v(TAG, "deviceDiscovered " + bleDevice.device.address + ", " + bleDevice.device.name)
        BleLogger.v(TAG, bleDevice.toString())

        val deviceFacade: IDeviceFacade = bleMediator.getDeviceFacade()
        val mac = bleDevice.device!!.address
        // The lookup has three outcomes: a stored device, an error that is only logged, or
        // completion with no device, which the third handler treats as a first sighting.
        deviceFacade.getDevice(mac)
                .subscribeOn(Schedulers.io())
                .subscribe({ device ->
                    BleLogger.v(TAG, "Device is already saved in DB: " + device.address + ", " + device.name)
                    // The advertised counter signals a configuration change. For example, stored 3
                    // against advertised 4 re-reads the device and keeps its stored activated and
                    // show flags, while equal counters go straight to the location check.
                    if (device.counter != bleDevice.advData!!.counter) {
                        BleLogger.v(TAG, "Configuration of device changed, will have to reload device " + device.address + ", " + device.name)
                        saveDeviceAndCheckOptions(bleDevice, device.activated, device.show)
                    } else {
                        loadLocationAndCheckOptions(device, bleDevice)
                    }
                }, { e -> BleLogger.e(javaClass.name, e) },
                        {
                            BleLogger.v(TAG, "Found new device " + bleDevice.device.address)
                            BleLogger.v(TAG, "Its name is: " + bleDevice.device.name)
                            // A first sighting is saved as activated but hidden, so a touch-active
                            // new device qualifies for the combined read-and-open path.
                            saveDeviceAndCheckOptions(bleDevice, true, false)
                        }
                )
    }

    private fun saveDeviceAndCheckOptions(bleDevice: BleDevice, activated: Boolean, show: Boolean) {
        val mac = bleDevice.device!!.address
        val name = bleDevice.device.name
        val process: AbstractProcess
        // The combined path is taken only when the advertisement says touch is both active and
        // required and the device is activated. A deactivated device with a changed counter takes
        // the plain info read instead.
        if (bleDevice.advData!!.touchActive && bleDevice.advData.touchRequired && activated) {
            BleLogger.v(TAG, "New/changed device is in touch active mode. App will try to save it and open it in one connection: $mac, $name")
            val getInfoCallback = UpdateDeviceOpenDoorFactory
                    .createGetInfoCallback(activated, mac, bleMediator.getDeviceFacade(), bleMediator,
                            bleDevice.advData!!.isInPairing, bleDevice.rssiPercentage,
                            bleDevice.rssi, accessLogManager)
            val pubKeyCallback = UpdateDeviceOpenDoorFactory.createGetPubKeyCallback(bleMediator.getDeviceFacade())
            val pinCallbackWrapper = UpdateDeviceOpenDoorFactory.createPinCallbackWrapper(mac, context, bleMediator)
            val notificationCallback = UpdateDeviceOpenDoorFactory.createNotificationCallback(mac, bleMediator, accessLogManager)
            process = UpdateDeviceOpenDoorProcess(getInfoCallback, pubKeyCallback, pinCallbackWrapper, notificationCallback)

        } else {
            BleLogger.v(TAG, "New/changed device is NOT in touch active mode. Getting info: $mac, $name")
            // The plain info read only stores the device and may announce it for pairing; no door
            // is opened on this path.
            val callback = createGetInfoCallback(show, activated, mac, bleDevice.advData!!.isInPairing, bleDevice.rssiPercentage, bleDevice.rssi)
            process = GetInfoProcess(callback)

        }

        // Forces a disconnect unless the connection is established within 5 seconds
        val disposable: Disposable = Completable.timer(5, TimeUnit.SECONDS).subscribe(
                {
                    BleLogger.e(TAG, "FORCE DISCONNECTING DEVICE $mac")
                    bleConnectionHolder.disconnect(mac)
                    bleConnectionHolder.remove(mac)
                }, { e -> BleLogger.e(TAG, e) })

        // Runs when the connection ends. Success is not checked here, so the access log is saved
        // and the MAC published even after a failed read.
        val callback = object : DisconnectCallback {
            override fun callback(success: Boolean, communicationError: Boolean) {
                bleMediator.processCommunicationError(communicationError)

                accessLogManager.saveAccessLog(mac, DateTime.now())
                bleConnectionHolder.remove(mac)
                bleMediator.getDisconnectedDevices().onNext(mac)
            }
        }

        // Fires once the connection is established and cancels the force-disconnect timer. If it
        // never fires, the timer disconnects and drops the holder entry.
        val connectCallback = object : ConnectCallback {
            override fun callback() {
                disposable.dispose()
            }
        }

        val gattCallback = GattCallback(process, callback, connectCallback)

        // Check and register under one lock, so a second discovery of the same MAC sees the entry
        // added by the first. openDoor synchronizes on the same instance.
        synchronized(this) {
            if (!bleConnectionHolder.isConnected(mac)) {
                BleLogger.v(TAG, "Connecting to device: " + mac)
                val gatt = BleUtil.connectGatt(context, mac, gattCallback)
                bleConnectionHolder.addConnection(mac, gatt)

            } else {
                // No connection is made here, so the timer is cancelled to stop it from
                // disconnecting the connection that already exists.
                disposable.dispose()
                BleLogger.v(TAG, "Mac address is already connected: " + mac)
            }
        }
    }

    /**
     * Builds the callback that GetInfoProcess calls with the data read from the device. It turns
     * that data, plus the flags passed in, into a Device record and saves it.
     */
    private fun createGetInfoCallback(show: Boolean, activated: Boolean, mac: String,
                                      pairingActive: Boolean, rssiPercentage: Float, rssi: Int): GetInfoProcess.Callback {
        return object : GetInfoProcess.Callback {
            override fun apply(location: String, keyId: ByteArray, counter: Short, name: String, version: String) {
                val device = Device()

                device.version = version
                device.location = location
                device.counter = counter
                device.name = name
                device.activated = activated
                device.address = mac
                device.show = show

                BleLogger.v(TAG, "Saving device in DB: " + mac + ", " + name)
                bleMediator.getDeviceFacade().saveDevice(device)
                // pairingActive comes from the advertisement at discovery time. When it is set,
                // listeners get a ready-for-pairing entry, always marked tap mode here whatever
                // the touch flags are.
                if (pairingActive) {
                    bleMediator.getNearByDevices().onNext(DeviceWithState().apply {
                        this.mac = mac
                        this.deviceName = name
                        this.readyForPairing = true
                        this.deviceConfiguration = DeviceConfiguration.TAP_MODE
                        this.rssiPercentage = rssiPercentage
                        this.rssi = rssi
                    })
                }
            }
        }
    }

    /**
     * Reached only for stored devices whose counter is unchanged. A known location leads to the
     * open or notify step; an empty result leads to the pairing offer.
     */
    private fun loadLocationAndCheckOptions(deviceDto: Device, bleDevice: BleDevice) {
        val mac = bleDevice.device!!.address
        val name = deviceDto.name

        bleMediator.getDeviceFacade().getLocation(deviceDto.location)
                .subscribeOn(Schedulers.io())
                .subscribe({ location ->
                    BleLogger.v(TAG, "App knows location for device $mac, $name")
                    BleLogger.v(TAG, deviceDto.toString())

                    // Any device with a known location is made visible and re-saved, except names
                    // containing that driver string, which stay hidden.
                    if (!deviceDto.show && !name.contains("Helios IP USB Driver")) {
                        deviceDto.show = true
                        bleMediator.getDeviceFacade().saveDevice(deviceDto)
                    }

                    // Decision order: deactivated devices are only logged.
                    // Touch-required-and-active devices open if the mediator allows the name,
                    // otherwise they get a REJECTED entry. All others get a tap-mode entry when
                    // tap is required and allowed. A touch device refused by shouldOpenDoors never
                    // reaches the tap check.
                    if (deviceDto.activated) {
                        if (bleDevice.advData!!.touchRequired && bleDevice.advData.touchActive) {
                            if (bleMediator.shouldOpenDoors(name)) {
                                openDoor(mac, location, name, bleDevice.rssiPercentage, bleDevice.rssi)

                            } else {
                                bleMediator.getNearByDevices().onNext(DeviceWithState().apply {
                                    deviceName = name
                                    deviceConfiguration = DeviceConfiguration.TOUCH_MODE
                                    state = State.REJECTED
                                    this@apply.mac = mac
                                    rssiPercentage = bleDevice.rssiPercentage
                                })
                            }
                        } else if (bleDevice.advData!!.tapRequired && bleMediator.shouldOpenDoors(name)) {
                            BleLogger.v(TAG, "Device is in tap mode, sending notification: $mac, $name")
                            bleMediator.getNearByDevices().onNext(DeviceWithState().apply {
                                deviceName = name
                                deviceConfiguration = DeviceConfiguration.TAP_MODE
                                this@apply.mac = mac
                                rssiPercentage = bleDevice.rssiPercentage
                                rssi = bleDevice.rssi
                            })
                        }
                    } else {
                        BleLogger.v(TAG, "Device is deactivated in app settings $mac, $name")
                    }
                },
                        { e -> BleLogger.e(javaClass.name, e) },
                        {
                            // Without a stored location the device cannot be opened. It is offered
                            // for pairing only when the mediator allows pairing and the
                            // advertisement reports pairing mode.
                            BleLogger.v(TAG, "App does NOT know location for device: $mac, $name")
                            if (bleMediator.pairingAvailable() && bleDevice.advData!!.isInPairing) {
                                BleLogger.v(TAG, "Device is in pairing, sending notification: " + mac + ", " + name)
                                bleMediator.getNearByDevices().onNext(DeviceWithState().apply {
                                    deviceName = name
                                    readyForPairing = true
                                    this@apply.mac = mac
                                    rssiPercentage = bleDevice.rssiPercentage
                                    rssi = bleDevice.rssi
                                    deviceConfiguration = if (bleDevice.advData.touchRequired) DeviceConfiguration.TOUCH_MODE else DeviceConfiguration.TAP_MODE
                                })
                            }
                        })

    }

    /**
     * Uses the same monitor as deviceDiscovered and the connect block in
     * saveDeviceAndCheckOptions, so the connected and timed-out checks and the addConnection at
     * the end do not interleave with them.
     */
    @Synchronized
    private fun openDoor(mac: String, location: Location, deviceName: String, rssiPercentage: Float, rssi: Int) {
        if (bleConnectionHolder.isConnected(mac)) {
            BleLogger.v(TAG, "Mac address is already connected: " + mac)

        } else if (timeOutedDevices.contains(mac)) {
            // A MAC that timed out in the last 10 seconds is skipped, so repeated advertisements
            // do not retry the open at once.
            BleLogger.d(TAG, "Mac address is blocked for 10 seconds: " + mac)

        } else {
            BleLogger.v(TAG, "Device is touch active, opening doors: $mac, $deviceName")

            val deviceWithState = DeviceWithState()
            deviceWithState.deviceName = deviceName
            deviceWithState.deviceConfiguration = DeviceConfiguration.TOUCH_MODE
            deviceWithState.state = State.OPENING
            deviceWithState.rssi = rssi
            deviceWithState.rssiPercentage = rssiPercentage
            deviceWithState.mac = mac
            // The access log is started before connecting. Each disconnect path later saves it by
            // MAC.
            accessLogManager.initAccessLog(mac, deviceName, DateTime.now(), DeviceConfiguration.TOUCH_MODE)
            accessLogManager.addAccessLogEvent(mac, DateTime.now(), State.OPENING)

            // Blocks the device for 10 seconds after a timeout
            val timeoutCallback = object : TimeoutCallback {
                override fun callback() {
                    // Adds the MAC now and schedules its removal. delaySubscription defers the
                    // remove by 10 seconds on RxJava's computation scheduler, and errors are
                    // ignored.
                    this@BleConnectionManager.timeOutedDevices.add(mac)
                    Single.fromCallable { this@BleConnectionManager.timeOutedDevices.remove(mac) }
                            .delaySubscription(10, TimeUnit.SECONDS)
                            .subscribe({}, {})
                }
            }

            // Key id, public key and auth id come from the stored location. The deviceWithState
            // instance is shared with the notification callback, which publishes its state
            // changes.
            val process = OpenDoorProcess(location.keyId, location.pubKey, location.authId,
                    OpenDoorFactory.createUpdatePubKeyCallback(location.location, bleMediator.getDeviceFacade()),
                    OpenDoorFactory.createObtainPinCallbackWrapper(deviceName, mac, context, bleMediator),
                    OpenDoorFactory.createNotificationCallback(deviceWithState, bleMediator.getNearByDevices(), accessLogManager, timeoutCallback))

            // Forces a disconnect unless the connection is established within 5 seconds
            val disposable = Completable.timer(5, TimeUnit.SECONDS).subscribe(
                    {
                        BleLogger.e(TAG, "FORCE DISCONNECTING DEVICE $mac")
                        bleConnectionHolder.disconnect(mac)
                        bleConnectionHolder.remove(mac)
                    }, { e -> BleLogger.e(TAG, e) })

            val gattCallback =
                    GattCallback(process,
                            object : DisconnectCallback {
                                override fun callback(success: Boolean, communicationError: Boolean) {
                                    BleLogger.d(TAG, "Disconnect callback, success: $success, communicationError: $communicationError")
                                    bleConnectionHolder.remove(mac)

                                    if (!success) {
                                        // A clone is marked ERROR so the shared deviceWithState
                                        // instance keeps its own state.
                                        val copy = deviceWithState.clone().apply {
                                            state = State.ERROR
                                        }
                                        bleMediator.getNearByDevices().onNext(copy)
                                        accessLogManager.addAccessLogEvent(mac, DateTime.now(), State.ERROR)
                                    }
                                    accessLogManager.saveAccessLog(mac, DateTime.now())
                                    bleMediator.getDisconnectedDevices().onNext(mac)
                                    bleMediator.processCommunicationError(communicationError)
                                }
                            },
                            object : ConnectCallback {
                                override fun callback() {
                                    disposable.dispose()
                                }
                            })

            // Listeners see the OPENING entry before the connection attempt starts.
            bleMediator.getNearByDevices().onNext(deviceWithState)
            val gatt = BleUtil.connectGatt(context, mac, gattCallback)

            // The gatt stays registered under this MAC until a disconnect callback or the timer
            // removes it.
            bleConnectionHolder.addConnection(mac, gatt)
        }
    }
}
