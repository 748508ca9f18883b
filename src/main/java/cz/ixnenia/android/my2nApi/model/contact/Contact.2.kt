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
     * name is non-null, so a null other fails here and short-circuits the remaining checks.
     */
    fun equalsIgnoreFavourite(other: Contact?): Boolean {
        return name == other?.name
                && active == other.active
                && sipNumber == other.sipNumber
                && cameraSettings == other.cameraSettings
                && dtmfs == other.dtmfs
                && answerMode == other.answerMode
                && faceTracking == other.faceTracking
    }
}
