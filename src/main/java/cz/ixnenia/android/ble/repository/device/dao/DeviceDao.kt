/*
 * Room data-access interface for the device table, keyed by address; single-row reads return a
 * Maybe that completes empty when nothing matches, and list reads return a Flowable that re-emits
 * whenever the table changes.
 */
package cz.ixnenia.android.ble.repository.device.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import cz.ixnenia.android.ble.repository.device.dto.db.DeviceDbEntity
import io.reactivex.Flowable
import io.reactivex.Maybe

@Dao
interface DeviceDao {

    @Insert
    fun insert(deviceDbEntity: DeviceDbEntity)

    @Query("SELECT * FROM device WHERE address = :address")
    fun getDevice(address: String): Maybe<DeviceDbEntity>

    @Query("SELECT * FROM device")
    fun getAll(): Flowable<List<DeviceDbEntity>>

    /**
     * Skips devices whose location is null or an empty string.
     */
    @Query("SELECT * FROM device WHERE location IS NOT NULL AND location != ''")
    fun getAllWithLocation(): Flowable<List<DeviceDbEntity>>

    @Delete
    fun delete(deviceDbEntity: DeviceDbEntity)

    @Query("DELETE FROM device WHERE address = :address")
    fun delete(address: String)
}
