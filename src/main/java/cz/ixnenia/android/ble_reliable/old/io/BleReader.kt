/*
 * Reassembles a response from a BLE peripheral, optionally decrypting it. The response arrives as
 * an indication and, when it doesn't fit there, as further chunks read from up to four data
 * characteristics. The constructor parses the indication's length header and either takes the
 * whole response from it or sets remainingLength to the bytes still expected. Next, readData
 * requests the characteristic matching the number of stored chunks and processReadData stores each
 * returned chunk, repeating until readingFinished. Only then does responseData hold the result. In
 * secure mode iv is replaced after each decryption so the next message can chain from it.
 */
package cz.ixnenia.android.ble_reliable.old.io

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.util.SecurityUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

internal class BleReader(indicationData: ByteArray, private var secureMode: Boolean,
                         private val clientRandom: ByteArray?, private val serverRandom: ByteArray?,
                         var iv: ByteArray) {

    private val TAG = this::class.java.simpleName

    /**
     * Chunk n is read from the characteristic at index n, so a continued response spans at most
     * four chunks.
     */
    private val dataCharacteristics =
        arrayOf(
            UUID.fromString("0baebfbb-8b37-4aa5-9c01-5284ffadfc01"),
            UUID.fromString("43ce490a-18d0-4080-a76b-944e9604e546"),
            UUID.fromString("79480ca1-b585-4498-a43a-3ce3529e1bca"),
            UUID.fromString("7fdb7952-b85b-405a-a08c-2f67b108e878")
        )
    /**
     * Chunks received so far, in order; its size selects the next characteristic to read.
     */
    private val readData: ArrayList<ByteArray> = arrayListOf()
    /**
     * Bytes still expected from characteristic reads; zero or less means reading is done.
     */
    private var remainingLength: Int = 0
    /**
     * Set in init for single-indication responses, otherwise only by the final processReadData;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var responseData: ByteArray

    init {
        var data = indicationData
        if (secureMode) {
            // The key comes from both random values plus a fixed suffix; both randoms must be
            // non-null in secure mode or !! throws.
            val key = SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "enc-857580743".toByteArray())
            data = SecurityUtils.decrypt(key, iv, data)
        }
        val prepareReadDataBuff = ByteBuffer.wrap(data)
        prepareReadDataBuff.order(ByteOrder.LITTLE_ENDIAN)
        // skip the two leading header bytes
        prepareReadDataBuff.get()
        prepareReadDataBuff.get()
        // Little-endian 16-bit payload length following the two header bytes.
        remainingLength = prepareReadDataBuff.short.toInt()
        // The response continues past the indication when its length exceeds what is left plus
        // four; the indication itself is then not kept. Example without encryption: a 20-byte
        // indication declaring 300 leaves 16, 300 > 20, so 306 bytes are expected.
        if (remainingLength > prepareReadDataBuff.remaining() + 4) {
            remainingLength += 6
            if (secureMode) {
                // pad to the 16-byte block size
                val rest = SecurityUtils.restToDivider(16, remainingLength)
                remainingLength += rest
            }
        }
        else {
            if (secureMode) {
                // The last 16 bytes of the received ciphertext become the iv for the next
                // decryption.
                iv = indicationData.copyOfRange(indicationData.size - 16, indicationData.size)
            }
            remainingLength = 0
            prepareReadDataBuff.position(0)
            // The whole buffer, header included, is the response.
            responseData = prepareReadDataBuff.array()
        }
    }

    fun readingFinished(): Boolean {
        return remainingLength <= 0
    }

    fun processReadData(data: ByteArray) {
        // Earlier chunks are kept whole; the last is trimmed to remainingLength, and copyOf pads
        // with zeros if it is shorter. Example: 306 drops to 178, then 50, and 50 bytes are taken.
        if (remainingLength <= 128) {
            val readData = data.copyOf(remainingLength)
            this.readData.add(readData)
            var sb = ByteArray(0)
            this.readData.forEach { byteArray ->
                byteArray.let { sb += it }
            }
            // Decryption runs once over all chunks joined, not per chunk.
            var totalData = sb
            if (secureMode) {
                val key = SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "enc-857580743".toByteArray())
                responseData = SecurityUtils.decrypt(key, iv, totalData)
                iv = totalData.copyOfRange(totalData.size - 16, totalData.size)
            }
            else {
                responseData = totalData
            }
            remainingLength = 0
        }
        else {
            remainingLength -= 128
            readData.add(data)
        }
    }

    fun readData(gatt: BluetoothGatt, service: BluetoothGattService) {
        // getOrNull yields null once a fifth chunk is needed, which ends in a disconnect like a
        // missing characteristic.
        val characteristic = dataCharacteristics.getOrNull(readData.size)?.let { service.getCharacteristic(it) }
        BleLogger.v(TAG, "Reading chunk of data.")
        if (characteristic == null) {
            BleLogger.e(TAG, "Characteristic is null!")
            gatt.disconnect()
        }
        else {
            try {
                BleLogger.e(TAG, "gatt.readCharacteristic(characteristic)")
                // Only starts the read; the returned value is not handled here.
                gatt.readCharacteristic(characteristic)
            }
            catch (e: Exception) {
                BleLogger.e(TAG, "Error when reading characteristic")
                BleLogger.e(TAG, e)
                gatt.disconnect()
            }
        }
    }

    fun responseData(): ByteArray {
        return responseData
    }

}
