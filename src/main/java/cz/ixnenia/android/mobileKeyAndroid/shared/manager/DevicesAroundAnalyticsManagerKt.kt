/*
 * Sorts a BLE device State into paired or not paired; the opening analytics count only devices for
 * which it returns true. The when has no else, so every new State constant must be placed in one
 * of the two groups before the code compiles.
 */
@file:JvmName("DevicesAroundAnalyticsManagerKt")

package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.facade.dto.State

// States belonging to the pairing flow count as not paired, all others as paired.
internal fun isPaired(state: State): Boolean = when (state) {
    // PAIRING_SUCCESSFUL lands in this group too, so a device that has just finished pairing
    // counts as not paired.
    State.PAIRING_INVALID_PIN,
    State.NOT_IN_PAIRING,
    State.PAIRING_INVALID_KEYID,
    State.PAIRING_MAC_BLOCKED,
    State.PAIRING_EXPIRED_PIN,
    State.PAIRING,
    State.PAIRING_SUCCESSFUL,
    State.PAIRING_ERROR -> false

    // READY_FOR_PAIRING falls in this group, so a device waiting to pair counts as paired.
    State.TAP_DISABLED,
    State.TOUCH_DISABLED,
    State.ALGORITHM_PREVENTED_NOT_APPROACHING,
    State.ALGORITHM_PREVENTED_NOT_MOVING,
    State.CONNECTION_TIMEOUT,
    State.CANCELLED,
    State.TAP_READY,
    State.TOUCH_READY,
    State.LFA_ACCESS_LIMITED,
    State.USE_CARD,
    State.INVALID_TIME_PROFILE,
    State.AP_ACCESS_NOT_ENABLED,
    State.INVALID_VALID_FROM_TO,
    State.INTERRUPTED,
    State.INVALID_FINGER,
    State.INVALID_CARD,
    State.REJECTED,
    State.INVALID_SEQUENCE,
    State.ERROR,
    State.AUTH_TIMEOUT,
    State.MAC_BLOCKED,
    State.INVALID_PIN,
    State.INVALID_KEY_ID,
    State.INVALID_AUTHID,
    State.DOOR_OPENED,
    State.OPENING,
    State.CONNECTED_TOUCH_READY,
    State.CONNECTED_TAP_READY,
    State.CONNECTING,
    State.USE_FINGER,
    State.USE_PIN,
    State.READY_FOR_PAIRING,
    State.IDLE,
    State.AUTH_SOMEONE_ELSE,
    State.APB_BROKEN,
    State.DOOR_LOCKED -> true
}
