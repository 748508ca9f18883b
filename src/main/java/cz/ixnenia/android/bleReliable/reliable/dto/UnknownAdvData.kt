/*
 * Returned when advertisement parsing throws: every field is zero or false, each construction logs
 * an error, and such devices are never shown.
 */
package cz.ixnenia.android.bleReliable.reliable.dto

import android.bluetooth.BluetoothDevice

import cz.ixnenia.android.bleReliable.facade.BleLogger

class UnknownAdvData : BleDeviceAdvDataR(0, 0, false, false, false) {
    override val TAG: String = this::class.java.simpleName

    init {
        BleLogger.e(TAG, "Invalid advertising data")
    }

    override fun shouldShowInDevices(
        locationCrc8Set: Set<Byte>,
        device: BluetoothDevice,
    ): Boolean {
        return false
    }
}
