/*
 * Decides whether a device state matters to smart pairing: the nine pairing-related states,
 * NOT_IN_PAIRING among them, give true and every other state gives false.
 */
package cz.ixnenia.android.bleReliable.shared.smartpairing

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State

fun DeviceWithState.isSmartPairingRelevant(): Boolean =
    when (state) {
        State.READY_FOR_PAIRING,
        State.PAIRING,
        State.PAIRING_INVALID_PIN,
        State.PAIRING_INVALID_KEYID,
        State.PAIRING_MAC_BLOCKED,
        State.PAIRING_EXPIRED_PIN,
        State.PAIRING_SUCCESSFUL,
        State.NOT_IN_PAIRING,
        State.PAIRING_ERROR -> true
        else -> false
    }
