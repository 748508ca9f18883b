/*
 * Holds a proximity mode on/off flag and its integer threshold.
 */
package cz.ixnenia.android.bleReliable.facade.preferences

interface IProximityPreferences {
    var proximityModeThreshold: Int
    var isProximityModeEnabled: Boolean
}
