/*
 * Decodes a raw advertising payload into a minimum RSSI, four option flags and a counter. parse
 * reads bytes 0 to 3. On any exception, including a payload shorter than four bytes, it logs an
 * error and returns an all-zero default.
 */
package cz.ixnenia.android.bleReliable.old.dto

import cz.ixnenia.android.bleReliable.facade.BleLogger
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
        private val TAG = javaClass.simpleName

        fun parse(byteArray: ByteArray): BleDeviceAdvData {
            return try {
                // lower 5 bits of the first byte encode the minimal RSSI in steps of 3 dBm below -30
                val minRssi = -(3 * (byteArray[0].toInt() and 0x1F) + 30)
                // Bits 0 to 3 of this byte are read as four flags. Higher bits are ignored.
                val optionsByte = byteArray[1]
                val touchRequired =
                    optionsByte.toInt().getBit(0)
                val touchActive = optionsByte.toInt().getBit(1)
                val tapRequired =
                    optionsByte.toInt().getBit(2)
                val isInPairing =
                    optionsByte.toInt().getBit(3)
                // counter is stored little-endian in bytes 2..3
                val counter = ByteBuffer.wrap(byteArrayOf(byteArray[3], byteArray[2])).short
                BleDeviceAdvData(
                    counter,
                    minRssi,
                    touchRequired,
                    touchActive,
                    tapRequired,
                    isInPairing
                )
            } catch (exception: Exception) {
                BleLogger.e(TAG, "Invalid advertising data")
                // A successful parse can never produce a minRssi of 0, so this value marks the
                // fallback.
                BleDeviceAdvData(0, 0, false, false, false, false)
            }
        }

        private fun Int.getBit(k: Int): Boolean {
            return (this shr k) and 1 == 1
        }
    }
}
