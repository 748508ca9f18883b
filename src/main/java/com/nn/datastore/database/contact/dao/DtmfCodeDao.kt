package com.nn.datastore.database.contact.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

import com.nn.datastore.database.contact.entity.DtmfCodeEntity

import io.reactivex.rxjava3.core.Completable

/**
 * Delete matches rows by primary key. With IGNORE, inserting a code that already exists keeps the
 * stored row unchanged.
 */
@Dao
abstract class DtmfCodeDao {
    /**
     * Inserts an array of new `DtmfCodeEntity` rows into the database; rows that already exist are left unchanged.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertList(dtmfCodes: List<DtmfCodeEntity>): Completable

    /**
     * Removes an array of `DtmfCodeEntity` rows from the database.
     */
    @Transaction
    @Delete
    abstract fun deleteList(dtmfCodes: List<DtmfCodeEntity>): Completable
}
