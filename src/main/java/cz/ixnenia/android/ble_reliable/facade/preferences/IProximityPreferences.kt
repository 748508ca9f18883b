/*
 * Declares a read-write proximity mode on/off flag and an integer threshold.
 */
package cz.ixnenia.android.ble_reliable.facade.preferences

interface IProximityPreferences {

    var proximityModeThreshold: Int

    var isProximityModeEnabled: Boolean
}
