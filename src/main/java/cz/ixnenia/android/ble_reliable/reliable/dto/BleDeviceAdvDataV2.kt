/*
 * Decodes the advertising layout that adds a one-byte location hash, and uses that hash to decide
 * whether a device is listed. shouldShowInDevices locks the given set while matching, so code that
 * changes the set is held off only if it synchronizes on the same set object.
 */
package cz.ixnenia.android.ble_reliable.reliable.dto

import android.bluetooth.BluetoothDevice

import cz.ixnenia.android.ble_reliable.facade.BleLogger

import java.nio.ByteBuffer

class BleDeviceAdvDataV2(
  counter: Short,
  touchCounter: Short,
  isInPairing: Boolean,
  touchRequired: Boolean,
  tapRequired: Boolean,
  private val locationHash: Byte,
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
  ): Boolean =
    synchronized(locationCrc8Set) {
      matchesPairedLocationConstraint(
        locationCrc8Set,
        device,
      )
    }

  private fun matchesPairedLocationConstraint(
    locationCrc8Set: Set<Byte>,
    device: BluetoothDevice,
  ): Boolean {
    // A device passes when it advertises pairing mode or its hash equals any stored location CRC,
    // so an empty set admits only devices in pairing.
    val matchesPairedLocationConstraint =
      isInPairing || locationCrc8Set.any { it == locationHash }

    if (!matchesPairedLocationConstraint) {
      BleLogger.i(
        TAG,
        "Does not match paired location constraint: ${device.name}, " +
          "mac: ${device.address}, locationHash: ${locationHash.toInt()}",
      )
    }

    return matchesPairedLocationConstraint
  }

  companion object {
    /**
     * Byte 0 holds touch at bit 0, tap at bit 1 and pairing at bit 7. The counter is
     * little-endian, so bytes 2..3 of 0x34, 0x12 give 0x1234. Payloads shorter than 5 bytes throw
     * an index error and yield UnknownAdvData.
     */
    fun parse(byteArray: ByteArray): BleDeviceAdvDataR {
      return try {
        val memoryByte = byteArray[0]
        val touchRequired = getBit(memoryByte.toInt(), 0)
        val tapRequired = getBit(memoryByte.toInt(), 1)
        val isInPairing = getBit(memoryByte.toInt(), 7)
        // Masked to 8 bits as in V1, so the high nibble gives 0..15.
        val touchCounter = byteArray[1].toInt().and(0xFF).shr(4).toShort()
        val counterBytes = byteArrayOf(byteArray[3], byteArray[2])
        val advLocationHash = byteArray[4]
        val counter = ByteBuffer.wrap(counterBytes).short

        BleDeviceAdvDataV2(
          counter,
          touchCounter,
          isInPairing,
          touchRequired,
          tapRequired,
          advLocationHash,
        )
      } catch (ex: Exception) {
        UnknownAdvData()
      }
    }
  }
}
