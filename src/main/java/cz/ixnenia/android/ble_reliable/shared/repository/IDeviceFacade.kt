/*
 * Public contract for reading, saving and deleting devices and locations as Rx streams. Devices
 * are keyed by address and locations by String.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Location
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

interface IDeviceFacade {
    fun getLocationForDevice(address: String): Maybe<Location>
    fun deleteDevice(address: String): Completable
    fun getAllDevicesWithLocation(): Observable<List<Device>>
    fun deleteLocation(location: String): Completable
    fun getLocation(location: String): Maybe<Location>
    fun getDevice(address: String): Maybe<Device>
    fun getDeviceObservable(address: String): Observable<Device>
    fun getAllDevices(): Observable<List<Device>>
    fun getAllLocations(): Observable<List<Location>>
    fun saveLocation(location: Location): Completable
    fun saveDevice(device: Device): Completable
    /**
     * The nullable settings parameter means a caller may pass no settings at all.
     */
    fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable
}
