/*
 * Byte codes for status values, with OK as 0x00; getStatus scans entries in order and falls back
 * to UNKNOWN_STATUS for unmatched bytes such as 0x0f.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Status(val value: Byte) {
    OK(0x00),
    MAC_BLOCKED(0x01),
    INVALID_MSGTYPE(0x02),
    ALREADY_SECURED(0x03),
    NOT_SECURED(0x04),
    UNAUTHORIZED(0x05),
    INVALID_ALGO(0x06),
    INVALID_KEYID(0x07),
    INVALID_SECRET(0x08),
    INVALID_PUBKEY(0x09),
    INVALID_PIN(0x0a),
    EXPIRED_PIN(0x0b),
    INVALID_AUTHID(0x0c),
    INVALID_PURPOSE(0x0d),
    INVALID_ID(0x0e),
    UNKNOWN_STATUS(-1);

    companion object {
        fun getStatus(statusRaw: Byte): Status {
            for (status in entries) {
                if (statusRaw == status.value) {
                    return status
                }
            }
            return UNKNOWN_STATUS
        }
    }
}
