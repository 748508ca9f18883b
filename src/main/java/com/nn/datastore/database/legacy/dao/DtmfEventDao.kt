/*
 * Room DAO for dtmfEvent rows, each tied to a call log by callLogId. Events are read and deleted
 * per call log, for a list of logs or all at once.
 */
package com.nn.datastore.database.legacy.dao

import androidx.room.Insert
import androidx.room.Query
import com.nn.datastore.database.legacy.dto.DtmfEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Deprecated("Legacy database")
interface DtmfEventDao {

    /**
     * Emits the row id SQLite assigned to the new event.
     */
    @Insert
    fun insert(dtmfEvent: DtmfEvent): Single<Long>

    @Query("SELECT * FROM dtmfEvent WHERE callLogId = :callLogId")
    fun getByCallLogId(callLogId: Long): Single<List<DtmfEvent>>?

    @Query("SELECT * FROM dtmfEvent WHERE callLogId IN(:callLogIdList)")
    fun getByCallLogIds(callLogIdList: List<Long>): Single<List<DtmfEvent>>?

    @Query("SELECT * FROM dtmfEvent")
    fun getAll(): Single<List<DtmfEvent>>

    /**
     * deleteAllExceptForUser keeps only events whose callLogId is a uid of one of that user's call
     * logs, so events whose log no longer exists are removed too.
     */
    @Query("DELETE FROM dtmfEvent WHERE callLogId = :id")
    fun deleteByCallLogId(id: Long): Completable?

    @Query("DELETE FROM dtmfEvent")
    fun deleteAll(): Completable?

    @Query("DELETE FROM dtmfEvent WHERE callLogId NOT IN (SELECT uid FROM callLog WHERE userId == :userId)")
    fun deleteAllExceptForUser(userId: String): Completable?
}
