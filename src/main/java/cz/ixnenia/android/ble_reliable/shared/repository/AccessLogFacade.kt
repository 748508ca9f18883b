/*
 * Combines access-log data and access-log preferences behind one public object. Each query and
 * delete is handed to the repository as an Rx stream, and each preference property reads and
 * writes straight through to the preferences object. This class keeps no state of its own.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.IAccessLogRepository
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

internal class AccessLogFacade(
    private val accessLogRepository: IAccessLogRepository,
    private val accessLogPreferences: IAccessLogPreferences
) : IAccessLogFacade {
    override fun getAccessLogs(limit: Long): Observable<MutableList<AccessLog>> {
        return accessLogRepository.getAccessLogs(limit)
    }

    override fun getAccessLogs(): Observable<MutableList<AccessLog>> {
        return accessLogRepository.accessLogs
    }

    /**
     * Has no backing field; every get and set goes to the preferences object, so the stored value
     * there is always what callers see.
     */
    override var debugMark: String
        get() = accessLogPreferences.debugMark
        set(value) {
            accessLogPreferences.debugMark = value
        }

    override var isAccessLogSavingEnabled: Boolean
        get() = accessLogPreferences.isAccessLogSavingEnabled
        set(value) {
            accessLogPreferences.isAccessLogSavingEnabled = value
        }

    override fun deleteAll(): Completable {
        return accessLogRepository.deleteAll()
    }

    /**
     * Deletes the log's events before the log itself, because andThen subscribes to the second
     * delete only after the first completes. If the first delete fails, the log row is left in
     * place.
     */
    override fun deleteAccessLog(accessLogId: Long): Completable {
        return accessLogRepository.deleteAccessLogEvents(accessLogId)
            .andThen(accessLogRepository.deleteAccessLog(accessLogId))
    }

    override fun getAccessLog(accessLogId: Long): Single<AccessLog> {
        return accessLogRepository.getAccessLog(accessLogId)
    }

    override fun saveIncorrectResult(
        accessLogId: Long,
        incorrectResult: Boolean
    ): Completable {
        return accessLogRepository.saveIncorrectResult(accessLogId, incorrectResult)
    }
}
