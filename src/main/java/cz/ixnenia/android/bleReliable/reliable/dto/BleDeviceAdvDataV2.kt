/*
 * Decodes the advertisement payloads that BleDeviceAdvDataR.parse routes here (any size but four)
 * and hides non-pairing devices whose location hash is not in the caller's set. parse needs at
 * least five bytes; shorter input throws inside the try and becomes UnknownAdvData.
 * shouldShowInDevices locks the given set, then matchesPairedLocationConstraint decides and logs
 * each rejection.
 */
package cz.ixnenia.android.bleReliable.reliable.dto

import android.bluetooth.BluetoothDevice

import cz.ixnenia.android.bleReliable.facade.BleLogger

import java.nio.ByteBuffer

class BleDeviceAdvDataV2(
    counter: Short,
    touchCounter: Short,
    isInPairing: Boolean,
    touchRequired: Boolean,
    tapRequired: Boolean,
    private val locationHash: Byte,
) : BleDeviceAdvDataR(counter, touchCounter, isInPairing, touchRequired, tapRequired) {
    override val TAG = this::class.java.simpleName

    override fun shouldShowInDevices(
        locationCrc8Set: Set<Byte>,
        device: BluetoothDevice,
    ): Boolean {
        // Holds the set's monitor while any() iterates it, so code that changes the set under the
        // same lock cannot alter it mid-scan.
        synchronized(locationCrc8Set) {
            return matchesPairedLocationConstraint(locationCrc8Set, device)
        }
    }

    private fun matchesPairedLocationConstraint(
        locationCrc8Set: Set<Byte>,
        device: BluetoothDevice,
    ): Boolean {
        // Pairing mode bypasses the location check; otherwise one equal byte in the set suffices,
        // and an empty set rejects every non-pairing device.
        val matchesPairedLocationConstraint =
            isInPairing || locationCrc8Set.any { it == locationHash }

        // If no match, log it
        if (matchesPairedLocationConstraint.not()) {
            BleLogger.i(
                TAG,
                "Does not match paired location constraint: " +
                        "${device.name}, mac: ${device.address}, " +
                        "locationHash: $locationHash",
            )
        }
        return matchesPairedLocationConstraint
    }

    /**
     * Parses advertisement data
     * [flags: 1B] [touch_counter (4b) : behaviour (4b)] [counter 2B] [location_hash 1B]
     */
    companion object {
        fun parse(byteArray: ByteArray): BleDeviceAdvDataR {
            return try {
                // toInt sign-extends but keeps bits 0 to 7: flags 0x81 becomes -127 and still
                // reads as touch required and in pairing.
                val flags = byteArray[0].toInt()
                val touchRequired = getBit(flags, 0)
                val tapRequired = getBit(flags, 1)
                val isInPairing = getBit(flags, 7)
                // Only the upper four bits of byte 1 are used; its lower four bits are not read
                // here.
                val touchCounter = (byteArray[1].toInt() shr 4).toShort()
                // Bytes are swapped because ByteBuffer is big-endian, so bytes 2 and 3 decode
                // little-endian.
                val counter = ByteBuffer.wrap(byteArrayOf(byteArray[3], byteArray[2])).short
                // Reading index 4 makes five bytes the minimum; any bytes after it are ignored.
                val locationHash = byteArray[4]
                BleDeviceAdvDataV2(
                    counter,
                    touchCounter,
                    isInPairing,
                    touchRequired,
                    tapRequired,
                    locationHash,
                )
            } catch (exception: Exception) {
                UnknownAdvData()
            }
        }
    }
}
