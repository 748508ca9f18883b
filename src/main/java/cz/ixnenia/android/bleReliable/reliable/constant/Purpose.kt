/*
 * Byte codes for purpose values, with no lookup from raw bytes.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Purpose(val value: Byte) {
    NOT_SPECIFIED(0x00),
    DOOR_OPEN(0x01);
}
