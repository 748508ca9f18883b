/*
 * Asks a device for its info and waits up to one second for the reply. startProcess sends a
 * GetInfoRequest and arms a delayed timer that logs and disconnects. notifyReadingFinished decodes
 * each read into a response. A GET_INFO response cancels the timer, gives location, keyId,
 * counter, name and version to the callback, and marks the process finished.
 */
package cz.ixnenia.android.bleReliable.reliable.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.method.request.GetInfoRequest
import cz.ixnenia.android.bleReliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetInfoResponse
import cz.ixnenia.android.bleReliable.reliable.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

internal class GetInfoProcess private constructor(
    mac: String,
    deviceName: String,
    private val callback: Callback
) : AbstractProcess(mac, deviceName) {
    private var getInfoDisposable: Disposable? = null
    private lateinit var getInfoResponse: GetInfoResponse

    override fun startProcess(advDataR: BleDeviceAdvDataR) {
        dataReady(GetInfoRequest())
        // Because of delaySubscription, the callable body runs only after
        // GET_INFO_RESPONSE_TIME_MS. Disposing before then means it never runs.
        getInfoDisposable = Single.fromCallable {
            BleLogger.e(TAG, "Get info response wasn't responded to in time, name: $deviceName, mac: $mac")
            disconnect()
        }
            .delaySubscription(GET_INFO_RESPONSE_TIME_MS, TimeUnit.MILLISECONDS)
            .subscribe({}, {
                BleLogger.e(TAG, it)
            })
    }

    override fun connectionTerminated() { getInfoDisposable?.dispose() }

    override fun disposeDisposables() { getInfoDisposable?.dispose() }

    override fun notifyReadingFinished(readData: ByteArray) {
        val appMessage = AppMessage.reconstructMessage(readData, mac, deviceName)
        val response = AbsResponse.reconstructResponse(appMessage)
        // Responses of other methods are ignored and leave the timer running.
        if (response.method === Method.GET_INFO) {
            getInfoDisposable?.dispose()
            getInfoResponse = response as GetInfoResponse
            BleLogger.d("NEW RESPONSE", "$getInfoResponse, name: $deviceName, mac: $mac")
            // Each field is asserted non-null, so a response missing any of them throws here
            // before finished is set.
            callback.apply(getInfoResponse.location!!, getInfoResponse.keyId!!, getInfoResponse.counter!!, getInfoResponse.name!!, getInfoResponse.version!!)
            finished = true
        }
    }

    interface Callback {
        fun apply(location: String, keyId: ByteArray, counter: Short, name: String, version: String)
    }

    companion object {
        const val GET_INFO_RESPONSE_TIME_MS: Long = 1000

        /**
         * Adds the new process to the given bag as a BagDisposable. The constructor is private, so
         * this is the only way to build one.
         */
        fun createInstance(disposeBag: DeviceDisposeBag, mac: String, deviceName: String, callback: Callback): GetInfoProcess {
            val process = GetInfoProcess(mac, deviceName, callback)
            disposeBag.addBagDisposable(process)
            return process
        }
    }
}
