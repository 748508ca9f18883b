/*
 * Reads and writes a user's selected device. Two of its queries find the user through the session
 * row with id 1, which names the last session's user.
 */
package cz.ixnenia.android.usermy2n.persistence.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cz.ixnenia.android.usermy2n.persistence.model.SelectedDeviceEntity
import cz.ixnenia.android.usermy2n.persistence.model.SessionEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

@Dao
interface DeviceDao {

    /**
     * Conflicts are judged on dbId alone. An entity with dbId 0 gets a new generated key, so
     * repeated inserts for one user add rows rather than replace them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSelectedDevice(selectedDevice: SelectedDeviceEntity): Completable

    @Query("SELECT * FROM ${SelectedDeviceEntity.TABLE_NAME} WHERE userUsername = :userUsername LIMIT 1")
    fun getUserSelectedDevice(userUsername: String): Maybe<SelectedDeviceEntity?>

    /**
     * Completes empty when there is no session row or when that user has no selected device.
     */
    @Query("SELECT * FROM ${SelectedDeviceEntity.TABLE_NAME} WHERE userUsername = (SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1) LIMIT 1")
    fun getLastUserSelectedDevice(): Maybe<SelectedDeviceEntity?>

    /**
     * Removes every selected-device row of the session's user. If no session exists, nothing is
     * deleted.
     */
    @Query("DELETE FROM ${SelectedDeviceEntity.TABLE_NAME} WHERE userUsername = (SELECT userUsername FROM ${SessionEntity.TABLE_NAME} WHERE id = 1)")
    fun clearLastUserSelectedDevice(): Completable
}
