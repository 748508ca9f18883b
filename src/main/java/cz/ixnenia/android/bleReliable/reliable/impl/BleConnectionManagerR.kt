/*
 * Handles each BLE advertisement from a reliable-protocol device. It looks the device up in the
 * local store and then re-reads its info, opens the door, or publishes a nearby-device state. The
 * constructor starts a background subscription that keeps CRC8 hashes of all stored location ids,
 * and deviceDiscovered reads them for devices not yet in the store. Before branching,
 * deviceDiscovered publishes the advertised touch and tap flags and widens the stored RSSI range.
 * Lookups run on the io scheduler, and the hash set is written and read on different threads, so
 * every access synchronizes on the set itself.
 */
package cz.ixnenia.android.bleReliable.reliable.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.reliable.IBleConnectionManagerR
import cz.ixnenia.android.bleReliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.bleReliable.reliable.IGetInfoManagerR
import cz.ixnenia.android.bleReliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceR
import cz.ixnenia.android.bleReliable.shared.IAccessLogManager
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.constant.Constants.MAX_GET_INFO_CONNECTIONS
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.dto.MacDeviceConfiguration
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.util.CrcUtil
import cz.ixnenia.android.bleReliable.shared.wrapper.MacDeviceConfigurationWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Collaborators are injected and only delegated to; the only mutable state owned here is
 * locationCrc8Set.
 */
