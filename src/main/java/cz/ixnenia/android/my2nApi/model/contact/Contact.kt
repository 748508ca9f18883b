package cz.ixnenia.android.my2nApi.model.contact

interface Contact {
    val name: String
    val active: Boolean
    val sipNumber: String?
    val cameraSettings: CameraSettings
    val dtmfs: List<Dtmf>
    val answerMode: AnswerMode?
    val faceTracking: FaceTracking

    /**
     * Compares only this interface's properties, so extra fields an implementation holds are
     * ignored; dtmfs must match in order.
     */
    fun equalsIgnoreFavourite(other: Contact): Boolean {
        if (this === other) return true

        if (name != other.name) return false
        if (active != other.active) return false
        if (sipNumber != other.sipNumber) return false
        if (cameraSettings != other.cameraSettings) return false
        if (dtmfs != other.dtmfs) return false
        if (answerMode != other.answerMode) return false
        if (faceTracking != other.faceTracking) return false

        return true
    }
}
