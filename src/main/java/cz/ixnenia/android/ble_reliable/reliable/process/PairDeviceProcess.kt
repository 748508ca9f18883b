/*
 * Pairs the app with a BLE device through a fixed request chain. It sends GetInfo, then GetPubKey,
 * then StartSecure, then GetCredentials, and each OK response triggers the next request from
 * notifyReadingFinished. On success, fields from the stored GetInfo response and the credentials
 * response are combined into PairDeviceCallback.registerDevice. Any non-OK status instead sends
 * one Message to NotificationCallback and marks the process finished.
 */
package cz.ixnenia.android.ble_reliable.reliable.process

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.Status
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.ble_reliable.reliable.method.request.GetCredentialsRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.GetInfoRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.GetPubKeyRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.StartSecureRequest
import cz.ixnenia.android.ble_reliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.GetCredentialsResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.GetInfoResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.GetPubKeyResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.StartSecureResponse
import cz.ixnenia.android.ble_reliable.reliable.struct.AppMessage
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag

/**
 * The constructor is private, so instances come only from createInstance. The pin is held unused
 * until the secured stage sends it in GetCredentialsRequest.
 */
class PairDeviceProcess private constructor(
        mac: String,
        deviceName: String,
        private val pin: String,
        private val pairDeviceCallback: PairDeviceCallback,
        private val notificationCallback: NotificationCallback
): AbstractProcess(mac, deviceName) {

    /**
     * These are the failure outcomes reported through NotificationCallback. Success has no value
     * here because it is reported through registerDevice instead.
     */
    enum class Message {
        MAC_BLOCKED,
        EXPIRED_PIN,
        INVALID_PIN,
        ERROR,
        INVALID_KEYID
    }

    interface PairDeviceCallback {
        /**
         * Receives location, deviceKeyId, counter, name and version from the GetInfo response, and
         * locationKeyId, pubKey and authId from the GetCredentials response.
         */
        fun registerDevice(location: String, deviceKeyId: ByteArray, locationKeyId: ByteArray, pubKey: ByteArray,
                           authId: ByteArray, counter: Short, name: String, version: String)
    }

    interface NotificationCallback {
        fun callback(message: Message)
    }

    /**
     * Kept across responses because the GetPubKey and GetCredentials stages read keyId and other
     * fields from it. If either of those responses arrives before GET_INFO has been handled,
     * reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var getInfoResponse: GetInfoResponse

    private lateinit var getPubKeyResponse: GetPubKeyResponse

    /**
     * The advertisement data is not used; the chain always begins with GetInfo.
     */
    override fun startProcess(advDataR: BleDeviceAdvDataR) {
        dataReady(GetInfoRequest())
    }

    override fun notifyReadingFinished(readData: ByteArray) {
        // Each completed read is rebuilt into an AppMessage and then a typed response. The casts
        // below assume the response class matches its method, and a mismatch throws
        // ClassCastException.
        val message = AppMessage.reconstructMessage(readData, mac ,deviceName)
        val response = AbsResponse.reconstructResponse(message)
        BleLogger.d(TAG, "NEW RESPONSE: $response, name: $deviceName, mac: $mac")
        when(val method = response.getMethod()) {
            Method.GET_INFO -> {
                getInfoResponse = response as GetInfoResponse
                processGetInfoResponse(getInfoResponse)
            }
            Method.START_SECURE -> {
                processStartSecureResponse(response as StartSecureResponse)
            }
            Method.GET_PUB_KEY -> {
                getPubKeyResponse = response as GetPubKeyResponse
                processGetPubKeyResponse(getPubKeyResponse)
            }
            Method.GET_CREDENTIALS -> {
                processGetCredentialsResponse(response as GetCredentialsResponse)
            }
            else -> {
                // Unknown methods are only logged: no request is sent and setFinished is not
                // called, so the process stays open.
                BleLogger.e(TAG,"Unexpected method: $method, name: $deviceName, mac: $mac")
            }
        }
    }

    private fun processGetCredentialsResponse(getCredentialsResponse: GetCredentialsResponse) {
        // Unlike the other stages, this status check distinguishes INVALID_PIN and EXPIRED_PIN,
        // which are the outcomes of the pin sent in GetCredentialsRequest.
        when(val status = getCredentialsResponse.getStatus()) {
            Status.OK -> {
                // Each !! throws NullPointerException if a field is absent, so registerDevice is
                // reached only when all eight values are present.
                val location = getInfoResponse.getLocation()!!
                val keyId = getInfoResponse.getKeyId()!!
                val locationKeyId = getCredentialsResponse.getKeyId()!!
                val pubKey = getCredentialsResponse.getPubKey()!!
                val authId = getCredentialsResponse.getAuthId()!!
                val counter = getInfoResponse.getCounter()!!
                val name = getInfoResponse.getName()!!
                val version = getInfoResponse.getVersion()!!
                pairDeviceCallback.registerDevice(location, keyId, locationKeyId, pubKey, authId, counter, name, version)
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
            }
            Status.INVALID_PIN -> {
                notificationCallback.callback(Message.INVALID_PIN)
            }
            Status.EXPIRED_PIN -> {
                notificationCallback.callback(Message.EXPIRED_PIN)
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
            }
        }
        // This is the last stage, so the process is finished whatever the status, including after
        // registerDevice.
        setFinished(true)
    }

    private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
        when(val status = startSecureResponse.getStatus()) {
            Status.OK -> {
                // The secured flag and server random are set before the pin-bearing credentials
                // request is handed to dataReady.
                setSecured(true)
                val serverRandom = startSecureResponse.getRandom()!!
                setServerRandom(serverRandom)
                dataReady(GetCredentialsRequest(pin))
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
                setFinished(true)
            }
            // INVALID_KEYID is mapped only at this stage, where the keyId from GetInfo is first
            // used to start the secure session.
            Status.INVALID_KEYID -> {
                notificationCallback.callback(Message.INVALID_KEYID)
                setFinished(true)
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
                setFinished(true)
            }
        }
    }

    private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
        when(val status = getPubKeyResponse.getStatus()) {
            Status.OK -> {
                val keyId = getInfoResponse.getKeyId()!!
                val pubKey = getPubKeyResponse.getPubkey()!!
                // The same keyId that requested the public key is sent together with that key.
                val startSecureRequest = StartSecureRequest(keyId, pubKey)
                // The client random is taken from the request just built and stored before that
                // request is handed to dataReady.
                setClientRandom(startSecureRequest.getClientRandom())
                dataReady(startSecureRequest)
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
                setFinished(true)
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
                setFinished(true)
            }
        }
    }

    private fun processGetInfoResponse(getInfoResponse: GetInfoResponse) {
        when(val status = getInfoResponse.getStatus()) {
            Status.OK -> {
                // The keyId from GetInfo selects which public key to request.
                dataReady(GetPubKeyRequest(keyId = getInfoResponse.getKeyId()!!))
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
                setFinished(true)
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
                setFinished(true)
            }
        }
    }

    override fun disposeDisposables() {

    }

    override fun connectionTerminated() {

    }

    companion object {

        /**
         * Registers the new process with the dispose bag before returning it.
         */
        fun createInstance(disposeBag: DeviceDisposeBag, mac: String, deviceName: String, pin: String,
                           pairDeviceCallback: PairDeviceCallback, notificationCallback: NotificationCallback): PairDeviceProcess {
            val pairDeviceProcess = PairDeviceProcess(mac, deviceName, pin, pairDeviceCallback, notificationCallback)
            disposeBag.addBagDisposable(pairDeviceProcess)
            return pairDeviceProcess
        }
    }
}
