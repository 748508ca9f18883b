/*
 * Builds the callback objects an OpenDoorProcess uses to reach the app. One stores a location's
 * new key pair through the device facade. One turns each process message into a device state that
 * is written to the access log and emitted to nearby-device subscribers. One relays a PIN request
 * to the app and waits for the matching answer. Each factory method returns a new anonymous object
 * that captures its arguments, so separate callbacks share nothing except what is passed in.
 */
package cz.ixnenia.android.ble.util

import android.content.Context
import android.util.Log

import cz.ixnenia.android.ble.BleLogger
import cz.ixnenia.android.ble.DeviceWithState
import cz.ixnenia.android.ble.IAccessLogManager
import cz.ixnenia.android.ble.IBleMediator
import cz.ixnenia.android.ble.State
import cz.ixnenia.android.ble.constant.Constants.PIN_TIMEOUT
import cz.ixnenia.android.ble.process.OpenDoorProcess
import cz.ixnenia.android.ble.repository.IDeviceFacade

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

object OpenDoorFactory {

    fun createUpdatePubKeyCallback(
        location: String,
        deviceFacade: IDeviceFacade
    ): OpenDoorProcess.UpdatePubKeyCallback {
        return object : OpenDoorProcess.UpdatePubKeyCallback {
            override fun callback(keyId: kotlin.ByteArray, pubKey: kotlin.ByteArray) {
                // The location is fixed when the callback is created, so every key update from
                // this process goes to that same location.
                deviceFacade.updateLocationKey(location, keyId, pubKey)
            }
        }
    }

    fun createNotificationCallback(
        deviceWithState: DeviceWithState,
        nearByDevices: PublishSubject<DeviceWithState>,
        accessLogManager: IAccessLogManager,
        timeoutCallback: TimeoutCallback? = null
    ): OpenDoorProcess.NotificationCallback {
        return object : OpenDoorProcess.NotificationCallback {
            override fun callback(message: OpenDoorProcess.Message) {
                // Rejection messages fire the optional timeoutCallback before the state is logged
                // and published, while every other message is only logged and published.
                when (message) {
                    OpenDoorProcess.Message.INVALID_AUTHID,
                    OpenDoorProcess.Message.INVALID_KEYID,
                    OpenDoorProcess.Message.INVALID_FINGER,
                    OpenDoorProcess.Message.INVALID_CARD,
                    OpenDoorProcess.Message.INVALID_PIN -> timeoutCallback?.callback()
                    else -> {}
                }

                // The new state is set on the clone, not on the captured deviceWithState, and the
                // clone is what subscribers receive for this message.
                val deviceWithStateCopy = deviceWithState.clone()
                val state = State.createDeviceMessage(message.name)
                deviceWithStateCopy.state = state

                // The log entry uses the current time and the same state object that is emitted
                // below.
                accessLogManager.addAccessLogEvent(
                    deviceWithState.mac,
                    DateTime.now(),
                    state
                )

                nearByDevices.onNext(deviceWithStateCopy)
            }
        }
    }

    fun createObtainPinCallbackWrapper(
        name: String,
        address: String,
        context: Context,
        appInterface: IBleMediator
    ): OpenDoorProcess.ObtainPinCallbackWrapper {
        return object : OpenDoorProcess.ObtainPinCallbackWrapper {
            override fun callback(obtainPinCallback: OpenDoorProcess.ObtainPinCallback) {
                appInterface.sendPinRequest(name, address, context)

                // Only answers whose first element equals this address are taken, and take(1) ends
                // the wait after the first one. A null PIN cancels and any other value is
                // provided.
                val disposable = appInterface.pinPublishSubject
                    .filter { it.first == address }
                    .take(1L)
                    .subscribe({ pinAnswerPair ->
                        pinAnswerPair.second?.also { pin -> obtainPinCallback.providePin(pin) }
                            ?: obtainPinCallback.cancel()

                    }, { error ->
                        Log.e(
                            javaClass.name,
                            error.message
                        )
                    })

                // Cancel obtain pin in BLE after given period
                Single.fromCallable {
                    // After PIN_TIMEOUT seconds on the io scheduler this drops the answer
                    // subscription. If no matching answer came by then, this code calls neither
                    // providePin nor cancel. If one already came, disposing changes nothing.
                    disposable.dispose()
                }.subscribeOn(Schedulers.io())
                    .delaySubscription(
                        PIN_TIMEOUT,
                        TimeUnit.SECONDS
                    )
                    .subscribe({
                        /* Do nothing */
                    }, { error ->
                        BleLogger.e(UpdateDeviceOpenDoorFactory.TAG, error)
                    })
            }
        }

    }

}
