/*
 * Lists the two algorithm codes, each carried as a single byte value.
 */
package cz.ixnenia.android.ble.constant

enum class Algo(val value: Byte) {
    UNSECURED(0),
    SECURED(1),
}
