/*
 * Room DAO for snapshot rows tied to call logs by callLogId. Snapshots can be deleted per call
 * log, per snapshot uid, for all users but one, or all at once.
 */
package com.nn.datastore.database.legacy.dao

import androidx.room.Insert
import androidx.room.Query
import com.nn.datastore.database.legacy.dto.Snapshot
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Deprecated("Legacy database")
interface SnapshotDao {

    @Insert
    fun insert(snapshot: Snapshot): Single<Long>

    @Query("SELECT * FROM snapshot WHERE callLogId = :callLogId")
    fun getByCallLogId(callLogId: Long): Single<List<Snapshot>>

    /**
     * An empty id list matches no rows and emits an empty list.
     */
    @Query("SELECT * FROM snapshot WHERE callLogId IN(:callLogIdList)")
    fun getByCallLogIds(callLogIdList: List<Long>): Single<List<Snapshot>>

    @Query("SELECT * FROM snapshot")
    fun getAll(): Single<List<Snapshot>>

    @Query("DELETE FROM snapshot WHERE callLogId = :id")
    fun deleteByCallLogId(id: Long): Completable

    @Query("DELETE FROM snapshot WHERE uid = :id")
    fun deleteBySnapshotId(id: Long): Completable?

    @Query("DELETE FROM snapshot")
    fun deleteAll(): Completable

    /**
     * The subquery only selects the given user's call logs, so the result is the same whether
     * other users' logs were deleted before or after.
     */
    @Query("DELETE FROM snapshot WHERE callLogId NOT IN (SELECT uid FROM callLog WHERE userId == :userId)")
    fun deleteAllExceptForUser(userId: String): Completable
}
