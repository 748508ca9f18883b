/*
 * Toggles proximity mode and holds a readable and writable integer RSSI threshold.
 */
package cz.ixnenia.android.ble_reliable.facade

interface IProximityModeManager {
    fun setProximityModeEnabled(enabled: Boolean)
    var rssiThreshold: Int
}
