/*
 * Mutable holder for one device's persisted flags, identity strings, optional algorithm settings
 * and RSSI statistics, with no logic of its own.
 */
package cz.ixnenia.android.bleReliable.shared.repository.device.dto.db

import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.shared.constant.Constants.DEFAULT_RSSI_THREASHOLD

@Deprecated(message = "Moved to the datastore module")
class DeviceDbEntity {

    var touchDisabled: Boolean = false
    var proximityDisabled: Boolean = false
    var activated: Boolean = false
    var show: Boolean = false

    /**
     * Reading any of these lateinit strings before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var address: String
    lateinit var name: String
    lateinit var location: String
    lateinit var version: String

    var algorithmSettings: AlgorithmSettings? = null
    var counter: Short = 0
    /**
     * Both bounds start at the opposite extreme, so any real RSSI reading lies inside them.
     */
    var minRssi: Int = Int.MAX_VALUE
    var maxRssi: Int = Int.MIN_VALUE
    var dynamicRssiThreshold: Boolean = true
    var rssiThreashold: Int = DEFAULT_RSSI_THREASHOLD
    var rssiMean: Double = -80.0
    var rssiVariance: Double = 10.0
}
