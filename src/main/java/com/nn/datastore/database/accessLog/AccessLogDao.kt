/*
 * Room data-access interface for the access log, with entry rows and event rows linked to an entry
 * by access_log_id. Single-row writes are blocking calls. The two bulk deletes return Completable.
 * Reads return Flowable streams that re-emit when the table changes, a Single for one entry, or an
 * Observable export. Deleting entries also deletes their events through the cascading foreign key
 * on the event table. deleteAccessLogEntriesAboveLimit trims by connection_time: with limit 50 and
 * 80 rows, the 30 oldest are deleted.
 */
package com.nn.datastore.database.accessLog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Dao
interface AccessLogDao {

    @Query("SELECT * FROM ${AccessLogEntryEntity.TABLE_NAME} JOIN ${AccessLogEventEntity.TABLE_NAME} ON ${AccessLogEntryEntity.TABLE_NAME}.id = ${AccessLogEventEntity.TABLE_NAME}.access_log_id")
    fun exportAllAccessLogData(): Observable<Map<AccessLogEntryEntity, @JvmSuppressWildcards List<AccessLogEventEntity>>>

    /**
     * REPLACE overwrites a row with the same primary key. The returned Long is the new rowid, and
     * Room does not write it back into the entity's id field.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accessLogDbEntity: AccessLogEntryEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accessLogEventDbEntity: AccessLogEventEntity): Long

    @Query("SELECT * FROM ${AccessLogEntryEntity.TABLE_NAME} ORDER BY connection_time DESC")
    fun getAccessLogEntries(): Flowable<List<AccessLogEntryEntity>>

    @Query("SELECT * FROM ${AccessLogEntryEntity.TABLE_NAME} ORDER BY connection_time DESC LIMIT :limit")
    fun getAccessLogEntries(limit: Long): Flowable<List<AccessLogEntryEntity>>

    @Delete
    fun delete(accessLogDbEntity: AccessLogEntryEntity)

    @Delete
    fun delete(accessLogEventDbEntity: AccessLogEventEntity)

    @Query("SELECT * FROM ${AccessLogEventEntity.TABLE_NAME} WHERE access_log_id = :accessLogId ORDER BY time ASC")
    fun getAccessLogEvents(accessLogId: Long): Flowable<List<AccessLogEventEntity>>

    /**
     * The Single fails with Room's EmptyResultSetException when no row has this id.
     */
    @Query("SELECT * FROM ${AccessLogEntryEntity.TABLE_NAME} WHERE id = :accessLogId")
    fun getAccessLogEntry(accessLogId: Long): Single<AccessLogEntryEntity>

    @Query("SELECT * FROM ${AccessLogEventEntity.TABLE_NAME}")
    fun getAllAccessLogEvents(): Flowable<List<AccessLogEventEntity>>

    @Query("UPDATE ${AccessLogEntryEntity.TABLE_NAME} SET incorrect_result = :incorrectResult WHERE id = :accessLogId")
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean)

    @Query("DELETE FROM ${AccessLogEntryEntity.TABLE_NAME} WHERE id IN (:accessLogIds)")
    fun deleteAccessLogEntries(accessLogIds: List<Long>)

    @Query("DELETE FROM ${AccessLogEntryEntity.TABLE_NAME} WHERE id = :accessLogId")
    fun deleteAccessLogEntry(accessLogId: Long)

    // Keeps only the newest [limit] entries
    @Query("DELETE FROM ${AccessLogEntryEntity.TABLE_NAME} WHERE id NOT IN (SELECT id FROM ${AccessLogEntryEntity.TABLE_NAME} ORDER BY connection_time DESC LIMIT :limit)")
    fun deleteAccessLogEntriesAboveLimit(limit: Int): Completable

    @Query("DELETE FROM ${AccessLogEntryEntity.TABLE_NAME}")
    fun deleteAllAccessLogEntries(): Completable
}
