/*
 * Byte codes for the two algorithm values: unsecured and secured.
 */
package cz.ixnenia.android.bleReliable.old.constant

@Suppress("unused")
internal enum class Algo(val value: Byte) {
    UNSECURED(0),
    SECURED(1),
    ;
}
