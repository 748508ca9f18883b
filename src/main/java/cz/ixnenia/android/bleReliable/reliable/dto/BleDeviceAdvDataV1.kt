/*
 * Decodes four-byte advertisement payloads and shows such devices regardless of location; parse
 * reads flags from byte 1 and a counter from bytes 2 and 3, and any exception while reading yields
 * UnknownAdvData.
 */
package cz.ixnenia.android.bleReliable.reliable.dto

import android.bluetooth.BluetoothDevice

import java.nio.ByteBuffer

class BleDeviceAdvDataV1(
    counter: Short,
    touchCounter: Short,
    isInPairing: Boolean,
    touchRequired: Boolean,
    tapRequired: Boolean,
) : BleDeviceAdvDataR(counter, touchCounter, isInPairing, touchRequired, tapRequired) {
    override val TAG = this::class.java.simpleName

    override fun shouldShowInDevices(
        locationCrc8Set: Set<Byte>,
        device: BluetoothDevice,
    ): Boolean {
        // This layout has no location hash, so the location set is ignored.
        return true
    }

    /**
     * Parses advertisement data
     */
    companion object {
        fun parse(byteArray: ByteArray): BleDeviceAdvDataR {
            return try {
                val flags = byteArray[1].toInt()
                val touchRequired = getBit(flags, 0)
                val tapRequired = getBit(flags, 2)
                val isInPairing = getBit(flags, 3)
                // The upper four bits of the flags byte become the touch counter; flags 0x3D gives
                // touch counter 3 with touch, tap and pairing all true.
                val touchCounter = (flags shr 4).toShort()
                // ByteBuffer reads big-endian, so swapping the bytes decodes them little-endian:
                // 0x34 then 0x12 gives 0x1234 (4660).
                val counter = ByteBuffer.wrap(byteArrayOf(byteArray[3], byteArray[2])).short

                BleDeviceAdvDataV1(
                    counter,
                    touchCounter,
                    isInPairing,
                    touchRequired,
                    tapRequired,
                )
            } catch (exception: Exception) {
                UnknownAdvData()
            }
        }
    }
}
