package cz.ixnenia.android.ble_reliable.reliable.io

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.util.SecurityUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Stack
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Helps with writing (indication data to actually write) to the device.
 */
internal class BleWriter(data: ByteArray,
                         secureMode: Boolean,
                         clientRandom: ByteArray?,
                         serverRandom: ByteArray?,
                         var iv: ByteArray,
                         private val deviceName: String,
                         private val mac: String) {
    // hold a disposable around to manage number of retries
    private var disposable: Disposable? = null

    private val TAG = javaClass.simpleName

    // characteristics
    private val dataCharacteristics = arrayOf(
            UUID.fromString("7dd54278-e9df-4786-88ed-796acb5be27f"),
            UUID.fromString("8cc12125-0e0d-4093-9112-9ce4ee56a832")
    )

    // data chunk length and retry settings
    companion object {
        const val DATA_CHUNK_LENGTH = 128
        const val NUMBER_OF_RETRIES = 5
        const val RETRY_INTERVAL = 200L
    }

    private val dataToWrite = Stack<ByteArray>()

    // initialize
    init {
        // check if secure mode
        var dataToAdd: ByteArray
        if (secureMode) {
            BleLogger.e(TAG, "SecurityUtils.encrypt, name: $deviceName, mac: $mac")

            // get the key
            val initialKey = SecurityUtils.first16Sh1(clientRandom!! + serverRandom!! + "dec-734296137".toByteArray())

            // encrypt the data
            dataToAdd = SecurityUtils.encrypt(initialKey, iv, data)

            // set the initialisation vector to be the last 16 byte
            iv = dataToAdd.copyOfRange(dataToAdd.size - 16, dataToAdd.size)
        } else {
            dataToAdd = data
        }

        // split data into chunks
        var i = 0
        while (i < dataToAdd.size) {
            dataToWrite.push(dataToAdd.copyOfRange(i, if (i+ DATA_CHUNK_LENGTH >dataToAdd.size) dataToAdd.size else i+ DATA_CHUNK_LENGTH ))
            i+= DATA_CHUNK_LENGTH
        }
    }

    /**
     * Checks if there is more data to write
     */
    fun writingFinished(): Boolean {
        return dataToWrite.size == 0
    }

    /**
     * Write a chunk of data to the given characteristic
     */
    fun write(gatt: BluetoothGatt, service: BluetoothGattService) {
        BleLogger.v(TAG, "Writing chunk of data. name: $deviceName, mac: $mac")

        // get characteristic
        val characteristic = service.getCharacteristic(dataCharacteristics[dataToWrite.size - 1])

        // check
        if (characteristic == null) {
            BleLogger.e(TAG, "Characteristic is null! name: $deviceName, mac: $mac")
            gatt.disconnect()
            return
        }

        // get a chunk
        val stringToAdd = dataToWrite.pop()

        // write
        sendChunk(characteristic, stringToAdd, gatt, NUMBER_OF_RETRIES)
    }

    // internal method for attempting to write a chunk of data
    private fun sendChunk(characteristic: BluetoothGattCharacteristic, messageToSend: ByteArray, gatt: BluetoothGatt, numberOfRetries: Int) {
        try {
            // set the value
            characteristic.value = messageToSend

            // write (locally)
            val writingSuccess = gatt.writeCharacteristic(characteristic)

            // if writing failed, retry later while retries remain
            if (!writingSuccess && numberOfRetries>0) {
                BleLogger.e(TAG, "WritingSuccess: $writingSuccess, name: $deviceName, mac: $mac")
                disposable = Single.fromCallable {
                    sendChunk(characteristic, messageToSend, gatt, numberOfRetries -1)
                }.delaySubscription(RETRY_INTERVAL, TimeUnit.MILLISECONDS ).subscribe({},{e -> BleLogger.e(TAG, e)})
            } else if (!writingSuccess) {
                BleLogger.e(TAG, "Number of retries depleted, name: $deviceName, mac: $mac")
                gatt.disconnect()
            }
        } catch (e: Exception) {
            // terminate
            BleLogger.e(TAG, e)
            gatt.disconnect()
        }
    }

    /**
     * Helps with disposing resources
     */
    fun connectionTerminated() {
        disposable?.dispose()
    }   
}
