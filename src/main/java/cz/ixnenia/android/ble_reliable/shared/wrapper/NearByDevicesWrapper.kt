/*
 * Carries each DeviceWithState update as a hot stream; LatestDevicesStateWrapper subscribes to it
 * and folds the updates into a list of the latest state per MAC.
 */
package cz.ixnenia.android.ble_reliable.shared.wrapper

import cz.ixnenia.android.ble_reliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class NearByDevicesWrapper {
    private val nearByDevices: PublishSubject<DeviceWithState> = PublishSubject.create()

    fun getNearbyDevicesObservable(): Observable<DeviceWithState> = this.nearByDevices

    fun getNearbyDevicesSubject(): Subject<DeviceWithState> = this.nearByDevices
}
