package cz.ixnenia.android.ble_reliable.reliable.io

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.util.SecurityUtils
import java.util.Stack
import java.util.UUID

/**
 * Helper class used for "reading" data from the device.
 */
internal class BleReader(indicationData: ByteArray,
                         characteristicUUID: UUID,
                         private var secureMode: Boolean,
                         private val clientRandom: ByteArray?,
                         private val serverRandom: ByteArray?,
                         var iv: ByteArray) {
    // used to hold data from the server
    private val readData = Stack<ByteArray>()

    private val TAG = javaClass.simpleName

    // mark if the data has been fully read
    private var messageComplete = false

    // initialise by adding indication data
    init {
        readData.push(indicationData)

        // check if message complete
        if (characteristicUUID == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")) {
            messageComplete = true
        }
    }

    /**
     * Checks, if all the data has been read for the request
     */
    fun readingFinished(): Boolean {
        return messageComplete
    }

    /**
     * Returns the full data from the server
     */
    fun responseData(): ByteArray {
        var data: ByteArray = byteArrayOf()

        // append all data received
        while (!readData.empty()) {
            data += readData.pop()
        }

        // check if we are in secure mode
        if (secureMode) {
            BleLogger.e(TAG, "SecurityUtils.decrypt")

            // get the key
            val initialKey = SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "enc-857580743".toByteArray())

            // decrypt the data
            val decrypted = SecurityUtils.decrypt(initialKey, iv, data)

            // set the initialisation vector to be the last 16 byte of the encrypted data
            iv = data.copyOfRange(data.size - 16, data.size)

            data = decrypted
        }

        return data
    }

    /**
     * Add data received from the server
     */
    fun addData(value: ByteArray, uuid: UUID) {
        // add to the stack
        readData.push(value)

        // check, if we are done with reading the message
        if (uuid == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")) {
            messageComplete = true
        }
    }
}
