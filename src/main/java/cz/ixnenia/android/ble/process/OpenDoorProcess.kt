/*
 * Runs a door-opening exchange with a BLE device. startProcess sends a StartSecureRequest, and
 * each reply read back is rebuilt into a typed response and routed by its method to a handler. The
 * handler either queues the next request with dataReady or reports an outcome through
 * notificationCallback and sets finished. The usual path is START_SECURE OK, then GET_PUB_KEY if
 * the device returns a key id, then IDENTIFY with purpose DOOR_OPEN, then a NOTIFY event. keyId
 * and pubKey are mutable and get replaced by values from the device. clientRandom and serverRandom
 * are kept in inherited fields.
 */
package cz.ixnenia.android.ble.process

import cz.ixnenia.android.ble.BleDeviceAdvData
import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.constant.Event
import cz.ixnenia.android.ble.constant.Method
import cz.ixnenia.android.ble.constant.Purpose
import cz.ixnenia.android.ble.constant.Reason
import cz.ixnenia.android.ble.constant.Status
import cz.ixnenia.android.ble.method.request.GetPubKeyRequest
import cz.ixnenia.android.ble.method.request.IdentifyRequest
import cz.ixnenia.android.ble.method.request.StartSecureRequest
import cz.ixnenia.android.ble.method.response.AbsResponse
import cz.ixnenia.android.ble.method.response.GetPubKeyResponse
import cz.ixnenia.android.ble.method.response.IdentifyResponse
import cz.ixnenia.android.ble.method.response.NotifyResponse
import cz.ixnenia.android.ble.method.response.StartSecureResponse
import cz.ixnenia.android.ble.struct.AppMessage

/**
 * keyId and pubKey open the secure session and may be overwritten during the exchange; authId is
 * sent in both GetPubKeyRequest and the identify step.
 */
