/*
 * Base for one device process. Subclasses send requests through dataReady, get read bytes in
 * notifyReadingFinished and call disconnect on failure. Both calls go to the registered observer,
 * so registerObserver must run first.
 */
package cz.ixnenia.android.bleReliable.reliable.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.method.request.AbsRequest
import cz.ixnenia.android.bleReliable.reliable.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.BagDisposable

abstract class AbstractProcess(
    override val mac: String,
    val deviceName: String
) : BagDisposable {
    internal val TAG = javaClass.simpleName

    /**
     * Calling dataReady or disconnect before registerObserver throws, because this property is
     * still uninitialized.
     */
    private lateinit var observer: ProcessObserver

    var finished = false

    var secured = false
    var clientRandom: ByteArray? = null
    var serverRandom: ByteArray? = null

    abstract fun startProcess(advDataR: BleDeviceAdvDataR)

    abstract fun notifyReadingFinished(readData: ByteArray)

    abstract fun connectionTerminated()

    fun disconnect() {
        observer.disconnect()
    }

    fun dataReady(absRequest: AbsRequest) {
        BleLogger.d(TAG, "$absRequest, name: $deviceName, mac: $mac")
        // Wraps the request with this device's mac and name into an AppMessage and passes its
        // bytes on.
        observer.dataReady(AppMessage.createMessage(absRequest, mac, deviceName).getMessageBytes())
    }

    fun registerObserver(processObserver: ProcessObserver) {
        observer = processObserver
    }

    interface ProcessObserver {
        fun dataReady(data: ByteArray)
        fun disconnect()
    }
}
