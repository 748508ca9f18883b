/*
 * Lists event codes as single bytes and turns a received byte back into its event constant.
 */
package cz.ixnenia.android.ble_reliable.old.constant

enum class Event(val value:Byte) {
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
    UNKNOWN_EVENT(0xff.toByte());

    companion object {
        /**
         * Checks each constant in turn; a byte that matches none, such as 12, returns
         * UNKNOWN_EVENT.
         */
        fun getEvent(value: Byte): Event {
            Event.values().forEach { if (value == it.value) return it }
            return Event.UNKNOWN_EVENT
        }
    }
}
