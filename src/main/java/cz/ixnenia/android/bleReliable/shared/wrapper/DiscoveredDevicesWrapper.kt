package cz.ixnenia.android.bleReliable.shared.wrapper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Wrapper class that provides observables and subjects for managing discovered BLE devices.
 * This class acts as a central hub for tracking devices that are detected during BLE scanning.
 */
class DiscoveredDevicesWrapper {

    /**
     * Private PublishSubject that emits identifiers of discovered BLE devices.
     * Each emission represents a discovered device's identifier.
     */
    private val discoveredDevices = PublishSubject.create<String>()

    /**
     * Read-only access to the observable stream of discovered device identifiers.
     * Subscribe to this observable to receive notifications when BLE devices are found.
     *
     * @return Observable emitting identifiers of discovered devices
     */
    fun getDiscoveredDevicesObservable() = discoveredDevices as Observable<String>

    /**
     * Direct access to the subject for emitting discovered device identifiers.
     * Internal components should use this subject to publish discovered devices.
     *
     * @return Subject that can be used to emit device identifiers
     */
    fun getDiscoveredDevicesSubject() = discoveredDevices as Subject<String>
}
