/*
 * Receives a discovered BLE device together with its RSSI reading.
 */
package cz.ixnenia.android.bleReliable.reliable

import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceR

interface IBleConnectionManagerR {
    fun deviceDiscovered(rssi: Int, bleDevice: BleDeviceR)
}
