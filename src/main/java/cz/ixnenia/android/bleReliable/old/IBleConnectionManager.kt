/*
 * Receives a discovered BLE device together with its parsed advertising data.
 */
package cz.ixnenia.android.bleReliable.old

import cz.ixnenia.android.bleReliable.old.dto.BleDevice

interface IBleConnectionManager {
    fun deviceDiscovered(bleDevice: BleDevice)
}
