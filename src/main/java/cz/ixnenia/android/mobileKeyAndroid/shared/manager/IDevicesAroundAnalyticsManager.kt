package cz.ixnenia.android.mobileKeyAndroid.shared.manager

/**
 * Manages device arounds and decides what into result dataclass should go
 */

interface IDevicesAroundAnalyticsManager {

    /**
     * Starts watching devices around
     */
    fun startCheckingDevicesAround()
}
