/*
 * Decides what to do with each scanned BLE device. The device is looked up by MAC address. A
 * stored device then has its protocol version set to V1 in the store and its location attached.
 * After that it goes to a reload, paired or unpaired branch, chosen by its advertised counter and
 * its location. A device with no stored record goes to the unknown branch. Every branch acts
 * through the open-door manager, the get-info manager or events on the nearby-devices subject, and
 * the lookups run on the io scheduler.
 */
package cz.ixnenia.android.ble_reliable.old.impl

import android.annotation.SuppressLint

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.ble_reliable.old.IBleConnectionManager
import cz.ixnenia.android.ble_reliable.old.IGetInfoManager
import cz.ixnenia.android.ble_reliable.old.IOpenDoorManager
import cz.ixnenia.android.ble_reliable.old.dto.BleDevice
import cz.ixnenia.android.ble_reliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.ble_reliable.shared.IAccessLogManager
import cz.ixnenia.android.ble_reliable.shared.IBleConnectionHolder
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MAX_GET_INFO_CONNECTIONS
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacadeInternal
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import cz.ixnenia.android.ble_reliable.shared.wrapper.NearByDevicesWrapper

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.Subject

internal class BleConnectionManager (
    private val deviceFacade: IDeviceFacade,
    private val getInfoManager: IGetInfoManager,
    private val openDoorManager: IOpenDoorManager,
    private val bleSettings: IBleSettings,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleConnectionHolder: IBleConnectionHolder,
    private val accessLogManager: IAccessLogManager,
    private val deviceFacadeInternal: IDeviceFacadeInternal
) : IBleConnectionManager {

    private val TAG: String = this::class.java.simpleName

    /**
     * Runs the lookup chain and routes its result through three callbacks. A value means the
     * device is stored and goes to one of three branches. An error is only logged. Completion
     * without a value means the device is unknown.
     */
    @SuppressLint("MissingPermission")
    override fun deviceDiscovered(bleDevice: BleDevice) {

        val deviceAddress: String = bleDevice.device.address
        val bleAdvertisingData: BleDeviceAdvData = bleDevice.advData

        BleLogger.v(
            TAG,
            "deviceDiscovered: name: ${bleDevice.device.name}, mac: ${deviceAddress}, pairing: ${bleAdvertisingData.isInPairing}, counter: ${bleAdvertisingData.counter.toInt()}"
        )

        // An empty result here means no stored record, and every later step is skipped straight to
        // the completion callback.
        deviceFacade.getDevice(deviceAddress)

            //MAKE SURE PROTOCOL VERSION IS SET TO V1
        .flatMap {
                device ->
                if(device.protocolVersion!=ProtocolVersion.V1){
                    // andThen re-emits the same device object, so later steps still see the old
                    // protocolVersion value; only the store is rewritten.
                    deviceFacadeInternal.updateDeviceProtocolVersion(deviceAddress, ProtocolVersion.V1).andThen(Maybe.just(device)) //UPDATE
                }else{
                    Maybe.just(device) //RETURN EXISTING
                }
        }

        //GET LOCATION
        .flatMap {
            // If the location lookup is empty, it is replaced by a pair with a null location. So
            // every stored device reaches the success callback, and a null location means the app
            // has no location for it.
            device ->
            deviceFacade.getLocation( device.location )
                .map{ Pair<Device, Location?>(device, it)}
                .switchIfEmpty(Maybe.just(Pair<Device, Location?>(device, null)) )
        }
        .subscribeOn(Schedulers.io())
        .subscribe(
            {
                    devicePairPair ->

                val device = devicePairPair.first
                val location = devicePairPair.second

                val name = device.name
                BleLogger.v(TAG, "Device is already saved in DB, name: $name, mac: ${deviceAddress}")

                // The counter check comes before the location check. For example, a stored counter
                // of 5 and an advertised counter of 6 triggers a reload even for a paired device,
                // and the paired or unpaired handling is skipped for this scan.
                if(device.counter != bleAdvertisingData.counter){ //CONFIGURATION CHANGED
                    configurationChanged(name, deviceAddress, location, bleAdvertisingData, device, bleDevice) //RELOAD INFO
                }else if(location!=null){
                    deviceIsPaired(name, deviceAddress, device, bleAdvertisingData, location, nearByDevicesWrapper.getNearbyDevicesSubject())
                }else{
                    deviceIsNotPaired(name, deviceAddress, bleAdvertisingData, nearByDevicesWrapper.getNearbyDevicesSubject())
                }

            },
            {
                // An error anywhere in the chain (lookup, version update or location lookup) only
                // logs, and no branch runs for this scan.
                e -> BleLogger.e(this.javaClass.name, e)
            },

            {
               // Reached only when getDevice completed empty, because every later step in the
               // chain always emits a value.
               deviceIsUnknown(bleDevice, deviceAddress, bleAdvertisingData)
            }
        )
    }

    /**
     * A device touched while advertising touch mode is opened at once, without a location.
     * Otherwise get-info is started with the advertised pairing flag and true as the last
     * argument.
     */
    @SuppressLint("MissingPermission")
    private fun deviceIsUnknown(bleDevice: BleDevice, deviceAddress : String, bleAdvertisingData: BleDeviceAdvData){ //NEW DEVICE

        val newDevice = bleDevice.device
        BleLogger.v(TAG, "Found new device, name: ${newDevice.name}, mac: ${deviceAddress}")

        if(bleAdvertisingData.touchRequired && bleAdvertisingData.touchActive) {
            openDoorManager.openDoor( newDevice.address, newDevice.name, null)
        }else{
            getInfoManager.getInfo(deviceAddress, newDevice.name, bleAdvertisingData.isInPairing, true)
        }
    }

    /**
     * Emits READY_FOR_PAIRING only when pairing is enabled in settings, no connection to this
     * address is in progress, and the device advertises pairing mode. In every other case nothing
     * happens beyond the log line.
     */
    private fun deviceIsNotPaired(name: String, deviceAddress : String, bleAdvertisingData: BleDeviceAdvData, nearbyDevicesSubject : Subject<DeviceWithState>){
        BleLogger.v(TAG, "App does NOT know location for device, name: ${name}, mac: ${deviceAddress}")

        if(bleSettings.pairingAvailable() && !bleConnectionHolder.isConnectingOrConnected(deviceAddress) && bleAdvertisingData.isInPairing ){//DEVICE IS NOT PAIRED BUT IN PAIRING MODE
            BleLogger.v(TAG, "Device is in pairing, sending notification, name: ${name}, mac: ${deviceAddress}")
            nearbyDevicesSubject.onNext(DeviceWithState(deviceAddress, name, ProtocolVersion.V1, State.READY_FOR_PAIRING))
        }
    }

    /**
     * Checks run in a fixed order. A deactivated device is only logged. If shouldOpenDoors refuses
     * the device, REJECTED is emitted. Otherwise the scan is recorded in the access log before the
     * touch or tap decision, so it is recorded even when neither mode applies.
     */
    private fun deviceIsPaired(name: String, deviceAddress : String, device: Device, bleAdvertisingData: BleDeviceAdvData,
                               location: Location, nearbyDevicesSubject : Subject<DeviceWithState>){

        BleLogger.v(TAG, "App knows location for device, name: ${name}, mac: ${deviceAddress}")
        if(device.activated) {
            if(bleSettings.shouldOpenDoors(name)) {
                accessLogManager.deviceScanned(deviceAddress)
                // Touch takes priority over tap; both touch flags must be set.
                if (bleAdvertisingData.touchRequired && bleAdvertisingData.touchActive) { //OPEN THE DOOR
                    BleLogger.v(TAG, "Device is in touch mode, opening door: ${name}, mac: ${deviceAddress}")
                    openDoorManager.openDoor( device.address, device.name  , null, location)
                } else if (bleAdvertisingData.tapRequired && !bleConnectionHolder.isConnectingOrConnected(deviceAddress)) { //OPEN A DOOR ON TAP
                    BleLogger.v(TAG, "Device is in tap mode, sending notification to ui: ${name}, mac: ${deviceAddress}")
                    nearbyDevicesSubject.onNext(
                        DeviceWithState(
                            deviceAddress,
                            name,
                            ProtocolVersion.V1,
                            State.TAP_READY
                        )
                    )
                }
            }else{
                BleLogger.v(TAG, "Device is rejected by shouldOpenDoor method: ${name}, mac: ${deviceAddress}")
                nearbyDevicesSubject.onNext(DeviceWithState(deviceAddress, name, ProtocolVersion.V1, State.REJECTED))
            }
        }else{
            BleLogger.v(TAG, "Device is deactivated in app settings, name: ${name}, mac: ${deviceAddress}")
        }
    }



    /**
     * Handles a counter mismatch. A door is opened directly only when the device has a location
     * and is touch active, and the location is not passed to openDoor here. Every other case
     * reloads info, limited by the number of open get-info connections.
     */
    @SuppressLint("MissingPermission")
    private fun configurationChanged(name: String, deviceAddress : String, location: Location?, bleAdvertisingData: BleDeviceAdvData, device: Device, bleDevice: BleDevice){

        BleLogger.v(TAG, "Configuration of device changed, will have to reload device, name: ${name}, mac: ${deviceAddress}")

        if(location!=null && bleAdvertisingData.touchRequired && bleAdvertisingData.touchActive){
            BleLogger.v(TAG, "Device is touch active, so reloading device and opening at the same time, name: ${name}, mac: ${deviceAddress}")
            openDoorManager.openDoor( device.address, device.name, null )
        }else{
            BleLogger.v(TAG, "Getting info, name: ${name}, mac: ${deviceAddress}")
            // The comparison is <=, so with a maximum of 2 and 2 get-info connections open, a
            // third one is still started.
            if(bleConnectionHolder.numberOfConnectedDevices(IBleConnectionHolder.ConnectionPurpose.GET_INFO) <=MAX_GET_INFO_CONNECTIONS) {
                // The pairing argument is true only when the device has no location and is
                // advertising pairing mode.
                getInfoManager.getInfo(deviceAddress, device.name,(location==null && bleAdvertisingData.isInPairing), device.activated )
            }else{
                BleLogger.i(TAG, "Too many connected devices, name: ${bleDevice.device.name}, mac: ${deviceAddress}")
            }
        }
    }

}
