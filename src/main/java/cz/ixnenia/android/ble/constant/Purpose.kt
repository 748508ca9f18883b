/*
 * Lists the purpose codes, each carried as a single byte value.
 */
package cz.ixnenia.android.ble.constant

enum class Purpose(val value: Byte) {
    NOT_SPECIFIED(0),
    DOOR_OPEN(1),
}
