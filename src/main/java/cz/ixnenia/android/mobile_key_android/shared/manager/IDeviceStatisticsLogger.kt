/*
 * Declares a single call that logs device statistics and returns nothing.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

interface IDeviceStatisticsLogger {

    fun logDeviceStatistics()
}
