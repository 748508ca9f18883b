package cz.ixnenia.android.bleReliable.shared.wrapper

import cz.ixnenia.android.bleReliable.facade.BleLogger
import cz.ixnenia.android.bleReliable.facade.BleState
import cz.ixnenia.android.bleReliable.facade.IBleStateManager
import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Wrapper class that aggregates and tracks the latest state of all discovered BLE devices.
 * This class maintains a consolidated view of all devices and their current states,
 * updating the observable stream whenever any device's state changes.
 *
 * @param bleStateManager Manager for monitoring overall BLE state
 * @param nearByDevicesWrapper Wrapper providing updates about individual device state changes
 */
class LatestDevicesStateWrapper(
    bleStateManager: IBleStateManager,
    nearByDevicesWrapper: NearByDevicesWrapper
) {

    /**
     * BehaviorSubject that maintains the latest state of all devices.
     * Emits a list of DeviceWithState objects representing all discovered devices
     * and their current states whenever any device's state changes.
     */
    private val latestStateDevices = BehaviorSubject.create<List<DeviceWithState>>()

    /**
     * Initializes the latest devices state tracker by subscribing to both BLE state
     * updates and device state changes, maintaining a consolidated view of all devices.
     */
    init {
        val devices = HashMap<String, DeviceWithState>()
        // Subscribe to individual device state updates and maintain a consolidated device state map
        nearByDevicesWrapper
            .getNearbyDevicesObservable()
            .scan(devices, { acc: HashMap<String, DeviceWithState>, devState: DeviceWithState ->
                synchronized(acc) { acc[devState.mac] = devState }
                // The same HashMap is mutated and re-emitted on every update, so later states for
                // a MAC replace earlier ones and downstream must copy values (toList) rather than
                // keep the map.
                return@scan acc
            })
            .subscribe({ stringToDevice -> latestStateDevices.onNext(synchronized(stringToDevice) { stringToDevice.values.toList() }) })

        // Monitor BLE state changes and clear device list when BLE is not ready
        bleStateManager.bleStateObservable.subscribe({ bleState: BleState ->
            // Clear the device list for any state change that isn't READY
            if (bleState != BleState.READY) {
                // Create new empty list and emit to clear all device states
                val new: MutableList<DeviceWithState> = ArrayList()
                // Every non-READY state, including repeated ones, pushes an empty list so
                // subscribers drop their device snapshot; the scan map above is emptied too, so
                // devices seen before do not come back with the next update.
                synchronized(devices) { devices.clear() }
                latestStateDevices.onNext(new)
            }
        }
        ) { error: Throwable -> BleLogger.e(TAG, error) }
    }

    /**
     * Provides access to the observable stream of all device states.
     * Subscribe to this observable to receive updates whenever any device's state changes
     * or when the tracking list is cleared.
     *
     * @return Observable emitting lists of all discovered devices and their current states
     */
    fun observeLatestDevicesState(): Observable<List<DeviceWithState>> {
        // Backed by a BehaviorSubject, so a new subscriber immediately gets the latest list, or
        // nothing until the first device update or BLE state change.
        return latestStateDevices
    }

    /**
     * Companion object containing logging constants.
     */
    companion object {
        private const val TAG = "LatestDevicesStateWrapper"
    }
}
