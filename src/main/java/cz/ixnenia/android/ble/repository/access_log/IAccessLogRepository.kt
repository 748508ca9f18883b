/*
 * Contract behind the access log facade, adding reads of a single log and of one log's events.
 * Deleting a log and deleting its events are separate calls, so a caller removing a log must run
 * both, as AccessLogFacade does.
 */
package cz.ixnenia.android.ble.repository.access_log

import cz.ixnenia.android.ble.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLogEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface IAccessLogRepository {
    fun getAccessLogs(limit: Long): Observable<List<AccessLog>>
    fun getAccessLogs(): Observable<List<AccessLog>>

    fun getAccessLog(accessLogId: Long): Single<AccessLog>

    fun getAccessLogEvents(accessLogId: Long): Observable<List<AccessLogEvent>>

    fun save(accessLogEvent: AccessLogEvent): Completable
    fun save(accessLog: AccessLog): Single<Long>
    fun deleteAll(): Completable
    fun deleteAccessLog(accessLogId: Long): Completable
    fun deleteAccessLogEvents(accessLogId: Long): Completable
}
