/*
 * Handles each scanned BLE device by looking its MAC up in the device store. A stored device is
 * combined with the result of its location lookup. When it has no location, it may be announced on
 * the nearby-devices subject as ready for pairing. A MAC with no stored device ends the lookup
 * empty and goes to the info manager for a first GATT read, while lookup errors are only logged.
 */
package cz.ixnenia.android.bleReliable.old.impl

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.old.IBleConnectionManager
import cz.ixnenia.android.bleReliable.old.IGetInfoManager
import cz.ixnenia.android.bleReliable.old.dto.BleDevice
import cz.ixnenia.android.bleReliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers

class BleConnectionManager(
    private val deviceFacade: IDeviceFacade,
    private val getInfoManager: IGetInfoManager,
    private val bleSettings: IBleSettings,
    private val nearByDevicesWrapper: NearByDevicesWrapper,
    private val bleConnectionHolder: IBleConnectionHolder
) : IBleConnectionManager {

    private val TAG = javaClass.simpleName

    override fun deviceDiscovered(bleDevice: BleDevice) {
        val advData = bleDevice.advData
        val mac = bleDevice.device.address
        BleLogger.v(TAG, "deviceDiscovered: " +
                "name: ${bleDevice.device.name}, " +
                "mac: $mac, " +
                "pairing: ${advData.isInPairing}, " +
                "counter: ${advData.counter.toInt()}")

        // The switchIfEmpty keeps a stored device that has no location on the success path, with a
        // null location. Without it the chain would complete empty, and onComplete would treat a
        // saved device as a new one.
        deviceFacade.getDevice(mac)
            .flatMap { device ->
                deviceFacade.getLocation(device.location)
                    .map { Pair(device, it) }
                    .switchIfEmpty(Maybe.just(Pair(device, null)))
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ (device, location) ->
                val name = device.name
                BleLogger.v(TAG, "Device is already saved in DB, name: $name, mac: $mac")

                // A stored device that already has a location needs no further action here; only
                // the null case goes on to the pairing check.
                if (location == null) {
                    deviceIsNotPaired(name, mac, advData)
                }

            }, {
                BleLogger.e(javaClass.name, it)

            }, {
                // Reached only when getDevice finds nothing for this MAC, because a found device
                // always emits a pair.
                deviceIsUnknown(bleDevice, mac, advData)
            })
    }

    private fun deviceIsUnknown(bleDevice: BleDevice, mac: String, advData: BleDeviceAdvData) {
        val device = bleDevice.device
        BleLogger.v(TAG, "Found new device, name: ${device.name}, mac: $mac")
        // The device name can be null, so an empty string is passed instead. The activated flag is
        // always true on this path, and the pairing flag comes from the advertisement.
        getInfoManager.getInfo(mac, device.name.orEmpty(), advData.isInPairing, true)
    }

    private fun deviceIsNotPaired(
        name: String,
        mac: String,
        advData: BleDeviceAdvData
    ) {
        BleLogger.v(TAG, "App does NOT know location for device, name: $name, mac: $mac")
        // All four checks must pass: pairing is enabled in settings, no connection is pending or
        // open for this MAC, the advertisement's pairing flag is set, and the name contains the
        // expected substring. If any check fails, nothing is emitted.
        if (bleSettings.pairingAvailable() &&
            !bleConnectionHolder.isConnectingOrConnected(mac) &&
            advData.isInPairing &&
            name.contains("Helios IP USB Driver")
        ) {
            BleLogger.v(TAG, "Device is in pairing, sending notification, name: $name, mac: $mac")
            val device = DeviceWithState(mac, name, ProtocolVersion.V1, State.READY_FOR_PAIRING)
            nearByDevicesWrapper.getNearbyDevicesSubject().onNext(device)
        }
    }
}
