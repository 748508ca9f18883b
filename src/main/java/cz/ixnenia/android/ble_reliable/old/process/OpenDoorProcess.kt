/*
 * Runs a door-opening exchange with a BLE device and reports each outcome through
 * NotificationCallback. startProcess takes credentials from a given Location, or sends
 * GetInfoRequest and waits for the host to supply a Location through a SingleSubject. It then
 * sends StartSecureRequest. If the reply carries a keyId, the process sends GetPubKeyRequest and,
 * once the host has been given the new key, IdentifyRequest; otherwise it sends IdentifyRequest at
 * once. Notify replies then either end the process or prompt for a card, finger or PIN, with the
 * PIN read from pinObservable. Three disposables cover the host location, the PIN wait and the
 * no-response disconnect timer, and they are disposed together when the connection ends.
 */
package cz.ixnenia.android.ble_reliable.old.process

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.old.constant.Event
import cz.ixnenia.android.ble_reliable.old.constant.Method
import cz.ixnenia.android.ble_reliable.old.constant.Purpose
import cz.ixnenia.android.ble_reliable.old.constant.Reason
import cz.ixnenia.android.ble_reliable.old.constant.Status
import cz.ixnenia.android.ble_reliable.old.dto.BleDeviceAdvData
import cz.ixnenia.android.ble_reliable.old.method.request.GetInfoRequest
import cz.ixnenia.android.ble_reliable.old.method.request.GetPubKeyRequest
import cz.ixnenia.android.ble_reliable.old.method.request.IdentifyRequest
import cz.ixnenia.android.ble_reliable.old.method.request.StartSecureRequest
import cz.ixnenia.android.ble_reliable.old.method.response.AbsResponse
import cz.ixnenia.android.ble_reliable.old.method.response.GetInfoResponse
import cz.ixnenia.android.ble_reliable.old.method.response.GetPubKeyResponse
import cz.ixnenia.android.ble_reliable.old.method.response.IdentifyResponse
import cz.ixnenia.android.ble_reliable.old.method.response.NotifyResponse
import cz.ixnenia.android.ble_reliable.old.method.response.StartSecureResponse
import cz.ixnenia.android.ble_reliable.old.struct.AppMessage
import cz.ixnenia.android.ble_reliable.shared.Optional
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.PIN_TIMEOUT
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.WAIT_FOR_RESPONSE_S
import cz.ixnenia.android.ble_reliable.shared.safeLet
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from createInstance, which adds each one to a
 * DeviceDisposeBag. At least one of location and getInfoCallback must be non-null, and
 * startProcess checks this.
 */
