/*
 * Drives one connection of the older BLE protocol. On connect it discovers services, turns on
 * indications for one characteristic and, if the process asks for it, reads advertisement data
 * before starting the process. Each incoming indication creates a BleReader that asks for further
 * chunks through repeated reads until it is finished; then an ack is written, and that ack's write
 * callback hands the assembled response to AbstractProcess. Outgoing data from AbstractProcess
 * goes through a BleWriter, and each characteristic write callback calls the writer again until it
 * is done. Read and write IVs are kept in fields, so each new reader or writer starts from the IV
 * the last one ended with.
 */
package cz.ixnenia.android.ble_reliable.old.process

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.ble_reliable.old.io.BleReader
import cz.ixnenia.android.ble_reliable.old.io.BleWriter
import cz.ixnenia.android.ble_reliable.old.method.response.AbsResponse
import cz.ixnenia.android.ble_reliable.old.struct.AppMessage
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.util.TransientBagDisposable

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.Subject

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Serves as the platform's GATT callback and as the process observer. The process can call
 * dataReady and disconnect once onServicesDiscovered has registered this object.
 */
class GattCallback constructor(private val abstractProcess: AbstractProcess,
                               private val connectionStateSubject: Subject<ConnectionState>,
                               val disposeBag: DeviceDisposeBag,
                               val changeProtocolVersion: (ProtocolVersion) -> Completable) :
    BluetoothGattCallback(),
    AbstractProcess.ProcessObserver,
    TransientBagDisposable {

    private var TAG = javaClass.simpleName

    /**
     * Set only when the state becomes connected. Until then it is null, so dataReady and
     * disconnect do nothing.
     */
    private var gatt: BluetoothGatt? = null

    /**
     * Holds the pending retry of the ack write. A new retry replaces it, and it is disposed on
     * disconnect or when the bag is disposed.
     */
    private var reAckDisposable: Disposable? = null

    /**
     * Each holds 16 bytes and is replaced by reader.iv or writer.iv after every message. The IV
     * chain therefore runs across messages, separately for each direction.
     */
    private var readingIV = ByteArray(16)
    private var writingIV = ByteArray(16)

    /**
     * Runs when the dispose bag disposes this object. It does the same teardown as the
     * disconnected branch of onConnectionStateChange.
     */
    override val disposeFun: (() -> Unit)? = {
        reAckDisposable?.dispose()
        abstractProcess.connectionTerminated()
    }

    /**
     * Assigned in onServicesDiscovered only when the main service exists. Reading it before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var service: BluetoothGattService

    /**
     * The reader is replaced for each incoming indication and the writer for each outgoing
     * message. onCharacteristicWrite reads writer, so a data write callback arriving before any
     * dataReady would throw.
     */
    private lateinit var reader: BleReader
    private lateinit var writer: BleWriter

    override fun disconnect() {
        gatt?.disconnect()
    }

    /**
     * Writes the first chunk here; onCharacteristicWrite sends the rest. If gatt is null the
     * method returns before writing, and writingIV stays unchanged.
     */
    override fun dataReady(data: ByteArray) {
        writer = BleWriter(data, abstractProcess.secured, abstractProcess.clientRandom, abstractProcess.serverRandom, writingIV)
        writer.write(gatt ?: return, service)
        writingIV = writer.iv
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BleLogger.d(TAG, "onConnectionStateChange, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}" )
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                this@GattCallback.gatt = gatt
                // Ties this object's teardown to the device address, so disposing the bag cancels
                // a pending ack retry.
                registerBagDisposable(gatt.device.address, disposeBag)
                BleLogger.i(TAG, "Connected to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
                connectionStateSubject.onNext(ConnectionState.CONNECTED)
                // The result arrives in onServicesDiscovered.
                gatt.discoverServices()
            }

            BluetoothProfile.STATE_DISCONNECTED -> {
                reAckDisposable?.dispose()
                abstractProcess.connectionTerminated()
                BleLogger.i(TAG, "Closing connection to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
                // A status of 133 or 0x3e is published as DISCONNECTED_ERROR. Every other status,
                // 0 included, gives DISCONNECTED_OK.
                if (status == 133 || status == 0x3e) {
                    BleLogger.e(TAG, "Communication ERROR, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                    connectionStateSubject.onNext(ConnectionState.DISCONNECTED_ERROR)
                } else {
                    connectionStateSubject.onNext(ConnectionState.DISCONNECTED_OK)
                }
                // Closed only after the state has been published, so subscribers see the state
                // before the client is released.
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
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BleLogger.e(TAG, "On services discovered error")
            gatt.disconnect()
            return
        }
        // Registration happens before the service check. The process is therefore registered even
        // when the lookups below end in a disconnect.
        abstractProcess.registerObserver(this)

        // If the main service is missing, the alternate service is tried. When it is found, the
        // protocol version is switched on the io scheduler and the device is disconnected whether
        // the switch succeeds or fails. When it is not found, the device is disconnected at once.
        // Either way indications are not turned on.
        gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4"))?.let {
            service = it
        } ?: kotlin.run {
            BleLogger.e(TAG, "Service does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")

            gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c"))?.let {
                BleLogger.i(TAG, "Switching to reliable, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                changeProtocolVersion(ProtocolVersion.V2_RELIABLE)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { gatt.disconnect() },
                        { e ->
                            BleLogger.e(TAG, e)
                            gatt.disconnect()
                        }
                    )
            } ?: gatt.disconnect()
            return
        }

        val indicationCh = service.getCharacteristic(UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) ?: kotlin.run {
            BleLogger.e(TAG, "Indication characteristics does not exist!!!")
            gatt.disconnect()
            return
        }
        gatt.setCharacteristicNotification(indicationCh, true)
        // 0x2902 is the standard client configuration descriptor. Writing ENABLE_INDICATION_VALUE
        // to it turns on indications, and completion comes to onDescriptorWrite.
        val descriptor = indicationCh.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
        descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        gatt.writeDescriptor(descriptor)
    }

    /**
     * Continues setup after the descriptor write. With checkAdvData set, the process starts from
     * onCharacteristicRead; if that characteristic is missing, it starts right away with null
     * data.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        BleLogger.d(TAG, "onDescriptorWrite, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onDescriptorWrite(gatt, descriptor, status)
        if (abstractProcess.checkAdvData) {
            gatt.readCharacteristic(
                service.getCharacteristic(UUID.fromString("2eaacfb4-f986-4847-9967-c3d0d301ea84")) ?: kotlin.run {
                    abstractProcess.startProcess(null)
                    return
                }
            )
        } else {
            abstractProcess.startProcess(null)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        BleLogger.d(TAG, "onCharacteristicChanged, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        BleLogger.v(TAG, "onCharacteristicChanged")
        super.onCharacteristicChanged(gatt, characteristic)
        // Only the indication characteristic is handled here. Its value is the first chunk,
        // decoded with the IV the previous reader left.
        if (characteristic.uuid == UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) {
            BleLogger.v(TAG, "Reading indication characteristic")
            reader =
                BleReader(
                    characteristic.value,
                    abstractProcess.secured,
                    abstractProcess.clientRandom,
                    abstractProcess.serverRandom,
                    readingIV
                )
            read(gatt)
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG,
            "onCharacteristicRead, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, status:$status, thread: ${Thread.currentThread().name}")
        super.onCharacteristicRead(gatt, characteristic, status)
        if (characteristic.uuid == UUID.fromString("2eaacfb4-f986-4847-9967-c3d0d301ea84")) {
            // Takes bytes 2 to 5. A value of length 8 yields four bytes, while a value shorter
            // than 6 bytes throws before parse runs.
            val data = characteristic.value.copyOfRange(2, 6)
            abstractProcess.startProcess(BleDeviceAdvData.parse(data))
        } else {
            // a read of the indication characteristic itself carries no payload data
            if (characteristic.uuid != UUID.fromString("a07e6c52-7033-475f-8bf4-df070d80a34c")) {
                reader.processReadData(characteristic.value)
            }
            // Each read that is not for advertisement data goes back to read. Reads and callbacks
            // alternate until the reader reports it is finished.
            read(gatt)
        }
    }

    /**
     * One step of the read loop: either finish with an ack or request the next chunk.
     */
    private fun read(gatt: BluetoothGatt) {
        if (reader.readingFinished()) {
            BleLogger.v(TAG, "readingFinished")
            // Saved before the ack, so the next indication's reader continues the chain.
            readingIV = reader.iv
            // Decoded only for the log line; the result is thrown away.
            BleLogger.v(TAG, "PEEK TO MESSAGE: ${AbsResponse.reconstructResponse(AppMessage.reconstructMessage(reader.responseData()))}")
            ack(gatt)
        } else {
            // The service is looked up again on each step. If it is absent, the loop stops without
            // an ack.
            reader.readData(gatt, gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) ?: return)
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG, "onCharacteristicWrite, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, status:${status}, thread: ${Thread.currentThread().name}")
        super.onCharacteristicWrite(gatt, characteristic, status)
        // A write to the ack characteristic means the response was acknowledged. The reader's data
        // goes to the process, and the link is dropped if the process reports it is finished.
        if (characteristic.uuid == UUID.fromString("8436bbc7-9565-4928-98ce-1751b8b26756")) {
            abstractProcess.notifyReadingFinished(reader.responseData())
            if (abstractProcess.finished) {
                gatt.disconnect()
            }
            return
        }

        // Any other write completion belongs to a data chunk, so the next chunk is sent until the
        // writer is done.
        if (!writer.writingFinished()) {
            writer.write(gatt, gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) ?: return)
        }
    }

    private fun ack(gatt: BluetoothGatt) {
        BleLogger.v(TAG, "Sending ack")
        val ackCh = (gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) ?: return)
            .getCharacteristic(UUID.fromString("8436bbc7-9565-4928-98ce-1751b8b26756")) ?: kotlin.run {
            BleLogger.e(TAG, "Missing ack characteristic")
            gatt.disconnect()
            return
        }

        try {
            // The ack carries a single byte.
            ackCh.value = ByteArray(1)

            // A false return means the write was not started. A retry is scheduled 50 ms later and
            // replaces any retry still pending. Since the retry calls ack again, it keeps
            // repeating until a write is accepted or the retry is disposed.
            if (!gatt.writeCharacteristic(ackCh)) {
                reAckDisposable?.dispose()

                this@GattCallback.reAckDisposable = Single.fromCallable {
                    BleLogger.e(TAG, "ReAcking")
                    ack(gatt)
                }
                    .delaySubscription(50, TimeUnit.MILLISECONDS)
                    .subscribe()
            }
        } catch (e: Exception) {
            // Any exception while writing the ack ends the connection.
            BleLogger.e(TAG, e)
            gatt.disconnect()
        }
    }
}
