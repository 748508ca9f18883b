/*
 * Builds contacts from either of two contact response types, and both paths go through the
 * secondary constructor into the primary one. The response constructors always mark the contact
 * active and pass false for the favourite flag. They replace missing camera settings with an empty
 * CameraSettings, wrap each DTMF entry in Dtmf, and parse the answer-mode string. The
 * face-tracking string becomes a FaceTracking state. deviceType and deviceGroup are copied but sit
 * outside the Contact interface, so equalsIgnoreFavourite never compares them.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.my2nbase.type.FaceTrackingState
import cz.ixnenia.android.usermy2n.network.user.model.device.ContactResponse

data class ContactFromApi(
    override val name: String,
    override val active: Boolean,
    override val sipNumber: String,
    override val cameraSettings: CameraSettings,
    override val dtmfs: List<Dtmf>,
    override val answerMode: AnswerMode?,
    override val faceTracking: FaceTracking,
    val deviceType: String,
    val deviceGroup: String  ) : Contact {

    // isFavourite is accepted but not stored
    constructor(name: String, active: Boolean, sipNumber: String, isFavourite: Boolean, cameraSettings: CameraSettings, dtmfs: List<Dtmf>, answerMode: AnswerMode?, faceTrackingStateString: String?, deviceType: String, deviceGroup: String): this(name, active, sipNumber, cameraSettings, dtmfs, answerMode, FaceTracking(FaceTrackingState.parseState(faceTrackingStateString)), deviceType, deviceGroup)

    /**
     * A null answerMode string stays null on the result, and an unrecognised one becomes OTHER.
     */
    constructor(contactResponse: ContactResponse) :
            this(
                contactResponse.name,
                true,
                contactResponse.sipNumber,
                false,
                contactResponse.cameraSettings?.let { CameraSettings(it) } ?: CameraSettings(),
                contactResponse.dtmfs.map { dtmf -> Dtmf(dtmf) },
                AnswerMode.getFromString(contactResponse.answerMode),
                contactResponse.faceTracking,
                contactResponse.deviceType,
                contactResponse.deviceGroup)

    constructor(contactResponse: cz.ixnenia.android.usersip.network.dto.ContactResponse) :
            this(
                contactResponse.name,
                true,
                contactResponse.sipNumber,
                false,
                contactResponse.cameraSettings?.let { CameraSettings(it) } ?: CameraSettings(),
                contactResponse.dtmfs.map { dtmf -> Dtmf(dtmf) },
                AnswerMode.getFromString(contactResponse.answerMode),
                contactResponse.faceTracking,
                contactResponse.deviceType,
                contactResponse.deviceGroup)
}
