/*
 * Adapts the access-log DAO to IAccessLogRepository, converting between database entities and the
 * AccessLog and AccessLogEvent objects callers use. Reads take the DAO's reactive result, pass
 * each entity through a private transform overload and expose lists as an Observable. Writes and
 * deletes wrap a direct DAO call in fromCallable, so nothing runs until the returned stream is
 * subscribed, and the call runs on whatever scheduler the subscriber picks. The four transform
 * overloads copy fields one to one in each direction, so an entity and its domain object must stay
 * in step.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.access_log

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dao.AccessLogDao
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLogEvent
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogDbEntity
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.db.AccessLogEventDbEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Holds no state besides the DAO; each method builds a new stream on every call.
 */
class AccessLogRepository(
    private val accessLogDao: AccessLogDao
) : IAccessLogRepository {

    /**
     * The limit goes to the DAO query unchanged; which rows it keeps and in what order is decided
     * there, and this method only converts each row.
     */
    override fun getAccessLogs(limit: Long): Observable<List<AccessLog>> {
        return accessLogDao.getAccessLogs(limit).map {
            it.map {
                transform(it)
            }
        }.toObservable()
    }

    /**
     * Whatever list the DAO emits, including an empty one, is mapped element by element with no
     * filtering.
     */
    override fun getAccessLogs(): Observable<List<AccessLog>> {
        return accessLogDao.getAccessLogs().map {
            it.map {
                transform(it)
            }
        }.toObservable()
    }

    /**
     * Stays a Single, so the caller gets exactly one AccessLog or the DAO's error.
     */
    override fun getAccessLog(accessLogId: Long): Single<AccessLog> {
        return accessLogDao.getAccessLog(accessLogId).map {
            transform(it)
        }
    }

    /**
     * Returns only the events stored under the given log id, each converted to an AccessLogEvent.
     */
    override fun getAccessLogEvents(accessLogId: Long): Observable<List<AccessLogEvent>> {
        return accessLogDao.getAccessLogEvents(accessLogId).map {
            it.map {
                transform(it)
            }
        }.toObservable()
    }

    /**
     * fromCallable discards the insert's return value; an exception thrown by the DAO reaches the
     * subscriber as onError.
     */
    override fun save(accessLogEvent: AccessLogEvent): Completable {
        return Completable.fromCallable {
            accessLogDao.insert(
                transform(accessLogEvent)
            )
        }
    }

    /**
     * Emits the Long the DAO insert returns. accessLogId is copied into the entity as well, so the
     * id already set on the passed AccessLog reaches the DAO.
     */
    override fun save(accessLog: AccessLog): Single<Long> {
        return Single.fromCallable {
            accessLogDao.insert(
                transform(accessLog)
            )
        }
    }

    /**
     * Passes only the id and flag to the DAO, so no AccessLog is loaded or converted here.
     */
    override fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable {
        return Completable.fromCallable {
            accessLogDao.saveIncorrectResult(accessLogId, incorrectResult)
        }
    }

    /**
     * deleteAccessLog does not call this, so callers that want to remove a log and its events run
     * both.
     */
    override fun deleteAccessLogEvents(accessLogId: Long): Completable {
        return Completable.fromCallable {
            accessLogDao.deleteAccessLogEvents(accessLogId)
        }
    }

    override fun deleteAccessLog(accessLogId: Long): Completable {
        return Completable.fromCallable {
            accessLogDao.deleteAccessLog(accessLogId)
        }
    }

    override fun deleteAll(): Completable {
        return Completable.fromCallable {
            // Both deletes run in one subscription, logs first; if the first throws, the second is
            // skipped and the error goes to onError.
            accessLogDao.deleteAllAccessLogs()
            accessLogDao.deleteAllAccessLogEvents()
        }
    }

    /**
     * Copies every mapped field onto a fresh AccessLog. The overload below copies the same fields
     * in reverse, so a field added to one side must be added to both or it is dropped on the round
     * trip.
     */
    private fun transform(accessLogDbEntity: AccessLogDbEntity): AccessLog {
        val accessLog = AccessLog()
        accessLog.accessLogId = accessLogDbEntity.accessLogId
        accessLog.mac = accessLogDbEntity.mac
        accessLog.rssiThreshold = accessLogDbEntity.rssiThreshold
        accessLog.incorrectResult = accessLogDbEntity.incorrectResult
        accessLog.onBackground = accessLogDbEntity.onBackground
        accessLog.deviceName = accessLogDbEntity.deviceName
        accessLog.startOpeningTime = accessLogDbEntity.startOpeningTime
        accessLog.endOpeningTime = accessLogDbEntity.endOpeningTime
        accessLog.scannedTime = accessLogDbEntity.scannedTime
        accessLog.connectionTime = accessLogDbEntity.connectionTime
        accessLog.success = accessLogDbEntity.success
        accessLog.state = accessLogDbEntity.state
        accessLog.openingType = accessLogDbEntity.openingType
        accessLog.debugMark = accessLogDbEntity.debugMark
        accessLog.numberOfSteps = accessLogDbEntity.numberOfSteps
        accessLog.movement = accessLogDbEntity.movement
        accessLog.algorithmSettings = accessLogDbEntity.algorithmSettings
        accessLog.timeToHit = accessLogDbEntity.timeToHit
        accessLog.newRssiAlgorithmUsed = accessLogDbEntity.newRssiAlgorithmUsed
        accessLog.rssiMean = accessLogDbEntity.rssiMean
        accessLog.rssiVariance = accessLogDbEntity.rssiVariance
        return accessLog
    }

    /**
     * Builds a new entity on each save; the passed AccessLog is read but not changed.
     */
    private fun transform(accessLog: AccessLog): AccessLogDbEntity {
        val accessLogDbEntity = AccessLogDbEntity()
        accessLogDbEntity.accessLogId = accessLog.accessLogId
        accessLogDbEntity.mac = accessLog.mac
        accessLogDbEntity.rssiThreshold = accessLog.rssiThreshold
        accessLogDbEntity.incorrectResult = accessLog.incorrectResult
        accessLogDbEntity.onBackground = accessLog.onBackground
        accessLogDbEntity.deviceName = accessLog.deviceName
        accessLogDbEntity.startOpeningTime = accessLog.startOpeningTime
        accessLogDbEntity.endOpeningTime = accessLog.endOpeningTime
        accessLogDbEntity.scannedTime = accessLog.scannedTime
        accessLogDbEntity.connectionTime = accessLog.connectionTime
        accessLogDbEntity.success = accessLog.success
        accessLogDbEntity.state = accessLog.state
        accessLogDbEntity.openingType = accessLog.openingType
        accessLogDbEntity.debugMark = accessLog.debugMark
        accessLogDbEntity.numberOfSteps = accessLog.numberOfSteps
        accessLogDbEntity.movement = accessLog.movement
        accessLogDbEntity.algorithmSettings = accessLog.algorithmSettings
        accessLogDbEntity.timeToHit = accessLog.timeToHit
        accessLogDbEntity.newRssiAlgorithmUsed = accessLog.newRssiAlgorithmUsed
        accessLogDbEntity.rssiMean = accessLog.rssiMean
        accessLogDbEntity.rssiVariance = accessLog.rssiVariance
        return accessLogDbEntity
    }

    /**
     * Carries both the event's own id and its parent log id, which getAccessLogEvents uses to
     * select events.
     */
    private fun transform(accessLogEventDbEntity: AccessLogEventDbEntity): AccessLogEvent {
        val accessLogEvent = AccessLogEvent()
        accessLogEvent.accessLogId = accessLogEventDbEntity.accessLogId
        accessLogEvent.accessLogEventId = accessLogEventDbEntity.accessLogEventId
        accessLogEvent.time = accessLogEventDbEntity.time
        accessLogEvent.state = accessLogEventDbEntity.state
        return accessLogEvent
    }

    /**
     * Reverse of the event overload above, used by save(AccessLogEvent); it copies the same four
     * fields.
     */
    private fun transform(accessLogEvent: AccessLogEvent): AccessLogEventDbEntity {
        val accessLogEventDbEntity = AccessLogEventDbEntity()
        accessLogEventDbEntity.accessLogId = accessLogEvent.accessLogId
        accessLogEventDbEntity.accessLogEventId = accessLogEvent.accessLogEventId
        accessLogEventDbEntity.time = accessLogEvent.time
        accessLogEventDbEntity.state = accessLogEvent.state
        return accessLogEventDbEntity
    }
}
