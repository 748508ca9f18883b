/*
 * Runs a four-step pairing exchange over messages handed to dataReady: GetInfo, then GetPubKey,
 * StartSecure and GetCredentials, each sent only when the previous response has status OK.
 * notifyReadingFinished decodes every incoming message and routes it by method to one handler per
 * step. The GET_INFO response is kept in a field, since later steps reuse its keyId, location,
 * counter, name and version, so it must arrive before the later responses. Any non-OK status is
 * reported through notificationCallback and sets finished. Success ends with
 * pairDeviceCallback.registerDevice receiving the collected identifiers.
 */
package cz.ixnenia.android.ble.process

import cz.ixnenia.android.ble.BleDeviceAdvData
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.method.request.GetCredentialsRequest
import cz.ixnenia.android.ble.method.request.GetInfoRequest
import cz.ixnenia.android.ble.method.request.GetPubKeyRequest
import cz.ixnenia.android.ble.method.request.StartSecureRequest
import cz.ixnenia.android.ble.method.response.AbsResponse
import cz.ixnenia.android.ble.method.response.GetCredentialsResponse
import cz.ixnenia.android.ble.method.response.GetInfoResponse
import cz.ixnenia.android.ble.method.response.GetPubKeyResponse
import cz.ixnenia.android.ble.method.response.StartSecureResponse
import cz.ixnenia.android.ble.struct.AppMessage

internal class PairDeviceProcess(private val pin: String,
                                 private val pairDeviceCallback: PairDeviceCallback,
                                 private val notificationCallback: NotificationCallback) : AbstractProcess() {

    /**
     * Overridden to false for this process.
     */
    override val checkAdvData = false
    private lateinit var getInfoResponse: GetInfoResponse
    private lateinit var getPubKeyResponse: GetPubKeyResponse
    private var TAG: String = this.javaClass.simpleName

    /**
     * The advertisement data is ignored, so a null argument is accepted; the exchange always
     * starts with a GetInfo request.
     */
    override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
        this.dataReady(
            GetInfoRequest()
        )
    }

    /**
     * Raw bytes are parsed into an AppMessage, then into a typed response whose method selects the
     * handler. Each cast assumes the method matches the concrete response class. Unknown methods
     * are only logged and leave finished unchanged.
     */
    override fun notifyReadingFinished(readData: ByteArray) {
        val newResponse = AbsResponse.reconstructResponse(AppMessage.reconstructMessage(readData))
        BleLogger.d(TAG, "NEW RESPONSE: $newResponse")

        when (newResponse.method) {
            Method.GET_INFO -> (newResponse as GetInfoResponse).also { getInfoResponse = it }.run(::processGetInfoResponse)
            Method.GET_PUB_KEY -> (newResponse as GetPubKeyResponse).also { getPubKeyResponse = it }.run(::processGetPubKeyResponse)
            Method.START_SECURE -> (newResponse as StartSecureResponse).run(::processStartSecureResponse)
            Method.GET_CREDENTIALS -> (newResponse as GetCredentialsResponse).run(::processGetCredentialsResponse)
            else -> BleLogger.e(TAG, "Unexpected method: ${newResponse.method}")
        }
    }

    private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
        when (getPubKeyResponse.status) {
            Status.OK -> {
                // Both keyId and pubkey must be non-null on OK, or this throws
                // NullPointerException. It also reads the stored GET_INFO response, which throws
                // UninitializedPropertyAccessException if no GET_INFO response was handled first.
                val request = StartSecureRequest(getInfoResponse.keyId!!, getPubKeyResponse.pubkey!!)
                // The request's client random is copied into the inherited clientRandom before the
                // request goes out; the server random from the reply is stored later alongside it.
                clientRandom = request.clientRandom
                this.dataReady(request)
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
                finished = true
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
                finished = true
            }
        }
    }

    private fun processGetInfoResponse(getInfoResponse: GetInfoResponse) {
        when (getInfoResponse.status) {
            Status.OK -> {
                this.dataReady(GetPubKeyRequest(getInfoResponse.keyId!!))
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
                finished = true
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
                finished = true
            }
        }
    }

    private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
        when (startSecureResponse.status) {
            Status.OK -> {
                // secured is set before GetCredentialsRequest is handed to dataReady, so the PIN
                // request follows the successful secure start.
                secured = true
                serverRandom = startSecureResponse.random!!
                this.dataReady(GetCredentialsRequest(pin))
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(Message.MAC_BLOCKED)
                finished = true
            }
            Status.INVALID_KEYID -> {
                notificationCallback.callback(Message.INVALID_KEYID)
                finished = true
            }
            else -> {
                notificationCallback.callback(Message.ERROR)
                finished = true
            }
        }
    }

    /**
     * This is the final step: every status ends the process. On OK, the location key id, public
     * key and auth id come from this response, while the device key id and metadata come from the
     * earlier GET_INFO response.
     */
    private fun processGetCredentialsResponse(getCredentialsResponse: GetCredentialsResponse) {
        when (getCredentialsResponse.status) {
            Status.OK -> {
                 pairDeviceCallback.registerDevice (
                     getInfoResponse.location!!,
                     getInfoResponse.keyId!!,
                     getCredentialsResponse.keyId!!,
                     getCredentialsResponse.pubKey!!,
                     getCredentialsResponse.authId!!,
                     getInfoResponse.counter!!,
                     getInfoResponse.name!!,
                     getInfoResponse.version!!
                )
            }
            Status.MAC_BLOCKED -> notificationCallback.callback(Message.MAC_BLOCKED)
            Status.INVALID_PIN -> notificationCallback.callback(Message.INVALID_PIN)
            Status.EXPIRED_PIN -> notificationCallback.callback(Message.EXPIRED_PIN)
            else -> notificationCallback.callback(Message.ERROR)
        }
        // finished is set even after a successful registerDevice call, so no further responses are
        // handled as part of this pairing.
        finished = true
    }

    /**
     * Receives the results of a successful pairing; it is called at most once per process, from
     * the credentials step.
     */
    interface PairDeviceCallback {
        fun registerDevice(location: String,
                           deviceKeyId: ByteArray,
                           locationKeyId: ByteArray,
                           pubKey: ByteArray,
                           authId: ByteArray,
                           counter: Short,
                           name: String,
                           version: String)
    }
    interface NotificationCallback {
        fun callback(message: Message)
    }
    /**
     * Failure reasons passed to NotificationCallback; INVALID_KEYID comes only from the
     * secure-start step, and the two PIN values come only from the credentials step.
     */
    enum class Message {
        MAC_BLOCKED,
        EXPIRED_PIN,
        INVALID_PIN,
        ERROR,
        INVALID_KEYID
    }

}
