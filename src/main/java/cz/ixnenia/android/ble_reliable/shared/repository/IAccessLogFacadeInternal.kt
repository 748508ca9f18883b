/*
 * Internal contract for saving access logs and their events; saving a log yields a Long.
 */
package cz.ixnenia.android.ble_reliable.shared.repository

import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLog
import cz.ixnenia.android.ble_reliable.shared.repository.access_log.dto.AccessLogEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal interface IAccessLogFacadeInternal {
    fun save(accessLogEvent: AccessLogEvent): Completable
    fun save(accessLog: AccessLog): Single<Long>
}
