/*
 * Room access to the debug_settings row with id 1, plus deletes on the user_entity and
 * supported_device tables. Insert replaces any row with the same key. The Observable query
 * re-emits on table changes, and the Maybe completes empty when the row is missing.
 */
package com.nn.datastore.database.debug.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.nn.datastore.database.legacy.dto.DebugSettings

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

@Dao
interface DebugSettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(debugSettings: DebugSettings): Completable

    @Query("select * from debug_settings where id = 1")
    fun getDebugSettings(): Observable<List<DebugSettings>>

    @Query("select * from debug_settings where id = 1")
    fun getDebugSettingsMaybe(): Maybe<DebugSettings>

    @Query("delete from user_entity where id = :userId")
    fun deleteUser(userId: Long): Completable

    @Query("delete from supported_device")
    fun deleteSupportedDevices(): Completable
}
