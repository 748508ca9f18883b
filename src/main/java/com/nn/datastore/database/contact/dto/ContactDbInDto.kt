/*
 * Holds the contact data to be stored and converts it into a ContactEntity row for a given SIP
 * device. The conversion unwraps sipNumber to its raw value and copies the camera settings field
 * by field into the embedded form. dtmfCodes is not passed into the built entity.
 */
package com.nn.datastore.database.contact.dto

import com.nn.datastore.database.contact.entity.ContactEntity
import com.nn.datastore.database.contact.entity.EmbeddedCameraSettings
import com.nn.datastore.database.contact.entity.EmbeddedSupportedDevice

import cz.ixnenia.android.my2nbase.type.FaceTrackingState
import cz.ixnenia.android.my2nbase.type.SipNumber

data class ContactDbInDto(
    val name: String,
    val sipNumber: SipNumber,
    val isActive: Boolean,
    val answerMode: String?,
    val faceTrackingState: FaceTrackingState,
    val cameraSettings: CameraSettingsDto?,
    val dtmfCodes: List<DtmfCodeDto>,
    val deviceGroup: String,
    val deviceType: String
) {
    /**
     * timeFavorited is always null here, so the built entity is never a favorite.
     * supportedDeviceId comes from the caller, and deviceType and deviceGroup are embedded
     * alongside it.
     */
    fun toDbEntity(sipDeviceId: Long, supportedDeviceId: Long) = ContactEntity(
        sipDeviceId = sipDeviceId,
        sipNumber = sipNumber.value,
        name = name,
        timeFavorited = null,
        isActive = isActive,
        answerMode = answerMode,
        faceTrackingState = faceTrackingState,
        cameraSettings = cameraSettings?.let {
            // A null cameraSettings gives a null embedded value rather than an object whose four
            // DTMF fields are all null.
            EmbeddedCameraSettings(
                defaultCameraDtmf = it.defaultCameraDtmf,
                internalCameraDtmf = it.internalCameraDtmf,
                externalCameraDtmf = it.externalCameraDtmf,
                switchCameraDtmf = it.switchCameraDtmf
            )
        },
        embeddedSupportedDevice = EmbeddedSupportedDevice(
            supportedDeviceId = supportedDeviceId,
            deviceType = deviceType,
            deviceGroup = deviceGroup,
        )
    )
}
