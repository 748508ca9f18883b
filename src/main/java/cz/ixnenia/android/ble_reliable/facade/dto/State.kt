/*
 * Lists every state a device can report, covering readiness, pairing, connecting and opening,
 * along with the failures each of these can end in.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

enum class State {
    READY_FOR_PAIRING,
    TAP_READY,
    TOUCH_READY,
    IDLE,
    USE_PIN,
    USE_CARD,
    USE_FINGER,
    PAIRING,
    NOT_IN_PAIRING,
    PAIRING_INVALID_PIN,
    PAIRING_INVALID_KEYID,
    PAIRING_MAC_BLOCKED,
    PAIRING_EXPIRED_PIN,
    PAIRING_SUCCESSFUL,
    PAIRING_ERROR,
    CONNECTING,
    CONNECTED_TAP_READY,
    CONNECTED_TOUCH_READY,
    OPENING,
    DOOR_OPENED,
    INVALID_AUTHID,
    INVALID_KEY_ID,
    INVALID_PIN,
    MAC_BLOCKED,
    AUTH_TIMEOUT,
    ERROR,
    INVALID_SEQUENCE,
    REJECTED,
    INVALID_CARD,
    INVALID_FINGER,
    INTERRUPTED,
    INVALID_VALID_FROM_TO,
    AP_ACCESS_NOT_ENABLED,
    INVALID_TIME_PROFILE,
    LFA_ACCESS_LIMITED,
    DOOR_LOCKED,
    APB_BROKEN,
    AUTH_SOMEONE_ELSE,
    CANCELLED,
    CONNECTION_TIMEOUT,
    ALGORITHM_PREVENTED_NOT_MOVING,
    ALGORITHM_PREVENTED_NOT_APPROACHING,
    TOUCH_DISABLED,
    TAP_DISABLED;

    companion object {
        /**
         * Maps a message to the constant with exactly that name, case-sensitively; any other text,
         * including an empty one, throws IllegalArgumentException.
         */
        fun createDeviceMessage(
            message: String
        ): State = State.valueOf(message)
    }
}
