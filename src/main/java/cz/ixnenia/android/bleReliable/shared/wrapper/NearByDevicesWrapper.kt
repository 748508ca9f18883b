package cz.ixnenia.android.bleReliable.shared.wrapper

import cz.ixnenia.android.bleReliable.facade.dto.DeviceWithState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Wrapper class that provides observables and subjects for managing nearby BLE devices.
 * This class acts as a central hub for broadcasting and observing changes in the state
 * of discovered BLE devices within range.
 */
class NearByDevicesWrapper() {

    /**
     * Private PublishSubject that emits DeviceWithState objects representing
     * devices and their current states.
     */
    private val nearByDevices = PublishSubject.create<DeviceWithState>()

    /**
     * Read-only access to the observable stream of device state changes.
     * Subscribe to this observable to receive notifications when any device's state changes.
     *
     * @return Observable emitting DeviceWithState objects for each state change
     */
    fun getNearbyDevicesObservable() = nearByDevices as Observable<DeviceWithState>

    /**
     * Direct access to the subject for emitting device state changes.
     * Internal components should use this subject to publish device state updates.
     *
     * @return Subject that can be used to emit DeviceWithState objects
     */
    fun getNearbyDevicesSubject() = nearByDevices as Subject<DeviceWithState>
}
