/*
 * Maps event byte codes to named events. getEvent scans every entry in order and returns
 * UNKNOWN_EVENT when no code matches, so it never throws.
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
enum class Event(val value: Byte) {
    AUTH_SUCCESS(0),
    AUTH_TIMEOUT(1),
    AUTH_FAILED(2),
    INVALID_AUTHID(3),
    INVALID_PIN(4),
    INVALID_CARD(5),
    INVALID_FINGER(6),
    USE_PIN(7),
    USE_CARD(8),
    USE_FINGER(9),
    DOOR_OPENED(10),
    DOOR_LOCKED(11),
    /**
     * An input byte of -1 matches this entry directly, which gives the same result as the
     * fallback.
     */
    UNKNOWN_EVENT(-1),
    ;

    companion object {
        fun getEvent(value: Byte): Event {
            for (event in values()) {
                if (value == event.value) {
                    return event
                }
            }

            return UNKNOWN_EVENT
        }
    }
}
