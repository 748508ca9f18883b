/*
 * Holds a device's address, name, protocol version and current state, and converts that state to
 * and from the database layer's state type. Every property is read-only, so a state change means
 * building a new object with cloneWithNewState. The two extension functions map each constant to
 * the constant of the same name in the other type. A state written with toDatabaseState and read
 * back with toSdkState therefore comes back as the same constant.
 */
package cz.ixnenia.android.bleReliable.facade.dto

import cz.ixnenia.android.bleReliable.shared.constant.ProtocolVersion
import com.nn.datastore.database.converter.State as DatabaseState

/**
 * Not a data class, so equality and hashing are by identity. Two instances with the same mac and
 * state are not equal, and any collection that compares with equals treats each clone as a new
 * value.
 */
class DeviceWithState(val mac: String, val deviceName: String, val protocolVersion: ProtocolVersion, val state: State) {

    /**
     * Builds a new instance that keeps mac, deviceName and protocolVersion and takes only the
     * given state. The receiver is not changed, so code holding the old object still sees the old
     * state. Passing the current state still gives a separate object.
     */
    fun cloneWithNewState(state: State): DeviceWithState {
        return DeviceWithState(mac, deviceName, protocolVersion, state)
    }

    /**
     * The text has mac, deviceName and state only; protocolVersion is left out.
     */
    override fun toString(): String {
        return "DeviceWithState(mac='$mac', deviceName='$deviceName', state=$state"
    }
}

/**
 * Converts the facade state to the database state by matching constant names one for one; for
 * example State.DOOR_OPENED becomes DatabaseState.DOOR_OPENED. The when is the return value and
 * has no else branch, so it must cover every State constant. Adding a constant to State without a
 * branch here stops compilation instead of failing at run time.
 */
fun State.toDatabaseState(): DatabaseState {
    return when(this) {
        State.READY_FOR_PAIRING -> DatabaseState.READY_FOR_PAIRING
        State.TAP_READY -> DatabaseState.TAP_READY
        State.TOUCH_READY -> DatabaseState.TOUCH_READY
        State.IDLE -> DatabaseState.IDLE
        State.USE_PIN -> DatabaseState.USE_PIN
        State.USE_CARD -> DatabaseState.USE_CARD
        State.USE_FINGER -> DatabaseState.USE_FINGER
        State.PAIRING -> DatabaseState.PAIRING
        State.NOT_IN_PAIRING -> DatabaseState.NOT_IN_PAIRING
        State.PAIRING_INVALID_PIN -> DatabaseState.PAIRING_INVALID_PIN
        State.PAIRING_INVALID_KEYID -> DatabaseState.PAIRING_INVALID_KEYID
        State.PAIRING_MAC_BLOCKED -> DatabaseState.PAIRING_MAC_BLOCKED
        State.PAIRING_EXPIRED_PIN -> DatabaseState.PAIRING_EXPIRED_PIN
        State.PAIRING_SUCCESSFUL -> DatabaseState.PAIRING_SUCCESSFUL
        State.PAIRING_ERROR -> DatabaseState.PAIRING_ERROR
        State.CONNECTING -> DatabaseState.CONNECTING
        State.CONNECTED_TAP_READY -> DatabaseState.CONNECTED_TAP_READY
        State.CONNECTED_TOUCH_READY -> DatabaseState.CONNECTED_TOUCH_READY
        State.OPENING -> DatabaseState.OPENING
        State.DOOR_OPENED -> DatabaseState.DOOR_OPENED
        State.INVALID_AUTHID -> DatabaseState.INVALID_AUTHID
        State.INVALID_KEY_ID -> DatabaseState.INVALID_KEY_ID
        State.INVALID_PIN -> DatabaseState.INVALID_PIN
        State.MAC_BLOCKED -> DatabaseState.MAC_BLOCKED
        State.AUTH_TIMEOUT -> DatabaseState.AUTH_TIMEOUT
        State.ERROR -> DatabaseState.ERROR
        State.INVALID_SEQUENCE -> DatabaseState.INVALID_SEQUENCE
        State.REJECTED -> DatabaseState.REJECTED
        State.INVALID_CARD -> DatabaseState.INVALID_CARD
        State.INVALID_FINGER -> DatabaseState.INVALID_FINGER
        State.INTERRUPTED -> DatabaseState.INTERRUPTED
        State.INVALID_VALID_FROM_TO -> DatabaseState.INVALID_VALID_FROM_TO
        State.AP_ACCESS_NOT_ENABLED -> DatabaseState.AP_ACCESS_NOT_ENABLED
        State.INVALID_TIME_PROFILE -> DatabaseState.INVALID_TIME_PROFILE
        State.LFA_ACCESS_LIMITED -> DatabaseState.LFA_ACCESS_LIMITED
        State.DOOR_LOCKED -> DatabaseState.DOOR_LOCKED
        State.APB_BROKEN -> DatabaseState.APB_BROKEN
        State.AUTH_SOMEONE_ELSE -> DatabaseState.AUTH_SOMEONE_ELSE
        State.CANCELLED -> DatabaseState.CANCELLED
        State.CONNECTION_TIMEOUT -> DatabaseState.CONNECTION_TIMEOUT
        // The algorithm and disabled states near the end map by name like the rest; no state is
        // merged or dropped.
        State.ALGORITHM_PREVENTED_NOT_MOVING -> DatabaseState.ALGORITHM_PREVENTED_NOT_MOVING
        State.ALGORITHM_PREVENTED_NOT_APPROACHING -> DatabaseState.ALGORITHM_PREVENTED_NOT_APPROACHING
        State.TOUCH_DISABLED -> DatabaseState.TOUCH_DISABLED
        State.TAP_DISABLED -> DatabaseState.TAP_DISABLED
    }
}

