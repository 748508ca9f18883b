/*
 * Shows the progress of a door opening in the widget. It watches the mediator's nearby-device
 * stream for one MAC and maps each BLE state to a widget state. A disappearance of that MAC counts
 * as IDLE. It stops at the first state other than OPENING, then waits a fixed delay. Each emission
 * is stored in the shared map and followed by a callback, and completion resets the entry to IDLE.
 * The door opening is requested alongside, and the watch is disposed if opening does not start.
 */
package cz.ixnenia.android.mobile_key_android.widget

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.IBleMediator
import cz.ixnenia.android.ble_reliable.facade.dto.StartOpeningResult
import cz.ixnenia.android.ble_reliable.facade.dto.State
import cz.ixnenia.android.mobile_key_android.shared.Constants
import cz.ixnenia.android.mobile_key_android.shared.IAnalytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.TimeUnit
import quanti.com.kotlinlog.Log

class WidgetStateHolder(private val bleMediator: IBleMediator, private val analytics: IAnalytics) {
    private val TAG = javaClass.simpleName
    /**
     * Keyed by MAC and written from the stream callbacks below, so it is wrapped as a synchronized
     * map.
     */
    val states: MutableMap<String, WidgetDeviceState> = Collections.synchronizedMap(mutableMapOf())

    fun openDoorsFromWidget(mac: String, name: String, stateChanged: WidgetReceiver.StateChanged) {
        BleLogger.i(TAG, "openDoorsFromWidget(), mac: $mac, name: $name")
        // Only updates for the requested MAC pass the filter.
        val deviceObservable = bleMediator.nearByDevices
            .filter { device -> device.mac == mac }
            .map { device ->
                when (device.state) {
                    State.CONNECTING,
                    State.USE_PIN,
                    State.USE_CARD,
                    State.USE_FINGER,
                    State.OPENING,
                    State.CONNECTED_TAP_READY -> {
                        WidgetDeviceState.OPENING
                    }
                    State.DOOR_OPENED -> {
                        WidgetDeviceState.OPENED
                    }
                    State.CANCELLED -> {
                        WidgetDeviceState.IDLE
                    }
                    // Every rejection, timeout and invalid-credential state becomes FAILED. Any
                    // state not listed here falls to IDLE.
                    State.MAC_BLOCKED,
                    State.ERROR,
                    State.REJECTED,
                    State.AUTH_TIMEOUT,
                    State.INTERRUPTED,
                    State.CONNECTION_TIMEOUT,
                    State.INVALID_AUTHID,
                    State.INVALID_KEY_ID,
                    State.INVALID_PIN,
                    State.INVALID_CARD,
                    State.INVALID_FINGER,
                    State.INVALID_SEQUENCE,
                    State.INVALID_TIME_PROFILE,
                    State.INVALID_VALID_FROM_TO,
                    State.AP_ACCESS_NOT_ENABLED,
                    State.LFA_ACCESS_LIMITED,
                    State.DOOR_LOCKED,
                    State.TAP_DISABLED,
                    State.TOUCH_DISABLED,
                    State.ALGORITHM_PREVENTED_NOT_APPROACHING,
                    State.ALGORITHM_PREVENTED_NOT_MOVING,
                    State.APB_BROKEN,
                    State.AUTH_SOMEONE_ELSE -> {
                        WidgetDeviceState.FAILED
                    }
                    else -> WidgetDeviceState.IDLE
                }
            }
        // If the device vanishes, it maps to IDLE, which ends the watch like any other non-OPENING
        // state.
        val disappearObservable = bleMediator.disappearedDevices
            .filter { s: String -> s == mac }.map { WidgetDeviceState.IDLE }
        val delay = Completable.timer(Constants.WIDGET_IDLE_STATE_TIMEOUT, TimeUnit.SECONDS)
        // takeUntil emits the matching item before completing. For example, OPENING, OPENING,
        // OPENED delivers all three, then the delay runs for WIDGET_IDLE_STATE_TIMEOUT seconds
        // before onComplete.
        val deviceCompletable = deviceObservable.mergeWith(disappearObservable)
            .takeUntil { state -> state != WidgetDeviceState.OPENING }
            .concatWith(delay)
        // The watch is subscribed before openDoor is called, so states emitted as soon as opening
        // begins are seen.
        val disposable = deviceCompletable.subscribe({ state: WidgetDeviceState ->
            when (state) {
                WidgetDeviceState.OPENED -> analytics.logAction("widget_opening_success")
                // IDLE is logged as a failure, so a cancel or a disappearance counts as a failed
                // opening.
                WidgetDeviceState.IDLE,
                WidgetDeviceState.FAILED -> analytics.logAction("widget_opening_fail")
                else -> {
                }
            }
            states[mac] = state
            BleLogger.i(TAG, "state: $state, mac: $mac, name: $name")
            stateChanged.callback() // call update programmatically
        }, { e -> Log.e(TAG, e) }, {
            BleLogger.i(TAG, "completed, mac: $mac, name: $name")
            // After the delay, the widget falls back to IDLE.
            states[mac] = WidgetDeviceState.IDLE
            stateChanged.callback() // call update programmatically
        })
        val timeout = Completable.timer(Constants.OPENING_TIMEOUT, TimeUnit.SECONDS)
        bleMediator.openDoor(mac, timeout)
            .subscribeOn(Schedulers.io())
            .subscribe({ result ->
                if (result != StartOpeningResult.STARTED_OPENING) {
                    BleLogger.v(TAG, "disposing, mac: $mac, name: $name")
                    disposable.dispose()
                }
            }, {
                // An error from openDoor ends the watch the same way, without the IDLE reset.
                disposable.dispose()
                BleLogger.e(TAG, "Failed to open door")
            })
    }
}
