/*
 * Tracks a coarse Bluetooth readiness state and publishes it when it changes. Two broadcast
 * receivers are registered at construction, one for Bluetooth adapter changes and one for location
 * provider changes. Both call checkStateChanged, which recomputes the state through
 * getCurrentState and emits it only if it differs from the cached value.
 */
package cz.ixnenia.android.ble_reliable.facade.impl

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.BleState
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager
import cz.ixnenia.android.ble_reliable.shared.util.BleUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class BleStateManager(
    private val context: Context,
): IBleStateManager {

    private val TAG = javaClass.simpleName

    private val btReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action

            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                BleLogger.i(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED")
                checkStateChanged()
            }
        }
    }

    private val locationReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                BleLogger.i(TAG, "LocationManager.PROVIDERS_CHANGED_ACTION")
                checkStateChanged()
            }
        }
    }

    /**
     * Holds the last computed state. It is seeded in init, so the first broadcast is compared with
     * the state at construction instead of always emitting.
     */
    private var bleState: BleState

    init {
        bleState = getCurrentState()
        context.registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        context.registerReceiver(btReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    /**
     * This is a plain PublishSubject, so subscribers get only changes emitted after they
     * subscribe, never the current state.
     */
    private val bleStatePublishSubject: PublishSubject<BleState> = PublishSubject.create()

    private fun checkStateChanged() {
        val previousBleState = bleState
        bleState = getCurrentState()
        BleLogger.i(TAG, "checkStateChanged(): ${bleState}")

        // Guards against duplicate emissions: a broadcast that leaves the state unchanged, for
        // example a location toggle while the state stays READY, emits nothing.
        if (previousBleState != bleState) {
            BleLogger.i(TAG, "checkStateChanged(): previously was different")
            bleStatePublishSubject.onNext(bleState)
        }
    }

    /**
     * Checks run in priority order and the first failing one wins. Below S, a missing permission
     * reports the location variant, and GPS being off is checked last. From S on, GPS is never
     * consulted. Example: a pre-S device with permissions granted, Bluetooth on and GPS off gives
     * LOCATION_SERVICES_NOT_ENABLED.
     */
    private fun getCurrentState(): BleState =
        if (!BleUtil.isBluetoothAvailable())
            BleState.BLUETOOTH_NOT_AVAILABLE
        else if (!BleUtil.arePermissionsGranted(context))
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) BleState.LOCATION_PERMISSION_NOT_GRANTED
            else BleState.BLUETOOTH_PERMISSIONS_NOT_GRANTED
        else if (!BleUtil.isBluetoothEnabled())
            BleState.BLUETOOTH_NOT_ENABLED
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !BleUtil.isGpsEnabled(context))
            BleState.LOCATION_SERVICES_NOT_ENABLED
        else
            BleState.READY

    override fun getBleStateObservable(): Observable<BleState> = bleStatePublishSubject
}
