/*
 * Maps event kinds to byte codes 0–4. getEvent scans the entries for a byte and falls back to
 * UNKNOWN_EVENT, for example for 7 or -1.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

enum class Event(val value: Byte) {
    AUTH_SUCCESS(0),
    AUTH_FAILED(1),
    AUTH_CONTINUE(2),
    TOUCHED(3),
    DOOR_OPENED(4),
    UNKNOWN_EVENT(-1);

    companion object {
        fun getEvent(target: Byte): Event {
            for (event in values()) {
                if (target == event.value) {
                    return event
                }
            }
            return UNKNOWN_EVENT
        }
    }

}
