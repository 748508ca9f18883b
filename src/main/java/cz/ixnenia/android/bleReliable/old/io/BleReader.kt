/*
 * Reassembles one BLE response. The constructor parses the first indication. When the indication
 * announces more bytes than it carries, the caller alternates readData and processReadData until
 * readingFinished is true: readData requests the next chunk characteristic, and processReadData
 * stores the value that comes back. In secure mode, decryption uses a key built from both randoms
 * and a fixed label, and the last 16 ciphertext bytes become the new iv. responseData is assigned
 * only once the response is complete.
 */
package cz.ixnenia.android.bleReliable.old.io

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.util.SecurityUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import java.util.UUID

class BleReader  @SuppressLint("LogNotTimber") constructor(
    indicationData: ByteArray,
    private var secureMode: Boolean,
    private val clientRandom: ByteArray?,
    private val serverRandom: ByteArray?,
    var iv: ByteArray ) {

    private val TAG = this.javaClass.simpleName

    /**
     * Chunk characteristics in read order. The index is the number of chunks already stored, so at
     * most four chunks can be requested.
     */
    private val dataCharacteristics = arrayOf(
        UUID.fromString("0baebfbb-8b37-4aa5-9c01-5284ffadfc01"),
        UUID.fromString("43ce490a-18d0-4080-a76b-944e9604e546"),
        UUID.fromString("79480ca1-b585-4498-a43a-3ce3529e1bca"),
        UUID.fromString("7fdb7952-b85b-405a-a08c-2f67b108e878")
    )

    private val readData: MutableList<ByteArray> = ArrayList()

    /**
     * Bytes still expected from chunk reads. Zero or less means the response is complete.
     */
    private var remainingLength = 0

    private lateinit var responseData: ByteArray

    init {
        var dataBuffer = indicationData
        if (secureMode) {
            dataBuffer =
                SecurityUtils.decrypt(
                    SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "enc-857580743".toByteArray(StandardCharsets.UTF_8)),
                    iv,
                    dataBuffer
                )
        }

        val bbuf = ByteBuffer.wrap(dataBuffer)
        bbuf.order(ByteOrder.LITTLE_ENDIAN)

        // Skips the two leading header bytes, because the length follows them as a little-endian
        // short.
        bbuf.get()
        bbuf.get()

        val responseDataLength = bbuf.short


        // This branch is taken when the declared length exceeds the bytes left after the header
        // plus four. For example, a length of 300 with 16 bytes left makes remainingLength 306, so
        // chunks must be read.
        if (responseDataLength > bbuf.remaining() + 4) {
            remainingLength =
                responseDataLength + 6

            // Encrypted chunks are sized in 16-byte blocks, so the expected total grows by
            // restToDivider.
            if (secureMode) {
                remainingLength += SecurityUtils.restToDivider(
                    16,
                    remainingLength
                ) // add the rest of the division with 16
            }
        } else {
            if (secureMode) {
                // The next iv is the last 16 bytes of the received ciphertext, not of the
                // decrypted buffer.
                iv = indicationData.copyOfRange(indicationData.size - 16, indicationData.size)
            }
            remainingLength = 0
            bbuf.position(0) // use the whole buffer with the header

            // array() returns the whole backing array, header included, regardless of position.
            responseData = bbuf.array()
        }
    }

    fun readingFinished() = remainingLength <= 0

    fun processReadData(data: ByteArray) {

        // Each full chunk is 128 bytes, and only the final chunk is trimmed to remainingLength.
        // For 306 bytes, the count goes 306 to 178 to 50, and the third chunk keeps 50 bytes.
        if (remainingLength <= 128) {
            val readDataPart = data.copyOf(remainingLength)
            readData.add(readDataPart)
            var completeData = ByteArray(0)
            for (readRemainingPart in readData) {
                completeData += readRemainingPart
            }
            // The concatenated chunks are decrypted in one pass with the same iv as the first
            // indication, which the multi-chunk branch left unchanged.
            if (secureMode) {
                responseData = SecurityUtils.decrypt(
                    SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "enc-857580743".toByteArray(StandardCharsets.UTF_8)),
                    iv,
                    completeData
                )

                iv = completeData.copyOfRange(completeData.size - 16, completeData.size)
            } else {
                responseData = completeData
            }
            remainingLength = 0
        } else {
            remainingLength -= 128

            readData.add(data)
        }
    }

    @SuppressLint("LogNotTimber") fun readData(
        gatt: BluetoothGatt,
        service: BluetoothGattService
    ) {
        // Chooses the characteristic by how many chunks are stored. If the index is past the array
        // or the service lacks the characteristic, the connection is dropped instead of read.
        val characteristic =
            dataCharacteristics.getOrNull(readData.size)?.let { service.getCharacteristic(it) }
        BleLogger.v(TAG, "Reading chunk of data.")

        if (characteristic == null) {
            BleLogger.e(TAG, "Characteristic is null!")
            gatt.disconnect()
        } else {
            try {
                BleLogger.e(TAG, "gatt.readCharacteristic(characteristic)")
                // This only starts the read. The value arrives asynchronously and must then be
                // passed to processReadData.
                gatt.readCharacteristic(characteristic)
            } catch (e: Exception) {
                BleLogger.e(TAG, "Error when reading characteristic")
                BleLogger.e(TAG, e)
                gatt.disconnect()
            }
        }
    }

    fun responseData() = responseData
}
