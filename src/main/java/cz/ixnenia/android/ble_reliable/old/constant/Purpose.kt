package cz.ixnenia.android.ble_reliable.old.constant

/**
 * Byte value sent on the wire. Only 0 and 1 are defined.
 */
enum class Purpose(val value:Byte) {
    NOT_SPECIFIED(0),
    DOOR_OPEN(1),
}
