/*
 * Copies one device's contacts and call history from the legacy tables into the new schema, then
 * empties the legacy tables. migrateOldData is the entry point: it reads contacts and call-log
 * bundles together, hands them to migrateData, and runs the deletes only after that finishes. Call
 * logs are grouped by SIP number, so each new contact id can be attached to the call logs,
 * snapshots and DTMF events that share its number.
 */
package com.nn.datastore.database.sipDevice.legacy

import com.nn.datastore.database.calllog.entity.CallLogEntryEntity
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.calllog.entity.SnapshotEntity
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.EmbeddedCameraSettings
import com.nn.datastore.database.legacy.dao.CallLogDao
import com.nn.datastore.database.legacy.dao.ContactDao
import com.nn.datastore.database.legacy.dao.DtmfEventDao
import com.nn.datastore.database.legacy.dao.SnapshotDao
import com.nn.datastore.database.legacy.dto.Contact

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.FaceTrackingState

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.util.Date

import com.nn.datastore.database.calllog.dao.CallLogDao as NewCallLogDao
import com.nn.datastore.database.calllog.dao.DtmfEventDao as NewDtmfEventDao
import com.nn.datastore.database.calllog.dao.SnapshotDao as NewSnapshotDao
import com.nn.datastore.database.contact.dao.ContactDao as NewContactDao

