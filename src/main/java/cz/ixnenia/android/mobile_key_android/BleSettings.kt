/*
 * Supplies the BLE layer's settings: opening doors and pairing are always allowed, three values
 * are read from Preferences on each call, and the app version and scan mode are fixed constants.
 */
package cz.ixnenia.android.mobile_key_android

import cz.ixnenia.android.ble_reliable.facade.IBleSettings
import cz.ixnenia.android.mobile_key_android.main.preference.Preferences

class BleSettings(private val preferences: Preferences) : IBleSettings {
    override fun shouldOpenDoors(deviceName: String): Boolean = true

    override fun pairingAvailable(): Boolean = true

    override fun getSupportOldVersion(): Boolean = preferences.supportOldVersion
    override fun getAppId(): String = preferences.applicationId
    override fun getAutoConnect(): Boolean = preferences.autoConnect
    override fun getAppVersion(): String = "3.3.3 (12095)"
    override fun getScanMode(): Int = 2
}
