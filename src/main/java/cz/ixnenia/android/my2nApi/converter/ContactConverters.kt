/*
 * Converts contacts between database DTOs and domain models in both directions. Reading turns a
 * ContactDbOutShallowDto into ContactFromDatabase, rebuilding camera settings, DTMF codes, device
 * data and answer mode. Writing turns a ContactFromApi into a ContactDbInDto, storing the answer
 * mode by enum name and the camera settings as an optional DTO. getSupportedDeviceData,
 * toDeviceIcons and toFeatures are public, and the call log converters use them too.
 */
package cz.ixnenia.android.my2nApi.converter

import com.nn.datastore.database.contact.dto.CameraSettingsDto
import com.nn.datastore.database.contact.dto.ContactDbInDto
import com.nn.datastore.database.contact.dto.ContactDbOutShallowDto
import com.nn.datastore.database.contact.dto.DeviceIconSetDto
import com.nn.datastore.database.contact.dto.DtmfCodeDto
import com.nn.datastore.database.contact.dto.SupportedDeviceFeaturesDto

import cz.ixnenia.android.my2nApi.model.contact.AnswerMode
import cz.ixnenia.android.my2nApi.model.contact.CameraSettings
import cz.ixnenia.android.my2nApi.model.contact.ContactFromApi
import cz.ixnenia.android.my2nApi.model.contact.ContactFromDatabase
import cz.ixnenia.android.my2nApi.model.contact.DeviceIconSet
import cz.ixnenia.android.my2nApi.model.contact.Dtmf
import cz.ixnenia.android.my2nApi.model.contact.FaceTracking
import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceData
import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceFeatures
import cz.ixnenia.android.my2nbase.type.SipNumber
import cz.ixnenia.android.my2nbase.util.anyNotNullLet
import cz.ixnenia.android.my2nbase.util.safeLet

/**
 * Unlike the call log path, which reduces timeFavorited to a boolean, this keeps the raw value.
 * The answer mode string is parsed and can come out null.
 */
fun ContactDbOutShallowDto.toDatabaseContact(): ContactFromDatabase {
    return ContactFromDatabase(
        databaseId = this.databaseId,
        sipDeviceId = this.sipDeviceId,
        name = this.name,
        active = this.isActive,
        sipNumber = this.sipNumber.value,
        timeFavorited = this.timeFavorited,
        cameraSettings = this.cameraSettings.toCameraSettings(),
        dtmfs = this.dtmfCodes.map { it.toDtmfCode() },
        supportedDeviceData = this.getSupportedDeviceData(),
        answerMode = AnswerMode.getFromString(this.answerMode),
        faceTracking = FaceTracking(
            faceTrackingState = this.faceTrackingState
        )
    )
}

/**
 * Device data is built only through safeLet over deviceTypeName and features, so the result can be
 * null. The icon sets are optional one by one, so a device without icons still gets data.
 */
fun ContactDbOutShallowDto.getSupportedDeviceData(): SupportedDeviceData? {
    return safeLet(this.deviceTypeName, this.features) { deviceTypeName, features ->
        SupportedDeviceData(
            name = deviceTypeName,
            lightIconSet = this.lightIconSet?.toDeviceIcons(),
            darkIconSet = this.darkIconSet?.toDeviceIcons(),
            features = features.toFeatures()
        )
    }
}

fun DeviceIconSetDto.toDeviceIcons() = DeviceIconSet(
    sizeS = this.sizeS,
    sizeM = this.sizeM,
    sizeL = this.sizeL,
)

fun SupportedDeviceFeaturesDto.toFeatures() = SupportedDeviceFeatures(
    hasInternalCamera = hasInternalCamera,
    hasCalling = hasCalling,
    hasUnlocking = hasUnlocking,
    hasEye = hasEye
)

/**
 * The answer mode is saved under its enum name, which AnswerMode.getFromString parses again on
 * load. No database id or favourite time is set here. Camera settings may be stored as null.
 */
fun ContactFromApi.toDto(): ContactDbInDto {
    return ContactDbInDto(
        name = this.name,
        sipNumber = SipNumber(sipNumber),
        isActive = this.active,
        deviceGroup = this.deviceGroup,
        deviceType = this.deviceType,
        answerMode = this.answerMode?.name,
        faceTrackingState = this.faceTracking.faceTrackingState,
        cameraSettings = this.cameraSettings.toDto(),
        dtmfCodes = this.dtmfs.map { it.toDto() }
    )
}

/**
 * The receiver is nullable. A missing DTO gives a CameraSettings with all four codes null, so
 * readers never see null settings.
 */
private fun CameraSettingsDto?.toCameraSettings() = CameraSettings(
    defaultCameraDtmf = this?.defaultCameraDtmf,
    internalCameraDtmf = this?.internalCameraDtmf,
    externalCameraDtmf = this?.externalCameraDtmf,
    switchCameraDtmf = this?.switchCameraDtmf,
)

fun DtmfCodeDto.toDtmfCode() = Dtmf(
    index = index,
    code = code,
    name = name,
)

/**
 * The result is nullable through anyNotNullLet over the four codes. When storage has no settings
 * DTO, toCameraSettings turns that back into all-null codes.
 */
private fun CameraSettings.toDto(): CameraSettingsDto? {
    return anyNotNullLet (
        this.defaultCameraDtmf,
        this.internalCameraDtmf,
        this.externalCameraDtmf,
        this.switchCameraDtmf
    ) { defaultCam, internalCam, externalCam, switchCam ->
        CameraSettingsDto(
            defaultCameraDtmf = defaultCam,
            internalCameraDtmf = internalCam,
            externalCameraDtmf = externalCam,
            switchCameraDtmf = switchCam
        )
    }
}

/**
 * Inverse of toDtmfCode. Index, code and name are copied unchanged, so the order index survives a
 * round trip.
 */
fun Dtmf.toDto(): DtmfCodeDto {
    return DtmfCodeDto(
        index = index,
        code = code,
        name = name
    )
}