internal class LegacyDataMigrationManager(
    private val oldCallLogDao: CallLogDao,
    private val oldSnapshotDao: SnapshotDao,
    private val oldDtmfEventDao: DtmfEventDao,
    private val oldContactDao: ContactDao,
    private val newCallLogDao: NewCallLogDao,
    private val newContactDao: NewContactDao,
    private val newSnapshotDao: NewSnapshotDao,
    private val newDtmfEventDao: NewDtmfEventDao,
    private val unifyLogger: UnifyLogger,
) {
    companion object {
        private const val TAG = "LegacyDataMigrationManager"
    }

    /**
     * insertedDeviceDatabaseId is the new database row that the migrated contacts and call logs
     * point to. deviceApiId selects legacy rows by matching its decimal string as an api id
     * suffix. The four deletes run in parallel and clear each legacy table entirely, not just this
     * device's rows. Because they sit behind andThen, an error during reading or inserting skips
     * them and leaves the legacy data in place.
     */
    fun migrateOldData(insertedDeviceDatabaseId: Long, deviceApiId: Long): Completable {
        unifyLogger.logDebug(TAG, "Migrating old data")
        // Both reads must succeed before anything is written; an error from either one ends the
        // chain without touching the new tables.
        return Single.zip(
            getContacts(deviceApiId),
            getCallLogData(deviceApiId),
            { contacts, callLogData -> LegacyData(contacts, callLogData) },
        )
            .flatMapCompletable { legacyData ->
                migrateData(legacyData, insertedDeviceDatabaseId)
            }
            .andThen(
                Completable.mergeArray(
                    oldContactDao.deleteAll(),
                    oldCallLogDao.deleteAll(),
                    oldSnapshotDao.deleteAll(),
                    oldDtmfEventDao.deleteAll(),
                ),
            )
    }

    private fun getContacts(deviceApiId: Long): Single<List<Contact>> {
        // The !! throws NullPointerException when the DAO returns null instead of a Single.
        return oldContactDao.getByApiIdSuffix(deviceApiId.toString())!!
            .doOnSuccess { contacts -> unifyLogger.logDebug(TAG, "Containing ${contacts.size} contacts") }
    }

    /**
     * Each legacy call log is paired with its DTMF events and snapshots, looked up by its uid, and
     * the results are keyed by SIP number. For example, logs for numbers 100, 100 and 200 give
     * {100: [two entries], 200: [one entry]}. flatMapSingle runs the lookups concurrently, so the
     * order inside each list need not follow the DAO's order.
     */
    private fun getCallLogData(deviceApiId: Long): Single<Map<String, List<CallLogData>>> {
        return oldCallLogDao.getByApiIdSuffix(deviceApiId.toString())!!
            .doOnSuccess { callLogs -> unifyLogger.logDebug(TAG, "Containing ${callLogs.size} old call logs") }
            .toObservable()
            .flatMapIterable { it }
            .flatMapSingle { callLog ->
                Single.zip(
                    oldDtmfEventDao.getByCallLogId(callLog.uid),
                    oldSnapshotDao.getByCallLogId(callLog.uid),
                    { dtmfEvents, snapshots -> CallLogData(callLog, dtmfEvents, snapshots) },
                )
            }
            .toList()
            .map { it.groupBy { callLogData -> callLogData.callLog.sipNumber } }
    }

    @Suppress("NestedBlockDepth")
    private fun migrateData(legacyData: LegacyData, insertedDeviceDatabaseId: Long): Completable {
        // With no contacts nothing is inserted, yet migrateOldData still goes on to delete the
        // legacy tables.
        if (legacyData.contacts.isEmpty()) {
            return Completable.complete()
        }

        // Call logs are reached only through a contact's SIP number, so logs whose number matches
        // no legacy contact are not copied.
        return Observable.fromIterable(legacyData.contacts)
            .map { oldContact ->
                unifyLogger.logDebug(TAG, "Processing contact ${oldContact.sipNumber}")
                // The id 0L is sent to insertContact, and the id it returns is the one the call
                // logs use. A favourite flag of true becomes the current time; false or null
                // leaves the field null.
                OldContactNewContactPair(
                    oldContact,
                    ContactEntity(
                        0L,
                        insertedDeviceDatabaseId,
                        oldContact.sipNumber,
                        oldContact.name,
                        if (oldContact.isFavourite == true) Date() else null,
                        oldContact.active,
                        oldContact.answerMode,
                        FaceTrackingState.parseState(oldContact.faceTracking),
                        EmbeddedCameraSettings(
                            defaultCameraDtmf = oldContact.defaultCameraDtmf,
                            internalCameraDtmf = oldContact.internalCameraDtmf,
                            externalCameraDtmf = oldContact.externalCameraDtmf,
                            switchCameraDtmf = oldContact.switchCameraDtmf,
                        ),
                        null,
                    ),
                )
            }
            .flatMapSingle { (oldContact, newContactEntity) ->
                newContactDao.insertContact(newContactEntity)
                    .map { newContactDbId -> OldContactNewContactDbId(newContactDbId, oldContact) }
            }
            .flatMapCompletable { (newContactDbId, oldContact) ->
                val callLogDataList = legacyData.callLogDataMap[oldContact.sipNumber]
                // If two legacy contacts share a SIP number, each one receives its own copy of
                // that number's call logs.
                if (callLogDataList != null) {
                    unifyLogger.logDebug(TAG, "Contact ${oldContact.sipNumber} contains ${callLogDataList.size} call logs")
                    Observable.fromIterable(callLogDataList)
                        .flatMapCompletable { callLogData ->
                            val callLogEntryEntity = CallLogEntryEntity(
                                sipDeviceId = insertedDeviceDatabaseId,
                                contactId = newContactDbId,
                                sipCallReference = callLogData.callLog.sipCallReference,
                                callCorrelationId = callLogData.callLog.callCorrelationId,
                                callStartTimestamp = callLogData.callLog.startTimeStamp,
                                callDurationS = callLogData.callLog.duration,
                                callType = callLogData.callLog.type,
                                missingSnapshotsReason = callLogData.getFakeMissingSnapshotsReason(),
                            )
                            // The call log must be inserted first, because its returned id is the
                            // parent key for both the snapshot and DTMF rows, which are then
                            // inserted in parallel.
                            newCallLogDao.insertCallLogEntry(callLogEntryEntity)
                                .flatMapCompletable { newCallLogDbId ->
                                    Completable.mergeArray(
                                        newSnapshotDao.insertSnapshots(
                                            callLogData.snapshots.map {
                                                // Snapshot rows keep their capture time and image
                                                // data; only the parent id changes to the new call
                                                // log.
                                                SnapshotEntity(
                                                    0L,
                                                    newCallLogDbId,
                                                    it.timeCaptured,
                                                    it.snapshot,
                                                )
                                            },
                                        ),
                                        newDtmfEventDao.insertDtmfEvents(
                                            callLogData.dtmfEvents.map {
                                                DtmfEventEntity(
                                                    0L,
                                                    newCallLogDbId,
                                                    it.timeStamp,
                                                    it.eventName,
                                                )
                                            },
                                        ),
                                    )
                                }
                        }
                } else {
                    unifyLogger.logDebug(TAG, "No call logs for contact ${oldContact.sipNumber}")
                    // A contact without call logs still counts as migrated.
                    Completable.complete()
                }
            }
    }
}
