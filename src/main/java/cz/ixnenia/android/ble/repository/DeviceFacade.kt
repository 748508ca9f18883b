/*
 * Gives callers one entry point for device and location storage, routing device calls to
 * IDeviceRepository and location calls to ILocationRepository. Reads come back untouched from the
 * repositories as Maybe or Observable. Writes, deletes and the key update return nothing, so this
 * layer offers no completion or error signal for them.
 */
package cz.ixnenia.android.ble.repository

import cz.ixnenia.android.ble.repository.device.IDeviceRepository
import cz.ixnenia.android.ble.repository.device.ILocationRepository
import cz.ixnenia.android.ble.repository.device.dto.Device
import cz.ixnenia.android.ble.repository.device.dto.Location

import io.reactivex.Maybe
import io.reactivex.Observable

class DeviceFacade(
    private val deviceRepository: IDeviceRepository,
    private val locationRepository: ILocationRepository
) : IDeviceFacade {
    override fun getLocationForDevice(address: String): Maybe<Location> {
        return locationRepository.getLocationForDevice(address)
    }

    /**
     * The key id and public key arrays are handed on as the same array objects. Whether they are
     * copied is left to the location repository.
     */
    override fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray) {
        locationRepository.updateLocationKey(location, keyId, pubKey)
    }

    override fun deleteDevice(address: String) {
        deviceRepository.deleteDevice(address)
    }

    /**
     * This is kept separate from getAllDevices, and the repository decides which devices each one
     * returns.
     */
    override fun getAllDevicesWitLocation(): Observable<List<Device>> {
        return deviceRepository.getAllDevicesWitLocation()
    }

    override fun deleteLocation(location: String) {
        locationRepository.delete(location)
    }

    override fun getLocation(location: String): Maybe<Location> {
        return locationRepository.getLocation(location)
    }

    override fun getDevice(address: String): Maybe<Device> {
        return deviceRepository.getDevice(address)
    }

    override fun getAllDevices(): Observable<List<Device>> {
        return deviceRepository.getAllDevices()
    }

    override fun getAllLocations(): Observable<List<Location>> {
        return locationRepository.getAllLocations()
    }

    override fun saveLocation(location: Location) {
        locationRepository.saveLocation(location)
    }

    override fun saveDevice(device: Device) {
        deviceRepository.saveDevice(device)
    }
}
