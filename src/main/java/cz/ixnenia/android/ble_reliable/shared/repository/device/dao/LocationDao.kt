/*
 * Declares Room queries for the location table, with rows addressed by their uuid column; the
 * whole-table read is a Flowable that emits again on change.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db.LocationDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe

@Dao
interface LocationDao {
    @Query("SELECT * FROM location")
    fun getAll():  Flowable<List<LocationDbEntity>>

    @Insert(onConflict = REPLACE)
    fun insert(locationDbEntity: LocationDbEntity)

    @Query("SELECT * FROM location where uuid = :location")
    fun get(location:String): Maybe<LocationDbEntity>

    /**
     * The subquery reads the device's location column. If no device has that address, it yields
     * NULL, and IS then matches only location rows whose uuid is NULL.
     */
    @Query("SELECT * FROM location where uuid IS (SELECT location from device where address = :address)")
    fun getForDevice(address:String): Maybe<LocationDbEntity>

    @Query("DELETE FROM location where uuid = :location")
    fun delete(location:String)

    /**
     * Only the two key columns are overwritten, and every other column of the row stays unchanged.
     */
    @Query("UPDATE location SET pubKey = :pubKey, keyId = :keyId WHERE uuid = :location")
    fun updateLocationKey(location:String, keyId:ByteArray, pubKey:ByteArray)
}
