/*
 * Marks whether an RSSI value came from an advertisement or a connection.
 */
package cz.ixnenia.android.bleReliable.facade.dto

enum class RssiSource {
    ADVERTISEMENT,
    CONNECTION
}
