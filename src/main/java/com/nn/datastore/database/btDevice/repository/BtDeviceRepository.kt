/*
 * Declares the reactive data-store contract for Bluetooth devices. Reads come back as Observable
 * streams or a Maybe, a save yields a Single Long, and each update is a Completable that carries
 * only success or failure. Settings such as name, threshold and flags are addressed by row id,
 * while deletion and the signal statistics are addressed by the address string.
 */
package com.nn.datastore.database.btDevice.repository

import com.nn.datastore.database.btDevice.dto.BtDeviceDbInDto
import com.nn.datastore.database.btDevice.dto.BtDeviceDbOutDto
import com.nn.datastore.database.converter.AlgorithmSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface BtDeviceRepository {

    fun getDeviceObservable(address: String): Observable<BtDeviceDbOutDto?>

    /**
     * A Maybe may complete empty, with no value, so callers must handle the case where nothing
     * matches.
     */
    fun getDevice(address: String): Maybe<BtDeviceDbOutDto>

    fun getAllDevices(): Observable<List<BtDeviceDbOutDto>>

    fun getAllDevicesWithLocation(): Observable<List<BtDeviceDbOutDto>>

    fun saveDevice(device: BtDeviceDbInDto): Single<Long>

    fun deleteDevice(address: String): Completable

    fun changeDeviceName(deviceId: Long, deviceName: String): Completable

    fun setDeviceActivated(deviceId: Long, isActivated: Boolean): Completable

    fun changeRssiThreshold(deviceId: Long, newThreshold: Int): Completable

    fun setTouchDisabled(deviceId: Long, isTouchDisabled: Boolean): Completable

    fun setDynamicRssiThreshold(deviceId: Long, dynamicRssiThresholdOn: Boolean): Completable

    fun updateMinRssi(mac: String, rssi: Int): Completable

    fun updateMaxRssi(mac: String, rssi: Int): Completable

    fun setProximityDisabled(deviceId: Long, isProximityDisabled: Boolean): Completable

    /**
     * algorithmSettings is nullable here, matching the output DTO, whose default is null.
     */
    fun updateAlgorithmVersion(mac: String, algorithmSettings: AlgorithmSettings?): Completable

    /**
     * Mean and variance are passed together in one call.
     */
    fun updateRssiMeanAndVariance(mac: String, rssiMean: Double, rssiVariance: Double): Completable
}
