/*
 * Tells the BLE layer the app is in the background whenever App.isActivityVisible is false.
 */
package cz.ixnenia.android.mobile_key_android

import cz.ixnenia.android.ble_reliable.facade.IAppStateMonitor

internal class AppStateMonitor : IAppStateMonitor {

    override fun isAppOnBackground(): Boolean {
        return !App.isActivityVisible
    }
}
