/*
 * Supplies BLE configuration to the reliable-BLE library: the application id and auto-connect flag
 * come from stored preferences, while scanning always uses low-latency mode.
 */
package cz.ixnenia.android.mobileKeyAndroid

import android.bluetooth.le.ScanSettings
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.mobileKeyAndroid.main.preference.Preferences

class BleSettings(private val preferences: Preferences) : IBleSettings {
    override val appVersion: String get() = "3.5.0 (14655)"
    override val appId: String get() = preferences.applicationId
    override val autoConnect: Boolean get() = preferences.autoConnect
    override val scanMode: Int get() = ScanSettings.SCAN_MODE_LOW_LATENCY
    /**
     * The device name is ignored, so every device is allowed to open doors.
     */
    override fun shouldOpenDoors(deviceName: String): Boolean {
        return true
    }
    override fun pairingAvailable(): Boolean = true
}
