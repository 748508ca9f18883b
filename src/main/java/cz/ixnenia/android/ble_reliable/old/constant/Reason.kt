/*
 * Lists failure reasons with byte codes 0x00 to 0x0c, plus 0xff, and decodes a received byte into
 * one of them.
 */
package cz.ixnenia.android.ble_reliable.old.constant

enum class Reason(val value:Byte) {
    NOT_SPECIFIED(0x00),
    INVALID_AUTHID(0x01),
    INVALID_PIN(0x02),
    INVALID_CARD(0x03),
    INVALID_FINGER(0x04),
    INTERRUPTED(0x05),
    TIMEOUT(0x06),
    INVALID_VALID_FROM_TO(0x07),
    AP_ACCESS_NOT_ENABLED(0x08),
    INVALID_TIME_PROFILE(0x09),
    LFA_ACCESS_LIMITED(0x0a),
    DOOR_LOCKED(0x0b),
    APB_BROKEN(0x0c),
    UNKNOWN_REASON(0xff.toByte()),;

    companion object {
        /**
         * Checks each constant in turn; any unlisted byte, such as 0x0d, returns UNKNOWN_REASON.
         */
        fun getReason(value: Byte): Reason {
            Reason.values().forEach { if (value == it.value) return it }
            return Reason.UNKNOWN_REASON
        }
    }
}
