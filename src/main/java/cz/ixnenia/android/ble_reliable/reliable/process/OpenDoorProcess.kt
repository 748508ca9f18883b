/*
 * Runs one door-opening exchange with a BLE device as a chain of requests and replies.
 * startProcess either starts a secure session from a known Location, or first asks for device info
 * and lets GetInfoCallback supply the Location through a SingleSubject. Each reply reaches
 * notifyReadingFinished, is decoded, and is dispatched by method to a handler that sends the next
 * request: start secure, an optional public key fetch, credentials info, then phone info. After
 * that the process waits for an internal open signal from the touch algorithm, or an external tap,
 * and sends an identify request. Device configuration and user settings are merged into a
 * BehaviorSubject that the touch check and the default-state logic read, and subscriptions kept in
 * Disposable fields are released together by disposeEverything.
 */
package cz.ixnenia.android.ble_reliable.reliable.process

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.dto.MotionSensorRecord
import cz.ixnenia.android.ble_reliable.facade.preferences.AlgorithmSettings
import cz.ixnenia.android.ble_reliable.reliable.constant.Credential
import cz.ixnenia.android.ble_reliable.reliable.constant.Event
import cz.ixnenia.android.ble_reliable.reliable.constant.Method
import cz.ixnenia.android.ble_reliable.reliable.constant.Purpose
import cz.ixnenia.android.ble_reliable.reliable.constant.Reason
import cz.ixnenia.android.ble_reliable.reliable.constant.Status
import cz.ixnenia.android.ble_reliable.reliable.constant.Tap
import cz.ixnenia.android.ble_reliable.reliable.dto.BleDeviceAdvDataR
import cz.ixnenia.android.ble_reliable.reliable.method.request.CredentialsInfoRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.GetInfoRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.GetPubKeyRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.IdentifyRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.PhoneInfoRequest
import cz.ixnenia.android.ble_reliable.reliable.method.request.StartSecureRequest
import cz.ixnenia.android.ble_reliable.reliable.method.response.AbsResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.CredentialsInfoResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.GetInfoResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.GetPubKeyResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.IdentifyResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.NotifyResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.PhoneInfoResponse
import cz.ixnenia.android.ble_reliable.reliable.method.response.StartSecureResponse
import cz.ixnenia.android.ble_reliable.reliable.struct.AppMessage
import cz.ixnenia.android.ble_reliable.shared.Optional
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.PIN_TIMEOUT
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.RETURN_TO_DEFAULT_STATE_TIMEOUT
import cz.ixnenia.android.ble_reliable.shared.constant.Constants.WAIT_FOR_RESPONSE_S
import cz.ixnenia.android.ble_reliable.shared.safeLet
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IBleAlgorithmManager
import cz.ixnenia.android.ble_reliable.shared.smart_algorithm.IRssiCalculator
import cz.ixnenia.android.ble_reliable.shared.util.DeviceDisposeBag

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.SingleSubject

import java.util.concurrent.TimeUnit

/**
 * Built only through createInstance. location is var because GetInfoCallback may supply it later,
 * and the handshake updates its keyId and pubKey in place. openImmediately is cleared after its
 * one successful use in waitForSignalToOpen.
 */
