/*
 * Reduces a device's full State to the smaller SmartPairingRelevantState set and stores it with
 * the device name and MAC. fromDeviceWithState does the mapping from a DeviceWithState, and
 * cloneWithState then derives copies that carry a new state while the name and MAC stay the same.
 */
package cz.ixnenia.android.bleReliable.shared.smartpairing

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State

/**
 * As a data class, equality and hashCode cover name, mac and state together, so two instances for
 * one MAC but different states are unequal.
 */
data class PairingDevice(val name: String, val mac: String, val smartPairingRelevantState: SmartPairingRelevantState) {

    companion object {
        fun fromDeviceWithState(deviceWithState: DeviceWithState): PairingDevice {

            // Because this when is an expression with no else branch, it must cover every State
            // value, so any new State has to be mapped here before the code compiles.
            val state = when (deviceWithState.state) {
                State.READY_FOR_PAIRING -> SmartPairingRelevantState.READY_FOR_PAIRING
                State.PAIRING -> SmartPairingRelevantState.PAIRING
                State.PAIRING_INVALID_PIN -> SmartPairingRelevantState.PAIRING_INVALID_PIN
                State.PAIRING_EXPIRED_PIN -> SmartPairingRelevantState.PAIRING_EXPIRED_PIN
                State.PAIRING_SUCCESSFUL -> SmartPairingRelevantState.PAIRING_SUCCESSFUL
                // Three distinct pairing failure states collapse into one PAIRING_ERROR value.
                State.PAIRING_INVALID_KEYID,
                State.PAIRING_MAC_BLOCKED,
                State.PAIRING_ERROR -> SmartPairingRelevantState.PAIRING_ERROR
                State.NOT_IN_PAIRING -> SmartPairingRelevantState.NOT_IN_PAIRING
                // Every state outside pairing maps to PAIRING_SUCCESSFUL; for example, DOOR_OPENED
                // or CONNECTION_TIMEOUT both yield PAIRING_SUCCESSFUL.
                State.IDLE,
                State.TAP_READY,
                State.TOUCH_READY,
                State.USE_PIN,
                State.USE_CARD,
                State.USE_FINGER,
                State.CONNECTING,
                State.CONNECTED_TAP_READY,
                State.CONNECTED_TOUCH_READY,
                State.OPENING,
                State.DOOR_OPENED,
                State.REJECTED,
                State.INVALID_KEY_ID,
                State.INVALID_PIN,
                State.MAC_BLOCKED,
                State.AUTH_TIMEOUT,
                State.ERROR,
                State.INVALID_SEQUENCE,
                State.INVALID_AUTHID,
                State.INVALID_CARD,
                State.INVALID_FINGER,
                State.INTERRUPTED,
                State.INVALID_VALID_FROM_TO,
                State.AP_ACCESS_NOT_ENABLED,
                State.INVALID_TIME_PROFILE,
                State.LFA_ACCESS_LIMITED,
                State.DOOR_LOCKED,
                State.APB_BROKEN,
                State.AUTH_SOMEONE_ELSE,
                State.CANCELLED,
                State.CONNECTION_TIMEOUT,
                State.ALGORITHM_PREVENTED_NOT_MOVING,
                State.ALGORITHM_PREVENTED_NOT_APPROACHING,
                State.TOUCH_DISABLED,
                State.TAP_DISABLED -> SmartPairingRelevantState.PAIRING_SUCCESSFUL
            }

            return PairingDevice(deviceWithState.deviceName, deviceWithState.mac, state)
        }
    }

    /**
     * All properties are val, so a state change produces a new instance, the same result as copy
     * with only smartPairingRelevantState replaced.
     */
    fun cloneWithState(smartPairingRelevantState: SmartPairingRelevantState): PairingDevice {
        return PairingDevice(name, mac, smartPairingRelevantState)
    }
}
