package com.nn.datastore.database.legacy.my2n.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nn.datastore.database.legacy.my2n.model.SelectedDeviceEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

/**
 * This interface was copied from the userMy2n module in order to be able to create tests for migrations
 * from the old database (LibDatabase v10 and My2nUserDatabase v2)
 *
 */
@Deprecated("This interface was copied from the userMy2n module in order to be able to create tests for migrations\n" +
        "  from the old database (LibDatabase v10 and My2nUserDatabase v2)")
interface DeviceDao {
    @Query("SELECT * FROM selected_device WHERE userUsername = :userUsername")
    fun getUserSelectedDevice(userUsername: String): Maybe<SelectedDeviceEntity>

    /**
     * REPLACE overwrites a row with the same dbId; a dbId of 0 lets Room assign a new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSelectedDevice(selectedDevice: SelectedDeviceEntity): Completable

    /**
     * "Last" means the row with the highest dbId, which is normally the most recent insert; an
     * empty table gives an empty Maybe.
     */
    @Query("SELECT * FROM selected_device WHERE dbId = (SELECT MAX(dbId) FROM selected_device)")
    fun getLastUserSelectedDevice(): Maybe<SelectedDeviceEntity>

    /**
     * Deletes only the highest-dbId row; on an empty table nothing is removed.
     */
    @Query("DELETE FROM selected_device WHERE dbId = (SELECT MAX(dbId) FROM selected_device)")
    fun clearLastUserSelectedDevice(): Completable
}
