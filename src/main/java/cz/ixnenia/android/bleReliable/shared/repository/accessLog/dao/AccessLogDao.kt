/*
 * Declares Room queries for two tables, access_log and access_log_event, where each event row
 * points to its log through the accessLogId column. Reads return RxJava streams: Flowable lists,
 * which Room re-emits when the queried table changes, and a Single for one log. Inserts, updates
 * and deletes are plain calls that block the calling thread.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db.AccessLogDbEntity
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db.AccessLogEventDbEntity

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

@Deprecated(message = "Moved to the datastore module")
@Dao
interface AccessLogDao {
    /**
     * Returns the row id Room assigns to the new access_log row, which is the value events store
     * as accessLogId.
     */
    @Insert
    fun insert(accessLogDbEntity: AccessLogDbEntity): Long

    @Insert
    fun insert(accessLogEventDbEntity: AccessLogEventDbEntity)

    @Delete
    fun delete(accessLogDbEntity: AccessLogDbEntity)

    @Delete
    fun delete(accessLogEventDbEntity: AccessLogEventDbEntity)

    @Transaction
    @Query("SELECT * FROM access_log ORDER BY id DESC")
    fun getAccessLogs(): Flowable<List<AccessLogDbEntity>>

    /**
     * Same newest-first order, cut to limit rows; limit 10 yields the ten highest ids.
     */
    @Transaction
    @Query("SELECT * FROM access_log ORDER BY id DESC LIMIT :limit")
    fun getAccessLogs(limit: Long): Flowable<List<AccessLogDbEntity>>

    /**
     * The Single fails with an error instead of emitting null when no row has this id.
     */
    @Transaction
    @Query("SELECT * FROM access_log WHERE id == :accessLogId")
    fun getAccessLog(accessLogId: Long): Single<AccessLogDbEntity>

    /**
     * Events of one log, oldest first by time.
     */
    @Transaction
    @Query("SELECT * FROM access_log_event WHERE accessLogId = :accessLogId ORDER BY time")
    fun getAccessLogEvents(accessLogId: Long): Flowable<List<AccessLogEventDbEntity>>

    @Query("UPDATE access_log SET incorrectResult = :incorrectResult WHERE id == :accessLogId")
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean)

    /**
     * Targets access_log only; event rows of the same log have their own delete query below.
     */
    @Query("DELETE FROM access_log WHERE id == :accessLogId")
    fun deleteAccessLog(accessLogId: Long)

    @Query("DELETE FROM access_log_event WHERE accessLogId == :accessLogId")
    fun deleteAccessLogEvents(accessLogId: Long)

    @Query("DELETE FROM access_log")
    fun deleteAllAccessLogs()

    @Query("DELETE FROM access_log_event")
    fun deleteAllAccessLogEvents()
}
