/*
 * Declares the Room queries for the Bluetooth device table: reads by address or over all rows, an
 * insert, deletes and single-column updates. Flowable reads re-emit on every change to
 * bt_device_entity, while Maybe reads once. Methods without an Rx return run synchronously on the
 * calling thread. Completable ones do nothing until subscribed.
 */
package com.nn.datastore.database.btDevice

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.nn.datastore.database.converter.AlgorithmSettings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface BtDeviceDao {

    //Get
    @Transaction
    @Query("SELECT * FROM bt_device_entity WHERE address IS :address")
    fun getDevice(address: String): Maybe<BtDeviceEntity>

    /**
     * Unlike getDevice, this stays subscribed and emits again after each change to the table; Room
     * emits nothing while no row has the address.
     */
    @Transaction
    @Query("SELECT * FROM bt_device_entity WHERE address IS :address")
    fun getDeviceFlowable(address: String): Flowable<BtDeviceEntity>

    @Transaction
    @Query("SELECT * FROM bt_device_entity")
    fun getAll(): Flowable<List<BtDeviceEntity>>

    @Transaction
    @Query("SELECT * FROM bt_device_entity WHERE location_id IS NOT NULL")
    fun getAllWithLocation(): Flowable<List<BtDeviceEntity>>

    //Insert, update, delete
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(deviceDbEntity: BtDeviceEntity): Single<Long>

    /**
     * Room matches the row by its primary key id, so an entity freshly built from a DTO, still
     * with id 0, deletes nothing.
     */
    @Delete
    fun delete(deviceDbEntity: BtDeviceEntity)

    /**
     * IS compares like = but also treats NULL as equal to NULL; every row with this address is
     * removed, and no match removes nothing.
     */
    @Query("DELETE FROM bt_device_entity WHERE address IS :address")
    fun delete(address: String)

    @Query("UPDATE bt_device_entity SET algorithmSettings=:algorithmSettings WHERE address=:address")
    fun updateAlgorithmSettings(address: String, algorithmSettings: AlgorithmSettings?)

    @Query("UPDATE bt_device_entity SET minRssi=:rssi WHERE address=:address")
    fun updateMinRssi(address: String, rssi: Int)

    @Query("UPDATE bt_device_entity SET maxRssi=:rssi WHERE address=:address")
    fun updateMaxRssi(address: String, rssi: Int)

    /**
     * One statement writes both values, so no reader sees a new mean paired with an old variance.
     */
    @Query("UPDATE bt_device_entity SET rssiMean=:rssiMean, rssiVariance=:rssiVariance WHERE address=:address")
    fun updateRssiMeanAndVariance(address: String, rssiMean: Double, rssiVariance: Double)

    //Rx
    @Query("UPDATE bt_device_entity SET location_id=:locationId WHERE location=:location")
    fun updateDeviceForeignKeys(location: String, locationId: Long): Completable

    /**
     * From here on, rows are keyed by the generated id instead of the address.
     */
    @Query("UPDATE bt_device_entity SET name=:deviceName WHERE id=:deviceId")
    fun changeDeviceName(deviceId: Long, deviceName: String): Completable

    @Query("UPDATE bt_device_entity SET dynamicRssiThreshold=:dynamicRssiThresholdOn WHERE id=:deviceId")
    fun setDynamicRssiThreshold(deviceId: Long, dynamicRssiThresholdOn: Boolean): Completable

    @Query("UPDATE bt_device_entity SET rssiThreshold=:newThreshold WHERE id=:deviceId")
    fun changeRssiThreshold(deviceId: Long, newThreshold: Int): Completable

    @Query("UPDATE bt_device_entity SET activated=:isActivated WHERE id=:deviceId")
    fun setDeviceActivated(deviceId: Long, isActivated: Boolean): Completable

    @Query("UPDATE bt_device_entity SET touchDisabled=:isTouchDisabled WHERE id=:deviceId")
    fun setTouchDisabled(deviceId: Long, isTouchDisabled: Boolean): Completable

    @Query("UPDATE bt_device_entity SET proximityDisabled=:isProximityDisabled WHERE id=:deviceId")
    fun setProximityDisabled(deviceId: Long, isProximityDisabled: Boolean): Completable
}