class OpenDoorProcess private constructor(
	mac: String,
	deviceName: String,
	private var location: Location?,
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
	 * Values passed to NotificationCallback. Most failure values map one-to-one from device Reason
	 * codes in processNotifyResponse, while CONNECTED_TAP_READY, CONNECTED_TOUCH_READY and IDLE
	 * come only from showDefaultState.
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
	 * keyId and pubKey are var because processStartSecureResponse and processGetPubKeyResponse
	 * overwrite them. As in any data class, the generated equals compares the ByteArray fields by
	 * reference, not by content.
	 */
	@Suppress("unused")
	data class Location(
		val locationId: String,
		var keyId: ByteArray,
		var pubKey: ByteArray,
		val authId: ByteArray
	)

	/**
	 * Pending no-response timer; it is disposed as soon as any reply is read.
	 */
	private var disconnectDisposable: Disposable? = null
	/**
	 * Pending PIN wait; it is disposed on any incoming reply as well as on teardown.
	 */
	private var pinDisposable: Disposable? = null
	/**
	 * Subscription to the SingleSubject handed to GetInfoCallback.
	 */
	private var locationDisposable: Disposable? = null
	/**
	 * Subscription that turns open signals into identify requests; it exists only after phone info
	 * has been answered.
	 */
	private var openingDisposable: Disposable? = null
	/**
	 * Receives an item when the touch algorithm's verdict is OPEN and touch is not disabled.
	 */
	private val openSubject: PublishSubject<Unit> = PublishSubject.create()
	/**
	 * Holds the latest merged settings. Readers call value synchronously, so it is null until the
	 * first combined item arrives, and also after the source errors or completes.
	 */
	private val seviceSettingSubject: BehaviorSubject<DeviceSettings> = BehaviorSubject.create()
	/**
	 * Delayed subscription that reports the ready or idle state; several paths dispose it when the
	 * device moves on.
	 */
	private var returnToDefaultDisposable: Disposable? = null
	private var deviceConfigurationDisposable: Disposable? = null

	data class DeviceConfiguration(
		val touchTurnedOn: Boolean,
		val tapTurnedOn: Boolean
	)

	/**
	 * Only the touch switch is user-controlled; tap has no user override here.
	 */
	data class DeviceUserSettings(
		val touchDisabled: Boolean
	)

	data class DeviceSettings(
		val deviceConfiguration: DeviceConfiguration,
		val deviceUserSettings: DeviceUserSettings
	)

	/**
	 * The settings subscription is made before the branching below, so the subject starts filling
	 * even when the process stops at once.
	 */
	override fun startProcess(advDataR: BleDeviceAdvDataR) {

		/**
		 * combineLatest emits only after both sources have emitted. startWithItem seeds the
		 * configuration from the advertisement, so the first DeviceSettings waits only on
		 * deviceUserSettingsObservable.
		 */
		Observable.combineLatest(
			deviceConfigurationObservable.startWithItem(
				DeviceConfiguration(
					touchTurnedOn = advDataR.touchRequired,
					tapTurnedOn = advDataR.tapRequired
				)
			),
			deviceUserSettingsObservable
		)
			{
					deviceConfiguration,
					deviceUserSettings
				->
				DeviceSettings(
					deviceConfiguration = deviceConfiguration,
					deviceUserSettings = deviceUserSettings
				)
			}
			.subscribeOn(Schedulers.io())
			.let { settings ->
				deviceConfigurationDisposable?.dispose()
				// Errors and completion are passed on, so a failed source ends the subject, and
				// later value reads return null.
				deviceConfigurationDisposable = settings.subscribe(
					{ seviceSettingSubject.onNext(it) },
					{ seviceSettingSubject.onError(it) },
					{ seviceSettingSubject.onComplete() }
				)
			}

		BleLogger.i(TAG, "Adv data: $deviceName, mac: $mac, $advDataR")

		/**
		 * An immediate open needs a device that advertises tap support. Example:
		 * openImmediately=true with tapRequired=false reports TAP_DISABLED and disconnects before
		 * any request is sent.
		 */
		if ((openImmediately) && (!advDataR.tapRequired)) {
			notificationCallback.callback(Message.TAP_DISABLED)
			disconnect()
			return
		}

		/**
		 * Only one branch runs. A known location wins over the info callback, and having neither
		 * leaves nothing to authenticate with.
		 */
		if ((location == null) && (getInfoCallback == null)) {
			BleLogger.e(TAG, "Location and get info cannot be null at the same time, name: $deviceName, mac: $mac")
			setFinished(true)
			disconnect()
		}
		else if (location != null) {
			startSecureRequest(location!!)
		}
		else if (getInfoCallback != null) {
			getInfoRequest()
		}
	}

	/**
	 * Used when no Location was given; the reply is handled by processGetInfoResponse.
	 */
	private fun getInfoRequest() {
		disconnectIfNoResponse()
		dataReady(
			GetInfoRequest()
		)
	}

	/**
	 * The client random is stored before sending; processStartSecureResponse later stores the
	 * matching server random.
	 */
	internal fun startSecureRequest(location: Location) {
		val startSecureRequest = StartSecureRequest(location.keyId, location.pubKey)
		setClientRandom(
			startSecureRequest.getClientRandom()
		)
		disconnectIfNoResponse()
		dataReady(startSecureRequest)
	}

	// Disconnects after 5 seconds unless a response arrives and disposes this first
	private fun disconnectIfNoResponse() {
		// The callable runs only after the delay, so disposing this subscription first cancels the
		// disconnect completely.
		disconnectDisposable = Single.fromCallable {
			disconnect()
		}
			.delaySubscription(WAIT_FOR_RESPONSE_S, TimeUnit.SECONDS)
			.subscribe(
				{
					BleLogger.e(TAG, "There was no response, so the connection is terminated, name: $deviceName, mac: $mac")
				},
				{
					BleLogger.e(TAG, it)
				}
			)
	}

	/**
	 * Stops timers and stored subscriptions once the link is gone, so a late timer will not call
	 * disconnect again.
	 */
	override fun connectionTerminated() {
		disposeEverything()
	}

	/**
	 * Any reply cancels both the no-response timer and a pending PIN wait before decoding, so a
	 * device event that arrives during PIN entry also abandons that entry.
	 */
	override fun notifyReadingFinished(readData: ByteArray) {
		BleLogger.v(TAG, "notifyReadingFinished, name: $deviceName, mac: $mac")

		disconnectDisposable?.dispose()
		pinDisposable?.dispose()

		val message = AppMessage.reconstructMessage(
			byteArray = readData,
			mac = mac,
			name = deviceName
		)

		// Each branch below casts to the subclass that matches getMethod(); methods not listed are
		// only logged.
		val response = AbsResponse.reconstructResponse(
			message = message
		)

		BleLogger.d(TAG, "NEW RESPONSE: $response, name: $deviceName, mac: $mac")

		when (response.getMethod()) {
			Method.IDENTIFY -> processIdentifyResponse(
				identifyResponse = response as IdentifyResponse
			)
			Method.NOTIFY -> processNotifyResponse(
				notifyResponse = response as NotifyResponse
			)
			Method.START_SECURE -> processStartSecureResponse(
				startSecureResponse = response as StartSecureResponse
			)
			Method.GET_PUB_KEY -> processGetPubKeyResponse(
				getPubKeyResponse = response as GetPubKeyResponse
			)
			Method.CREDENTIALS_INFO -> processCredentialsInfoReponse(
				credentialsInfoResponse = response as CredentialsInfoResponse
			)
			Method.PHONE_INFO -> processPhoneInfoResponse(
				phoneInfoResponse = response as PhoneInfoResponse
			)
			Method.GET_INFO -> processGetInfoResponse(
				getInfoResponse = response as GetInfoResponse
			)
			else -> BleLogger.e(TAG, "Unexpected method: ${response.getMethod()}, name: $deviceName, mac: $mac")
		}
	}

	override fun disposeDisposables() {
		BleLogger.i(TAG, "disposeDisposables, name: $deviceName, mac: $mac")
		disposeEverything()
	}

	/**
	 * Releases each stored Disposable. The subjects are left open, and the canOpen subscription
	 * made in processNotifyResponse is not held here.
	 */
	private fun disposeEverything() {
		openingDisposable?.dispose()
		pinDisposable?.dispose()
		locationDisposable?.dispose()
		disconnectDisposable?.dispose()
		returnToDefaultDisposable?.dispose()
		deviceConfigurationDisposable?.dispose()
	}

	private fun processGetInfoResponse(getInfoResponse: GetInfoResponse) {
		// The block runs only when a callback exists and all five fields are present. Otherwise
		// nothing further is sent, and because the timer was already disposed, the connection
		// stays open.
		getInfoCallback?.let {
			safeLet(
				getInfoResponse.getLocation(),
				getInfoResponse.getKeyId(),
				getInfoResponse.getCounter(),
				getInfoResponse.getName(),
				getInfoResponse.getVersion()
			) { locationId, keyId, counter, name, version ->

				val locationSingleSubject = SingleSubject.create<Location>()

				// Drops any earlier location wait so that only the newest subject can start the
				// handshake.
				locationDisposable?.dispose()

				// Success stores the Location and starts the secure handshake with it. An error
				// marks the process finished without calling disconnect here.
				locationDisposable = locationSingleSubject.subscribe(
					{
						location = Location(
							locationId = it.locationId,
							keyId = it.keyId,
							pubKey = it.pubKey,
							authId = it.authId
						)
						startSecureRequest(
							Location(
								locationId = it.locationId,
								keyId = it.keyId,
								pubKey = it.pubKey,
								authId = it.authId
							)
						)
					},
					{
						BleLogger.d(TAG, "Unknown location, disconnect.")
						setFinished(true)
					}
				)

				// The caller resolves the location asynchronously by calling onSuccess or onError
				// on locationSubject.
				getInfoCallback.callback(
					locationId = locationId,
					keyId = keyId,
					counter = counter,
					name = name,
					version = version,
					locationSubject = locationSingleSubject
				)
			}
		}
	}

	/**
	 * OK and unexpected statuses both move on to phone info; only INVALID_AUTHID ends the process.
	 */
	private fun processCredentialsInfoReponse(credentialsInfoResponse: CredentialsInfoResponse) {
		when (credentialsInfoResponse.getStatus()) {
			Status.OK -> {
				sendPhoneInfo()
			}
			Status.INVALID_AUTHID -> {
				notificationCallback.callback(Message.INVALID_AUTHID_INFO)
				setFinished(true)
				disconnect()
			}
			else -> {
				BleLogger.e(TAG, "Unexpected response: ${credentialsInfoResponse.getStatus()}, id: $appId, name: $deviceName, mac: $mac")
				sendPhoneInfo()
			}
		}
	}

	/**
	 * Every status leads to waitForSignalToOpen; statuses other than OK are only logged.
	 */
	private fun processPhoneInfoResponse(phoneInfoResponse: PhoneInfoResponse) {
		when (phoneInfoResponse.getStatus()) {
			Status.OK -> {
				waitForSignalToOpen()
			}
			Status.INVALID_ID -> {
				BleLogger.e(TAG, "Invalid id: $appId, name: $deviceName, mac: $mac")
				waitForSignalToOpen()
			}
			else -> {
				BleLogger.e(TAG, "Unexpected response for id: ${phoneInfoResponse.getStatus()}, id: $appId, name: $deviceName, mac: $mac")
				waitForSignalToOpen()
			}
		}
	}

	private fun processNotifyResponse(notifyResponse: NotifyResponse) {
		when(notifyResponse.getEvent()) {
			Event.TOUCHED -> {
				notificationCallback.callback(Message.DEVICE_TOUCHED)

				// The algorithm data is reported before the verdict is applied, so it is recorded
				// even when opening is refused. This subscription is not kept in a field.
				bleAlgorithmManager
					.canOpen(mac)
					.subscribe(
						{ algorithmResult ->
							openingDataCallback.callback(
								algorithmResult.rssiRecords,
								algorithmResult.movementData,
								algorithmResult.movement,
								algorithmResult.numberOfSteps,
								algorithmResult.timeToHit,
								algorithmResult.algorithmSettings,
								algorithmResult.useNewRssiAlgorithm,
								algorithmResult.rssiMean,
								algorithmResult.rssiVariance,
								algorithmResult.rssiThreshold
							)
							when (algorithmResult.algorithmVerdict) {
								IBleAlgorithmManager.AlgorithmVerdict.OPEN -> {

									// Touch is blocked only when user settings are known and say
									// disabled. With no settings yet, value is null and the door
									// is opened.
									val deviceSettings = seviceSettingSubject.value
									val deviceUserSettings = deviceSettings?.deviceUserSettings

									if ((deviceUserSettings != null) && (deviceUserSettings.touchDisabled)) {
										notificationCallback.callback(Message.TOUCH_DISABLED)
										showDefaultState(false)
									}
									else openSubject.onNext(Unit)
								}
								IBleAlgorithmManager.AlgorithmVerdict.NOT_APPROACHING -> {
									notificationCallback.callback(Message.ALGORITHM_PREVENTED_NOT_APPROACHING)
									showDefaultState(false)
								}
								IBleAlgorithmManager.AlgorithmVerdict.NOT_MOVING -> {
									notificationCallback.callback(Message.ALGORITHM_PREVENTED_NOT_MOVING)
									showDefaultState(false)
								}
								else -> {}
							}
						},
						{
							BleLogger.e(TAG, it)
						}
					)
			}

			// A device asking for another credential cancels any pending return to the default
			// state.
			Event.AUTH_CONTINUE -> {
				returnToDefaultDisposable?.dispose()
				when (notifyResponse.getCredential()) {
					Credential.PIN -> {
						notificationCallback.callback(Message.USE_PIN)
						// Takes only the first PIN emission. An empty Optional means cancel; no
						// emission within PIN_TIMEOUT seconds reaches the error branch, which only
						// logs.
						pinDisposable = pinObservable
							.firstOrError()
							.timeout(PIN_TIMEOUT, TimeUnit.SECONDS)
							.subscribe(
								{
									if (it.isPresent) {
										// The PIN identify request carries only the PIN; the
										// authId, purpose and tap arguments are null.
										dataReady(
											IdentifyRequest(
												null,
												it.get(),
												null,
												null
											)
										)
									}
									else {
										notificationCallback.callback(Message.CANCELLED)
										setFinished(true)
										disconnect()
									}
								},
								{
									BleLogger.e(TAG, it)
								}
							)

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
				showDefaultState(false)
			}
			// Each failure reason, with unknown ones reported as ERROR, is followed by the delayed
			// return to the default state.
			Event.AUTH_FAILED -> {
				when(notifyResponse.getReason()) {
					Reason.INVALID_AUTHID -> {
						notificationCallback.callback(Message.INVALID_AUTHID)
					}
					Reason.INVALID_PIN -> {
						notificationCallback.callback(Message.INVALID_PIN)
					}
					Reason.INVALID_CARD -> {
						notificationCallback.callback(Message.INVALID_CARD)
					}
					Reason.INVALID_FINGER -> {
						notificationCallback.callback(Message.INVALID_FINGER)
					}
					Reason.INTERRUPTED -> {
						notificationCallback.callback(Message.INTERRUPTED)
					}
					Reason.TIMEOUT -> {
						notificationCallback.callback(Message.AUTH_TIMEOUT)
					}
					Reason.INVALID_VALID_FROM_TO -> {
						notificationCallback.callback(Message.INVALID_VALID_FROM_TO)
					}
					Reason.AP_ACCESS_NOT_ENABLED -> {
						notificationCallback.callback(Message.AP_ACCESS_NOT_ENABLED)
					}
					Reason.INVALID_TIME_PROFILE -> {
						notificationCallback.callback(Message.INVALID_TIME_PROFILE)
					}
					Reason.LFA_ACCESS_LIMITED -> {
						notificationCallback.callback(Message.LFA_ACCESS_LIMITED)
					}
					Reason.DOOR_LOCKED -> {
						notificationCallback.callback(Message.DOOR_LOCKED)
					}
					Reason.APB_BROKEN -> {
						notificationCallback.callback(Message.APB_BROKEN)
					}
					Reason.AUTH_SOMEONE_ELSE -> {
						notificationCallback.callback(Message.AUTH_SOMEONE_ELSE)
					}
					Reason.INVALID_SEQUENCE -> {
						notificationCallback.callback(Message.INVALID_SEQUENCE)
					}
					else -> notificationCallback.callback(Message.ERROR)
				}
				showDefaultState(false)
			}
			else -> {}
		}
	}

	/**
	 * Subscribes after RETURN_TO_DEFAULT_STATE_TIMEOUT seconds, or at once when immediately is
	 * true. It then reports the state for the current settings, and again whenever they change,
	 * until disposed. Tap wins over touch. Example: tapTurnedOn=false, touchTurnedOn=true and
	 * touchDisabled=true give IDLE.
	 */
	private fun showDefaultState(immediately: Boolean) {
		returnToDefaultDisposable?.dispose()
		returnToDefaultDisposable = seviceSettingSubject
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.distinctUntilChanged()
			.delaySubscription(
				if (immediately) 0L
				else RETURN_TO_DEFAULT_STATE_TIMEOUT,
				TimeUnit.SECONDS
			)
			.subscribe(
				{
					when {
						it.deviceConfiguration.tapTurnedOn -> {
							notificationCallback.callback(Message.CONNECTED_TAP_READY)
						}
						(it.deviceConfiguration.touchTurnedOn && !it.deviceUserSettings.touchDisabled) -> {
							notificationCallback.callback(Message.CONNECTED_TOUCH_READY)
						}
						else -> {
							notificationCallback.callback(Message.IDLE)
						}
					}
				},
				{
					BleLogger.e(TAG, it)
				}
			)


	}

	/**
	 * OK sends nothing further and leaves the process waiting for the device's next message.
	 * Failures mark the process finished without calling disconnect.
	 */
	private fun processIdentifyResponse(identifyResponse: IdentifyResponse) {
		when(identifyResponse.getStatus()) {
			Status.OK -> {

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

	/**
	 * On OK the new key is written into location and reported to updatePubKeyCallback before
	 * credentials are sent. With a null location, neither step runs.
	 */
	private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
		when(getPubKeyResponse.getStatus()) {
			Status.OK -> {
				location?.pubKey = getPubKeyResponse.getPubkey()!!
				location?.apply {
					updatePubKeyCallback.callback(
						location = this.locationId,
						keyId = this.keyId,
						pubKey = this.pubKey
					)
					sendCredentialsInfo()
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

	/**
	 * When the reply carries a keyId, it replaces location.keyId and the public key for that key
	 * is requested before credentials. Otherwise credentials info is sent at once.
	 */
	private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
		when(startSecureResponse.getStatus()) {
			Status.OK -> {
				// The session is marked secured and the server random stored before any follow-up
				// request is sent.
				setSecured(true)
				setServerRandom(
					startSecureResponse.getRandom()!!
				)

				if (startSecureResponse.getKeyId() != null) {
					location?.keyId = startSecureResponse.getKeyId()!!
					location?.apply {
						dataReady(
							GetPubKeyRequest(
								this.keyId,
								this.authId
							)
						)
					}

				}
				else sendCredentialsInfo()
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

	/**
	 * Sends nothing when location is null.
	 */
	private fun sendCredentialsInfo() {
		location?.let { loc ->
			dataReady(
				CredentialsInfoRequest(
					authId = loc.authId
				)
			)
		}
	}

	private fun sendPhoneInfo() {
		dataReady(
			PhoneInfoRequest(appId, appVersion)
		)
	}

	/**
	 * Open signals from the touch path are tagged NO_TAP and external ones USER_TAP. Each emission
	 * cancels the pending default-state report and sends an identify request to open the door. A
	 * new call replaces the previous subscription instead of adding a second one.
	 */
	private fun waitForSignalToOpen() {

		openingDisposable?.dispose()
		openingDisposable = openSubject
			.map {
				Tap.NO_TAP
			}
			.mergeWith(
				openExternalObservable.map {
					Tap.USER_TAP
				}
			)
			.subscribe(
				{
					BleLogger.i(TAG, "${it.name}, name: $deviceName, mac: $mac")
					location?.apply {
						returnToDefaultDisposable?.dispose()
						dataReady(
							IdentifyRequest(
								this.authId,
								null,
								Purpose.DOOR_OPEN.value,
								it
							)
						)
					}
				},
				{
					BleLogger.e(TAG, "No location for device, name: $deviceName, mac: $mac")
					BleLogger.e(TAG, it)
				}
			)

		// An immediate open is sent only if the settings already say tap is on. Example: with
		// openImmediately=true but no settings yet, value is null, so the default state is shown
		// at once and the flag stays true.
		val tapTurnedOn = seviceSettingSubject.value?.deviceConfiguration?.tapTurnedOn
		if ((openImmediately) && (tapTurnedOn != null) && (tapTurnedOn)) {
			openImmediately = false
			location?.apply {
				dataReady(
					IdentifyRequest(
						this.authId,
						null,
						Purpose.DOOR_OPEN.value,
						Tap.USER_TAP
					)
				)
			}
		}
		else {
			showDefaultState(true)
		}
	}

	interface NotificationCallback {
		fun callback(message: Message)
	}

	interface UpdatePubKeyCallback {
		fun callback(location: String, keyId: ByteArray, pubKey: ByteArray)
	}

	/**
	 * Receives the identity the device reports. It must complete locationSubject with a Location
	 * to continue, or fail it to finish the process.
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
	 * Receives the algorithm inputs and results for each touch, whatever the verdict.
	 */
	interface OpeningDataCallback {
		fun callback(
			rssiRecords: List<IRssiCalculator.RssiRecord>,
			movementData: List<MotionSensorRecord>?,
			movement: Double,
			numberOfSteps: Int,
			timeToHit: Double,
			algorithmSettings: AlgorithmSettings,
			useNewRssiAlgorithm: Boolean,
			rssiMean: Double,
			rssiVariance: Double,
			rssiThreshold: Double
		)
	}

	companion object {
		fun createInstance(
			disposeBag: DeviceDisposeBag,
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
			deviceUserSettingsObservable: Observable<DeviceUserSettings>
		): OpenDoorProcess {
			val process = OpenDoorProcess(
				mac = mac,
				deviceName = deviceName,
				location = location,
				getInfoCallback = getInfoCallback,
				updatePubKeyCallback = updatePubKeyCallback,
				pinObservable = pinObservable,
				notificationCallback = notificationCallback,
				openingDataCallback = openingDataCallback,
				openExternalObservable = openExternalObservable,
				bleAlgorithmManager = bleAlgorithmManager,
				openImmediately = openImmediately,
				appId = appId,
				appVersion = appVersion,
				deviceConfigurationObservable = deviceConfigurationObservable,
				deviceUserSettingsObservable = deviceUserSettingsObservable
			)
			// Registered with the dispose bag right after construction so its disposables can be
			// released through that bag.
			disposeBag.addBagDisposable(process)

			return process
		}
	}
}
