/*
 * Ranks smart-pairing states; a smaller priority number wins when the buffer reports one device.
 */
package cz.ixnenia.android.bleReliable.shared.smartpairing

enum class SmartPairingRelevantState(val priority: Int) {
    PAIRING_SUCCESSFUL(1),
    PAIRING(2),
    PAIRING_INVALID_PIN(3),
    PAIRING_EXPIRED_PIN(4),
    PAIRING_ERROR(5),
    NOT_IN_PAIRING(6),
    READY_FOR_PAIRING(7)
}
