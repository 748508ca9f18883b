/*
 * Device repository that wraps DeviceDao in RxJava types and copies rows between DeviceDbEntity
 * and the Device DTO. Reads pass each DAO emission through the private convert overload. Writes
 * either convert a whole Device into an entity before insert, or call a targeted DAO update for
 * one column group. Every write is built with Completable.fromCallable, so the DAO runs only when
 * the caller subscribes, on whatever scheduler that subscription uses, and an exception from the
 * DAO arrives as onError.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.repository.device.dao.DeviceDao
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.Device
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.DeviceDbEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

/**
 * Implementation of [IDeviceRepository].
 */
class DeviceRepository(
    private val deviceDao: DeviceDao
) : IDeviceRepository {

    override fun deleteDevice(address: String): Completable {
        return Completable.fromCallable { deviceDao.delete(address) }
    }

    override fun updateMinRssi(mac: String, rssi: Int): Completable {
        return Completable.fromCallable { deviceDao.updateMinRssi(mac, rssi) }
    }

    override fun updateMaxRssi(mac: String, rssi: Int): Completable {
        return Completable.fromCallable { deviceDao.updateMaxRssi(mac, rssi) }
    }

    /**
     * The DAO receives protocolVersion.toString() rather than the enum itself, so the stored text
     * is whatever that method returns for the constant.
     */
    override fun updateProtocolVersion(mac: String, protocolVersion: ProtocolVersion): Completable {
        return Completable.fromCallable {
            deviceDao.updateProtocolVersion(mac, protocolVersion.toString())
        }
    }

    /**
     * A null algorithmSettings is forwarded to the DAO unchanged.
     */
    override fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable {
        return Completable.fromCallable {
            deviceDao.updateAlgorithmSettings(mac, algorithmSettings)
        }
    }

    /**
     * Every row the DAO Flowable emits is converted to a Device; switching to Observable drops
     * backpressure, so a slow consumer buffers emissions instead of throttling the source.
     */
    override fun getDeviceObservable(address: String): Observable<Device> {
        return deviceDao.getDeviceFlowable(address)
            .toObservable()
            .map { convert(it) }
    }

    override fun updateRssiMeanAndVariance(mac: String, rssiMean: Double, rssiVariance: Double): Completable {
        return Completable.fromCallable {
            deviceDao.updateRssiMeanAndVariance(mac, rssiMean, rssiVariance)
        }
    }

    /**
     * Field-by-field copy of all 17 columns; a field added to both classes must be copied here and
     * in the reverse overload, or reads silently leave it at Device's default.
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
        device.minRssi = deviceDbEntity.minRssi
        device.maxRssi = deviceDbEntity.maxRssi
        device.rssiThreashold = deviceDbEntity.rssiThreashold
        device.dynamicRssiThreshold = deviceDbEntity.dynamicRssiThreshold
        device.touchDisabled = deviceDbEntity.touchDisabled
        device.proximityDisabled = deviceDbEntity.proximityDisabled
        device.protocolVersion = deviceDbEntity.protocolVersion
        device.algorithmSettings = deviceDbEntity.algorithmSettings
        device.rssiMean = deviceDbEntity.rssiMean
        device.rssiVariance = deviceDbEntity.rssiVariance

        return device
    }

    /**
     * Mirror of the read conversion with the same 17 fields; any field left out here is saved with
     * DeviceDbEntity's default instead of the Device's value.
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
        deviceDbEntity.minRssi = device.minRssi
        deviceDbEntity.maxRssi = device.maxRssi
        deviceDbEntity.dynamicRssiThreshold = device.dynamicRssiThreshold
        deviceDbEntity.rssiThreashold = device.rssiThreashold
        deviceDbEntity.touchDisabled = device.touchDisabled
        deviceDbEntity.proximityDisabled = device.proximityDisabled
        deviceDbEntity.protocolVersion = device.protocolVersion
        deviceDbEntity.algorithmSettings = device.algorithmSettings
        deviceDbEntity.rssiMean = device.rssiMean
        deviceDbEntity.rssiVariance = device.rssiVariance

        return deviceDbEntity
    }

    /**
     * If the DAO's Maybe completes empty, map is skipped and the result completes without a value,
     * with no error.
     */
    override fun getDevice(address: String): Maybe<Device> {
        return deviceDao.getDevice(address).map { convert(it) }
    }

    /**
     * Each emitted list is converted element by element; an empty list stays an empty list.
     */
    override fun getAllDevices(): Observable<List<Device>> {
        return deviceDao.getAll()
            .toObservable()
            .map { devices ->
                devices.map { convert(it) }
            }
    }

    /**
     * Same conversion as getAllDevices, applied to the DAO's location-filtered query.
     */
    override fun getAllDevicesWitLocation(): Observable<List<Device>> {
        return deviceDao.getAllWithLocation()
            .toObservable()
            .map { devices -> devices.map { convert(it) } }
    }

    /**
     * Conversion runs inside the callable, so the Device is read at subscription time rather than
     * when saveDevice is called; changes made to it before subscribing are saved.
     */
    override fun saveDevice(device: Device): Completable {
        return Completable.fromCallable {
            val deviceDbEntity = convert(device)
            deviceDao.insert(deviceDbEntity)
        }
    }
}
