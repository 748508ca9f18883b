package com.nn.datastore.database.legacy.mk.dao

import com.nn.datastore.database.converter.AlgorithmSettings
import com.nn.datastore.database.legacy.mk.model.DeviceDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

/**
 * A DAO to communicate with the database. This supports both blocking and reactive apis.
 */
@Deprecated("Moved to the datastore module")
interface DeviceDao {

    /** Fetch all devices that have a location */
    fun getAllWithLocation(): Flowable<List<DeviceDbEntity>>

    /** Fetch all devices */
    fun getAll(): Flowable<List<DeviceDbEntity>>

    /** Fetch the device with the given address */
    fun getDeviceFlowable(address: String): Flowable<DeviceDbEntity>

    /** Fetch the device with the given address */
    fun getDevice(address: String): Maybe<DeviceDbEntity>

    /** Insert the device */
    fun insert(device: DeviceDbEntity)

    /** Set the algorithm settings for a specified device */
    fun updateAlgorithmSettings(address: String, algorithmSettings: AlgorithmSettings?)

    /** Delete the device with the given address */
    fun delete(address: String)

    /** Delete the device */
    fun delete(device: DeviceDbEntity)

    /**
     * Sets the stored minimum RSSI of the device with the given address.
     */
    fun updateMinRssi(address: String, rssi : Int)

    /**
     * Sets the stored maximum RSSI of the device with the given address.
     */
    fun updateMaxRssi(address: String, rssi : Int)

    /**
     * Writes mean and variance in one call so the two statistics of a device are stored together.
     */
    fun updateRssiMeanAndVariance(address: String, rssiMean : Double, rssiVariance: Double)
}
