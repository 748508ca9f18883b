/*
 * Declares export and import of access logs with their events. Export emits a map from each log to
 * its event list, and import takes one log with its events and completes.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface IAccessLogTransferFacadeInternal {

    fun exportAccessLogs(): Observable<Map<AccessLog, List<AccessLogEvent>>>

    fun importAccessLog(accessLog: AccessLog, accessLogEvents: List<AccessLogEvent>): Completable
}
