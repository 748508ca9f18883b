/*
 * Declares the Room queries for access logs and their events. Inserts and deletes run
 * synchronously on the caller's thread. A log lookup by id comes back as a Single, and the list
 * reads come back as Flowables. Event rows point at a parent log through accessLogId, so deleting
 * a log's events by that id and deleting the log itself are separate calls here.
 */
package cz.ixnenia.android.ble.repository.access_log.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogDbEntity
import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogEventDbEntity

import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AccessLogDao {

    /**
     * Returns the row id SQLite assigns to the new log, which is the value callers pass as
     * accessLogId when inserting its events.
     */
    @Insert
    fun insert(accessLog: AccessLogDbEntity): Long

    @Insert
    fun insert(accessLogEvent: AccessLogEventDbEntity)

    @Query("DELETE FROM AccessLogEventDbEntity")
    fun deleteAllAccessLogEvents()

    /**
     * Removes only the events of one log, leaving the log row itself in place.
     */
    @Query("DELETE FROM AccessLogEventDbEntity WHERE AccessLogEventDbEntity.accessLogId =:accessLogId")
    fun deleteAccessLogEvents(accessLogId: Long)

    @Query("DELETE FROM AccessLogDbEntity")
    fun deleteAllAccessLogs()

    @Query("DELETE FROM AccessLogDbEntity WHERE accessLogId =:accessLogId")
    fun deleteAccessLog(accessLogId: Long)

    /**
     * Room makes this Single fail, rather than complete empty, when no log has the given id.
     */
    @Query("SELECT * FROM AccessLogDbEntity WHERE accessLogId =:accessLogId")
    fun getAccessLog(accessLogId: Long): Single<AccessLogDbEntity>

    /**
     * Newest logs come first, because rows are sorted by start time, latest first.
     */
    @Query("SELECT * FROM AccessLogDbEntity ORDER BY start DESC")
    fun getAccessLogs(): Flowable<List<AccessLogDbEntity>>

    /**
     * Same newest-first order, cut to at most limit rows, so a limit of 5 yields the five latest
     * starts.
     */
    @Query("SELECT * FROM AccessLogDbEntity ORDER BY start DESC LIMIT :limit")
    fun getAccessLogs(limit: Long): Flowable<List<AccessLogDbEntity>>

    /**
     * Events are returned oldest first, so the list reads as the log's timeline.
     */
    @Query("SELECT * FROM AccessLogEventDbEntity WHERE accessLogId =:accessLogId ORDER BY time ASC")
    fun getAccessLogEvents(accessLogId: Long): Flowable<List<AccessLogEventDbEntity>>

    @Delete
    fun delete(accessLogEvent: AccessLogEventDbEntity)

    /**
     * Room matches the row by its primary key accessLogId and ignores the other fields.
     */
    @Delete
    fun delete(accesslog: AccessLogDbEntity)
}
