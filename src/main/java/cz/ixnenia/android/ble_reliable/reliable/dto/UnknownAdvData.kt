/*
 * Represents advertising bytes that failed to decode; each instance logs an error when built, has
 * zeroed fields and never shows in device lists.
 */
package cz.ixnenia.android.ble_reliable.reliable.dto

import android.bluetooth.BluetoothDevice

import cz.ixnenia.android.ble_reliable.facade.BleLogger

class UnknownAdvData : BleDeviceAdvDataR(0, 0, false, false, false) {
  override val TAG = this::class.java.simpleName

  init {
    BleLogger.e(
      TAG,
      "Invalid advertising data",
    )
  }

  override fun shouldShowInDevices(
    locationCrc8Set: Set<Byte>,
    device: BluetoothDevice,
  ): Boolean = false
}
