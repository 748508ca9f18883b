/*
 * Derives a single BleState describing BLE readiness from adapter presence, granted permissions,
 * adapter power and, below Android 12, location services. Two broadcast receivers registered in
 * init recompute that state whenever the adapter or the location providers change, and push it
 * into a BehaviorSubject seeded with the state at construction. Subscribers get the latest state
 * at once and then only changes, and updateBleState recomputes on demand.
 */
package cz.ixnenia.android.bleReliable.facade.impl

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.BleState
import cz.ixnenia.android.bleReliable.facade.IBleStateManager
import cz.ixnenia.android.bleReliable.shared.util.BleUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class BleStateManager(private val context: Context) : IBleStateManager {

    private val TAG = javaClass.simpleName

    private val bleStatePublishSubject: BehaviorSubject<BleState>

    private val btReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                BleLogger.i(TAG, "BluetoothAdapter.ACTION_STATE_CHANGED")
                updateState()
            }
        }
    }

    private val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                BleLogger.i(TAG, "LocationManager.PROVIDERS_CHANGED_ACTION")
                updateState()
            }
        }
    }

    init {
        context.registerReceiver(locationReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        context.registerReceiver(btReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        bleStatePublishSubject = BehaviorSubject.createDefault(getCurrentState())
    }

    private fun updateState() {
        val state = getCurrentState()

        BleLogger.i(TAG, "checkStateChanged(): $state")

        bleStatePublishSubject.onNext(state)
    }

    /**
     * The first failing check wins, so with Bluetooth off and permissions missing the result is a
     * permission state, not BLUETOOTH_NOT_ENABLED.
     */
    private fun getCurrentState(): BleState = when {
        !BleUtil.isBluetoothAvailable() -> BleState.BLUETOOTH_NOT_AVAILABLE
        !BleUtil.arePermissionsGranted(context) -> { // older android needs Location permissions, newer android needs Bluetooth permissions
            // S is API 31 (Android 12), where the Bluetooth runtime permissions replace the
            // location one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                BleState.LOCATION_PERMISSION_NOT_GRANTED
            else
                BleState.BLUETOOTH_PERMISSIONS_NOT_GRANTED
        }
        // On Android 12 and later location services are not checked, so an enabled adapter with
        // permissions is READY.
        !BleUtil.isBluetoothEnabled() -> BleState.BLUETOOTH_NOT_ENABLED
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)&&
                (!BleUtil.isGpsEnabled(context)) -> BleState.LOCATION_SERVICES_NOT_ENABLED
        else -> BleState.READY
    }

    /**
     * distinctUntilChanged drops repeated identical states, e.g. a location toggle that leaves the
     * result unchanged.
     */
    override val bleStateObservable: Observable<BleState> get() =
        bleStatePublishSubject
            .distinctUntilChanged()


    override fun updateBleState() = updateState()
}
