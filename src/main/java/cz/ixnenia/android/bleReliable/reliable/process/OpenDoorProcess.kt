/*
 * Drives one BLE door-opening session as a chain of request/response steps. If a stored location
 * exists, it begins with a secure start; otherwise it first asks the device for its info and waits
 * for the caller to supply the location. Each step passes a request to dataReady, and
 * notifyReadingFinished routes the decoded reply to a handler, which issues the next request. The
 * chain runs from secure start, through public key and credentials info, to phone info, and then
 * waits for a touch verdict or an external tap to send the door-open identify. User-facing states
 * go out through notificationCallback, and combined device settings are cached in a
 * BehaviorSubject for synchronous reads.
 */
package cz.ixnenia.android.bleReliable.reliable.process

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.bleReliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.bleReliable.reliable.constant.Credential
import cz.ixnenia.android.bleReliable.reliable.constant.Event
import cz.ixnenia.android.bleReliable.reliable.constant.Method
import cz.ixnenia.android.bleReliable.reliable.constant.Purpose
import cz.ixnenia.android.bleReliable.reliable.constant.Reason
import cz.ixnenia.android.bleReliable.reliable.constant.Status
import cz.ixnenia.android.bleReliable.reliable.constant.Tap
import cz.ixnenia.android.bleReliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.bleReliable.reliable.method.request.CredentialsInfoRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.GetInfoRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.GetPubKeyRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.IdentifyRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.PhoneInfoRequest
import cz.ixnenia.android.bleReliable.reliable.method.request.StartSecureRequest
import cz.ixnenia.android.bleReliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.CredentialsInfoResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetInfoResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.GetPubKeyResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.IdentifyResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.NotifyResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.PhoneInfoResponse
import cz.ixnenia.android.bleReliable.reliable.method.response.StartSecureResponse
import cz.ixnenia.android.bleReliable.reliable.struct.AppMessage
import cz.ixnenia.android.bleReliable.shared.Optional
import cz.ixnenia.android.bleReliable.shared.constant.Constants.PIN_TIMEOUT
import cz.ixnenia.android.bleReliable.shared.constant.Constants.RETURN_TO_DEFAULT_STATE_TIMEOUT
import cz.ixnenia.android.bleReliable.shared.constant.Constants.WAIT_FOR_RESPONSE_S
import cz.ixnenia.android.bleReliable.shared.safeLet
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IBleAlgorithmManager
import cz.ixnenia.android.bleReliable.shared.smartAlgorithm.IRssiCalculator
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import java.util.concurrent.TimeUnit

/**
 * Constructor is private, so instances come only from createInstance, which also registers them
 * with a dispose bag. location is read and replaced as the handshake progresses, and
 * openImmediately is cleared after its one automatic open attempt.
 */
