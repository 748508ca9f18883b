/*
 * Implements CallLogRepository on top of three DAOs, one each for call log entries, DTMF events
 * and snapshots. Writes turn incoming DTOs into entities and hand them to the matching DAO. Reads
 * turn the entities the DAOs return into output DTOs through toDto. Inserting or updating a call
 * log entry reads the row back through getCallLogEntry, so callers receive the stored row rather
 * than their own input. Several reads log a debug line through UnifyLogger when they are
 * subscribed.
 */
package com.nn.datastore.database.calllog.repository

import com.nn.datastore.database.calllog.dao.CallLogDao
import com.nn.datastore.database.calllog.dao.DtmfEventDao
import com.nn.datastore.database.calllog.dao.SnapshotDao
import com.nn.datastore.database.calllog.dto.CallLogEntryDbInDto
import com.nn.datastore.database.calllog.dto.CallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.DtmfEventDto
import com.nn.datastore.database.calllog.dto.SimpleCallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.SnapshotInDto
import com.nn.datastore.database.calllog.dto.SnapshotOutDto
import com.nn.datastore.database.calllog.entity.CallLogEntryEntity
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.calllog.entity.SnapshotEntity
import com.nn.datastore.database.util.chunkQueryCompletable

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.util.serializeIterable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class ProdCallLogRepository(
    private val callLogDao: CallLogDao,
    private val dtmfEventDao: DtmfEventDao,
    private val snapshotDao: SnapshotDao,
    private val unifyLogger: UnifyLogger
) : CallLogRepository {

    /**
     * The DAO's inserted id is used to reload the entry. If that reload comes back empty, toSingle
     * fails the Single with NoSuchElementException instead of completing without a value.
     */
    override fun insertCallLogEntry(
        sipDeviceId: Long,
        contactId: Long,
        callLogEntry: CallLogEntryDbInDto
    ): Single<CallLogEntryDbOutDto> = callLogDao.insertCallLogEntry(
        CallLogEntryEntity(
            sipDeviceId = sipDeviceId,
            contactId = contactId,
            sipCallReference = callLogEntry.sipCallReference,
            callCorrelationId = callLogEntry.callCorrelationId,
            callStartTimestamp = callLogEntry.callStartTimestamp,
            callDurationS = callLogEntry.callDurationS,
            callType = callLogEntry.callType,
            missingSnapshotsReason = callLogEntry.missingSnapshotsReason
        )
    ).flatMapMaybe { insertedId ->
        getCallLogEntry(insertedId)
    }.toSingle()

    /**
     * andThen subscribes to the read only after the update Completable finishes, so the returned
     * DTO reflects the updated row. If no row has callLogEntryId, the read is empty and toSingle
     * turns that into an error.
     */
    override fun updateCallLogEntry(sipDeviceId: Long, contactId: Long, callLogEntryId: Long, callLogEntry: CallLogEntryDbInDto): Single<CallLogEntryDbOutDto> {
         val data = callLogDao.updateCallLogEntry(
             CallLogEntryEntity(
             callLogEntryId = callLogEntryId,
             sipDeviceId = sipDeviceId,
             contactId = contactId,
             sipCallReference = callLogEntry.sipCallReference,
             callCorrelationId = callLogEntry.callCorrelationId,
             callStartTimestamp = callLogEntry.callStartTimestamp,
             callDurationS = callLogEntry.callDurationS,
             callType = callLogEntry.callType,
             missingSnapshotsReason = callLogEntry.missingSnapshotsReason
         )
         ).andThen(getCallLogEntry(callLogEntryId).toSingle())

        return data
    }

    /**
     * The DTO's callLogId is stored as the entity's callLogEntryId, which links the snapshot to
     * its call log entry. The DAO's Long result is passed through unchanged.
     */
    override fun insertSnapshot(snapshot: SnapshotInDto): Single<Long> {
        return snapshotDao.insertSnapshot(SnapshotEntity(
            callLogEntryId = snapshot.callLogId,
            timeCaptured = snapshot.timeCaptured,
            filePath = snapshot.filePath
        ))
    }

    /**
     * The DTO's timeStamp becomes timeSent, and the event is attached to its call log entry
     * through callLogId.
     */
    override fun insertDtmfEvent(event: DtmfEventDto): Single<Long> {
        return dtmfEventDao.insertDtmfEvent(DtmfEventEntity(
            callLogEntryId = event.callLogId,
            timeSent = event.timeStamp,
            eventName = event.eventName
        ))
    }

    /**
     * Flattens the DAO list into single items, converts each one and collects them back with
     * toList, which keeps their order. An empty list from the DAO gives an empty list.
     */
    override fun getDeviceCallLog(deviceId: Long): Single<List<CallLogEntryDbOutDto>> =
        callLogDao.getCallLogEntriesByDeviceId(deviceId).doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribed to getDeviceCallLog :$deviceId")
        }.toObservable()
            .flatMapIterable { it }
            .map {
                it.toDto()
            }.toList()

    /**
     * The DAO stream can emit many times, and each emission is converted on its own. Every key of
     * the map is paired with its value through a map lookup, so toDto receives a nullable value.
     * The order of the output list follows the map's key iteration order.
     */
    override fun getSimpleDeviceCallLog(deviceId: Long): Observable<List<SimpleCallLogEntryDbOutDto>> {
        return callLogDao.getSimpleCallLogList(deviceId).doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribe to getSimpleDeviceCallLog. Device id: $deviceId")
        }.doOnNext {
            unifyLogger.logDebug(TAG, "On next of getSimpleDeviceCallLog. Device id: $deviceId, item count: ${it.size}")
        }.flatMapSingle { resultMap ->
            Observable.fromIterable(resultMap.keys)
                .map {
                    it.toDto(resultMap[it])
                }.toList()
        }
    }

    override fun getDeviceMostCalledContactIds(deviceId: Long, limit: Int): Observable<List<Long>> {
        return callLogDao.getDeviceMostCalledContactIds(deviceId, limit)
    }

    override fun getMostRecentContactSnapshotByContactId(contactId: Long): Observable<List<String>> {
        return snapshotDao.getMostRecentContactSnapshot(contactId)
    }

    /**
     * A null reference skips the DAO and yields an empty Maybe. The subscribe log wraps both
     * branches, so it is written in either case.
     */
    override fun getCallLogEntryOfCurrentUserBySipCallReference(sipCallReference: String?): Maybe<CallLogEntryDbOutDto> =
        (sipCallReference?.let { callLogDao.getCallLogOfCurrentUsersDeviceBySipCallReference(it) } ?: Maybe.empty()).doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribed to getCallLogEntryOfCurrentUserBySipCallReference $sipCallReference")
        }.map { it.toDto() }

    /**
     * Handles null the same way as the lookup by SIP call reference, but queries by call
     * correlation id.
     */
    override fun getCallLogEntryOfCurrentUserByCallCorrelationId(callCorrelationId: String?): Maybe<CallLogEntryDbOutDto> =
        (callCorrelationId?.let { callLogDao.getCallLogOfCurrentUsersDeviceByCallCorrelationId(it) } ?: Maybe.empty()).doOnSubscribe {
            unifyLogger.logDebug(TAG, "Subscribed to getCallLogEntryOfCurrentUserByCallCorrelationId $callCorrelationId")
        }.map { it.toDto() }

    /**
     * The insert and update methods both rely on this to read an entry back. An empty result here
     * shows up as an error in those methods.
     */
    override fun getCallLogEntry(callLogEntryId: Long): Maybe<CallLogEntryDbOutDto> {
        return callLogDao.getCallLogEntryById(callLogEntryId)
            .map {
                it.toDto()
            }
            .doOnSubscribe {
                unifyLogger.logDebug(TAG, "Subscribed to GetCallLogEntry id: $callLogEntryId")
            }
    }

    /**
     * Hands the DAO delete function and the full id list to chunkQueryCompletable. The debug line
     * lists every id at subscribe time, so a long list produces a long log line.
     */
    override fun deleteCallLogEntriesByDatabaseId(databaseIds: List<Long>): Completable {
        return chunkQueryCompletable(callLogDao::deleteCallLogEntriesById, databaseIds).doOnSubscribe {
            unifyLogger.logDebug(TAG, "Deleting entries of ids: ${databaseIds.serializeIterable({ it.toString() })}")
        }
    }

    override fun clearCallLog(): Completable {
        return callLogDao.clearCallLog()
    }

    /**
     * Unlike deleteCallLogEntriesByDatabaseId, this passes the whole id list to the DAO in one
     * call.
     */
    override fun deleteSnapshots(snapshotIds: List<Long>): Completable {
        return snapshotDao.deleteSnapshots(snapshotIds)
    }

    /**
     * Uses the same flatten, convert and collect pattern as getDeviceCallLog, so an empty DAO
     * result gives an empty list.
     */
    override fun getSnapshotsOfCallLogs(callLogIds: List<Long>): Single<List<SnapshotOutDto>> {
        return snapshotDao.getSnapshotsOfCallLogs(callLogIds)
            .toObservable()
            .flatMapIterable { it }
            .map {
                it.toDto()
            }
            .toList()
    }

    companion object {
        /**
         * This tag is used for every debug line this repository writes.
         */
        private const val TAG = "ProdCallLogRepository"
    }
}
