/*
 * Maps event kinds to byte codes; getEvent scans entries in declaration order and falls back to
 * UNKNOWN_EVENT for any unmatched byte, so it never returns null.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Event(val value: Byte) {
    AUTH_SUCCESS(0),
    AUTH_FAILED(1),
    AUTH_CONTINUE(2),
    TOUCHED(3),
    DOOR_OPENED(4),
    UNKNOWN_EVENT(-1);

    companion object {
        fun getEvent(eventRaw: Byte): Event {
            for (event in entries) {
                if (eventRaw == event.value) {
                    return event
                }
            }
            return UNKNOWN_EVENT
        }
    }
}
