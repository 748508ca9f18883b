/*
 * Declares the access-log storage operations in RxJava types: reads return an Observable list or a
 * Single, saving a log yields a Long, and saving events, updates and deletes return Completable.
 * In AccessLogRepository, saves and deletes run only when the returned stream is subscribed.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLogEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface IAccessLogRepository {
    fun getAccessLogs(limit: Long): Observable<List<AccessLog>>
    fun getAccessLogs(): Observable<List<AccessLog>>
    fun getAccessLog(accessLogId: Long): Single<AccessLog>
    fun getAccessLogEvents(accessLogId: Long): Observable<List<AccessLogEvent>>
    fun save(accessLogEvent: AccessLogEvent): Completable
    fun save(accessLog: AccessLog): Single<Long>
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable
    fun deleteAccessLogEvents(accessLogId: Long): Completable
    fun deleteAccessLog(accessLogId: Long): Completable
    fun deleteAll(): Completable
}
