/*
 * Declares the storage contract for access log entries and the events attached to each entry.
 * Every operation returns an RxJava type, so callers decide when the work runs. Entries and events
 * are written from input DTOs, read back as output DTOs, and events are fetched by their entry's
 * id.
 */
package com.nn.datastore.database.accessLog.repository

import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbOutDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbOutDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface AccessLogRepository {

    fun save(accessLogEntry: AccessLogEntryDbInDto): Single<Long>

    fun save(accessLogEvent: AccessLogEventDbInDto): Single<Long>

    fun saveIncorrectResult(accessLogEntryId: Long, incorrectResult: Boolean): Completable

    fun deleteAccessLogEntry(accessLogEntryId: Long): Completable

    fun deleteAccessLogEntries(accessLogEntryIds: List<Long>): Completable

    fun deleteAll(): Completable

    fun deleteAccessLogEntriesAboveLimit(limit: Int): Completable

    fun exportAllAccessLogData(): Observable<Map<AccessLogEntryDbOutDto, List<AccessLogEventDbOutDto>>>

    /**
     * The entry and its event list are passed together so an implementation can link each event to
     * the id the entry receives when stored.
     */
    fun importAccessLogWithEvents(accessLog: AccessLogEntryDbInDto, accessLogEvents: List<AccessLogEventDbInDto>): Completable

    fun getAccessLogEntries(): Observable<List<AccessLogEntryDbOutDto>>

    fun getAccessLogEntries(limit: Long): Observable<List<AccessLogEntryDbOutDto>>

    fun getAccessLogEntry(accessLogEntryId: Long): Single<AccessLogEntryDbOutDto>

    fun getAccessLogEvents(accessLogEntryId: Long): Observable<List<AccessLogEventDbOutDto>>
}
