/*
 * Sends one outgoing message to the peripheral in 128-byte chunks. In secure mode the constructor
 * encrypts the data and advances iv to the last 16 ciphertext bytes. It then pushes the chunks
 * onto a stack in order, so the last chunk sits on top. Each write call pops one chunk into the
 * MTOH characteristic whose index is the pending count minus one, and the caller repeats until
 * writingFinished is true.
 */
package cz.ixnenia.android.ble.io

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.constant.Constants
import cz.ixnenia.android.ble.util.SecurityUtils
import java.util.Stack
import java.util.UUID

/**
 * clientRandom and serverRandom must be non-null in secure mode; iv is replaced during
 * construction, so callers read it back for the next message.
 */
class BleWriter(data: ByteArray, secureMode: Boolean, clientRandom: ByteArray?, serverRandom: ByteArray?, var iv: ByteArray) {

    private val dataToWrite = Stack<ByteArray>()

    init {
        val writeData: ByteArray
        if (secureMode) {
            val randoms: ByteArray = clientRandom!! + serverRandom!!
            val k = SecurityUtils.first16Sh1(randoms + "dec-734296137".toByteArray())
            val origWriteData = SecurityUtils.encrypt(k, iv, data)
            writeData = origWriteData
            iv = origWriteData.copyOfRange(origWriteData.size - 16, origWriteData.size)
        } else {
            writeData = data
        }

        // Example: 300 bytes give the ranges 0..128, 128..256 and 256..300, pushed in that order.
        var i = 0
        while (i < writeData.size) {
            dataToWrite.push(writeData.copyOfRange(i, if ((i + 128) > writeData.size) writeData.size else i + 128))
            i += 128
        }
    }

    private val dataCharacteristics: Array<UUID> = arrayOf(
        UUID.fromString(Constants.MTOH_CMD),
        UUID.fromString(Constants.MTOH_DATA0),
        UUID.fromString(Constants.MTOH_DATA1),
        UUID.fromString(Constants.MTOH_DATA2)
    )

    fun writingFinished(): Boolean {
        return dataToWrite.size == 0
    }

    fun write(gatt: BluetoothGatt, gattService: BluetoothGattService) {
        BleLogger.v(this.javaClass.simpleName, "Writing chunk of data.")

        // The index comes from the stack size before the pop, so the 300-byte example writes
        // MTOH_DATA1, then MTOH_DATA0, then the first chunk to MTOH_CMD; between 1 and 4 chunks
        // must be pending.
        val dataCharacteristic = dataCharacteristics[dataToWrite.size - 1].let { gattService.getCharacteristic(it) }

        if (dataCharacteristic == null) {
            BleLogger.e(this.javaClass.simpleName, "Characteristic is null!")
            gatt.disconnect()
            return
        }
        try {
            // A false return means the write was not started, and the connection is dropped.
            dataCharacteristic.value = dataToWrite.pop()
            val writingSuccess = gatt.writeCharacteristic(dataCharacteristic)
            if (!writingSuccess) {
                BleLogger.e(this.javaClass.simpleName, "WritingSuccess: $writingSuccess")
                gatt.disconnect()
            }
        } catch (ex: Exception) {
            BleLogger.e(this.javaClass.simpleName, ex)
            gatt.disconnect()
            return
        }

    }

}
