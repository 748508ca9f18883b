/*
 * Declares the public API for devices, locations and sites. Lookups that may find nothing return
 * Maybe, lists and single-device streams return Observable, saves that create rows return the new
 * id as a Single, and updates return Completable. Devices are looked up and deleted by address
 * string but changed by numeric device id, locations are addressed by a string, and renameSite
 * takes a numeric site database id.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Device
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.OfflineAccess

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface IDeviceFacade {

    fun getDevice(address: String): Maybe<Device>

    fun getDeviceObservable(address: String) : Observable<Device>

    fun getLocation(location: String): Maybe<Location>

    fun getAllDevices(): Observable<List<Device>>

    fun getLocationForDevice(address: String): Maybe<Location>

    fun getAllDevicesWithLocation(): Observable<List<Device>>

    /**
     * The nullable locationId lets a caller omit a location row id. The overload below takes only
     * the location name, placed last among its parameters.
     */
    fun saveDevice(
        locationId: Long?,
        location: String,
        activated: Boolean,
        macAddress: String,
        name: String,
        version: String,
        counter: Short,
        show: Boolean
    ): Single<Long>

    fun saveDevice(
        activated: Boolean,
        macAddress: String,
        name: String,
        version: String,
        counter: Short,
        show: Boolean,
        location: String
    ): Single<Long>

    /**
     * Unlike the two overloads above, this returns a Completable and so hands back no new id.
     */
    @Deprecated("Use the other save methods")
    fun saveDevice(device: Device): Completable

    fun changeDeviceName(deviceId: Long, deviceName: String): Completable

    fun setDeviceActivated(deviceId: Long, isActivated: Boolean): Completable

    fun changeRssiThreshold(deviceId: Long, newThreshold: Int): Completable

    fun setDynamicRssiThreshold(deviceId: Long, dynamicRssiThresholdOn: Boolean): Completable

    fun setTouchDisabled(deviceId: Long, touchDisabled: Boolean): Completable

    fun setProximityDisabled(deviceId: Long, isProximityDisabled: Boolean): Completable

    fun getAllLocations(): Observable<List<Location>>

    fun getAllOfflineLocations(): Observable<List<OfflineAccess>>

    fun deleteLocation(location: String): Completable

    fun deleteDevice(address: String): Completable

    fun saveLocation(location: Location): Single<Long>

    /**
     * The location is named by a String id here, unlike renameSite below, which takes a numeric
     * database id.
     */
    fun renameLocation(locationId: String, newName: String): Completable

    fun renameSite(siteDbId: Long, newName: String): Completable

    fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable
}
