/*
 * Holds an emission type together with counts of locations and devices.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

internal data class DevicesAroundAnalytics(
        val emissionType: EmissionType,
        val numberOfLocations: Int,
        val numberOfDevices: Int
)
