/*
 * Declares one entry point that starts checking the devices around.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

interface IDevicesAroundAnalyticsManager {

    fun startCheckingDevicesAround()
}
