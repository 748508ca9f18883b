/*
 * Supplies host app configuration: version and id strings, connection and scan options, plus
 * per-device-name opening and pairing switches.
 */
package cz.ixnenia.android.ble_reliable.facade

interface IBleSettings {
    fun getAppVersion() : String

    fun getAppId() : String

    fun getSupportOldVersion() : Boolean

    fun getAutoConnect() : Boolean

    fun getScanMode() : Int

    fun shouldOpenDoors(deviceName: String) : Boolean

    fun pairingAvailable(): Boolean
}
