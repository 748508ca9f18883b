package cz.ixnenia.android.my2nApi.model.contact

/**
 * Contacts are matched by SIP number, so order is ignored; duplicate SIP numbers in otherList keep
 * only the last.
 */
fun List<Contact>.equalsIgnoreFavourite(otherList: List<Contact>): Boolean {
    if (this.size != otherList.size) return false
    // every contact needs a counterpart with the same SIP number in the other list
    val otherBySipNumber = otherList.associateBy { it.sipNumber }
    return this.all { contact ->
        otherBySipNumber[contact.sipNumber]?.equalsIgnoreFavourite(contact) ?: false
    }
}

sealed interface Contact {
    val name: String
    val active: Boolean
    val sipNumber: String
    val cameraSettings: CameraSettings
    val dtmfs: List<Dtmf>
    val answerMode: AnswerMode?
    val faceTracking: FaceTracking

    /**
     * Compares only this interface's properties, so extra fields an implementation holds are
     * ignored; dtmfs must match in order. A null other is never equal.
     */
    fun equalsIgnoreFavourite(other: Contact?): Boolean {
        if (this === other) return true
        if (other == null) return false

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