internal class OpenDoorProcess private constructor(mac: String,
                                                   deviceName: String,
                                                   internal var location: Location?,
                                                   private val getInfoCallback: GetInfoCallback?,
                                                   private val updatePubKeyCallback: UpdatePubKeyCallback,
                                                   private val pinObservable: Observable<Optional<String>>,
                                                   private val notificationCallback: NotificationCallback,
                                                   private val openingDataCallback: OpeningDataCallback,
                                                   private val openExternalObservable: Observable<Unit>,
                                                   private val bleAlgorithmManager: IBleAlgorithmManager,
                                                   private var openImmediately: Boolean = false,
                                                   private val appId: String,
                                                   private val appVersion: String,
                                                   private val deviceConfigurationObservable: Observable<DeviceConfiguration>,
                                                   private val deviceUserSettingsObservable: Observable<DeviceUserSettings>
) : AbstractProcess(mac, deviceName) {

    /**
     * Values reported to notificationCallback, covering final results, authentication failures
     * mapped from device reasons, prompts for a credential, algorithm refusals, and the default
     * idle or ready states chosen by showDefaultState.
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
        INTERRUPTED,
        INVALID_VALID_FROM_TO,
        AP_ACCESS_NOT_ENABLED,
        INVALID_TIME_PROFILE,
        LFA_ACCESS_LIMITED,
        DOOR_LOCKED,
        APB_BROKEN,
        CONNECTED_TAP_READY,
        CONNECTED_TOUCH_READY,
        USE_PIN,
        USE_CARD,
        USE_FINGER,
        DEVICE_TOUCHED,
        ALGORITHM_PREVENTED_NOT_APPROACHING,
        ALGORITHM_PREVENTED_NOT_MOVING,
        INVALID_AUTHID_INFO,
        AUTH_SOMEONE_ELSE,
        INVALID_SEQUENCE,
        TOUCH_DISABLED,
        TAP_DISABLED,
        IDLE
    }

    /**
     * Invoked when the process has no location and the device answered GET_INFO. The receiver must
     * complete locationSubject: success stores the location and starts the secure request, while
     * an error only marks the process finished.
     */
    interface GetInfoCallback {
        fun callback(locationId: String,
                     keyId: ByteArray,
                     counter: Short,
                     name: String,
                     version: String,
                     locationSubject: SingleSubject<Location>)
    }

    /**
     * Called after a GET_PUB_KEY reply has replaced the public key on the current location, with
     * its id, key id and the new key, so the caller can keep them.
     */
    interface UpdatePubKeyCallback {
        fun callback(location: String,
                     keyId: ByteArray,
                     pubKey: ByteArray)
    }

    interface NotificationCallback {
        fun callback(message: Message)
    }

    /**
     * Receives the evaluation data from bleAlgorithmManager.canOpen on every TOUCHED event, before
     * the verdict is acted on, whatever that verdict is.
     */
    interface OpeningDataCallback {
        fun callback(rssiRecords: List<IRssiCalculator.RssiRecord>,
                     movementData: List<MotionSensorRecord>,
                     movement: Double,
                     numberOfSteps: Int,
                     timeToHit: Double,
                     algorithmSettings: AlgorithmSettings,
                     useNewRssiAlgorithm: Boolean,
                     rssiMean: Double,
                     rssiVariance: Double,
                     rssiThreshold: Double)
    }

    /**
     * keyId and pubKey are var because a START_SECURE reply can replace the key id and a
     * GET_PUB_KEY reply replaces the key on the stored instance.
     */
    data class Location(val locationId: String,
                        var keyId: ByteArray,
                        var pubKey: ByteArray,
                        val authId: ByteArray)

    /**
     * Switches that decide which ready state showDefaultState reports and whether an immediate
     * open may proceed. The first value comes from the advertisement data.
     */
    data class DeviceConfiguration(val touchTurnedOn: Boolean,
                                   val tapTurnedOn: Boolean)

    /**
     * User choice that blocks door opening by touch even when the algorithm says OPEN, and hides
     * the touch-ready state.
     */
    data class DeviceUserSettings(val touchDisabled: Boolean)

    /**
     * One combined snapshot emitted by combineLatest in startProcess. A new one is produced
     * whenever either source emits.
     */
    data class DeviceSettings(val deviceConfiguration: DeviceConfiguration,
                              val deviceUserSettings: DeviceUserSettings)

    // current state
    private val openSubject = PublishSubject.create<Unit>()

    /**
     * Holds the latest combined settings so the code can read value synchronously. value stays
     * null until deviceUserSettingsObservable has emitted at least once, because that source has
     * no starting item. Reads therefore compare against true, so a null counts as false.
     */
    private val seviceSettingSubject = BehaviorSubject.create<DeviceSettings>()

    // disposables
    private var openingDisposable: Disposable? = null
    private var locationDisposable: Disposable? = null
    /**
     * Timer armed by disconnectIfNoResponse. It is cancelled by any incoming response in
     * notifyReadingFinished.
     */
    private var disconnectDisposable: Disposable? = null
    /**
     * Pending wait for the PIN entry. It is also cancelled when any response arrives.
     */
    private var pinDisposable: Disposable? = null
    /**
     * Pending or active showDefaultState subscription. It is disposed before prompts and before
     * sending an open identify, so a delayed ready or idle notification cannot overwrite them.
     */
    private var returnToDefaultDisposable: Disposable? = null
    private var deviceConfigurationDisposable: Disposable? = null

    /**
     * Entry point with the advertisement data. It first (re)starts the settings stream, then picks
     * the first request: a stored location wins over getInfoCallback, and with neither the process
     * ends at once.
     */
    override fun startProcess(advDataR: BleDeviceAdvDataR) {
        deviceConfigurationDisposable?.dispose()
        // startWithItem seeds the configuration from the advertisement flags, so only the user
        // settings source has to emit before a combined value exists. Errors and completion are
        // forwarded into the subject.
        deviceConfigurationDisposable = Observable.combineLatest(
                deviceConfigurationObservable.startWithItem(DeviceConfiguration(advDataR.touchRequired, advDataR.tapRequired)),
                deviceUserSettingsObservable,
                BiFunction { t1: DeviceConfiguration, t2: DeviceUserSettings -> DeviceSettings(t1, t2) }
        )
                .subscribeOn(Schedulers.io())
                .subscribe(seviceSettingSubject::onNext, seviceSettingSubject::onError, seviceSettingSubject::onComplete)

        BleLogger.i(TAG, "Adv data: " + deviceName + ", mac: " + mac + ", " + advDataR)
        // An immediate open depends on tap. If the advertisement says tap is not required, the
        // user is told tap is disabled and the connection is dropped without marking the process
        // finished.
        if (openImmediately && !advDataR.tapRequired) {
            notificationCallback.callback(Message.TAP_DISABLED)
            disconnect()
            return
        }

        val withLocation = location
        val withGetInfo = getInfoCallback
        if (withLocation == null && withGetInfo == null) {
            BleLogger.e(TAG, "Location and get info cannot be null at the same time, name: $deviceName, mac: $mac")
            finished = true
            disconnect()
        } else if (withLocation != null) {
            startSecureRequest(withLocation)
        } else if (withGetInfo != null) {
            getInfoRequest()
        }
    }

    /**
     * Arms the no-response timer before handing the request over, so a silent device is
     * disconnected after WAIT_FOR_RESPONSE_S seconds.
     */
    private fun getInfoRequest() {
        disconnectIfNoResponse()
        dataReady(GetInfoRequest())
    }

    /**
     * Also called from the location subject once the caller resolves a location. clientRandom is
     * stored from the freshly built request before it is passed on, so it is in place when the
     * START_SECURE reply is handled.
     */
    internal fun startSecureRequest(location: Location) {
        val request = StartSecureRequest(location.keyId, location.pubKey)
        clientRandom = request.clientRandom
        disconnectIfNoResponse()
        dataReady(request)
    }

    /**
     * After WAIT_FOR_RESPONSE_S seconds this calls disconnect, unless a response disposes it
     * first. The timer is armed only for GET_INFO and START_SECURE, so later steps run without it.
     */
    private fun disconnectIfNoResponse() {
        disconnectDisposable = Single.fromCallable { disconnect() }
                .delaySubscription(WAIT_FOR_RESPONSE_S, TimeUnit.SECONDS)
                .subscribe(
                        { BleLogger.e(TAG, "There was no response, so the connection is terminated, name: $deviceName, mac: $mac") },
                        { ex -> BleLogger.e(TAG, ex) })
    }

    /**
     * Called when the link is gone, and stops every pending timer and subscription, including the
     * settings stream.
     */
    override fun connectionTerminated() {
        disposeEverything()
    }

    /**
     * Every reply from the device enters here. The no-response timer and any PIN wait are
     * cancelled before decoding, so a reply of any kind ends them.
     */
    override fun notifyReadingFinished(readData: ByteArray) {
        BleLogger.v(TAG, "notifyReadingFinished, name: $deviceName, mac: $mac")
        disconnectDisposable?.dispose()
        pinDisposable?.dispose()

        val message = AppMessage.reconstructMessage(readData, mac, deviceName)
        val response = AbsResponse.reconstructResponse(message)
        BleLogger.d(TAG, "NEW RESPONSE: $response, name: $deviceName, mac: $mac")
        // The cast in each branch relies on reconstructResponse returning the response subclass
        // that matches method. Methods without a handler are only logged.
        when (val method = response.method) {
            Method.GET_INFO -> processGetInfoResponse(response as GetInfoResponse)
            Method.NOTIFY -> processNotifyResponse(response as NotifyResponse)
            Method.START_SECURE -> processStartSecureResponse(response as StartSecureResponse)
            Method.IDENTIFY -> processIdentifyResponse(response as IdentifyResponse)
            Method.GET_PUB_KEY -> processGetPubKeyResponse(response as GetPubKeyResponse)
            Method.PHONE_INFO -> processPhoneInfoResponse(response as PhoneInfoResponse)
            Method.CREDENTIALS_INFO -> processCredentialsInfoReponse(response as CredentialsInfoResponse)
            else -> {
                BleLogger.e(TAG, "Unexpected method: " + method + ", name: " + deviceName + ", mac: " + mac)
            }
        }
    }

    override fun disposeDisposables() {
        BleLogger.i(TAG, "disposeDisposables, name: " + deviceName + ", mac: " + mac)
        disposeEverything()
    }

    /**
     * Disposes all six held subscriptions. The algorithm subscription made for TOUCHED is not held
     * and is not disposed here.
     */
    private fun disposeEverything() {
        openingDisposable?.dispose()
        pinDisposable?.dispose()
        locationDisposable?.dispose()
        disconnectDisposable?.dispose()
        returnToDefaultDisposable?.dispose()
        deviceConfigurationDisposable?.dispose()
    }

    /**
     * Does nothing when the process was created with a location. The block receives the five
     * response fields as non-null types.
     */
    private fun processGetInfoResponse(getInfoResponse: GetInfoResponse) {
        getInfoCallback?.let {
            safeLet(
                    getInfoResponse.location,
                    getInfoResponse.keyId,
                    getInfoResponse.counter,
                    getInfoResponse.name,
                    getInfoResponse.version
            ) { locationId: String, keyId: ByteArray, counter: Short, infoResponseName: String, version: String ->
                val locationSubject = SingleSubject.create<Location>()

                // Any earlier location wait is dropped so that only the latest GET_INFO reply can
                // start the secure request.
                locationDisposable?.dispose()
                // Two separate Location objects are built, so later changes to this.location's
                // keyId or pubKey do not touch the instance given to startSecureRequest or the one
                // the caller emitted.
                locationDisposable = locationSubject.subscribe({ location ->
                    this.location = Location(location.locationId, location.keyId, location.pubKey, location.authId)
                    startSecureRequest(Location(location.locationId, location.keyId, location.pubKey, location.authId))
                }, {
                    BleLogger.d(TAG, "Unknown location, disconnect.")
                    finished = true
                })

                getInfoCallback.callback(locationId, keyId, counter, infoResponseName, version, locationSubject)
            }
        }
    }

    /**
     * Only INVALID_AUTHID stops the flow. OK continues to phone info, and any other status is
     * logged and continues the same way.
     */
    private fun processCredentialsInfoReponse(credentialsInfoResponse: CredentialsInfoResponse) {
        when (credentialsInfoResponse.status) {
            Status.OK -> sendPhoneInfo()
            Status.INVALID_AUTHID -> {
                notificationCallback.callback(Message.INVALID_AUTHID_INFO)
                finished = true
                disconnect()
            }
            else -> {
                BleLogger.e(TAG, "Unexpected response: " + credentialsInfoResponse.status + ", id: " + appId + ", name: " + deviceName + ", mac: " + mac)
                sendPhoneInfo()
            }
        }
    }

    /**
     * Every status leads to waitForSignalToOpen. INVALID_ID and unexpected statuses are only
     * logged, so phone info never blocks opening.
     */
    private fun processPhoneInfoResponse(phoneInfoResponse: PhoneInfoResponse) {
        when (phoneInfoResponse.status) {
            Status.OK -> waitForSignalToOpen()
            Status.INVALID_ID -> {
                BleLogger.e(TAG, "Invalid id: " + appId + ", name: " + deviceName + ", mac: " + mac)
                waitForSignalToOpen()
            }
            else -> {
                BleLogger.e(TAG, "Unexpected response for id: " + phoneInfoResponse.status + ", id: " + appId + ", name: " + deviceName + ", mac: " + mac)
                waitForSignalToOpen()
            }
        }
    }

    /**
     * Handles events pushed by the device during authentication. Events outside the four handled
     * ones are ignored.
     */
    private fun processNotifyResponse(notifyResponse: NotifyResponse) {
        when (notifyResponse.event) {
            Event.AUTH_CONTINUE -> {
                // The pending return to the default state is cancelled so the credential prompt
                // below stays visible.
                returnToDefaultDisposable?.dispose()
                when (notifyResponse.credential) {
                    Credential.PIN -> {
                        notificationCallback.callback(Message.USE_PIN)
                        // Waits for the first PIN emission for at most PIN_TIMEOUT seconds. A
                        // present value is sent as an identify carrying only the PIN, an empty
                        // Optional means the user cancelled, and a timeout error is only logged.
                        pinDisposable = pinObservable.firstOrError()
                                .timeout(PIN_TIMEOUT, TimeUnit.SECONDS)
                                .subscribe({ pin: Optional<String> ->
                                    if (pin.isPresent()) {
                                        dataReady(IdentifyRequest(null, pin.get(), null, null))
                                    } else {
                                        notificationCallback.callback(Message.CANCELLED)
                                        finished = true
                                        disconnect()
                                    }
                                }, { e -> BleLogger.e(TAG, e) })
                    }
                    Credential.CARD -> {
                        notificationCallback.callback(Message.USE_CARD)
                    }
                    Credential.FINGER -> {
                        notificationCallback.callback(Message.USE_FINGER)
                    }
                    else -> {}
                }
            }
            Event.DOOR_OPENED -> {
                notificationCallback.callback(Message.DOOR_OPENED)
                // After DOOR_OPENED or AUTH_FAILED, the ready or idle state is reported again
                // after RETURN_TO_DEFAULT_STATE_TIMEOUT seconds.
                showDefaultState(false)
            }
            Event.AUTH_FAILED -> {
                // Each known reason maps to the Message of the same meaning. Unknown reasons are
                // reported as ERROR.
                when (notifyResponse.reason) {
                    Reason.INVALID_AUTHID -> notificationCallback.callback(Message.INVALID_AUTHID)
                    Reason.INVALID_PIN -> notificationCallback.callback(Message.INVALID_PIN)
                    Reason.INVALID_CARD -> notificationCallback.callback(Message.INVALID_CARD)
                    Reason.INVALID_FINGER -> notificationCallback.callback(Message.INVALID_FINGER)
                    Reason.INTERRUPTED -> notificationCallback.callback(Message.INTERRUPTED)
                    Reason.TIMEOUT -> notificationCallback.callback(Message.AUTH_TIMEOUT)
                    Reason.INVALID_VALID_FROM_TO -> notificationCallback.callback(Message.INVALID_VALID_FROM_TO)
                    Reason.AP_ACCESS_NOT_ENABLED -> notificationCallback.callback(Message.AP_ACCESS_NOT_ENABLED)
                    Reason.INVALID_TIME_PROFILE -> notificationCallback.callback(Message.INVALID_TIME_PROFILE)
                    Reason.LFA_ACCESS_LIMITED -> notificationCallback.callback(Message.LFA_ACCESS_LIMITED)
                    Reason.DOOR_LOCKED -> notificationCallback.callback(Message.DOOR_LOCKED)
                    Reason.APB_BROKEN -> notificationCallback.callback(Message.APB_BROKEN)
                    Reason.AUTH_SOMEONE_ELSE -> notificationCallback.callback(Message.AUTH_SOMEONE_ELSE)
                    Reason.INVALID_SEQUENCE -> notificationCallback.callback(Message.INVALID_SEQUENCE)
                    else -> {
                        notificationCallback.callback(Message.ERROR)
                    }
                }
                showDefaultState(false)
            }
            Event.TOUCHED -> {
                notificationCallback.callback(Message.DEVICE_TOUCHED)
                // The algorithm result is reported to openingDataCallback before the verdict is
                // applied. Example: with verdict OPEN and cached touchDisabled true,
                // TOUCH_DISABLED is sent and no open happens.
                bleAlgorithmManager.canOpen(mac)
                        .subscribe({
                            openingDataCallback.callback(it.rssiRecords, it.movementData,
                                    it.movement, it.numberOfSteps, it.timeToHit, it.algorithmSettings,
                                    it.useNewRssiAlgorithm, it.rssiMean, it.rssiVariance, it.rssiThreshold)
                            when (it.algorithmVerdict) {
                                IBleAlgorithmManager.AlgorithmVerdict.OPEN -> {
                                    val deviceSettings = seviceSettingSubject.value
                                    val touchDisabled = deviceSettings?.deviceUserSettings?.touchDisabled == true
                                    if (touchDisabled) {
                                        notificationCallback.callback(Message.TOUCH_DISABLED)
                                        showDefaultState(false)
                                    } else {
                                        // This emission opens the door only if waitForSignalToOpen
                                        // has already subscribed to openSubject, which happens
                                        // after the PHONE_INFO reply. PublishSubject drops earlier
                                        // emissions.
                                        openSubject.onNext(Unit)
                                    }
                                }
                                IBleAlgorithmManager.AlgorithmVerdict.NOT_APPROACHING -> {
                                    notificationCallback.callback(Message.ALGORITHM_PREVENTED_NOT_APPROACHING)
                                    showDefaultState(false)
                                }
                                IBleAlgorithmManager.AlgorithmVerdict.NOT_MOVING -> {
                                    notificationCallback.callback(Message.ALGORITHM_PREVENTED_NOT_MOVING)
                                    showDefaultState(false)
                                }
                            }
                        }, {
                            BleLogger.e(TAG, it)
                        })
            }
            else -> {}
        }
    }

    /**
     * Reports the ready state that fits the current settings after 0 or
     * RETURN_TO_DEFAULT_STATE_TIMEOUT seconds. It keeps reporting on each later distinct settings
     * change until it is disposed.
     */
    private fun showDefaultState(immediately: Boolean) {
        returnToDefaultDisposable?.dispose()
        returnToDefaultDisposable = seviceSettingSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .distinctUntilChanged()
                .delaySubscription(if (immediately) 0 else RETURN_TO_DEFAULT_STATE_TIMEOUT, TimeUnit.SECONDS)
                .subscribe({
                    // Tap takes priority over touch. Example: tapTurnedOn false, touchTurnedOn
                    // true, touchDisabled false gives CONNECTED_TOUCH_READY. If touchDisabled were
                    // true, the result would be IDLE.
                    when {
                        it.deviceConfiguration.tapTurnedOn -> {
                            notificationCallback.callback(Message.CONNECTED_TAP_READY)
                        }
                        it.deviceConfiguration.touchTurnedOn && !it.deviceUserSettings.touchDisabled -> {
                            notificationCallback.callback(Message.CONNECTED_TOUCH_READY)
                        }
                        else -> {
                            notificationCallback.callback(Message.IDLE)
                        }
                    }
                }, {
                    BleLogger.e(TAG, it)
                })
    }

    /**
     * OK leaves the process running. MAC_BLOCKED and every other status notify the user and mark
     * the process finished without calling disconnect here.
     */
    private fun processIdentifyResponse(identifyResponse: IdentifyResponse) {
        when (identifyResponse.status) {
            Status.OK -> {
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

    /**
     * OK writes the received key into the stored location, reports it through
     * updatePubKeyCallback, and then requests credentials info. With no stored location, nothing
     * is sent. A null pubkey with OK throws.
     */
    private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
        when (getPubKeyResponse.status) {
            Status.OK -> {
                val currentLocation = location
                currentLocation?.pubKey = getPubKeyResponse.pubkey!!
                currentLocation?.let { updatePubKeyCallback.callback(it.locationId, it.keyId, it.pubKey) }
                currentLocation?.let { sendCredentialsInfo() }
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

    /**
     * OK marks the session secured and keeps the server random, which must be present. If the
     * device sends a key id, it replaces the stored one and the matching public key is fetched
     * first. Without a key id, the flow goes straight to credentials info.
     */
    private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
        when (startSecureResponse.status) {
            Status.OK -> {
                secured = true
                serverRandom = startSecureResponse.random!!
                if (startSecureResponse.keyId == null) {
                    sendCredentialsInfo()
                } else {
                    location?.keyId = startSecureResponse.keyId!!
                    location?.let { location ->
                        dataReady(GetPubKeyRequest(location.keyId, location.authId))
                    }
                }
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
     * Sends nothing when no location is stored, so the flow stops at this step in that case.
     */
    private fun sendCredentialsInfo() {
        location?.let { dataReady(CredentialsInfoRequest(it.authId)) }
    }

    private fun sendPhoneInfo() {
        dataReady(PhoneInfoRequest(appId, appVersion))
    }

    /**
     * Merges touch verdicts, marked NO_TAP, with external taps, marked USER_TAP. Each one sends a
     * door-open identify with the stored authId and cancels the pending default state. Signals are
     * ignored while location is null.
     */
    private fun waitForSignalToOpen() {
        openingDisposable?.dispose()
        openingDisposable = openSubject
                .map { Tap.NO_TAP }
                .mergeWith(openExternalObservable.map { Tap.USER_TAP })
                .subscribe({ tap ->
                    BleLogger.i(TAG, tap.name + ", name: " + deviceName + ", mac: " + mac)
                    location?.let {
                        returnToDefaultDisposable?.dispose()
                        dataReady(IdentifyRequest(it.authId, null, Purpose.DOOR_OPEN.value, tap))
                    }
                }, { e ->
                    BleLogger.e(TAG, "No location for device, name: $deviceName, mac: $mac")
                    BleLogger.e(TAG, e)
                })

        val tapTurnedOn = seviceSettingSubject.value?.deviceConfiguration?.tapTurnedOn
        // The one automatic open happens only if an immediate open was requested and the cached
        // configuration has tap turned on. Clearing the flag first keeps it from repeating on a
        // later call. Otherwise the ready state is reported at once.
        if (openImmediately && tapTurnedOn == true) {
            openImmediately = false
            location?.let { dataReady(IdentifyRequest(it.authId, null, Purpose.DOOR_OPEN.value, Tap.USER_TAP)) }
        } else {
            showDefaultState(true)
        }
    }

    companion object {
        /**
         * Builds the process and registers it with disposeBag before returning it, so the bag can
         * dispose its subscriptions.
         */
        fun createInstance(disposeBag: DeviceDisposeBag,
                           mac: String,
                           deviceName: String,
                           location: Location?,
                           getInfoCallback: GetInfoCallback?,
                           updatePubKeyCallback: UpdatePubKeyCallback,
                           pinObservable: Observable<Optional<String>>,
                           notificationCallback: NotificationCallback,
                           openingDataCallback: OpeningDataCallback,
                           openExternalObservable: Observable<Unit>,
                           bleAlgorithmManager: IBleAlgorithmManager,
                           openImmediately: Boolean = false,
                           appId: String,
                           appVersion: String,
                           deviceConfigurationObservable: Observable<DeviceConfiguration>,
                           deviceUserSettingsObservable: Observable<DeviceUserSettings>): OpenDoorProcess {
            val openDoor = OpenDoorProcess(mac,
                    deviceName,
                    location,
                    getInfoCallback,
                    updatePubKeyCallback,
                    pinObservable,
                    notificationCallback,
                    openingDataCallback,
                    openExternalObservable,
                    bleAlgorithmManager,
                    openImmediately,
                    appId,
                    appVersion,
                    deviceConfigurationObservable,
                    deviceUserSettingsObservable)
            disposeBag.addBagDisposable(openDoor)
            return openDoor
        }
    }

}
