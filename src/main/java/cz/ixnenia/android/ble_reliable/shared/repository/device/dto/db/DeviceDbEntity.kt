/*
 * Holds one stored device record with identity strings, feature flags, a counter, optional
 * algorithm settings, RSSI statistics and threshold, and the protocol version, which defaults to
 * V2_RELIABLE.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dto.db

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.DEFAULT_RSSI_THREASHOLD
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion

class DeviceDbEntity {
    /**
     * Reading any of the four lateinit strings before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var address: String
    lateinit var name: String
    lateinit var location: String
    lateinit var version: String
    var activated: Boolean = false
    var touchDisabled: Boolean = false
    var proximityDisabled: Boolean = false
    var counter: Short = 0
    var show: Boolean = false
    var algorithmSettings: AlgorithmSettings? = null

    /**
     * The two bounds start at opposite extremes, so minRssi stays above maxRssi until readings are
     * stored.
     */
    var minRssi: Int = Int.MAX_VALUE
    var maxRssi: Int = Int.MIN_VALUE
    var dynamicRssiThreshold: Boolean = true
    var rssiThreashold: Int = DEFAULT_RSSI_THREASHOLD
    var rssiMean: Double = -80.0
    var rssiVariance: Double = 10.0

    var protocolVersion: ProtocolVersion = ProtocolVersion.V2_RELIABLE
}
