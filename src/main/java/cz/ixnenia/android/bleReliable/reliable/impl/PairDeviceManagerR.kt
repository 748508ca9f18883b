/*
 * Pairs a BLE device by opening a GATT connection and running a pairing process over it, and
 * publishes each change in the device's pairing state to the nearby-devices subject. Connection
 * states from each GattCallback flow into one PublishSubject that two subscriptions share. One
 * follows the connection from the first CONNECTED until it disconnects, and the other reconnects
 * after errors until the device connects or the caller stops reconnecting. The pairing process
 * reports back through two callbacks: notification messages become error states, and registration
 * saves a location, then the device, before emitting success or error.
 */
package cz.ixnenia.android.bleReliable.reliable.impl

import android.content.Context

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleSettings
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.bleReliable.reliable.IBleTimeoutedDeviceHolderR
import cz.ixnenia.android.bleReliable.reliable.IPairDeviceManagerR
import cz.ixnenia.android.bleReliable.reliable.process.ConnectionState
import cz.ixnenia.android.bleReliable.reliable.process.GattCallback
import cz.ixnenia.android.bleReliable.reliable.process.PairDeviceProcess
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.repository.IDeviceFacade
import cz.ixnenia.android.bleReliable.shared.repository.device.dto.Location
import cz.ixnenia.android.bleReliable.shared.util.BleUtil
import cz.ixnenia.android.bleReliable.shared.util.DeviceDisposeBag
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.RssiSubjectWrapper

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.concurrent.TimeUnit

