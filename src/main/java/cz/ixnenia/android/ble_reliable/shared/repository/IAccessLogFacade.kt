/*
 * Public contract for reading, deleting and flagging access logs, which also brings in the
 * access-log preference members.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.facade.preferences.IAccessLogPreferences
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Because it extends IAccessLogPreferences, every implementation must also provide those
 * preference members.
 */
interface IAccessLogFacade : IAccessLogPreferences {
    fun getAccessLogs(limit: Long): Observable<MutableList<AccessLog>>
    fun getAccessLogs(): Observable<MutableList<AccessLog>>
    fun deleteAll(): Completable
    fun deleteAccessLog(accessLogId: Long): Completable
    fun getAccessLog(accessLogId: Long): Single<AccessLog>
    fun saveIncorrectResult(accessLogId: Long, incorrectResult: Boolean): Completable
}
