/*
 * Receives a discovered device together with the RSSI reported for it.
 */
package cz.ixnenia.android.ble_reliable.reliable

import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceR

internal interface IBleConnectionManagerR {

    fun deviceDiscovered(rssi: Int, bleDevice: BleDeviceR)

}
