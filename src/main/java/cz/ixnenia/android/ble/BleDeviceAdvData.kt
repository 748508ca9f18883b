/*
 * Decodes a device's manufacturer-specific advertising bytes into a threshold RSSI, four flag bits
 * and a 16-bit counter. Any parse failure, such as fewer than four bytes, gives an all-zero,
 * all-false value instead of an exception.
 */
package cz.ixnenia.android.ble

import java.nio.ByteBuffer

/**
 * Advertising data model.
 */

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

        /**
         * Parses Byte array and returns [BleDeviceAdvData].
         */
        fun parse(byteArray: ByteArray): BleDeviceAdvData {
            return try {
                // The low five bits give 0–31, which maps to -30 … -123 in steps of 3; for
                // example, 0x05 gives -(5*3+30) = -45.
                val minRssi = -((byteArray[0].toInt() and 0x1F) * 3 + 30)
                val flags = byteArray[1].toInt()
                val touchRequired = getBit(flags, 0)
                val touchActive = getBit(flags, 1)
                val tapRequired = getBit(flags, 2)
                val isInPairing = getBit(flags, 3)
                // Counter is stored little-endian
                val counterData = byteArrayOf(byteArray[3], byteArray[2])
                // ByteBuffer reads big-endian, so putting byte 3 first makes it the high byte:
                // bytes[2]=0x01 and bytes[3]=0x02 give 0x0201 = 513.
                val counter = ByteBuffer.wrap(counterData).short
                return BleDeviceAdvData(counter, minRssi, touchRequired, touchActive, tapRequired, isInPairing)
            } catch (e: Exception) {
                BleLogger.e(TAG, "Invalid advertising data")
                BleDeviceAdvData(0, 0, false, false, false, false)
            }
        }

        private fun getBit(n: Int, k: Int) = (n shr k and 1) == 1
    }
}
