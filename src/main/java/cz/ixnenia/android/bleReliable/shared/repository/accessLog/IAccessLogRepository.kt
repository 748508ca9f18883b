/*
 * Defines the contract for storing access logs and their events. It covers reactive reads, saves
 * of a single log or event, a flag update, and deletes by log id or in bulk, all keyed by
 * accessLogId.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Deprecated("Moved to the datastore module")
interface IAccessLogRepository {
    fun getAccessLogs(limit: Long): Observable<List<AccessLog>>
    fun getAccessLogs(): Observable<List<AccessLog>>
    fun getAccessLog(accessLogId: Long): Single<AccessLog>
    fun getAccessLogEvents(accessLogId: Long): Observable<List<AccessLogEvent>>
    fun save(accessLogEvent: AccessLogEvent): Completable
    /**
     * Saving a log returns a Long, while saving an event completes without a value.
     */
    fun save(accessLog: AccessLog): Single<Long>
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable
    fun deleteAccessLogEvents(accessLogId: Long): Completable
    fun deleteAccessLog(accessLogId: Long): Completable
    fun deleteAll(): Completable
}