/**
 * Inverse of toDatabaseState: maps each database state back to the facade constant of the same
 * name. There is no else branch here either, so a value added to the database type needs a branch
 * before the code compiles. When adding a state, change State, the database type and both
 * functions together so that a round trip keeps the same value.
 */
fun DatabaseState.toSdkState(): State {
    return when(this) {
        DatabaseState.READY_FOR_PAIRING -> State.READY_FOR_PAIRING
        DatabaseState.TAP_READY -> State.TAP_READY
        DatabaseState.TOUCH_READY -> State.TOUCH_READY
        DatabaseState.IDLE -> State.IDLE
        DatabaseState.USE_PIN -> State.USE_PIN
        DatabaseState.USE_CARD -> State.USE_CARD
        DatabaseState.USE_FINGER -> State.USE_FINGER
        DatabaseState.PAIRING -> State.PAIRING
        DatabaseState.NOT_IN_PAIRING -> State.NOT_IN_PAIRING
        DatabaseState.PAIRING_INVALID_PIN -> State.PAIRING_INVALID_PIN
        DatabaseState.PAIRING_INVALID_KEYID -> State.PAIRING_INVALID_KEYID
        DatabaseState.PAIRING_MAC_BLOCKED -> State.PAIRING_MAC_BLOCKED
        DatabaseState.PAIRING_EXPIRED_PIN -> State.PAIRING_EXPIRED_PIN
        DatabaseState.PAIRING_SUCCESSFUL -> State.PAIRING_SUCCESSFUL
        DatabaseState.PAIRING_ERROR -> State.PAIRING_ERROR
        DatabaseState.CONNECTING -> State.CONNECTING
        DatabaseState.CONNECTED_TAP_READY -> State.CONNECTED_TAP_READY
        DatabaseState.CONNECTED_TOUCH_READY -> State.CONNECTED_TOUCH_READY
        DatabaseState.OPENING -> State.OPENING
        DatabaseState.DOOR_OPENED -> State.DOOR_OPENED
        DatabaseState.INVALID_AUTHID -> State.INVALID_AUTHID
        DatabaseState.INVALID_KEY_ID -> State.INVALID_KEY_ID
        DatabaseState.INVALID_PIN -> State.INVALID_PIN
        DatabaseState.MAC_BLOCKED -> State.MAC_BLOCKED
        DatabaseState.AUTH_TIMEOUT -> State.AUTH_TIMEOUT
        DatabaseState.ERROR -> State.ERROR
        DatabaseState.INVALID_SEQUENCE -> State.INVALID_SEQUENCE
        DatabaseState.REJECTED -> State.REJECTED
        DatabaseState.INVALID_CARD -> State.INVALID_CARD
        DatabaseState.INVALID_FINGER -> State.INVALID_FINGER
        DatabaseState.INTERRUPTED -> State.INTERRUPTED
        DatabaseState.INVALID_VALID_FROM_TO -> State.INVALID_VALID_FROM_TO
        DatabaseState.AP_ACCESS_NOT_ENABLED -> State.AP_ACCESS_NOT_ENABLED
        DatabaseState.INVALID_TIME_PROFILE -> State.INVALID_TIME_PROFILE
        DatabaseState.LFA_ACCESS_LIMITED -> State.LFA_ACCESS_LIMITED
        DatabaseState.DOOR_LOCKED -> State.DOOR_LOCKED
        DatabaseState.APB_BROKEN -> State.APB_BROKEN
        DatabaseState.AUTH_SOMEONE_ELSE -> State.AUTH_SOMEONE_ELSE
        DatabaseState.CANCELLED -> State.CANCELLED
        DatabaseState.CONNECTION_TIMEOUT -> State.CONNECTION_TIMEOUT
        DatabaseState.ALGORITHM_PREVENTED_NOT_MOVING -> State.ALGORITHM_PREVENTED_NOT_MOVING
        DatabaseState.ALGORITHM_PREVENTED_NOT_APPROACHING -> State.ALGORITHM_PREVENTED_NOT_APPROACHING
        DatabaseState.TOUCH_DISABLED -> State.TOUCH_DISABLED
        DatabaseState.TAP_DISABLED -> State.TAP_DISABLED
    }
}
