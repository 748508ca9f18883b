/*
 * Runs a BLE door-opening exchange as a chain of request and response steps. startProcess sends
 * GetInfo; notifyReadingFinished decodes each reply and hands it by method to a handler, which
 * either sends the next request or reports an outcome through notificationCallback and sets
 * finished. The app supplies the stored Location for the device through GetInfoCallback and
 * ObtainLocationCallback, and its keys start a secure session. If the device then returns a keyId,
 * a public-key fetch is reported through UpdatePubKeyCallback before IdentifyRequest asks for the
 * door to open; a USE_PIN notification instead asks the app for a PIN. The lateinit fields are
 * filled step by step, so every handler after GetInfo expects them to be set already.
 */
package cz.ixnenia.android.ble.process

import android.util.Log

import cz.ixnenia.android.ble.BleDeviceAdvData
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.constant.Event
import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.Purpose
import cz.ixnenia.android.ble.constant.Reason
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.method.request.GetInfoRequest
import cz.ixnenia.android.ble.method.request.GetPubKeyRequest
import cz.ixnenia.android.ble.method.request.IdentifyRequest
import cz.ixnenia.android.ble.method.request.StartSecureRequest
import cz.ixnenia.android.ble.method.response.AbsResponse
import cz.ixnenia.android.ble.method.response.GetInfoResponse
import cz.ixnenia.android.ble.method.response.GetPubKeyResponse
import cz.ixnenia.android.ble.method.response.IdentifyResponse
import cz.ixnenia.android.ble.method.response.NotifyResponse
import cz.ixnenia.android.ble.method.response.StartSecureResponse
import cz.ixnenia.android.ble.struct.AppMessage

class UpdateDeviceOpenDoorProcess(private val getInfoCallback: GetInfoCallback, private val updatePubKeyCallback: UpdatePubKeyCallback, private val obtainPinCallbackWrapper: ObtainPinCallbackWrapper, private val notificationCallback: NotificationCallback) : AbstractProcess() {

    private var TAG = javaClass.simpleName

    /**
     * Overrides the AbstractProcess flag as true for this process; how the flag is used is decided
     * by AbstractProcess.
     */
    override val checkAdvData: Boolean = true

    /**
     * Set in notifyReadingFinished before its handler runs; later handlers read name and location
     * from it, so a GetInfo reply must arrive first.
     */
    private lateinit var getInfoResponse: GetInfoResponse
    /**
     * Filled from the Location, and replaced by the device's keyId when StartSecure returns one.
     */
    private lateinit var keyId: ByteArray
    private lateinit var pubKey: ByteArray
    /**
     * Comes only from the Location the app returns, and is sent in GetPubKeyRequest and
     * IdentifyRequest.
     */
    private lateinit var authId: ByteArray
    /**
     * Null means no advertising data was passed to startProcess, which skips the touch check in
     * processGetInfoResponse.
     */
    private var bleDeviceAdvData: BleDeviceAdvData? = null

    interface GetInfoCallback {
        /**
         * The implementation must call obtainLocationCallback.callback to continue or end the
         * process; passing null ends it.
         */
        fun callback(location: String, keyId: ByteArray, counter: Short, name: String, version: String, obtainLocationCallback: ObtainLocationCallback)
    }

    interface ObtainLocationCallback {
        fun callback(location: Location?)
    }

    interface UpdatePubKeyCallback {
        fun callback(location: String, keyId: ByteArray, pubKey: ByteArray)
    }

    interface ObtainPinCallbackWrapper {
        /**
         * The implementation answers through obtainPinCallback, with providePin to send an
         * IdentifyRequest carrying the PIN, or cancel to end the process.
         */
        fun callback(name: String, obtainPinCallback: ObtainPinCallback)
    }

    interface ObtainPinCallback {
        fun providePin(pin: String)
        fun cancel()
    }

    interface NotificationCallback {
        fun callback(name: String, message: Message)
    }

    /**
     * Outcomes reported to NotificationCallback, each paired with the device name.
     */
    enum class Message {
        DOOR_OPENED,
        INVALID_AUTHID,
        INVALID_PIN,
        AUTH_TIMEOUT,
        INVALID_KEYID,
        ERROR,
        MAC_BLOCKED,
        CANCELLED,
        INVALID_CARD,
        INVALID_FINGER,
        INVALID_VALID_FROM_TO,
        AP_ACCESS_NOT_ENABLED,
        INVALID_TIME_PROFILE,
        LFA_ACCESS_LIMITED,
        DOOR_LOCKED,
        APB_BROKEN
    }

