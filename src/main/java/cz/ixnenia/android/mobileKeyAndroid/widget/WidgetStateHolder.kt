/*
 * Tracks, per device MAC, what a home-screen widget should show while it opens a door over BLE. A
 * subscription first watches the mediator's stream of nearby devices and maps each BLE state to a
 * widget state. It treats the device disappearing as IDLE, stops at the first state other than
 * OPENING, holds that state for a timeout and then resets it to IDLE. Only after that subscription
 * exists does it ask the mediator to open the door, and if the start fails it disposes the watch
 * and resets the entry itself. Every change is written to `states` before `stateChanged` is
 * called.
 */
package cz.ixnenia.android.mobileKeyAndroid.widget

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.IBleMediator
import cz.ixnenia.android.bleReliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.bleReliable.facade.dto.State
import cz.ixnenia.android.mobileKeyAndroid.shared.Constants
import cz.ixnenia.android.mobileKeyAndroid.shared.IAnalytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import quanti.com.kotlinlog.Log
import java.util.Collections
import java.util.concurrent.TimeUnit

class WidgetStateHolder(private val bleMediator: IBleMediator, private val analytics: IAnalytics) {
    private val TAG = javaClass.simpleName
    /**
     * Synchronized because it is written from the Rx handlers and from the `openDoor` handlers,
     * which are subscribed on the io scheduler. Entries are never removed; a finished attempt
     * leaves IDLE under its MAC.
     */
    val states: MutableMap<String, WidgetDeviceState> = Collections.synchronizedMap(HashMap())

    fun openDoorsFromWidget(mac: String, name: String, stateChanged: WidgetReceiver.StateChanged) {
        BleLogger.i(TAG, "openDoorsFromWidget(), mac: ${mac}, name: ${name}")

        val disposable = bleMediator.nearByDevices
                .filter { it.mac == mac }
                .map {
                    // CANCELLED and any state not listed fall to IDLE, so `takeUntil` treats them
                    // as final just like OPENED and FAILED.
                    when (it.state) {
                        State.CANCELLED -> WidgetDeviceState.IDLE

                        State.OPENING, State.CONNECTING, State.USE_PIN,
                        State.USE_CARD, State.USE_FINGER, State.CONNECTED_TAP_READY -> WidgetDeviceState.OPENING

                        State.DOOR_OPENED -> WidgetDeviceState.OPENED

                        State.MAC_BLOCKED, State.AUTH_TIMEOUT, State.ERROR, State.REJECTED, State.CONNECTION_TIMEOUT,
                        State.INVALID_AUTHID, State.INVALID_KEY_ID, State.INVALID_PIN, State.INVALID_SEQUENCE,
                        State.INVALID_CARD, State.INVALID_FINGER, State.INTERRUPTED, State.INVALID_VALID_FROM_TO,
                        State.AP_ACCESS_NOT_ENABLED, State.INVALID_TIME_PROFILE, State.LFA_ACCESS_LIMITED,
                        State.DOOR_LOCKED, State.APB_BROKEN, State.AUTH_SOMEONE_ELSE,
                        State.ALGORITHM_PREVENTED_NOT_MOVING, State.ALGORITHM_PREVENTED_NOT_APPROACHING,
                        State.TOUCH_DISABLED, State.TAP_DISABLED ->  WidgetDeviceState.FAILED

                        else -> WidgetDeviceState.IDLE
                    }
                }.mergeWith(
                        bleMediator.disappearedDevices
                                .filter { it == mac }
                                .map { WidgetDeviceState.IDLE }
                )
                // stop at the first final state, then keep it shown for a while before completing
                .takeUntil { it != WidgetDeviceState.OPENING }.concatWith(Completable.timer(Constants.WIDGET_IDLE_STATE_TIMEOUT, TimeUnit.SECONDS))
                .subscribe({
                    // `takeUntil` also passes on the item that ends it. For OPENING, OPENING,
                    // OPENED this handler runs three times and logs success once. Once the timer
                    // finishes, the completion handler sets IDLE.
                    when (it) {
                        WidgetDeviceState.OPENED -> analytics.logAction("widget_opening_success")
                        WidgetDeviceState.IDLE,
                        WidgetDeviceState.FAILED -> analytics.logAction("widget_opening_fail")
                        else -> null
                    }
                    states[mac] = it
                    BleLogger.i(TAG, "state: $it, mac: ${mac}, name: ${name}")
                    // Called after the map write, so a listener that reads `states` sees the new
                    // value.
                    stateChanged.callback()
                }, { error ->
                    Log.e(TAG, error)
                }, {
                    BleLogger.i(TAG, "completed, mac: ${mac}, name: ${name}")
                    states[mac] = WidgetDeviceState.IDLE
                    stateChanged.callback()
                })
          // The timer of OPENING_TIMEOUT seconds is handed to the mediator. Since this subscribes
          // on io, the handlers below may run off the calling thread.
          bleMediator.openDoor(mac, Completable.timer(Constants.OPENING_TIMEOUT, TimeUnit.SECONDS))
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Disposing does not run the completion handler, so states is reset to
                    // IDLE here.
                    if (it != StartOpeningResult.STARTED_OPENING) {
                        BleLogger.v(TAG, "disposing, mac: ${mac}, name: ${name}")
                        disposable.dispose()
                        states[mac] = WidgetDeviceState.IDLE
                        stateChanged.callback()
                    }
                }, {
                    // Disposing here also skips the completion handler, so reset to IDLE here.
                    disposable.dispose()
                    states[mac] = WidgetDeviceState.IDLE
                    stateChanged.callback()
                    BleLogger.e(TAG, "Failed to open door")
                })
    }
}
