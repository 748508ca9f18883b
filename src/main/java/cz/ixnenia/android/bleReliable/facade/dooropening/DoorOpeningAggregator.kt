/*
 * Folds device appearances and disappearances into a running list of nearby doors. Appearances
 * come from the nearby-devices wrapper. They are preceded once by a snapshot of the latest known
 * devices, filtered to those that are connecting or connected. Disappearances arrive as MAC
 * strings from the validity handler. Both become DoorOpeningAggregatorItem events, which are
 * merged and accumulated in an insertion-ordered map keyed by MAC.
 */
package cz.ixnenia.android.bleReliable.facade.dooropening

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import cz.ixnenia.android.bleReliable.shared.IBleConnectionHolder
import cz.ixnenia.android.bleReliable.shared.IDeviceValidityHandler
import cz.ixnenia.android.bleReliable.shared.wrapper.LatestDevicesStateWrapper
import cz.ixnenia.android.bleReliable.shared.wrapper.NearByDevicesWrapper
import io.reactivex.rxjava3.core.Observable

class DoorOpeningAggregator (
        private val nearByDevicesWrapper: NearByDevicesWrapper,
        private val latestDevicesStateWrapper: LatestDevicesStateWrapper,
        private val validityHandler: IDeviceValidityHandler,
        private val bleConnectionHolder: IBleConnectionHolder
) : IDoorOpeningAggregator {

    override val nearbyDoors: Observable<List<DeviceWithState>>
        get() = nearbyDevices()
                .map { DoorAppeared(it) as DoorOpeningAggregatorItem }
                .mergeWith(validityHandler.disappearedDevices.map { DoorDisappeared(it) })
                .scan(linkedMapOf<String, DeviceWithState>(), { deviceMap, item ->
                    when (item) {
                        is DoorAppeared -> deviceMap[item.deviceWithState.mac] = item.deviceWithState
                        is DoorDisappeared -> deviceMap.remove(item.mac)
                    }
                    deviceMap
                })
                .map { ArrayList(it.values) }

    private fun nearbyDevices(): Observable<DeviceWithState> {
        return nearByDevicesWrapper
                .getNearbyDevicesObservable()
                .startWith(
                        latestDevicesStateWrapper
                                .observeLatestDevicesState()
                                .take(1)
                                .flatMapIterable { it }
                                .filter { bleConnectionHolder.isConnectingOrConnected(it.mac) }
                )
    }

}
