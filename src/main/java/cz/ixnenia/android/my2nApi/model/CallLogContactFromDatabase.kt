/*
 * Holds one contact as read from the database for the call log; isFavourite is its only mutable
 * property, and answerMode and supportedDeviceData may be null.
 */
package cz.ixnenia.android.my2nApi.model

import cz.ixnenia.android.my2nApi.model.contact.AnswerMode
import cz.ixnenia.android.my2nApi.model.contact.CameraSettings
import cz.ixnenia.android.my2nApi.model.contact.FaceTracking
import cz.ixnenia.android.my2nApi.model.contact.SupportedDeviceData

data class CallLogContactFromDatabase(
    val databaseId: Long,
    val sipDeviceId: Long,
    val name: String,
    val active: Boolean,
    val sipNumber: String,
    var isFavourite: Boolean,
    val cameraSettings: CameraSettings,
    val answerMode: AnswerMode?,
    val faceTracking: FaceTracking,
    val supportedDeviceData: SupportedDeviceData?
)
