/*
 * Converts access logs and their events between database entities and domain objects, and exposes
 * an AccessLogDao through RxJava types. Reads run a DAO query and pass each emitted row through
 * one of the private transform overloads, then expose the result as an Observable or Single.
 * Writes and deletes wrap each DAO call in fromCallable, so the DAO is not touched until something
 * subscribes. Logs and their events are linked by accessLogId, which is the key for per-log reads,
 * updates and deletes.
 */
package cz.ixnenia.android.bleReliable.shared.repository.accessLog

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dao.AccessLogDao
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db.AccessLogDbEntity
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.db.AccessLogEventDbEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

@Deprecated("Moved to the datastore module")
class AccessLogRepository(private val accessLogDao: AccessLogDao) : IAccessLogRepository {
    /**
     * The limit goes straight to the DAO. Each list it emits is converted element by element, and
     * the result is exposed as an Observable whatever stream type the DAO returns.
     */
    override fun getAccessLogs(limit: Long): Observable<List<AccessLog>> {
        return accessLogDao.getAccessLogs(limit)
                .map { accesLogDbEntities ->
                    accesLogDbEntities.map { transform(it) }
                }
                .toObservable()
    }

    /**
     * This uses the same conversion as the limited overload, but it passes no cap to the DAO.
     */
    override fun getAccessLogs()
            : Observable<List<AccessLog>> {
        return accessLogDao.getAccessLogs()
                .map { accesLogDbEntities ->
                    accesLogDbEntities.map { transform(it) }
                }
                .toObservable()
    }

    /**
     * If the DAO Single fails, its error passes through unchanged instead of being converted.
     */
    override fun getAccessLog(accessLogId: Long): Single<AccessLog> {
        return accessLogDao.getAccessLog(accessLogId)
                .map { transform(it) }
    }

    /**
     * Events are selected by their parent log's id. Each emitted list is mapped to domain events,
     * so an empty list stays empty.
     */
    override fun getAccessLogEvents(accessLogId: Long)
            : Observable<List<AccessLogEvent>> {
        return accessLogDao.getAccessLogEvents(accessLogId)
                .map { accessLogEventDbEntities ->
                    accessLogEventDbEntities.map {
                        transform(it)
                    }
                }
                .toObservable()
    }

    override fun save(accessLogEvent: AccessLogEvent): Completable {
        // fromCallable defers the insert until subscription and turns a thrown exception into
        // onError. Whatever the insert returns is discarded.
        return Completable.fromCallable {
            accessLogDao.insert(
                    transform(
                            accessLogEvent = accessLogEvent
                    )
            )
        }
    }

    override fun save(accessLog: AccessLog)
            : Single<Long> {
        // The emitted Long is the value the DAO insert returns for the converted entity.
        return Single.fromCallable {
            accessLogDao.insert(transform(accessLog))
        }
    }

    override fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable {
        // This changes only the incorrectResult flag of the given log, and only once subscribed.
        return Completable.fromCallable {
            accessLogDao.saveIncorrectResult(
                    accessLogId = accessLogId,
                    incorrectResult = incorrectResult
            )
        }
    }

    /**
     * This removes only the events of one log and leaves the log row itself to deleteAccessLog, so
     * callers who want both gone must call both.
     */
    override fun deleteAccessLogEvents(accessLogId: Long): Completable {
        return Completable.fromCallable {
            accessLogDao.deleteAccessLogEvents(
                    accessLogId = accessLogId
            )
        }
    }

    override fun deleteAccessLog(accessLogId: Long): Completable {
        return Completable.fromCallable {
            accessLogDao.deleteAccessLog(
                    accessLogId = accessLogId
            )
        }
    }

    override fun deleteAll(): Completable {
        // Both deletes run in one callable in this order. If the first throws, the events are not
        // deleted and the Completable errors.
        return Completable.fromCallable {
            accessLogDao.deleteAllAccessLogs()
            accessLogDao.deleteAllAccessLogEvents()
        }
    }

    /**
     * The id is passed to the constructor and then assigned again along with every column. A field
     * added to both types must be copied here and in the reverse overload, or it is lost when a
     * log is saved and loaded again.
     */
    private fun transform(accessLogDbEntity: AccessLogDbEntity): AccessLog {
        return AccessLog(
                accessLogDbEntity.accessLogId
        ).apply {
            accessLogId = accessLogDbEntity.accessLogId
            mac = accessLogDbEntity.mac
            rssiThreshold = accessLogDbEntity.rssiThreshold
            incorrectResult = accessLogDbEntity.incorrectResult
            onBackground = accessLogDbEntity.onBackground
            deviceName = accessLogDbEntity.deviceName
            startOpeningTime = accessLogDbEntity.startOpeningTime
            endOpeningTime = accessLogDbEntity.endOpeningTime
            scannedTime = accessLogDbEntity.scannedTime
            connectionTime = accessLogDbEntity.connectionTime
            success = accessLogDbEntity.success
            state = accessLogDbEntity.state
            openingType = accessLogDbEntity.openingType
            debugMark = accessLogDbEntity.debugMark
            numberOfSteps = accessLogDbEntity.numberOfSteps
            movement = accessLogDbEntity.movement
            algorithmSettings = accessLogDbEntity.algorithmSettings
            timeToHit = accessLogDbEntity.timeToHit
            newRssiAlgorithmUsed = accessLogDbEntity.newRssiAlgorithmUsed
            rssiMean = accessLogDbEntity.rssiMean
            rssiVariance = accessLogDbEntity.rssiVariance
        }
    }

    private fun transform(accessLog: AccessLog) : AccessLogDbEntity {
        // This starts from a default entity, so any field not assigned below keeps the entity's
        // default value when it is inserted.
        return AccessLogDbEntity().apply {
            accessLogId = accessLog.accessLogId
            mac = accessLog.mac
            rssiThreshold = accessLog.rssiThreshold
            incorrectResult = accessLog.incorrectResult
            onBackground = accessLog.onBackground
            deviceName = accessLog.deviceName
            startOpeningTime = accessLog.startOpeningTime
            endOpeningTime = accessLog.endOpeningTime
            scannedTime = accessLog.scannedTime
            connectionTime = accessLog.connectionTime
            success = accessLog.success
            state = accessLog.state
            openingType = accessLog.openingType
            debugMark = accessLog.debugMark
            numberOfSteps = accessLog.numberOfSteps
            movement = accessLog.movement
            algorithmSettings = accessLog.algorithmSettings
            timeToHit = accessLog.timeToHit
            newRssiAlgorithmUsed = accessLog.newRssiAlgorithmUsed
            rssiMean = accessLog.rssiMean
            rssiVariance = accessLog.rssiVariance
        }
    }

    /**
     * Only these four fields are copied in each direction, so this overload and the one below must
     * stay in step.
     */
    private fun transform(accessLogEventDbEntity: AccessLogEventDbEntity)
            : AccessLogEvent {
        return AccessLogEvent().apply {
            accessLogId = accessLogEventDbEntity.accessLogId
            accessLogEventId = accessLogEventDbEntity.accessLogEventId
            time = accessLogEventDbEntity.time
            state = accessLogEventDbEntity.state
        }
    }

    private fun transform(accessLogEvent: AccessLogEvent): AccessLogEventDbEntity {
        return AccessLogEventDbEntity().apply {
            accessLogId = accessLogEvent.accessLogId
            accessLogEventId = accessLogEvent.accessLogEventId
            time = accessLogEvent.time
            state = accessLogEvent.state
        }
    }
}
