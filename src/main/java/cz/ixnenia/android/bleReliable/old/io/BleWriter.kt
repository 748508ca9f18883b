/*
 * Prepares an outgoing message for BLE. The constructor optionally encrypts the message, splits it
 * into 128-byte chunks and stacks them. Each write call sends one chunk, so write must be repeated
 * until writingFinished is true. In secure mode, the last 16 ciphertext bytes become the iv
 * exposed for the next exchange.
 */
package cz.ixnenia.android.bleReliable.old.io

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.util.SecurityUtils
import java.nio.charset.StandardCharsets
import java.util.Stack
import java.util.UUID

class BleWriter @SuppressLint("LogNotTimber") constructor(
    data: ByteArray,
    secureMode: Boolean,
    clientRandom: ByteArray?,
    serverRandom: ByteArray?,
    var iv: ByteArray
) {

    private val TAG = this.javaClass.simpleName

    private val dataCharacteristics = arrayOf(
        UUID.fromString("3bdddaeb-f551-4956-aa39-0ea489f443b8"),
        UUID.fromString("9155ec07-8e2c-4460-9b16-f3ec8038af8b"),
        UUID.fromString("798da68b-b71f-4b82-9b15-2a8ac86f4cb6"),
        UUID.fromString("349bfe70-3754-412e-8e44-b6ea08670f99")
    )

    /**
     * Chunks are pushed in order, so the last chunk sits on top and is written first.
     */
    private val dataToWrite = Stack<ByteArray>()

    init {
        var dataBuffer = data

        if (secureMode) {
            // The label differs from the one in the reader's key, so each direction gets its own
            // key.
            dataBuffer = SecurityUtils.encrypt(
                SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "dec-734296137".toByteArray(StandardCharsets.UTF_8)),
                iv,
                data
            )
            iv = dataBuffer.copyOfRange(
                dataBuffer.size - 16,
                dataBuffer.size
            )
        }


        // A 300-byte buffer gives chunks starting at 0, 128 and 256, and the last one holds 44
        // bytes. Empty input gives no chunks, so writingFinished is true at once.
        for (i in dataBuffer.indices step 128) {
            dataToWrite.push(
                dataBuffer.copyOfRange(
                    i,
                    if (i + 128 > dataBuffer.size) dataBuffer.size else i + 128
                )
            )
        }
    }

    fun writingFinished() = dataToWrite.size == 0

    @SuppressLint("LogNotTimber") fun write(gatt: BluetoothGatt, service: BluetoothGattService) {
        BleLogger.v(TAG, "Writing chunk of data.")
        // The characteristic index equals the index of the top chunk. With three chunks, chunk 2
        // goes to the third UUID first, then chunk 1 to the second, then chunk 0 to the first.
        val characteristic =
            service.getCharacteristic(dataCharacteristics[dataToWrite.size - 1])

        if (characteristic == null) {
            BleLogger.e(TAG, "Characteristic is null!")
            gatt.disconnect()
        } else {
            try {
                characteristic.setValue(dataToWrite.pop())
                // A false return means the write did not start, and the connection is then dropped
                // rather than retried.
                val writingSuccess = gatt.writeCharacteristic(characteristic)
                if (!writingSuccess) {
                    BleLogger.e(
                        TAG,
                        "WritingSuccess: $writingSuccess"
                    )
                    gatt.disconnect()
                }
            } catch (e: Exception) {
                BleLogger.e(TAG, e)
                gatt.disconnect()
            }
        }
    }
}
