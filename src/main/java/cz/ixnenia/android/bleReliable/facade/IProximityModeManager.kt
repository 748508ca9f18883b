/*
 * Switches proximity mode on or off and holds its adjustable integer RSSI threshold.
 */
package cz.ixnenia.android.bleReliable.facade

interface IProximityModeManager {
    var rssiThreshold: Int
    fun setProximityModeEnabled(isEnabled: Boolean)
}
