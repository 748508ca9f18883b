/*
 * Room data-access interface for the location table, keyed by location name, including a join that
 * finds the location row referenced by a device's location column.
 */
package cz.ixnenia.android.ble.repository.device.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cz.ixnenia.android.ble.repository.device.dto.db.LocationDbEntity
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface LocationDao {

    @Insert
    fun insert(locationDbEntity: LocationDbEntity)

    @Query("DELETE FROM location WHERE location = :location")
    fun delete(location: String)

    @Query("SELECT * FROM location WHERE location = :location")
    fun get(location: String): Maybe<LocationDbEntity>

    @Query("SELECT * FROM location")
    fun getAll(): Flowable<List<LocationDbEntity>>

    /**
     * Completes empty when no device has this address or when that device's location names no
     * stored row.
     */
    @Query("SELECT location.* FROM device INNER JOIN location ON device.location == location.location WHERE device.address = :address")
    fun getForDevice(address: String): Maybe<LocationDbEntity>

    /**
     * Leaves authId untouched, and changes nothing if the location row is absent.
     */
    @Query("UPDATE location SET keyId = :keyId, pubKey = :pubKey WHERE location = :location")
    fun updateLocationKey(location: String, keyId: ByteArray, pubKey: ByteArray)
}
