/*
 * Sorts each State of the ble_reliable facade into one of two groups: states that count as paired
 * and states from the pairing phase. The JvmName annotation sets the name of the Java class that
 * holds this top-level extension to DevicesAroundAnalyticsManagerKt.
 */
@file:JvmName("DevicesAroundAnalyticsManagerKt")

package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.facade.dto.State

/**
 * The when has no else branch. A State constant added later will not compile until it is placed in
 * one of the two groups.
 */
internal fun State.isPaired(): Boolean {
    return when (this) {
        // States on this side return true. READY_FOR_PAIRING counts as paired here, and so do
        // error results such as MAC_BLOCKED or CONNECTION_TIMEOUT.
        State.READY_FOR_PAIRING,
        State.TAP_READY,
        State.TOUCH_READY,
        State.IDLE,
        State.USE_FINGER,
        State.USE_CARD,
        State.USE_PIN,
        State.CONNECTING,
        State.CONNECTED_TAP_READY,
        State.CONNECTED_TOUCH_READY,
        State.OPENING,
        State.DOOR_OPENED,
        State.INVALID_AUTHID,
        State.INVALID_KEY_ID,
        State.INVALID_PIN,
        State.MAC_BLOCKED,
        State.AUTH_TIMEOUT,
        State.ERROR,
        State.INVALID_SEQUENCE,
        State.REJECTED,
        State.INVALID_CARD,
        State.INVALID_FINGER,
        State.INTERRUPTED,
        State.INVALID_VALID_FROM_TO,
        State.AP_ACCESS_NOT_ENABLED,
        State.INVALID_TIME_PROFILE,
        State.LFA_ACCESS_LIMITED,
        State.ALGORITHM_PREVENTED_NOT_MOVING,
        State.ALGORITHM_PREVENTED_NOT_APPROACHING,
        State.DOOR_LOCKED,
        State.APB_BROKEN,
        State.AUTH_SOMEONE_ELSE,
        State.CANCELLED,
        State.TOUCH_DISABLED,
        State.TAP_DISABLED,
        State.CONNECTION_TIMEOUT -> true
        // Only these eight pairing-phase states return false. PAIRING_SUCCESSFUL is among them, so
        // a device reporting a successful pairing is still not treated as paired.
        State.NOT_IN_PAIRING,
        State.PAIRING_ERROR,
        State.PAIRING_SUCCESSFUL,
        State.PAIRING_EXPIRED_PIN,
        State.PAIRING_MAC_BLOCKED,
        State.PAIRING_INVALID_KEYID,
        State.PAIRING_INVALID_PIN,
        State.PAIRING -> false
    }
}