class BleConnectionManagerR(
        private val deviceFacade: IDeviceFacade,
        private val deviceFacadeInternal: IDeviceFacadeInternal,
        private val getInfoManagerR: IGetInfoManagerR,
        private val openDoorManagerR: IOpenDoorManagerR,
        private val bleSettings: IBleSettings,
        private val nearByDevicesWrapper: NearByDevicesWrapper,
        private val bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR,
        private val bleConnectionHolder: IBleConnectionHolder,
        private val accessLogManager: IAccessLogManager,
        private val bleAlgorithmManager: IBleAlgorithmManager,
        private val macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper
) : IBleConnectionManagerR {

    private val TAG = this.javaClass.simpleName
    /**
     * CRC8 of every stored location id, replaced wholesale on each location update; location ids
     * sharing a CRC8 collapse into one entry.
     */
    private val locationCrc8Set: MutableSet<Byte> = LinkedHashSet()

    /**
     * Each emission of getAllLocations is turned into a list with one CRC8 per location id; an
     * error is only logged, and after it the set keeps whatever it last held.
     */
    init {
        BleLogger.i(TAG, "BleConnectionManagerR.init")
        //keep CRC8 hashes of all known location ids up to date
        deviceFacade.getAllLocations()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .flatMapSingle { locations ->
                    Observable.just(locations).flatMapIterable { it }
                            .map { it.locationId }.map(CrcUtil::getCrc8).toList()
                }.subscribe({ crc8List ->
                    synchronized(locationCrc8Set) {
                        BleLogger.v(TAG, "Devices updated, size: " + crc8List.size)
                        // Clearing and refilling inside one lock means a reader never sees a
                        // half-replaced set; an empty location list leaves the set empty.
                        locationCrc8Set.clear()
                        locationCrc8Set.addAll(crc8List)
                    }
                    BleLogger.v(TAG, "Known location hashes: $crc8List")
                }, { throwable -> BleLogger.e(TAG, throwable) })
    }

    /**
     * Called once per advertisement. Everything after the null-address check is asynchronous, so
     * this returns before any store lookup or decision is made.
     */
    override fun deviceDiscovered(rssi: Int, bleDevice: BleDeviceR) {
        val bluetoothDevice = bleDevice.device
        val macAddress = bluetoothDevice.address
        // Without an address nothing is published and no store lookup happens.
        if (macAddress == null) {
            BleLogger.e(TAG, "Address is null!!!")
            return
        }

        val bluetoothDeviceName = bluetoothDevice.name ?: "Unknown"
        val bleDeviceAdvDataR = bleDevice.advDataR
        // Touch and tap requirements are pushed for every advertisement, known or unknown, before
        // the store lookup.
        macDeviceConfigurationWrapper.getMacDeviceConfigurationSubject()
                .onNext(MacDeviceConfiguration(macAddress, bleDeviceAdvDataR.touchRequired, bleDeviceAdvDataR.tapRequired))
        val touchCounter = bleDeviceAdvDataR.touchCounter
        val tapRequired = bleDeviceAdvDataR.tapRequired
        val touchRequired = bleDeviceAdvDataR.touchRequired
        val pairing = bleDeviceAdvDataR.isInPairing
        val counter = bleDeviceAdvDataR.counter
        BleLogger.v(TAG, "deviceDiscovered: name: $bluetoothDeviceName, mac: $macAddress, pairing: $pairing, touchCounter: $touchCounter, counter: $counter, tapActive: $tapRequired, touchActive: $touchRequired, rssi: $rssi")
        val nearbyDevicesSubject = nearByDevicesWrapper.getNearbyDevicesSubject()
        // getDevice completing empty routes to the third subscribe callback (new device); a
        // missing location does not, because switchIfEmpty turns it into a pair with a null
        // location. Errors are only logged.
        deviceFacade.getDevice(macAddress)
                .flatMap { device ->
                    deviceFacade.getLocation(device.location)
                            .map { Pair(device, it) }
                            .switchIfEmpty(Maybe.just(Pair(device, null)))
                            .flatMap {
                                // Stored bounds only widen, e.g. maxRssi -70 and rssi -60 stores
                                // -60; toSingle { it } re-emits the same pair after the update
                                // completes, so later checks see the previously loaded device.
                                if (rssi > it.first.maxRssi) {
                                    deviceFacadeInternal.updateMaxRssi(macAddress, rssi).toSingle { it }.toMaybe()
                                } else {
                                    Maybe.just(it)
                                }
                            }
                            .flatMap {
                                if (rssi < it.first.minRssi) {
                                    deviceFacadeInternal.updateMinRssi(macAddress, rssi).toSingle { it }.toMaybe()
                                } else {
                                    Maybe.just(it)
                                }
                            }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ (device, location) ->
                    val deviceName = device.name
                    BleLogger.v(TAG, "Device is already saved in DB, name: $deviceName, mac: $macAddress")
                    // A counter differing from the stored one means the device configuration
                    // changed, and this takes precedence over opening the door even when the
                    // location is known.
                    if (device.counter != counter) {
                        BleLogger.v(TAG, "Configuration of device changed, will have to reload device, name: $deviceName, mac: $macAddress")
                        //device and its configuration was changed -> need to read GetInfo
                        if (bleConnectionHolder.numberOfConnectedDevices(IBleConnectionHolder.ConnectionPurpose.GET_INFO) <= MAX_GET_INFO_CONNECTIONS) {
                            // Pairing is offered to getInfo only when no location is stored and
                            // the advertisement says the device is in pairing.
                            val pairingAvailable = location == null && pairing
                            getInfoManagerR.getInfo(macAddress, device.name, pairingAvailable, device.activated)
                        } else {
                            BleLogger.i(TAG, "Too many connected devices, name: $bluetoothDeviceName, mac: $macAddress")
                        }
                    } else if (location != null) {
                        BleLogger.v(TAG, "App knows location for device, name: $deviceName, mac: $macAddress")
                        //the device itself and it's location is known. Can open the door:
                        if (device.activated) {
                            // Door opening is gated by the device name; a name that fails this
                            // check publishes REJECTED instead.
                            if (bleSettings.shouldOpenDoors(deviceName)) {
                                // The scan is logged before the timeout and movement checks, so it
                                // is recorded even when the door is not opened.
                                accessLogManager.deviceScanned(macAddress)
                                // The holder is queried with the advertised touchCounter, so the
                                // answer can change as the counter changes between advertisements.
                                if (bleTimeoutedDeviceHolderR.isTimeouted(macAddress, touchCounter)) {
                                    BleLogger.v(TAG, "Device is timeouted, $deviceName, mac: $macAddress")
                                    //this device is timeouted -> send notification to tap
                                    //check if device is not in the process of being connected
                                    if (!bleConnectionHolder.isConnectingOrConnected(macAddress) && (tapRequired || touchRequired)) {
                                        // Nothing is published while a connection to this address
                                        // is in progress; when both tap and touch are required,
                                        // TAP_READY wins.
                                        val deviceState = if (tapRequired) State.TAP_READY else State.TOUCH_READY
                                        val deviceWithState = DeviceWithState(macAddress, deviceName, ProtocolVersion.V2_RELIABLE, deviceState)
                                        nearbyDevicesSubject.onNext(deviceWithState)
                                    }
                                } else if (!bleAlgorithmManager.isMoving()) {
                                    // A stationary user is notified only for tap-required devices;
                                    // touch-only devices get no notification and no door opening
                                    // here.
                                    BleLogger.v(TAG, "User is not moving, $deviceName, mac: $macAddress")
                                    if (tapRequired) {
                                        //device requires tap but user is not moving -> send notification
                                        if (!bleConnectionHolder.isConnectingOrConnected(macAddress)) {
                                            val deviceWithState = DeviceWithState(macAddress, deviceName, ProtocolVersion.V2_RELIABLE, State.TAP_READY)
                                            nearbyDevicesSubject.onNext(deviceWithState)
                                        }
                                    }
                                } else {
                                    // Reached only when the device is not timeouted and the user
                                    // is moving; the timeout entry is cleared before openDoor is
                                    // called with the stored address and the advertised
                                    // touchCounter.
                                    bleTimeoutedDeviceHolderR.remove(macAddress)
                                    openDoorManagerR.openDoor(
                                            device.address, device.name, location,
                                            false, null, touchCounter,
                                            device.touchDisabled
                                    )
                                }
                            } else {
                                //send notification - door should not be opened for this device
                                val deviceWithState = DeviceWithState(macAddress, deviceName, ProtocolVersion.V2_RELIABLE, State.REJECTED)
                                // REJECTED is published even while a connection to this address is
                                // in progress.
                                nearbyDevicesSubject.onNext(deviceWithState)
                            }
                        } else {
                            // Deactivated devices get no notification and no door opening.
                            BleLogger.v(TAG, "Device is deactivated in app settings, name: $deviceName, mac: $macAddress")
                        }
                    } else {
                        // The device is stored but has no location; anything is published only
                        // when pairing is enabled in settings and no connection to this address is
                        // in progress.
                        BleLogger.v(TAG, "App does NOT know location for device, name: $deviceName, mac: $macAddress")
                        //location is unknown, check if pairing is available and device is in pairing mode
                        if (bleSettings.pairingAvailable() && !bleConnectionHolder.isConnectingOrConnected(macAddress)) {
                            if (pairing) {
                                // READY_FOR_PAIRING and NOT_IN_PAIRING are chosen purely by the
                                // advertised pairing flag.
                                BleLogger.v(TAG, "Device is in pairing, sending notification, name: $deviceName, mac: $macAddress")
                                //send notification - ready to pair with device with this MAC address
                                val deviceWithState = DeviceWithState(macAddress, deviceName, ProtocolVersion.V2_RELIABLE, State.READY_FOR_PAIRING)
                                nearbyDevicesSubject.onNext(deviceWithState)
                            } else {
                                //device is not in pairing mode
                                val deviceWithState = DeviceWithState(macAddress, deviceName, ProtocolVersion.V2_RELIABLE, State.NOT_IN_PAIRING)
                                nearbyDevicesSubject.onNext(deviceWithState)
                            }
                        }
                    }
                }, { BleLogger.e(this.javaClass.name, it) },
                        {
                            //device is not in DB at all
                            BleLogger.v(TAG, "Found new device, name: $bluetoothDeviceName, mac: $macAddress")

                            // The current count of GET_INFO connections is passed in so the
                            // advertised data decides whether another connection is acceptable; if
                            // not, nothing happens for this new device.
                            if (bleDevice.matchesMaxConnectionConstraint(bleConnectionHolder.numberOfConnectedDevices(IBleConnectionHolder.ConnectionPurpose.GET_INFO))) {
                                // The set is locked only while shouldShowInDevices reads it,
                                // keeping it consistent with a concurrent refill from the init
                                // subscription.
                                if (synchronized(locationCrc8Set) { bleDevice.shouldShowInDevices(locationCrc8Set) }) {
                                    //open the door without known location
                                    openDoorManagerR.openDoor(macAddress, bluetoothDeviceName, null, false, null, touchCounter, false)
                                } else {
                                    //show "not in pairing" in devices fragment:
                                    val deviceWithState = DeviceWithState(macAddress, bluetoothDeviceName, ProtocolVersion.V2_RELIABLE, State.NOT_IN_PAIRING)
                                    // The new device is listed as NOT_IN_PAIRING, using the
                                    // Bluetooth name or "Unknown" because there is no stored name.
                                    nearbyDevicesSubject.onNext(deviceWithState)
                                }
                            }
                        })
    }
}
