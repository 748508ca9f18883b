/*
 * Contact record loaded from the database, plus checks that derive calling, unlocking and camera
 * abilities from its settings and device data.
 */
package cz.ixnenia.android.my2nApi.model.contact

import java.util.Date

data class ContactFromDatabase(
    val databaseId: Long,
    val sipDeviceId: Long,
    val supportedDeviceData: SupportedDeviceData?,
    override val name: String,
    override val active: Boolean,
    override val sipNumber: String,
    val timeFavorited: Date?,

    override val cameraSettings: CameraSettings,
    override val dtmfs: List<Dtmf>,
    override val answerMode: AnswerMode?,
    override val faceTracking: FaceTracking
) : Contact {
    /**
     * A null answer mode counts as callable, but the contact must still be active.
     */
    fun canBeCalled() = (answerMode == null || answerMode.isCallable()) && active

    fun canBeUnlocked() = dtmfs.isNotEmpty()

    fun allowsMutedCalls() = hasCamera()

    fun hasCamera() = hasInternalCamera() || hasExternalCamera()

    private fun hasExternalCamera() = cameraSettings.externalCameraDtmf != null

    /**
     * Missing device data or features is treated as no internal camera.
     */
    private fun hasInternalCamera() = supportedDeviceData?.features?.hasInternalCamera ?: false
}
