/*
 * Drives one BLE GATT connection for an AbstractProcess, from connecting, through a fixed setup
 * handshake, to framed reads and serialized writes. On connect it starts RSSI polling, a
 * communication timeout and service discovery with retries. Discovery then enables indications on
 * two characteristics in turn and reads an advertisement characteristic, whose parsed contents
 * cancel the timeout and start the process. After that, BleReader assembles incoming indications
 * for the process, while BleWriter sends outgoing messages from dataReady one at a time.
 * Connection state and RSSI go out through the injected subjects, and a disconnect stops the
 * timers, polling and write pipeline.
 */
package cz.ixnenia.android.ble_reliable.reliable.process

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.util.Log

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.MacRssiPair
import cz.ixnenia.android.ble_reliable.facade.dto.RssiSource
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.ble_reliable.reliable.io.BleReader
import cz.ixnenia.android.ble_reliable.reliable.io.BleWriter
import cz.ixnenia.android.ble_reliable.shared.constant.ProtocolVersion
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.ble_reliable.shared.util.TransientBagDisposable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Serves both as the Android GATT callback and as the process's observer. The process reaches the
 * radio only through dataReady, and the callbacks reach the process through startProcess,
 * notifyReadingFinished and connectionTerminated. changeProtocolVersion is called only when the
 * expected service is missing but the alternative one is present.
 */
