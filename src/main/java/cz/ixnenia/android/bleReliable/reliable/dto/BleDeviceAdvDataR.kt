package cz.ixnenia.android.bleReliable.reliable.dto

import android.bluetooth.BluetoothDevice

abstract class BleDeviceAdvDataR(
    val counter: Short,
    val touchCounter: Short,
    val isInPairing: Boolean,
    val touchRequired: Boolean,
    val tapRequired: Boolean,
) {
    override fun toString(): String {
        return "BleDeviceAdvDataR(" +
                "counter=$counter, " +
                "touchCounter=$touchCounter, " +
                "isInPairing=$isInPairing, " +
                "touchRequired=$touchRequired, " +
                "tapRequired=$tapRequired, " +
                "TAG='$TAG')"
    }

    protected abstract val TAG: String

    abstract fun shouldShowInDevices(
        locationCrc8Set: Set<Byte>,
        device: BluetoothDevice,
    ): Boolean

    /**
     * getBit(n, k) is true when bit k of n is set, e.g. getBit(0b1010, 3) is true.
     */
    companion object {

        /**
         * Parses advertisement data
         *
         * @param byteArray Advertisement data
         * @return BleDeviceAdvDataR implementation
         */
        fun parse(byteArray: ByteArray): BleDeviceAdvDataR {
            // Only exactly four bytes selects V1. Every other length goes to V2, so arrays of 0 to
            // 3 bytes become UnknownAdvData there.
            return if (byteArray.size == 4) {
                BleDeviceAdvDataV1.parse(byteArray)
            } else {
                BleDeviceAdvDataV2.parse(byteArray)
            }
        }

        /**
         * Gets bit from byte
         *
         * @param n Integer to read from
         * @param k Bit to read
         * @return Boolean representation
         */
        fun getBit(n: Int, k: Int) = (n shr k) and 1 == 1
    }
}
