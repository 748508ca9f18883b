/*
 * Maps the two algorithm choices to the byte codes 0 and 1.
 */
package cz.ixnenia.android.ble_reliable.reliable.constant

enum class Algo(val value: Byte) {
    UNSECURED(0),
    SECURED(1),
}