    /**
     * Credentials the app keeps per device; all four properties must be set before it is passed
     * back, or reading them throws.
     */
    class Location {
        lateinit var location: String
        lateinit var keyId: ByteArray
        lateinit var authId: ByteArray
        lateinit var pubKey: ByteArray
    }

    /**
     * Keeps the advertising data for the touch check, then sends GetInfo as the first request.
     */
    override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
        this.bleDeviceAdvData = bleDeviceAdvData
        dataReady(GetInfoRequest())
    }

    override fun notifyReadingFinished(readData: ByteArray) {
        val message = AppMessage.reconstructMessage(readData)
        val response = AbsResponse.reconstructResponse(message)
        BleLogger.d(TAG, "NEW RESPONSE: $response")
        // A method outside the five handled here is only logged and leaves finished unchanged.
        when (response.method) {
            Method.NOTIFY -> processNotifyResponse(response as NotifyResponse)
            Method.GET_INFO -> {
                getInfoResponse = (response as GetInfoResponse)
                processGetInfoResponse(response)
            }
            Method.START_SECURE -> processStartSecureResponse(response as StartSecureResponse)
            Method.IDENTIFY -> processIdentifyResponse(response as IdentifyResponse)
            Method.GET_PUB_KEY -> processGetPubKeyResponse(response as GetPubKeyResponse)
            else -> BleLogger.e(TAG, "Unexpected method: ${response.method}")
        }
    }

    private fun processNotifyResponse(notifyResponse: NotifyResponse) {
        // Reading the lateinit getInfoResponse throws if a notification arrives before any GetInfo
        // reply; a null name falls back to "Unknown name".
        val name = getInfoResponse.name ?: "Unknown name"
        when (notifyResponse.event) {
            // Success is only logged and finished stays false, so the process waits for a later
            // event such as DOOR_OPENED.
            Event.AUTH_SUCCESS -> Log.e("NOTIFY", "SUCCESS")
            Event.USE_PIN -> {
                obtainPinCallbackWrapper.callback(name, object : ObtainPinCallback {
                    override fun providePin(pin: String) {
                        // Null authId and purpose; only the PIN is sent, and its result comes back
                        // as a notification or an Identify status.
                        dataReady(IdentifyRequest(null, pin, null))
                    }

                    override fun cancel() {
                        notificationCallback.callback(name, Message.CANCELLED)
                        finished = true
                        // Only this path calls disconnect; the other end states just set finished.
                        disconnect()
                    }
                })
            }
            Event.DOOR_OPENED -> {
                notificationCallback.callback(name, Message.DOOR_OPENED)
                finished = true
            }
            Event.AUTH_TIMEOUT -> {
                notificationCallback.callback(name, Message.AUTH_TIMEOUT)
                finished = true
            }
            Event.INVALID_AUTHID -> {
                notificationCallback.callback(name, Message.INVALID_AUTHID)
                finished = true
            }
            Event.INVALID_PIN -> {
                notificationCallback.callback(name, Message.INVALID_PIN)
                finished = true
            }
            // Maps the failure reason to a Message, for example Reason.TIMEOUT to AUTH_TIMEOUT; a
            // missing reason or one not listed becomes ERROR.
            Event.AUTH_FAILED -> {
                when (notifyResponse.reason) {
                    Reason.INVALID_AUTHID -> notificationCallback.callback(name, Message.INVALID_AUTHID)
                    Reason.INVALID_PIN -> notificationCallback.callback(name, Message.INVALID_PIN)
                    Reason.INVALID_CARD -> notificationCallback.callback(name, Message.INVALID_CARD)
                    Reason.INVALID_FINGER -> notificationCallback.callback(name, Message.INVALID_FINGER)
                    Reason.TIMEOUT -> notificationCallback.callback(name, Message.AUTH_TIMEOUT)
                    Reason.INVALID_VALID_FROM_TO -> notificationCallback.callback(name, Message.INVALID_VALID_FROM_TO)
                    Reason.AP_ACCESS_NOT_ENABLED -> notificationCallback.callback(name, Message.AP_ACCESS_NOT_ENABLED)
                    Reason.INVALID_TIME_PROFILE -> notificationCallback.callback(name, Message.INVALID_TIME_PROFILE)
                    Reason.LFA_ACCESS_LIMITED -> notificationCallback.callback(name, Message.LFA_ACCESS_LIMITED)
                    Reason.DOOR_LOCKED -> notificationCallback.callback(name, Message.DOOR_LOCKED)
                    Reason.APB_BROKEN -> notificationCallback.callback(name, Message.APB_BROKEN)
                    null -> notificationCallback.callback(name, Message.ERROR)
                    else -> notificationCallback.callback(name, Message.ERROR)
                }
                finished = true
            }
            Event.INVALID_CARD -> {
                notificationCallback.callback(name, Message.INVALID_CARD)
                finished = true
            }
            Event.INVALID_FINGER -> {
                notificationCallback.callback(name, Message.INVALID_FINGER)
                finished = true
            }
            else -> {
            }
        }
    }

    private fun processIdentifyResponse(identifyResponse: IdentifyResponse) {
        when (identifyResponse.status) {
            // OK sends nothing more; the result arrives later as a NOTIFY event.
            Status.OK -> {
            }
            Status.MAC_BLOCKED -> {
                // Here and in the other handlers name is force-unwrapped, so a null name throws
                // instead of using the fallback in processNotifyResponse.
                notificationCallback.callback(getInfoResponse.name!!, Message.MAC_BLOCKED)
                finished = true
            }
            else -> {
                notificationCallback.callback(getInfoResponse.name!!, Message.ERROR)
                finished = true
            }
        }
    }

    private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
        when (getPubKeyResponse.status) {
            Status.OK -> {
                // Replaces the pubKey taken from the Location; a null pubkey in an OK reply
                // throws.
                pubKey = getPubKeyResponse.pubkey!!
                // Lets the app store the new key for this location before the door-open request is
                // sent.
                updatePubKeyCallback.callback(getInfoResponse.location!!, keyId, pubKey)

                dataReady(IdentifyRequest(authId, null, Purpose.DOOR_OPEN.value))
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(getInfoResponse.name!!, Message.MAC_BLOCKED)
                finished = true
            }
            else -> {
                notificationCallback.callback(getInfoResponse.name!!, Message.ERROR)
                finished = true
            }
        }
    }

    private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
        when (startSecureResponse.status) {
            Status.OK -> {
                // Marked secured, and the server random stored, before either follow-up request
                // goes out.
                secured = true

                setServerRandom(startSecureResponse.random!!)

                // A keyId from the device means the stored key must be refreshed first, via
                // GetPubKey; without one it goes straight to Identify with the door-open purpose.
                if (startSecureResponse.keyId != null) {
                    keyId = startSecureResponse.keyId!!
                    dataReady(GetPubKeyRequest(keyId, authId))
                } else {
                    dataReady(IdentifyRequest(authId, null, Purpose.DOOR_OPEN.value))
                }
            }
            Status.INVALID_KEYID -> {
                notificationCallback.callback(getInfoResponse.name!!, Message.INVALID_KEYID)
                finished = true
            }
            Status.MAC_BLOCKED -> {
                notificationCallback.callback(getInfoResponse.name!!, Message.MAC_BLOCKED)
                finished = true
            }
            else -> {
                notificationCallback.callback(getInfoResponse.name!!, Message.ERROR)
                finished = true
            }
        }
    }

    private fun processGetInfoResponse(getInfoResponse: GetInfoResponse) {
        // All five fields are force-unwrapped, so a reply missing any of them throws before the
        // app is asked.
        getInfoCallback.callback(getInfoResponse.location!!, getInfoResponse.keyId!!, getInfoResponse.counter!!, getInfoResponse.name!!, getInfoResponse.version!!, object : ObtainLocationCallback {
            override fun callback(location: Location?) {
                // Continue only with a known location and when touch is active (or no advertising data is available)
                if (location == null || bleDeviceAdvData != null && !bleDeviceAdvData!!.touchActive) {
                    // Ends without calling notificationCallback, for example when the app has no
                    // Location or advertising data shows touch inactive.
                    finished = true
                } else {
                    keyId = location.keyId
                    pubKey = location.pubKey
                    authId = location.authId

                    // Built from the Location's keyId and pubKey, not from the GetInfo reply.
                    val startSecureRequest = StartSecureRequest(keyId, pubKey)
                    // The client random is kept on the process before sending, next to the server
                    // random set later in processStartSecureResponse.
                    clientRandom = startSecureRequest.clientRandom
                    dataReady(startSecureRequest)
                }
            }
        })
    }
}
