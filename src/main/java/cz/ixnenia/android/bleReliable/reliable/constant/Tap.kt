/*
 * Byte codes for tap values, with no lookup from raw bytes.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Tap(val value: Byte) {
    NO_TAP(0x00),
    USER_TAP(0x01);
}
