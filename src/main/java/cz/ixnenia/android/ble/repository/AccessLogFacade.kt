/*
 * Exposes access log storage to callers by forwarding each call to an IAccessLogRepository and
 * returning its Rx types unchanged, so work runs only when the caller subscribes. Deleting a
 * single log is the one method with logic of its own: it chains two repository deletes.
 */
package cz.ixnenia.android.ble.repository

import cz.ixnenia.android.ble.repository.access_log.IAccessLogRepository
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble.repository.access_log.dto.AccessLogEvent

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class AccessLogFacade(private val accessLogRepository: IAccessLogRepository) : IAccessLogFacade {
    override fun save(accessLogEvent: AccessLogEvent): Completable {
        return accessLogRepository.save(accessLogEvent)
    }

    override fun save(accessLog: AccessLog): Single<Long> {
        return accessLogRepository.save(accessLog)
    }

    override fun getAccessLogs(limit: Long): Observable<List<AccessLog>> {
        return accessLogRepository.getAccessLogs(limit)
    }

    override fun getAccessLogs(): Observable<List<AccessLog>> {
        return accessLogRepository.getAccessLogs()
    }

    override fun deleteAll() = accessLogRepository.deleteAll()

    /**
     * Events are deleted first. andThen subscribes to the log delete only after the events delete
     * completes, so an error there leaves the log row in place.
     */
    override fun deleteAccessLog(accessLogId: Long) =
        accessLogRepository.deleteAccessLogEvents(accessLogId).andThen(accessLogRepository.deleteAccessLog(accessLogId))
}
