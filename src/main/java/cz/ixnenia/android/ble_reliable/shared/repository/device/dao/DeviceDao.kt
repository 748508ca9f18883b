/*
 * Declares Room queries for the device table: whole-table and per-address reads,
 * insert-or-replace, deletes, and single-column updates keyed by address. Room generates the
 * implementation. Flowable queries emit again when the tables they read change. Maybe queries
 * complete empty when no row matches. The update and delete methods run synchronously on the
 * calling thread.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.DeviceDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

@Dao
interface DeviceDao {
    /**
     * Each device is joined to the location rows whose uuid equals its location column, and those
     * rows are counted into groupCount per address. Because of the LEFT JOIN, a device with no
     * matching location still appears, with groupCount 0.
     */
    @Query("SELECT post.*, COUNT(location.location_name) as groupCount FROM device post LEFT JOIN location ON location.uuid = post.location GROUP BY post.address")
    fun getAllWithLocation(): Flowable<List<DeviceDbEntity>>
    @Query("SELECT * FROM device")
    fun getAll(): Flowable<List<DeviceDbEntity>>

    @Query("SELECT * FROM device where address = :address")
    fun getDevice(address:String): Maybe<DeviceDbEntity>

    @Query("SELECT * FROM device where address = :address")
    fun getDeviceFlowable(address:String): Flowable<DeviceDbEntity>

    /**
     * On a unique-key conflict, REPLACE deletes the existing row and inserts this one.
     */
    @Insert(onConflict = REPLACE)
    fun insert(deviceDbEntity: DeviceDbEntity)

    @Delete
    fun delete(deviceDbEntity: DeviceDbEntity)

    @Query("DELETE FROM device where address = :address")
    fun delete(address:String)

    /**
     * The update methods match on address only, so an unknown address changes no rows and raises
     * no error.
     */
    @Query("UPDATE device SET minRSSI = :rssi WHERE address = :address")
    fun updateMinRssi(address:String, rssi:Int)

    @Query("UPDATE device SET maxRSSI = :rssi WHERE address = :address")
    fun updateMaxRssi(address:String, rssi:Int)

    @Query("UPDATE device SET algorithmSettings = :algorithmSettings WHERE address = :address")
    fun updateAlgorithmSettings(address:String, algorithmSettings: AlgorithmSettings?)

    @Query("UPDATE device SET protocolVersion = :protocolVersion WHERE address = :address")
    fun updateProtocolVersion(address:String, protocolVersion:String)

    @Query("UPDATE device SET rssiMean = :rssiMean, rssiVariance = :rssiVariance WHERE address = :address")
    fun updateRssiMeanAndVariance(address:String, rssiMean:Double, rssiVariance:Double)
}
