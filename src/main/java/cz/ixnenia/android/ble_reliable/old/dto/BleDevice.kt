/*
 * Pairs a Bluetooth device with the advertising data parsed for it.
 */
package cz.ixnenia.android.ble_reliable.old.dto

import android.bluetooth.BluetoothDevice

data class BleDevice(var device: BluetoothDevice, var advData: BleDeviceAdvData)
