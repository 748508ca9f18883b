/*
 * Exposes a single flag telling whether the app is in the background.
 */
package cz.ixnenia.android.ble_reliable.facade

interface IAppStateMonitor {
    val isAppOnBackground: Boolean
}
