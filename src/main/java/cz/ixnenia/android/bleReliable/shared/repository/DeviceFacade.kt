/*
 * Adapts a device repository, a location repository and a site repository to IDeviceFacade,
 * turning database DTOs into the Device, Location and OfflineAccess types on reads and domain
 * values into database input DTOs on writes. Each list stream is re-emitted per database emission
 * after its elements are mapped and gathered back with toList. Updates, deletes and renames pass
 * straight through as the repository's Completable. All device saves meet in one private
 * saveDevice that takes a BtDeviceDbInDto; the overload taking only a location name looks up the
 * location id first.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.repository.BtDeviceRepository
import com.nn.datastore.database.location.repository.LocationDbState
import com.nn.datastore.database.location.repository.LocationRepository
import com.nn.datastore.database.site.repository.SiteRepository
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.facade.preferences.toDatabaseAlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.OfflineAccess
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class DeviceFacade(
    private val deviceRepository: BtDeviceRepository,
    private val locationRepository: LocationRepository,
    private val siteRepository: SiteRepository
) : IDeviceFacade {

    /**
     * The result is Maybe, so a device without a location completes empty, and fromDto runs only
     * when a value is present.
     */
    override fun getLocationForDevice(address: String): Maybe<Location> {
        return locationRepository.getLocationForDevice(address)
            .map(Location::fromDto)
    }

    override fun deleteDevice(address: String): Completable {
        return deviceRepository.deleteDevice(address)
    }

    override fun getAllDevicesWithLocation(): Observable<List<Device>> {
        // Every emitted DTO list becomes a fresh Device list; an empty list still yields an empty
        // list, because toList emits when the source completes.
        return deviceRepository.getAllDevicesWithLocation()
            .flatMapSingle { deviceDtoList ->
                Observable.fromIterable(deviceDtoList).map(Device::fromDto).toList()
            }
    }

    override fun deleteLocation(location: String): Completable {
        return locationRepository.delete(location)
    }

    override fun getLocation(location: String): Maybe<Location> {
        return locationRepository.getLocation(location).map(Location::fromDto)
    }

    override fun getDevice(address: String): Maybe<Device> {
        return deviceRepository.getDevice(address).map(Device::fromDto)
    }

    override fun getDeviceObservable(address: String): Observable<Device> {
        // A null DTO makes the !! throw, so the stream ends with an error instead of emitting.
        return deviceRepository.getDeviceObservable(address).map { Device.fromDto(it!!) }
    }

    override fun getAllDevices(): Observable<List<Device>> {
        // Same per-emission list conversion as getAllDevicesWithLocation, but over the plain
        // device query.
        return deviceRepository.getAllDevices().flatMapSingle { deviceDtoList ->
            Observable.fromIterable(deviceDtoList).map(Device::fromDto).toList()
        }
    }

    override fun getAllLocations(): Observable<List<Location>> {
        return locationRepository.getAllLocations().flatMapSingle { locationDtoList ->
            Observable.fromIterable(locationDtoList).map(Location::fromDto).toList()
        }
    }

    override fun getAllOfflineLocations(): Observable<List<OfflineAccess>> {
        // Offline entries come from the location repository and are mapped to OfflineAccess, not
        // Location.
        return locationRepository.getAllOfflineLocations().flatMapSingle { offlineAccessDtoList ->
            Observable.fromIterable(offlineAccessDtoList).map(OfflineAccess::fromDto).toList()
        }
    }

    override fun saveLocation(location: Location): Single<Long> {
        // The Single yields the Long returned by the location repository's saveLocation.
        return locationRepository.saveLocation(location.toDbInDto())
    }

    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Use the other save methods"
    )
    override fun saveDevice(device: Device): Completable {
        // Takes the location id from the device itself and drops the Long the save yields, via
        // ignoreElement.
        return saveDevice(device.toDbInDto(device.locationDbId)).ignoreElement()
    }

    override fun saveDevice(
        locationId: Long?,
        location: String,
        activated: Boolean,
        macAddress: String,
        name: String,
        version: String,
        counter: Short,
        show: Boolean
    ): Single<Long> {
        // The DTO constructor takes activated and show after counter, so the arguments are passed
        // in a different order from this method's parameters.
        return saveDevice(
            BtDeviceDbInDto(
                locationId,
                location,
                macAddress,
                name,
                version,
                counter,
                activated,
                show
            )
        )
    }

    override fun saveDevice(
        activated: Boolean,
        macAddress: String,
        name: String,
        version: String,
        counter: Short,
        show: Boolean,
        location: String
    ): Single<Long> {
        // Resolves the location name to an id before saving, so the device save runs only after
        // the lookup emits.
        return locationRepository.getLocationIdByLocation(location).flatMap {
            // Only LocationDbState.Present gives an id; any other state stores the device with the
            // location name and a null locationId.
            val locationId = when (it) {
                is LocationDbState.Present -> it.locationId
                else -> null
            }
            // Returned from flatMap, so the caller gets the Long from the inner save rather than
            // the lookup result.
            saveDevice(
                locationId,
                location,
                activated,
                macAddress,
                name,
                version,
                counter,
                show
            )
        }
    }

    override fun changeDeviceName(deviceId: Long, deviceName: String): Completable {
        return deviceRepository.changeDeviceName(deviceId, deviceName)
    }

    override fun changeRssiThreshold(deviceId: Long, newThreshold: Int): Completable {
        return deviceRepository.changeRssiThreshold(deviceId, newThreshold)
    }

    override fun setDynamicRssiThreshold(deviceId: Long, dynamicRssiThresholdOn: Boolean): Completable {
        return deviceRepository.setDynamicRssiThreshold(deviceId, dynamicRssiThresholdOn)
    }

    override fun setDeviceActivated(deviceId: Long, isActivated: Boolean): Completable {
        return deviceRepository.setDeviceActivated(deviceId, isActivated)
    }

    override fun setProximityDisabled(deviceId: Long, isProximityDisabled: Boolean): Completable {
        return deviceRepository.setProximityDisabled(deviceId, isProximityDisabled)
    }

    // private - should not be visible anywhere outside
    private fun saveDevice(
        device: BtDeviceDbInDto
    ): Single<Long> {
        // Every public saveDevice overload ends here, so this is the single call into the
        // repository's saveDevice.
        return deviceRepository.saveDevice(device)
    }

    override fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable {
        // A null settings object stays null; otherwise it is turned into the database form first.
        return deviceRepository.updateAlgorithmVersion(mac, algorithmSettings?.toDatabaseAlgorithmSettings())
    }

    override fun renameLocation(locationId: String, newName: String): Completable {
        return locationRepository.renameLocation(locationId, newName)
    }

    override fun renameSite(siteDbId: Long, newName: String): Completable {
        // The only call in this class that uses the site repository.
        return siteRepository.renameSite(siteDbId, newName)
    }

    override fun setTouchDisabled(deviceId: Long, touchDisabled: Boolean): Completable {
        return deviceRepository.setTouchDisabled(deviceId, touchDisabled)
    }

}
