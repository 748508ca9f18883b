/*
 * Describes one RSSI reading for a MAC address and where it came from.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

interface IMacRssiPair {
    val macAddress: String
    val rssiSource: RssiSource
    val rssi: Int
}
