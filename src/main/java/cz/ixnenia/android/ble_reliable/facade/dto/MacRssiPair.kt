/*
 * Implements IMacRssiPair as a plain constructor-held value with no added behavior.
 */
package cz.ixnenia.android.ble_reliable.facade.dto

class MacRssiPair(
    override val macAddress: String,
    override val rssi: Int,
    override val rssiSource: RssiSource
) : IMacRssiPair
