/*
 * Declares the internal write side of the access log. Saving an entry yields its new id as a
 * Single, saving an event only completes, and entries beyond a given limit can be removed.
 */
package cz.ixnenia.android.bleReliable.shared.repository

import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLog
import cz.ixnenia.android.bleReliable.shared.repository.accessLog.dto.AccessLogEvent

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface IAccessLogFacadeInternal {

    fun save(accessLog: AccessLog): Single<Long>

    fun save(accessLogEvent: AccessLogEvent): Completable

    fun deleteAccessLogEntriesAboveLimit(limit: Int): Completable
}
