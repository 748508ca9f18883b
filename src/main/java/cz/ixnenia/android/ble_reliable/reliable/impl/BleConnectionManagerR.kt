/*
 * Reacts to each advertisement from a reliable-protocol BLE lock by matching it against the stored
 * device and location, keeping stored metadata current, and choosing one outcome: reload
 * configuration, open the door, publish a nearby-device state, or handle an unknown device.
 * Construction starts a background subscription that keeps a set of CRC8 hashes of all stored
 * locations. That set is the only state shared between the init stream and deviceDiscovered, and
 * it is read only in the new-device branch. deviceDiscovered first publishes the advertised
 * touch/tap flags, then runs a database chain on the io scheduler whose success, error or empty
 * result selects the branch.
 */
package cz.ixnenia.android.ble_reliable.reliable.impl

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.reliable.IBleConnectionManagerR
import cz.ixnenia.android.ble_reliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.ble_reliable.reliable.IGetInfoManagerR
import cz.ixnenia.android.ble_reliable.reliable.IOpenDoorManagerR
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceR
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MAX_GET_INFO_CONNECTIONS
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.dto.MacDeviceConfiguration
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.util.CrcUtil
import cz.ixnenia.android.ble_reliable.shared.wrapper.MacDeviceConfigurationWrapper
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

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
    private val macDeviceConfigurationWrapper: MacDeviceConfigurationWrapper,
) : IBleConnectionManagerR {

    private val TAG = javaClass.simpleName

    /**
     * One CRC8 byte per stored location, replaced as a whole on every locations emission; because
     * it is a set, two locations with the same hash collapse into one entry, so it can hold fewer
     * items than the logged list size.
     */
    private val locationCrc8Set = mutableSetOf<Byte>()

    init {
        BleLogger.i(TAG, "BleConnectionManagerR.init")
        // The subscription starts at construction and is not stored, so it runs for as long as the
        // locations stream keeps emitting.
        deviceFacade.allLocations
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapSingle {
                // Flattens one emitted list, hashes each location value and regathers the bytes,
                // so an emission of N locations becomes one list of N bytes in the same order.
                Observable.just(it)
                    .flatMapIterable { id -> id }
                    .map { l -> l.location }
                    .map { crc8 ->
                        CrcUtil.getCrc8(crc8)
                    }
                    .toList()
            }
            .subscribe({
                // Clear and refill happen under the set's own lock, so any reader that also locks
                // on the set sees either the old contents or the new contents, never a partly
                // refilled set.
                synchronized(locationCrc8Set) {
                    BleLogger.v(TAG, "Devices updated, size: ${it.size}")
                    locationCrc8Set.clear()
                    locationCrc8Set.addAll(it)

                }
                BleLogger.v(TAG, "Known location hashes: $it")
            }, {
                // An error ends the locations stream, and after that the set keeps its last
                // contents.
                BleLogger.e(TAG, it)
            })
    }

    /**
     * Called once per scan result; its work after the configuration publish is asynchronous, so
     * the method returns before any branch below runs.
     */
    override fun deviceDiscovered(rssi: Int, bleDevice: BleDeviceR) {
        val device = bleDevice.device
        val address = device.address
        if (address == null) {
            BleLogger.e(TAG, "Address is null!!!")
            return
        }
        val name = device.name ?: "Unknown"
        val advDataR = bleDevice.advDataR

        // Sent for every advertisement with an address, before the database lookup, so unknown and
        // known devices alike report their touch/tap requirements.
        macDeviceConfigurationWrapper.macDeviceConfigurationSubject.onNext(
            MacDeviceConfiguration(
                address,
                advDataR.touchRequired,
                advDataR.tapRequired
            )
        )

        val touchCounter = advDataR.touchCounter
        val tapRequired = advDataR.tapRequired
        val touchRequired = advDataR.touchRequired
        val inPairing = advDataR.isInPairing
        val counter = advDataR.counter

        BleLogger.v(
            TAG, "deviceDiscovered: " +
                    "name: ${name}, " +
                    "mac: $address, " +
                    "pairing: $inPairing, " +
                    "touchCounter: $touchCounter, " +
                    "counter: $counter, " +
                    "tapActive: $tapRequired, " +
                    "touchActive: $touchRequired, " +
                    "rssi: $rssi"
        )
        val nearByDevicesSubject = nearByDevicesWrapper.nearbyDevicesSubject

        // An empty result here means the device is not stored and leads to the completion handler
        // at the end; a stored device goes through the version and RSSI updates before the branch
        // logic.
        deviceFacade.getDevice(address)
            .flatMap {
                // Persists V2_RELIABLE for devices stored with another protocol; the object passed
                // on is the one already loaded, so it still carries the old version value.
                if (it.protocolVersion != ProtocolVersion.V2_RELIABLE) {
                    deviceFacadeInternal.updateDeviceProtocolVersion(
                        address,
                        ProtocolVersion.V2_RELIABLE
                    ).andThen(
                        Maybe.just(it)
                    )
                } else {
                    Maybe.just(it)
                }
            }
            .flatMap { device ->
                deviceFacade.getLocation(device.location)
                    .map { device to it }
                    .switchIfEmpty(Maybe.just(device to null))
                    .flatMap { pair ->
                        if (rssi > pair.first.maxRssi) {
                            // Widens the stored RSSI range upward, e.g. stored max -60 and rssi
                            // -55 writes -55; the pair keeps the values loaded earlier, not the
                            // updated ones.
                            deviceFacadeInternal.updateMaxRssi(address, rssi).toSingle { pair }.toMaybe()
                        } else {
                            Maybe.just(pair)
                        }
                    }
                    .flatMap { pair ->
                        if (rssi < pair.first.minRssi) {
                            // Widens the range downward, e.g. stored min -90 and rssi -95 writes
                            // -95; when the stored max is above the stored min, one reading can
                            // trigger at most one of the two updates.
                            deviceFacadeInternal.updateMinRssi(address, rssi).toSingle { pair }.toMaybe()
                        } else {
                            Maybe.just(pair)
                        }
                    }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                val dbDevice = it.first
                val dbLocation = it.second
                val dbName = dbDevice.name


                BleLogger.v(TAG, "Device is already saved in DB, name: ${dbName}, mac: $address")

                // The counter check comes first, so a configuration change takes precedence over a
                // known location, and a door is opened only when the stored and advertised
                // counters match.
                when {
                    dbDevice.counter != counter -> {
                        BleLogger.v(
                            TAG,
                            "Configuration of device changed, will have to reload device, name: ${dbName}, mac: $address"
                        )
                        // The comparison is inclusive: with exactly MAX_GET_INFO_CONNECTIONS
                        // GET_INFO connections open, another getInfo still starts.
                        if (bleConnectionHolder.numberOfConnectedDevices(IBleConnectionHolder.ConnectionPurpose.GET_INFO) <= MAX_GET_INFO_CONNECTIONS) {
                            // Pairing is requested only when no location is stored and the
                            // advertisement says the device is in pairing.
                            val pairing = dbLocation == null && inPairing
                            getInfoManagerR.getInfo(
                                address, dbDevice.name, pairing,
                                dbDevice.activated
                            )
                        } else {
                            BleLogger.i(TAG, "Too many connected devices, name: ${name}, mac: $address")
                        }
                    }
                    dbLocation != null -> {
                        BleLogger.v(TAG, "App knows location for device, name: ${dbName}, mac: $address")
                        if (dbDevice.activated) {
                            if (bleSettings.shouldOpenDoors(dbName)) {
                                accessLogManager.deviceScanned(address)
                                // A timeouted device never opens here; if it is idle and requires
                                // tap or touch, it is announced as TAP_READY when tap is required,
                                // otherwise TOUCH_READY.
                                if (bleTimeoutedDeviceHolderR.isTimeouted(address, touchCounter)) {
                                    BleLogger.v(TAG, "Device is timeouted, ${dbName}, mac: $address")

                                    if (!bleConnectionHolder.isConnectingOrConnected(address)) {
                                        if (tapRequired || touchRequired) {
                                            val state = when {
                                                tapRequired -> {
                                                    State.TAP_READY
                                                }
                                                else -> {
                                                    State.TOUCH_READY
                                                }
                                            }
                                            nearByDevicesSubject.onNext(
                                                DeviceWithState(
                                                    address,
                                                    dbName,
                                                    ProtocolVersion.V2_RELIABLE,
                                                    state
                                                )
                                            )
                                        }
                                    }
                                } else if (!bleAlgorithmManager.isMoving) {
                                    // While the user is still, only tap-required devices are
                                    // announced; a touch-only or no-interaction device publishes
                                    // nothing in this case.
                                    BleLogger.v(TAG, "User is not moving, ${dbName}, mac: $address")


                                    if (tapRequired) {
                                        if (!bleConnectionHolder.isConnectingOrConnected(address)) {
                                            nearByDevicesSubject.onNext(
                                                DeviceWithState(
                                                    address,
                                                    dbName,
                                                    ProtocolVersion.V2_RELIABLE,
                                                    State.TAP_READY
                                                )
                                            )
                                        }
                                    }



                                } else {
                                    // Reached only when the device is not timeouted for this
                                    // touchCounter and the user is moving; any entry for the
                                    // address is cleared before opening with the stored location
                                    // and touch setting.
                                    bleTimeoutedDeviceHolderR.remove(address)
                                    openDoorManagerR.openDoor(
                                        dbDevice.address,
                                        dbDevice.name,
                                        dbLocation,
                                        false,
                                        null,
                                        touchCounter,
                                        dbDevice.touchDisabled
                                    )
                                }
                            } else {
                                // Settings refuse doors for this name, so the device is announced
                                // as REJECTED and no access log entry is written.
                                nearByDevicesSubject.onNext(
                                    DeviceWithState(
                                        address,
                                        dbName,
                                        ProtocolVersion.V2_RELIABLE,
                                        State.REJECTED
                                    )
                                )
                            }
                        } else {
                            BleLogger.v(TAG, "Device is deactivated in app settings, name: ${dbName}, mac: $address")
                        }
                    }
                    else -> {
                        // Known device with no location: nothing is published unless pairing is
                        // allowed in settings and no connection to it is in progress.
                        BleLogger.v(TAG, "App does NOT know location for device, name: ${dbName}, mac: $address")

                        if (bleSettings.pairingAvailable()) {
                            if (!bleConnectionHolder.isConnectingOrConnected(address)) {

                                // The advertised pairing flag alone picks between
                                // READY_FOR_PAIRING and NOT_IN_PAIRING.
                                if (inPairing) {

                                    BleLogger.v(
                                        TAG,
                                        "Device is in pairing, sending notification, name: ${dbName}, mac: $address"
                                    )
                                    nearByDevicesSubject.onNext(
                                        DeviceWithState(
                                            address,
                                            dbName,
                                            ProtocolVersion.V2_RELIABLE,
                                            State.READY_FOR_PAIRING
                                        )
                                    )
                                } else {
                                    nearByDevicesSubject.onNext(
                                        DeviceWithState(
                                            address,
                                            dbName,
                                            ProtocolVersion.V2_RELIABLE,
                                            State.NOT_IN_PAIRING
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

            }, {
                BleLogger.e(javaClass.name, it)
            }, {
                // Device is not stored in the DB yet
                BleLogger.v(TAG, "Found new device, name: ${name}, mac: $address")
                // The GET_INFO connection count is read at completion time and handed to the
                // device's own limit check; when that check fails, nothing is published or opened.
                val connectedCount =
                    bleConnectionHolder.numberOfConnectedDevices(IBleConnectionHolder.ConnectionPurpose.GET_INFO)

                if (!bleDevice.matchesMaxConnectionConstraint(connectedCount)) {
                    return@subscribe
                }

                // The location hash set is passed as the set's current object, so this check sees
                // whatever the init stream last wrote; a match starts openDoor with no location
                // and touch not disabled, while no match announces NOT_IN_PAIRING.
                if (bleDevice.shouldShowInDevices(locationCrc8Set)) {
                    openDoorManagerR.openDoor(
                        address,
                        name,
                        null,
                        false,
                        null,
                        touchCounter,
                        false
                    )
                } else {
                    nearByDevicesSubject.onNext(
                        DeviceWithState(
                            address,
                            name,
                            ProtocolVersion.V2_RELIABLE,
                            State.NOT_IN_PAIRING
                        )
                    )
                }
            })
    }


}
