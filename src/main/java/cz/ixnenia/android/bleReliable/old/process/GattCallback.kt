/*
 * Runs one BLE GATT session for an AbstractProcess. On connect it discovers services, checks for
 * the fixed service and indication characteristic, enables indications, optionally reads
 * advertisement data, and only then starts the process. Outgoing data from dataReady goes out
 * through a BleWriter, and each completed characteristic write pushes the next chunk. Each
 * indication creates a BleReader that pulls the rest of the message through characteristic reads,
 * then an ack is written and the process gets the response once that ack write completes. The IVs
 * carry over between messages, and disconnect or disposal cancels any pending re-ack and
 * terminates the process.
 */
package cz.ixnenia.android.bleReliable.old.process

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.bleReliable.old.io.BleReader
import cz.ixnenia.android.bleReliable.old.io.BleWriter
import cz.ixnenia.android.bleReliable.old.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.old.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.util.TransientBagDisposable

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.Subject

import java.util.UUID
import java.util.concurrent.TimeUnit

class GattCallback(
    private val abstractProcess: AbstractProcess,
    private val connectionStateSubject: Subject<ConnectionState>,
    val disposeBag: DeviceDisposeBag,
) : BluetoothGattCallback(), AbstractProcess.ProcessObserver, TransientBagDisposable {

    /**
     * Same cleanup as the STATE_DISCONNECTED branch, run when this object is disposed through the
     * device's dispose bag.
     */
    override val disposeFun: () -> Unit = {
        reAckDisposable?.dispose()
        abstractProcess.connectionTerminated()
    }

    private var TAG: String = this::class.java.simpleName

    /**
     * Stays null until the first STATE_CONNECTED, so disconnect and dataReady do nothing before
     * that.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Assigned only after onServicesDiscovered finds the service, and it must be set before
     * dataReady or onDescriptorWrite use it.
     */
    private lateinit var service: BluetoothGattService
    private var reAckDisposable: Disposable? = null

    /**
     * Replaced for every outgoing message, while reader is replaced for every indication; the
     * write and read callbacks assume the matching one has already been created.
     */
    private lateinit var writer: BleWriter
    private lateinit var reader: BleReader

    /**
     * After each message these are replaced by the reader's or writer's iv, so the next BleReader
     * or BleWriter starts from the IV the previous message left.
     */
    private var readingIV = ByteArray(16)
    private var writingIV = ByteArray(16)

    override fun disconnect() {
        gatt?.disconnect()
    }

    override fun dataReady(data: ByteArray) {
        // Builds a writer from the process's current security state and sends only the first chunk
        // here; the remaining chunks are sent from onCharacteristicWrite.
        writer = BleWriter(data, abstractProcess.secured, abstractProcess.clientRandom, abstractProcess.serverRandom, writingIV)
        gatt?.let {
            writer.write(it, service)
            // The IV is taken right after this first write call, not after the last chunk.
            writingIV = writer.iv
        }
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BleLogger.d(TAG, "onConnectionStateChange, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                this.gatt = gatt
                val mac = gatt.device.address
                // Registers this object with the bag under the device address, which makes
                // disposeFun reachable.
                registerBagDisposable(mac, disposeBag)
                BleLogger.i(TAG, "Connected to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
                connectionStateSubject.onNext(ConnectionState.CONNECTED)
                // The handshake continues in onServicesDiscovered.
                gatt.discoverServices()
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                reAckDisposable?.dispose()
                abstractProcess.connectionTerminated()
                BleLogger.i(TAG, "Closing connection to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
                // Statuses 0x85 and 0x3e are reported as DISCONNECTED_ERROR, and any other status,
                // including success, as DISCONNECTED_OK.
                if (status == 0x85 || status == 0x3e) {
                    BleLogger.e(TAG, "Communication ERROR, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                    connectionStateSubject.onNext(ConnectionState.DISCONNECTED_ERROR)
                } else {
                    connectionStateSubject.onNext(ConnectionState.DISCONNECTED_OK)
                }
                // Releases the client, but the gatt field still refers to it afterwards.
                gatt.close()
            }
            else -> {
                BleLogger.i(TAG, "Unexpected connection state change, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        BleLogger.i(TAG, "On services discovered, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onServicesDiscovered(gatt, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The observer is registered before the service is checked, so the process can already
            // call dataReady or disconnect.
            abstractProcess.registerObserver(this)
            val service = gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))
            BleLogger.d(TAG, "SERVICES:")
            BleLogger.d(TAG, gatt.services.toString())
            // The lambda parameter shadows the local service and is used only for logging.
            gatt.services.forEach { service ->
                BleLogger.d(TAG, service.uuid.toString())
            }
            // A missing service or characteristic disconnects, which ends in the
            // STATE_DISCONNECTED branch.
            if (service == null) {
                BleLogger.e(TAG, "Service does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
                return
            }
            this.service = service

            val indicationChar = service.getCharacteristic(UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c"))
            if (indicationChar == null) {
                BleLogger.e(TAG, "Indication characteristics does not exist!!!")
                gatt.disconnect()
                return
            }
            // Enabling indications needs both the local flag and a write of the CCCD descriptor;
            // the write result arrives in onDescriptorWrite, and that callback is what starts the
            // process.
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
        BleLogger.d(TAG, "onDescriptorWrite, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onDescriptorWrite(gatt, descriptor, status)
        // Neither the status nor the descriptor is checked, so any descriptor write moves on to
        // starting the process.
        if (abstractProcess.checkAdvData) {
            val advDataChar = service.getCharacteristic(UUID.fromString("2eaacfb4-f986-4847-9967-c3d0d301ea84"))
            if (advDataChar == null) {
                abstractProcess.startProcess(null)
            } else {
                gatt.readCharacteristic(advDataChar)
            }
        } else {
            abstractProcess.startProcess(null)
        }
    }

    /**
     * Every indication on the indication characteristic starts a fresh BleReader from its value,
     * dropping any reader still in progress.
     */
    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        BleLogger.d(TAG, "onCharacteristicChanged, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        BleLogger.v(TAG, "onCharacteristicChanged")
        super.onCharacteristicChanged(gatt, characteristic)
        if (characteristic.uuid == UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) {
            BleLogger.v(TAG, "Reading indication characteristic")
            reader = BleReader(characteristic.value, abstractProcess.secured, abstractProcess.clientRandom, abstractProcess.serverRandom, readingIV)
            read(gatt)
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG, "onCharacteristicRead, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, status:$status, thread: ${Thread.currentThread().name}")
        super.onCharacteristicRead(gatt, characteristic, status)
        if (characteristic.uuid == UUID.fromString("2eaacfb4-f986-4847-9967-c3d0d301ea84")) {
            val advData = characteristic.value
            // Only bytes 2 to 5 (four bytes) are parsed. A failed read or a value shorter than
            // 6 bytes starts the process with no adv data.
            val advDataParsed = if (status == BluetoothGatt.GATT_SUCCESS && advData != null && advData.size >= 6) BleDeviceAdvData.parse(advData.copyOfRange(2, 6)) else null
            abstractProcess.startProcess(advDataParsed)
        } else {
            // A read of any characteristic other than the indication one feeds its chunk to the
            // reader, and every such read then continues the loop in read.
            if (characteristic.uuid != UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) {
                reader.processReadData(characteristic.value)
            }
            read(gatt)
        }
    }

    /**
     * Alternates with onCharacteristicRead: readData requests a chunk, the read callback feeds it
     * back, and this runs again until readingFinished, then the ack is sent.
     */
    private fun read(gatt: BluetoothGatt) {
        if (reader.readingFinished()) {
            BleLogger.v(TAG, "readingFinished")
            readingIV = reader.iv
            // Decoded here only for logging; the process receives the raw reader.responseData()
            // after the ack write completes.
            val responseData = AppMessage.reconstructMessage(reader.responseData())
            val response = AbsResponse.reconstructResponse(responseData)
            BleLogger.v(TAG, "PEEK TO MESSAGE: $response")
            ack(gatt)
        } else {
            // Without the service, reading stops with no error and no ack.
            val service = gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) ?: return
            reader.readData(gatt, service)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG, "onCharacteristicWrite, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, status:$status, thread: ${Thread.currentThread().name}")
        super.onCharacteristicWrite(gatt, characteristic, status)
        // The process gets the response only once the ack write completes, whatever its status,
        // and the link is dropped if the process reports it is finished.
        if (characteristic.uuid == UUID.fromString("8436bbc7-9565-4928-98ce-1751b8b26756")) { // ack after reading was written
            val responseData = reader.responseData()
            abstractProcess.notifyReadingFinished(responseData)
            if (abstractProcess.finished) {
                // if process is finished, terminate connection
                gatt.disconnect()
            }
        } else {
            // Every other completed write sends the next chunk until the writer is done; the write
            // status is not checked.
            if (!writer.writingFinished()) {
                val service = gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) ?: return
                writer.write(gatt, service)
            }
        }
    }

    /**
     * Writes a one-byte ack. If writeCharacteristic returns false, it retries every 50 ms until a
     * write is accepted or the retry is disposed.
     */
    private fun ack(gatt: BluetoothGatt) {
        BleLogger.v(TAG, "Sending ack")
        val service = gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) ?: return
        val ackCharacteristic = service.getCharacteristic(UUID.fromString("8436bbc7-9565-4928-98ce-1751b8b26756"))
        if (ackCharacteristic != null) {
            try {
                ackCharacteristic.value = ByteArray(1)
                val result = gatt.writeCharacteristic(ackCharacteristic)
                if (!result) { // write failed
                    // Only one retry stays pending: the previous one is cancelled before a new one
                    // is scheduled.
                    reAckDisposable?.dispose()
                    // delaySubscription without a scheduler runs the retry on RxJava's computation
                    // scheduler, so ack runs off the Bluetooth callback thread.
                    reAckDisposable = Single.fromCallable {
                        BleLogger.e(TAG, "ReAcking")
                        ack(gatt)
                    }.delaySubscription(50, TimeUnit.MILLISECONDS)
                        .subscribe()
                }
            } catch (e: Exception) {
                // An exception while writing the ack ends the connection.
                BleLogger.e(TAG, e)
                gatt.disconnect()
            }
        } else {
            // Without the ack characteristic the message cannot be acknowledged, so the connection
            // is closed.
            BleLogger.e(TAG, "Missing ack characteristic")
            gatt.disconnect()
        }
    }

}
