/*
 * Maps statuses to byte codes, with OK as 0 and errors as 1–14. getStatus scans every entry and
 * falls back to UNKNOWN_STATUS, so 15 or -1 both give it.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

enum class Status(val value: Byte) {

    OK(0),
    MAC_BLOCKED(1),
    INVALID_MSGTYPE(2),
    ALREADY_SECURED(3),
    NOT_SECURED(4),
    UNAUTHORIZED(5),
    INVALID_ALGO(6),
    INVALID_KEYID(7),
    INVALID_SECRET(8),
    INVALID_PUBKEY(9),
    INVALID_PIN(10),
    EXPIRED_PIN(11),
    INVALID_AUTHID(12),
    INVALID_PURPOSE(13),
    INVALID_ID(14),
    UNKNOWN_STATUS(-1);

    companion object {
        fun getStatus(target: Byte): Status {
            for (status in values()) {
                if (target == status.value) {
                    return status
                }
            }
            return UNKNOWN_STATUS
        }
    }

}
