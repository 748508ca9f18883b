/*
 * Carries one contact as read from the database, with its identifiers, SIP number, favourite time
 * and activity flag, plus nested camera, DTMF, icon and feature data.
 */
package com.nn.datastore.database.contact.dto

import cz.ixnenia.android.my2nbase.type.FaceTrackingState
import cz.ixnenia.android.my2nbase.type.SipNumber
import java.util.Date

/**
 * deviceTypeGroupPair is internal, so code outside this module cannot see it, yet data-class
 * equality still compares it.
 */
data class ContactDbOutShallowDto(
    val databaseId: Long,
    val sipDeviceId: Long,
    val name: String,
    val sipNumber: SipNumber,
    val timeFavorited: Date?,
    val isActive : Boolean,
    val answerMode: String?,
    val faceTrackingState: FaceTrackingState,
    val cameraSettings: CameraSettingsDto?,
    val dtmfCodes: List<DtmfCodeDto>,
    val lightIconSet: DeviceIconSetDto?,
    val darkIconSet: DeviceIconSetDto?,
    val features: SupportedDeviceFeaturesDto?,
    val deviceTypeName: String?,
    internal val deviceTypeGroupPair: DeviceTypeGroupPair?
)
