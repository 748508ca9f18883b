/*
 * Adapts a device DAO to the repository interface, keyed by device address for reads and writes,
 * and by numeric id for the setters. Read streams from the DAO are turned into RxJava Observables
 * or Maybes, and every entity is mapped to an output DTO with toDto. Most address-based writes are
 * wrapped in Completable.fromCallable, so the DAO call runs only when the result is subscribed.
 * The id-based setters hand back whatever type the DAO method returns, with no wrapping.
 */
package com.nn.datastore.database.btDevice.repository

import com.nn.datastore.database.btDevice.BtDeviceDao
import com.nn.datastore.database.btDevice.BtDeviceEntity
import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.dto.BtDeviceDbOutDto
import com.nn.datastore.database.converter.AlgorithmSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProdBtDeviceRepository(private val deviceDao: BtDeviceDao) :
    BtDeviceRepository {

    /**
     * Each emitted list is mapped element by element, so every list the DAO emits arrives as a new
     * list of DTOs.
     */
    override fun getAllDevicesWithLocation(): Observable<List<BtDeviceDbOutDto>> =
        deviceDao.getAllWithLocation().toObservable().map { it.map { it.toDto() } }

    /**
     * When no row matches the address, the Maybe completes empty and toDto is never called.
     */
    override fun getDevice(address: String): Maybe<BtDeviceDbOutDto> =
        deviceDao.getDevice(address).map { it.toDto() }

    override fun getAllDevices(): Observable<List<BtDeviceDbOutDto>> =
        deviceDao.getAll().toObservable().map { it.map { it.toDto() } }

    /**
     * The DAO's return value is discarded. A thrown exception reaches subscribers as onError.
     */
    override fun deleteDevice(address: String): Completable =
        Completable.fromCallable { deviceDao.delete(address) }


    // Reuses the stored id when a device with the same address already exists.
    override fun saveDevice(device: BtDeviceDbInDto): Single<Long> =
        deviceDao.getDevice(device.address)
            .map { it.id }
            .flatMapSingle { id ->
                deviceDao.insert(BtDeviceEntity(device).apply { this.id = id })
            }.switchIfEmpty(deviceDao.insert(BtDeviceEntity(device)))

    /**
     * The return type is inferred from the DAO, so a change there changes this API too.
     */
    override fun changeDeviceName(deviceId: Long, deviceName: String) =
        deviceDao.changeDeviceName(deviceId, deviceName)

    override fun changeRssiThreshold(deviceId: Long, newThreshold: Int) =
        deviceDao.changeRssiThreshold(deviceId, newThreshold)

    override fun setDynamicRssiThreshold(deviceId: Long, dynamicRssiThresholdOn: Boolean) =
        deviceDao.setDynamicRssiThreshold(deviceId, dynamicRssiThresholdOn)

    override fun setDeviceActivated(deviceId: Long, isActivated: Boolean) =
        deviceDao.setDeviceActivated(deviceId, isActivated)

    override fun setProximityDisabled(deviceId: Long, isProximityDisabled: Boolean) =
        deviceDao.setProximityDisabled(deviceId, isProximityDisabled)

    override fun setTouchDisabled(deviceId: Long, isTouchDisabled: Boolean) =
        deviceDao.setTouchDisabled(deviceId, isTouchDisabled)

    /**
     * Each DAO emission for the address is mapped again, so subscribers see later changes to that
     * row.
     */
    override fun getDeviceObservable(address: String): Observable<BtDeviceDbOutDto?> =
        deviceDao.getDeviceFlowable(address).toObservable().map { it.toDto() }

    override fun updateRssiMeanAndVariance(mac: String, rssiMean: Double, rssiVariance: Double): Completable =
        Completable.fromCallable {
            // Named arguments keep the two Double values from being swapped.
            deviceDao.updateRssiMeanAndVariance(mac, rssiMean = rssiMean, rssiVariance = rssiVariance)
        }

    override fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable =
        Completable.fromCallable {
            // A null value is passed to the DAO unchanged.
            deviceDao.updateAlgorithmSettings(mac, algorithmSettings = algorithmSettings)
        }

    /**
     * Nothing is written until the Completable is subscribed.
     */
    override fun updateMaxRssi(mac: String, rssi: Int): Completable =
        Completable.fromCallable { deviceDao.updateMaxRssi(mac, rssi) }

    override fun updateMinRssi(mac: String, rssi: Int): Completable =
        Completable.fromCallable { deviceDao.updateMinRssi(mac, rssi) }
}
