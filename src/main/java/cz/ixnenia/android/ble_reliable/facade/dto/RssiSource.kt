/*
 * Tells whether an RSSI reading came from an advertisement or a connection.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

enum class RssiSource {
    ADVERTISEMENT,
    CONNECTION
}
