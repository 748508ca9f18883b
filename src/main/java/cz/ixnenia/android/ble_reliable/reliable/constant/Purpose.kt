/*
 * Maps purpose values to byte codes 0 and 1, and offers no reverse lookup.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

enum class Purpose(val value: Byte) {

    NOT_SPECIFIED(0),
    DOOR_OPEN(1);

}
