/*
 * Outcomes of opening, pairing and connecting that are attached to published device updates and to
 * access log events.
 */
package cz.ixnenia.android.ble

enum class State {
    OPENING,
    DOOR_OPENED,
    INVALID_AUTHID,
    INVALID_KEYID,
    INVALID_PIN,
    MAC_BLOCKED,
    AUTH_TIMEOUT,
    PAIRING,
    PAIRING_INVALID_PIN,
    PAIRING_INVALID_KEYID,
    PAIRING_MAC_BLOCKED,
    PAIRING_EXPIRED_PIN,
    PAIRING_SUCCESSFUL,
    PAIRING_ERROR,
    ERROR,
    REJECTED,
    CANCELLED,
    CONNECTION_TERMINATED,
    INVALID_CARD,
    INVALID_FINGER,
    INVALID_VALID_FROM_TO,
    AP_ACCESS_NOT_ENABLED,
    INVALID_TIME_PROFILE,
    LFA_ACCESS_LIMITED,
    DOOR_LOCKED,
    APB_BROKEN;
    companion object {
        /**
         * Matches the message against constant names exactly; any other text, including a
         * different case, makes valueOf throw IllegalArgumentException.
         */
        fun createDeviceMessage(message : String) : State {
            return State.valueOf(message);
        }
    }
}