class OpenDoorProcess constructor(
   private var keyId: ByteArray,
   private var pubKey: ByteArray,
   private val authId: ByteArray,
   private val updatePubKeyCallback: UpdatePubKeyCallback,
   private val obtainPinCallbackWrapper: ObtainPinCallbackWrapper,
   private val notificationCallback: NotificationCallback
) : AbstractProcess() {
   private val TAG = javaClass.simpleName

   override val checkAdvData = true

   /**
    * Receives outcomes; every branch below that sets finished first passes a Message here.
    */
   interface NotificationCallback {
      fun callback(message: Message)
   }

   /**
    * Invoked only after a successful GET_PUB_KEY, with the key id taken from the start-secure
    * reply and the newly received public key.
    */
   interface UpdatePubKeyCallback {
      fun callback(keyId: ByteArray, pubKey: ByteArray)
   }

   /**
    * Handed an ObtainPinCallback when the device sends USE_PIN; nothing further is sent until the
    * host calls providePin or cancel on it.
    */
   interface ObtainPinCallbackWrapper {
      fun callback(obtainPinCallback: ObtainPinCallback)
   }

   /**
    * providePin sends an IdentifyRequest carrying only the PIN; cancel reports CANCELLED, marks
    * the process finished and disconnects.
    */
   interface ObtainPinCallback {
      fun providePin(pin: String)
      fun cancel()
   }

   /**
    * Proceeds only when the device reports touchActive or tapRequired; for example, with both
    * false it reports CANCELLED and disconnects without sending anything.
    */
   override fun startProcess(bleDeviceAdvData: BleDeviceAdvData?) {
      BleLogger.v(TAG, bleDeviceAdvData.toString())
      // Without advertising data the door opening is attempted anyway
      if (bleDeviceAdvData == null || bleDeviceAdvData.touchActive || bleDeviceAdvData.tapRequired) {
         val startSecureRequest = StartSecureRequest(keyId = keyId, pubKey = pubKey)
         // Kept from the request so it can be paired with the serverRandom stored when the
         // start-secure reply arrives.
         clientRandom = startSecureRequest.clientRandom
         dataReady(startSecureRequest)
      } else {
         BleLogger.d(TAG, "Not in tap mode or touch active, cancelling opening door.")
         notificationCallback.callback(Message.CANCELLED)
         // Like the PIN cancel path, this branch disconnects itself; the other terminal branches
         // only set finished.
         finished = true
         disconnect()
      }
   }

   /**
    * The casts rely on reconstructResponse returning the response subclass that matches its
    * method. An unexpected method is only logged and does not set finished.
    */
   override fun notifyReadingFinished(readData: ByteArray) {
      val appMessage = AppMessage.reconstructMessage(appData = readData)
      val response = AbsResponse.reconstructResponse(appMessage)
      BleLogger.d(TAG, "NEW RESPONSE: ${response}")
      when (response.method) {
         Method.NOTIFY -> {
            processNotifyResponse(response as NotifyResponse)
         }
         Method.START_SECURE -> {
            processStartSecureResponse(response as StartSecureResponse)
         }
         Method.IDENTIFY -> {
            processIdentifyResponse(response as IdentifyResponse)
         }
         Method.GET_PUB_KEY -> {
            processGetPubKeyResponse(response as GetPubKeyResponse)
         }
         else -> {
            BleLogger.e(TAG, "Unexpected method: ${response.method}")
         }
      }
   }

   /**
    * Each event maps straight to a Message and ends the process, except USE_PIN, which hands
    * control to the host for a PIN and leaves the process running.
    */
   private fun processNotifyResponse(notifyResponse: NotifyResponse) {
      when (notifyResponse.event) {
         Event.USE_PIN -> {
            obtainPinCallbackWrapper.callback(object : ObtainPinCallback {
               override fun providePin(pin: String) {
                  // authId and purpose are null, so this identify request is by PIN alone.
                  dataReady(IdentifyRequest(authId = null, pin = pin, purpose = null))
               }

               override fun cancel() {
                  notificationCallback.callback(Message.CANCELLED)
                  finished = true
                  disconnect()
               }

            })
         }
         Event.INVALID_PIN -> {
            notificationCallback.callback(Message.INVALID_PIN)
            finished = true
         }
         Event.INVALID_CARD -> {
            notificationCallback.callback(Message.INVALID_CARD)
            finished = true
         }
         Event.INVALID_AUTHID -> {
            notificationCallback.callback(Message.INVALID_AUTHID)
            finished = true
         }
         Event.INVALID_FINGER -> {
            notificationCallback.callback(Message.INVALID_FINGER)
            finished = true
         }
         Event.AUTH_TIMEOUT -> {
            notificationCallback.callback(Message.AUTH_TIMEOUT)
            finished = true
         }
         Event.DOOR_OPENED -> {
            notificationCallback.callback(Message.DOOR_OPENED)
            finished = true
         }
         // The reason picks a more specific Message; for example, Reason.DOOR_LOCKED gives
         // Message.DOOR_LOCKED, while a missing or unlisted reason gives ERROR.
         Event.AUTH_FAILED -> {
            if (notifyResponse.reason != null)
               when (notifyResponse.reason!!) {
                  Reason.INVALID_AUTHID -> notificationCallback.callback(Message.INVALID_AUTHID)
                  Reason.INVALID_CARD -> notificationCallback.callback(Message.INVALID_CARD)
                  Reason.INVALID_FINGER -> notificationCallback.callback(Message.INVALID_FINGER)
                  Reason.INVALID_PIN -> notificationCallback.callback(Message.INVALID_PIN)
                  Reason.TIMEOUT -> notificationCallback.callback(Message.AUTH_TIMEOUT)
                  Reason.INVALID_VALID_FROM_TO -> notificationCallback.callback(Message.INVALID_VALID_FROM_TO)
                  Reason.AP_ACCESS_NOT_ENABLED -> notificationCallback.callback(Message.AP_ACCESS_NOT_ENABLED)
                  Reason.INVALID_TIME_PROFILE -> notificationCallback.callback(Message.INVALID_TIME_PROFILE)
                  Reason.LFA_ACCESS_LIMITED -> notificationCallback.callback(Message.LFA_ACCESS_LIMITED)
                  Reason.DOOR_LOCKED -> notificationCallback.callback(Message.DOOR_LOCKED)
                  Reason.APB_BROKEN -> notificationCallback.callback(Message.APB_BROKEN)
                  else -> notificationCallback.callback(Message.ERROR)
               }
            else
               notificationCallback.callback(Message.ERROR)
            finished = true
         }
      }
   }

   /**
    * On OK the received key replaces pubKey and is reported before the door-open identify is sent;
    * the !! assumes an OK reply always carries pubkey.
    */
   private fun processGetPubKeyResponse(getPubKeyResponse: GetPubKeyResponse) {
      when (getPubKeyResponse.status) {
         Status.OK -> {
            pubKey = getPubKeyResponse.pubkey!!
            updatePubKeyCallback.callback(keyId, pubKey)
            dataReady(IdentifyRequest(authId = authId, pin = null, purpose = Purpose.DOOR_OPEN.value))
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
    * OK neither sends a request nor finishes, which leaves the process open for a later read such
    * as a NOTIFY event.
    */
   private fun processIdentifyResponse(identifyResponse: IdentifyResponse) {
      when (identifyResponse.status) {
         Status.OK -> {}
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
    * On OK the session is marked secured and serverRandom is stored. If the reply has a keyId, it
    * replaces the local one and the public key for it is fetched before identifying. Without a
    * keyId, identification starts right away.
    */
   private fun processStartSecureResponse(startSecureResponse: StartSecureResponse) {
      when (startSecureResponse.status) {
         Status.OK -> {
            secured = true
            serverRandom = startSecureResponse.random!!
            if (startSecureResponse.keyId != null) {
               keyId = startSecureResponse.keyId!!
               dataReady(GetPubKeyRequest(keyId = keyId, authId = authId))
            } else {
               dataReady(IdentifyRequest(authId = authId, pin = null, purpose = Purpose.DOOR_OPEN.value))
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
    * Outcomes passed to NotificationCallback. The last six are produced only from AUTH_FAILED
    * reasons.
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
}
