/*
 * Pairs a Bluetooth device with its decoded advertising data and applies two listing checks: the
 * location check is handed to the advertising data, and the connection check compares a count
 * against MAX_GET_INFO_CONNECTIONS.
 */
package cz.ixnenia.android.ble_reliable.reliable.dto

import android.bluetooth.BluetoothDevice

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.MAX_GET_INFO_CONNECTIONS

data class BleDeviceR(
  var device: BluetoothDevice,
  var advDataR: BleDeviceAdvDataR,
) {
  companion object {
    private const val TAG = "BleDeviceR"
  }

  fun shouldShowInDevices(locationCrc8Set: Set<Byte>) =
    advDataR.shouldShowInDevices(locationCrc8Set, device)

  fun matchesMaxConnectionConstraint(connectionCount: Int): Boolean {
    // The limit is inclusive, so a count equal to the maximum still passes.
    val matchesMaxConnectionConstraint = connectionCount <= MAX_GET_INFO_CONNECTIONS

    if (!matchesMaxConnectionConstraint) {
      BleLogger.i(
        TAG,
        "Too many connected devices, name: ${device.name}, " +
          "mac: ${device.address}",
      )
    }

    return matchesMaxConnectionConstraint
  }
}
