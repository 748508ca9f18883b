/*
 * Contract for access log storage used by callers. Saving a log yields a Long through a Single,
 * while saving an event and the deletes complete without a value. Reads stream lists, optionally
 * capped by limit.
 */
package cz.ixnenia.android.ble.repository

import cz.ixnenia.android.ble.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLogEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface IAccessLogFacade {
    fun save(accessLogEvent: AccessLogEvent): Completable
    fun save(accessLog: AccessLog): Single<Long>
    fun getAccessLogs(limit: Long): Observable<List<AccessLog>>
    fun getAccessLogs(): Observable<List<AccessLog>>

    fun deleteAll(): Completable
    fun deleteAccessLog(accessLogId: Long): Completable
}
