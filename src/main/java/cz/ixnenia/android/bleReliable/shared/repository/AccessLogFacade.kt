/*
 * Connects the access-log database repository and the access-log manager to IAccessLogFacade.
 * Reads arrive from the repository as database DTOs and are converted entry by entry into
 * AccessLog objects. Deletes and the incorrect-result flag pass straight through as Completables.
 * The log limit and the start of an opening go to the manager instead. Kotlin class delegation
 * forwards IAccessLogPreferences members to the injected preferences object.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import com.nn.datastore.database.accessLog.repository.AccessLogRepository
import cz.ixnenia.android.bleReliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.bleReliable.shared.IAccessLogManager
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * accessLogPreferences is a plain constructor parameter, not a field; it serves only as the
 * delegation target for IAccessLogPreferences.
 */
internal class AccessLogFacade(
    private val accessLogRepository: AccessLogRepository,
    private val accessLogManager: IAccessLogManager,
    accessLogPreferences: IAccessLogPreferences,
) : IAccessLogFacade,
    IAccessLogPreferences by accessLogPreferences {
    /**
     * Each list the repository emits, including an empty one, is rebuilt element by element into a
     * list of AccessLog. Every upstream emission therefore yields exactly one downstream list.
     */
    override fun getAccessLogs(limit: Long): Observable<List<AccessLog>> =
        accessLogRepository
            .getAccessLogEntries(limit)
            .flatMapSingle { accessLogs ->
                Observable
                    .fromIterable(accessLogs)
                    .map { AccessLog.fromDto(it) }
                    .toList()
            }

    /**
     * Uses the same conversion as the limited overload, but runs over the repository's no-argument
     * query.
     */
    override fun getAccessLogs(): Observable<List<AccessLog>> =
        accessLogRepository
            .getAccessLogEntries()
            .flatMapSingle { accessLogs ->
                Observable
                    .fromIterable(accessLogs)
                    .map { AccessLog.fromDto(it) }
                    .toList()
            }

    override fun deleteAll(): Completable =
        accessLogRepository
            .deleteAll()

    override fun deleteAccessLogEntry(accessLogId: Long): Completable =
        accessLogRepository
            .deleteAccessLogEntry(accessLogId)

    override fun deleteAccessLogEntries(accessLogIds: List<Long>): Completable =
        accessLogRepository
            .deleteAccessLogEntries(accessLogIds)

    override fun getAccessLog(accessLogId: Long): Single<AccessLog> =
        accessLogRepository
            .getAccessLogEntry(accessLogId)
            .map { accessLog -> AccessLog.fromDto(accessLog) }

    override fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable =
        accessLogRepository.saveIncorrectResult(accessLogId, incorrectResult)

    /**
     * This is a getter, so each read asks the manager for the stream again instead of holding a
     * cached reference.
     */
    override val accessLogLimitObservable: Observable<Int> get() =
        accessLogManager
            .accessLogLimit

    override fun changeAccessLogLimit(newLimit: Int) {
        accessLogManager
            .changeAccessLogLimit(newLimit)
    }

    override fun openingStart(mac: String, openingType: OpeningType, name: String) {
        accessLogManager
            .openingStart(mac, openingType, name)
    }
}
