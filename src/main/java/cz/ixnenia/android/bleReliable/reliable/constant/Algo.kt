/*
 * Byte codes for the two algorithm choices, with no lookup from raw bytes.
 */
package cz.ixnenia.android.bleReliable.reliable.constant

enum class Algo(val value: Byte) {
    UNSECURED(0),
    SECURED(1);
}
