/*
 * Runs a pairing exchange with a BLE device in which each OK reply queues the next request through
 * dataReady, in the order get info, get public key, start secure, then get credentials with the
 * pin. Every reply read from the device is rebuilt into a typed response and dispatched by its
 * method. Any non-OK status reports one Message through the notification callback and sets
 * finished, which stops the chain. Values from the get-info reply are kept in a field because the
 * later steps and the final registration read them.
 */
package cz.ixnenia.android.bleReliable.reliable.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.method.request.GetCredentialsRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.GetInfoRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.GetPubKeyRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.StartSecureRequest
import cz.ixnenia.android.bleReliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetCredentialsResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetInfoResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetPubKeyResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.StartSecureResponse
import cz.ixnenia.android.bleReliable.reliable.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag

/**
 * The constructor is private, so createInstance is the only way to build one, and it adds every
 * instance to a DeviceDisposeBag.
 */
class PairDeviceProcess private constructor(
    mac: String,
    deviceName: String,
    private val pin: String,
    private val pairDeviceCallback: PairDeviceCallback,
    private val notificationCallback: NotificationCallback
) : AbstractProcess(mac, deviceName) {

    /**
     * On success this receives location, device keyId, counter, name and version from the get-info
     * reply, plus keyId, pubKey and authId from the credentials reply.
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
     * Receives one Message for the step that failed; after it, the process is marked finished.
     */
    interface NotificationCallback {
        fun callback(message: Message)
    }

    enum class Message {
        MAC_BLOCKED, EXPIRED_PIN, INVALID_PIN, ERROR, INVALID_KEYID
    }

    companion object {
        fun createInstance(
            disposeBag: DeviceDisposeBag,
            mac: String,
            deviceName: String,
            pin: String,
            pairDeviceCallback: PairDeviceCallback,
            notificationCallback: NotificationCallback
        ): PairDeviceProcess {
            val process =
                PairDeviceProcess(mac, deviceName, pin, pairDeviceCallback, notificationCallback)
            disposeBag.addBagDisposable(process)
            return process
        }
    }

    /**
     * Assigned only when a GET_INFO reply arrives. The public-key and credentials handlers read
     * it, and reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var getInfoResponse: GetInfoResponse

    private lateinit var getPubKeyResponse: GetPubKeyResponse

    /**
     * advDataR is not used here. The first request is always GetInfoRequest, and every later
     * request is sent from a reply handler.
     */
    override fun startProcess(advDataR: BleDeviceAdvDataR) {
        dataReady(GetInfoRequest())
    }

    override fun connectionTerminated() {

    }

    override fun disposeDisposables() {

    }

    /**
     * Decodes the raw bytes into an AppMessage tagged with mac and deviceName, then into a
     * response subclass. The when on its method selects both the cast and the handler. An
     * unexpected method is only logged and leaves finished unchanged.
     */
    override fun notifyReadingFinished(readData: ByteArray) {
        val message = AppMessage.reconstructMessage(readData, mac, deviceName)
        val response = AbsResponse.reconstructResponse(message)

        BleLogger.d(TAG, "NEW RESPONSE: $response, name: $deviceName, mac: $mac")

        when (response.method) {
            Method.GET_INFO -> {
                // The response is stored before it is handled, so the later steps can still read
                // its keyId, location, counter, name and version.
                getInfoResponse = response as GetInfoResponse
                processGetInfoResponse(getInfoResponse)
            }
            Method.START_SECURE -> processStartSecureResponse(response as StartSecureResponse)
            Method.GET_PUB_KEY -> {
                getPubKeyResponse = response as GetPubKeyResponse
                processGetPubKeyResponse(getPubKeyResponse)
            }
            Method.GET_CREDENTIALS -> processGetCredentialsResponse(response as GetCredentialsResponse)
            else -> BleLogger.e(
                TAG,
                "Unexpected method: ${response.method}, name: $deviceName, mac: $mac"
            )
        }
    }

    private fun processGetCredentialsResponse(getCredentialsResponse: GetCredentialsResponse) {
        when (getCredentialsResponse.status) {
            // The !! operators require every field to be present on OK. A null field throws
            // NullPointerException before registerDevice runs and before finished is set.
            Status.OK -> pairDeviceCallback.registerDevice(
                getInfoResponse.location!!,
                getInfoResponse.keyId!!,
                getCredentialsResponse.keyId!!,
                getCredentialsResponse.pubKey!!,
                getCredentialsResponse.authId!!,
                getInfoResponse.counter!!,
                getInfoResponse.name!!,
                getInfoResponse.version!!
            )
            Status.MAC_BLOCKED -> notificationCallback.callback(Message.MAC_BLOCKED)
            Status.INVALID_PIN -> notificationCallback.callback(Message.INVALID_PIN)
            Status.EXPIRED_PIN -> notificationCallback.callback(Message.EXPIRED_PIN)
            else -> notificationCallback.callback(Message.ERROR)
        }

        // Set after every status, including OK, so this reply always ends the process.
        finished = true
    }

    private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
        when (startSecureResponse.status) {
            Status.OK -> {
                // The secured flag and serverRandom are stored before the credentials request
                // carrying the pin is queued.
                secured = true
                serverRandom = startSecureResponse.random!!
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

    private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
        when (getPubKeyResponse.status) {
            Status.OK -> {
                // The request is built from the device keyId of the get-info reply and the public
                // key just received.
                val startSecureRequest =
                    StartSecureRequest(getInfoResponse.keyId!!, getPubKeyResponse.pubkey!!)
                // Together with serverRandom from the START_SECURE reply, this leaves both randoms
                // held on the process.
                clientRandom = startSecureRequest.clientRandom
                dataReady(startSecureRequest)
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
            // On OK, only the keyId is needed to ask for the public key.
            Status.OK -> dataReady(GetPubKeyRequest(getInfoResponse.keyId!!))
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

}
