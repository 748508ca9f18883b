/*
 * Holds the flags and counters decoded from a device's advertising bytes. parse sends exactly 4
 * bytes to the V1 decoder and any other length to V2, and each subclass decides through
 * shouldShowInDevices whether the device is listed.
 */
package cz.ixnenia.android.ble_reliable.reliable.dto

import android.bluetooth.BluetoothDevice

abstract class BleDeviceAdvDataR (
  val counter: Short,
  val touchCounter: Short,
  val isInPairing: Boolean,
  val touchRequired: Boolean,
  val tapRequired: Boolean,
) {
  abstract fun shouldShowInDevices(
    locationCrc8Set: Set<Byte>,
    device: BluetoothDevice,
  ): Boolean

  abstract protected val TAG: String

  companion object {
    fun parse(byteArray: ByteArray): BleDeviceAdvDataR {
      // 4-byte payloads use the V1 layout, anything else is treated as V2
      if (byteArray.count() == 4) {
        return BleDeviceAdvDataV1.parse(byteArray)
      }

      return BleDeviceAdvDataV2.parse(byteArray)
    }

    /**
     * Tests bit k counted from the least significant end, e.g. getBit(0b1000, 3) is true.
     */
    fun getBit(n: Int, k: Int): Boolean {
      return (n shr k and 1) == 1
    }
  }

  override fun toString(): String {
    return "BleDeviceAdvDataR(counter=$counter, touchCounter=$touchCounter, isInPairing=$isInPairing, touchRequired=$touchRequired, tapRequired=$tapRequired, TAG='$TAG')"
  }
}
