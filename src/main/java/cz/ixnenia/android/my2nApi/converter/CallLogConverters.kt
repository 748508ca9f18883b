/*
 * Converts call log records between database DTOs and the app's domain models. On the read path,
 * toCallLogEntry and toSimpleCallLogEntry build models from the stored call, contact, snapshot and
 * DTMF data. They use the private helpers here plus getSupportedDeviceData, toDeviceIcons and
 * toFeatures from the contact converters. Snapshot.toDto and DtmfEvent.toDto map back the other
 * way, pairing id and uid with databaseId. All functions are stateless extensions, so they can be
 * called in any order.
 */
package cz.ixnenia.android.my2nApi.converter

import com.nn.datastore.database.calllog.dto.CallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.DtmfEventDto
import com.nn.datastore.database.calllog.dto.SimpleCallLogEntryDbOutDto
import com.nn.datastore.database.calllog.dto.SnapshotOutDto
import com.nn.datastore.database.calllog.entity.MissingSnapshotsReasonEntity
import com.nn.datastore.database.contact.dto.SupportedDeviceOutDto

import cz.ixnenia.android.my2nApi.model.CallLogContactFromDatabase
import cz.ixnenia.android.my2nApi.model.CallLogEntry
import cz.ixnenia.android.my2nApi.model.CallLogType
import cz.ixnenia.android.my2nApi.model.DtmfEvent
import cz.ixnenia.android.my2nApi.model.MissingSnapshotsReason
import cz.ixnenia.android.my2nApi.model.SimpleCallLogEntry
import cz.ixnenia.android.my2nApi.model.Snapshot
import cz.ixnenia.android.my2nApi.model.contact.AnswerMode
import cz.ixnenia.android.my2nApi.model.contact.CameraSettings
import cz.ixnenia.android.my2nApi.model.contact.FaceTracking
import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceData
import cz.ixnenia.android.my2nbase.util.safeLet

/**
 * Builds the full entry with its contact taken from the nested contactDbOutDto. A favourite is any
 * contact whose timeFavorited is set. Snapshots stay a read-only list, but DTMF events are copied
 * into a mutable list. A null missingSnapshotsReason stays null.
 */
fun CallLogEntryDbOutDto.toCallLogEntry(): CallLogEntry {
    // Each code falls back to null when the contact has no camera settings, so the entry always
    // carries a CameraSettings object, possibly with all four codes null.
    val camSets = CameraSettings(
        defaultCameraDtmf = this.contactDbOutDto.cameraSettings?.defaultCameraDtmf,
        internalCameraDtmf = this.contactDbOutDto.cameraSettings?.internalCameraDtmf,
        externalCameraDtmf = this.contactDbOutDto.cameraSettings?.externalCameraDtmf,
        switchCameraDtmf = this.contactDbOutDto.cameraSettings?.switchCameraDtmf)

    return CallLogEntry(
        databaseId = this.databaseId,
        sipDeviceId = this.sipDeviceId,
        contact = CallLogContactFromDatabase(
            databaseId = this.contactDbOutDto.databaseId,
            sipDeviceId = this.contactDbOutDto.sipDeviceId,
            name = this.contactDbOutDto.name,
            active = this.contactDbOutDto.isActive,
            sipNumber = this.contactDbOutDto.sipNumber.value,
            isFavourite = this.contactDbOutDto.timeFavorited != null,
            cameraSettings = camSets,
            answerMode = AnswerMode.getFromString(this.contactDbOutDto.answerMode),
            faceTracking = FaceTracking(this.contactDbOutDto.faceTrackingState),
            supportedDeviceData = this.contactDbOutDto.getSupportedDeviceData()
        ),
        sipCallReference = this.sipCallReference,
        callCorrelationId = this.callCorrelationId,
        startTimeStamp = this.callStartTimestamp,
        duration = this.callDurationS,
        type = CallLogType.getByValue(this.callType),
        snapshots = this.snapshots.map { it.toSnapshot() },
        dtmfEvents = this.dtmfEvents.map { it.toDtmfEvent() }.toMutableList(),
        missingSnapshotsReason = this.missingSnapshotsReason?.toMissingSnapshotReason(),
    )
}

