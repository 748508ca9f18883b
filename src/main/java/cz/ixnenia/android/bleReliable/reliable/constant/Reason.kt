/*
 * Byte codes for reason values; getReason scans entries in declaration order and returns
 * UNKNOWN_REASON for any byte without an entry.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Reason(val value: Byte) {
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
    AUTH_SOMEONE_ELSE(0x0d),
    INVALID_SEQUENCE(0x0e),
    /**
     * -1 is the byte 0xFF, so a raw 0xFF and unlisted bytes such as 0x0f both map here.
     */
    UNKNOWN_REASON(-1);

    companion object {
        fun getReason(reasonRaw: Byte): Reason {
            for (reason in entries) {
                if (reasonRaw == reason.value) {
                    return reason
                }
            }
            return UNKNOWN_REASON
        }
    }
}
