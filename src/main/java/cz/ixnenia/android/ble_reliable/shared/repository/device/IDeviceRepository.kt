/*
 * Contract for device storage: lookups return a Maybe or an Observable of Device, and each
 * mutation returns a Completable that signals when the write finishes or fails.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

interface IDeviceRepository {

    fun getDevice(address: String): Maybe<Device>

    fun getAllDevices(): Observable<List<Device>>

    fun getAllDevicesWitLocation(): Observable<List<Device>>

    fun saveDevice(device: Device): Completable

    fun updateMinRssi(mac: String, rssi: Int): Completable

    fun updateMaxRssi(mac: String, rssi: Int): Completable

    fun updateProtocolVersion(mac: String, protocolVersion: ProtocolVersion): Completable

    /**
     * Accepts null settings, which DeviceRepository forwards to the DAO as is.
     */
    fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable

    /**
     * Unlike getDevice, yields a stream of Device values rather than at most one.
     */
    fun getDeviceObservable(address: String): Observable<Device>

    fun deleteDevice(address: String): Completable

    fun updateRssiMeanAndVariance(mac: String, rssiMean: Double, rssiVariance: Double): Completable

}
