/*
 * Runs a single info query: once indications are set up it sends a GetInfoRequest, then decodes
 * the acknowledged response and hands its fields to the Callback.
 */
package cz.ixnenia.android.ble.process

import cz.ixnenia.android.ble.BleDeviceAdvData
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.method.request.GetInfoRequest
import cz.ixnenia.android.ble.method.response.AbsResponse
import cz.ixnenia.android.ble.method.response.GetInfoResponse
import cz.ixnenia.android.ble.struct.AppMessage

class GetInfoProcess(private val callback: Callback) : AbstractProcess() {

    private lateinit var getInfoResponse: GetInfoResponse

    override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
        dataReady(GetInfoRequest())
    }

    override fun notifyReadingFinished(readData: ByteArray) {
        val message = AppMessage.reconstructMessage(readData)
        val response = AbsResponse.reconstructResponse(message)
        // Only a GET_INFO response completes the process; any other method leaves finished false,
        // so GattCallback does not disconnect after the ack.
        if (response.method == Method.GET_INFO) {
            getInfoResponse = response as GetInfoResponse
            BleLogger.d("NEW RESPONSE", getInfoResponse.toString())
            with(this.getInfoResponse) {
                // Each !! throws if the response lacks that field, and finished is then not set.
                callback.apply(location!!, keyId!!, counter!!,name!!,version!!)
            }
            finished = true
        }
    }

    override val checkAdvData: Boolean = false

    interface Callback {
        fun apply(location: String, keyId: ByteArray, counter: Short, name: String, version: String)
    }
}
