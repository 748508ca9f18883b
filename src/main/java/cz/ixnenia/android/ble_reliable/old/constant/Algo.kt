/*
 * Maps the two algorithm choices to their single-byte wire values.
 */
package cz.ixnenia.android.ble_reliable.old.constant

enum class Algo(val value:Byte) {
    UNSECURED(0),
    SECURED(1),
}
