/*
 * Reason byte codes, numbered consecutively from 0 to 12, with -1 as the fallback.
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
enum class Reason(val value: Byte) {
    NOT_SPECIFIED(0),
    INVALID_AUTHID(1),
    INVALID_PIN(2),
    INVALID_CARD(3),
    INVALID_FINGER(4),
    INTERRUPTED(5),
    TIMEOUT(6),
    INVALID_VALID_FROM_TO(7),
    AP_ACCESS_NOT_ENABLED(8),
    INVALID_TIME_PROFILE(9),
    LFA_ACCESS_LIMITED(10),
    DOOR_LOCKED(11),
    APB_BROKEN(12),
    UNKNOWN_REASON(-1),
    ;

    companion object {
        /**
         * Linear scan over all entries. Any byte outside 0..12 returns UNKNOWN_REASON, so callers
         * must handle that value rather than expect an exception.
         */
        fun getReason(value: Byte): Reason {
            for (reason in values()) {
                if (value == reason.value) {
                    return reason
                }
            }
            return UNKNOWN_REASON
        }
    }
}
