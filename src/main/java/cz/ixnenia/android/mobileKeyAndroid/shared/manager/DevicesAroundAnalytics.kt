/*
 * One analytics sample: the emission type with location and device counts.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

internal data class DevicesAroundAnalytics(val emissionType: EmissionType, val numberOfLocations: Int, val numberOfDevices: Int)