class GattCallback(
        private val abstractProcess: AbstractProcess,
        private val connectionStateSubject: Subject<ConnectionState>,
        private val rssiSubject: Subject<MacRssiPair>,
        val disposeBag: DeviceDisposeBag,
        val changeProtocolVersion: (version: ProtocolVersion) -> Completable
) : BluetoothGattCallback(), AbstractProcess.ProcessObserver, TransientBagDisposable {

    /**
     * Set on STATE_CONNECTED; while it is still null, the writing pipeline consumes a message
     * without writing it.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * Assigned in onServicesDiscovered once the expected service is found; the writing pipeline
     * and the advertisement read use it, so they depend on discovery having succeeded first.
     */
    private lateinit var service: BluetoothGattService

    /**
     * Holds the frame currently being reassembled from indications; once it has finished, the next
     * indication replaces it.
     */
    private var reader: BleReader? = null
    /**
     * Writer for the message being sent; onCharacteristicWrite asks it whether chunks remain.
     */
    private var writer: BleWriter? = null

    /**
     * Pending forced-disconnect timer, cleared by deactivateTimeout once the advertisement
     * characteristic is read.
     */
    private var precommunicationRitualDisposable: Disposable? = null
    /**
     * Pending delayed retry of service discovery, disposed when discovery answers or the link goes
     * down.
     */
    private var discoverServicesDisposable: Disposable? = null
    var TAG: String = this.javaClass.simpleName
    /**
     * Wall-clock start of the timeout window, used only to log how long the setup took.
     */
    private var timeoutTimeStart = 0L

    /**
     * Chaining values for the two directions, 16 bytes each. Each is passed into the next reader
     * or writer and then replaced by that object's iv, so messages in both directions must be
     * handled in order.
     */
    private var readingIV: ByteArray = ByteArray(16)
    private var writingIV: ByteArray = ByteArray(16)

    /**
     * Polls RSSI while the link is up; see startQuerying and stopQuerying.
     */
    private val queryRssiHandler = QueryRssiHandler()

    /**
     * Carries outgoing messages from dataReady into the zip in init.
     */
    private var dataReadySubject: PublishSubject<ByteArray> = PublishSubject.create()

    private val writingDisposable: Disposable
    /**
     * Emits once from init and once per fully written message; this gives the zip its rule of one
     * message in flight.
     */
    private var writingFinished: PublishSubject<Unit> = PublishSubject.create()


    /**
     * Writes are serialized by pairing each message from dataReady() one-to-one with a
     * writingFinished signal. A writer starts only after the previous one reports completion in
     * onCharacteristicWrite. Messages queued in the meantime wait inside zip in arrival order.
     */
    init {

        //waits for data to write - sent by dataReady()
        //waits for previous data to be written if any
        writingDisposable = dataReadySubject.zipWith(writingFinished) { item, _ -> item }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // A new writer is built for each message from the current writingIV
                            // and the process's session values, so the IV chain advances message
                            // by message.
                            writer = BleWriter(
                                    it,
                                    abstractProcess.secured,
                                    abstractProcess.clientRandom,
                                    abstractProcess.serverRandom,
                                    writingIV,
                                    abstractProcess.deviceName,
                                    abstractProcess.mac
                            )
                            // When no gatt is set, the message is dropped and no writingFinished
                            // follows, so later messages stay queued in the zip.
                            gatt?.let { gatt ->
                                writer?.write(gatt, service)
                                // The writer's iv is read right after the first chunk is sent; the
                                // next message's writer starts from this value.
                                writingIV = writer!!.iv
                            }
                        },
                        {
                            BleLogger.e(TAG, it)
                        }
                )
        // This seed lets the first message pass the zip at once. Example: messages A and B arrive;
        // A pairs with this seed and is written, while B waits until A's last chunk is
        // acknowledged in onCharacteristicWrite.
        writingFinished.onNext(Unit)
    }

    /**
     * Teardown for the TransientBagDisposable contract. It cancels the timers and the writing
     * pipeline, stops RSSI polling and tells the process the connection ended, but it does not
     * call gatt.disconnect itself.
     */
    override val disposeFun: () -> Unit = {
        precommunicationRitualDisposable?.dispose()
        discoverServicesDisposable?.dispose()
        writingDisposable.dispose()
        queryRssiHandler.stopQuerying()
        abstractProcess.connectionTerminated()
    }

    /**
     * Stops the timers and the write pipeline before asking the stack to disconnect. The rest of
     * the cleanup runs when STATE_DISCONNECTED arrives. Because a disposed subscription is not
     * resubscribed, this instance writes nothing more afterwards.
     */
    override fun disconnect() {
        writingDisposable.dispose()
        precommunicationRitualDisposable?.dispose()
        discoverServicesDisposable?.dispose()
        gatt?.disconnect()
    }

    /**
     * The IV is captured when the writer is created, right before its write starts.
     */
    override fun dataReady(data: ByteArray) {
        dataReadySubject.onNext(data)
    }

    /**
     * Readings are tagged RssiSource.CONNECTION. An exception while publishing a reading drops the
     * link rather than propagating into the Bluetooth stack.
     */
    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        BleLogger.v(TAG, "onReadRemoteRssi, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, rssi:$rssi, thread: ${Thread.currentThread().name}")
        try {
            super.onReadRemoteRssi(gatt, rssi, status)
            gatt?.let { rssiSubject.onNext(MacRssiPair(it.device.address, rssi, RssiSource.CONNECTION)) }
        } catch (e: Exception) {
            BleLogger.e(TAG, e)
            gatt?.disconnect()
        }
    }

    /**
     * Runs when the advertisement characteristic has been read. It logs the elapsed setup time,
     * flagging anything over 3000 ms, and cancels the pending forced disconnect.
     */
    private fun deactivateTimeout() {
        val connectionTime = System.currentTimeMillis() - timeoutTimeStart
        BleLogger.i(TAG, "connection time: $connectionTime")
        if (connectionTime > 3000) {
            BleLogger.i(TAG, "connection time exceeded")
        }
        precommunicationRitualDisposable?.dispose()
    }

    /**
     * Any earlier timer is disposed first, so only one is ever pending. If COMMUNICATION_TIMEOUT_S
     * (9) seconds pass without deactivateTimeout, disconnect() runs from the timer, which by
     * RxJava default fires on the computation scheduler.
     */
    private fun activateTimeout() {
        timeoutTimeStart = System.currentTimeMillis()
        precommunicationRitualDisposable?.dispose()
        precommunicationRitualDisposable = Completable.complete().delay(COMMUNICATION_TIMEOUT_S, TimeUnit.SECONDS).subscribe(
                {
                    BleLogger.e(TAG, "Force closing BLE connection, because communication didn't start for 3 second, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                    disconnect()
                },
                {
                    BleLogger.e(TAG, it)
                }
        )
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        BleLogger.d(TAG, "onConnectionStateChange, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                // Polling starts before the gatt field is set, because the handler keeps its own
                // reference.
                queryRssiHandler.startQuerying(gatt)
                connectionStateSubject.onNext(ConnectionState.CONNECTED)

                this.gatt = gatt
                // Registered under the device address so the bag can run disposeFun for this
                // connection.
                registerBagDisposable(gatt.device.address, disposeBag)
                BleLogger.d(TAG, "Connected to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
                // The timer starts before discovery, so the whole handshake, retries included,
                // counts toward the limit.
                activateTimeout()
                discoverServices(gatt, NUMBER_OF_RETRIES)
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                // Polling, timers and writing stop before the state is reported and the gatt is
                // closed below.
                queryRssiHandler.stopQuerying()
                writer?.connectionTerminated()
                abstractProcess.connectionTerminated()

                discoverServicesDisposable?.dispose()
                precommunicationRitualDisposable?.dispose()
                writingDisposable.dispose()
                BleLogger.d(TAG, "Closing connection to device, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
                // The status picks the reported reason: 133 or 62 gives DISCONNECTED_ERROR, 19
                // gives DISCONNECTED_BY_REMOTE, and any other value gives DISCONNECTED_OK.
                when (status) {
                    GENERAL_BLE_ERROR, ALSO_BLE_ERROR_BUT_LESS_COMMON -> {
                        BleLogger.e(TAG, "Communication ERROR, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_ERROR)
                    }
                    DISCONNECTED_BY_REMOTE_STUS -> {
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_BY_REMOTE)
                    }
                    else -> {
                        connectionStateSubject.onNext(ConnectionState.DISCONNECTED_OK)
                    }
                }
                // Releases the client; this BluetoothGatt must not be used after this call.
                gatt.close()
            }
            else -> {
                BleLogger.w(TAG, "Unexpected connection state change, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, status: $status, newState: $newState")
            }
        }
    }

    /**
     * gatt.discoverServices returns false when discovery cannot start, and each such failure
     * schedules another attempt RETRY_INTERVAL_MS later with one retry fewer. With
     * NUMBER_OF_RETRIES = 5 that makes at most 6 attempts over about 1 s before a disconnect. A
     * thrown exception disconnects at once without retrying.
     */
    private fun discoverServices(gatt: BluetoothGatt, numberOfRetries: Int) {
        try {
            val serviceDiscovering = gatt.discoverServices()
            if (!serviceDiscovering && numberOfRetries > 0) {
                BleLogger.e(TAG, "Discover services didn not start, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                // Each retry overwrites this field, so a later dispose cancels only the newest
                // pending retry.
                discoverServicesDisposable = Single.fromCallable {
                    discoverServices(gatt, numberOfRetries - 1)
                }
                        .delaySubscription(RETRY_INTERVAL_MS, TimeUnit.MILLISECONDS)
                        .subscribe(
                                {},
                                { BleLogger.e(TAG, it) }
                        )
            } else if (!serviceDiscovering) {
                BleLogger.e(TAG, "Number of retries for discover service depleted, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
            }
        } catch (e: Exception) {
            BleLogger.e(TAG, e)
            gatt.disconnect()
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // Cancels any retry still scheduled, since discovery has answered.
        discoverServicesDisposable?.dispose()
        BleLogger.d(TAG, "On services discovered, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onServicesDiscovered(gatt, status)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Registers as observer before the service check, so registration happens even when
            // the lookup below fails.
            abstractProcess.registerObserver(this)
            val service = gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c"))
            if (service == null) {
                BleLogger.e(TAG, "Service does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                // When only the alternative service is present, the protocol version is switched
                // to V1 on the io scheduler, and the link is dropped whether or not the switch
                // succeeds.
                if (gatt.getService(UUID.fromString("a54e8025-b815-41ba-bf3f-cbf7d06de5b4")) != null) {
                    BleLogger.i(TAG, "Switching back to V1, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                    changeProtocolVersion(ProtocolVersion.V1)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    {
                                        gatt.disconnect()
                                    },
                                    {
                                        BleLogger.e(TAG, it)
                                        gatt.disconnect()
                                    }
                            )
                } else {
                    gatt.disconnect()
                }
                return
            } else {
                this.service = service
            }

            val characteristic = service.getCharacteristic(UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69"))
            if (characteristic != null) {
                // Enabling indications takes both the local setCharacteristicNotification and the
                // descriptor write; onDescriptorWrite continues the chain once this write
                // completes.
                gatt.setCharacteristicNotification(characteristic, true)
                val descriptor =
                        characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                gatt.writeDescriptor(descriptor)
            } else {
                BleLogger.e(TAG, "ICTOM_CMD characteristics does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
            }
        } else {
            BleLogger.e(TAG, "On services discovered error, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
            gatt.disconnect()
        }
    }

    /**
     * Continues the handshake one GATT operation at a time, each step waiting for the previous
     * callback. After the first characteristic's descriptor is written, indications are enabled on
     * the second characteristic. After that write completes, the advertisement characteristic is
     * read, which leads to onCharacteristicRead.
     */
    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        BleLogger.d(TAG, "On descriptor write, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}, uuid: ${descriptor.characteristic.uuid}")
        super.onDescriptorWrite(gatt, descriptor, status)
        if (status == GENERAL_BLE_ERROR) {
            disconnect()
        }
        // Any other descriptor takes the else branch; in this flow that is the second
        // characteristic's.
        if (descriptor.characteristic.uuid == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69")) {
            val service = gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")) ?: return
            val characteristic = service.getCharacteristic(UUID.fromString("d3a7fd18-60d1-4249-98fd-c8373373c3d1"))
            if (characteristic != null) {
                gatt.setCharacteristicNotification(characteristic, true)
                val descriptor =
                        characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"))
                descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                gatt.writeDescriptor(descriptor)
            } else {
                BleLogger.e(TAG, "Indication characteristics does not exist!!!, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
            }
        } else {
            gatt.readCharacteristic(service.getCharacteristic(UUID.fromString("d533f5ea-7f7f-4f97-ae05-8429be8cd301")))
        }
    }

    /**
     * Indications from either of the two characteristics feed one reader. Example: a response
     * split into three indications creates the reader on the first and appends the next two, and
     * the payload is handed on only once readingFinished() turns true.
     */
    override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
    ) {
        BleLogger.d(TAG, "onCharacteristicChanged: ${characteristic.uuid}, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onCharacteristicChanged(gatt, characteristic)
        if (characteristic.uuid == UUID.fromString("b9464f1f-2720-4391-9d99-c93d81118f69") || characteristic.uuid == UUID.fromString("d3a7fd18-60d1-4249-98fd-c8373373c3d1")) {
            // A finished reader is replaced rather than reused, so each message starts with fresh
            // state and the latest readingIV.
            if (reader == null || reader?.readingFinished() == true) {
                reader = BleReader(
                        characteristic.value,
                        characteristic.uuid,
                        abstractProcess.secured,
                        abstractProcess.clientRandom,
                        abstractProcess.serverRandom,
                        readingIV
                )
            } else {
                reader?.addData(characteristic.value, characteristic.uuid)
            }

            if (reader?.readingFinished() == true) {
                BleLogger.d(TAG, "readingFinished, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                reader?.responseData()?.let {
                    // The IV is advanced before notifying the process, so the next incoming frame
                    // uses the updated chain even if notifyReadingFinished throws.
                    readingIV = reader!!.iv
                    try {
                        abstractProcess.notifyReadingFinished(it)
                    } catch (ex: Exception) {
                        BleLogger.e(TAG, ex)
                        BleLogger.d(TAG, "Exception when notifyReadingFinished, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                        gatt.disconnect()
                    }
                    // After handling a message the process may report itself finished, and the
                    // link is then closed from this side.
                    if (abstractProcess.finished) {
                        gatt.disconnect()
                    }
                }
            }
        }
    }


    /**
     * Only the advertisement characteristic is handled here; the superclass call runs on every
     * path.
     */
    override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
    ) {
        BleLogger.d(TAG, "onCharacteristicRead, characteristic: ${characteristic.uuid}, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")

        if (characteristic.uuid == UUID.fromString("d533f5ea-7f7f-4f97-ae05-8429be8cd301")) {
            val value: ByteArray? = characteristic.value
            // The first two bytes are skipped, so at least two are required; a value of exactly
            // two bytes leaves an empty array for parsing.
            if (value == null || value.size < 2) {
                BleLogger.e(TAG, "Characteristic value too short, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
                gatt.disconnect()
                super.onCharacteristicRead(gatt, characteristic, status)
                return
            }
            val data = value.copyOfRange(2, value.size)
            val bleDeviceAdv = BleDeviceAdvDataR.parse(data)
            Log.e(TAG, characteristic.value.joinToString("") { "%02x".format(it) })
            Log.e(TAG, data.joinToString("") { "%02x".format(it) })
            Log.e(TAG, bleDeviceAdv.toString())
            // Reading this characteristic completes the handshake, so the timeout is cancelled
            // before the process starts.
            deactivateTimeout()
            abstractProcess.startProcess(bleDeviceAdv)
        }
        super.onCharacteristicRead(gatt, characteristic, status)
    }

    /**
     * Runs after each chunk is written. If the writer has chunks left, the next one is sent;
     * otherwise writingFinished releases the next queued message. A null writer also takes the
     * else branch.
     */
    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        BleLogger.d(TAG, "onCharacteristicWrite, characteristic: ${characteristic.uuid}, status: $status, name: ${abstractProcess.deviceName}, mac: ${abstractProcess.mac}, thread: ${Thread.currentThread().name}")
        super.onCharacteristicWrite(gatt, characteristic, status)
        if (status == GENERAL_BLE_ERROR) {
            disconnect()
        }

        if (writer?.writingFinished() == false) {
            // The service is looked up again here rather than taken from the field; if it is
            // absent the write stops and no writingFinished is emitted.
            val service = gatt.getService(UUID.fromString("a61074c6-af4c-41fd-8f75-f0dc84aeb28c")) ?: return
            writer?.write(gatt, service)
        } else {
            writingFinished.onNext(Unit)
        }
    }

    /**
     * Polls the remote RSSI every QUERY_INTERVAL_MS (300 ms); each reading arrives in
     * onReadRemoteRssi.
     */
    inner class QueryRssiHandler {

        private var queryDisposable: Disposable? = null

        fun startQuerying(gatt: BluetoothGatt) {
            // The null check makes repeated calls start only one interval.
            if (queryDisposable == null) {
                queryDisposable = Observable.interval(QUERY_INTERVAL_MS, TimeUnit.MILLISECONDS).subscribe(
                        {
                            gatt.readRemoteRssi()
                        },
                        {
                            BleLogger.e(TAG, it)
                        }
                )
            }
        }

        /**
         * Clearing the field lets startQuerying start a fresh interval later.
         */
        fun stopQuerying() {
            queryDisposable?.dispose()
            queryDisposable = null
        }
    }

    companion object {
        private const val QUERY_INTERVAL_MS = 300L
        const val GENERAL_BLE_ERROR = 133
        const val ALSO_BLE_ERROR_BUT_LESS_COMMON = 62
        const val DISCONNECTED_BY_REMOTE_STUS = 19

        /**
         * Delay between service discovery attempts; see discoverServices.
         */
        const val RETRY_INTERVAL_MS = 200L //In Milliseconds
        const val NUMBER_OF_RETRIES = 5

        /**
         * Seconds allowed from connection until the advertisement characteristic is read; see
         * activateTimeout.
         */
        const val COMMUNICATION_TIMEOUT_S = 9L

    }
}
