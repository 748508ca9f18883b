/*
 * Base class for one exchange with a device. Subclasses start it from advertisement data, receive
 * each completed read and learn when the connection ends. dataReady wraps an outgoing request into
 * an AppMessage and hands its bytes to the registered observer, which sends them and can
 * disconnect. registerObserver must be called before dataReady or disconnect, because the observer
 * is lateinit and reading it unset throws UninitializedPropertyAccessException.
 */
package cz.ixnenia.android.ble_reliable.reliable.process

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.ble_reliable.reliable.method.request.AbsRequest
import cz.ixnenia.android.ble_reliable.reliable.struct.AppMessage
import cz.ixnenia.android.ble_reliable.shared.util.BagDisposable

abstract class AbstractProcess(override val mac: String, val deviceName: String) : BagDisposable {
  internal val TAG = javaClass.simpleName

  private lateinit var observer: ProcessObserver
  /**
   * GetInfoProcess sets this to true only after its callback has received a GET_INFO response.
   */
  var finished: Boolean = false
  var secured: Boolean = false
  var serverRandom: ByteArray? = null
  var clientRandom: ByteArray? = null

  abstract fun startProcess(advDataR: BleDeviceAdvDataR)
  abstract fun connectionTerminated()
  abstract fun notifyReadingFinished(readData: ByteArray)

  fun dataReady(absRequest: AbsRequest) {
    BleLogger.d(TAG, "$absRequest, name: $deviceName, mac: $mac")
    observer.dataReady(AppMessage.createMessage(absRequest, mac, deviceName).messageBytes)
  }

  fun disconnect() {
    observer.disconnect()
  }

  fun registerObserver(processObserver: ProcessObserver) {
    this.observer = processObserver
  }

  interface ProcessObserver {
    fun dataReady(data: ByteArray)
    fun disconnect()
  }
}
