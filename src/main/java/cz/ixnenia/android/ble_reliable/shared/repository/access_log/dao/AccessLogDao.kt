/*
 * Declares the storage operations for access logs and their state events. Reads come back as
 * RxJava streams, while inserts, deletes and the incorrect-result flag update are plain blocking
 * calls. Events are linked to their log by accessLogId.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log.dao

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogDbEntity
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogEventDbEntity
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

interface AccessLogDao {
    fun getAccessLogs(): Flowable<List<AccessLogDbEntity>>

    fun getAccessLogs(limit: Long): Flowable<List<AccessLogDbEntity>>

    fun getAccessLogEvents(accessLogId: Long): Flowable<List<AccessLogEventDbEntity>>

    /**
     * Single emits exactly one value or an error, so a lookup of a missing id surfaces through the
     * error path, not as null.
     */
    fun getAccessLog(accessLogId: Long): Single<AccessLogDbEntity>

    fun insert(accessLogDbEntity: AccessLogDbEntity): Long

    fun delete(accessLogDbEntity: AccessLogDbEntity)

    fun insert(accessLogEventDbEntity: AccessLogEventDbEntity)

    fun delete(accessLogEventDbEntity: AccessLogEventDbEntity)

    /**
     * This interface has no combined call, so clearing a log together with its events takes both
     * this call and deleteAccessLogEvents.
     */
    fun deleteAccessLog(accessLogId: Long)

    fun deleteAccessLogEvents(accessLogId: Long)

    fun deleteAllAccessLogs()

    fun deleteAllAccessLogEvents()

    /**
     * Changes only the incorrectResult flag of the log with this id, leaving its other fields as
     * stored.
     */
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean)
}
