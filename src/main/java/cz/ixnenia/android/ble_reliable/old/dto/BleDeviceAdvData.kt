/*
 * Decodes a raw advertising payload into a signal threshold, four flags and a counter. When the
 * payload cannot be read, it returns defaults with zero numbers and false flags.
 */
package cz.ixnenia.android.ble_reliable.old.dto

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import java.nio.ByteBuffer

data class BleDeviceAdvData(
    val counter: Short,
    val minRssi: Int,
    val touchRequired: Boolean,
    val touchActive: Boolean,
    val tapRequired: Boolean,
    val isInPairing: Boolean
) {
    companion object {
        private val TAG: String = this::class.java.simpleName
        fun parse(byteArray: ByteArray): BleDeviceAdvData {
            try {
                // The low five bits count steps of 3 below -30. For example, 0x05 gives -(30 + 15)
                // = -45, and the full range runs from -30 to -123.
                val rssi: Int = -(30 + 3 * (byteArray[0].toInt() and 0x1f))

                // Bits 0 to 3 of byte 1 hold the four flags; the sign extension from toInt does
                // not touch these bits.
                val touchRequired = getBit(byteArray[1].toInt(), 0)
                val touchActive = getBit(byteArray[1].toInt(), 1)
                val tapRequired = getBit(byteArray[1].toInt(), 2)
                val isInPairing = getBit(byteArray[1].toInt(), 3)

                // counter is stored little-endian in bytes 2..3
                val counter = ByteBuffer.wrap(byteArrayOf(byteArray[3], byteArray[2])).short

                return BleDeviceAdvData(
                    counter = counter,
                    minRssi = rssi,
                    touchRequired = touchRequired,
                    touchActive = touchActive,
                    tapRequired = tapRequired,
                    isInPairing = isInPairing
                )
            } catch (e: Exception) {
                // A payload shorter than four bytes throws on indexing and ends up here.
                BleLogger.e(TAG, "Invalid advertising data")
                return BleDeviceAdvData(
                    counter = 0,
                    minRssi = 0,
                    touchRequired = false,
                    touchActive = false,
                    tapRequired = false,
                    isInPairing = false
                )
            }
        }

        /**
         * Shifts bit k down to position 0 and tests it. For example, n = 0b0100 with k = 2 gives
         * true.
         */
        private fun getBit(n: Int, k: Int): Boolean {
            return n shr k and 1 == 1
        }
    }
}
