/*
 * Turns AccessLogDao results into AccessLog and AccessLogEvent objects and back, wrapping each DAO
 * call in an Rx type. Reads pass every row through a private transform overload and convert the
 * result to Observable. Writes and deletes are wrapped in fromCallable, so the DAO runs only on
 * subscription, on whatever thread subscribes, and any exception it throws becomes the stream's
 * error.
 */
package cz.ixnenia.android.ble.repository.access_log

import cz.ixnenia.android.ble.repository.access_log.dao.AccessLogDao
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLogEvent
import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogDbEntity
import cz.ixnenia.android.ble.repository.access_log.dto.db.AccessLogEventDbEntity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class AccessLogRepository(private val accessLogDao: AccessLogDao) : IAccessLogRepository {
    /**
     * limit is passed straight to the DAO. Each list the DAO emits is converted row by row,
     * keeping its order.
     */
    override fun getAccessLogs(limit: Long): Observable<List<AccessLog>> {
        return accessLogDao.getAccessLogs(limit).map { accesLogDbEntities -> accesLogDbEntities.map(::transform) }
            .toObservable()
    }

    override fun getAccessLogs(): Observable<List<AccessLog>> {
        return accessLogDao.getAccessLogs().map { accesLogDbEntities -> accesLogDbEntities.map(::transform) }
            .toObservable()
    }

    /**
     * Returns one log by id, and the conversion happens only when the DAO Single succeeds.
     */
    override fun getAccessLog(accessLogId: Long): Single<AccessLog> {
        return accessLogDao.getAccessLog(accessLogId).map(::transform)
    }

    override fun getAccessLogEvents(accessLogId: Long): Observable<List<AccessLogEvent>> {
        return accessLogDao.getAccessLogEvents(accessLogId)
            .map { accessLogEventDbEntities -> accessLogEventDbEntities.map(::transform) }
            .toObservable()
    }

    /**
     * The insert's return value, if any, is dropped, since a Completable carries no value.
     */
    override fun save(accessLogEvent: AccessLogEvent): Completable {
        return Completable.fromCallable {
            accessLogDao.insert(transform(accessLogEvent))
        }
    }

    /**
     * Emits whatever Long the DAO insert returns for the new row.
     */
    override fun save(accessLog: AccessLog): Single<Long> {
        return Single.fromCallable {
            accessLogDao.insert(transform(accessLog))
        }
    }

    override fun deleteAccessLogEvents(accessLogId: Long): Completable {
        return Completable.fromCallable { accessLogDao.deleteAccessLogEvents(accessLogId) }
    }

    override fun deleteAccessLog(accessLogId: Long): Completable {
        return Completable.fromCallable { accessLogDao.deleteAccessLog(accessLogId) }
    }

    /**
     * Logs are removed before events, in one callable. If the first delete throws, the second
     * never runs and the Completable errors.
     */
    override fun deleteAll(): Completable {
        return Completable.fromCallable {
            accessLogDao.deleteAllAccessLogs()
            accessLogDao.deleteAllAccessLogEvents()
        }
    }

    /**
     * The four transform overloads are picked by argument type, including through ::transform in
     * the map calls. Each pair copies the same field list, so a field added to a DTO or entity
     * must be added in both directions or it is lost on save or load.
     */
    private fun transform(accessLogDbEntity: AccessLogDbEntity) = AccessLog().apply {
        this.accessLogId = accessLogDbEntity.accessLogId
        this.mac = accessLogDbEntity.mac
        this.deviceName = accessLogDbEntity.deviceName
        this.start = accessLogDbEntity.start
        this.end = accessLogDbEntity.end
        this.success = accessLogDbEntity.success
        this.state = accessLogDbEntity.state
        this.deviceConfiguration = accessLogDbEntity.deviceConfiguration
    }

    private fun transform(accessLog: AccessLog) = AccessLogDbEntity().apply {
        this.accessLogId = accessLog.accessLogId
        this.mac = accessLog.mac
        this.deviceName = accessLog.deviceName
        this.start = accessLog.start
        this.end = accessLog.end
        this.success = accessLog.success
        this.state = accessLog.state
        this.deviceConfiguration = accessLog.deviceConfiguration
    }

    private fun transform(accessLogEventDbEntity: AccessLogEventDbEntity) = AccessLogEvent().apply {
        this.accessLogId = accessLogEventDbEntity.accessLogId
        this.accessLogEventId = accessLogEventDbEntity.accessLogEventId
        this.time = accessLogEventDbEntity.time
        this.state = accessLogEventDbEntity.state
    }

    private fun transform(accessLogEvent: AccessLogEvent) = AccessLogEventDbEntity().apply {
        this.accessLogId = accessLogEvent.accessLogId
        this.accessLogEventId = accessLogEvent.accessLogEventId
        this.time = accessLogEvent.time
        this.state = accessLogEvent.state
    }

}
