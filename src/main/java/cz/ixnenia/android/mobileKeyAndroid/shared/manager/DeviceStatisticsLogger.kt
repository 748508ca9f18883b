/*
 * Sends usage statistics to analytics at most once a week: the operation mode, the number of
 * locations, and the number of devices with a location. The timestamp stored in preferences gates
 * each run. It is updated right after the two counts are requested rather than after they arrive,
 * so a count that fails is not retried until a week later.
 */
package cz.ixnenia.android.mobileKeyAndroid.shared.manager

import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.mobileKeyAndroid.OperationMode
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics

import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Date

import quanti.com.kotlinlog.Log

class DeviceStatisticsLogger(
    private val deviceFacade: IDeviceFacade,
    private val analytics: IAnalytics,
    private val preferences: Preferences,
) : IDeviceStatisticsLogger {

    companion object {
        private const val TAG = "DeviceStatisticsLogger"
        private const val WEEK_IN_MILLIS = 1000L * 60 * 60 * 24 * 7
    }

    override fun logDeviceStatistics() {
        val nowDate = Date()
        val lastDeviceStatisticsLoggedDate = preferences.lastDeviceStatisticsLoggedDate
        // Runs only when now is strictly after last-logged plus seven days; for example, if stats
        // were logged at day 0, a call exactly at day 7 is skipped.
        if (nowDate.after(Date(lastDeviceStatisticsLoggedDate.time + WEEK_IN_MILLIS))) {
            analytics.logAction(
                when (preferences.operationMode) {
                    OperationMode.NFC -> "operation_mode_nfc"
                    OperationMode.BLUETOOTH -> "operation_mode_bluetooth"
                    OperationMode.NFC_BLUETOOTH -> "operation_mode_nfc_bluetooth"
                },
            )
            // firstOrError takes the current list once, which ends the subscription after one
            // value. Both the query and the callbacks run on io threads.
            deviceFacade.getAllLocations().firstOrError().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({ found ->
                    analytics.logActionWithIntParam("paired_locations", "number_of_locations", found.size)
                }, {
                    Log.e(TAG, it)
                })
            deviceFacade.getAllDevicesWithLocation().firstOrError().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({ found ->
                    analytics.logActionWithIntParam("paired_devices", "number_of_devices", found.size)
                }, {
                    Log.e(TAG, it)
                })
            preferences.lastDeviceStatisticsLoggedDate = nowDate
        }
    }
}
