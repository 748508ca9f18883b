/*
 * Gives internal code write access to access logs by handing both save calls to the repository
 * unchanged.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.IAccessLogRepository
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLogEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class AccessLogFacadeInternal(
    private val accessLogRepository: IAccessLogRepository
) : IAccessLogFacadeInternal {
    override fun save(accessLogEvent: AccessLogEvent): Completable {
        return accessLogRepository.save(accessLogEvent)
    }

    /**
     * Unlike the event save, which only signals completion, this returns the Long the repository
     * emits for the saved log.
     */
    override fun save(accessLog: AccessLog): Single<Long> {
        return accessLogRepository.save(accessLog)
    }
}
