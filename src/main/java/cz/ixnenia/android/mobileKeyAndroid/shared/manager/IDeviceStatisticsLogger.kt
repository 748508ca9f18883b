package cz.ixnenia.android.mobileKeyAndroid.shared.manager

/**
 * Logs statistics on sent, received and failed requests per each device.
 */
interface IDeviceStatisticsLogger {
    /**
     * Evaluate statistics
     */
    fun logDeviceStatistics()
}
