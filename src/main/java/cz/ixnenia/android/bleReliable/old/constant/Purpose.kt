/*
 * Byte codes for a purpose value: not specified or door open.
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
internal enum class Purpose(val value: Byte) {
    NOT_SPECIFIED(0x00),
    DOOR_OPEN(0x01),
    ;
}
