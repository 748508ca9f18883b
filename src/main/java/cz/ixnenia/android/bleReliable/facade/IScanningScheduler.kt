/*
 * Starts and stops battery saving and exposes the settings that tune it.
 */
package cz.ixnenia.android.bleReliable.facade

interface IScanningScheduler {
    val batterySaverSettings: IBatterySaverSettings
    fun startBatterySaving()
    fun stopBatterySaving()
}
