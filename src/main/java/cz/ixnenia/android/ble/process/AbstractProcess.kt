/*
 * Base for one request/response exchange over a GATT link: a subclass builds requests and handles
 * finished responses, while the registered observer sends the framed bytes and closes the link.
 * The observer must be registered before dataReady or disconnect is called, or the lateinit access
 * throws.
 */
package cz.ixnenia.android.ble.process

import cz.ixnenia.android.ble.BleDeviceAdvData
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.method.request.AbsRequest
import cz.ixnenia.android.ble.struct.AppMessage

abstract class AbstractProcess {
    var finished = false
    var secured = false
    var serverRandom: ByteArray? = null
    var clientRandom: ByteArray? = null
    private lateinit var observer: ProcessObserver

    /**
     * Wraps the request in an AppMessage and passes its bytes to the observer for sending.
     */
    fun dataReady(absRequest: AbsRequest) {
        BleLogger.d(this.javaClass.simpleName, absRequest.toString())
        val msg = AppMessage.createMessage(absRequest).messageBytes
        observer.dataReady(msg)
    }

    fun disconnect(){
        observer.disconnect()
    }

    fun registerObserver(processObserver: ProcessObserver) {
        this.observer = processObserver
    }

    abstract fun startProcess(bleDeviceAdvData: BleDeviceAdvData?)

    abstract fun notifyReadingFinished(readData: ByteArray)

    abstract val checkAdvData: Boolean

    interface ProcessObserver {
        fun dataReady(data: ByteArray)
        fun disconnect()
    }

}
