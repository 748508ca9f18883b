/*
 * Read-only contract that pairs a device address with a signal reading and its source.
 */
package cz.ixnenia.android.bleReliable.facade.dto

interface IMacRssiPair { val macAddress: String
    val rssi: Int
    val rssiSource: RssiSource}
