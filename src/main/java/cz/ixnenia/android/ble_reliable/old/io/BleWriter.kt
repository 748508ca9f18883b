/*
 * Prepares an outgoing message for a BLE peripheral by optionally encrypting it and cutting it
 * into 128-byte chunks, then writes one chunk per write call to one of four data characteristics.
 * Chunks are pushed on a stack in order, so writes go last chunk first, and the stack size picks
 * the characteristic, keeping chunk k on characteristic k. write is repeated until
 * writingFinished, and any failure disconnects the gatt. In secure mode iv becomes the last 16
 * bytes of the ciphertext for chaining.
 */
package cz.ixnenia.android.ble_reliable.old.io

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.util.SecurityUtils
import java.util.Stack
import java.util.UUID

internal class BleWriter(data:ByteArray, secureMode: Boolean, clientRandom: ByteArray?, serverRandom: ByteArray?,
                         var iv: ByteArray) {

    private val TAG = this::class.java.simpleName

    private val dataCharacteristics =
        arrayOf(
            UUID.fromString("3bdddaeb-f551-4956-aa39-0ea489f443b8"),
            UUID.fromString("9155ec07-8e2c-4460-9b16-f3ec8038af8b"),
            UUID.fromString("798da68b-b71f-4b82-9b15-2a8ac86f4cb6"),
            UUID.fromString("349bfe70-3754-412e-8e44-b6ea08670f99")
        )
    private val dataToWrite = Stack<ByteArray>()

    init {
        var data = data
        if (secureMode) {
            // The key uses a different suffix than BleReader's, so each direction has its own key;
            // both randoms must be non-null here.
            val key = SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "dec-734296137".toByteArray())
            data = SecurityUtils.encrypt(key, iv, data)
            iv = data.copyOfRange(data.size - 16, data.size)
        }
        var i = 0
        // Example: 300 bytes give chunks 0..128, 128..256 and 256..300, the last clamped to the
        // data size.
        while (i < data.size) {
            val dataRest = i + 128
            dataToWrite.push(
                data.copyOfRange(
                    i,
                    if (dataRest > data.size) data.size else dataRest
                )
            )
            i = dataRest
        }
    }

    /**
     * True once every chunk has been popped; empty input is finished at once.
     */
    fun writingFinished() = dataToWrite.size == 0

    fun write(gatt: BluetoothGatt, service: BluetoothGattService) {
        BleLogger.v(TAG, "Writing chunk of data.")
        // Size minus one indexes the chunk on top; with three chunks, writes go to characteristics
        // 2, 1, 0 carrying bytes 256..300, 128..256, 0..128.
        val characteristic = service.getCharacteristic(dataCharacteristics[dataToWrite.size - 1])
        if (characteristic == null) {
            BleLogger.e(TAG, "Characteristic is null!")
            gatt.disconnect()
        }
        else {
            try {
                // Popping before writing means a failed write still drops the chunk, and the
                // disconnect ends the transfer.
                characteristic.value = dataToWrite.pop()
                val success = gatt.writeCharacteristic(characteristic)
                if (!success) {
                    BleLogger.e(TAG, "WritingSuccess: $success")
                    gatt.disconnect()
                }
            }
            catch (e: Exception) {
                BleLogger.e(TAG, e)
                gatt.disconnect()
            }
        }
    }
}
