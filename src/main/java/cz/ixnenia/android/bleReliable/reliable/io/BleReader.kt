/*
 * Gathers the chunks of one incoming message on a stack until a chunk arrives from one fixed
 * characteristic UUID, which marks the message complete. responseData then joins the chunks. In
 * secure mode it also decrypts them and replaces iv, so iv is only current after responseData has
 * run.
 */
package cz.ixnenia.android.bleReliable.reliable.io

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.shared.util.SecurityUtils
import java.util.Stack
import java.util.UUID

class BleReader(indicationData: ByteArray, characteristicUUID: UUID, private var secureMode: Boolean, private val clientRandom: ByteArray?, private val serverRandom: ByteArray?, var iv: ByteArray) {
    private val readData: Stack<ByteArray> = Stack()
    private val TAG = BleReader::class.java.simpleName
    private var messageComplete: Boolean = false

    init {
        readData.push(indicationData)
        if (characteristicUUID == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")) {
            messageComplete = true
        }
    }

    fun readingFinished() = messageComplete

    fun responseData(): ByteArray {
        var result = byteArrayOf()
        // Popping takes the newest chunk first, so chunks are joined in reverse order of arrival.
        while (!readData.empty()) {
            result += readData.pop()
        }
        if (secureMode) {
            BleLogger.e(TAG, "SecurityUtils.decrypt")

            // Both randoms must be non-null here or !! throws, and result needs at least 16 bytes
            // for the IV slice below.
            val decrypted = SecurityUtils.decrypt(SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "enc-857580743".toByteArray()), iv, result)

            // The last ciphertext block becomes the IV for the next message
            iv = result.copyOfRange(result.size - 16, result.size)
            result = decrypted
        }
        return result
    }

    fun addData(value: ByteArray, uuid: UUID) {
        readData.push(value)
        if (uuid == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")) {
            messageComplete = true
        }
    }
}
