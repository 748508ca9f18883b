/*
 * Status byte codes, where 0 is OK and 1..13 are distinct failure statuses.
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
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
    UNKNOWN_STATUS(-1),
    ;

    companion object {
        /**
         * Linear scan. Any byte outside 0..13 yields UNKNOWN_STATUS instead of throwing.
         */
        fun getStatus(value: Byte): Status {
            for (status in values()) {
                if (value == status.value) {
                    return status
                }
            }
            return UNKNOWN_STATUS
        }
    }
}
