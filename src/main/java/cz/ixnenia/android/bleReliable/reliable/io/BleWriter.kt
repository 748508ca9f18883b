/*
 * Prepares one outgoing message: in secure mode it encrypts the data, then cuts it into 128-byte
 * chunks pushed onto a stack. Each write call pops one chunk and sends it over a characteristic
 * chosen by how many chunks remain. A failed send is retried after a delay, and the connection is
 * dropped once retries run out or an exception is thrown. writingFinished reports an empty stack,
 * and connectionTerminated cancels a pending retry.
 */
package cz.ixnenia.android.bleReliable.reliable.io

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.shared.util.SecurityUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Stack
import java.util.UUID
import java.util.concurrent.TimeUnit

class BleWriter(data: ByteArray, secureMode: Boolean, clientRandom: ByteArray?, serverRandom: ByteArray?, var iv: ByteArray, private val deviceName: String, private val mac: String) {

    private val TAG = BleWriter::class.java.simpleName

    private val dataToWrite: Stack<ByteArray> = Stack()

    private val dataCharacteristics: Array<UUID> =
        arrayOf(
            UUID.fromString("7dd54278-e9df-4786-88ed-796acb5be27f"),
            UUID.fromString("8cc12125-0e0d-4093-9112-9ce4ee56a832")
        )

    /**
     * Holds only the most recent delayed retry, so connectionTerminated can cancel it.
     */
    private var disposable: Disposable? = null

    companion object {
        const val DATA_CHUNK_LENGTH = 128
        const val NUMBER_OF_RETRIES = 5
        const val RETRY_INTERVAL = 200L
    }

    init {
        var data = data
        if (secureMode) {
            BleLogger.e(TAG, "SecurityUtils.encrypt, name: $deviceName, mac: $mac")

            data = SecurityUtils.encrypt(SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "dec-734296137".toByteArray()), iv, data)

            // The last 16 ciphertext bytes become the IV for the next message, keeping the chain
            // going across messages.
            iv = data.copyOfRange(data.size - 16, data.size)
        }
        // Example: 200 bytes give [0,128) then [128,200), so the 72-byte tail ends up on top of
        // the stack and is sent first.
        var i = 0
        while (i < data.size) {
            val endIndex = i + DATA_CHUNK_LENGTH
            dataToWrite.push(data.copyOfRange(i, if (endIndex > data.size) data.size else endIndex))
            i += DATA_CHUNK_LENGTH
        }
    }

    fun writingFinished(): Boolean {
        return dataToWrite.size == 0
    }

    fun write(gatt: BluetoothGatt, service: BluetoothGattService) {
        BleLogger.v(TAG, "Writing chunk of data. name: $deviceName, mac: $mac")

        // The characteristic index is the queued count minus one: with two chunks left the second
        // UUID is used, and for the final chunk the first.
        val writeCharacteristic = service.getCharacteristic(dataCharacteristics[dataToWrite.size-1])
        if (writeCharacteristic == null) {
            BleLogger.e(TAG, "Characteristic is null! name: $deviceName, mac: $mac")
            gatt.disconnect()
            return
        }

        // Popped only after the null check, so a missing characteristic leaves the chunk queued.
        val messageToSend = dataToWrite.pop()

        sendChunk(writeCharacteristic, messageToSend, gatt, NUMBER_OF_RETRIES)
    }

    private fun sendChunk(
        characteristic: BluetoothGattCharacteristic,
        messageToSend: ByteArray,
        gatt: BluetoothGatt,
        numberOfRetries: Int
    ) {
        try {
            characteristic.value = messageToSend
            val writingSuccess = gatt.writeCharacteristic(characteristic)
            when {
                // A false return from writeCharacteristic triggers a retry, so a chunk gets at
                // most one initial attempt plus NUMBER_OF_RETRIES more, each 200 ms after the
                // previous failure.
                !writingSuccess && numberOfRetries > 0 -> {
                    BleLogger.e(TAG, "WritingSuccess: $writingSuccess, name: $deviceName, mac: $mac")
                    // The retry runs sendChunk again with the count lowered by one, after
                    // RETRY_INTERVAL milliseconds; errors in it are only logged.
                    disposable = Single.fromCallable { sendChunk(characteristic, messageToSend, gatt, numberOfRetries - 1) }?.delaySubscription(RETRY_INTERVAL, TimeUnit.MILLISECONDS)?.subscribe({}, {BleLogger.e(TAG, it)})
                }
                // Reached when the send failed and numberOfRetries is 0.
                !writingSuccess -> {
                    BleLogger.e(TAG, "Number of retries depleted, name: $deviceName, mac: $mac")
                    gatt.disconnect()
                }
            }
        } catch (exception: Exception) {
            BleLogger.e(TAG, exception)
            gatt.disconnect()
        }
    }

    fun connectionTerminated() {
        disposable?.dispose()
    }
}
