/*
 * Sends usage statistics to analytics at most once a week: the current operation mode, the number
 * of paired locations and the number of paired devices. The last send time stored in preferences
 * gates the work. It is updated as soon as the two queries start, not when they finish, so a
 * failed query is not retried until a week later.
 */
package cz.ixnenia.android.mobile_key_android.shared.manager

import cz.ixnenia.android.ble_reliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.mobile_key_android.OperationMode
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import io.reactivex.rxjava3.schedulers.Schedulers
import quanti.com.kotlinlog.Log
import java.util.Date

class DeviceStatisticsLogger(private val deviceFacade: IDeviceFacade, private val analytics: IAnalytics,
                             private val preferences: Preferences) : IDeviceStatisticsLogger {
    override fun logDeviceStatistics() {
        val now = Date()
        val lastLogged = preferences.lastDeviceStatisticsLoggedDate
        // Example: if the last log was at time T, a call logs only when now is after T plus
        // 604,800,000 ms. A call at exactly that moment does not log.
        if (now.after(Date(lastLogged.time + WEEK_IN_MILLIS))) {
            analytics.logAction(
                    when (preferences.operationMode) {
                        OperationMode.NFC -> "operation_mode_nfc"
                        OperationMode.NFC_BLUETOOTH -> "operation_mode_nfc_bluetooth"
                        OperationMode.BLUETOOTH -> "operation_mode_bluetooth"
                    }
            )
            // Each count takes only the first emission of its stream and runs on the io scheduler,
            // so this method returns before the counts are sent. A failure is only logged.
            deviceFacade
                    .allLocations
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({

                        analytics.logActionWithIntParam("paired_locations", "number_of_locations", it.size)

                    }, { Log.e(TAG, it) })
            deviceFacade
                    .allDevicesWithLocation
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        analytics.logActionWithIntParam("paired_devices", "number_of_devices", it.size)

                    }, { Log.e(TAG, it) })

            preferences.lastDeviceStatisticsLoggedDate = now
        }
    }

    companion object {
        private const val TAG = "DeviceStatisticsLogger"
        /**
         * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000. The final Long factor makes the
         * product a Long.
         */
        private const val WEEK_IN_MILLIS = 7 * 24 * 60 * 60 * 1000L
    }
}
