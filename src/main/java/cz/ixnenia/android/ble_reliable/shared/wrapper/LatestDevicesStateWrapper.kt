/*
 * Keeps a replayable list holding the newest state of each nearby device, and empties that list
 * whenever the BLE state is anything other than READY.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import cz.ixnenia.android.ble_reliable.facade.BleLogger
import cz.ixnenia.android.ble_reliable.facade.BleState
import cz.ixnenia.android.ble_reliable.facade.IBleStateManager
import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class LatestDevicesStateWrapper(
    bleStateManager: IBleStateManager,
    nearByDevicesWrapper: NearByDevicesWrapper
) {
    /**
     * A BehaviorSubject, so a new subscriber immediately receives the most recent list.
     */
    private val latestStateDevices: BehaviorSubject<List<DeviceWithState>> =
        BehaviorSubject.create()

    init {
        // Keeps the latest state of every nearby device, keyed by its MAC address
        val hashMap: HashMap<String, DeviceWithState> = HashMap()
        // scan emits its seed first, so an empty list is published at construction; updates for
        // MACs A, B, then A again yield two entries, with A holding its newer state.
        nearByDevicesWrapper.getNearbyDevicesObservable().scan(
            hashMap,
            BiFunction<HashMap<String, DeviceWithState>, DeviceWithState, HashMap<String, DeviceWithState>> { t1, t2 ->
                synchronized(t1) { t1[t2.mac] = t2 }
                t1
            }
        ).subscribe {
            // The values are copied under the lock because the BLE-state callback may clear the
            // same map on another thread; list order follows the HashMap, not the order of
            // arrival.
            this.latestStateDevices.onNext(synchronized(it) { it.values.toList() })
        }

        // Publishes an empty list whenever BLE is not ready
        bleStateManager.getBleStateObservable().subscribe(
            Consumer {
                if (it != BleState.READY) {
                    // This is the same map instance that scan accumulates into, so updates after
                    // clearing rebuild the list from empty.
                    synchronized(hashMap) { hashMap.clear() }
                    this.latestStateDevices.onNext(ArrayList())
                }
            },
            Consumer {
                BleLogger.e(TAG, it)
            }
        )

    }

    fun observeLatestDevicesState(): Observable<List<DeviceWithState>> = this.latestStateDevices

    companion object {
        private const val TAG = "LatestDevicesStateWrapper"
    }
}
