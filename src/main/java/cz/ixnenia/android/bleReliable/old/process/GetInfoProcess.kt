/*
 * Reads a device's information through a single GET_INFO exchange and hands the decoded fields to
 * a callback. startProcess passes a GetInfoRequest to dataReady. notifyReadingFinished turns the
 * read bytes into an AppMessage and then into a response, and acts only when that response is
 * GET_INFO. Instances are built only through createInstance, which also adds them to a
 * DeviceDisposeBag.
 */
package cz.ixnenia.android.bleReliable.old.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.bleReliable.old.method.request.GetInfoRequest
import cz.ixnenia.android.bleReliable.old.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.old.method.response.GetInfoResponse
import cz.ixnenia.android.bleReliable.old.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag

class GetInfoProcess : AbstractProcess {
    /**
     * Holds the name given to the constructor, which is also passed on to the base class.
     */
    val name: String
    private val callback: Callback

    interface Callback {
        fun apply(
            location: String,
            keyId: ByteArray,
            counter: Short,
            name: String,
            version: String
        )
    }

    override val checkAdvData = false
    /**
     * Assigned only when a GET_INFO reply arrives, and read right after that, so it is never read
     * uninitialized.
     */
    private lateinit var getInfoResponse: GetInfoResponse
    /**
     * The advertisement data is ignored, in line with checkAdvData being false.
     */
    override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
        dataReady(GetInfoRequest())
    }

    override fun notifyReadingFinished(readData: ByteArray) {
        val appMessage: AppMessage = AppMessage.Companion.reconstructMessage(readData)
        val response: AbsResponse = AbsResponse.reconstructResponse(appMessage)
        val method = response.method
        // A reply for any other method is dropped without logging, and finished stays false. The
        // status of a GET_INFO reply is not checked.
        if (method == Method.GET_INFO) {
            getInfoResponse = response as GetInfoResponse
            BleLogger.d("NEW RESPONSE", getInfoResponse.toString())
            // If any field is null, !! throws a NullPointerException, so the callback is not
            // called and finished is not set.
            val location: String = getInfoResponse.location!!
            val keyId: ByteArray = getInfoResponse.keyId!!
            val counter: Short = getInfoResponse.counter!!
            val name: String = getInfoResponse.name!!
            val version: String = getInfoResponse.version!!
            callback.apply(location, keyId, counter, name, version)
            // Set only after the callback returns, so an exception thrown by the callback leaves
            // the process unfinished.
            finished = true
        }
    }

    override fun connectionTerminated() {
    }

    override fun disposeDisposables() {
        // no disposables
    }

    companion object {
        /**
         * Registering the instance in the bag right after building it ties the process to that
         * device's disposal.
         */
        fun createInstance(
            disposeBag: DeviceDisposeBag,
            mac: String,
            name: String,
            callback: Callback
        ): GetInfoProcess {
            val instance = GetInfoProcess(mac, name, callback)
            disposeBag.addBagDisposable(instance)
            return instance
        }
    }

    /**
     * Private, so createInstance is the only way to build an instance.
     */
    private constructor(
        mac: String,
        name: String,
        callback: Callback
    ) : super(mac, name) {
        this.name = name
        this.callback = callback
    }
}
