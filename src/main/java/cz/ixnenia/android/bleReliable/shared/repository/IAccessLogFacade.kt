/*
 * Declares the public access-log API: reading logs as streams or as single entries, deleting one
 * entry, a list of entries or all of them, flagging a result as incorrect, and recording the start
 * of an opening. It extends the access-log preferences and redeclares their limit stream, so the
 * limit can be observed here and changed through changeAccessLogLimit.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import cz.ixnenia.android.bleReliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.OpeningType

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface IAccessLogFacade : IAccessLogPreferences {

    fun getAccessLogs(): Observable<List<AccessLog>>

    fun getAccessLogs(limit: Long): Observable<List<AccessLog>>

    fun getAccessLog(accessLogId: Long): Single<AccessLog>

    override val accessLogLimitObservable: Observable<Int>

    /**
     * Returns nothing, so callers get no completion or error signal from recording an opening
     * start.
     */
    fun openingStart(mac: String, openingType: OpeningType, name: String)

    fun changeAccessLogLimit(newLimit: Int)

    fun deleteAccessLogEntry(accessLogId: Long): Completable

    fun deleteAll(): Completable

    fun deleteAccessLogEntries(accessLogIds: List<Long>): Completable

    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable
}
