/*
 * Starts and stops battery saving and hands out its IBatterySaverSettings.
 */
package cz.ixnenia.android.ble_reliable.facade

interface IScanningScheduler {
    fun startBatterySaving()
    fun stopBatterySaving()
    fun getBatterySaverSettings(): IBatterySaverSettings
}
