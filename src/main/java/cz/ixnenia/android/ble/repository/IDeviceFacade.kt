/*
 * Contract for device and location storage, keyed by a device address string and a location
 * string. Single-item reads return Maybe and list reads return Observable, while saves, deletes
 * and key updates return nothing.
 */
package cz.ixnenia.android.ble.repository

import cz.ixnenia.android.ble.repository.device.dto.Device
import cz.ixnenia.android.ble.repository.device.dto.Location

import io.reactivex.Maybe
import io.reactivex.Observable

interface IDeviceFacade {
    fun saveDevice(device: Device)
    fun getLocationForDevice(address: String): Maybe<Location>
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray)
    fun deleteDevice(address: String)
    fun getAllDevicesWitLocation(): Observable<List<Device>>
    fun deleteLocation(location: String)
    fun getLocation(location: String): Maybe<Location>
    fun getDevice(address: String): Maybe<Device>
    fun getAllDevices(): Observable<List<Device>>
    fun getAllLocations(): Observable<List<Location>>
    fun saveLocation(location: Location)
}
