/*
 * Asks a device for its info and waits for the matching reply. startProcess sends a GetInfoRequest
 * and arms a 1000 ms timer that disconnects if no reply arrives. Each completed read is rebuilt
 * into an AppMessage and then a response. A GET_INFO response cancels the timer, is passed field
 * by field to the callback and marks the process finished. Ending the connection, or disposing the
 * bag that createInstance registered it with, also cancels the timer.
 */
package cz.ixnenia.android.ble_reliable.reliable.process

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.ble_reliable.reliable.method.request.GetInfoRequest
import cz.ixnenia.android.ble_reliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.GetInfoResponse
import cz.ixnenia.android.ble_reliable.reliable.struct.AppMessage
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

class GetInfoProcess private constructor(
    mac: String,
    deviceName: String,
    private val callback: Callback
) : AbstractProcess(mac, deviceName) {

  private var getInfoDisposable: Disposable? = null
  private lateinit var getInfoResponse: GetInfoResponse

  override fun startProcess(advDataR: BleDeviceAdvDataR) {
    dataReady(GetInfoRequest())

    // Disconnects if no response arrives within the timeout
    getInfoDisposable = Single.fromCallable {
      BleLogger.e(TAG, "Get info response wasn't responded to in time, name: $deviceName, mac: $mac")
      disconnect()
    }
        .delaySubscription(GET_INFO_RESPONSE_TIME_MS, TimeUnit.MILLISECONDS)
        .subscribe(
            {},
            { throwable: Throwable? -> BleLogger.e(TAG, throwable!!) }
        )
  }

  override fun connectionTerminated() {
    getInfoDisposable?.dispose()
  }

  override fun notifyReadingFinished(readData: ByteArray) {
    val message = AppMessage.reconstructMessage(
        readData, mac, deviceName
    )
    val response = AbsResponse.reconstructResponse(message)
    // A response with any other method is ignored, and the timeout keeps running.
    if (response.method === Method.GET_INFO) {
      getInfoDisposable?.dispose()

      getInfoResponse = response as GetInfoResponse
      BleLogger.d("NEW RESPONSE", "$getInfoResponse, name: $deviceName, mac: $mac")

      // Every field is unwrapped with !!, so a GET_INFO response lacking one throws
      // NullPointerException here. finished then stays false, although the timer is already
      // disposed.
      callback.apply(
          getInfoResponse.location!!,
          getInfoResponse.keyId!!,
          getInfoResponse.counter!!,
          getInfoResponse.name!!,
          getInfoResponse.version!!
      )
      finished = true
    }
  }

  override fun disposeDisposables() {
    getInfoDisposable?.dispose()
  }

  interface Callback {
    fun apply(location: String, keyId: ByteArray, counter: Short, name: String, version: String)
  }

  companion object {
    const val GET_INFO_RESPONSE_TIME_MS = 1000L

    /**
     * Registering with the bag lets disposing it reach disposeDisposables and cancel a pending
     * timeout.
     */
    fun createInstance(disposeBag: DeviceDisposeBag, mac: String, deviceName: String, callback: Callback): GetInfoProcess {
      return GetInfoProcess(mac, deviceName, callback).also { disposeBag.addBagDisposable(it) }
    }
  }
}
