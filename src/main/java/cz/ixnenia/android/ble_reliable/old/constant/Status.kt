/*
 * Lists status results with byte codes 0 to 13, OK being 0, and decodes a received byte into one
 * of them.
 */
package cz.ixnenia.android.ble_reliable.old.constant

enum class Status(val value:Byte) {

    OK (0),
    MAC_BLOCKED (1),
    INVALID_MSGTYPE (2),
    ALREADY_SECURED (3),
    NOT_SECURED (4),
    UNAUTHORIZED (5),
    INVALID_ALGO (6),
    INVALID_KEYID (7),
    INVALID_SECRET (8),
    INVALID_PUBKEY (9),
    INVALID_PIN (10),
    EXPIRED_PIN (11),
    INVALID_AUTHID (12),
    INVALID_PURPOSE (13),
    UNKNOWN_STATUS (0xff.toByte()),;

    companion object {
        /**
         * Checks each constant in turn; an unmatched byte, such as 14, returns UNKNOWN_STATUS.
         */
        fun getStatus(value: Byte): Status {
            Status.values().forEach { if (value == it.value) return it }
            return Status.UNKNOWN_STATUS
        }
    }
}
