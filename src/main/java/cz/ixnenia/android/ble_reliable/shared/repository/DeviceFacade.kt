/*
 * Gives public callers one entry point for device and location data. It sends each device call to
 * the device repository and each location call to the location repository, returning their Rx
 * types unchanged. It adds no caching or state of its own.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.IDeviceRepository
import cz.ixnenia.android.ble_reliable.shared.repository.device.ILocationRepository
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

internal class DeviceFacade(
    private val deviceRepository: IDeviceRepository,
    private val locationRepository: ILocationRepository
) : IDeviceFacade {
    /**
     * Maybe lets the repository complete without a value, so callers must handle an empty result
     * as well as success and error.
     */
    override fun getLocationForDevice(address: String): Maybe<Location> {
        return locationRepository.getLocationForDevice(address)
    }

    override fun deleteDevice(address: String): Completable {
        return deviceRepository.deleteDevice(address)
    }

    /**
     * Reads the repository property allDevicesWitLocation, spelled as it stands.
     */
    override fun getAllDevicesWithLocation(): Observable<List<Device>> {
        return deviceRepository.allDevicesWitLocation
    }

    /**
     * The location is identified by a String here, the same kind of key that getLocation takes.
     */
    override fun deleteLocation(location: String): Completable {
        return locationRepository.delete(location)
    }

    override fun getLocation(location: String): Maybe<Location> {
        return locationRepository.getLocation(location)
    }

    override fun getDevice(address: String): Maybe<Device> {
        return deviceRepository.getDevice(address)
    }

    /**
     * Unlike getDevice, which yields at most one value, this returns an Observable that can emit
     * more than once.
     */
    override fun getDeviceObservable(address: String): Observable<Device> {
        return deviceRepository.getDeviceObservable(address)
    }

    override fun getAllDevices(): Observable<List<Device>> {
        return deviceRepository.allDevices
    }

    override fun getAllLocations(): Observable<List<Location>> {
        return locationRepository.getAllLocations()
    }

    override fun saveLocation(location: Location): Completable {
        return locationRepository.saveLocation(location)
    }

    override fun saveDevice(device: Device): Completable {
        return deviceRepository.saveDevice(device)
    }

    /**
     * The settings may be null and are passed on unchanged; this class does not check them.
     */
    override fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable {
        return deviceRepository.updateAlgorithmVersion(mac, algorithmSettings)
    }
}
