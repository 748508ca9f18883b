/*
 * Drives one BLE connection for an AbstractProcess by turning the platform's GATT callbacks into a
 * fixed setup sequence and then into a message exchange. On connect it starts RSSI polling and a
 * communication timeout and discovers services with retries. It then enables indications on two
 * characteristics one after the other and reads an advertisement-data characteristic; the parsed
 * result starts the process. Incoming indications are assembled by BleReader instances and handed
 * to the process, while outgoing messages are zipped with a write-finished signal so that
 * BleWriter instances send them one at a time. The reading and writing IVs pass from each finished
 * reader or writer to the next, and connection state and RSSI go out on the subjects passed in.
 */
package cz.ixnenia.android.bleReliable.reliable.process

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.util.Log

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.MacRssiPair
import cz.ixnenia.android.bleReliable.facade.dto.RssiSource
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.io.BleReader
import cz.ixnenia.android.bleReliable.reliable.io.BleWriter
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.util.TransientBagDisposable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The process supplies the security flag, randoms, name, MAC and the finished flag, and receives
 * each read result; the two subjects only receive values from this class.
 */
class GattCallback constructor(
        private val abstractProcess: AbstractProcess,
        private val connectionStateSubject: Subject<ConnectionState>,
        private val rssiSubject: Subject<MacRssiPair>,
        val disposeBag: DeviceDisposeBag)
    : BluetoothGattCallback(),
        AbstractProcess.ProcessObserver,
        TransientBagDisposable {

    private val TAG = this::class.java.simpleName

    companion object {
        /**
         * Compared against the disconnect status in onConnectionStateChange, where both this value
         * and ALSO_BLE_ERROR_BUT_LESS_COMMON map to DISCONNECTED_ERROR; this one also triggers
         * disconnect in the descriptor and characteristic write callbacks.
         */
        const val GENERAL_BLE_ERROR = 133

        const val ALSO_BLE_ERROR_BUT_LESS_COMMON = 62

        const val DISCONNECTED_BY_REMOTE_STUS = 19

        /**
         * Five retries after the first attempt, RETRY_INTERVAL_MS apart, so discovery is tried up
         * to six times, with at least 1000 ms of delay in total.
         */
        const val NUMBER_OF_RETRIES = 5
        const val RETRY_INTERVAL_MS = 200L
        /**
         * An RSSI read is requested every 300 ms while connected, about three per second.
         */
        private const val QUERY_INTERVAL_MS = 300L
        /**
         * The link is dropped if the advertisement-data read has not arrived 9 seconds after the
         * connection came up.
         */
        const val COMMUNICATION_TIMEOUT_S = 9L
    }

    /**
     * Set by activateTimeout and read only by deactivateTimeout, to log how long setup took.
     */
    private var timeoutTimeStart = 0L

    /**
     * Holds only the most recently scheduled retry, because each retry replaces it;
     * onServicesDiscovered disposes it so a pending retry cannot start discovery again.
     */
    private var discoverServicesDisposable: Disposable? = null

    private var precommunicationRitualDisposable: Disposable? = null

    /**
     * Stays null until STATE_CONNECTED, so a message dispatched earlier is skipped by gatt?.let,
     * and disconnect before that point leaves the link alone.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Set in onServicesDiscovered; the writing subscriber and the else branch of onDescriptorWrite
     * read it and would throw UninitializedPropertyAccessException if they ran first.
     */
    private lateinit var service: BluetoothGattService

    /**
     * The first reader and writer start from these arrays, and each finished one then replaces
     * them with its own iv.
     */
    private var readingIV = ByteArray(16)
    private var writingIV = ByteArray(16)

    inner class QueryRssiHandler {

        private var queryDisposable: Disposable? = null

        fun startQuerying(gatt: BluetoothGatt) {
            // The null check makes repeated STATE_CONNECTED events reuse the running timer instead
            // of stacking a second one.
            if (queryDisposable == null) {
                // Observable.interval first fires after 300 ms on RxJava's computation scheduler;
                // each readRemoteRssi result comes back through onReadRemoteRssi.
                queryDisposable = Observable.interval(QUERY_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .subscribe(
                                {
                                    gatt.readRemoteRssi()
                                }, {
                            BleLogger.e(TAG, it)
                        }
                        )
            }
        }

        fun stopQuerying() {
            queryDisposable?.dispose()
            // Resetting to null lets a later startQuerying create a new timer.
            queryDisposable = null
        }
    }

    private val queryRssiHandler = QueryRssiHandler()

    /**
     * The reader collects the incoming message in progress, and the writer is the one whose chunks
     * onCharacteristicWrite keeps sending.
     */
    private var reader: BleReader? = null
    private var writer: BleWriter? = null

    /**
     * Values pushed here after writingDisposable is disposed have no observer, so a PublishSubject
     * drops them.
     */
    private val dataReadySubject = PublishSubject.create<ByteArray>()

    private val writingFinished = PublishSubject.create<Unit>()

    /**
     * Each queued writer is paired with one finished signal, so only one writer is on the air at a
     * time. The init block seeds the first signal, and onCharacteristicWrite sends the next one
     * only after the current writer has sent its last chunk. Messages that arrive sooner wait in
     * the zip buffer, and each writer is built only when its message is dispatched.
     */
    private val writingDisposable = dataReadySubject.zipWith(writingFinished, { item, _ -> item })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    { data ->
                        val built = BleWriter(data,
                                abstractProcess.secured,
                                abstractProcess.clientRandom,
                                abstractProcess.serverRandom,
                                writingIV,
                                abstractProcess.deviceName,
                                abstractProcess.mac)
                        // The writer is stored before the first chunk goes out so the completion
                        // callback for that chunk can find it.
                        writer = built
                        gatt?.let { gatt ->
                            built.write(gatt, service)
                            // The IV left by this writer is passed to the writer built for the next
                            // queued message.
                            writingIV = built.iv
                        }
                    }, {
                BleLogger.e(TAG, it)
            }
            )

    init {
        // lets the first queued writer go out without waiting for a previous write
        writingFinished.onNext(Unit)
    }

    /**
     * Releases the subscriptions and the RSSI timer and tells the process that the connection has
     * ended; it neither disconnects nor closes the gatt.
     */
    override val disposeFun: () -> Unit = {
        precommunicationRitualDisposable?.dispose()
        discoverServicesDisposable?.dispose()
        writingDisposable.dispose()
        queryRssiHandler.stopQuerying()
        abstractProcess.connectionTerminated()
    }

    /**
     * This only starts the disconnect; stopping RSSI polling, notifying the process and closing
     * the gatt are left to the STATE_DISCONNECTED branch of onConnectionStateChange.
     */
    override fun disconnect() {
        // Once this is disposed, this callback sends no further messages, including any still
        // waiting in the zip.
        writingDisposable.dispose()
        precommunicationRitualDisposable?.dispose()
        discoverServicesDisposable?.dispose()
        gatt?.disconnect()
    }

    override fun dataReady(data: ByteArray) {
        dataReadySubject.onNext(data)
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        BleLogger.v(TAG, "onReadRemoteRssi, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, rssi:$rssi, thread: ${Thread.currentThread().name}")

        try {
            super.onReadRemoteRssi(gatt, rssi, status)

            gatt?.let {
                // Nothing is emitted when gatt is null, and each value is tagged
                // RssiSource.CONNECTION.
                rssiSubject.onNext(MacRssiPair(it.device.address, rssi, RssiSource.CONNECTION))
            }
        } catch (e: Exception) {
            // Any exception from the parent call or from the subject ends the connection.
            BleLogger.e(TAG, e)
            gatt?.disconnect()
        }
    }

    private fun deactivateTimeout() {
        // Example: if setup took 4200 ms, "exceeded" is logged but the link stays up; only the 9 s
        // timer disconnects.
        val connectionTime = System.currentTimeMillis() - timeoutTimeStart
        BleLogger.i(TAG, "connection time: $connectionTime")
        if (connectionTime > 3000) {
            BleLogger.i(TAG, "connection time exceeded")
        }
        precommunicationRitualDisposable?.dispose()
    }

    private fun activateTimeout() {
        timeoutTimeStart = System.currentTimeMillis()
        // The old timer is disposed first, so a second connect restarts the 9 s count instead of
        // leaving two timers running.
        precommunicationRitualDisposable?.dispose()
        precommunicationRitualDisposable = Completable.complete()
                .delay(COMMUNICATION_TIMEOUT_S, TimeUnit.SECONDS)
                .subscribe(
                        {
                            val message = "Force closing BLE connection, because communication didn't start for 3 second, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}"
                            BleLogger.e(TAG, message)

                            // This runs on the thread of the delay's scheduler rather than on a
                            // GATT callback thread.
                            disconnect()
                        }, {
                    BleLogger.e(TAG, it)
                }
                )

    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BleLogger.d(TAG, "onConnectionStateChange, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                queryRssiHandler.startQuerying(gatt)
                connectionStateSubject.onNext(ConnectionState.CONNECTED)

                // Stored before discovery starts, because the writing subscriber and disconnect
                // both reach the link through this field.
                this.gatt = gatt

                registerBagDisposable(gatt.device.address, disposeBag)

                BleLogger.d(TAG, "Connected to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")

                activateTimeout()

                // Discovery starts the setup chain: services, then two indication enables, then
                // the advertisement-data read.
                discoverServices(gatt, NUMBER_OF_RETRIES)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                queryRssiHandler.stopQuerying()

                // Cleanup in this branch runs on every disconnect, whatever the status, before the
                // reported state is chosen.
                this.writer?.connectionTerminated()
                abstractProcess.connectionTerminated()
                discoverServicesDisposable?.dispose()
                precommunicationRitualDisposable?.dispose()
                writingDisposable.dispose()

                val message = "Closing connection to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState"
                BleLogger.d(TAG, message)

                // Status is checked before the finished flag. Example: status
                // DISCONNECTED_BY_REMOTE_STUS with finished true still reports
                // DISCONNECTED_BY_REMOTE, and a status outside the listed codes gives
                // DISCONNECTED_OK only if the process finished.
                when {
                    status == GENERAL_BLE_ERROR || status == ALSO_BLE_ERROR_BUT_LESS_COMMON -> {
                        BleLogger.e(TAG, "Communication ERROR, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_ERROR)
                    }
                    status == DISCONNECTED_BY_REMOTE_STUS -> {
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_BY_REMOTE)
                    }
                    abstractProcess.finished -> {
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_OK)
                    }
                    else -> {
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_ERROR)
                    }
                }

                // close releases the GATT client, so this gatt object cannot serve another
                // connection.
                gatt.close()
            }
            else -> {
                val message = "Unexpected connection state change, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState"
                BleLogger.w(TAG, message)
            }
        }
    }

    private fun discoverServices(gatt: BluetoothGatt, numberOfRetries: Int) {

        try {
            // A false result means discovery could not be started; when it does start, the result
            // arrives in onServicesDiscovered.
            val discoveryStarted = gatt.discoverServices()
            if (!discoveryStarted
                    && numberOfRetries > 0) {
                BleLogger.e(TAG, "Discover services didn not start, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")

                // The retry calls this method again with one fewer retry after a 200 ms
                // delaySubscription. Example: starting from 5, a run of failures ends when a call
                // with 0 fails and disconnects.
                discoverServicesDisposable = Single.fromCallable {
                    discoverServices(gatt, numberOfRetries - 1)
                }.delaySubscription(RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .subscribe(
                                {

                                }, {
                            BleLogger.e(TAG, it)
                        }
                        )

            } else if (!discoveryStarted) {
                BleLogger.e(TAG, "Number of retries for discover service depleted, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
            }
        } catch (e: Exception) {
            BleLogger.e(
                    tag = TAG,
                    throwable = e
            )
            // An exception disconnects at once, whatever the count of retries left.
            gatt.disconnect()
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        discoverServicesDisposable?.dispose()

        BleLogger.d(TAG, "On services discovered, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")

        super.onServicesDiscovered(gatt, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Registration lets the process hand outgoing messages to this object through
            // dataReady.
            abstractProcess.registerObserver(this@GattCallback)

            (gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")))?.let {
                service = it
            } ?: run {
                BleLogger.e(TAG, "Service does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
                return
            }

            (service.getCharacteristic(UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")))?.let {
                // Writing the client characteristic configuration descriptor switches indications
                // on; the second characteristic is handled in onDescriptorWrite, because the
                // platform accepts only one outstanding GATT operation at a time.
                gatt.setCharacteristicNotification(it, true)
                val descriptor = it.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                gatt.writeDescriptor(descriptor)
            } ?: run {
                BleLogger.e(TAG, "ICTOM_CMD characteristics does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
                return
            }
        } else {
            BleLogger.e(TAG, "On services discovered error, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
            gatt.disconnect()
        }
    }

    /**
     * Each descriptor write completion advances the setup: the first characteristic's write
     * enables the second, and any other write leads to the advertisement-data read.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        BleLogger.d(TAG, "On descriptor write, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, uuid: ${descriptor.characteristic.uuid}")
        super.onDescriptorWrite(gatt, descriptor, status)
        // The disconnect starts here, but the rest of this method still runs.
        if (status == GENERAL_BLE_ERROR) {
            disconnect()
        }
        if (descriptor.characteristic.uuid == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")) {
            (gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")))?.let { mainService ->
                (mainService.getCharacteristic(UUID.fromString("d3a7fd18-60d1-4249-98fd-c8373373c3d1")))?.let {
                    gatt.setCharacteristicNotification(it, true)
                    val descriptor = it.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                    descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                } ?: run {
                    BleLogger.e(TAG, "Indication characteristics does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                    gatt.disconnect()
                    return
                }
            }
        } else {
            // Reached once the second characteristic's descriptor has been written, so both
            // indications are on before the read starts.
            gatt.readCharacteristic(service.getCharacteristic(UUID.fromString("d533f5ea-7f7f-4f97-ae05-8429be8cd301")))
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        BleLogger.d(TAG, "onCharacteristicChanged: ${characteristic.uuid}, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onCharacteristicChanged(gatt, characteristic)
        // Both indication characteristics feed the same reader, which is given the uuid of each
        // chunk.
        if (characteristic.uuid == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")
                || characteristic.uuid == UUID.fromString("d3a7fd18-60d1-4249-98fd-c8373373c3d1")) {
            // A new reader starts when none exists or the previous one finished; otherwise the
            // chunk is appended. Example: a message in three indications creates a reader, adds
            // two chunks, and the next indication starts a new reader.
            if (reader == null
                    || reader?.readingFinished() == true) {
                reader = BleReader(characteristic.value,
                        characteristic.uuid,
                        abstractProcess.secured,
                        abstractProcess.clientRandom,
                        abstractProcess.serverRandom,
                        readingIV)
            } else {
                reader?.addData(characteristic.value, characteristic.uuid)
            }
            if (reader?.readingFinished() == true) {
                BleLogger.d(TAG, "readingFinished, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                reader?.responseData()?.let {
                    reader?.let {
                        // The next reader is built from this iv, which carries the reading chain
                        // on to the next message.
                        readingIV = it.iv
                    }
                    try {
                        abstractProcess.notifyReadingFinished(it)
                    } catch (e: Exception) {
                        BleLogger.e(TAG, e)
                        BleLogger.d(TAG, "Exception when notifyReadingFinished, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                        gatt.disconnect()
                    }
                    // After the response has been delivered, a finished process ends the link,
                    // which reports DISCONNECTED_OK unless the status matches an error or remote
                    // code.
                    if (abstractProcess.finished) {
                        gatt.disconnect()
                    }
                }
            }
        }
    }

    override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG, "onCharacteristicRead, characteristic: ${characteristic.uuid}, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        if (characteristic.uuid == UUID.fromString("d533f5ea-7f7f-4f97-ae05-8429be8cd301")) {
            val advData = characteristic.value
            // The first two bytes are dropped before parsing: a 20-byte value gives an 18-byte
            // payload, and a 2-byte value gives an empty one.
            val advPayload = advData.copyOfRange(2, advData.size)
            val bleDeviceAdvDataR = BleDeviceAdvDataR.parse(advPayload)
            Log.e(TAG, advData.joinToString("") { "%02x".format(it) })
            Log.e(TAG, advPayload.joinToString("") { "%02x".format(it) })
            Log.e(TAG, bleDeviceAdvDataR.toString())
            // The timeout is cancelled before the process starts, so the 9 s disconnect covers
            // only the setup.
            deactivateTimeout()
            abstractProcess.startProcess(bleDeviceAdvDataR)
        }
        super.onCharacteristicRead(gatt, characteristic, status)
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG, "onCharacteristicWrite, characteristic: ${characteristic.uuid}, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onCharacteristicWrite(gatt, characteristic, status)
        if (status == GENERAL_BLE_ERROR) {
            disconnect()
        }
        // Each write completion either sends the current writer's next chunk or, once that writer
        // reports finished, emits writingFinished so the zip releases the next queued message.
        if (writer != null && writer?.writingFinished() == false) {
            (gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")))?.let {
                writer?.write(gatt, it)
            }
        } else {
            // This also runs when no writer exists yet, which gives the zip an extra signal beyond
            // the one from init.
            writingFinished.onNext(Unit)
        }
    }
}
