/*
 * Adapts the access log DAO to the repository contract, converting entities to output DTOs on
 * reads and wrapping input DTOs in entities on writes. Writes run inside fromCallable, so the DAO
 * is not touched until a subscriber arrives, and any thrown exception reaches that subscriber as
 * an error. Import is the one path that chains calls. The entry insert must finish first because
 * the value it returns becomes the accessLogId of every event.
 */
package com.nn.datastore.database.accessLog.repository

import com.nn.datastore.database.accessLog.AccessLogDao
import com.nn.datastore.database.accessLog.AccessLogEntryEntity
import com.nn.datastore.database.accessLog.AccessLogEventEntity
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEntryDbOutDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbInDto
import com.nn.datastore.database.accessLog.dto.AccessLogEventDbOutDto
import com.nn.datastore.database.util.chunkQueryCompletable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProdAccessLogRepository(private val accessLogDao: AccessLogDao) : AccessLogRepository {

    override fun getAccessLogEntries(): Observable<List<AccessLogEntryDbOutDto>> {
        return accessLogDao.getAccessLogEntries().map {
            return@map it.map { it.toDto() }
        }.toObservable()
    }

    override fun getAccessLogEntries(limit: Long): Observable<List<AccessLogEntryDbOutDto>> {
        return accessLogDao.getAccessLogEntries(limit).map {
            return@map it.map { it.toDto() }
        }.toObservable()
    }

    override fun getAccessLogEntry(accessLogEntryId: Long): Single<AccessLogEntryDbOutDto> {
        return accessLogDao.getAccessLogEntry(accessLogEntryId).map {
            return@map it.toDto()
        }
    }

    override fun getAccessLogEvents(accessLogEntryId: Long): Observable<List<AccessLogEventDbOutDto>> {
        // Each list the DAO emits is rebuilt as a DTO list through a Single, and an empty list
        // still yields an empty DTO list rather than no emission.
        return accessLogDao.getAccessLogEvents(accessLogEntryId).toObservable().flatMapSingle {
            return@flatMapSingle Observable.fromIterable(it).map { it.toDto() }.toList()
        }
    }

    override fun save(accessLogEvent: AccessLogEventDbInDto): Single<Long> {
        return Single.fromCallable {
            return@fromCallable accessLogDao.insert(AccessLogEventEntity(accessLogEvent))
        }
    }

    override fun save(accessLogEntry: AccessLogEntryDbInDto): Single<Long> {
        return Single.fromCallable {
            // The returned Long is whatever the DAO insert yields, and importAccessLogWithEvents
            // uses that same value as the new entry's id.
            return@fromCallable accessLogDao.insert(AccessLogEntryEntity(accessLogEntry))
        }
    }

    override fun saveIncorrectResult(accessLogEntryId: Long, incorrectResult: Boolean): Completable {
        // The DAO call's return value is discarded, so the Completable only signals completion or
        // the exception thrown by the call.
        return Completable.fromCallable {
            accessLogDao.saveIncorrectResult(accessLogEntryId, incorrectResult)
        }
    }

    override fun deleteAccessLogEntry(accessLogEntryId: Long): Completable {
        return Completable.fromCallable {
            accessLogDao.deleteAccessLogEntry(accessLogEntryId)
        }
    }

    override fun deleteAccessLogEntries(accessLogEntryIds: List<Long>): Completable {
        // Deletes the ids chunk by chunk
        return chunkQueryCompletable({
            Completable.fromCallable {
                accessLogDao.deleteAccessLogEntries(it)
            }
        }, accessLogEntryIds)
    }

    /**
     * Delegates straight to a Completable from the DAO, so when the delete runs and how it fails
     * is decided there.
     */
    override fun deleteAll(): Completable {
        return accessLogDao.deleteAllAccessLogEntries()
    }

    override fun deleteAccessLogEntriesAboveLimit(limit: Int): Completable {
        return accessLogDao.deleteAccessLogEntriesAboveLimit(limit)
    }

    override fun exportAllAccessLogData(): Observable<Map<AccessLogEntryDbOutDto, List<AccessLogEventDbOutDto>>> {
        return accessLogDao.exportAllAccessLogData().map { allAccessLogs ->
            allAccessLogs.mapKeys { it.key.toDto() }.mapValues { it.value.map { it.toDto() } }
        }
    }

    override fun importAccessLogWithEvents(
        accessLog: AccessLogEntryDbInDto, accessLogEvents: List<AccessLogEventDbInDto>
    ): Completable {
        return Completable.fromCallable {
            // The inserts run in sequence inside one callable. If an event insert throws, the
            // entry and any earlier events have already been written, and the Completable ends
            // with that error.
            val accessLogEntryId = accessLogDao.insert(AccessLogEntryEntity(accessLog))
            accessLogEvents.forEach {
                // copy replaces whatever accessLogId the event carried with the id just
                // assigned.
                accessLogDao.insert(
                    AccessLogEventEntity(it.copy(accessLogId = accessLogEntryId))
                )
            }
        }
    }
}
