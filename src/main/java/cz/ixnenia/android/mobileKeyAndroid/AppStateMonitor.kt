/*
 * Reports the app as backgrounded whenever no activity is visible.
 */
package cz.ixnenia.android.mobileKeyAndroid

import cz.ixnenia.android.bleReliable.facade.IAppStateMonitor

class AppStateMonitor : IAppStateMonitor {
    override val isAppOnBackground: Boolean get() = !App.isActivityVisible()
}
