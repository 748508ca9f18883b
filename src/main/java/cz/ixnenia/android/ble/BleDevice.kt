/*
 * Holds one scanned device with its raw RSSI, that RSSI scaled to 0–100, and its parsed
 * advertising data.
 */
package cz.ixnenia.android.ble

import android.bluetooth.BluetoothDevice

class BleDevice {
    lateinit var device: BluetoothDevice
    var rssi: Int = 0
    var rssiPercentage: Float = 0F
    lateinit var advData: BleDeviceAdvData

    override fun toString(): String {
        return "BleDevice(device=$device, rssi=$rssi, rssiPercentage=$rssiPercentage, advData=$advData)"
    }
}
