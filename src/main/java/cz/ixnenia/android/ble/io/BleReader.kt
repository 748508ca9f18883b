/*
 * Reassembles one response from the peripheral. The constructor takes the bytes of an indication,
 * decrypts them in secure mode and reads a little-endian header of flags, command and 16-bit size.
 * If the message is complete it is kept at once; otherwise the reader records how many bytes are
 * still expected. The caller then alternates readData, which starts a GATT read, and
 * processReadData with each value returned, until readingFinished is true, and then takes
 * responseData. In secure mode the key comes from both randoms, and iv advances to the last 16
 * ciphertext bytes so that the next message can use it.
 */
package cz.ixnenia.android.ble.io

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.constant.Constants
import cz.ixnenia.android.ble.util.SecurityUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * clientRandom and serverRandom must be non-null when secureMode is true, because both are forced
 * with !!.
 */
class BleReader(
    indicationData: ByteArray,
    private var secureMode: Boolean,
    private val clientRandom: ByteArray?,
    private val serverRandom: ByteArray?,
    var iv: ByteArray,
) {

    /**
     * Assigned only once the whole message is held; calling responseData() earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var responseData: ByteArray

    /**
     * Fragments received so far, in read order; its size also picks the next characteristic to
     * read.
     */
    private val readData = mutableListOf<ByteArray>()
    /**
     * Bytes still expected; zero or less means the message is complete.
     */
    private var remainingLength: Int = 0

    init {
        val readData: ByteArray
        if (secureMode) {
            val randoms: ByteArray = clientRandom!! + serverRandom!!
            // The key comes from SecurityUtils.first16Sh1 over both randoms plus a fixed label;
            // BleWriter uses a different label, so each direction gets its own key.
            val k = SecurityUtils.first16Sh1(randoms + "enc-857580743".toByteArray())
            readData = SecurityUtils.decrypt(k, iv, indicationData)
        } else readData = indicationData

        val buffer = ByteBuffer.wrap(readData)
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        // The header is a flags byte, a command byte, then the size as a little-endian short, e.g.
        // the bytes 0x10 0x00 give 16.
        val flags = buffer.get()
        val command = buffer.get()
        val size = buffer.short.toInt()

        // Example: a 20-byte indication that declares size 100 leaves 16 bytes after the header;
        // since 100 > 20, 106 bytes are expected from the data reads.
        if (size > buffer.remaining() + 4) {
            remainingLength = size + 6
            // In secure mode the expected length grows by SecurityUtils.restToDivider(16, ...) to
            // cover the cipher's block padding.
            if (secureMode) remainingLength += SecurityUtils.restToDivider(16, remainingLength)
        } else {
            // The whole message arrived in the indication, so the last 16 bytes of its ciphertext
            // become the IV for the next message.
            if (secureMode) iv = indicationData.copyOfRange(indicationData.size - 16, indicationData.size)
            remainingLength = 0
            // The position is reset and the backing array is taken whole, so responseData keeps
            // the 4-byte header.
            buffer.position(0)
            responseData = buffer.array()
        }
    }

    /**
     * Fragment n is read from entry n, so one message can use at most four reads.
     */
    private val dataCharacteristics: Array<UUID> = arrayOf(
        UUID.fromString(Constants.HTOM_CMD),
        UUID.fromString(Constants.HTOM_DATA0),
        UUID.fromString(Constants.HTOM_DATA1),
        UUID.fromString(Constants.HTOM_DATA2)
    )

    fun readingFinished(): Boolean {
        return remainingLength <= 0
    }

    /**
     * Each call consumes one read value. While more than 128 bytes remain, the value is stored
     * whole and 128 is subtracted. The final call keeps only remainingLength bytes, joins all
     * fragments and decrypts them in secure mode. Example: starting from 300, the count goes to
     * 172, then to 44, and the third value is cut to 44 bytes.
     */
    fun processReadData(data: ByteArray) {
        if (remainingLength <= 128) {
            val fragment = data.copyOf(remainingLength)
            readData.add(fragment)

            var finalData = byteArrayOf()
            for (fd in readData) {
                finalData += fd
            }

            if (secureMode) {
                val randoms: ByteArray = clientRandom!! + serverRandom!!
                val k = SecurityUtils.first16Sh1(randoms + "enc-857580743".toByteArray())
                responseData = SecurityUtils.decrypt(k, iv, finalData)
                // The last 16 bytes of the ciphertext just decrypted become the IV for the next
                // message.
                iv = finalData.copyOfRange(finalData.size - 16, finalData.size)
            } else responseData = finalData

            remainingLength = 0
        } else {
            remainingLength -= 128
            readData.add(data)
        }
    }

    /**
     * Reads the characteristic whose index equals the number of fragments held, so processReadData
     * must run for the previous value first. The value arrives later through the GATT callback,
     * not as a return value. A missing characteristic or an exception drops the connection.
     */
    fun readData(gatt: BluetoothGatt, gattService: BluetoothGattService) {
        val dataCharacteristic: BluetoothGattCharacteristic? =
            dataCharacteristics.getOrNull(readData.size)?.let { gattService.getCharacteristic(it) }
        BleLogger.v(this.javaClass.simpleName, "Reading chunk of data.")
        if (dataCharacteristic == null) {
            BleLogger.e(this.javaClass.simpleName, "Characteristic is null!")
            gatt.disconnect()
            return
        }
        try {
            gatt.readCharacteristic(dataCharacteristic)
        } catch (ex: Exception) {
            BleLogger.e(this.javaClass.simpleName, ex)
            gatt.disconnect()
        }
        return
    }

    /**
     * Valid only after readingFinished returns true.
     */
    fun responseData(): ByteArray {
        return responseData
    }

}
