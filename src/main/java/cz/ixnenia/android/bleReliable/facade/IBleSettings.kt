/*
 * Host-supplied configuration: app identity, a door-opening decision per device name, pairing
 * availability, scan mode and auto-connect.
 */
package cz.ixnenia.android.bleReliable.facade

interface IBleSettings {
    val appVersion: String
    val appId: String
    fun shouldOpenDoors(deviceName: String): Boolean
    fun pairingAvailable(): Boolean
    val scanMode: Int
    val autoConnect: Boolean
}
