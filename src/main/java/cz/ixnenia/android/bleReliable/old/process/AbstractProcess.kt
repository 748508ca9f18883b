package cz.ixnenia.android.bleReliable.old.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.bleReliable.old.method.request.AbsRequest
import cz.ixnenia.android.bleReliable.old.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.BagDisposable

/**
 * Base class for specific data reading processes.
 */
abstract class AbstractProcess(override val mac: String,
                               val deviceName: String) : BagDisposable {
    /**
     * Tag used for logging
     */
    internal val TAG = javaClass.simpleName
    var finished = false
    var secured = false
    /**
     * Must be set through registerObserver before dataReady or disconnect is called; otherwise
     * those calls throw UninitializedPropertyAccessException.
     */
    private lateinit var observer: ProcessObserver
    /**
     * Both randoms stay null until assigned.
     */
    var clientRandom: ByteArray? = null
    var serverRandom: ByteArray? = null

    /**
     * Starts the specific reading process with the advertised data of the device.
     */
    abstract fun startProcess(bleDeviceAdvData: BleDeviceAdvData?)

    /**
     * Returns, if after the first message from BLE device should continue reading.
     * Or the scan should be stopped.
     * @return, if should continue reading
     */
    abstract val checkAdvData: Boolean

    /**
     * Called when the reading process for [mac] and [deviceName] reads all data.
     *
     * @param readData read data in binary
     */
    abstract fun notifyReadingFinished(readData: ByteArray)
    /**
     * Logs the request, then passes the observer the request encoded as AppMessage bytes rather
     * than the request object.
     */
    fun dataReady(absRequest: AbsRequest) {
        BleLogger.d(TAG!!, "$absRequest, name: $deviceName, mac: $mac")
        observer.dataReady(AppMessage.createMessage(absRequest).messageBytes)
    }

    fun disconnect() {
        observer.disconnect()
    }

    /**
     * Terminate connection
     */
    abstract fun connectionTerminated()
    /**
     * Only one observer is held; a later call replaces the earlier one.
     */
    fun registerObserver(processObserver: ProcessObserver) {
        observer = processObserver
    }

    interface ProcessObserver {
        fun dataReady(data: ByteArray)
        fun disconnect()
    }
}
