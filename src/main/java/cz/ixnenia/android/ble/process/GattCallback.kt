/*
 * Runs one AbstractProcess over a BLE GATT connection and acts as its observer for sending and
 * disconnecting. Control moves from connect to service discovery, then to enabling indications,
 * then to an optional read of the advertisement characteristic, and finally to startProcess. A
 * BleWriter sends outgoing messages in chunks, and each confirmed write triggers the next. An
 * indication starts a BleReader that issues reads until the message is complete; a one-byte ack
 * then goes out, and its write confirmation hands the response to the process. Reading and writing
 * IVs carry across messages, and a five-second inactivity timer forces a disconnect.
 */
package cz.ixnenia.android.ble.process

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile

import cz.ixnenia.android.ble.BleDeviceAdvData
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.io.BleReader
import cz.ixnenia.android.ble.io.BleWriter
import cz.ixnenia.android.ble.method.response.AbsResponse
import cz.ixnenia.android.ble.struct.AppMessage

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.UUID
import java.util.concurrent.TimeUnit

class GattCallback(private val abstractProcess: AbstractProcess,
                   private val disconnectCallback: DisconnectCallback? = null,
                   private val connectCallback: ConnectCallback? = null) : BluetoothGattCallback(), AbstractProcess.ProcessObserver {
    /**
     * Holds at most one pending inactivity timer; clearing it cancels the forced disconnect.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Set only when the link reports connected, so disconnect() and dataReady do nothing before
     * that.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Pending delayed ack retry; it is disposed before a new one is scheduled and when the link
     * closes.
     */
    private var reAckDisposable: Disposable? = null

    private var TAG = this.javaClass.simpleName

    private lateinit var reader: BleReader
    private lateinit var writer: BleWriter

    private lateinit var service: BluetoothGattService
    /**
     * Chaining values carried from one message to the next: each reader or writer starts from the
     * current value, and its updated value is stored back.
     */
    private var readingIV = ByteArray(16)
    private var writingIV = ByteArray(16)

    override fun disconnect() {
        gatt?.disconnect()
    }

    /**
     * Called by the process with a framed message. It restarts the timer, sends the first chunk,
     * and stores the writer's IV right after that first write; onCharacteristicWrite sends the
     * remaining chunks.
     */
    override fun dataReady(data: ByteArray) {
        activateTimeout()
        writer = BleWriter(data, abstractProcess.secured, abstractProcess.clientRandom, abstractProcess.serverRandom, writingIV)
        gatt?.apply {
            writer.write(this, service)
            writingIV = writer.iv
        }
    }

    private fun deactivateTimeout() {
        compositeDisposable.clear()
    }

    private fun activateTimeout() {
        // Clearing first keeps only one timer alive, so each call restarts the five-second window
        // rather than adding another.
        compositeDisposable.clear()
        compositeDisposable.add(Completable.complete()
                .delay(5L, TimeUnit.SECONDS)
                .subscribe(Action {
                    BleLogger.e(TAG, "Force closing BLE connection, becouse nothing happened for 5 seconds")
                    disconnect()
                }, Consumer<Throwable> { BleLogger.e(TAG, it) }))
    }


    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BleLogger.v(TAG, "onConnectionStateChange")
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                this.gatt = gatt
                //activate timeout
                activateTimeout()
                BleLogger.i(TAG, "Connected to device: " + gatt.device.address + ", status: " + status + ", newState: " + newState)
                connectCallback?.callback()
                gatt.discoverServices()
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                reAckDisposable?.dispose()
                deactivateTimeout()
                BleLogger.i(TAG, "Closing connection to device: " + gatt.device.address + ", status: " + status + ", newState: " + newState)
                // Statuses 133 and 62 are reported as communication errors; any other status
                // counts as a normal close.
                val communicationError = status == 133 || status == 62;
                if (communicationError) {
                    BleLogger.e(TAG, "Communication ERROR: " + gatt.device.address)
                }
                // Success is whether the process set finished before the link dropped; close()
                // then releases this GATT client.
                disconnectCallback?.callback(abstractProcess.finished, communicationError)
                gatt.close()

            }
            else -> BleLogger.i(TAG, "Unexpected connection state change, name: " + gatt.device.name + ", mac: " + gatt.device.address + ", status: " + status + ", newState: " + newState)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        BleLogger.i(TAG, "On services discovered, status: $status")
        super.onServicesDiscovered(gatt, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {

            // Registered here, before any write, because dataReady and disconnect on the process
            // rely on the lateinit observer.
            abstractProcess.registerObserver(this)

            val serviceUUID = UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")
            val indicationCharacteristicUUID = UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")
            val serv = gatt.getService(serviceUUID)
            if (serv == null) {
                BleLogger.e(TAG, "Service does not exist!!!")
                gatt.disconnect()
                return
            }
            service = serv

            val indicationChar: BluetoothGattCharacteristic? = serv.getCharacteristic(indicationCharacteristicUUID)
            if (indicationChar == null) {
                BleLogger.e(TAG, "Indication characteristics does not exist!!!")
                gatt.disconnect()
                return
            }
            // Notification is enabled locally and ENABLE_INDICATION_VALUE is written to the
            // descriptor; the confirmation of that write continues the flow in onDescriptorWrite.
            gatt.setCharacteristicNotification(indicationChar, true)
            val descriptor = indicationChar.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
            descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            gatt.writeDescriptor(descriptor)
        } else {
            BleLogger.e(TAG, "On services discovered error")
            gatt.disconnect()
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        super.onDescriptorWrite(gatt, descriptor, status)
        // Processes that check advertisement data first read that characteristic and start from
        // onCharacteristicRead; if the characteristic is absent or checking is off, the process
        // starts with null.
        if (abstractProcess.checkAdvData) {
            val characteristic = service.getCharacteristic(UUID.fromString("2eaacfb4-f986-4847-9967-c3d0d301ea84"))
            if (characteristic == null) abstractProcess.startProcess(null)
            else gatt.readCharacteristic(characteristic)
        } else {
            abstractProcess.startProcess(null)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        BleLogger.v(TAG, "onCharacteristicChanged")
        super.onCharacteristicChanged(gatt, characteristic)
        // An indication marks the start of an incoming message, so the timer stops and a fresh
        // reader is seeded with the indication value and the current reading IV.
        if (characteristic.uuid == UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) {
            BleLogger.v(TAG, "Reading indication characteristic")
            //deactivate timeout
            deactivateTimeout()
            reader = BleReader(characteristic.value, abstractProcess.secured, abstractProcess.clientRandom, abstractProcess.serverRandom, readingIV)
            read(gatt)
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.v(TAG, "onCharacteristicRead")
        super.onCharacteristicRead(gatt, characteristic, status)

        if (characteristic.uuid == UUID.fromString("2eaacfb4-f986-4847-9967-c3d0d301ea84")) {
            // Parses the four bytes at indexes 2 to 5; a value shorter than six bytes makes
            // copyOfRange throw.
            val bytes = BleDeviceAdvData.parse(characteristic.value.copyOfRange(2, 6))
            abstractProcess.startProcess(bytes)
        } else {
            // Reads of the indication characteristic itself are not fed to the reader, but reading
            // still continues.
            if (characteristic.uuid != UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) {
                reader.processReadData(characteristic.value)
            }
            read(gatt)
        }
    }

    /**
     * Either completes the message or asks the reader to fetch more; each fetched read returns
     * through onCharacteristicRead, which calls this again.
     */
    private fun read(gatt: BluetoothGatt) {
        if (reader.readingFinished()) {
            BleLogger.v(TAG, "readingFinished")
            readingIV = reader.iv
            val message = AppMessage.reconstructMessage(reader.responseData())
            // Decoded here only for logging; the process decodes the raw bytes again after the ack
            // is confirmed.
            val response = AbsResponse.reconstructResponse(message)
            BleLogger.v(TAG, "PEEK TO MESSAGE: $response")
            ack(gatt)
        } else {
            gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))?.let {
                reader.readData(gatt, it)
            }
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.v(TAG, "onCharacteristicWrite")
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Confirmation of the ack write: the completed response goes to the process, and the link
        // closes once the process marks itself finished.
        if (characteristic.uuid == UUID.fromString("8436bbc7-9565-4928-98ce-1751b8b26756")) {
            abstractProcess.notifyReadingFinished(reader.responseData())
            if (abstractProcess.finished) gatt.disconnect()
            return
        }
        // Any other confirmed write is a message chunk, so the next chunk is sent until the writer
        // reports it is done.
        if (!writer.writingFinished()) {
            gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))?.let {
                writer.write(gatt, it)
            }
        }
    }

    /**
     * Writes a single zero byte to the ack characteristic.
     */
    private fun ack(gatt: BluetoothGatt) {
        BleLogger.v(TAG, "Sending ack")
        gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))?.let {
            val ackChar = it.getCharacteristic(UUID.fromString("8436bbc7-9565-4928-98ce-1751b8b26756"))
            if (ackChar != null) {
                try {
                    ackChar.value = ByteArray(1)
                    // A false return means the write was not queued, so it is retried every 50 ms
                    // until accepted, with only the latest retry kept pending.
                    if (!gatt.writeCharacteristic(ackChar)) {
                        reAckDisposable?.dispose()
                        reAckDisposable = Single.fromCallable { BleLogger.e(TAG, "ReAcking");ack(gatt) }.delaySubscription(50L, TimeUnit.MILLISECONDS).subscribe()
                    }
                } catch (e: Exception) {
                    BleLogger.e(TAG, e)
                    gatt.disconnect()
                }
            } else {
                BleLogger.e(TAG, "Missing ack characteristic")
                gatt.disconnect()
            }
        }
    }
}
