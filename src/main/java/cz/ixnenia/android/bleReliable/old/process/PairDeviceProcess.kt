/*
 * Pairs with a device through four request and reply steps: GET_INFO, GET_PUB_KEY, START_SECURE
 * and GET_CREDENTIALS. Each OK reply leads to the next request through dataReady.
 * notifyReadingFinished decodes each reply and dispatches on its method. Any non-OK status is
 * reported through notificationCallback as a Message and sets finished. The GET_INFO reply is kept
 * and reused by the later steps, so it must arrive first, or reading the lateinit field throws.
 * For example, GET_INFO OK with keyId K sends GetPubKeyRequest(K). A pubkey P then sends
 * StartSecureRequest(K, P), and a server random R then sends GetCredentialsRequest(pin).
 */
package cz.ixnenia.android.bleReliable.old.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.old.constant.Method
import cz.ixnenia.android.bleReliable.old.constant.Status
import cz.ixnenia.android.bleReliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.bleReliable.old.method.request.GetCredentialsRequest
import cz.ixnenia.android.bleReliable.old.method.request.GetInfoRequest
import cz.ixnenia.android.bleReliable.old.method.request.GetPubKeyRequest
import cz.ixnenia.android.bleReliable.old.method.request.StartSecureRequest
import cz.ixnenia.android.bleReliable.old.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.old.method.response.GetCredentialsResponse
import cz.ixnenia.android.bleReliable.old.method.response.GetInfoResponse
import cz.ixnenia.android.bleReliable.old.method.response.GetPubKeyResponse
import cz.ixnenia.android.bleReliable.old.method.response.StartSecureResponse
import cz.ixnenia.android.bleReliable.old.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag

class PairDeviceProcess : AbstractProcess {
    /**
     * INVALID_KEYID comes only from START_SECURE, and INVALID_PIN and EXPIRED_PIN come only from
     * GET_CREDENTIALS. MAC_BLOCKED and ERROR can come from any step except the unhandled methods.
     */
    enum class Message {
        MAC_BLOCKED, EXPIRED_PIN, INVALID_PIN, ERROR, INVALID_KEYID
    }

    /**
     * Called only on an OK GET_CREDENTIALS reply. deviceKeyId, counter, name, version and location
     * come from the GET_INFO reply, while locationKeyId, pubKey and authId come from the
     * credentials reply.
     */
    interface PairDeviceCallback {
        fun registerDevice(
            location: String,
            deviceKeyId: ByteArray,
            locationKeyId: ByteArray,
            pubKey: ByteArray,
            authId: ByteArray,
            counter: Short,
            name: String,
            version: String
        )
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface NotificationCallback {
        fun callback(message: Message)
    }

    private val pin: String
    private val pairDeviceCallback: PairDeviceCallback
    private val notificationCallback: NotificationCallback
    override val checkAdvData = false
    /**
     * Must be set before a GET_PUB_KEY or GET_CREDENTIALS reply is handled, because those handlers
     * read it.
     */
    private lateinit var getInfoResponse: GetInfoResponse
    private lateinit var getPubKeyResponse: GetPubKeyResponse
    override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
        dataReady(GetInfoRequest())
    }

    override fun notifyReadingFinished(readData: ByteArray) {
        val response = AbsResponse.reconstructResponse(AppMessage.Companion.reconstructMessage(readData))
        BleLogger.d(TAG, "NEW RESPONSE: $response")
        // An unexpected method is only logged, and finished is left unchanged.
        when (val method = response.method) {
            Method.GET_INFO -> {
                // Stored before the handler runs, so later steps can read the device keyId and
                // info fields.
                getInfoResponse = response as GetInfoResponse
                processGetInfoResponse(response)
            }

            Method.START_SECURE -> processStartSecureResponse(response as StartSecureResponse)
            Method.GET_PUB_KEY -> {
                getPubKeyResponse = response as GetPubKeyResponse
                processGetPubKeyResponse(response)
            }

            Method.GET_CREDENTIALS -> processGetCredentialsResponse(response as GetCredentialsResponse)
            else -> BleLogger.e(TAG, "Unexpected method: $method")
        }
    }

    /**
     * Ends the pairing whatever the status, either by registering the device or by reporting a
     * Message.
     */
    private fun processGetCredentialsResponse(response: GetCredentialsResponse) {
        when (response.status) {
            Status.OK -> {
                // A null field makes !! throw before registerDevice is called and before finished
                // is set.
                val location = getInfoResponse.location!!
                val deviceKeyId = getInfoResponse.keyId!!
                val locationKeyId = response.keyId!!
                val pubKey = response.pubKey!!
                val authId = response.authId!!
                val counter = getInfoResponse.counter!!
                val name = getInfoResponse.name!!
                val version = getInfoResponse.version!!
                pairDeviceCallback.registerDevice(
                    location,
                    deviceKeyId,
                    locationKeyId,
                    pubKey,
                    authId,
                    counter,
                    name,
                    version
                )
            }

            Status.MAC_BLOCKED -> notificationCallback.callback(Message.MAC_BLOCKED)
            Status.INVALID_PIN -> notificationCallback.callback(Message.INVALID_PIN)
            Status.EXPIRED_PIN -> notificationCallback.callback(Message.EXPIRED_PIN)
            else -> notificationCallback.callback(Message.ERROR)
        }
        // Set for every status, including OK after registerDevice returns.
        finished = true
    }

    private fun processStartSecureResponse(response: StartSecureResponse) {
        when (response.status) {
            Status.OK -> {
                // secured and serverRandom are set before the credentials request is passed to
                // dataReady. The request carries the pin given at construction.
                secured = true
                serverRandom = response.random!!
                dataReady(GetCredentialsRequest(pin))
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

    private fun processGetPubKeyResponse(response: GetPubKeyResponse) {
        when (response.status) {
            Status.OK -> {
                val keyId = getInfoResponse.keyId!!
                val pubkey = response.pubkey!!
                // Uses the device keyId stored from GET_INFO, not a value from this reply.
                val request = StartSecureRequest(keyId, pubkey)
                // The client random produced by the request is kept on the process, so it is the
                // same value the request carries.
                clientRandom = request.clientRandom
                dataReady(request)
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

    private fun processGetInfoResponse(response: GetInfoResponse) {
        when (response.status) {
            // The keyId from this reply is passed on. A null keyId throws before any request is
            // sent.
            Status.OK -> dataReady(GetPubKeyRequest(response.keyId!!))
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

    /**
     * Does nothing, so a dropped connection calls no callback and leaves finished unchanged.
     */
    override fun connectionTerminated() {
    }

    override fun disposeDisposables() {
        // no disposables
    }

    companion object {
        /**
         * Adds the new instance to the dispose bag before returning it.
         */
        fun createInstance(
            disposeBag: DeviceDisposeBag,
            mac: String,
            name: String,
            pin: String,
            pairDeviceCallback: PairDeviceCallback,
            notificationCallback: NotificationCallback
        ): PairDeviceProcess {
            val instance = PairDeviceProcess(mac, name, pin, pairDeviceCallback, notificationCallback)
            disposeBag.addBagDisposable(instance)
            return instance
        }
    }

    private constructor(
        mac: String, name: String, pin: String, pairDeviceCallback: PairDeviceCallback,
        notificationCallback: NotificationCallback
    ) : super(mac, name) {
        this.pin = pin
        this.pairDeviceCallback = pairDeviceCallback
        this.notificationCallback = notificationCallback
    }
}
