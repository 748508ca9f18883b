/*
 * Implements DebugRepository by delegating to Room DAOs: settings go through DebugSettingsDao,
 * contacts through ContactDao, call logs through CallLogDao and access log events through
 * DtmfEventDao. Contact insertion first reads every supported device, groups them by device group
 * and resolves the contact's supported device from that map before writing. Deleting settings only
 * clears debugCredentialsOn on the stored row. User and supported-device deletes also run through
 * DebugSettingsDao.
 */
package com.nn.datastore.database.debug.repository

import com.nn.datastore.database.calllog.dao.CallLogDao
import com.nn.datastore.database.calllog.dao.DtmfEventDao
import com.nn.datastore.database.calllog.entity.CallLogEntryEntity
import com.nn.datastore.database.calllog.entity.DtmfEventEntity
import com.nn.datastore.database.contact.dao.ContactDao
import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.EmbeddedSupportedDevice
import com.nn.datastore.database.contact.util.getSupportedDeviceForContactId
import com.nn.datastore.database.debug.dao.DebugSettingsDao
import com.nn.datastore.database.legacy.dto.DebugSettings

import cz.ixnenia.android.my2nbase.log.UnifyLogger
import cz.ixnenia.android.my2nbase.type.FaceTrackingState

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * unifyLogger is only passed on to getSupportedDeviceForContactId.
 */
class ProdDebugRepository(
    private val debugSettingsDao: DebugSettingsDao,
    private val contactDao: ContactDao,
    private val callLogDao: CallLogDao,
    private val dtmfEventDao: DtmfEventDao,
    private val unifyLogger: UnifyLogger,
) : DebugRepository {

    override fun insertDebugSettings(debugSettings: DebugSettings): Completable {
        return debugSettingsDao.insert(debugSettings)
    }

    override fun insertDebugContact(
        deviceId: Long,
        sipNumber: String,
        name: String,
        deviceType: String,
        deviceGroup: String
    ): Single<Long> {
        // flatMap makes the insert wait for the device list; if the read fails, the returned
        // Single errors and no contact is written.
        return contactDao.getAllSupportedDevices().flatMap { supportedDeviceEntities ->
            val partialDevicesGrouped = supportedDeviceEntities
                .map { supportedDeviceEntity ->
                    supportedDeviceEntity.toDto()
                }
                .groupBy {
                    // Devices in groups A, A and B become a map of A to two DTOs and B to one; an
                    // empty table gives an empty map.
                    it.deviceGroup
                }
            // The resolved value becomes supportedDeviceId in the embedded device, next to the
            // caller's deviceType and deviceGroup; the returned Single emits whatever
            // insertContact emits.
            val partialDeviceForContact =
                getSupportedDeviceForContactId(
                    deviceGroupMap = partialDevicesGrouped,
                    contactName = name,
                    contactDeviceGroup = deviceGroup,
                    contactDeviceType = deviceType,
                    unifyLogger = unifyLogger,
                )
            // Face tracking starts disabled; the contact is active, not a favourite, and has no
            // answer mode or camera settings.
            contactDao.insertContact(
                ContactEntity(
                    sipDeviceId = deviceId,
                    sipNumber = sipNumber,
                    name = name,
                    timeFavorited = null,
                    isActive = true,
                    answerMode = null,
                    faceTrackingState = FaceTrackingState.DISABLED,
                    cameraSettings = null,
                    embeddedSupportedDevice = EmbeddedSupportedDevice(
                        supportedDeviceId = partialDeviceForContact,
                        deviceType = deviceType,
                        deviceGroup = deviceGroup,
                    )
                )
            )
        }
    }

    /**
     * callType is stored as the raw Int given, with no range check here.
     */
    override fun insertDebugCallLog(
        sipDeviceId: Long,
        contactId: Long,
        callStartTimestamp: Long,
        callDurationS: Long,
        callType: Int,
    ): Single<Long> {
        // SIP call reference, correlation id and missing-snapshots reason stay null; only the given
        // fields are set.
        return callLogDao.insertCallLogEntry(
            CallLogEntryEntity(
                sipDeviceId = sipDeviceId,
                contactId = contactId,
                sipCallReference = null,
                callCorrelationId = null,
                callStartTimestamp = callStartTimestamp,
                callDurationS = callDurationS,
                callType = callType,
                missingSnapshotsReason = null,
            )
        )
    }

    override fun insertDebugAccessLogEvent(
        callLogEntryId: Long,
        timeSent: Long,
        eventName: String
    ): Completable {
        // ignoreElement drops the value emitted by insertDtmfEvent, so callers only see completion
        // or the error.
        return dtmfEventDao.insertDtmfEvent(
            DtmfEventEntity(
                callLogEntryId = callLogEntryId,
                timeSent = timeSent,
                eventName = eventName,
            )
        ).ignoreElement()
    }

    /**
     * Room re-emits the list after each debug_settings change. Each emission becomes its first row
     * or, when the list is empty, a fresh DebugSettings() with its defaults that is never saved.
     */
    override fun getDebugSettings(): Observable<DebugSettings> {
        return debugSettingsDao.getDebugSettings().map {
            if (it.isNotEmpty()) {
                it.first()
            } else {
                DebugSettings()
            }
        }
    }

    override fun deleteDebugSettings(): Completable {
        // With no row the Maybe is empty and nothing is written; otherwise the row is rewritten
        // with debugCredentialsOn false.
        return debugSettingsDao.getDebugSettingsMaybe().flatMapCompletable {
            // copy keeps every other field, the key included, so the REPLACE insert overwrites the
            // existing row instead of adding one.
            debugSettingsDao.insert(
                it.copy(
                    debugCredentialsOn = false
                )
            )
        }
    }

    /**
     * Removes the user_entity row with this id; a missing id completes without error.
     */
    override fun deleteUser(userId: Long): Completable {
        return debugSettingsDao.deleteUser(userId)
    }

    /**
     * Empties the whole supported_device table, which later insertDebugContact calls read from.
     */
    override fun deleteSupportedDevices(): Completable {
        return debugSettingsDao.deleteSupportedDevices()
    }
}
