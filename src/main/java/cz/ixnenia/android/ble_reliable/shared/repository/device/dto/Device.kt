/*
 * Holds one device's identity, display flags, RSSI thresholds, and RSSI statistics as a mutable
 * object whose only behavior is toString.
 */
package cz.ixnenia.android.ble_reliable.shared.repository.device.dto

import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.DEFAULT_RSSI_THREASHOLD
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion

class Device {
    /**
     * The lateinit strings must be assigned before they are read, toString included, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var address: String
    lateinit var name: String
    var counter: Short = 0
    lateinit var version: String

    var activated: Boolean = false
    var show: Boolean = false
    lateinit var location: String
    /**
     * These start at the opposite extremes of Int, so until they are set, minRssi is greater than
     * maxRssi.
     */
    var minRssi = Int.MAX_VALUE
    var maxRssi = Int.MIN_VALUE
    var dynamicRssiThreshold: Boolean = true
    var rssiThreashold: Int = DEFAULT_RSSI_THREASHOLD
    var protocolVersion: ProtocolVersion = ProtocolVersion.V2_RELIABLE
    var touchDisabled: Boolean = false

    /**
     * These are the starting mean and variance a new object has before other values are assigned.
     */
    var rssiMean: Double = -80.0
    var rssiVariance: Double = 10.0

    var proximityDisabled: Boolean = false
    var algorithmSettings: AlgorithmSettings? = null

    /**
     * rssiMean and rssiVariance are left out of this string.
     */
    override fun toString(): String {
        return "Device(address='$address', name='$name', version='$version', counter=$counter" +", activated=$activated" +", show=$show" +", location='$location'" +", minRssi=$minRssi" +", maxRssi=$maxRssi" +", dynamicRssiThreshold=$dynamicRssiThreshold" +", rssiThreashold=$rssiThreashold" +", protocolVersion=$protocolVersion" +", touchDisabled=$touchDisabled" +", proximityDisabled=$proximityDisabled" +", algorithmSettings=$algorithmSettings" +")"
    }
}
