/*
 * Lets callers read, save and delete devices, which are keyed by their address, without depending
 * on the storage layer.
 */
package cz.ixnenia.android.ble.repository.device

import cz.ixnenia.android.ble.repository.device.dto.Device

import io.reactivex.Maybe
import io.reactivex.Observable

interface IDeviceRepository {

    fun getDevice(address: String): Maybe<Device>

    fun getAllDevices(): Observable<List<Device>>

    /**
     * Same stream as getAllDevices, but filled from a separate DAO query.
     */
    fun getAllDevicesWitLocation(): Observable<List<Device>>

    fun saveDevice(device: Device)

    fun deleteDevice(address: String)

}
