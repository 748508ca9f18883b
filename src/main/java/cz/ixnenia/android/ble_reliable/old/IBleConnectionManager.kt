/*
 * Contract with a single callback that receives a discovered BleDevice.
 */
package cz.ixnenia.android.ble_reliable.old

import cz.ixnenia.android.ble_reliable.old.dto.BleDevice

interface IBleConnectionManager {
    fun deviceDiscovered(bleDevice: BleDevice)
}
