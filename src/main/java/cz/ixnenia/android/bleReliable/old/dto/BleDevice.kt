/*
 * Bundles a Bluetooth device with its parsed advertising data. Both fields are reassignable.
 */
package cz.ixnenia.android.bleReliable.old.dto

import android.bluetooth.BluetoothDevice

data class BleDevice(
    var device: BluetoothDevice,
    var advData: BleDeviceAdvData
)
