/*
 * Sits between callers and DeviceDao and translates between Device and DeviceDbEntity in both
 * directions. Reads pass each entity through the private converters inside the Rx chain, so
 * callers only ever see Device objects. Writes convert first and then call the DAO directly on the
 * caller's thread.
 */
package cz.ixnenia.android.ble.repository.device

import cz.ixnenia.android.ble.repository.device.dao.DeviceDao
import cz.ixnenia.android.ble.repository.device.dto.Device
import cz.ixnenia.android.ble.repository.device.dto.db.DeviceDbEntity

import io.reactivex.Maybe
import io.reactivex.Observable

class DeviceRepository(private val deviceDao: DeviceDao) : IDeviceRepository {

    /**
     * Conversion runs only if the DAO emits a match; an empty Maybe stays empty.
     */
    override fun getDevice(address: String): Maybe<Device> {
        return deviceDao.getDevice(address).map { convert(it) }
    }

    override fun getAllDevices(): Observable<List<Device>> {
        // Each emitted list is mapped entity by entity into a new list of Device objects.
        return deviceDao.getAll().toObservable()
            .map { deviceDbEntities -> deviceDbEntities.map { convert(it) } }
    }

    override fun getAllDevicesWitLocation(): Observable<List<Device>> {
        return deviceDao.getAllWithLocation().toObservable()
            .map { deviceDbEntities -> deviceDbEntities.map { convert(it) } }
    }

    /**
     * Runs immediately on the calling thread, since nothing here wraps it in an Rx type.
     */
    override fun saveDevice(device: Device) {
        deviceDao.insert(convert(device))
    }

    override fun deleteDevice(address: String) {
        deviceDao.delete(address)
    }

    /**
     * Copies the seven shown fields one by one, so a field added to Device must also be added here
     * and in the reverse converter.
     */
    private fun convert(device: Device): DeviceDbEntity {
        val deviceDbEntity = DeviceDbEntity()
        deviceDbEntity.activated = device.activated
        deviceDbEntity.address = device.address
        deviceDbEntity.name = device.name
        deviceDbEntity.version = device.version
        deviceDbEntity.counter = device.counter
        deviceDbEntity.location = device.location
        deviceDbEntity.show = device.show
        return deviceDbEntity
    }

    /**
     * Mirror of the converter above, copying the same seven fields back into a fresh Device.
     */
    private fun convert(deviceDbEntity: DeviceDbEntity): Device {
        val device = Device()
        device.activated = deviceDbEntity.activated
        device.address = deviceDbEntity.address
        device.name = deviceDbEntity.name
        device.version = deviceDbEntity.version
        device.counter = deviceDbEntity.counter
        device.location = deviceDbEntity.location
        device.show = deviceDbEntity.show
        return device
    }
}