@Suppress("UNUSED_PARAMETER")
class OpenDoorProcess private constructor(
    mac: String,
    name: String,
    private val location: Location?,
    private val getInfoCallback: GetInfoCallback?,
    private val updatePubKeyCallback: UpdatePubKeyCallback,
    private val pinObservable: Observable<Optional<String>>,
    private val notificationCallback: NotificationCallback
) : AbstractProcess(mac, name) {

    /**
     * Credentials for one location. Because this is a data class with ByteArray fields, the
     * generated equals and hashCode compare those arrays by reference, not by content.
     */
    data class Location(
        val locationId: String,
        val keyId: ByteArray,
        val pubKey: ByteArray,
        val authId: ByteArray
    )

    /**
     * Outcomes passed to NotificationCallback. USE_PIN, USE_CARD and USE_FINGER are prompts that
     * leave the process running, while the Notify events that map to the other values mark it
     * finished.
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
        APB_BROKEN,
        USE_PIN,
        USE_CARD,
        USE_FINGER
    }

    interface NotificationCallback {
        fun callback(message: Message)
    }

    /**
     * Receives the device's GetInfo data. The host continues the process by emitting a Location on
     * locationSubject, or ends it by signalling an error there.
     */
    interface GetInfoCallback {
        fun callback(
            locationId: String,
            keyId: ByteArray,
            counter: Short,
            name: String,
            version: String,
            locationSubject: SingleSubject<Location>
        )
    }

    /**
     * Called after the device returns a public key for keyId, so the host can store the new key
     * for locationId.
     */
    interface UpdatePubKeyCallback {
        fun callback(locationId: String, keyId: ByteArray, pubKey: ByteArray)
    }

    override val checkAdvData = true

    /**
     * Subscription to the host's Location after a GetInfo reply. It is replaced on each such
     * reply, so only the latest subject can start the door opening.
     */
    private var locationDisposable: Disposable? = null
    /**
     * Wait for a PIN, created when a USE_PIN event arrives.
     */
    private var pinDisposable: Disposable? = null
    /**
     * Delayed disconnect armed just before StartSecureRequest and cancelled by any incoming reply.
     */
    private var disconnectDisposable: Disposable? = null

    /**
     * Working credentials for the session. They start from the Location, and keyId and pubKey can
     * later be replaced by the StartSecure and GetPubKey replies.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    internal var locationId: String? = null
    internal var keyId: ByteArray? = null
    internal var pubKey: ByteArray? = null
    internal var authId: ByteArray? = null

    /**
     * delaySubscription holds back the callable for WAIT_FOR_RESPONSE_S seconds. If the disposable
     * is disposed within that window, disconnect() never runs.
     */
    private fun disconnectIfNoResponse() {
        this.disconnectDisposable = Single.fromCallable {
            this.disconnect()
        }
            .delaySubscription(WAIT_FOR_RESPONSE_S, TimeUnit.SECONDS)
            .subscribe(
                { BleLogger.e(TAG, "There was no response, so the connection is terminated!") },
                { error ->
                    BleLogger.e(TAG, error)
                }
            )
    }

    override fun connectionTerminated() {
        locationDisposable?.dispose()
        pinDisposable?.dispose()
        disconnectDisposable?.dispose()
    }

    override fun disposeDisposables() {
        pinDisposable?.dispose()
        locationDisposable?.dispose()
        disconnectDisposable?.dispose()
    }

    override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
        // With neither a Location nor a way to request one there are no credentials, so the
        // process ends and disconnects at once.
        if (location == null && getInfoCallback == null) {
            BleLogger.e(TAG, "Location and get info cannot be null at the same time!")
            setFinished(true)
            disconnect()
            return
        }
        if (location != null) {
            locationId = location.locationId
            keyId = location.keyId
            pubKey = location.pubKey
            authId = location.authId
            startOpeningDoors(bleDeviceAdvData, location)
        } else {
            getInfoCallback?.let {
                // The GetInfo reply is handled in processGetInfoResponse, which waits for the
                // host's Location before opening.
                dataReady(GetInfoRequest())
            }
        }
    }

    internal fun startOpeningDoors(bleDeviceAdvData: BleDeviceAdvData?, locationInternal: Location) {
        BleLogger.v(TAG, bleDeviceAdvData.toString())
        // Null adv data skips this check; it is null on the GetInfo path. Opening is cancelled
        // only when both flags are false. For example, touchActive=false with tapRequired=true
        // still proceeds.
        if (bleDeviceAdvData != null && !bleDeviceAdvData.touchActive && !bleDeviceAdvData.tapRequired) {
            BleLogger.d(TAG, "Not in tap mode or touch active, cancelling opening door.")
            this@OpenDoorProcess.notificationCallback.callback(Message.CANCELLED)
            setFinished(true)
            disconnect()
        } else {
            // The timer is armed before the request is sent, so a device that never answers
            // StartSecure is disconnected.
            disconnectIfNoResponse()
            val newRequest = StartSecureRequest(
                locationInternal.keyId,
                locationInternal.pubKey
            )
            // The request's client random goes to the base class before the request is queued. The
            // server random from the reply is stored later, in processStartSecureResponse.
            setClientRandom(newRequest.clientRandom)
            dataReady(newRequest)
        }
    }

    override fun notifyReadingFinished(readData: ByteArray) {
        // Any reply, of any method, cancels the pending no-response disconnect.
        disconnectDisposable?.dispose()
        // Raw bytes are rebuilt into an AppMessage and then a typed response. The casts below
        // assume that each method value comes with its matching response subclass.
        val newResponse = AppMessage.reconstructMessage(readData).let(AbsResponse::reconstructResponse)
        BleLogger.d(TAG, "NEW RESPONSE: $newResponse")
        when (newResponse.method) {
            Method.NOTIFY -> processNotifyResponse(newResponse as NotifyResponse)
            Method.START_SECURE -> processStartSecureResponse(newResponse as StartSecureResponse)
            Method.IDENTIFY -> processIdentifyResponse(newResponse as IdentifyResponse)
            Method.GET_INFO -> processGetInfoResponse(newResponse as GetInfoResponse)
            Method.GET_PUB_KEY -> processGetPubKeyResponse(newResponse as GetPubKeyResponse)
            else -> BleLogger.e(TAG, "Unexpected method: ${newResponse.method}")
        }
    }

    /**
     * Does nothing when no getInfoCallback was given. The caller ignores the returned value.
     */
    private fun processGetInfoResponse(getInfoResponse: GetInfoResponse) =
        getInfoCallback?.let { getInfoCallbackLet ->
            safeLet(
                getInfoResponse.location,
                getInfoResponse.keyId,
                getInfoResponse.counter,
                getInfoResponse.name,
                getInfoResponse.version
            ) { locationId: String, keyId: ByteArray, counter: Short, name: String, version: String ->
                val locationSubject = SingleSubject.create<Location>()
                // The previous subscription is dropped, so a Location from an older subject cannot
                // start a second opening.
                locationDisposable?.dispose()
                locationDisposable = locationSubject.subscribe(
                    { location ->
                        this.locationId = location.locationId
                        this.keyId = location.keyId
                        this.pubKey = location.pubKey
                        this.authId = location.authId
                        // Passes null adv data, so the tap/touch check in startOpeningDoors is
                        // skipped on this path.
                        startOpeningDoors(null, location)
                    },
                    {
                        // An error on the subject marks the process finished. Unlike the case with
                        // no configuration, disconnect() is not called here.
                        BleLogger.d(TAG, "Unknown location, disconnect.")
                        setFinished(true)
                    }
                )
                getInfoCallbackLet.callback(
                    locationId,
                    keyId,
                    counter,
                    name,
                    version,
                    locationSubject
                )
            }
        }

    private fun processNotifyResponse(notifyResponse: NotifyResponse) {
        // DOOR_OPENED and the direct failure events map one-to-one onto Message and finish the
        // process. USE_CARD and USE_FINGER only prompt the host, and unlisted events are ignored.
        when (notifyResponse.event) {
            Event.AUTH_TIMEOUT -> {
                notificationCallback.callback(Message.AUTH_TIMEOUT)
                setFinished(true)
            }
            Event.INVALID_AUTHID -> {
                notificationCallback.callback(Message.INVALID_AUTHID)
                setFinished(true)
            }
            Event.INVALID_PIN -> {
                notificationCallback.callback(Message.INVALID_PIN)
                setFinished(true)
            }
            Event.DOOR_OPENED -> {
                notificationCallback.callback(Message.DOOR_OPENED)
                setFinished(true)
            }
            Event.INVALID_CARD -> {
                notificationCallback.callback(Message.INVALID_CARD)
                setFinished(true)
            }
            Event.INVALID_FINGER -> {
                notificationCallback.callback(Message.INVALID_FINGER)
                setFinished(true)
            }
            Event.USE_CARD -> notificationCallback.callback(Message.USE_CARD)
            Event.USE_FINGER -> notificationCallback.callback(Message.USE_FINGER)
            Event.USE_PIN -> {
                // Takes only the first PIN emission and waits at most PIN_TIMEOUT seconds. A
                // timeout or other error is only logged; it neither finishes nor disconnects the
                // process.
                pinDisposable = pinObservable.firstOrError()
                    .timeout(PIN_TIMEOUT, TimeUnit.SECONDS)
                    .subscribe(
                        { up: Optional<String> ->
                            if (up.isPresent) {
                                // Identifies with the PIN alone: no authId and no purpose.
                                dataReady(IdentifyRequest(null, up.get(), null))
                            } else {
                                // An empty Optional means the user declined, so the process
                                // reports CANCELLED, finishes and disconnects.
                                notificationCallback.callback(Message.CANCELLED)
                                setFinished(true)
                                disconnect()
                            }
                        }, { error -> BleLogger.e(TAG, error) }
                    )
                // The host is prompted only after the PIN subscription exists.
                notificationCallback.callback(Message.USE_PIN)
            }
            Event.AUTH_FAILED -> {
                // Maps the failure reason to a Message. Any reason not listed, including null,
                // becomes ERROR.
                val message = when (notifyResponse.reason) {
                    Reason.INVALID_AUTHID -> Message.INVALID_AUTHID
                    Reason.INVALID_PIN -> Message.INVALID_PIN
                    Reason.INVALID_CARD -> Message.INVALID_CARD
                    Reason.INVALID_FINGER -> Message.INVALID_FINGER
                    Reason.TIMEOUT -> Message.AUTH_TIMEOUT
                    Reason.INVALID_VALID_FROM_TO ->  Message.INVALID_VALID_FROM_TO
                    Reason.AP_ACCESS_NOT_ENABLED -> Message.AP_ACCESS_NOT_ENABLED
                    Reason.INVALID_TIME_PROFILE -> Message.INVALID_TIME_PROFILE
                    Reason.LFA_ACCESS_LIMITED -> Message.LFA_ACCESS_LIMITED
                    Reason.DOOR_LOCKED -> Message.DOOR_LOCKED
                    Reason.APB_BROKEN -> Message.APB_BROKEN
                    else -> Message.ERROR
                }
                notificationCallback.callback(message)
                setFinished(true)
            }
            else -> { }
        }
    }

    private fun processIdentifyResponse(identifyResponse: IdentifyResponse) {
        when (identifyResponse.status) {
            // OK means the device accepted the identification. The final result then comes in a
            // later Notify, so nothing is done here.
            Status.OK -> { }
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

    private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
        when (getPubKeyResponse.status) {
            Status.OK -> {
                // Stored before safeLet so the new key is used both for the host update and for
                // this field.
                pubKey = getPubKeyResponse.pubkey
                // Needs locationId, pubKey and keyId. The host is given the new key first, and
                // then IdentifyRequest is sent with authId and the DOOR_OPEN purpose.
                safeLet(locationId, pubKey, keyId) { location: String, pubKey: ByteArray, keyId: ByteArray ->
                    updatePubKeyCallback.callback(
                        location,
                        keyId,
                        pubKey
                    )
                    dataReady(IdentifyRequest(authId, null, Purpose.DOOR_OPEN.value))
                }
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

    private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
        when (startSecureResponse.status) {
            Status.OK -> {
                // Marks the session as secured before any follow-up request is queued.
                setSecured(true)
                // An OK reply is expected to carry a random; if it is null, `!!` throws.
                setServerRandom(startSecureResponse.random!!)
                // A keyId in the reply makes the process fetch the public key first, and
                // processGetPubKeyResponse then sends IdentifyRequest. Without a keyId,
                // IdentifyRequest is sent straight away.
                startSecureResponse.keyId?.let { keyId ->
                    this.keyId = keyId
                    dataReady(GetPubKeyRequest(keyId, authId))
                } ?: dataReady(IdentifyRequest(authId, null, Purpose.DOOR_OPEN.value))
            }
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

    companion object {

        /**
         * The only way to build an instance. Each new process is added to disposeBag before it is
         * returned.
         */
        fun createInstance(
            disposeBag: DeviceDisposeBag,
            mac: String,
            name: String,
            location: Location?,
            getInfoCallback: GetInfoCallback?,
            updatePubKeyCallback: UpdatePubKeyCallback,
            pinObservable: Observable<Optional<String>>,
            notificationCallback: NotificationCallback
        ): OpenDoorProcess {
            return OpenDoorProcess(
                mac,
                name,
                location,
                getInfoCallback,
                updatePubKeyCallback,
                pinObservable,
                notificationCallback
            ).also { disposeBag.addBagDisposable(it) }
        }
    }
}