internal class PairDeviceManagerR(private val context: Context, private val deviceFacade: IDeviceFacade, private val nearByDevicesWrapper: NearByDevicesWrapper, private val bleConnectionHolder: IBleConnectionHolder, private val rssiSubjectWrapper: RssiSubjectWrapper, private val bleSettings: IBleSettings, private val disposeBag: DeviceDisposeBag, private val bleTimeoutedDeviceHolderR: IBleTimeoutedDeviceHolderR): IPairDeviceManagerR {
  val TAG: String = this.javaClass.simpleName
  /**
   * Does nothing but log when the holder already reports this mac as connecting or connected, so a
   * repeated call opens no second connection.
   */
  override fun pairDevice(pin: String, deviceWithState: DeviceWithState, stopReconnectingCompletable: Completable, defaultLocationName: Single<String>) {
    val mac = deviceWithState.mac
    if (!this.bleConnectionHolder.isConnectingOrConnected(mac)) {
      val nearbyDevicesSubject = this.nearByDevicesWrapper.getNearbyDevicesSubject()
      // PAIRING is emitted before any connection work starts, so observers see the attempt begin.
      nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING))
      // This single process instance is handed to the first GattCallback and to every
      // reconnection's callback, so pairing progress is not tied to one connection.
      val process = PairDeviceProcess.createInstance(this.disposeBag, deviceWithState.mac, deviceWithState.deviceName, pin, this.pairDeviceCallback(deviceWithState, nearbyDevicesSubject, defaultLocationName), this.notificationCallback(deviceWithState, nearbyDevicesSubject))
      // A PublishSubject drops values sent before a subscriber exists, which is why both
      // subscriptions below are set up before the first connectGatt call.
      val connectionStateSubject = PublishSubject.create<ConnectionState>()
      // Emits STOP_CONNECTING once the caller's completable completes. If that completable errors
      // instead, the error reaches the reconnect subscription's error handler.
      val timeoutObservable = stopReconnectingCompletable.andThen(Observable.just(ConnectionState.STOP_CONNECTING))
      // Tracks the connection from the moment it is established until it is disconnected
      val disposable = connectionStateSubject
        .skipWhile { it: ConnectionState -> it !== ConnectionState.CONNECTED }
        .takeUntil { it: ConnectionState ->
          it === ConnectionState.DISCONNECTED_ERROR ||
            it === ConnectionState.DISCONNECTED_OK ||
            it === ConnectionState.DISCONNECTED_BY_REMOTE
        }
        .subscribe({ state: ConnectionState ->
          if (state === ConnectionState.CONNECTED) {
            // Because skipWhile drops everything before the first CONNECTED, this branch sees
            // CONNECTED first, and takeUntil then lets exactly one disconnect state through before
            // completing.
            this.bleConnectionHolder.connectionEstablished(mac)
          } else if (state === ConnectionState.DISCONNECTED_ERROR ||
            state === ConnectionState.DISCONNECTED_OK ||
            state === ConnectionState.DISCONNECTED_BY_REMOTE
          ) {
            // Only an error disconnect marks the pairing as failed; DISCONNECTED_OK and
            // DISCONNECTED_BY_REMOTE just end tracking and leave the last published state in
            // place.
            if (state === ConnectionState.DISCONNECTED_ERROR) {
              nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
            }
            BleLogger.i(this.TAG, "PAIRING END: " + state + ", name: " + deviceWithState.deviceName + ", mac: " + mac + ", number of connected devices: " + this.bleConnectionHolder.numberOfConnectedDevices())
            // takeUntil completes the stream right after this state, so the completion handler
            // then calls disconnect(mac) following deviceDisconnected.
            this.bleConnectionHolder.deviceDisconnected(mac)
          }
        }, { BleLogger.e(this.TAG, it) }, { this.bleConnectionHolder.disconnect(mac) })
      // Reconnects on errors until the connection is established or reconnecting is stopped
      connectionStateSubject.mergeWith(timeoutObservable)
        .takeUntil { it: ConnectionState -> it === ConnectionState.CONNECTED }
        .takeUntil { it: ConnectionState -> it === ConnectionState.STOP_CONNECTING }
        .delay(100L, TimeUnit.MILLISECONDS)
        .subscribe({ state: ConnectionState ->
          if (state === ConnectionState.STOP_CONNECTING) {
            // Reached when the stop signal arrives before any CONNECTED. takeUntil ends the stream
            // on CONNECTED, so a stop signal that comes later is never handled here.
            BleLogger.e(this.TAG, "CONNECTION WAS NOT ESTABLISHED IN TIME, name: " + deviceWithState.deviceName + ", mac: " + deviceWithState.mac + ", number of connected devices: " + this.bleConnectionHolder.numberOfConnectedDevices())
            // Disposing the tracking subscription stops its completion handler from running, so
            // the connection is disconnected explicitly on the next line.
            disposable.dispose()
            this.bleConnectionHolder.disconnect(mac)
            nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
          } else if (state === ConnectionState.DISCONNECTED_ERROR) {
            // Every state passes through the 100 ms delay, so each reconnect starts at least 100
            // ms after the error that triggered it; CONNECTED and other states are ignored here.
            BleLogger.i(this.TAG, "RECONNECTING TO PAIR, name: " + deviceWithState.deviceName + ", mac: " + deviceWithState.mac + ", number of connected devices: " + this.bleConnectionHolder.numberOfConnectedDevices())
            // Builds a fresh GattCallback that feeds the same subject and process, so the tracking
            // subscription also sees the new connection's states.
            val gatt = BleUtil.connectGatt(this.context, mac, GattCallback(process, connectionStateSubject, this.rssiSubjectWrapper.getRssiSubject(), this.disposeBag), this.bleSettings.autoConnect)
            // Registers the new gatt under the same mac with the PAIR_DOOR purpose.
            this.bleConnectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
          }
        }, {
          // On a stream error, tracking is stopped and the connection is closed, but no pairing
          // error state is published.
          disposable.dispose()
          this.bleConnectionHolder.disconnect(mac)
          BleLogger.e(this.TAG, it)
        })
      // First connection attempt; any error it reports then drives the reconnect subscription
      // above.
      val gatt = BleUtil.connectGatt(this.context, mac, GattCallback(process, connectionStateSubject, this.rssiSubjectWrapper.getRssiSubject(), this.disposeBag), this.bleSettings.autoConnect)
      this.bleConnectionHolder.addConnection(mac, gatt, IBleConnectionHolder.ConnectionPurpose.PAIR_DOOR)
    } else {
      BleLogger.v(this.TAG, "Device is already connected, name: " + deviceWithState.deviceName + ", mac: " + mac)
    }
  }

  /**
   * Maps each failure message to its matching pairing state. Any other message falls into the
   * empty else branch and publishes nothing.
   */
  private fun notificationCallback(deviceWithState: DeviceWithState, nearbyDevicesSubject: Subject<DeviceWithState>): PairDeviceProcess.NotificationCallback {
    return object : PairDeviceProcess.NotificationCallback {
      override fun callback(message: PairDeviceProcess.Message) {
        when(message) {
          PairDeviceProcess.Message.MAC_BLOCKED -> nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_MAC_BLOCKED))
          PairDeviceProcess.Message.EXPIRED_PIN -> nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_EXPIRED_PIN))
          PairDeviceProcess.Message.INVALID_PIN -> nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_INVALID_PIN))
          PairDeviceProcess.Message.ERROR -> nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
          PairDeviceProcess.Message.INVALID_KEYID -> nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_INVALID_KEYID))
          else -> {}
        }
      }
    }
  }

  private fun pairDeviceCallback(deviceWithState: DeviceWithState, nearbyDevicesSubject: Subject<DeviceWithState>, defaultLocationName: Single<String>): PairDeviceProcess.PairDeviceCallback {
    return object : PairDeviceProcess.PairDeviceCallback {

      /**
       * Waits for the default location name, builds a Location holding the location, auth, key and
       * public-key ids, saves it, and then saves the device under the id that the location save
       * returns.
       */
      override fun registerDevice(location: String, deviceKeyId: ByteArray, locationKeyId: ByteArray, pubKey: ByteArray, authId: ByteArray, counter: Short, name: String, version: String) {
        defaultLocationName.map { locationName: String ->
          val newLocation = Location(null, locationName)
          newLocation.locationId = location
          newLocation.authId = authId
          newLocation.keyId = locationKeyId
          newLocation.pubKey = pubKey
          newLocation
        }.flatMap { newLocation ->
          this@PairDeviceManagerR.deviceFacade.saveLocation(newLocation)
            .flatMap { id ->
              this@PairDeviceManagerR.deviceFacade.saveDevice(id, location, true, deviceWithState.mac, name, version, counter, !name.contains("Helios IP USB Driver"))
            }
        }.subscribeOn(Schedulers.io())
          .subscribe({
            // PAIRING_SUCCESSFUL is published only after both saves succeed.
            val state = deviceWithState.cloneWithNewState(State.PAIRING_SUCCESSFUL)
            nearbyDevicesSubject.onNext(state)
          }
        ) {
          // A failed save is logged and emits PAIRING_ERROR instead of PAIRING_SUCCESSFUL.
          BleLogger.e(this@PairDeviceManagerR.TAG, it)
          nearbyDevicesSubject.onNext(deviceWithState.cloneWithNewState(State.PAIRING_ERROR))
        }
        // Runs right after subscribing, without waiting for the saves, and marks the mac with a
        // zero counter and QUICK gravity whether or not the saves later succeed.
        this@PairDeviceManagerR.bleTimeoutedDeviceHolderR.timeoutDevice(deviceWithState.mac, 0.toShort(), IBleTimeoutedDeviceHolderR.TimeoutGravity.QUICK)
      }
    }
  }
}