/**
 * This lighter entry carries only the contact's id, name and SIP number. isCallable is false
 * whenever the contact is inactive. For an active contact whose answerMode string
 * AnswerMode.getFromString cannot parse, the result is null, the fallback applies, and the entry
 * is callable. lastSnapshot goes through safeLet over the id, path and time of the last snapshot,
 * so it may be null.
 */
fun SimpleCallLogEntryDbOutDto.toSimpleCallLogEntry(): SimpleCallLogEntry {
    return SimpleCallLogEntry(
        databaseId = this.callLogEntryDbId,
        contactDbId = this.contactDbId,
        callStartTimeStamp = this.callStartTimeStamp,
        callDurationS = this.callDurationS,
        sipNumber = this.contactSipNumber,
        contactName = this.contactName,
        dtmfEvents = this.dtmfEvents.map { it.toDtmfEvent() },
        callLogType = CallLogType.getByValue(this.callType),
        // An unknown answer mode does not block calling
        isCallable = (AnswerMode.getFromString(this.answerMode)?.isCallable() ?: true) && this.isActive,
        lastSnapshot = safeLet(lastSnapshotId, lastSnapshotPath, lastSnapshotTime) { snapId, snapPath, snapTime ->
            Snapshot(
                id = snapId,
                callLogId = this.callLogEntryDbId,
                timeCaptured = snapTime,
                filePath = snapPath,
            )
        },
        supportedDeviceData = this.supportedDeviceDto?.toSupportedDevice(),
    )
}

/**
 * The light and dark icon sets are optional one by one, while supportedFeatures is always
 * converted.
 */
private fun SupportedDeviceOutDto.toSupportedDevice() = SupportedDeviceData(
    name = this.name,
    lightIconSet = this.lightIcons?.toDeviceIcons(),
    darkIconSet = this.darkIcons?.toDeviceIcons(),
    features = this.supportedFeatures.toFeatures(),
)

private fun SnapshotOutDto.toSnapshot() = Snapshot(
    id = this.databaseId,
    callLogId = this.callLogId,
    timeCaptured = this.timeCaptured,
    filePath = this.filePath,
)

private fun DtmfEventDto.toDtmfEvent() = DtmfEvent(
    uid = this.databaseId,
    callLogId = this.callLogId,
    timeStamp = this.timeStamp,
    eventName = this.eventName,
)

/**
 * Matches the constant by name, which ties the database enum and the model enum together by their
 * constant names.
 */
private fun MissingSnapshotsReasonEntity.toMissingSnapshotReason(): MissingSnapshotsReason {
    return try {
        // valueOf throws when the model enum has no constant of that name. Such an entity constant
        // therefore becomes UNKNOWN_REASON rather than failing the whole conversion.
        MissingSnapshotsReason.valueOf(this.name)
    } catch (ex: Exception) {
        MissingSnapshotsReason.UNKNOWN_REASON
    }
}

/**
 * Inverse of toSnapshot. The model's id goes back into databaseId, so a snapshot read and then
 * written keeps its database identity.
 */
fun Snapshot.toDto(): SnapshotOutDto {
    return SnapshotOutDto(
        databaseId = this.id,
        callLogId = callLogId,
        timeCaptured = timeCaptured,
        filePath = filePath
    )
}

/**
 * Inverse of toDtmfEvent. The uid maps back to databaseId.
 */
fun DtmfEvent.toDto(): DtmfEventDto {
    return DtmfEventDto(
        databaseId = this.uid,
        callLogId = this.callLogId,
        timeStamp = this.timeStamp,
        eventName = this.eventName
    )
}
