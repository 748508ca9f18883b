/*
 * Checks two rules of ContactFromDatabase. equalsIgnoreFavourite compares a saved list with a
 * fresh one regardless of order and favourite time, but not regardless of name, list length or a
 * null other side. An external-camera DTMF code, not a switch-camera code, is what makes hasCamera
 * and allowsMutedCalls true.
 */
package cz.ixnenia.android.my2nApi.model.contact

import cz.ixnenia.android.my2nbase.type.FaceTrackingState
import java.util.Date
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactTest {

    /**
     * Each contact is built from its SIP number, which must parse as a Long because it is also the
     * database id, so "101" gives id 101.
     */
    private fun contact(sipNumber: String, name: String = "Door $sipNumber", favourite: Date? = null) = ContactFromDatabase(
        databaseId = sipNumber.toLong(), sipDeviceId = 1, supportedDeviceData = null, name = name, active = true,
        sipNumber = sipNumber, timeFavorited = favourite, cameraSettings = CameraSettings(),
        dtmfs = listOf(Dtmf(0, "00", "open")), answerMode = AnswerMode.AUTO,
        faceTracking = FaceTracking(FaceTrackingState.DISABLED)
    )

    @Test
    fun listsMatchBySipNumberIgnoringOrderAndFavourite() {
        val saved = listOf(contact("101", favourite = Date()), contact("102"))

        assertTrue(saved.equalsIgnoreFavourite(listOf(contact("102"), contact("101"))))
        assertFalse(saved.equalsIgnoreFavourite(listOf(contact("101"), contact("102", name = "Gate"))))
        assertFalse(saved.equalsIgnoreFavourite(listOf(contact("101"))))
        assertFalse(contact("101").equalsIgnoreFavourite(null))
    }

    @Test
    fun externalCameraIsTheExternalCodeNotTheSwitchCode() {
        val external = contact("103").copy(cameraSettings = CameraSettings(externalCameraDtmf = "*2"))
        val switchOnly = contact("104").copy(cameraSettings = CameraSettings(switchCameraDtmf = "*9"))

        assertTrue(external.hasCamera())
        assertTrue(external.allowsMutedCalls())
        assertFalse(switchOnly.hasCamera())
        assertFalse(switchOnly.allowsMutedCalls())
    }
}
