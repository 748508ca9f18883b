/*
 * Tells the library whether the host app is currently running in the background.
 */
package cz.ixnenia.android.bleReliable.facade

interface IAppStateMonitor {
   val isAppOnBackground: Boolean
}
