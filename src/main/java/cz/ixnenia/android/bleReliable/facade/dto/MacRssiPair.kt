package cz.ixnenia.android.bleReliable.facade.dto

/**
 * Immutable IMacRssiPair with no logic; it is not a data class, so instances compare by identity.
 */
class MacRssiPair (
    override val macAddress: String,
    override val rssi: Int,
    override val rssiSource: RssiSource
) : IMacRssiPair
