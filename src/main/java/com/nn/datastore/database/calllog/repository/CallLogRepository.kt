/*
 * Declares the storage contract for a device's call log: its entries, the contact snapshots
 * attached to them and DTMF events. Return types follow the RxJava kind of each result: Single for
 * exactly one value, Maybe where a lookup may yield nothing, Observable for list results and
 * Completable for deletions that yield no value. Writes take the device and contact IDs beside the
 * entry DTO and hand back an out DTO.
 */
package com.nn.datastore.database.calllog.repository

import com.nn.datastore.database.calllog.dto.CallLogEntryDbInDto
import com.nn.datastore.database.calllog.dto.CallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.DtmfEventDto
import com.nn.datastore.database.calllog.dto.SimpleCallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.SnapshotInDto
import com.nn.datastore.database.calllog.dto.SnapshotOutDto

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface CallLogRepository {
    fun getDeviceCallLog(deviceId: Long): Single<List<CallLogEntryDbOutDto>>

    fun getMostRecentContactSnapshotByContactId(contactId: Long): Observable<List<String>>

    fun getSimpleDeviceCallLog(deviceId: Long): Observable<List<SimpleCallLogEntryDbOutDto>>

    fun getCallLogEntryOfCurrentUserByCallCorrelationId(callCorrelationId: String?): Maybe<CallLogEntryDbOutDto>

    fun getCallLogEntryOfCurrentUserBySipCallReference(sipCallReference: String?): Maybe<CallLogEntryDbOutDto>

    /** Most called contact IDs of a device, limited to the given number. */
    fun getDeviceMostCalledContactIds(deviceId: Long, limit: Int): Observable<List<Long>>

    fun insertCallLogEntry(sipDeviceId: Long, contactId: Long, callLogEntry: CallLogEntryDbInDto): Single<CallLogEntryDbOutDto>

    fun insertSnapshot(snapshot: SnapshotInDto): Single<Long>

    fun insertDtmfEvent(event: DtmfEventDto): Single<Long>

    /**
     * Unlike insertCallLogEntry, this also takes the existing entry's callLogEntryId, and the
     * device and contact IDs again stay outside the DTO.
     */
    fun updateCallLogEntry(sipDeviceId: Long, contactId: Long, callLogEntryId: Long, callLogEntry: CallLogEntryDbInDto): Single<CallLogEntryDbOutDto>

    fun getCallLogEntry(callLogEntryId: Long): Maybe<CallLogEntryDbOutDto>

    /**
     * Takes several call log IDs at once and returns one combined list of snapshots for all of
     * them.
     */
    fun getSnapshotsOfCallLogs(callLogIds: List<Long>): Single<List<SnapshotOutDto>>

    fun deleteCallLogEntriesByDatabaseId(databaseIds: List<Long>): Completable

    fun deleteSnapshots(snapshotIds: List<Long>): Completable

    fun clearCallLog(): Completable
}
