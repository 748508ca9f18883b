package cz.ixnenia.android.ble_reliable.reliable.dto

import android.bluetooth.BluetoothDevice

import java.nio.ByteBuffer

class BleDeviceAdvDataV1(
  counter: Short,
  touchCounter: Short,
  isInPairing: Boolean,
  touchRequired: Boolean,
  tapRequired: Boolean,
) : BleDeviceAdvDataR(
  counter,
  touchCounter,
  isInPairing,
  touchRequired,
  tapRequired,
) {
  override val TAG = this::class.java.simpleName

  override fun shouldShowInDevices(
    locationCrc8Set: Set<Byte>,
    device: BluetoothDevice,
  ): Boolean = true

  companion object {
    fun parse(byteArray: ByteArray): BleDeviceAdvDataR {
      // A payload too short to index, or any other exception, yields UnknownAdvData instead of
      // throwing.
      return try {
        val memoryByte = byteArray[1]
        val touchRequired = getBit(memoryByte.toInt(), 0)
        val tapRequired = getBit(memoryByte.toInt(), 2)
        val isInPairing = getBit(memoryByte.toInt(), 3)
        // The touch counter is the high nibble. Byte.toInt() sign-extends, so the value is masked
        // to 8 bits first and a nibble of 0x8..0xF gives 8..15.
        val touchCounter = memoryByte.toInt().and(0xFF).shr(4).toShort()

        // counter is stored little-endian in bytes 2..3
        val bytes = byteArrayOf(byteArray[3], byteArray[2])
        // ByteBuffer reads big-endian, so bytes 2..3 are swapped first; for example 0x34, 0x12
        // gives 0x1234 = 4660.
        val counter = ByteBuffer.wrap(bytes).short

        BleDeviceAdvDataV1(
          counter,
          touchCounter,
          isInPairing,
          touchRequired,
          tapRequired,
        )
      } catch (ex: Exception) {
        UnknownAdvData()
      }
    }
  }
}
